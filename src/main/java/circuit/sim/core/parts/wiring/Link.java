package circuit.sim.core.parts.wiring;

import android.graphics.Canvas;

import circuit.sim.core.engine.DisplayState;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Block;
import circuit.sim.core.model.Junction;
import circuit.sim.core.types.EditMode;

/** A wire between two terminals. A tap picks it; Delete takes it out of the element list. */
public class Link extends Block {
    public final Junction from, to;

    public Link(Workspace workspace, Junction from, Junction to) {
        this.workspace = workspace;
        this.from = from;
        this.to = to;
        from.links.add(this);
        to.links.add(this);
    }

    @Override
    public void moveTo(int x, int y) {
        // a wire goes where its terminals are
    }

    @Override
    public boolean hitTest(int x, int y) {
        // a tap on a terminal is for the terminal, not for the wires that end there
        if (from.hitTest(x, y) || to.hitTest(x, y)) return false;
        float dx = to.x - from.x, dy = to.y - from.y;
        float len2 = dx * dx + dy * dy;
        float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - from.x) * dx + (y - from.y) * dy) / len2));
        float px = from.x + t * dx - x, py = from.y + t * dy - y;
        return px * px + py * py <= 100;
    }

    @Override
    public void detach() {
        from.links.remove(this);
        to.links.remove(this);
        workspace.elements.remove(this);
    }

    @Override
    public void draw(Canvas canvas) {
        DisplayState display = workspace.displayState;
        int color = held ? DisplayState.SELECTED
                : workspace.touch.editMode == EditMode.SIMULATION && from.potential != 0 ? DisplayState.ACTIVE
                : display.colorOf(this);
        canvas.drawLine(from.x, from.y, to.x, to.y, display.paint(color, false));
    }
}
