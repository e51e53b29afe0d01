package circuit.sim.core.parts.contacts;

import circuit.sim.core.model.Form;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.types.ElementType;

/** A timer contact: delay-on switches delay seconds after its coil is energised, delay-off switches back delay seconds after it drops. */
public abstract class TimedContact extends PairedElement {
    public static final String[][] DNO = {{"17", "27", "37", "47"}, {"18", "28", "38", "48"}};
    public static final String[][] DNC = {{"15", "25", "35", "45"}, {"16", "26", "36", "46"}};
    public final ElementType type;
    public float clock;

    protected TimedContact(Form form, boolean closedAtRest, ElementType type) {
        super("KT", true, form, closedAtRest);
        this.type = type;
    }

    @Override
    protected String[][] table(boolean closed) {
        return closed ? DNC : DNO;
    }

    @Override
    protected boolean follow(boolean leaderOn, float dt) {
        // the clock runs while the contact waits to switch
        boolean waiting = type == ElementType.DELAY_ON ? leaderOn : !leaderOn && operated;
        clock = waiting ? clock + dt : 0;
        if (type == ElementType.DELAY_ON) return leaderOn && clock >= delay;
        return leaderOn || operated && clock < delay;
    }

    @Override
    public void reset() {
        super.reset();
        clock = 0;
    }
}
