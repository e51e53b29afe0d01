package circuit.sim.core.engine;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import circuit.sim.core.model.Block;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Junction;
import circuit.sim.core.model.Sensor;
import circuit.sim.core.types.EditMode;

/**
 * What the finger is doing on the surface: the view matrix (pan and pinch-zoom), the picked block
 * and junction, and the edit mode. redraw draws a frame on the surface.
 */
public class TouchState {
    public final Workspace workspace;
    public final ProjectActivity activity;
    public EditMode editMode = EditMode.EDIT;
    // Hold: while holding, taps neither move blocks nor release
    public boolean holding;
    // the block the last tap picked: Delete, Front, Back, Rotate and Build act on it
    public Block draggedBlock;
    public Junction firstJunction, secondJunction;
    public Sensor selectedSensor;
    public Matrix matrix = new Matrix();
    public float[] matrixValues = new float[9];
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public int lastX, lastY, activePointerId = -1, pointerIndex, actionPointer;
    // pan since the last frame, in screen pixels
    public int offsetX, offsetY;
    public boolean moving;

    public TouchState(Workspace workspace) {
        this.workspace = workspace;
        this.activity = workspace.activity;
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener());
        scaleDetector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public float zoom() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /** Draws a frame: the pan is applied unless a block is being dragged or a pinch is on. */
    public void redraw() {
        if (!(moving && draggedBlock != null) && !scaleDetector.isInProgress()) matrix.postTranslate(offsetX, offsetY);
        offsetX = 0;
        offsetY = 0;
        SurfaceHolder holder = activity.surfaceView.getHolder();
        Canvas canvas = holder.lockCanvas();
        // no surface yet (or none at all): nothing to draw on
        if (canvas == null) return;
        try {
            canvas.drawColor(workspace.displayState.background());
            canvas.concat(matrix);
            workspace.draw(canvas);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void play(ProjectActivity activity) {
        release(activity);
        releaseBlock();
        activity.builderPanel.deselect();
        workspace.controller.updateLinks();
        editMode = EditMode.SIMULATION;
        workspace.controller.simulate(0);
        activity.updateToolbars();
    }

    /** Back to edit mode, every element at rest and silent. */
    public void stop(ProjectActivity activity) {
        editMode = EditMode.EDIT;
        for (Component c : workspace.elements) if (c instanceof Driver) ((Driver) c).reset();
        workspace.soundPlayer.play(java.util.Collections.emptySet());
        activity.updateToolbars();
    }

    /** Lets the held junction go and ends holding. */
    public void release(ProjectActivity activity) {
        for (Component c : workspace.elements) {
            if (c instanceof Driver) for (Junction j : ((Driver) c).subBlocks) j.held = false;
        }
        holding = false;
        activity.updateToolbars();
    }

    /** Touch up: a pressed momentary contact is let go. */
    public void resetTouch() {
        if (selectedSensor != null) selectedSensor.setOn(false);
        selectedSensor = null;
    }

    public void releaseBlock() {
        if (draggedBlock != null) draggedBlock.setHeld(false);
        draggedBlock = null;
    }

    /** A new gesture starts: pan left over from the last one is dropped. */
    public void endMove() {
        offsetX = 0;
        offsetY = 0;
    }

    /** After a wire: the panel shows what is selected now. */
    public void showSelection(ProjectActivity activity) {
        activity.builderPanel.refresh();
    }
}
