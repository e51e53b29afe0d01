package circuit.sim.core.parts.coils;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Timer relay coil for delay-off contacts. */
public class CoilOff extends Coil {

    public CoilOff(Workspace workspace, int x, int y) {
        super("KT", "OFF");
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        super.symbol(painter, path);
    }
}
