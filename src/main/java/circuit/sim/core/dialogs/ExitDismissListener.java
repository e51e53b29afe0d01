package circuit.sim.core.dialogs;

import android.content.DialogInterface;

/** The exit dialog is gone: the next back may ask again. */
public class ExitDismissListener implements DialogInterface.OnDismissListener {
    private final DialogHelper helper;

    public ExitDismissListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        helper.dialogOpen = false;
    }
}
