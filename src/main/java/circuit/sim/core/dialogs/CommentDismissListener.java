package circuit.sim.core.dialogs;

import android.content.DialogInterface;

/** The comment dialog is gone: a tap on the comment may open it again. */
public class CommentDismissListener implements DialogInterface.OnDismissListener {
    private final DialogHelper helper;

    public CommentDismissListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        helper.dialogOpen = false;
    }
}
