/*
 * A sounding two-terminal load: while its terminals power it, Load.update marks it energised and
 * queues its buzzer sound with the controller on every update.
 */
package circuit.sim.core.parts;

import android.graphics.Path;

import com.obvaro.simurelayfree.R;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Buzzer. Sounds while energised. */
public class Buzzer extends Load {

    public Buzzer(Workspace workspace, int x, int y) {
        super("H", R.raw.buzzer);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // The symbol is drawn active only while energised, so it follows the last update.
        painter.drawBuzzer(path, 0, 0, energised, true, null);
    }
}
