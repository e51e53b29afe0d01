package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Thermal overload relay, 3 poles: a tap trips it; contacts of its number follow it. */
public class Overload3 extends Toggle {

    public Overload3(Workspace workspace, int x, int y) {
        super("F", Form.POLE3, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawOverload3(path, 0, 0, operated, true, null);
    }
}
