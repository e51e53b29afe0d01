/*
 * Cross junction: four terminals at 60 left, right, above and below the origin, made one node by
 * Wire.connect joining the last three to the left one.
 */
package circuit.sim.core.parts.wiring;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Cross junction: four wires meet. */
public class Junction4Element extends Wire {

    public Junction4Element(Workspace workspace, int x, int y) {
        super(new int[][] {{-60, 0}, {60, 0}, {0, -60}, {0, 60}});
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawJunction4(path, 0, 0);
    }
}
