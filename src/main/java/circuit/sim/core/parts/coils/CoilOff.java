/*
 * A timer relay coil with prefix KT that energises like a plain Coil. Its null caption goes unused
 * because it is drawn with the timer symbol instead.
 */
package circuit.sim.core.parts.coils;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Timer relay coil for delay-off contacts. */
public class CoilOff extends Coil {

    public CoilOff(Workspace workspace, int x, int y) {
        super("KT", null);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawTimerCoil(path, 0, 0, false, true);
    }
}
