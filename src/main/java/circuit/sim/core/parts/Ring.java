/*
 * A sounding two-terminal load: while its terminals power it, Load.update marks it energised and
 * queues its ring sound with the controller on every update.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import com.obvaro.simurelayfree.R;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Bell. Sounds while energised. */
public class Ring extends Load {

    public Ring(Workspace workspace, int x, int y) {
        super("H", R.raw.ring);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The bell symbol is drawn active only while energised from the last update.
        painter.drawRing(path, 0, 0, energised, true, null);
    }
}
