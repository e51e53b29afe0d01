/*
 * Robolectric tests of the editing screen. The main screen's button starts ProjectActivity, and
 * symbol buttons place elements on a 30-pixel grid. Taps and drags select, move or pan, and two
 * terminal taps make a wire. The toolbar commands checked here are Front, Back, Rotate, Delete,
 * Hold, View/Edit and the theme. Ui helpers send touches to the activity, and many asserts read
 * projectModel's touch state: the dragged block, the first junction, the view matrix and the
 * holding flag. pinch builds two-finger events by hand for the zoom gesture.
 */
package com.obvaro.simurelayfree;

import static com.obvaro.simurelayfree.Ui.at;
import static com.obvaro.simurelayfree.Ui.place;
import static com.obvaro.simurelayfree.Ui.t;
import static com.obvaro.simurelayfree.Ui.tap;
import static com.obvaro.simurelayfree.Ui.touch;
import static com.obvaro.simurelayfree.Ui.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.obvaro.simurelayfree.Activities.MainActivity;
import com.obvaro.simurelayfree.Activities.ProjectActivity;
import com.obvaro.simurelayfree.CustomViews.ElementView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import circuit.sim.core.engine.DisplayState;
import circuit.sim.core.engine.Palette;
import circuit.sim.core.engine.SettingsPrefs;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Junction;
import circuit.sim.core.parts.coils.CoilK;
import circuit.sim.core.parts.contacts.ContactNo;
import circuit.sim.core.parts.wiring.Link;
import circuit.sim.core.types.Rotation;
import circuit.sim.core.types.Theme;

