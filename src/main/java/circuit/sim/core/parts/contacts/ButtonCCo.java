/*
 * A changeover push button with the "S" prefix and form CO, registered on the workspace at (x, y)
 * when it is constructed.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;

/** Push button changeover: closed only while pressed. */
public class ButtonCCo extends Sensor {

    public ButtonCCo(Workspace workspace, int x, int y) {
        super("S", Form.CO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The picture always sits at the part's origin and takes no state, so this method draws
        // the same symbol whether or not the button is pressed.
        painter.drawButtonCCo(path, 0, 0);
    }
}
