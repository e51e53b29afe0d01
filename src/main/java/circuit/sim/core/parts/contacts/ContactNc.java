/*
 * A relay NC contact: a PairedElement with the "K" prefix, form NO and closedAtRest true, so
 * symbol picks the NC drawing; its switching comes from the superclass.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.types.ElementType;

/** Relay contact NC: switches with the coil of its prefix and number. */
public class ContactNc extends PairedElement {

    public ContactNc(Workspace workspace, int x, int y) {
        super("K", true, Form.NO, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // operated goes to either drawing so the picture can follow the contact; DEFAULT is the
        // type for relay contacts, where timer contacts pass DELAY_ON or DELAY_OFF.
        if (closedAtRest) painter.drawContactNc(path, 0, 0, operated, ElementType.DEFAULT);
        else painter.drawContactNo(path, 0, 0, operated, ElementType.DEFAULT);
    }
}
