package circuit.sim.core.model;

import circuit.sim.core.engine.Controller;

/** A two-terminal load that blinks while energised: onTime seconds on, offTime seconds off. */
public abstract class TimedElement extends PrefixedElement {
    public float clock;

    protected TimedElement(String prefix) {
        super(prefix);
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = output;
        energised = powered();
        clock = energised ? (clock + dt) % (onTime + offTime) : 0;
        output = energised && clock < onTime;
        return before != output;
    }

    @Override
    public void reset() {
        super.reset();
        clock = 0;
    }
}
