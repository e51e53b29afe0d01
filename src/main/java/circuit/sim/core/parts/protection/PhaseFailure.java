/*
 * Relay coil whose output comes on only when its three terminals, 60 apart in a row, together
 * carry every phase bit in Controller.PHASES; the symbol shows that output.
 */
package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.parts.coils.Coil;

/** Phase-failure relay: holds (its contacts switch) while L1, L2 and L3 are all on its terminals. */
public class PhaseFailure extends Coil {

    public PhaseFailure(Workspace workspace, int x, int y) {
        super("K", null);
        places = new int[][] {{0, 0}, {60, 0}, {120, 0}};
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawPhaseFailure(path, 0, 0, output, true, null);
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = output;
        int all = 0;
        // Each terminal's potential is masked to its phase bits and OR-ed in, so one terminal may
        // hold several phases, but a phase absent from all three leaves the result short of
        // PHASES.
        for (int i = 0; i < 3; i++) all |= subBlocks.get(i).potential & Controller.PHASES;
        output = all == Controller.PHASES;
        energised = output;
        // True tells the caller that the output changed in this step.
        return before != output;
    }
}
