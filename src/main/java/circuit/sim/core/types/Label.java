package circuit.sim.core.types;

/** Positions of the three-position switches. */
public enum Label {
    I, II, III, O, AUTO, ON, OFF
}
