package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Magneto-thermal breaker, 1 pole. Closed at rest; a tap in simulation opens it. */
public class MtBreaker1 extends Toggle {

    public MtBreaker1(Workspace workspace, int x, int y) {
        super("Q", Form.POLE1, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMtBreaker1(path, 0, 0, operated != closedAtRest);
    }
}
