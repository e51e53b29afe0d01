/*
 * A six-terminal motor of type TWO_SPEED_SEPARATED_COILS. Running and direction come from
 * MultiSpeedMotor, and the type picks the drawn symbol.
 */
package circuit.sim.core.parts;

import circuit.sim.core.engine.Workspace;
import circuit.sim.core.types.MotorType;

/** Two-speed motor with separate windings. */
public class MotorTwoSpeeds extends MultiSpeedMotor {

    public MotorTwoSpeeds(Workspace workspace, int x, int y) {
        super(MotorType.TWO_SPEED_SEPARATED_COILS);
        place(workspace, x, y);
    }
}
