/*
 * A single contactor main pole: a PairedElement with the "KM" prefix, form POLE1 and closedAtRest
 * false.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.types.ElementType;

/** Contactor main pole: closes with the coil of its prefix and number. */
public class Contactor1 extends PairedElement {

    public Contactor1(Workspace workspace, int x, int y) {
        super("KM", true, Form.POLE1, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // CONTACTOR is the type handed to the shared one-pole drawing together with operated, so
        // the drawing can reflect the pole's own state.
        painter.drawOnePole(path, 0, 0, operated, ElementType.CONTACTOR);
    }
}
