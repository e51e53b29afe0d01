package circuit.sim.core.types;

/** Kind of a switching symbol; the painter adds the mark that tells the kinds apart. */
public enum ElementType {
    DEFAULT, DELAY_ON, DELAY_OFF, SWITCH, BUTTON, CONTACTOR, FUSE, ISOLATOR
}
