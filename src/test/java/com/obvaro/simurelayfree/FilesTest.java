/*
 * Robolectric tests of persistence. They cover saving through a name dialog into the app's files
 * directory and loading through the "load" extra. They also cover the instance-state bundle across
 * rotation and recreation, and the examples list that opens the shipped projects. Round trips are
 * checked by comparing the ProjectFiles.serialize output of the old and new models, and then a few
 * fields and a short simulation.
 */
package com.obvaro.simurelayfree;

import static com.obvaro.simurelayfree.Ui.put;
import static com.obvaro.simurelayfree.Ui.t;
import static com.obvaro.simurelayfree.Ui.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvaro.simurelayfree.Activities.MainActivity;
import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import circuit.sim.core.engine.ProjectFiles;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.model.Sensor;
import circuit.sim.core.parts.Motor3Ph;
import circuit.sim.core.parts.coils.CoilK;
import circuit.sim.core.parts.wiring.Link;
import circuit.sim.core.types.EditMode;
import circuit.sim.core.types.Rotation;

/** Save, load, the saved state, and the examples screen. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * Starts the editor the way the list rows do, with a project name in the "load" extra.
     */
    private static ProjectActivity load(String name) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("load", name);
        return Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
    }

    /**
     * Fills the dialog's only field and presses OK, then idles the main looper so the work posted
     * by the click has run before the checks.
     */
    private static void answerName(String name) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The field is the first child of the dialog's custom view container.
        EditText field = (EditText) ((android.view.ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        field.setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void saveAsksForANameOnceAndSaveAsAlways() throws Exception {
        ProjectActivity a = Ui.open();
        put(a, R.id.btnCoilK, 90, 90);
        // a name that can't be a file name or a header field, or whose file can't be written, is not kept
        for (String refused : new String[] {"pumps/north", "pump@2", "."}) {
            a.findViewById(R.id.btnSave).performClick();
            answerName(refused);
            // A refused name leaves the project unnamed, so the next Save asks again.
            assertNull(a.projectModel.projectName);
        }
        a.findViewById(R.id.btnSave).performClick();
        answerName("pump");
        File file = new File(a.getFilesDir(), "pump");
        // The file holds exactly the serialized model and nothing more.
        assertEquals(ProjectFiles.serialize(a.projectModel), new String(Files.readAllBytes(file.toPath())));
        assertEquals("Saved as pump", ShadowToast.getTextOfLatestToast());

        put(a, R.id.btnLamp, 300, 90);
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.btnSave).performClick();
        // Once the project has a name, Save writes straight away; the latest dialog is still the
        // earlier one.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Lamp"));
        // Save As always asks, and the project takes the new name.
        a.findViewById(R.id.btnSaveAs).performClick();
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        answerName("pump2");
        assertEquals("pump2", a.projectModel.projectName);
        assertTrue(new File(a.getFilesDir(), "pump2").exists());
    }

    @Test
    public void loadShowsWhatWasSavedAndSimulatesAsBefore() {
        ProjectActivity a = Ui.open();
        Driver l1 = put(a, R.id.btnSourceL1, 0, 0), n = put(a, R.id.btnSourceN, 600, 0);
        PairedElement contact = put(a, R.id.btnContactNO, 0, 180);
        CoilK coil = put(a, R.id.btnCoilK, 0, 420);
        // Pair 2 together with closed at rest gives the contact the first part label 31, which is
        // checked after loading.
        contact.select(2);
        contact.setClosedAtRest(true);
        coil.setRotation(Rotation.R90);
        // The comment contains an @, and it must come back unchanged.
        coil.comment = "main @ relay";
        wire(a, t(l1, 0), t(contact, 0));
        wire(a, t(contact, 1), t(coil, 0));
        wire(a, t(coil, 1), t(n, 0));
        // The zoom of 2 and view mode are saved along with the elements.
        a.projectModel.touch.matrix.setScale(2, 2);
        a.findViewById(R.id.btnView).performClick();
        a.projectModel.projectName = "saved";
        ProjectFiles.write(a.projectModel);

        // A new activity loads the file by name, and its model serializes exactly like the saved
        // one.
        ProjectActivity b = load("saved");
        assertEquals(ProjectFiles.serialize(a.projectModel), ProjectFiles.serialize(b.projectModel));
        assertEquals(EditMode.VIEW, b.projectModel.touch.editMode);
        assertEquals(2, b.projectModel.touch.zoom(), 0);
        CoilK coil2 = (CoilK) b.projectModel.elements.get(3);
        assertEquals(Rotation.R90, coil2.rotation);
        assertEquals("main @ relay", coil2.comment);
        assertEquals("31", ((PairedElement) b.projectModel.elements.get(2)).parts.get(0).label);
        b.findViewById(R.id.btnEdit).performClick();
        // The contact is closed at rest, so on Play it passes L1 to the coil and the coil
        // energises.
        b.findViewById(R.id.btnPlay).performClick();
        assertTrue(coil2.energised);
    }

    @Test
    public void savedStateHoldsTheSerializedProjectAndRotationKeepsTheActivity() {
        // Built without an intent, so the editor starts a new project.
        ActivityController<ProjectActivity> controller = Robolectric.buildActivity(ProjectActivity.class).setup();
        ProjectActivity a = controller.get();
        put(a, R.id.btnLamp, 90, 90);
        a.projectModel.projectName = "lamp";
        Bundle state = new Bundle();
        // The bundle carries the serialized project, its name and the state string "editing".
        controller.saveInstanceState(state);
        assertEquals(ProjectFiles.serialize(a.projectModel), state.getString("projectContent"));
        assertEquals("lamp", state.getString("projectName"));
        assertEquals("editing", state.getString("projectState"));
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity instance survives the orientation change and keeps its elements.
        controller.configurationChange(landscape);
        assertSame(a, controller.get());
        assertEquals(1, a.projectModel.elements.size());

        // a change the manifest doesn't take rebuilds the screen from the saved state
        Driver l1 = put(a, R.id.btnSourceL1, 300, 0);
        wire(a, t(l1, 0), t(a.projectModel.elements.get(0), 0));
        a.findViewById(R.id.btnView).performClick();
        a.projectModel.touch.matrix.setScale(2, 2);
        // recreate saves the state and builds a new activity from the bundle; the serialization
        // matches and the view-mode Edit button shows.
        ProjectActivity b = controller.recreate().get();
        assertNotSame(a, b);
        assertEquals(ProjectFiles.serialize(a.projectModel), ProjectFiles.serialize(b.projectModel));
        assertEquals(View.VISIBLE, b.editButton.getVisibility());
    }

    @Test
    public void examplesListOpensTheShippedExampleAndBackGoesToMain() {
        ActivityController<ExamplesActivity> controller = Robolectric.buildActivity(ExamplesActivity.class).setup();
        ExamplesActivity examples = controller.get();
        ListView list = examples.findViewById(R.id.listViewExample);
        assertEquals(5, list.getAdapter().getCount());
        // each row opens the example its info describes, and each example loads
        ProjectActivity a = null;
        for (int i = 0; i < 5; i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            String info = ((android.widget.TextView) row.findViewById(R.id.textViewInfo)).getText().toString();
            row.performClick();
            Intent open = shadowOf(examples).getNextStartedActivity();
            // Each row's info reads "info circuit " followed by more text, while the extra reads
            // "circuit" with the same text attached; the replace maps one onto the other.
            assertEquals(info.replace("info circuit ", "circuit"), open.getStringExtra("load"));
            ProjectActivity loaded = Robolectric.buildActivity(ProjectActivity.class, open).setup().get();
            // Every example ends its element list with a link.
            assertTrue(loaded.projectModel.elements.get(loaded.projectModel.elements.size() - 1) instanceof Link);
            if (i == 1) a = loaded;
        }
        // the motor example: Start keeps the contactor in and the motor runs
        assertEquals(21, a.projectModel.elements.size());
        a.findViewById(R.id.btnPlay).performClick();
        // Element 2 is the start sensor: it is on for one frame and then off for 0.2 s of frames,
        // and the motor at index 8 must still be turning CW.
        Sensor start = (Sensor) a.projectModel.elements.get(2);
        start.setOn(true);
        Ui.frame(a);
        start.setOn(false);
        Ui.frames(a, 0.2f);
        assertEquals("CW", ((Motor3Ph) a.projectModel.elements.get(8)).direction);

        // The Back key on the examples list starts MainActivity and finishes the list.
        examples.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(examples).getNextStartedActivity().getComponent().getClassName());
        assertTrue(examples.isFinishing());
    }
}
