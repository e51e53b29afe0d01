package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Latching switch changeover: a tap operates it, the next lets it go. */
public class SwitchCCo extends Toggle {

    public SwitchCCo(Workspace workspace, int x, int y) {
        super("S", Form.CO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSwitchCCo(path, 0, 0);
    }
}
