package circuit.sim.core.types;

/** Quarter turns of an element about its origin. */
public enum Rotation {
    R0, R90, R180, R270
}
