/*
 * A three-phase motor with two sets of three terminals. It runs when either set carries L1, L2 and
 * L3, one phase each, and the subclass's type only changes the symbol.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.types.MotorType;

/** A six-terminal three-phase motor: runs when either set of three terminals has L1, L2 and L3. */
public abstract class MultiSpeedMotor extends Load {
    private final MotorType type;

    protected MultiSpeedMotor(MotorType type) {
        super("M", 0);
        this.type = type;
    }

    @Override
    protected void terminals() {
        // Terminals 0 to 2 sit at x 0, 60 and 120 on y 0, and terminals 3 to 5 sit beneath them on
        // y 180. For example, i = 4 gives (60, 180).
        for (int i = 0; i < 6; i++) terminal(60 * (i % 3), i < 3 ? 0 : 180);
    }

    @Override
    protected boolean runs() {
        direction = direction(subBlocks.get(0).potential, subBlocks.get(1).potential, subBlocks.get(2).potential);
        // The lower set is checked only when the upper set has no valid phase order, so the upper
        // set decides the direction when both are supplied.
        if (direction == null) direction = direction(subBlocks.get(3).potential, subBlocks.get(4).potential, subBlocks.get(5).potential);
        return direction != null;
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMultiSpeedMotor(path, 0, 0, true, direction, type);
    }
}
