/*
 * Base for wiring elements: maxNumber is 0 and uniqueNumber false unless a subclass changes them,
 * and connect makes all terminals one node.
 */
package circuit.sim.core.parts.wiring;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.model.Driver;

/** A junction element: all its terminals are one node. */
public abstract class Wire extends Driver {
    protected Wire(int[][] places) {
        this.places = places;
        maxNumber = 0;
        uniqueNumber = false;
    }

    @Override
    public void connect(Controller c) {
        // Each terminal is joined to the first, so n terminals give n - 1 joins and a single
        // terminal gives none.
        for (int i = 1; i < subBlocks.size(); i++) c.join(subBlocks.get(0), subBlocks.get(i));
    }
}
