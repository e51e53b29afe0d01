/*
 * A changeover limit switch, built on Sensor with the "S" prefix, form CO and closedAtRest false.
 */
package circuit.sim.core.parts.limits;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;

/** Limit switch changeover: operated while its actuator is pressed. */
public class LimitCCo extends Sensor {

    public LimitCCo(Workspace workspace, int x, int y) {
        super("S", Form.CO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The picture takes no state, so it is the same whether or not the actuator is pressed.
        painter.drawLimitCCo(path, 0, 0);
    }
}
