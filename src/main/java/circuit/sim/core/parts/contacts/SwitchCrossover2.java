/*
 * A two-pole crossover switch, built on Toggle rather than Sensor, with the "S" prefix, form CROSS
 * and closedAtRest false.
 */
package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;
import circuit.sim.core.types.ElementType;

/** Two-pole crossover switch: the poles cross when operated. */
public class SwitchCrossover2 extends Toggle {

    public SwitchCrossover2(Workspace workspace, int x, int y) {
        super("S", Form.CROSS, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The shared crossover drawing gets operated and SWITCH, where the crossover button passes
        // BUTTON, so one drawing serves both parts.
        painter.drawCrossover(path, 0, 0, operated, ElementType.SWITCH);
    }
}
