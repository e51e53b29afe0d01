/*
 * Ground source: a single terminal at the element's origin that always receives PE, the same
 * potential the Pe terminal feeds, drawn with the ground symbol.
 */
package circuit.sim.core.parts.sources;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Ground. */
public class Gnd extends Source {

    public Gnd(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 0}}, Controller.PE);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawGnd(path, 0, 0);
    }
}
