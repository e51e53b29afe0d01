/*
 * A normally open limit switch built on Sensor, with form NO and false as its last constructor
 * argument.
 */
package circuit.sim.core.parts.limits;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;

/** Limit switch NO: operated while its actuator is pressed. */
public class LimitNo extends Sensor {

    public LimitNo(Workspace workspace, int x, int y) {
        super("S", Form.NO, false);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The same branch as the NC limit switch; with closedAtRest false it draws the NO picture.
        if (closedAtRest) painter.drawLimitNc(path, 0, 0);
        else painter.drawLimitNo(path, 0, 0);
    }
}
