/*
 * Handles OK on the comment dialog. It copies the edited text into the element's comment, shows
 * that comment in the given text view, closes the dialog and repaints the workspace.
 */
package circuit.sim.core.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import circuit.sim.core.model.Block;

/** OK on the comment dialog: the element keeps the text and shows it. */
public class CommentOkListener implements View.OnClickListener {
    private final DialogHelper helper;
    private final Block element;
    private final EditText edit;
    private final TextView shown;
    private final AlertDialog dialog;

    public CommentOkListener(DialogHelper helper, Block element, EditText edit, TextView shown, AlertDialog dialog) {
        this.helper = helper;
        this.element = element;
        this.edit = edit;
        this.shown = shown;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The comment is replaced outright, so an empty field leaves an empty comment; the view
        // then reads the text back from the element, so the two always agree.
        element.comment = edit.getText().toString();
        shown.setText(element.comment);
        dialog.dismiss();
        helper.workspace.touch.redraw();
    }
}
