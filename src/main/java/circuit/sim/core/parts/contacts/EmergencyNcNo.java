package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Emergency stop NC + NO: latches when struck, a tap lets it go. */
public class EmergencyNcNo extends Toggle {

    public EmergencyNcNo(Workspace workspace, int x, int y) {
        super("S", Form.NCNO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawEmergencyNcNo(path, 0, 0);
    }
}
