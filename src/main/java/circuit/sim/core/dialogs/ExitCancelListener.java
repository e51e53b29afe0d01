package circuit.sim.core.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** No on the exit dialog: closes it and stays. */
public class ExitCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public ExitCancelListener(DialogHelper helper, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
