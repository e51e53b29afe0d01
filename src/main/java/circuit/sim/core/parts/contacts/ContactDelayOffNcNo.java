/*
 * A delay-off timer contact with both NC and NO contacts (form NCNO); the "KT" prefix and the
 * timing come from TimedContact.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.types.ElementType;

/** Timer contact NC + NO, delay-off. */
public class ContactDelayOffNcNo extends TimedContact {

    public ContactDelayOffNcNo(Workspace workspace, int x, int y) {
        super(Form.NCNO, false, ElementType.DELAY_OFF);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The combined NCNO drawing gets DELAY_OFF as its type along with the operated state.
        painter.drawContactNcNo(path, 0, 0, operated, type);
    }
}
