package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.types.MotorType;

/** Dahlander two-speed motor: runs when either set of three terminals has L1, L2 and L3. */
public class MotorDhalander extends Load {

    public MotorDhalander(Workspace workspace, int x, int y) {
        super("M", 0);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawMultiSpeedMotor(path, 0, 0, true, direction, MotorType.DHALANDER);
    }

    public String direction;

    @Override
    protected void terminals() {
        terminal(0, 0);
        terminal(60, 0);
        terminal(120, 0);
        terminal(0, 180);
        terminal(60, 180);
        terminal(120, 180);
    }

    @Override
    protected boolean runs() {
        // either set of windings fed with the three phases
        direction = direction(subBlocks.get(0).potential, subBlocks.get(1).potential, subBlocks.get(2).potential);
        if (direction == null) direction = direction(subBlocks.get(3).potential, subBlocks.get(4).potential, subBlocks.get(5).potential);
        return direction != null;
    }
}
