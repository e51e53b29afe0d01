package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.TimedElement;

/** Flashing lamp: lit for onTime, dark for offTime seconds while energised. */
public class FlashingLamp extends TimedElement {

    public FlashingLamp(Workspace workspace, int x, int y) {
        super("H");
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawLamp(path, 0, 0, output, true, null, true);
    }
}
