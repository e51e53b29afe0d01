/*
 * Robolectric tests of the builder panel. Each test opens the editor with Ui.open and places
 * elements with Ui.put. It selects one by tapping it and pressing Build, picks the radio for the
 * property to change, then presses the left and right step buttons and reads the element's fields
 * and the panel's views. The panel follows later taps to other elements, and it closes on a tap on
 * empty ground or when its element is deleted. The comment dialog edits the panel's element and
 * stores the text only on OK.
 */
package com.obvaro.simurelayfree;

import static com.obvaro.simurelayfree.Ui.put;
import static com.obvaro.simurelayfree.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import circuit.sim.core.engine.Palette;
import circuit.sim.core.engine.Selector;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.model.Text;
import circuit.sim.core.parts.coils.CoilK;

/** The builder panel and the comment dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuilderTest {
    /**
     * JUnit makes a new instance for each test, so every test starts from a fresh editor; panel is
     * that activity's builder Selector.
     */
    private final ProjectActivity a = Ui.open();
    private final Selector panel = a.builderPanel;

    /**
     * Calls the activity's step handler directly with the right or left button view, once for each
     * of the given times.
     */
    private void step(boolean right, int times) {
        for (int i = 0; i < times; i++) a.onClickBuildLeftRight(a.findViewById(right ? R.id.btnBuildRight : R.id.btnBuildLeft));
    }

    /**
     * The tap selects the element under (x, y), Build opens the panel for it, and the radio
     * chooses which property the step buttons change.
     */
    private void build(int x, int y, int radio) {
        tap(a, x, y);
        a.findViewById(R.id.btnBuild).performClick();
        a.findViewById(radio).performClick();
    }

    @Test
    public void buildShowsTheRadiosOfTheSelectionAndFollowsTaps() {
        CoilK coil = put(a, R.id.btnCoilK, 90, 90);
        PairedElement contact = put(a, R.id.btnContactDelayOnNO, 300, 90);
        build(95, 150, R.id.radioNumber);
        assertEquals(View.VISIBLE, panel.panel.getVisibility());
        assertSame(coil, panel.element);
        assertEquals("1", panel.valueText.getText().toString());
        assertEquals(View.GONE, panel.pairRadio.getVisibility());
        assertEquals(View.GONE, panel.sizeRadio.getVisibility());
        // The delayed contact brings up the pair and delay radios, but not the on-time radio,
        // which only the flasher below uses.
        tap(a, 305, 150);
        assertSame(contact, panel.element);
        assertEquals(View.VISIBLE, panel.pairRadio.getVisibility());
        assertEquals(View.VISIBLE, panel.delayRadio.getVisibility());
        assertEquals(View.GONE, panel.onTimeRadio.getVisibility());
        // A point far from both elements counts as empty ground and closes the panel.
        tap(a, 700, 500);
        assertEquals(View.GONE, panel.panel.getVisibility());
        assertNull(panel.element);
    }

    @Test
    public void numberStepsWrapsSkipsUsedAndRelinksContacts() {
        put(a, R.id.btnCoilK, 300, 90);
        CoilK coil = put(a, R.id.btnCoilK, 90, 90);
        Driver contact = put(a, R.id.btnContactNO, 500, 90);
        // Labelling the contact 2 and relinking makes the second coil its leader, so that coil
        // starts with the number 2.
        contact.setLabel("2");
        a.projectModel.controller.updateLinks();
        assertSame(coil, contact.leader);
        build(95, 150, R.id.radioNumber);
        // Renumbering the coil to 3 unlinks the contact, which still carries 2.
        step(true, 1);
        assertEquals("3", coil.label);
        assertNull(contact.leader);
        // 1 is used by the other coil: down from 3 goes to 2, then past 1 to 99, and up again past 1
        step(false, 2);
        assertEquals("99", coil.label);
        step(true, 1);
        assertEquals("2", coil.label);
        // Play relinks the elements, so the contact follows the coil again now that the coil is
        // back at 2.
        a.findViewById(R.id.btnPlay).performClick();
        assertSame(coil, contact.leader);
    }

    @Test
    public void prefixPairDelayTimesAndColourStepAndWrap() {
        PairedElement contact = put(a, R.id.btnContactDelayOnNO, 90, 90);
        build(95, 150, R.id.radioPrefix);
        step(true, 1);
        assertEquals("S", contact.prefix);
        // Prefixes wrap around their list: one step right gave S, and five steps left from there
        // give M.
        step(false, 5);
        assertEquals("M", contact.prefix);
        a.findViewById(R.id.radioPair).performClick();
        step(false, 1);
        // The panel shows both numbers of the pair, two spaces apart, and the first part's label
        // follows the chosen pair.
        assertEquals("47  48", panel.valueText.getText().toString());
        assertEquals("47", contact.parts.get(0).label);
        step(true, 1);
        assertEquals("17", contact.parts.get(0).label);
        a.findViewById(R.id.radioDelay).performClick();
        // The delay wraps at both ends: three steps left reach 60, and one step right from 60
        // gives 1.
        step(false, 3);
        assertEquals(60, contact.delay);
        step(true, 1);
        assertEquals(1, contact.delay);
        a.findViewById(R.id.radioColor).performClick();
        step(false, 1);
        // One step left reaches the last palette index, so the colour index wraps at the ends of
        // Palette.COLORS.
        assertEquals(Palette.COLORS.length - 1, contact.colorIndex);

        Driver flasher = put(a, R.id.btnCoilFlasher, 400, 90);
        // On time and off time have their own radios: two steps right give an on time of 3, and
        // one step left on the off-time radio gives 60. The value field shows only the chosen
        // radio's value.
        build(405, 150, R.id.radioOnTime);
        step(true, 2);
        a.findViewById(R.id.radioOffTime).performClick();
        step(false, 1);
        assertEquals(3, flasher.onTime);
        assertEquals(60, flasher.offTime);
        assertEquals("60", panel.valueText.getText().toString());
    }

    @Test
    public void textSizeStepsByTwoAndWraps() {
        Text text = (Text) Ui.place(a, R.id.btnText);
        text.moveTo(90, 90);
        // The tap at 100,80 falls inside the text's box, which is placed at 90,90.
        build(100, 80, R.id.radioSize);
        assertSame(text, panel.element);
        step(true, 1);
        // The text's label holds its size, which steps by two and wraps between 100 and 10 in both
        // directions.
        assertEquals("42", text.label);
        text.setLabel("100");
        step(true, 1);
        assertEquals("10", text.label);
        step(false, 1);
        assertEquals("100", panel.valueText.getText().toString());
    }

    @Test
    public void openClosedToggleChangesTheContactKind() {
        PairedElement contact = put(a, R.id.btnContactNO, 90, 90);
        build(95, 150, R.id.radioPair);
        assertEquals(View.VISIBLE, panel.openClosedToggle.getVisibility());
        // Each toggle flips the rest state, and the first part is renumbered with it, 13 for open
        // and 11 for closed.
        panel.openClosedToggle.performClick();
        assertTrue(contact.closedAtRest);
        assertEquals("11", contact.parts.get(0).label);
        panel.openClosedToggle.performClick();
        assertFalse(contact.closedAtRest);
        assertEquals("13", contact.parts.get(0).label);
    }

    @Test
    public void commentFieldEditsThePanelsElementAndDeletingItClosesThePanel() {
        CoilK k2 = put(a, R.id.btnCoilK, 90, 90);
        CoilK k3 = put(a, R.id.btnCoilK, 300, 90);
        build(95, 150, R.id.radioNumber);
        // The selection still follows taps in view mode, so the panel moves to K3.
        a.findViewById(R.id.btnView).performClick();
        tap(a, 305, 150);
        assertSame(k3, panel.element);
        a.findViewById(R.id.textViewElementComment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextContent2)).setText("K3");
        dialog.findViewById(R.id.btnOk2).performClick();
        assertEquals("K3", k3.comment);
        // Only the panel's element takes the text; the other coil keeps its empty comment.
        assertEquals("", k2.comment);

        // Back in edit mode, deleting the selected coil leaves the panel with no element, so it
        // closes.
        a.findViewById(R.id.btnEdit).performClick();
        tap(a, 95, 150);
        a.findViewById(R.id.btnDelete).performClick();
        assertEquals(View.GONE, panel.panel.getVisibility());
        assertNull(panel.element);
    }

    @Test
    public void commentDialogStoresOnOkKeepsOnCancelAndOpensOnce() {
        Driver coil = put(a, R.id.btnCoilK, 90, 90);
        build(95, 150, R.id.radioNumber);
        View field = a.findViewById(R.id.textViewElementComment);
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second click while the dialog is up opens no new dialog.
        field.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.editTextContent2)).setText("main relay");
        dialog.findViewById(R.id.btnOk2).performClick();
        assertEquals("main relay", coil.comment);
        assertEquals("main relay", panel.commentText.getText().toString());

        // Reopening fills the field with the stored comment; Cancel drops the edit and closes the
        // dialog.
        field.performClick();
        dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.editTextContent2);
        assertEquals("main relay", edit.getText().toString());
        edit.setText("other");
        dialog.findViewById(R.id.btnCancel2).performClick();
        assertEquals("main relay", coil.comment);
        assertFalse(dialog.isShowing());
    }
}
