/*
 * A relay coil with prefix K and caption K that behaves exactly like Coil.
 */
package circuit.sim.core.parts.coils;

import circuit.sim.core.engine.Workspace;

/** Relay coil K. */
public class CoilK extends Coil {

    public CoilK(Workspace workspace, int x, int y) {
        super("K", "K");
        place(workspace, x, y);
    }
}
