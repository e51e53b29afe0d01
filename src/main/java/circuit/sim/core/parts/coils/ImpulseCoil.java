package circuit.sim.core.parts.coils;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;

/** Impulse relay coil: each pulse toggles its contacts. */
public class ImpulseCoil extends Coil {

    public ImpulseCoil(Workspace workspace, int x, int y) {
        super("K", null);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawImpulseCoil(path, 0, 0);
    }

    @Override
    protected boolean output(boolean energised) {
        // a pulse starts when the coil was not energised before
        return energised && !this.energised ? !output : output;
    }
}
