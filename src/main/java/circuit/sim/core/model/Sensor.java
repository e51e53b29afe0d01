package circuit.sim.core.model;

/** A momentary contact: operated only while the finger is down on it. */
public abstract class Sensor extends PairedElement {

    protected Sensor(String prefix, Form form, boolean closedAtRest) {
        super(prefix, false, form, closedAtRest);
    }

    public void setOn(boolean on) {
        operated = on;
    }
}
