/*
 * Holds the painter, the theme and two reusable paints the workspace draws with, and picks each
 * element's colour. The theme is read from the stored settings when this is built, and setTheme
 * writes it back. paint and textPaint reconfigure and return the same Paint objects on every call,
 * so a caller must finish with one before asking for the next.
 */
package circuit.sim.core.engine;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import circuit.sim.core.model.Block;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.types.Theme;

/** How the workspace is shown: painter, theme colours, and whether a capture is being framed. */
public class DisplayState {
    public static final int SELECTED = Color.rgb(30, 120, 230);
    public static final int ACTIVE = Color.rgb(230, 40, 30);

    public final SymbolPainter painter = new SymbolPainter();
    public Theme theme;
    public boolean capturing;
    private final Workspace workspace;
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DisplayState(Workspace workspace) {
        this.workspace = workspace;
        // With nothing stored, SettingsPrefs answers true, so a first run starts in the light
        // theme.
        theme = SettingsPrefs.isLightTheme(workspace.activity) ? Theme.LIGHT : Theme.DARK;
        stroke.setStrokeWidth(4);
        text.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /** Changes the theme, keeps it in the settings and repaints the symbol buttons. */
    public void setTheme(Theme theme) {
        this.theme = theme;
        SettingsPrefs.setLightTheme(workspace.activity, theme == Theme.LIGHT);
        View bar = workspace.activity.elementsToolbar;
        // Takes the toolbar as a ViewGroup whose first child is the row of symbol buttons; each
        // button is invalidated so it repaints in the new colours.
        ViewGroup row = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) row.getChildAt(i).invalidate();
    }

    public int background() {
        return theme == Theme.LIGHT ? Color.rgb(245, 245, 240) : Color.rgb(30, 36, 30);
    }

    public int foreground() {
        return theme == Theme.LIGHT ? Color.rgb(40, 40, 40) : Color.rgb(220, 230, 220);
    }

    /** Selected in blue, energised or operated in red, else the element's own colour. */
    public int colorOf(Component c) {
        // Order matters: a held element shows as selected even while energised, and colour index 0
        // uses the theme's foreground rather than the grey at Palette.COLORS[0].
        if (c instanceof Block && ((Block) c).held) return SELECTED;
        if (c instanceof Driver && (((Driver) c).output || ((Driver) c).energised)) return ACTIVE;
        return c.colorIndex == 0 ? foreground() : Palette.COLORS[c.colorIndex];
    }

    public Paint paint(int color, boolean fill) {
        stroke.setColor(color);
        stroke.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        return stroke;
    }

    public Paint textPaint(int size) {
        text.setTextSize(size);
        text.setColor(foreground());
        return text;
    }
}
