/*
 * STAND-IN, not the real thing: the editor starts an interstitial ad service here. Ad services are
 * not rebuilt; this stand-in shows no ad and makes no network call, so the editor simply runs.
 */
package circuit.sim.core.engine;

import android.app.Activity;

public class InterstitialManager {

    public InterstitialManager(Activity activity, boolean enabled) {
    }

    /** Would show an ad on the editor's start: nothing to show here. */
    public void start() {
    }
}
