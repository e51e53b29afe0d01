package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Magnetic breaker, 1 pole. Closed at rest; a tap in simulation opens it. */
public class MBreaker1 extends Toggle {

    public MBreaker1(Workspace workspace, int x, int y) {
        super("Q", Form.POLE1, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMBreaker1(path, 0, 0, operated != closedAtRest);
    }
}
