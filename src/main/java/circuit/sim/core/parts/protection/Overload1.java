package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Thermal overload relay, 1 pole: a tap trips it; contacts of its number follow it. */
public class Overload1 extends Toggle {

    public Overload1(Workspace workspace, int x, int y) {
        super("F", Form.POLE1, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawOverload1(path, 0, 0, operated, true, null);
    }
}
