/*
 * A six-terminal motor of type STAR_DELTA. Running and direction come from MultiSpeedMotor, and
 * the type picks the drawn symbol.
 */
package circuit.sim.core.parts;

import circuit.sim.core.engine.Workspace;
import circuit.sim.core.types.MotorType;

/** Star-delta motor. */
public class MotorStarDelta extends MultiSpeedMotor {

    public MotorStarDelta(Workspace workspace, int x, int y) {
        super(MotorType.STAR_DELTA);
        place(workspace, x, y);
    }
}
