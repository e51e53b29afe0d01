/*
 * Straight wire with two terminals 120 apart vertically, made one node by Wire.connect and drawn
 * as a plain line.
 */
package circuit.sim.core.parts.wiring;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Straight wire piece. */
public class JunctionElement extends Wire {

    public JunctionElement(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 0}, {0, 120}});
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // Rewinding first makes each call draw one line instead of adding it to the old path.
        path.rewind();
        path.moveTo(0, 0);
        path.lineTo(0, 120);
    }
}
