/*
 * A delay-off timer contact with form NO and closedAtRest false, so symbol draws the NO picture
 * with the DELAY_OFF type.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.types.ElementType;

/** Timer contact NO, delay-off. */
public class ContactDelayOffNo extends TimedContact {

    public ContactDelayOffNo(Workspace workspace, int x, int y) {
        super(Form.NO, false, ElementType.DELAY_OFF);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // If the coil returns before delay runs out, follow zeroes the clock and returns true at
        // once, so the hold time starts afresh at the next drop.
        if (closedAtRest) painter.drawContactNc(path, 0, 0, operated, type);
        else painter.drawContactNo(path, 0, 0, operated, type);
    }
}