/** The editor's start and editing jobs, through ProjectActivity as the program joins it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void mainButtonOpensEditorWithIconsAndEditBars() {
        // setup runs the lifecycle through resume, so the layout exists before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnNewProject).performClick();
        // The click only records the intent with the shadow, and the editor is then built from
        // that same intent, as the system would start it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), next.getComponent().getClassName());

        ProjectActivity a = Robolectric.buildActivity(ProjectActivity.class, next).setup().get();
        // Each icon has an outline by the time the editor has been set up.
        assertFalse(a.coilK.outline.isEmpty());
        assertFalse(a.horn.outline.isEmpty());
        assertTrue(a.coilK.enabled);
        // the free build's locked symbols and capture
        assertFalse(a.coilFlasher.enabled);
        assertFalse(a.contactDelayOffNcNo.enabled);
        assertFalse(a.captureButton.isEnabled());
        // Drawing a disabled button switches its stroke paint to Palette.disabledColor.
        a.coilFlasher.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        assertEquals(Palette.disabledColor, a.coilFlasher.strokePaint.getColor());
        // a symbol button laid out before it has an outline, then given a text line
        ElementView v = new ElementView(a, null);
        v.layout(0, 0, 64, 64);
        assertTrue(Float.isFinite(v.scale));
        Bitmap plain = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), text = plain.copy(Bitmap.Config.ARGB_8888, true);
        v.draw(new Canvas(plain));
        v.line1 = "K1";
        Canvas canvas = new Canvas(text);
        v.draw(canvas);
        // Each canvas save made while drawing must be restored, which leaves the count at 1, and
        // the text line must change the pixels.
        assertEquals(1, canvas.getSaveCount());
        assertFalse(plain.sameAs(text));
        assertEquals(View.VISIBLE, a.elementsToolbar.getVisibility());
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        assertEquals(View.GONE, a.stopButton.getVisibility());
        assertEquals(View.GONE, a.limitToolbarView.getVisibility());
    }

    @Test
    public void symbolButtonPlacesElementOnGridNearCentreAndItIsDrawn() {
        ProjectActivity a = Ui.open();
        Component coil = place(a, R.id.btnCoilK);
        assertTrue(coil instanceof CoilK);
        // Placing snaps the surface centre down to a multiple of 30; for example, a centre x of
        // 350 gives 350 - 350 % 30 = 330.
        int cx = a.surfaceView.getWidth() / 2, cy = a.surfaceView.getHeight() / 2;
        assertEquals(cx - cx % 30, coil.x);
        assertEquals(cy - cy % 30, coil.y);
        // the coil's box is drawn 40 right of its leads, 60 below its top terminal
        int background = a.projectModel.displayState.background();
        // Ui.pixel reads the rendered surface, so a point in the box differs from the background
        // and a point between the leads and the box does not.
        assertNotEquals(background, Ui.pixel(a, coil.x + 40, coil.y + 60));
        assertEquals(background, Ui.pixel(a, coil.x + 20, coil.y + 60));
    }

    @Test
    public void tapSelectsAndDragsOnGridAndEmptyGroundLetsGo() {
        ProjectActivity a = Ui.open();
        CoilK coil = at((CoilK) place(a, R.id.btnCoilK), 90, 90);
        // The point 100,150 lies on the coil placed at 90,90, so the coil is picked up and marked
        // held.
        touch(a, MotionEvent.ACTION_DOWN, 100, 150);
        assertSame(coil, a.projectModel.touch.draggedBlock);
        assertTrue(coil.held);
        // The drop point 215,250 rounds down to the grid point 210,240, which is where the coil
        // ends up.
        touch(a, MotionEvent.ACTION_MOVE, 215, 250);
        touch(a, MotionEvent.ACTION_UP, 215, 250);
        assertEquals(210, coil.x);
        assertEquals(240, coil.y);
        // the terminals went with it
        assertEquals(360, t(coil, 1).y);
        // Nothing lies at 600,20, so this tap lets go of the coil.
        tap(a, 600, 20);
        assertNull(a.projectModel.touch.draggedBlock);
        assertFalse(coil.held);
    }

    @Test
    public void dragOnEmptyGroundPansTheView() {
        ProjectActivity a = Ui.open();
        // A drag of 50,20 that starts on empty ground becomes exactly that translation in the view
        // matrix.
        touch(a, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a, MotionEvent.ACTION_MOVE, 150, 120);
        touch(a, MotionEvent.ACTION_UP, 150, 120);
        float[] v = new float[9];
        a.projectModel.touch.matrix.getValues(v);
        assertEquals(50, v[Matrix.MTRANS_X], 0.01);
        assertEquals(20, v[Matrix.MTRANS_Y], 0.01);
        // two fingers moving apart zoom in about their middle
        pinch(a, MotionEvent.ACTION_DOWN, 1, 0, 0);
        pinch(a, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 50, 10);
        // The spread grows from 50 to 150 over ten moves and is 160 at lift, so the finger gap
        // grows from 100 to 320, more than three times as wide; the check asks for more than 1.5.
        for (int i = 1; i <= 10; i++) pinch(a, MotionEvent.ACTION_MOVE, 2, 50 + 10 * i, 10 + 10 * i);
        pinch(a, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 160, 120);
        assertTrue(a.projectModel.touch.zoom() > 1.5);
        // The matrix is set back to the pan alone, so the next check does not depend on the zoom.
        a.projectModel.touch.matrix.reset();
        a.projectModel.touch.matrix.postTranslate(50, 20);
        // an element tapped in the panned view stays under the finger
        CoilK coil = at((CoilK) place(a, R.id.btnCoilK), 90, 90);
        // The screen point 145,115 maps back through the 50,20 pan to 95,95, which lies on the
        // coil; a touch down alone must not move it.
        touch(a, MotionEvent.ACTION_DOWN, 90 + 50 + 5, 90 + 20 + 5);
        assertEquals(90, coil.x);
        assertEquals(90, coil.y);
    }

    @Test
    public void twoTerminalTapsWireThemOnceAndTheSameTerminalTwiceCancels() {
        ProjectActivity a = Ui.open();
        Component coil = at(place(a, R.id.btnCoilK), 90, 90);
        Component contact = at(place(a, R.id.btnContactNO), 300, 90);
        Junction from = t(coil, 1), to = t(contact, 0);
        // The first terminal tap is remembered and highlighted; the second tap links the two
        // terminals and clears the highlight.
        tap(a, from);
        assertSame(from, a.projectModel.touch.firstJunction);
        assertTrue(from.highlighted);
        tap(a, to);
        assertEquals(1, from.links.size());
        assertSame(to, from.links.get(0).to);
        assertFalse(from.highlighted);
        // Wiring the same pair in reverse adds no second link, and tapping one terminal twice
        // cancels and leaves no link.
        wire(a, to, from);
        assertEquals(1, from.links.size());
        wire(a, t(contact, 1), t(contact, 1));
        assertTrue(t(contact, 1).links.isEmpty());
        assertNull(a.projectModel.touch.firstJunction);
        // The count is the two parts and one link, because links live in the same element list.
        assertEquals(3, a.projectModel.elements.size());
    }

    @Test
    public void deleteFrontBackRotateActOnTheSelection() {
        ProjectActivity a = Ui.open();
        Component coil = at(place(a, R.id.btnCoilK), 90, 90);
        Component contact = at(place(a, R.id.btnContactNO), 300, 90);
        wire(a, t(coil, 1), t(contact, 0));
        Link link = t(coil, 1).links.get(0);

        tap(a, 95, 150);
        // Front moves the selected coil to the last index, 2, and Back moves it to index 0.
        a.findViewById(R.id.btnFront).performClick();
        assertSame(coil, a.projectModel.elements.get(2));
        a.findViewById(R.id.btnBack).performClick();
        assertSame(coil, a.projectModel.elements.get(0));
        a.findViewById(R.id.btnRotate).performClick();
        assertEquals(Rotation.R90, ((CoilK) coil).rotation);
        // a quarter turn about the origin: the bottom terminal now stands left of it
        assertEquals(coil.x - 120, t(coil, 1).x);
        // Three more quarter turns make four in all, which brings the coil back to R0.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.btnRotate).performClick();
        assertEquals(Rotation.R0, ((CoilK) coil).rotation);

        // Deleting the coil also removes its wire, from the element list and from the contact's
        // terminal, and clears the selection.
        a.findViewById(R.id.btnDelete).performClick();
        assertFalse(a.projectModel.elements.contains(coil));
        assertFalse(a.projectModel.elements.contains(link));
        assertTrue(t(contact, 0).links.isEmpty());
        assertNull(a.projectModel.touch.draggedBlock);

        // a tap on a wire picks it, and Delete takes it away
        Component lamp = at(place(a, R.id.btnLamp), 90, 300);
        wire(a, t(contact, 1), t(lamp, 0));
        // The point 195,255 lies on the wire from contact terminal 1 to lamp terminal 0.
        tap(a, 195, 255);
        assertTrue(a.projectModel.touch.draggedBlock instanceof Link);
        a.findViewById(R.id.btnDelete).performClick();
        assertEquals(2, a.projectModel.elements.size());
        assertTrue(t(lamp, 0).links.isEmpty());

        // a wire begun on a deleted element's terminal ends nowhere
        tap(a, t(lamp, 1));
        tap(a, 95, 360);
        a.findViewById(R.id.btnDelete).performClick();
        tap(a, t(contact, 0));
        assertTrue(t(contact, 0).links.isEmpty());
        assertSame(t(contact, 0), a.projectModel.touch.firstJunction);
    }

    @Test
    public void holdKeepsBlocksStillUntilRelease() {
        ProjectActivity a = Ui.open();
        ContactNo contact = at((ContactNo) place(a, R.id.btnContactNO), 300, 90);
        tap(a, t(contact, 0));
        // Hold fixes every block in place, including the tapped terminal, and swaps the Hold
        // button for Release.
        a.findViewById(R.id.btnHold).performClick();
        assertTrue(a.projectModel.touch.holding);
        assertTrue(t(contact, 0).held);
        assertEquals(View.VISIBLE, a.releaseButton.getVisibility());
        assertEquals(View.GONE, a.holdButton.getVisibility());
        // while holding a tap on the block neither picks nor moves it
        touch(a, MotionEvent.ACTION_DOWN, 305, 200);
        assertNull(a.projectModel.touch.draggedBlock);
        assertEquals(90, contact.y);
        a.findViewById(R.id.btnRelease).performClick();
        assertFalse(a.projectModel.touch.holding);
        assertFalse(t(contact, 0).held);
        assertEquals(View.VISIBLE, a.holdButton.getVisibility());
    }

    @Test
    public void viewEditSwapBarsAndThemeChangesColoursAndIsKept() {
        ProjectActivity a = Ui.open();
        // View hides the element bar and shows the Edit button and the limit bar; Edit brings the
        // element bar back.
        a.findViewById(R.id.btnView).performClick();
        assertEquals(View.GONE, a.elementsToolbar.getVisibility());
        assertEquals(View.VISIBLE, a.editButton.getVisibility());
        assertEquals(View.VISIBLE, a.limitToolbarView.getVisibility());
        a.findViewById(R.id.btnEdit).performClick();
        assertEquals(View.VISIBLE, a.elementsToolbar.getVisibility());

        DisplayState d = a.projectModel.displayState;
        int light = d.background();
        a.findViewById(R.id.btnThemeDark).performClick();
        assertEquals(Theme.DARK, d.theme);
        assertNotEquals(light, d.background());
        assertEquals(View.VISIBLE, a.themeLightButton.getVisibility());
        // The theme is written to the settings, so a newly opened editor starts dark too, and the
        // symbol buttons redraw in their dark colour.
        assertFalse(SettingsPrefs.isLightTheme(a));
        assertEquals(a.coilK.darkColor, drawnStroke(a));
        assertEquals(Theme.DARK, Ui.open().projectModel.displayState.theme);
    }

    /** Fingers at 300 -/+ spread on a horizontal line through y 300; t is the time in steps of 10 ms. */
    private static void pinch(ProjectActivity a, int action, int fingers, int spread, int t) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits left of x 300 and finger 1 right of it, so the gap between them is
            // twice the spread.
            coords[i].x = 300 + (i == 0 ? -spread : spread);
            coords[i].y = 300;
        }
        // The down time is 0 and the event time is 10 ms times t; for pointer down and up, the
        // action also carries the pointer index.
        a.surfaceView.onTouchEvent(MotionEvent.obtain(0, 10L * t, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Draws the coil button onto a throwaway bitmap, so its stroke paint takes the current theme's
     * colour, then reads that colour.
     */
    private static int drawnStroke(ProjectActivity a) {
        a.coilK.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)));
        return a.coilK.strokePaint.getColor();
    }
}
