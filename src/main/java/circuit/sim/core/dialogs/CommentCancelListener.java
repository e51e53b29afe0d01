package circuit.sim.core.dialogs;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Cancel on the comment dialog: the comment stays as it was. */
public class CommentCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public CommentCancelListener(DialogHelper helper, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
