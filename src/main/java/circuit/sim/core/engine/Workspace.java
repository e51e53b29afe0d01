/*
 * Holds one project's elements, drawn in list order so later elements cover earlier ones, and
 * builds the display, touch, simulation, sound and render helpers that share it.
 */
package circuit.sim.core.engine;

import android.graphics.Canvas;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import java.util.ArrayList;
import java.util.List;

import circuit.sim.core.model.Component;

/** One project: its elements (back to front) and the state of the screen that edits it. */
public class Workspace {
    public final ProjectActivity activity;
    public final List<Component> elements = new ArrayList<>();
    public final DisplayState displayState;
    public final TouchState touch;
    public final Controller controller;
    public final SoundPlayer soundPlayer;
    public final RenderThread renderThread;
    public String projectName;

    public Workspace(ProjectActivity activity) {
        // activity is set before the helpers are built because TouchState's constructor reads
        // workspace.activity; the render thread starts last, once every field is assigned.
        this.activity = activity;
        displayState = new DisplayState(this);
        touch = new TouchState(this);
        controller = new Controller(this);
        soundPlayer = new SoundPlayer(activity);
        renderThread = new RenderThread(this);
        renderThread.start();
    }

    public Component componentAt(int i) {
        return elements.get(i);
    }

    /** Draws every element in workspace coordinates. */
    public void draw(Canvas canvas) {
        for (Component c : elements) c.draw(canvas);
    }
}
