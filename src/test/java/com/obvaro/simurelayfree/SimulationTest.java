/*
 * Drives the circuit editor with the touches a user would make. Elements are placed with their
 * toolbar buttons and moved, wires are drawn by tapping two terminals, Play switches to
 * simulation, and each frame call advances the solver one step. supply puts L1 and N on opposite
 * sides, fed hangs a load between them, and press holds a touch across frames. Tests read element
 * flags such as energised, latched, operated and output, or sample colours from a fresh drawing of
 * the workspace.
 */
package com.obvaro.simurelayfree;

import static com.obvaro.simurelayfree.Ui.frame;
import static com.obvaro.simurelayfree.Ui.frames;
import static com.obvaro.simurelayfree.Ui.put;
import static com.obvaro.simurelayfree.Ui.t;
import static com.obvaro.simurelayfree.Ui.tap;
import static com.obvaro.simurelayfree.Ui.touch;
import static com.obvaro.simurelayfree.Ui.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Collections;

import circuit.sim.core.engine.DisplayState;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Junction;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.model.Sensor;
import circuit.sim.core.parts.Lamp;
import circuit.sim.core.parts.Motor3Ph;
import circuit.sim.core.parts.MotorDc;
import circuit.sim.core.parts.coils.CoilK;
import circuit.sim.core.parts.contacts.SwitchNo;
import circuit.sim.core.parts.contacts.TimerControl;
import circuit.sim.core.parts.sources.AutoControl;
import circuit.sim.core.types.EditMode;
import circuit.sim.core.types.Label;

