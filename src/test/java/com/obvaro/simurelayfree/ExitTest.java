/*
 * Robolectric tests of leaving the editor, each on a fresh editor from Ui.open. Back raises a
 * single exit dialog, whose Yes starts MainActivity and finishes the editor. Back during capture
 * only ends the capture, and the capture command in this build only shows a message.
 * onActivityResult writes the schematic as a JPEG to the content URI it is given.
 */
package com.obvaro.simurelayfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obvaro.simurelayfree.Activities.MainActivity;
import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import circuit.sim.core.model.Driver;

/** Leaving the editor, the free build's capture, and the export behind it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own editor.
     */
    private final ProjectActivity a = Ui.open();

    @Test
    public void backAsksOnceAndYesGoesToMain() {
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.exit_title), ((TextView) dialog.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals(a.getString(R.string.yes), ((TextView) dialog.findViewById(R.id.btnOk)).getText().toString());
        // A second Back while the dialog shows reuses that dialog.
        a.onBackPressed();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // Cancel closes the dialog and the editor stays open.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWhileCapturingLeavesCaptureWithoutTheDialog() {
        // Capture is switched on directly, since its button is disabled here, and updateToolbars
        // then shows the Done button.
        a.projectModel.displayState.capturing = true;
        a.updateToolbars();
        assertEquals(View.VISIBLE, a.doneButton.getVisibility());
        // Back only ends the capture and brings back the Play bar; no dialog is made.
        a.onBackPressed();
        assertFalse(a.projectModel.displayState.capturing);
        assertEquals(View.GONE, a.doneButton.getVisibility());
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void captureInTheFreeBuildOnlySaysSo() {
        assertFalse(a.isFullVersion());
        assertFalse(a.captureButton.isEnabled());
        // Calling the handler directly gets past the disabled button, to show that it only
        // explains.
        a.onButtonCommand(a.captureButton);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("This feature is only available in the full version",
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertFalse(a.projectModel.displayState.capturing);
        assertEquals(View.GONE, a.doneButton.getVisibility());
    }

    @Test
    public void exportWritesTheSchematicAsJpegAndACancelWritesNothing() {
        Driver coil = Ui.put(a, R.id.btnCoilK, 90, 90);
        // Wiring the coil's two terminals together gives the export a link as well as a part.
        Ui.wire(a, Ui.t(coil, 0), Ui.t(coil, 1));
        Uri uri = Uri.parse("content://documents/schematic_.jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to the activity when it opens the URI for writing.
        shadowOf(a.getContentResolver()).registerOutputStream(uri, out);
        // A cancelled result writes nothing, even when a URI is present.
        a.onActivityResult(0, Activity.RESULT_CANCELED, new Intent().setData(uri));
        assertEquals(0, out.size());
        a.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(uri));
        byte[] jpeg = out.toByteArray();
        // The output must begin with the JPEG start marker and decode as an image.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // the coil's box (80 wide) and leads (120 tall) within a 40 margin
        assertEquals(80 + 80, image.getWidth(), 2);
        assertEquals(120 + 80, image.getHeight(), 2);
    }
}
