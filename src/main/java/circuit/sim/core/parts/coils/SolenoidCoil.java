/*
 * A solenoid valve coil with prefix Y that energises like a plain Coil. Unlike the relay coils,
 * its symbol shows whether it is energised.
 */
package circuit.sim.core.parts.coils;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Solenoid valve coil. */
public class SolenoidCoil extends Coil {

    public SolenoidCoil(Workspace workspace, int x, int y) {
        super("Y", null);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSolenoidCoil(path, 0, 0, energised, null);
    }
}
