/*
 * A relay changeover contact: a PairedElement with the "K" prefix, form CO and closedAtRest false,
 * drawn from its operated state.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.types.ElementType;

/** Relay contact changeover: switches with the coil of its prefix and number. */
public class ContactCCo extends PairedElement {

    public ContactCCo(Workspace workspace, int x, int y) {
        super("K", true, Form.CO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // operated is passed so the picture can follow the contact; DEFAULT marks a plain relay
        // contact, while timer contacts pass their own DELAY_ON or DELAY_OFF type.
        painter.drawContactCCo(path, 0, 0, operated, ElementType.DEFAULT);
    }
}
