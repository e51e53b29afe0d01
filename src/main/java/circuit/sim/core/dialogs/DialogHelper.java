package circuit.sim.core.dialogs;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.obvaro.simurelayfree.Activities.ProjectActivity;
import com.obvaro.simurelayfree.R;

import circuit.sim.core.engine.ProjectFiles;
import circuit.sim.core.engine.Workspace;

/** The editor's dialogs; dialogOpen keeps a second one from opening over the first. */
public class DialogHelper {
    public final ProjectActivity activity;
    public final Workspace workspace;
    public boolean dialogOpen;

    public DialogHelper(ProjectActivity activity, Workspace workspace) {
        this.activity = activity;
        this.workspace = workspace;
    }

    public void showMessage(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    /** Asks for the project's name, then saves it under that name; the name is kept once its file is written. */
    public void askName(Workspace workspace) {
        EditText name = new EditText(activity);
        name.setSingleLine();
        if (workspace.projectName != null) name.setText(workspace.projectName);
        new AlertDialog.Builder(activity).setTitle("Project name").setView(name)
                .setPositiveButton(R.string.ok, (d, w) -> {
                    String text = name.getText().toString().trim();
                    // a file name holds no "/", and the "@"-joined header no "@"
                    if (text.isEmpty() || text.contains("/") || text.contains("@")) return;
                    String old = workspace.projectName;
                    workspace.projectName = text;
                    if (!ProjectFiles.write(workspace)) workspace.projectName = old;
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
