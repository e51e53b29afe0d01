/*
 * Battery source with two terminals on one vertical line, 120 apart: PLUS goes on the upper one at
 * (0,0) and MINUS on the lower; it always feeds, as feeds() keeps its default.
 */
package circuit.sim.core.parts.sources;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Battery: + on top, - below. */
public class Battery extends Source {

    public Battery(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 0}, {0, 120}}, Controller.PLUS, Controller.MINUS);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawBattery(path, 0, 0);
    }
}
