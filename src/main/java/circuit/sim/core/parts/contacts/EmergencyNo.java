/*
 * An emergency stop built on Toggle with form NO and false as its last constructor argument, so
 * symbol takes the NO branch.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;

/** Emergency stop NO: latches when struck, a tap lets it go. */
public class EmergencyNo extends Toggle {

    public EmergencyNo(Workspace workspace, int x, int y) {
        super("S", Form.NO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // This is the same closedAtRest test as the NC emergency stop, so only the constructor
        // argument separates the two classes.
        if (closedAtRest) painter.drawEmergencyNc(path, 0, 0);
        else painter.drawEmergencyNo(path, 0, 0);
    }
}
