package circuit.sim.core.types;

/** Mode of the editor screen: editing, looking only, or simulating. */
public enum EditMode {
    EDIT, VIEW, SIMULATION
}
