package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Thermal overload relay, 2 poles: a tap trips it; contacts of its number follow it. */
public class Overload2 extends Toggle {

    public Overload2(Workspace workspace, int x, int y) {
        super("F", Form.POLE2, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawOverload2(path, 0, 0, operated, true, null);
    }
}
