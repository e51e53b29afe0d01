package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;
import circuit.sim.core.types.ElementType;

/** Fuse, pole and neutral. Closed at rest; a tap in simulation opens it. */
public class Fuse2N extends Toggle {

    public Fuse2N(Workspace workspace, int x, int y) {
        super("F", Form.POLE2, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawTwoPole(path, 0, 0, operated != closedAtRest, ElementType.FUSE, true);
    }
}
