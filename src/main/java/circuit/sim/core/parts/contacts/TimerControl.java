package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Ground;
import circuit.sim.core.types.Label;

/** Selector switch I/II/III: the common terminal goes to the output of the position. */
public class TimerControl extends Ground {

    public TimerControl(Workspace workspace, int x, int y) {
        super(Label.I, Label.I, Label.II, Label.III);
        places = new int[][] {{0, 0}, {-60, 120}, {0, 120}, {60, 120}};
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSwitch3P(path, 0, 0);
    }
}
