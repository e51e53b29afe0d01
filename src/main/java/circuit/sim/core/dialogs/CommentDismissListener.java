package circuit.sim.core.dialogs;

/** The comment dialog is gone: a tap on the comment may open it again. */
public class CommentDismissListener extends ExitDismissListener {

    public CommentDismissListener(DialogHelper helper) {
        super(helper);
    }
}
