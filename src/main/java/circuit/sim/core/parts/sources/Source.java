package circuit.sim.core.parts.sources;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.model.Driver;

/** A supply: puts its potentials (Controller.L1 ... PE) on its terminals, one each. */
public abstract class Source extends Driver {
    private final int[] potentials;

    protected Source(int[][] places, int... potentials) {
        this.places = places;
        this.potentials = potentials;
        maxNumber = 0;
        uniqueNumber = false;
    }

    /** Whether it feeds now; a generator only feeds while it runs. */
    protected boolean feeds() {
        return true;
    }

    @Override
    public void feed(Controller c) {
        if (feeds()) for (int i = 0; i < potentials.length; i++) c.feed(subBlocks.get(i), potentials[i]);
    }
}
