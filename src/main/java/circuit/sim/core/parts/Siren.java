/*
 * A sounding two-terminal load: while its terminals power it, Load.update marks it energised and
 * queues its siren sound with the controller on every update.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import com.obvaro.simurelayfree.R;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Siren. Sounds while energised. */
public class Siren extends Load {

    public Siren(Workspace workspace, int x, int y) {
        super("H", R.raw.siren);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The siren symbol is drawn active only while energised from the last update.
        painter.drawSiren(path, 0, 0, energised, true, null);
    }
}
