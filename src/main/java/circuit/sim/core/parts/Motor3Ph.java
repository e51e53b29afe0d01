/*
 * A three-phase motor on three terminals in a row. It runs only when they carry L1, L2 and L3, one
 * phase each.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Three-phase motor: runs with L1, L2 and L3, its direction from their order. */
public class Motor3Ph extends Load {

    public Motor3Ph(Workspace workspace, int x, int y) {
        super("M", 0);
        // This is set before place, because moveTo builds terminals from places only while there
        // are none.
        places = new int[][] {{0, 0}, {60, 0}, {120, 0}};
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMotor3Ph(path, 0, 0, true, direction);
    }

    @Override
    protected boolean runs() {
        // For example, L1, L2, L3 gives CW, and L1, L3, L2 gives CCW.
        direction = direction(subBlocks.get(0).potential, subBlocks.get(1).potential, subBlocks.get(2).potential);
        return direction != null;
    }
}
