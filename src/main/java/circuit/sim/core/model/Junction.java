package circuit.sim.core.model;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import circuit.sim.core.engine.DisplayState;
import circuit.sim.core.parts.wiring.Link;

/** A device's terminal: links end on it, and a tap on it starts or ends a wire. */
public class Junction extends Component {
    public final Driver owner;
    // place in the owner's symbol before rotation
    public final int dx, dy;
    public final List<Link> links = new ArrayList<>();
    public boolean highlighted, held;
    public Rect hitBounds;
    // potentials seen in the last solve (Controller)
    public int potential;

    public Junction(Driver owner, int dx, int dy) {
        this.owner = owner;
        this.workspace = owner.workspace;
        this.dx = dx;
        this.dy = dy;
        label = "";
    }

    /** Follows the owner's position and rotation. */
    public void update(Matrix transform) {
        float[] p = {dx, dy};
        transform.mapPoints(p);
        x = Math.round(p[0]);
        y = Math.round(p[1]);
        hitBounds = new Rect(x - 15, y - 15, x + 15, y + 15);
    }

    @Override
    public boolean hitTest(int x, int y) {
        return hitBounds.contains(x, y);
    }

    @Override
    public void detach() {
        for (Link link : new ArrayList<>(links)) link.detach();
    }

    @Override
    public void draw(Canvas canvas) {
        DisplayState display = owner.workspace.displayState;
        Paint paint = display.paint(highlighted || held ? DisplayState.SELECTED : display.foreground(), held);
        canvas.drawCircle(x, y, highlighted || held ? 10 : 5, paint);
        if (!label.isEmpty()) canvas.drawText(label, x + 8, y - 6, display.textPaint(18));
    }
}
