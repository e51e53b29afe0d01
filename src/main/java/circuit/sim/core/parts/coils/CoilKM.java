/*
 * A contactor coil with prefix KM and caption KM that behaves exactly like Coil.
 */
package circuit.sim.core.parts.coils;

import circuit.sim.core.engine.Workspace;

/** Contactor coil KM. */
public class CoilKM extends Coil {

    public CoilKM(Workspace workspace, int x, int y) {
        super("KM", "KM");
        place(workspace, x, y);
    }
}
