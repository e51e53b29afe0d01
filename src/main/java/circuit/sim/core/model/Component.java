package circuit.sim.core.model;

import android.graphics.Canvas;

import circuit.sim.core.engine.Workspace;

/**
 * Base of everything in the workspace: elements, their terminals and the links between terminals.
 * Holds every property the builder panel edits; each kind of element uses the ones that apply.
 */
public abstract class Component {
    public Workspace workspace;
    public int x, y;
    // bare number (a Text keeps its size here)
    public String label = "1";
    public String prefix = "";
    public String comment = "";
    // shares its label with a coil or its contacts (Controller.updateLinks)
    public boolean linked;
    // the number may not repeat among drivers of the same prefix
    public boolean uniqueNumber;
    public int maxNumber = 99;
    public int delay = 3, onTime = 1, offTime = 1;
    public int colorIndex;

    public boolean hitTest(int x, int y) {
        return false;
    }

    /** Takes the component out of the circuit: its links go with it. */
    public void detach() {
    }

    public abstract void draw(Canvas canvas);

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public void setOffTime(int offTime) {
        this.offTime = offTime;
    }
}
