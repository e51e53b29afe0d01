package circuit.sim.core.model;

/** A latching switch: a tap in simulation operates it, the next tap lets it go. */
public abstract class Toggle extends PairedElement {
    public boolean latched;

    protected Toggle(String prefix, Form form, boolean closedAtRest) {
        super(prefix, false, form, closedAtRest);
    }

    public void setOn(boolean on) {
        latched = on;
        operated = on;
    }

    @Override
    public void reset() {
        super.reset();
        latched = false;
    }
}
