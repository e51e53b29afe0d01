/*
 * Two-terminal wiring element, with the anode at (0,0) and the cathode at (0,120), numbered up to
 * 99 with prefix V.
 */
package circuit.sim.core.parts.wiring;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Diode: conducts from anode (top) to cathode only. */
public class Diode extends Wire {

    public Diode(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 0}, {0, 120}});
        maxNumber = 99;
        prefix = "V";
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawDiode(path, 0, 0);
    }

    @Override
    public void connect(Controller c) {
        // Calls pass from terminal 0 to terminal 1 instead of the join in Wire.connect, so the
        // direction from anode to cathode is kept.
        c.pass(subBlocks.get(0), subBlocks.get(1));
    }
}
