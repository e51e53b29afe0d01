package circuit.sim.core.parts.coils;

import android.graphics.Path;

import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.model.PrefixedElement;

/** A relay coil: energised by its two terminals, its contacts (same prefix and number) follow it. */
public class Coil extends PrefixedElement {
    private final String caption;

    protected Coil(String prefix, String caption) {
        super(prefix);
        this.caption = caption;
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawCoil(path, 0, 0, caption);
    }

    /** What the contacts see, given the coil's energy; an impulse coil keeps its own state. */
    protected boolean output(boolean energised) {
        return energised;
    }

    @Override
    public boolean update(Controller c, float dt) {
        boolean before = output;
        boolean now = powered();
        output = output(now);
        energised = now;
        return before != output;
    }
}
