package circuit.sim.core.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Yes on the exit dialog: leaves the editor for the main screen. */
public class ExitConfirmListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final AlertDialog dialog;

    public ExitConfirmListener(DialogHelper helper, AlertDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        helper.activity.navigateToMain();
    }
}
