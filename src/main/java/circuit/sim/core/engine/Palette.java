package circuit.sim.core.engine;

import android.graphics.Color;

/** Colours an element can be drawn in (index 0 follows the theme) and the colour of locked buttons. */
public final class Palette {
    public static final int[] COLORS = {
            Color.rgb(128, 128, 128), Color.rgb(30, 110, 220), Color.rgb(20, 150, 60), Color.rgb(150, 90, 30),
            Color.rgb(140, 60, 180), Color.rgb(0, 150, 160), Color.rgb(200, 160, 0), Color.rgb(220, 90, 140)};
    public static final int disabledColor = Color.rgb(150, 60, 60);

    private Palette() {
    }
}
