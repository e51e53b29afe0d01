package circuit.sim.core.model;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.types.Label;

/**
 * Base of the three-position selector switches: the common terminal (0) is joined to the output
 * that the position names; outputs lists the positions terminal by terminal from 1.
 */
public abstract class Ground extends Driver {
    public Label position;
    protected final Label[] outputs;
    private final Label rest;

    protected Ground(Label rest, Label... outputs) {
        this.rest = rest;
        this.position = rest;
        this.outputs = outputs;
        prefix = "S";
    }

    @Override
    public Label position() {
        return position;
    }

    @Override
    public void setPosition(Label position) {
        this.position = position;
    }

    @Override
    public void connect(Controller c) {
        for (int i = 0; i < outputs.length; i++) if (outputs[i] == position) c.join(subBlocks.get(0), subBlocks.get(i + 1));
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = output;
        output = position != rest;
        return before != output;
    }

    @Override
    public void reset() {
        super.reset();
        position = rest;
    }
}
