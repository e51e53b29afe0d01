/*
 * Three-phase supply with three terminals 60 apart at y 60; Source.feed puts L1, L2 and L3 on them
 * from left to right, in the order the potentials are passed.
 */
package circuit.sim.core.parts.sources;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Three-phase supply L1 L2 L3. */
public class SourceL1L2L3 extends Source {

    public SourceL1L2L3(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 60}, {60, 60}, {120, 60}}, Controller.L1, Controller.L2, Controller.L3);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawSourceL1L2L3(path, 0, 0, true);
    }
}
