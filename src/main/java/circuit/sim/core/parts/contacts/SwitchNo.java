package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Latching switch NO: a tap operates it, the next lets it go. */
public class SwitchNo extends Toggle {

    public SwitchNo(Workspace workspace, int x, int y) {
        super("S", Form.NO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        if (closedAtRest) painter.drawSwitchNc(path, 0, 0);
        else painter.drawSwitchNo(path, 0, 0);
    }
}
