package circuit.sim.core.parts.wiring;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Arrow destination: carries on the arrow source of the same number. */
public class ArrowDestination extends Wire {

    public ArrowDestination(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 60}});
        maxNumber = 99;
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawArrowDestination(path, 0, 0);
    }
}
