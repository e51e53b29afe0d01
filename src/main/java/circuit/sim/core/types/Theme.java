package circuit.sim.core.types;

/** Colour theme of the workspace and the symbol buttons. */
public enum Theme {
    LIGHT, DARK
}
