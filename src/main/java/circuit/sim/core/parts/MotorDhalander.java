/*
 * A six-terminal motor of type DHALANDER. Running and direction come from MultiSpeedMotor, and the
 * type picks the drawn symbol.
 */
package circuit.sim.core.parts;

import circuit.sim.core.engine.Workspace;
import circuit.sim.core.types.MotorType;

/** Dahlander two-speed motor. */
public class MotorDhalander extends MultiSpeedMotor {

    public MotorDhalander(Workspace workspace, int x, int y) {
        super(MotorType.DHALANDER);
        place(workspace, x, y);
    }
}
