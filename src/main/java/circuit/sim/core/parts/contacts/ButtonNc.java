/*
 * A push button built with form NO and true as its last constructor argument; symbol draws the NC
 * picture while closedAtRest is set and the NO picture otherwise.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;

/** Push button NC: closed only while pressed. */
public class ButtonNc extends Sensor {

    public ButtonNc(Workspace workspace, int x, int y) {
        super("S", Form.NO, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The form does not choose the picture here: closedAtRest alone decides between the NC and
        // NO drawings.
        if (closedAtRest) painter.drawButtonNc(path, 0, 0);
        else painter.drawButtonNo(path, 0, 0);
    }
}
