package circuit.sim.core.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import circuit.sim.core.engine.Workspace;

/** A free text on the sheet: the comment is its text, the label its size. */
public class Text extends Block {

    public Text(Workspace workspace, int x, int y) {
        label = "40";
        comment = "Text";
        place(workspace, x, y);
    }

    /** Where the text is drawn, in workspace coordinates. */
    public Rect bounds() {
        Paint paint = workspace.displayState.textPaint(Integer.parseInt(label));
        Rect r = new Rect();
        paint.getTextBounds(comment, 0, comment.length(), r);
        r.offset(x, y);
        return r;
    }

    @Override
    public boolean hitTest(int x, int y) {
        Rect r = bounds();
        r.inset(-10, -10);
        return r.contains(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = workspace.displayState.textPaint(Integer.parseInt(label));
        paint.setColor(workspace.displayState.colorOf(this));
        canvas.drawText(comment, x, y, paint);
    }
}
