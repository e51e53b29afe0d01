/*
 * A two-pole crossover push button with the "S" prefix and form CROSS, built on Sensor and
 * registered on the workspace at (x, y) when it is constructed.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;
import circuit.sim.core.types.ElementType;

/** Two-pole crossover button: the poles cross when operated. */
public class ButtonCrossover2 extends Sensor {

    public ButtonCrossover2(Workspace workspace, int x, int y) {
        super("S", Form.CROSS, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // Unlike the plain buttons, this drawing receives operated, and BUTTON tells the shared
        // crossover drawing, which the crossover switch calls with SWITCH, that this part is a
        // button.
        painter.drawCrossover(path, 0, 0, operated, ElementType.BUTTON);
    }
}
