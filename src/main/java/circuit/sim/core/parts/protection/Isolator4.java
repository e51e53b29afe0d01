/*
 * Four-pole isolator built on Toggle: it takes prefix Q and four poles, and draws through the same
 * four-pole painter as Fuse4 with the isolator type.
 */
package circuit.sim.core.parts.protection;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Toggle;
import circuit.sim.core.types.ElementType;

/** Isolator, four poles. Closed at rest; a tap in simulation opens it. */
public class Isolator4 extends Toggle {

    public Isolator4(Workspace workspace, int x, int y) {
        super("Q", Form.POLE4, true);
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        // Operating the part flips the operated != closedAtRest flag; the trailing argument is
        // false.
        painter.drawFourPole(path, 0, 0, operated != closedAtRest, ElementType.ISOLATOR, false);
    }
}
