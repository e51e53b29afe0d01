/*
 * Answers the activity result for request 0 by drawing the schematic into a bitmap and writing it
 * to the returned URI as a JPEG at quality 90. The image size is the union of the drivers' boxes
 * and the texts' bounds, plus MARGIN on each side. The canvas is shifted so that the union's
 * top-left corner lands at (MARGIN, MARGIN).
 */
package circuit.sim.core.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.content.Intent;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import java.io.IOException;
import java.io.OutputStream;

import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Text;

/** Writes the whole schematic as a JPEG image to the document the user chose (request 0). */
public class Exporter {
    private static final int MARGIN = 40;
    public final ProjectActivity activity;
    private final Workspace workspace;

    public Exporter(ProjectActivity activity, Workspace workspace) {
        this.activity = activity;
        this.workspace = workspace;
    }

    public void onResult(int requestCode, int resultCode, Intent data) throws IOException {
        // Any other request, a cancelled pick or a missing URI returns without drawing anything.
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        RectF bounds = new RectF();
        for (Component c : workspace.elements) {
            // a wire ends on terminals, which lie in their devices' boxes
            if (c instanceof Driver) bounds.union(((Driver) c).box);
            else if (c instanceof Text) bounds.union(new RectF(((Text) c).bounds()));
        }
        Bitmap bitmap = Bitmap.createBitmap((int) bounds.width() + 2 * MARGIN, (int) bounds.height() + 2 * MARGIN, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(workspace.displayState.background());
        // Example: bounds whose top-left is (100, 50) translate by (-60, -10), which puts that
        // corner 40 pixels in from both image edges.
        canvas.translate(MARGIN - bounds.left, MARGIN - bounds.top);
        workspace.draw(canvas);
        try (OutputStream out = activity.getContentResolver().openOutputStream(data.getData())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
