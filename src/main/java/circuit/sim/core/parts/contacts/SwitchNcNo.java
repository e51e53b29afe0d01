package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Latching switch NC + NO: a tap operates it, the next lets it go. */
public class SwitchNcNo extends Toggle {

    public SwitchNcNo(Workspace workspace, int x, int y) {
        super("S", Form.NCNO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSwitchNcNo(path, 0, 0);
    }
}
