/*
 * A two-terminal DC motor that runs on opposite polarities across its terminals. Its drawn
 * direction depends on which terminal carries PLUS.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** DC motor: its direction follows the polarity. */
public class MotorDc extends Load {

    public MotorDc(Workspace workspace, int x, int y) {
        super("M", 0);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMotorDc(path, 0, 0, energised, true, energised ? direction : null);
    }

    @Override
    protected boolean runs() {
        int a = subBlocks.get(0).potential, b = subBlocks.get(1).potential;
        // The direction is set even when the motor is not running, but the symbol receives it only
        // while energised.
        direction = (a & Controller.PLUS) != 0 ? "CW" : "CCW";
        // The motor needs PLUS on one terminal and MINUS on the other, in either order. PLUS on
        // the first gives CW, and PLUS on the second gives CCW.
        return (a & Controller.PLUS) != 0 && (b & Controller.MINUS) != 0 || (b & Controller.PLUS) != 0 && (a & Controller.MINUS) != 0;
    }
}
