package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Magneto-thermal breaker, 4 poles. Closed at rest; a tap in simulation opens it. */
public class MtBreaker4 extends Toggle {

    public MtBreaker4(Workspace workspace, int x, int y) {
        super("Q", Form.POLE4, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMtBreaker4(path, 0, 0, operated != closedAtRest, false);
    }
}