/** The simulation jobs, on circuits wired by taps as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimulationTest {
    /**
     * JUnit creates a new instance for each test, so every test starts with its own empty editor.
     * The lifecycle test builds a separate one because it needs the controller.
     */
    private final ProjectActivity a = Ui.open();

    /** L1 on the left, N on the right: a load at x is fed through the switching element sw (or straight when null). */
    private Junction l1, n;

    /**
     * Must run before fed or wire use l1 and n. Tapping a null junction throws a
     * NullPointerException when its coordinates are read.
     */
    private void supply() {
        l1 = t(put(a, R.id.btnSourceL1, 0, 0), 0);
        n = t(put(a, R.id.btnSourceN, 900, 0), 0);
    }

    /**
     * The load sits at y 420. With sw, the path runs from L1 to terminal 0 of sw, from terminal 1
     * of sw to terminal 0 of the load, and from terminal 1 of the load to N. T is inferred from
     * the caller, so a wrong type fails at the assignment.
     */
    private <T extends Component> T fed(int loadButton, int x, Component sw) {
        T load = put(a, loadButton, x, 420);
        if (sw == null) wire(a, l1, t(load, 0));
        else {
            wire(a, l1, t(sw, 0));
            wire(a, t(sw, 1), t(load, 0));
        }
        wire(a, t(load, 1), n);
        return load;
    }

    /**
     * Unlike tap, a frame runs after the press and again after the release, so the solver sees a
     * momentary button closed while it is held.
     */
    private void press(int x, int y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        frame(a);
        touch(a, MotionEvent.ACTION_UP, x, y);
        frame(a);
    }

    @Test
    public void playSolvesEveryFrameAndStopReturnsToRest() {
        supply();
        SwitchNo s = put(a, R.id.btnSwitchNO, 120, 180);
        Lamp lamp = fed(R.id.btnLamp, 120, s);
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(EditMode.SIMULATION, a.projectModel.touch.editMode);
        assertEquals(View.VISIBLE, a.stopButton.getVisibility());
        assertEquals(View.GONE, a.elementsToolbar.getVisibility());
        // Taps land 5 right of and 60 below the point an element was moved to, which hits its
        // symbol. Here that is the switch at (120, 180).
        tap(a, 125, 240);
        assertFalse(lamp.energised);
        // The tap changes only the switch; energised follows once a frame solves the circuit.
        frame(a);
        assertTrue(lamp.energised);
        a.findViewById(R.id.btnStop).performClick();
        assertEquals(EditMode.EDIT, a.projectModel.touch.editMode);
        assertFalse(s.latched);
        assertFalse(lamp.energised);
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
    }

    @Test
    public void startStopCircuitLatchesAndDropsAndShowsIt() {
        supply();
        Driver stop = put(a, R.id.btnButtonNC, 120, 60);
        Driver start = put(a, R.id.btnButtonNO, 120, 240);
        Driver hold = put(a, R.id.btnContactNO, 300, 240);
        CoilK coil = put(a, R.id.btnCoilK, 120, 420);
        Driver k1 = put(a, R.id.btnContactNO, 540, 240);
        Lamp lamp = put(a, R.id.btnLamp, 540, 420);
        // Stop is in series from L1. Start and hold sit in parallel after it, both feeding the
        // coil, and k1 switches the lamp on its own branch.
        wire(a, l1, t(stop, 0));
        wire(a, t(stop, 1), t(start, 0));
        wire(a, t(stop, 1), t(hold, 0));
        wire(a, t(start, 1), t(coil, 0));
        wire(a, t(hold, 1), t(coil, 0));
        wire(a, t(coil, 1), n);
        wire(a, l1, t(k1, 0));
        wire(a, t(k1, 1), t(lamp, 0));
        wire(a, t(lamp, 1), n);
        a.findViewById(R.id.btnPlay).performClick();
        assertFalse(coil.energised);
        press(125, 300);
        assertTrue(coil.energised);
        assertTrue(lamp.energised);
        // While the lamp is lit, the point 25 right of and 60 below it is drawn in
        // DisplayState.ACTIVE.
        assertEquals(DisplayState.ACTIVE, Ui.pixel(a, 540 + 25, 420 + 60));
        // The normally closed stop at (120, 60) feeds both start and hold, so opening it leaves
        // the coil off after release.
        press(125, 120);
        assertFalse(coil.energised);
        assertFalse(lamp.energised);
    }

    @Test
    public void tapsSwitchLatchPressMomentaryAndOpenThePositionBar() {
        supply();
        SwitchNo s = put(a, R.id.btnSwitchNO, 120, 180);
        Sensor limit = put(a, R.id.btnLimitNO, 360, 180);
        TimerControl timer = put(a, R.id.btnSwitchC_3P, 600, 60);
        Lamp lamp = put(a, R.id.btnLamp, 660, 420);
        wire(a, l1, t(timer, 0));
        wire(a, t(timer, 3), t(lamp, 0));
        wire(a, t(lamp, 1), n);
        a.findViewById(R.id.btnPlay).performClick();
        tap(a, 125, 240);
        assertTrue(s.latched);
        tap(a, 125, 240);
        assertFalse(s.latched);
        // The limit sensor is operated only while the finger is down; the up event itself releases
        // it, with no frame needed.
        touch(a, MotionEvent.ACTION_DOWN, 365, 240);
        assertTrue(limit.operated);
        touch(a, MotionEvent.ACTION_UP, 365, 240);
        assertFalse(limit.operated);

        tap(a, 600, 100);
        assertEquals(View.VISIBLE, a.switch3pToolbar.getVisibility());
        assertEquals("III", a.pos3Toggle.getTextOn());
        assertTrue(a.pos1Toggle.isChecked());
        // Choosing III moves the timer at once, but the lamp on terminal 3 lights only after a
        // frame; position II leaves it dark.
        a.onButtonPosition(a.pos3Toggle);
        assertEquals(Label.III, timer.position());
        assertTrue(a.pos3Toggle.isChecked());
        frame(a);
        assertTrue(lamp.energised);
        a.onButtonPosition(a.pos2Toggle);
        frame(a);
        assertFalse(lamp.energised);

        tap(a, 600, 800);
        assertNull(a.selectedElement);
        AutoControl generator = put(a, R.id.btnGenerator3, 0, 600);
        tap(a, 60, 640);
        assertEquals("AUT", a.pos1Toggle.getTextOn());
        assertTrue(a.pos3Toggle.isChecked());
        a.onButtonPosition(a.pos2Toggle);
        assertEquals(Label.ON, generator.position());
        // Reselecting the timer points the bar back at it, so the same toggle now sets Label.II
        // rather than the generator's Label.ON.
        tap(a, 600, 100);
        a.onButtonPosition(a.pos2Toggle);
        assertEquals(Label.II, timer.position());
    }

    @Test
    public void timedContactsFlasherAndImpulseCoilFollowTheClock() {
        supply();
        SwitchNo s = put(a, R.id.btnSwitchNO, 120, 180);
        Driver timer = fed(R.id.btnCoilOnOff, 120, s);
        Driver delayOn = put(a, R.id.btnContactDelayOnNO, 300, 180);
        Lamp onLamp = fed(R.id.btnLamp, 300, delayOn);
        Driver delayOff = put(a, R.id.btnContactDelayOffNO, 420, 180);
        Lamp offLamp = fed(R.id.btnLamp, 420, delayOff);
        SwitchNo s2 = put(a, R.id.btnSwitchNO, 540, 180);
        Driver flasher = fed(R.id.btnCoilFlasher, 540, s2);
        Driver impulse = fed(R.id.btnImpulseCoil, 660, put(a, R.id.btnButtonNO, 660, 180));
        assertEquals("KT1", timer.prefix + timer.label);
        assertEquals("KT1", delayOn.prefix + delayOn.label);
        a.findViewById(R.id.btnPlay).performClick();

        tap(a, 125, 240);
        // frames runs one frame per RenderThread.FRAME until the seconds pass, so 2.8 s plus 0.4 s
        // brackets the delay. The on-delay lamp is dark at 2.8 s and lit by 3.2 s, while the
        // off-delay lamp is already lit.
        frames(a, 2.8f);
        assertFalse(onLamp.energised);
        assertTrue(offLamp.energised);
        frames(a, 0.4f);
        assertTrue(onLamp.energised);
        tap(a, 125, 240);
        frame(a);
        assertFalse(onLamp.energised);
        frames(a, 2.8f);
        assertTrue(offLamp.energised);
        frames(a, 0.4f);
        assertFalse(offLamp.energised);

        // After its switch closes, the flasher reads on at 0.5 s, off at 1.5 s and on again at 2.5
        // s.
        tap(a, 545, 240);
        frames(a, 0.5f);
        assertTrue(flasher.output);
        frames(a, 1f);
        assertFalse(flasher.output);
        frames(a, 1f);
        assertTrue(flasher.output);

        // Each press toggles the impulse coil. The first press turns it on, it stays on for a
        // further second with no input, and the second press turns it off.
        press(665, 240);
        assertTrue(impulse.output);
        frames(a, 1f);
        assertTrue(impulse.output);
        press(665, 240);
        assertFalse(impulse.output);
    }

    @Test
    public void motorsRunByPhaseOrderAndPolarityAndProtectionCuts() {
        Driver three = put(a, R.id.btnSourceL1L2L3, 0, 0);
        Motor3Ph motor = put(a, R.id.btnMotor3Ph, 0, 420);
        Driver fuses = put(a, R.id.btnFuse3, 0, 180);
        for (int i = 0; i < 3; i++) {
            // Phase i enters fuse terminal 2i and leaves by 2i + 1. For i = 1 that is fuse
            // terminals 2 and 3, then motor terminal 1.
            wire(a, t(three, i), t(fuses, 2 * i));
            wire(a, t(fuses, 2 * i + 1), t(motor, i));
        }
        Driver relay = put(a, R.id.btnPhaseFailure, 300, 420);
        // The relay sees all three phases directly, not through the fuses. Its output is on with
        // all three connected and off after one is detached.
        for (int i = 0; i < 3; i++) wire(a, t(three, i), t(relay, i));
        Driver dc = put(a, R.id.btnPowerSupply, 600, 0);
        MotorDc dcMotor = put(a, R.id.btnMotorDC, 600, 420);
        wire(a, t(dc, 1), t(dcMotor, 0));
        wire(a, t(dc, 0), t(dcMotor, 1));
        a.findViewById(R.id.btnPlay).performClick();
        assertTrue(motor.energised);
        assertEquals("CW", motor.direction);
        assertTrue(relay.output);
        assertTrue(dcMotor.energised);
        assertEquals("CCW", dcMotor.direction);

        // a tap opens the fuse of L2: the motor stops
        tap(a, 65, 240);
        frame(a);
        assertFalse(motor.energised);
        tap(a, 65, 240);
        frame(a);
        assertTrue(motor.energised);

        a.findViewById(R.id.btnStop).performClick();
        assertNull(motor.direction);
        // L2 and L3 swapped: the other way round; a phase lost: the relay drops
        t(motor, 1).links.get(0).detach();
        t(motor, 2).links.get(0).detach();
        wire(a, t(fuses, 3), t(motor, 2));
        wire(a, t(fuses, 5), t(motor, 1));
        t(relay, 2).links.get(0).detach();
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals("CCW", motor.direction);
        assertFalse(relay.output);
    }

    @Test
    public void soundersSoundWhileEnergisedAndLifecyclePausesTheThread() {
        ActivityController<ProjectActivity> controller = Robolectric.buildActivity(ProjectActivity.class).setup();
        ProjectActivity b = controller.get();
        Driver l = put(b, R.id.btnSourceL1, 0, 0), nn = put(b, R.id.btnSourceN, 300, 0);
        Driver s = put(b, R.id.btnSwitchNO, 0, 150);
        Driver bell = put(b, R.id.btnRing, 0, 330);
        wire(b, t(l, 0), t(s, 0));
        wire(b, t(s, 1), t(bell, 0));
        wire(b, t(bell, 1), t(nn, 0));
        b.findViewById(R.id.btnPlay).performClick();

        // no frame runs while paused
        controller.pause();
        assertTrue(b.projectModel.renderThread.paused);
        // The tap latches the switch at (0, 150) even while paused; only the solve waits, so the
        // bell stays off until a frame runs after resume.
        tap(b, 5, 210);
        frame(b);
        assertFalse(bell.energised);
        controller.resume();
        assertFalse(b.projectModel.renderThread.paused);
        frame(b);
        assertTrue(bell.energised);
        ShadowSoundPool pool = shadowOf(b.projectModel.soundPlayer.pool);
        assertTrue(pool.wasResourcePlayed(R.raw.ring));
        b.finish();
        controller.pause();
        assertFalse(b.projectModel.renderThread.isAlive());
        // the sound ended with the thread: sounding again starts it anew
        b.projectModel.soundPlayer.play(Collections.singleton(R.raw.ring));
        // The count is two: the playback the energised bell started and the one just requested.
        assertEquals(2, pool.getResourcePlaybacks(R.raw.ring).size());
    }

    @Test
    public void symbolsAreDrawnInTheirStateAndAsTheirButtonsShowThem() {
        supply();
        Driver isolator = put(a, R.id.btnIsolator1, 120, 180);
        put(a, R.id.btnContactor2, 360, 180);
        fed(R.id.btnCoilKM, 360, null);
        put(a, R.id.btnCoilOnOff, 600, 180);
        put(a, R.id.btnImpulseCoil, 780, 180);
        // pixel fills its bitmap with this colour before drawing, so a pixel equal to it means
        // nothing was drawn there.
        int background = a.projectModel.displayState.background();
        // the on/off timer coil's box is 100 wide; the impulse coil's stepped line starts 30 right of its leads
        assertNotEquals(background, Ui.pixel(a, 600 + 50, 180 + 50));
        assertNotEquals(background, Ui.pixel(a, 780 + 28, 180 + 50));
        // an open blade passes 17 left of its pole, 52 below its top
        assertEquals(background, Ui.pixel(a, 120 - 17, 180 + 52));
        // At this offset the contactor at (360, 180) shows a stroke in edit mode and none once
        // simulation runs. The isolator shows nothing there until it is operated.
        assertNotEquals(background, Ui.pixel(a, 360 - 17, 180 + 52));
        a.findViewById(R.id.btnPlay).performClick();
        assertEquals(background, Ui.pixel(a, 360 - 17, 180 + 52));
        tap(a, 125, 240);
        assertTrue(((PairedElement) isolator).operated);
        assertNotEquals(background, Ui.pixel(a, 120 - 17, 180 + 52));
    }
}
