package com.obvaro.simurelayfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.robolectric.Robolectric;

import circuit.sim.core.engine.RenderThread;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Junction;

/** Test helpers: open the editor, tap the surface as a finger would, look at what the workspace draws. */
final class Ui {
    private Ui() {
    }

    static ProjectActivity open() {
        return Robolectric.buildActivity(ProjectActivity.class).setup().get();
    }

    /** Presses a symbol button and answers the element it placed. */
    static Component place(ProjectActivity a, int buttonId) {
        a.findViewById(buttonId).performClick();
        return a.projectModel.elements.get(a.projectModel.elements.size() - 1);
    }

    static void touch(ProjectActivity a, int action, float x, float y) {
        a.surfaceView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** A tap at workspace point (x, y) while the view is not panned or zoomed. */
    static void tap(ProjectActivity a, float x, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    static void tap(ProjectActivity a, Junction j) {
        tap(a, j.x, j.y);
    }

    static void wire(ProjectActivity a, Junction from, Junction to) {
        tap(a, from);
        tap(a, to);
    }

    /** Places an element with its symbol button and moves it to (x, y). */
    static <T extends Component> T put(ProjectActivity a, int buttonId, int x, int y) {
        @SuppressWarnings("unchecked") T c = (T) place(a, buttonId);
        return at(c, x, y);
    }

    /** One frame of the running simulation. */
    static void frame(ProjectActivity a) {
        a.projectModel.renderThread.frame();
    }

    static void frames(ProjectActivity a, float seconds) {
        for (float t = 0; t < seconds; t += RenderThread.FRAME) frame(a);
    }

    static Junction t(Component c, int i) {
        return ((Driver) c).subBlocks.get(i);
    }

    /** Moves a placed element to a free spot so that elements don't overlap. */
    static <T extends Component> T at(T c, int x, int y) {
        ((Driver) c).moveTo(x, y);
        return c;
    }

    /** The colour the workspace draws at (x, y), on its background. */
    static int pixel(ProjectActivity a, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(x + 20, y + 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(a.projectModel.displayState.background());
        a.projectModel.draw(canvas);
        return bitmap.getPixel(x, y);
    }
}
