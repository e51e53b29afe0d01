package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Ground;
import circuit.sim.core.types.Label;

/** Selector switch I/O/II: O joins nothing. */
public class ModeControl extends Ground {

    public ModeControl(Workspace workspace, int x, int y) {
        super(Label.O, Label.I, Label.II);
        // As many offsets as labels: one at the origin and two at 120 along y, at -60 and +60 in
        // x; they are assigned before place so the placement call already has them.
        places = new int[][] {{0, 0}, {-60, 120}, {60, 120}};
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSwitch3PO(path, 0, 0);
    }
}
