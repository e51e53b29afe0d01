/*
 * A delay-on changeover timer contact; TimedContact supplies the "KT" prefix and follow, which
 * counts up while the coil is on and switches once the count reaches delay.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.types.ElementType;

/** Timer contact changeover, delay-on. */
public class ContactDelayOnCCo extends TimedContact {

    public ContactDelayOnCCo(Workspace workspace, int x, int y) {
        super(Form.CO, false, ElementType.DELAY_ON);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // Drawn like the relay changeover contact, but with DELAY_ON passed in place of DEFAULT.
        painter.drawContactCCo(path, 0, 0, operated, type);
    }
}
