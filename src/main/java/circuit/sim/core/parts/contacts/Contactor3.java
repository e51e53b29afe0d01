/*
 * A three-pole contactor: a PairedElement with the "KM" prefix, form POLE3 and closedAtRest false,
 * drawn from its operated state.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.types.ElementType;

/** Contactor, 3 main poles: close with the coil of its prefix and number. */
public class Contactor3 extends PairedElement {

    public Contactor3(Workspace workspace, int x, int y) {
        super("KM", true, Form.POLE3, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // Unlike the two-pole and four-pole drawings, the three-pole drawing takes no trailing
        // flag, only the operated state and the CONTACTOR type.
        painter.drawThreePole(path, 0, 0, operated, ElementType.CONTACTOR);
    }
}
