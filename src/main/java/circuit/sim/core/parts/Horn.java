/*
 * A sounding two-terminal load: while its terminals power it, Load.update marks it energised and
 * queues its horn sound with the controller on every update.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import com.obvaro.simurelayfree.R;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Horn. Sounds while energised. */
public class Horn extends Load {

    public Horn(Workspace workspace, int x, int y) {
        super("H", R.raw.horn);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The symbol shows the horn as active only while energised from the last update.
        painter.drawHorn(path, 0, 0, energised, true, null);
    }
}
