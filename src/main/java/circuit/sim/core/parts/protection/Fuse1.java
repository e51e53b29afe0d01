package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Fuse, one pole. Closed at rest; a tap in simulation opens it. */
public class Fuse1 extends Toggle {

    public Fuse1(Workspace workspace, int x, int y) {
        super("F", Form.POLE1, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawFuse1(path, 0, 0);
    }
}
