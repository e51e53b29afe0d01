package circuit.sim.core.parts;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.model.Driver;

/** A two-terminal load: energised by its terminals; a sounding one asks for its sound meanwhile. */
public abstract class Load extends Driver {
    private final int sound;
    // a motor's direction of rotation while it runs ("CW", "CCW"), else null
    public String direction;

    protected Load(String prefix, int sound) {
        this.prefix = prefix;
        this.sound = sound;
    }

    /** Whether it runs, from the potentials of its terminals (phase and N, two phases, + and -). */
    protected boolean runs() {
        return powered();
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = output;
        energised = runs();
        output = energised;
        if (energised && sound != 0) c.sounds.add(sound);
        return before != output;
    }

    @Override
    public void reset() {
        super.reset();
        direction = null;
    }

    /** Direction of a three-phase machine on terminals a, b, c: null unless all three phases are there, one each. */
    protected String direction(int a, int b, int c) {
        int[] order = {phase(a), phase(b), phase(c)};
        if (order[0] < 0 || order[1] < 0 || order[2] < 0 || order[0] == order[1] || order[1] == order[2] || order[0] == order[2]) return null;
        return (order[1] - order[0] + 3) % 3 == 1 ? "CW" : "CCW";
    }

    private static int phase(int potential) {
        int p = potential & Controller.PHASES;
        return p == Controller.L1 ? 0 : p == Controller.L2 ? 1 : p == Controller.L3 ? 2 : -1;
    }
}
