package circuit.sim.core.engine;

import java.util.Collections;

import circuit.sim.core.types.EditMode;

/**
 * Runs the simulation while the mode is SIMULATION: every frame it advances the circuit by FRAME
 * seconds and draws it, on the activity's thread. paused (under lock) holds it; running false ends it.
 */
public class RenderThread extends Thread {
    public static final float FRAME = 0.04f;
    public final Object lock = new Object();
    public volatile boolean paused, running = true;
    public final Workspace workspace;

    public RenderThread(Workspace workspace) {
        this.workspace = workspace;
    }

    public void frame() {
        if (paused || !running || workspace.touch.editMode != EditMode.SIMULATION) return;
        workspace.controller.simulate(FRAME);
        workspace.touch.redraw();
    }

    @Override
    public void run() {
        while (running) {
            synchronized (lock) {
                while (paused && running) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            try {
                Thread.sleep((long) (FRAME * 1000));
            } catch (InterruptedException e) {
                return;
            }
            if (running && workspace.touch.editMode == EditMode.SIMULATION) workspace.activity.runOnUiThread(this::frame);
        }
        // ended for good: the sounds end with it
        workspace.soundPlayer.play(Collections.emptySet());
    }
}
