/*
 * An emergency stop with a changeover contact, built on Toggle rather than Sensor, with the "S"
 * prefix, form CO and closedAtRest false.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Emergency stop changeover: latches when struck, a tap lets it go. */
public class EmergencyCCo extends Toggle {

    public EmergencyCCo(Workspace workspace, int x, int y) {
        super("S", Form.CO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The picture takes no state, so the drawing is the same whether or not the stop is
        // latched.
        painter.drawEmergencyCCo(path, 0, 0);
    }
}
