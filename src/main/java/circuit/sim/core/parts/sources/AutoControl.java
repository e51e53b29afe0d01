/*
 * Three-phase generator source: it puts L1, L2 and L3 on its three terminals, 60 apart at y 120,
 * only while position is not OFF, and the symbol prints the position name.
 */
package circuit.sim.core.parts.sources;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.types.Label;

/** Three-phase generator with an AUTO/ON/OFF switch: it feeds L1, L2, L3 in AUTO and ON. */
public class AutoControl extends Source {
    public Label position = Label.OFF;

    public AutoControl(Workspace workspace, int x, int y) {
        super(new int[][] {{0, 120}, {60, 120}, {120, 120}}, Controller.L1, Controller.L2, Controller.L3);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawGenerator3(path, 0, 0, feeds(), true, position.name());
    }

    @Override
    protected boolean feeds() {
        // AUTO and ON both feed and only OFF stops it; Source.feed checks this before putting any
        // potential on the terminals.
        return position != Label.OFF;
    }

    @Override
    public Label position() {
        return position;
    }

    @Override
    public void setPosition(Label position) {
        this.position = position;
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = output;
        // The output follows feeds(), so a change of position shows on the next update, which then
        // returns true.
        output = feeds();
        return before != output;
    }

    @Override
    public void reset() {
        super.reset();
        // A reset leaves the switch in OFF, so the generator stops feeding.
        position = Label.OFF;
    }
}
