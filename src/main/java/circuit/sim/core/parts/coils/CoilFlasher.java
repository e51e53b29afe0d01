package circuit.sim.core.parts.coils;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.TimedElement;

/** Flasher relay coil: while energised its contacts are on for onTime and off for offTime seconds. */
public class CoilFlasher extends TimedElement {

    public CoilFlasher(Workspace workspace, int x, int y) {
        super("K");
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawCoilFlasher(path, 0, 0);
    }
}
