package circuit.sim.core.dialogs;

import androidx.appcompat.app.AlertDialog;

/** Cancel on the comment dialog: closes it, the comment stays as it was. */
public class CommentCancelListener extends ExitCancelListener {

    public CommentCancelListener(DialogHelper helper, AlertDialog dialog) {
        super(helper, dialog);
    }
}
