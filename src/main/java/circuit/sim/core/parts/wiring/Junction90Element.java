/*
 * Wire corner with two terminals, one at the origin and one 60 right and 60 down, joined into one
 * node by Wire.connect.
 */
package circuit.sim.core.parts.wiring;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Wire corner. */
public class Junction90Element extends Wire {

    public Junction90Element(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 0}, {60, 60}});
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawJunction90(path, 0, 0);
    }
}
