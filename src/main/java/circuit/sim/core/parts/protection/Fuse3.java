package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Fuse, three poles. Closed at rest; a tap in simulation opens it. */
public class Fuse3 extends Toggle {

    public Fuse3(Workspace workspace, int x, int y) {
        super("F", Form.POLE3, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawFuse3(path, 0, 0);
    }
}
