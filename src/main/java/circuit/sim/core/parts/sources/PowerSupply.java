/*
 * DC supply with two terminals side by side at y 120, 60 apart: PLUS on the left one and MINUS on
 * the right; it always feeds, since feeds() keeps its default.
 */
package circuit.sim.core.parts.sources;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** DC power supply: + and -. */
public class PowerSupply extends Source {

    public PowerSupply(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 120}, {60, 120}}, Controller.PLUS, Controller.MINUS);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawPowerSupply(path, 0, 0, true);
    }
}
