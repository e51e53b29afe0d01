/*
 * A push button carrying both an NC and an NO contact (form NCNO), with the "S" prefix and false
 * as its last constructor argument.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;

/** Push button NC + NO: closed only while pressed. */
public class ButtonNcNo extends Sensor {

    public ButtonNcNo(Workspace workspace, int x, int y) {
        super("S", Form.NCNO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // One combined drawing covers both contacts, so there is no closedAtRest branch here.
        painter.drawButtonNcNo(path, 0, 0);
    }
}
