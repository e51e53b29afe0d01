/*
 * A silent two-terminal load whose symbol is lit while its terminals power it.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Signal lamp. */
public class Lamp extends Load {

    public Lamp(Workspace workspace, int x, int y) {
        // A sound id of 0 makes Load.update skip the sounds queue.
        super("H", 0);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawLamp(path, 0, 0, energised, true, null, false);
    }
}
