package circuit.sim.core.types;

/** Winding of a six-terminal motor. */
public enum MotorType {
    STAR_DELTA, DHALANDER, TWO_SPEED_SEPARATED_COILS
}
