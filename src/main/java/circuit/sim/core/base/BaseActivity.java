package circuit.sim.core.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens. This is the free build: the full version's features stay locked. */
public abstract class BaseActivity extends AppCompatActivity {

    public final boolean isFullVersion() {
        return false;
    }

    public abstract void navigateToMain();
}
