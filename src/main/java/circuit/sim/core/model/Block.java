package circuit.sim.core.model;

import circuit.sim.core.engine.Workspace;

/** A placeable element: it is picked by a tap, dragged on its grid and held while selected. */
public abstract class Block extends Component {
    public boolean held;
    public int gridStep = 30;

    /** Puts the element into the workspace at (x, y); every element's constructor ends with it. */
    public void place(Workspace workspace, int x, int y) {
        this.workspace = workspace;
        moveTo(x, y);
    }

    public void setHeld(boolean held) {
        this.held = held;
    }

    public void setX(int x) {
        moveTo(x, y);
    }

    public void setY(int y) {
        moveTo(x, y);
    }

    public void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
