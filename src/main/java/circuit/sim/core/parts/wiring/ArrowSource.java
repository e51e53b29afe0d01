/*
 * One-terminal wiring element that links by label to arrow destinations anywhere in the workspace;
 * its number runs up to 99, and uniqueNumber is set.
 */
package circuit.sim.core.parts.wiring;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Component;

/** Arrow source: joins its terminal to every arrow destination of the same number. */
public class ArrowSource extends Wire {

    public ArrowSource(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 0}});
        maxNumber = 99;
        uniqueNumber = true;
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawArrowSource(path, 0, 0);
    }

    @Override
    public void connect(Controller c) {
        // Each call scans the whole element list, so every destination with an equal label is
        // joined, one source can feed many destinations, and with no match nothing is joined.
        for (Component e : workspace.elements) {
            if (e instanceof ArrowDestination && e.label.equals(label)) c.join(subBlocks.get(0), ((ArrowDestination) e).subBlocks.get(0));
        }
    }
}
