package circuit.sim.core.parts.contacts;

import android.graphics.Path;

import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.Sensor;

/** Push button changeover: closed only while pressed. */
public class ButtonCCo extends Sensor {

    public ButtonCCo() {
        super("S", Form.CO, false);
    }

    public ButtonCCo(Workspace workspace, int x, int y) {
        this();
        place(workspace, x, y);
    }

    @Override
    protected void symbol(SymbolPainter painter, Path path) {
        painter.drawButtonCCo(path, 0, 0);
    }
}
