/*
 * Reads and writes the light-theme flag in the private "settings" shared preferences. A missing
 * flag reads as light, and apply saves without waiting for the write to disk.
 */
package circuit.sim.core.engine;

import android.content.Context;

/** The settings kept between runs: the colour theme. */
public final class SettingsPrefs {
    private static final String FILE = "settings", LIGHT = "lightTheme";

    private SettingsPrefs() {
    }

    public static boolean isLightTheme(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(LIGHT, true);
    }

    public static void setLightTheme(Context context, boolean light) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(LIGHT, light).apply();
    }
}
