/*
 * Single supply terminal at (0,60) that always feeds MINUS and is drawn labelled -, the
 * counterpart of SourcePositive with the same position and layout.
 */
package circuit.sim.core.parts.sources;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Supply terminal -. */
public class SourceNegative extends Source {

    public SourceNegative(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 60}}, Controller.MINUS);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSourceTerminal(path, 0, 0, true, "-");
    }
}
