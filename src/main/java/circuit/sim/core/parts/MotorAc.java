/*
 * A single-phase motor that runs as a plain two-terminal load, powered() deciding. Its symbol
 * shows ON while energised.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Single-phase motor. */
public class MotorAc extends Load {

    public MotorAc(Workspace workspace, int x, int y) {
        super("M", 0);
        // Two terminals 60 apart on one line replace the default vertical leads, so this must come
        // before place.
        places = new int[][] {{0, 0}, {60, 0}};
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMotorAc(path, 0, 0, true, energised ? "ON" : null);
    }
}
