package circuit.sim.core.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.DisplayState;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.types.Label;

/**
 * A device with terminals (subBlocks). The painter draws its symbol; in simulation the Controller
 * asks it to connect its terminals, feed its sources and update its state from what it sees.
 */
public abstract class Driver extends Rotatable {
    public final List<Junction> subBlocks = new ArrayList<>();
    // what the contacts with this driver's label follow
    public boolean output;
    public boolean energised;
    // the driver whose output this one follows (Controller.updateLinks)
    public Driver leader;
    public final RectF box = new RectF();
    // where the terminals are in the symbol: a two-terminal load's leads unless set otherwise
    protected int[][] places = {{0, 0}, {0, 120}};

    protected Driver() {
        uniqueNumber = true;
    }

    protected final Junction terminal(int dx, int dy) {
        Junction j = new Junction(this, dx, dy);
        subBlocks.add(j);
        return j;
    }

    /** Adds the terminals at the ends of the symbol's leads. */
    protected void terminals() {
        for (int[] p : places) terminal(p[0], p[1]);
    }

    /** Whether a two-terminal load is energised by its terminals (Controller.powered). */
    protected boolean powered() {
        return Controller.powered(subBlocks.get(0).potential, subBlocks.get(1).potential);
    }

    /** Adds the symbol at (0, 0), in the state the element is in. */
    protected abstract void symbol(SymbolPainter painter, Path path);

    public Matrix transform() {
        Matrix m = new Matrix();
        m.setRotate(90 * rotation.ordinal());
        m.postTranslate(x, y);
        return m;
    }

    private Path outline() {
        Path path = new Path();
        symbol(workspace.displayState.painter, path);
        path.transform(transform());
        return path;
    }

    @Override
    public void moveTo(int x, int y) {
        super.moveTo(x, y);
        if (subBlocks.isEmpty()) terminals();
        Matrix m = transform();
        for (Junction j : subBlocks) {
            j.workspace = workspace;
            j.update(m);
        }
        outline().computeBounds(box, true);
    }

    @Override
    public boolean hitTest(int x, int y) {
        if (box.left - 10 <= x && x <= box.right + 10 && box.top - 10 <= y && y <= box.bottom + 10) return true;
        for (Junction j : subBlocks) if (j.hitTest(x, y)) return true;
        return false;
    }

    @Override
    public void detach() {
        for (Junction j : subBlocks) j.detach();
        // a wire begun on one of its terminals can no longer end
        if (subBlocks.contains(workspace.touch.firstJunction)) workspace.touch.firstJunction = null;
    }

    @Override
    public void draw(Canvas canvas) {
        DisplayState display = workspace.displayState;
        Path path = outline();
        path.computeBounds(box, true);
        canvas.drawPath(path, display.paint(display.colorOf(this), false));
        if (maxNumber > 0) canvas.drawText(prefix + label, box.right + 6, box.top + 20, display.textPaint(24));
        if (!comment.isEmpty()) canvas.drawText(comment, box.left, box.bottom + 24, display.textPaint(20));
        for (Junction j : subBlocks) j.draw(canvas);
    }

    // simulation: joins terminals that are connected inside the device
    public void connect(Controller c) {
    }

    // simulation: puts the potentials of a source on its terminals
    public void feed(Controller c) {
    }

    /** Reads the solved terminals and changes state; dt is the time since the last frame. Answers whether anything changed. */
    public boolean update(Controller c, float dt) {
        return false;
    }

    /** Back to the rest state when the simulation stops. */
    public void reset() {
        output = false;
        energised = false;
    }

    public Label position() {
        return null;
    }

    public void setPosition(Label position) {
    }
}
