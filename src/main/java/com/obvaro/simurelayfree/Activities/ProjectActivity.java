/*
 * Drives the circuit editor screen: it binds the layout's toolbars and palette buttons, builds one
 * Workspace holding the schematic, touch state, controller and render thread, and routes taps to
 * it. Palette buttons place a new part at the grid point under the screen centre. Command buttons
 * switch between edit, view and simulation modes or act on the dragged block. Selector buttons
 * step the label, prefix, pairing, timing, colour or text size of the part shown in the builder
 * panel. updateToolbars derives button visibility from the capture flag and edit mode, and most
 * handlers end by clearing the position-bar selection and redrawing through the touch state. The
 * lifecycle methods pause, wake or stop the render thread and its sound player, and save or
 * restore the schematic as serialised text whose first line is an @-separated header.
 */
package com.obvaro.simurelayfree.Activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.TooltipCompat;

import circuit.sim.core.base.BaseActivity;
import circuit.sim.core.dialogs.CommentCancelListener;
import circuit.sim.core.dialogs.CommentDismissListener;
import circuit.sim.core.dialogs.CommentOkListener;
import circuit.sim.core.dialogs.DialogHelper;
import circuit.sim.core.dialogs.ExitCancelListener;
import circuit.sim.core.dialogs.ExitConfirmListener;
import circuit.sim.core.dialogs.ExitDismissListener;
import circuit.sim.core.engine.Controller;
import circuit.sim.core.engine.Exporter;
import circuit.sim.core.engine.InterstitialManager;
import circuit.sim.core.engine.Palette;
import circuit.sim.core.engine.ProjectFiles;
import circuit.sim.core.engine.RenderThread;
import circuit.sim.core.engine.Selector;
import circuit.sim.core.engine.SymbolPainter;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.model.Block;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Junction;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.model.PrefixedElement;
import circuit.sim.core.model.Rotatable;
import circuit.sim.core.model.Text;
import circuit.sim.core.model.TimedElement;
import circuit.sim.core.parts.*;
import circuit.sim.core.parts.coils.*;
import circuit.sim.core.parts.contacts.*;
import circuit.sim.core.parts.limits.*;
import circuit.sim.core.parts.protection.*;
import circuit.sim.core.parts.sources.*;
import circuit.sim.core.parts.wiring.*;
import circuit.sim.core.types.EditMode;
import circuit.sim.core.types.ElementType;
import circuit.sim.core.types.MotorType;
import circuit.sim.core.types.Rotation;
import circuit.sim.core.types.Label;
import circuit.sim.core.types.Theme;

import com.obvaro.simurelayfree.CustomViews.ElementView;
import com.obvaro.simurelayfree.CustomViews.MSurfaceView;
import com.obvaro.simurelayfree.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Implements View.OnClickListener so that one onClick can serve both kinds of button: palette
 * buttons, recognised by their ElementView class, place parts, and anything else is passed on to
 * onButtonCommand.
 */
public class ProjectActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Created in onCreate and started from onStart, which the Android lifecycle always runs after
     * onCreate, so it is set by the time start is called.
     */
    public InterstitialManager interstitialManager;
    /**
     * Looked up in onCreate and given the workspace through setProject; onClick reaches it through
     * the touch state's activity and uses its width and height to find the screen centre.
     */
    public MSurfaceView surfaceView;
    /**
     * The single model for this screen, built in onCreate before anything that reads it. Its touch
     * state holds the edit mode, the dragged block, the hold flag and the view matrix. Its
     * controller adds, saves and relinks elements. Its display state holds the theme, the painter
     * and the capture flag. Its render thread is paused, woken and stopped by the lifecycle
     * methods.
     */
    public Workspace projectModel;
    // Elements
    public ElementView
            arrowSource, battery, diode, arrowDestination, text,junction,junction90,junction3,junction4,
            powerSupply,gnd,pe,sourceNegative,
            sourcePositive,sourceN,
            sourceL1,sourceL2,sourceL3,sourceL1L2L3,sourceL1L2L3N,
            generator3, phaseFailure,
            solenoidCoil,coilK,coilKM, impulseCoil,coilOn,coilOff,coilOnOff,coilFlasher,
            contactDelayOnNo,contactDelayOnNc,contactDelayOnNcNo,contactDelayOnCCo,
            contactDelayOffNo,contactDelayOffNc,contactDelayOffNcNo,contactDelayOffCCo,
            contactNo,contactNc,contactNcNo,contactCCo,
            switchNo,switchNc,switchNcNo, switchCCo, switchCrossover2, buttonNo,buttonNc,buttonNcNo,
            buttonCCo, buttonCrossover2, timerControl, modeControl, emergencyNo,emergencyNc,
            emergencyNcNo,emergencyCCo,limitNo,limitNc,limitNcNo,limitCCo,
            contactor1,contactor2, contactor3, contactor4,
            fuse1,fuse2,fuse2N, fuse3, fuse4, fuse4N,
            isolator1,isolator2,isolator3, isolator4,
            dBreaker1,dBreaker2,dBreaker4,
            breaker1,breaker2,breaker3,breaker4,
            overload1,overload2,overload3,
            mBreaker1,mBreaker2,mBreaker2N,mBreaker3,mBreaker4,mBreaker4N,
            mtBreaker1,mtBreaker2,mtBreaker2N,mtBreaker3,mtBreaker4,mtBreaker4N,
            motorAc,motor3Ph,motorStarDelta,motorDhalander,motorTwoSpeeds,
            motorDc,
            lamp,flashingLamp,ring,buzzer,siren,horn;

    /**
     * The three toggles of the position bar. onButtonPosition checks exactly one of them per tap,
     * and clearSelection unchecks all three.
     */
    public ToggleButton pos1Toggle,pos2Toggle,pos3Toggle;
    /**
     * Command buttons whose visibility updateToolbars sets from the capture flag and edit mode;
     * their ids are the cases that onButtonCommand switches on.
     */
    public Button playButton,stopButton,buildButton,editButton,viewButton,deleteButton,
            holdButton,releaseButton,frontButton,backButton,rotateButton,
            saveButton,saveAsButton,captureButton,doneButton,themeLightButton,themeDarkButton;

    /**
     * updateToolbars shows the elements toolbar in edit mode. While capturing, and in view or
     * simulation mode, it hides that toolbar and shows limitToolbarView instead; clearSelection
     * hides switch3pToolbar.
     */
    public View  elementsToolbar,commandsToolbar,switch3pToolbar,limitToolbarView;
    /**
     * Handed to the Selector in onCreate; the selector's radio buttons decide which property
     * onClickBuildLeftRight steps.
     */
    public RadioGroup builderRadioGroup;

    /**
     * Builder panel: it holds the element being edited, its value text and colour view, and the
     * radio buttons that onClickBuildLeftRight reads.
     */
    public Selector builderPanel;
    /**
     * Shared by the exit and comment dialogs. While its dialogOpen flag is set, both handlers
     * return without building another dialog.
     */
    public DialogHelper dialogHelper;
    /**
     * Receives the result of the image file picker through onActivityResult.
     */
    public Exporter exportHelper;
    // switch whose position is set from the position bar
    public Driver selectedElement;


    /**
     * With selectedElement null, onButtonPosition ignores taps until a driver is selected again;
     * the toggles are unchecked so that no stale position stays marked.
     */
    public void clearSelection() {
        selectedElement = null;
        // hide bars
        switch3pToolbar.setVisibility(View.GONE);
        // uncheck all
        pos1Toggle.setChecked(false);
        pos2Toggle.setChecked(false);
        pos3Toggle.setChecked(false);
    }

    /**
     * Gives each palette button its symbol by drawing into one shared Path and handing it to the
     * button's setOutline. It has to run after the Workspace exists, because the painter comes
     * from the workspace's display state; onCreate calls it straight after building the workspace
     * and the dialog helper.
     */
    public final void drawButtonIcons() {
        Path iconPath = new Path();
        ElementView drawLayout;
        // The painter draws each symbol at the given origin into iconPath. The same path object is
        // reused from button to button, and setOutline is called right after each drawing, before
        // the next symbol writes into the path.
        SymbolPainter painter = projectModel.displayState.painter;
        // The crossover switch and crossover button icons share drawCrossover and differ only in
        // the element type passed as the last argument.
        ElementType switchType =ElementType.SWITCH;
        ElementType buttonType =ElementType.BUTTON;
        // drawLayout names the button whose outline is being set; it is reassigned before each
        // symbol is drawn.
        drawLayout = switchCrossover2;
        painter.drawCrossover(iconPath, 0, 0,false, switchType);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = buttonCrossover2;
        painter.drawCrossover(iconPath, 0, 0,false, buttonType);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = diode;
        painter.drawDiode(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = battery;
        painter.drawBattery(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = arrowSource;
        painter.drawArrowSource(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = text;
        // draw inner text icon;
        iconPath.rewind();
        // Four one-unit dashes mark the corners of an 80 by 80 square, from (0,0) to (81,80), so
        // the outline reaches out to that whole square around the letter T added below.
        iconPath.moveTo(0, 0);
        iconPath.lineTo(1, 0);
        iconPath.moveTo(80, 0);
        iconPath.lineTo(81, 0);
        iconPath.moveTo(0,80);
        iconPath.lineTo(1, 80);
        iconPath.moveTo(80,80);
        iconPath.lineTo(81, 80);
        iconPath.addPath(painter.textPath( "T", 40, 55,40));
        drawLayout.setOutline(iconPath, 3);

        drawLayout = arrowDestination;
        painter.drawArrowDestination(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = junction;
        // draw inner line icon;
        iconPath.rewind();
        // A plain vertical line from y -5 to y 125 stands for the straight junction. It is drawn
        // by hand after a rewind, not through the painter.
        iconPath.moveTo(0, -5);
        iconPath.lineTo(0, 125);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = junction90;
        painter.drawJunction90(iconPath, 0, 0);
        // junction90 and the text icon pass 3 as the second setOutline argument; all other icons
        // pass 5.
        drawLayout.setOutline(iconPath, 3);

        drawLayout = junction3;
        painter.drawJunction3(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = junction4;
        painter.drawJunction4(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = powerSupply;
        // Source symbols are drawn with their origin at x 30, the single coils at x 40 and most
        // other parts at x 0.
        painter.drawPowerSupply(iconPath, 30, 0, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = gnd;
        painter.drawGnd( iconPath, 30, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = pe;
        // The terminal icons share drawSourceTerminal and differ only in the text passed last: PE,
        // minus, plus, N, L1, L2 and L3.
        painter.drawSourceTerminal( iconPath, 30, 0, true, "PE");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceNegative;
        painter.drawSourceTerminal( iconPath, 30, 0,  true, "-");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourcePositive;
        painter.drawSourceTerminal( iconPath, 30, 0,  true, "+");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceN;
        painter.drawSourceTerminal( iconPath, 30, 0,  true, "N");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceL1;
        painter.drawSourceTerminal( iconPath, 30, 0,  true, "L1");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceL2;
        painter.drawSourceTerminal( iconPath, 30, 0,  true, "L2");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceL3;
        painter.drawSourceTerminal( iconPath, 30, 0,  true, "L3");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceL1L2L3;
        painter.drawSourceL1L2L3( iconPath, 30, 0, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = sourceL1L2L3N;
        painter.drawSourceL1L2L3N( iconPath, 30, 0, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = generator3;
        painter.drawGenerator3( iconPath, 0, 0, false, true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = phaseFailure;
        painter.drawPhaseFailure(iconPath, 0, 0, false,true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = solenoidCoil;
        painter.drawSolenoidCoil( iconPath, 40, 0, false,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = coilK;
        painter.drawCoil( iconPath, 40, 0, "K");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = coilKM;
        painter.drawCoil( iconPath, 40, 0,   "KM");
        drawLayout.setOutline(iconPath, 5);

        drawLayout = impulseCoil;
        // draw inner line icon;
        iconPath.rewind();
        // Hand-drawn impulse coil: an 80 by 40 box from (-40,40) to (40,80), leads on the centre
        // line from y 0 to 40 and from 80 to 120, and a stepped line inside the box running from
        // (30,50) to (-30,70).
        iconPath.moveTo(30, 50);
        iconPath.lineTo(0, 50);
        iconPath.lineTo(0, 70);
        iconPath.lineTo(-30, 70);
        iconPath.addRect(-40, 40, 40, 80, Path.Direction.CCW);
        iconPath.moveTo(0, 0);
        iconPath.lineTo(0, 40);
        iconPath.moveTo(0, 80);
        iconPath.lineTo(0, 120);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = coilOn;
        iconPath.rewind();
        // Same box and leads as the impulse coil, with a cross between x -40 and -20 and a
        // vertical bar at x -20, which mark off the left quarter of the box.
        iconPath.moveTo(-40, 40);
        iconPath.lineTo(-20, 80);
        iconPath.moveTo(-20, 40);
        iconPath.lineTo(-40, 80);
        iconPath.moveTo(-20, 40);
        iconPath.lineTo(-20, 80);
        iconPath.addRect(-40, 40, 40, 80, Path.Direction.CCW);
        iconPath.moveTo(0, 0);
        iconPath.lineTo(0, 40);
        iconPath.moveTo(0, 80);
        iconPath.lineTo(0, 120);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = coilOff;
        iconPath.rewind();
        // Hatching: i runs 0, 2, ... 18, so ten vertical strokes at x -20, -22, ... -38 fill the
        // band just inside the box's left edge at -40.
        for (int i=0; i<20; i=i+2){
            iconPath.moveTo(-20-i, 40);
            iconPath.lineTo(-20-i, 80);
        }
        // Strokes the line at x -20 a second time as the right edge of the hatched band.
        iconPath.moveTo(-20, 40);
        iconPath.lineTo(-20, 80);

        // The box and leads are added after the hatching, with the same size and positions as the
        // other hand-drawn coils.
        iconPath.addRect(-40, 40, 40, 80, Path.Direction.CCW);
        iconPath.moveTo(0, 0);
        iconPath.lineTo(0, 40);
        iconPath.moveTo(0, 80);
        iconPath.lineTo(0, 120);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = coilOnOff;
        iconPath.rewind();
        // The on-off coil uses a wider box, from x -50 to 50, holding the cross between -30 and
        // -10 with its bar at -10.
        iconPath.moveTo(-30, 40);
        iconPath.lineTo(-10, 80);
        iconPath.moveTo(-10, 40);
        iconPath.lineTo(-30, 80);
        iconPath.moveTo(-10, 40);
        iconPath.lineTo(-10, 80);
        // Ten hatching strokes at x -30, -32, ... -48, left of the cross, fill the rest of the box
        // up to its edge at -50.
        for (int i=0; i<20; i=i+2){
            iconPath.moveTo(-30-i, 40);
            iconPath.lineTo(-30-i, 80);
        }

        iconPath.addRect(-50, 40, 50, 80, Path.Direction.CCW);
        iconPath.moveTo(0, 0);
        iconPath.lineTo(0, 40);
        iconPath.moveTo(0, 80);
        iconPath.lineTo(0, 120);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = coilFlasher;
        painter.drawCoilFlasher( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOnNo;
        // Each contact form has one painter method; DELAY_ON, DELAY_OFF or DEFAULT picks the
        // variant, and all twelve contact calls pass false before it.
        painter.drawContactNo( iconPath, 0, 0, false, ElementType.DELAY_ON);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOnNc;
        painter.drawContactNc( iconPath, 0, 0,  false,ElementType.DELAY_ON);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOnCCo;
        painter.drawContactCCo( iconPath, 0, 0,  false,ElementType.DELAY_ON);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOnNcNo;
        painter.drawContactNcNo( iconPath, 0, 0, false,ElementType.DELAY_ON);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOffNo;
        painter.drawContactNo( iconPath, 0, 0, false, ElementType.DELAY_OFF);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOffNc;
        painter.drawContactNc( iconPath, 0, 0,false, ElementType.DELAY_OFF);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOffCCo;
        painter.drawContactCCo( iconPath, 0, 0,  false,ElementType.DELAY_OFF);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactDelayOffNcNo;
        painter.drawContactNcNo( iconPath, 0, 0,  false,ElementType.DELAY_OFF);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactNo;
        painter.drawContactNo( iconPath, 0, 0, false, ElementType.DEFAULT);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactNc;
        painter.drawContactNc( iconPath, 0, 0, false, ElementType.DEFAULT);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactCCo;
        painter.drawContactCCo( iconPath, 0, 0, false, ElementType.DEFAULT);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = contactNcNo;
        painter.drawContactNcNo( iconPath, 0, 0, false, ElementType.DEFAULT);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = buttonNo;
        painter.drawButtonNo( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = buttonNc;
        painter.drawButtonNc( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = buttonCCo;
        painter.drawButtonCCo( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = buttonNcNo;
        painter.drawButtonNcNo( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = switchNo;
        painter.drawSwitchNo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = switchNc;
        painter.drawSwitchNc(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = switchCCo;
        painter.drawSwitchCCo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = switchNcNo;
        painter.drawSwitchNcNo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = timerControl;
        painter.drawSwitch3P( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = modeControl;
        painter.drawSwitch3PO( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=emergencyNo;
        painter.drawEmergencyNo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=emergencyNc;
        painter.drawEmergencyNc(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=emergencyCCo;
        painter.drawEmergencyCCo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=emergencyNcNo;
        painter.drawEmergencyNcNo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=limitNo;
        painter.drawLimitNo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=limitNc;
        painter.drawLimitNc(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=limitCCo;
        painter.drawLimitCCo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=limitNcNo;
        painter.drawLimitNcNo(iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=contactor1;
        // contactor1 and isolator1 share drawOnePole with different element types. The fuse and
        // isolator two-pole and four-pole icons likewise share drawTwoPole and drawFourPole.
        painter.drawOnePole( iconPath, 0, 0, false,ElementType.CONTACTOR);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=contactor2;
        painter.drawContactor2( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=contactor3;
        painter.drawContactor3( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=contactor4;
        painter.drawContactor4( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=fuse1;
        painter.drawFuse1( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=fuse2N;
        // The last argument separates the N variants: fuse2N passes true and fuse2 false, and
        // fuse4N and fuse4 below split the same way.
        painter.drawTwoPole( iconPath, 0, 0,
                false, ElementType.FUSE, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=fuse2;
        painter.drawTwoPole( iconPath, 0, 0,
                false, ElementType.FUSE, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=fuse3;
        painter.drawFuse3( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=fuse4N;
        painter.drawFourPole( iconPath, 0, 0,  false, ElementType.FUSE, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=fuse4;
        painter.drawFourPole( iconPath, 0, 0,  false, ElementType.FUSE, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=isolator1;
        painter.drawOnePole( iconPath, 0, 0, false, ElementType.ISOLATOR);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=isolator2;
        painter.drawTwoPole( iconPath, 0, 0, false, ElementType.ISOLATOR, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=isolator3;
        painter.drawThreePole( iconPath, 0, 0, false, ElementType.ISOLATOR);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=isolator4;
        painter.drawFourPole( iconPath, 0, 0, false, ElementType.ISOLATOR, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=breaker1;
        painter.drawBreaker1( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=breaker2;
        painter.drawBreaker2( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=breaker3;
        painter.drawBreaker3( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=breaker4;
        painter.drawBreaker4( iconPath, 0, 0);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = dBreaker1;
        painter.drawDBreaker1( iconPath, 0, 0, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = dBreaker2;
        painter.drawDBreaker2( iconPath, 0, 0, false, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = dBreaker4;
        painter.drawDBreaker4( iconPath, 0, 0, false, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mBreaker1;
        painter.drawMBreaker1( iconPath, 0, 0, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mBreaker2N;
        // mBreaker2N and mBreaker4N pass true as the last argument and their plain counterparts
        // false; the mt breakers below follow the same pattern.
        painter.drawMBreaker2( iconPath, 0, 0, false, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mBreaker2;
        painter.drawMBreaker2( iconPath, 0, 0, false, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mBreaker3;
        painter.drawMBreaker3( iconPath, 0, 0, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mBreaker4N;
        painter.drawMBreaker4( iconPath, 0, 0, false, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mBreaker4;
        painter.drawMBreaker4( iconPath, 0, 0, false, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mtBreaker1;
        painter.drawMtBreaker1( iconPath, 0, 0,false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mtBreaker2N;
        painter.drawMtBreaker2( iconPath, 0, 0, false, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mtBreaker2;
        painter.drawMtBreaker2( iconPath, 0, 0, false, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mtBreaker3;
        painter.drawMtBreaker3( iconPath, 0, 0, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mtBreaker4N;
        painter.drawMtBreaker4( iconPath, 0, 0, false, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = mtBreaker4;
        painter.drawMtBreaker4( iconPath, 0, 0,false, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = overload1;
        painter.drawOverload1( iconPath, 0, 0, false, true, null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = overload2;
        painter.drawOverload2( iconPath, 0, 0, false, true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = overload3;
        painter.drawOverload3( iconPath, 0, 0,false, true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = motorAc;
        painter.drawMotorAc( iconPath, 0, 0,true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = motor3Ph;
        painter.drawMotor3Ph( iconPath, 0, 0,true, null);
        drawLayout.setOutline(iconPath, 5);


        drawLayout = motorStarDelta ;
        // The three multi-speed motors share one painter call and differ only in the MotorType
        // given last.
        painter.drawMultiSpeedMotor( iconPath, 0, 0,true,null,MotorType.STAR_DELTA);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = motorDhalander;
        painter.drawMultiSpeedMotor( iconPath, 0, 0,true, null,MotorType.DHALANDER);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = motorTwoSpeeds;
        painter.drawMultiSpeedMotor( iconPath, 0, 0,true, null,MotorType.TWO_SPEED_SEPARATED_COILS);
        drawLayout.setOutline(iconPath, 5);

        drawLayout = motorDc;
        painter.drawMotorDc( iconPath, 0, 0, false, true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=lamp;
        // lamp and flashingLamp use the same drawLamp call and are told apart by the last flag.
        painter.drawLamp( iconPath, 0, 0, false,true,null, false);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=flashingLamp;
        painter.drawLamp( iconPath, 0, 0,  false, true,null, true);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=ring;
        painter.drawRing( iconPath, 0, 0,false,true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=buzzer;
        painter.drawBuzzer( iconPath, 0, 0,false,true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=siren;
        painter.drawSiren( iconPath, 0, 0,false,true,null);
        drawLayout.setOutline(iconPath, 5);

        drawLayout=horn;
        painter.drawHorn( iconPath, 0, 0,false,true,null);
        drawLayout.setOutline(iconPath, 5);
    }



    // visibility of option bars
    public void updateToolbars() {

        // Each branch sets the command bar width and the command buttons for one state. Capture is
        // tested first, so while capturing only the done button is left, whatever mode the touch
        // state is in. Edit mode finishes inside its own branch. Capture, view and simulation fall
        // through to the tail that hides the editing controls. Each path ends with clearSelection
        // and a redraw.
        if (projectModel.displayState.capturing) {

            // command bar width
            commandsToolbar.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            buildButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);


            saveButton.setVisibility(View.GONE);
            saveAsButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.GONE);
            // Done is the only command button shown while capturing. Tapping it asks for an image
            // file and ends capture mode.
            doneButton.setVisibility(View.VISIBLE);

        }
        else if (projectModel.touch.editMode == EditMode.EDIT) {

            // command bar width
            commandsToolbar.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            // Edit mode uses a full-width bar (MATCH_PARENT). It shows play, build, view, save,
            // save as and capture, plus the element-editing controls that the other states hide.
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            buildButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.VISIBLE);

            saveButton.setVisibility(View.VISIBLE);
            saveAsButton.setVisibility(View.VISIBLE);
            captureButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);


            rotateButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            frontButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            elementsToolbar.setVisibility(View.VISIBLE);
            // The limit view is hidden here and shown by the shared tail for capture, view and
            // simulation.
            limitToolbarView.setVisibility(View.GONE);

            // theme buttons
            if (projectModel.displayState.theme == Theme.LIGHT) {
                // The visible button is the one that switches to the other theme: in the light
                // theme the dark button shows, otherwise the light one.
                themeDarkButton.setVisibility(View.VISIBLE);
                themeLightButton.setVisibility(View.GONE);
            }
            else {
                themeDarkButton.setVisibility(View.GONE);
                themeLightButton.setVisibility(View.VISIBLE);
            }
            // Only one of hold and release is visible, chosen from touch.holding. btnHold sets
            // holding to true, so after a hold the release button appears in its place.
            if (projectModel.touch.holding) {
                holdButton.setVisibility(View.GONE);
                releaseButton.setVisibility(View.VISIBLE);
                // clear all
                clearSelection();
                // Edit mode returns here, so the tail that hides rotate, delete, hold and the
                // elements toolbar never runs for it.
                projectModel.touch.redraw();
                return;
            }
            else {
                holdButton.setVisibility(View.VISIBLE);
                releaseButton.setVisibility(View.GONE);
                // clear all
                clearSelection();
                projectModel.touch.redraw();
                return;
            }
        }
        else if (projectModel.touch.editMode == EditMode.VIEW) {
            // command bar width
            commandsToolbar.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // View mode leaves only the edit button on the command bar.
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            buildButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            viewButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            saveAsButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);

        }
        else if (projectModel.touch.editMode == EditMode.SIMULATION) {
            // command bar width
            commandsToolbar.setLayoutParams(
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Simulation leaves stop and capture visible, so a running circuit can be captured.
            // Capture itself is gated by isFullVersion in onButtonCommand.
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            buildButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            viewButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            saveAsButton.setVisibility(View.GONE);
            captureButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
        }
        else {
            // clear all
            clearSelection();
            // Any other mode changes no visibility at all; it only clears the selection and
            // redraws.
            projectModel.touch.redraw();
            return;
        }

        // hide editing controls
        rotateButton.setVisibility(View.GONE);
        // Shared tail for capture, view and simulation: all editing controls and both theme
        // buttons go, and the limit view takes the place of the elements toolbar.
        backButton.setVisibility(View.GONE);
        frontButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        holdButton.setVisibility(View.GONE);
        releaseButton.setVisibility(View.GONE);
        themeDarkButton.setVisibility(View.GONE);
        themeLightButton.setVisibility(View.GONE);
        elementsToolbar.setVisibility(View.GONE);
        limitToolbarView.setVisibility(View.VISIBLE);


        // clear all
        clearSelection();
        // Clearing the selection whenever the toolbars change drops a position bar left over from
        // the previous state.
        projectModel.touch.redraw();
    }


    // handler for result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In this class only the Done button starts an activity for a result, with request code 0.
        // The exporter handles the returned document. Any exception from it is printed rather than
        // thrown, so a failed export leaves the activity running.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            exportHelper.onResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // handler for back key
    @Override
    public void onBackPressed() {
        // Back first leaves capture mode, restoring the toolbars for the current edit mode, and
        // asks about leaving only when no capture is active.
        if (projectModel.displayState.capturing) {
            projectModel.displayState.capturing = false;
            updateToolbars();
        }
        else {
            // ask before leaving the project
            DialogHelper helper = dialogHelper;
            // dialogOpen is set before the dialog is built; while it stays set, repeated back
            // presses return without building another exit dialog.
            if (!helper.dialogOpen) {
                helper.dialogOpen = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                // The content view is passed as parent only so that the inflated layout gets
                // proper layout parameters; attachToRoot is false, so the view is attached only
                // through builder.setView.
                ViewGroup root = helper.activity.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(helper.activity)
                        .inflate(R.layout.dialog_1, root, false);
                builder.setView(dialogView);
                // dialog_1 is a two-button layout; the texts set below turn it into a yes or no
                // question about exiting.
                TextView titleText = dialogView.findViewById(R.id.textViewTitle);
                TextView contentText = dialogView.findViewById(R.id.textViewContent);
                View separator = dialogView.findViewById(R.id.viewSeparator);
                Button okButton = dialogView.findViewById(R.id.btnOk);
                Button cancelButton = dialogView.findViewById(R.id.btnCancel);
                okButton.setText(R.string.yes);
                cancelButton.setText(R.string.no);
                // The exit dialog paints its separator red, rgb(200,10,10); the comment dialog
                // leaves its separator as the layout defines it.
                separator.setBackground(new ColorDrawable(Color.rgb(200, 10, 10)));
                titleText.setText(R.string.exit_title);
                contentText.setText(R.string.exit_cotntent);
                AlertDialog dialog = builder.create();
                // The confirm, cancel and dismiss listeners all receive the helper, and the first
                // two also receive the dialog; what confirming does is left to
                // ExitConfirmListener.
                okButton.setOnClickListener(new ExitConfirmListener(helper, dialog));
                cancelButton.setOnClickListener(new ExitCancelListener(helper, dialog));
                dialog.show();
                // The dismiss listener is attached after show; it still fires on any later
                // dismissal, whichever button closes the dialog.
                dialog.setOnDismissListener(new ExitDismissListener(helper));
            }
        }
    }


    // handler for the command toolbar buttons
    @SuppressLint("NonConstantResourceId")
    public void onButtonCommand(View v) {
        // Resource ids serve as switch cases, which the NonConstantResourceId lint check flags,
        // hence the suppression. Each case leaves the switch and reaches the shared clearSelection
        // and redraw at the end.
        switch (v.getId()) {
            case R.id.btnPlay:
                // Play and stop are delegated to the touch state, which receives this activity; no
                // updateToolbars call is made here for them.
                projectModel.touch.play(this);
                break;
            case R.id.btnStop:
                projectModel.touch.stop(this);
                break;
            case R.id.btnBuild:
                // Opens the builder panel on the block the touch state currently holds as
                // draggedBlock.
                builderPanel.show(projectModel.touch.draggedBlock);
                break;
            case R.id.btnView:
                // View and edit set the mode directly and then rebuild the toolbars from it.
                projectModel.touch.editMode = EditMode.VIEW;
                updateToolbars();
                break;
            case R.id.btnEdit:
                projectModel.touch.editMode = EditMode.EDIT;
                updateToolbars();
                break;
            case R.id.btnHold:
                // Hold needs a first junction in the touch state; without one the tap does nothing
                // beyond the shared clear and redraw. With one, it forces edit mode, marks the
                // junction held and sets holding, so updateToolbars swaps hold for release.
                Junction j = projectModel.touch.firstJunction;
                if (j != null) {
                    projectModel.touch.editMode = EditMode.EDIT;
                    j.held = true;
                    projectModel.touch.holding = true;
                    updateToolbars();
                    projectModel.touch.redraw();
                }
                break;
            case R.id.btnRelease:
                // Release goes to the touch state, the same call onClick makes before placing any
                // new part.
                projectModel.touch.release(this);
                break;
            case R.id.btnDelete: {
                // Delete acts only when a block is dragged and still in the element list. Because
                // draggedBlock is nulled below, a second tap after deleting does nothing.
                Controller controller = projectModel.controller;
                Workspace workspace = controller.workspace;
                Component selected = workspace.touch.draggedBlock;
                if (selected != null && workspace.elements.contains(selected)) {
                    // Links stay in the elements list and are only detached; any other part is
                    // taken out of the list first and then detached.
                    if (!(selected instanceof Link)) {
                        workspace.elements.remove(selected);
                    }
                    selected.detach();
                    // Clearing draggedBlock and deselecting the builder panel keeps either of them
                    // from pointing at the removed part.
                    workspace.touch.draggedBlock = null;
                    if (builderPanel.element == selected) builderPanel.deselect();
                    // If the removed part was linked, updateLinks runs so that the controller
                    // recomputes links without it.
                    if (selected.linked) {
                        controller.updateLinks();
                    }
                }
                break;
            }
            case R.id.btnFront: {
                Controller controller = projectModel.controller;
                Workspace workspace = controller.workspace;
                Block selected = workspace.touch.draggedBlock;
                // Front moves the dragged block to the end of the elements list; the index check
                // skips the remove and re-add when it is already last. Example: in [A, B, C] with
                // A dragged, index 0 is not 2, so the list becomes [B, C, A].
                if (selected != null
                        && workspace.elements.indexOf(selected) != workspace.elements.size() - 1) {
                    workspace.elements.remove(selected);
                    workspace.elements.add(selected);
                }
                break;
            }
            case R.id.btnBack: {
                Controller controller = projectModel.controller;
                Workspace workspace = controller.workspace;
                Block selected = workspace.touch.draggedBlock;
                // Back moves the dragged block to index 0 unless it is already first: [A, B, C]
                // with C dragged becomes [C, A, B].
                if (selected != null && workspace.elements.indexOf(selected) != 0) {
                    workspace.elements.remove(selected);
                    workspace.elements.add(0, selected);
                }
                break;
            }
            case R.id.btnRotate:
                Block s = projectModel.touch.draggedBlock;
                // Only Rotatable blocks with canRotate set turn; any other block ignores the
                // button.
                if (s instanceof Rotatable) {
                    Rotatable rotatable = (Rotatable) s;
                    if (rotatable.canRotate) {
                        // quarter turn
                        Rotation current = rotatable.rotation;
                        // Each tap advances one quarter turn, R0 to R90 to R180 to R270, and R270
                        // wraps back to R0.
                        if (current == Rotation.R0) {
                            rotatable.setRotation(Rotation.R90);
                        } else if (current == Rotation.R90) {
                            rotatable.setRotation(Rotation.R180);
                        } else if (current == Rotation.R180) {
                            rotatable.setRotation(Rotation.R270);
                        } else if (current == Rotation.R270) {
                            rotatable.setRotation(Rotation.R0);
                        }
                    }
                }
                break;
            case R.id.btnDone: {
                // ask for a file to store the schematic image
                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The picker is asked for a JPEG document with a suggested name, and request code
                // 0 routes its answer to onActivityResult and the exporter.
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_TITLE, "schematic_");
                startActivityForResult(intent, 0);
                // Capture mode ends as soon as the picker is launched, not when a file is chosen,
                // so the toolbars return to the current edit mode even if the picker is cancelled.
                projectModel.displayState.capturing = false;
                updateToolbars();
                break;
            }
            case R.id.btnCapture:
                // The free version shows a message instead of entering capture mode; onCreate also
                // disables the capture button there.
                if (isFullVersion()) {
                    // Setting capturing and rebuilding the toolbars leaves only the done button
                    // until done or back clears the flag.
                    projectModel.displayState.capturing = true;
                    updateToolbars();
                }
                else
                    dialogHelper.showMessage("This feature is only available in the full version");
                break;
            case R.id.btnSave:
                // Save and Save As both go through the controller with this workspace; only the
                // second argument differs, false for Save and true for Save As.
                projectModel.controller.save(projectModel, false);
                break;
            case R.id.btnSaveAs:
                projectModel.controller.save(projectModel, true);
                break;
            case R.id.btnThemeLight:
                // Setting the theme and then calling updateToolbars swaps which theme button is
                // visible.
                projectModel.displayState.setTheme(Theme.LIGHT);
                updateToolbars();
                break;
            case R.id.btnThemeDark:
                projectModel.displayState.setTheme(Theme.DARK);
                updateToolbars();
                break;
            default:
                break;
        }
        // hide bars
        clearSelection();
        // Every command, including one that changed nothing, ends with the position bar cleared
        // and a redraw.
        projectModel.touch.redraw();
    }

    // handler for the position bar of multi-position switches
    public void onButtonPosition(View view) {
        // The three position labels depend on the selected driver's type. TimerControl gives I,
        // II, III. ModeControl gives I, O, II: the old second label moves to third and O takes the
        // middle. AutoControl gives AUTO, ON, OFF. Any other driver gets null for all three.
        Label second = Label.II;
        Label first = Label.I;
        Driver selected = this.selectedElement;
        // Without a selected driver the tap is ignored, toggles included; in this class
        // clearSelection is the only place that writes the field, and it nulls it.
        if (selected != null) {
            Label third;
            if (selected instanceof TimerControl) {
                third = Label.III;
            } else if (selected instanceof ModeControl) {
                third = second;
                second = Label.O;
            } else if (selected instanceof AutoControl) {
                first = Label.AUTO;
                second = Label.ON;
                third = Label.OFF;
            } else {
                second = null;
                first = null;
                third = null;
            }
            switch (view.getId()) {
                case R.id.btnPos1:
                    // Each case sets the matching position and checks only its own toggle, so the
                    // three toggles stay exclusive by hand rather than through a group.
                    this.selectedElement.setPosition(first);
                    pos1Toggle.setChecked(true);
                    pos2Toggle.setChecked(false);
                    pos3Toggle.setChecked(false);
                    break;
                case R.id.btnPos2:
                    this.selectedElement.setPosition(second);
                    pos1Toggle.setChecked(false);
                    pos2Toggle.setChecked(true);
                    pos3Toggle.setChecked(false);
                    break;
                case R.id.btnPos3:
                    this.selectedElement.setPosition(third);
                    pos1Toggle.setChecked(false);
                    pos2Toggle.setChecked(false);
                    pos3Toggle.setChecked(true);
                    break;
                default:
                    break;
            }
            // Redraws after the position change; unlike command taps, the selection and the
            // checked toggle are kept.
            projectModel.touch.redraw();
        }
    }

    // handler for element buttons; other buttons are commands
    @Override
    public void onClick(View v) {
        // Palette buttons are told apart from command buttons by their ElementView class;
        // everything else goes to onButtonCommand.
        if (v instanceof ElementView) {
            // release junction
            projectModel.touch.release(this);
            // centre-screen position in component coordinates grid
            Workspace w = projectModel;
            int x, y;
            // The touch matrix maps model coordinates to the screen, and undoing its translate and
            // scale on the surface centre gives the model point under it. Example: translate x
            // -100, scale 2 and a surface 1080 wide give (0 + 100 + 540) / 2 = 320.
            Matrix matrix = w.touch.matrix;
            matrix.getValues(w.touch.matrixValues);
            // Only the translate and scale entries enter this formula. The half width is an int
            // division, done before the float arithmetic.
            x = (int)((0 - w.touch.matrixValues[Matrix.MTRANS_X]
                    + w.touch.activity.surfaceView.getWidth() / 2) / w.touch.matrixValues[Matrix.MSCALE_X]);
            // Snaps to a multiple of 30: 320 - 320 % 30 = 320 - 20 = 300. Java's remainder keeps
            // the sign, so a negative value snaps toward zero: -50 - (-20) = -30.
            x = x - x % 30;
            matrix.getValues(w.touch.matrixValues);
            // The y coordinate follows the same steps with MTRANS_Y, MSCALE_Y and the surface
            // height.
            y = (int)((0 - w.touch.matrixValues[Matrix.MTRANS_Y]
                    + w.touch.activity.surfaceView.getHeight() / 2) / w.touch.matrixValues[Matrix.MSCALE_Y]);
            y = y - y % 30;
             // Each case builds the matching part at (x, y) in workspace w and passes it to the
             // controller. An id with no case adds nothing, but the redraw and panel refresh after
             // the switch still run.
             switch (v.getId()) {
                case R.id.btnText:
                    w.controller.add(
                            new Text(w, x, y));
                    break;
                case R.id.btnArrowDestination:
                    w.controller.add(
                            new ArrowDestination(w, x, y));
                    break;
                case R.id.btnArrowSource:
                    w.controller.add(
                            new ArrowSource(w, x, y));
                    break;
                case R.id.btnBattery:
                    w.controller.add(
                            new Battery(w, x, y));
                    break;
                case R.id.btnJunction:
                    w.controller.add(
                            new JunctionElement(w, x, y));
                    break;
                case R.id.btnJunction90:
                    w.controller.add(
                            new Junction90Element(w, x, y));
                    break;
                case R.id.btnJunction3:
                    w.controller.add(
                            new Junction3Element(w, x, y));
                    break;
                case R.id.btnJunction4:
                    w.controller.add(
                            new Junction4Element(w, x, y));
                    break;

                case R.id.btnSwitchCrossover2:
                    w.controller.add(
                            new SwitchCrossover2(w, x, y));
                    break;
                case R.id.btnButtonCrossover2:
                    w.controller.add(
                        new ButtonCrossover2(w, x, y));
                    break;

                case R.id.btnDiode:
                    w.controller.add(
                            new Diode(w, x, y));
                    break;
                case R.id.btnPowerSupply:
                    w.controller.add(
                            new PowerSupply(w,x, y));
                    break;
                case R.id.btnGND:
                    w.controller.add(
                            new Gnd(w,x, y));
                    break;
                case R.id.btnPE:
                    w.controller.add(
                            new Pe(w,x, y));
                    break;
                case R.id.btnSourceNegative:
                    w.controller.add(
                            new SourceNegative(w, x, y));
                    break;
                case R.id.btnSourcePositive:
                    w.controller.add(
                            new SourcePositive(w, x, y));
                    break;
                case R.id.btnSourceN:
                    w.controller.add(
                            new SourceN(w, x, y));
                    break;
                case R.id.btnSourceL1:
                    w.controller.add(
                            new SourceL1(w, x, y));
                    break;
                case R.id.btnSourceL2:
                    w.controller.add(
                            new SourceL2(w, x, y));
                    break;
                case R.id.btnSourceL3:
                    w.controller.add(
                            new SourceL3(w, x, y));
                    break;
                case R.id.btnSourceL1L2L3:
                    w.controller.add(
                            new SourceL1L2L3(w, x, y));
                    break;
                case R.id.btnSourceL1L2L3N:
                    w.controller.add(
                            new SourceL1L2L3N(w, x, y));
                    break;
                // The btnGenerator3 button places an AutoControl, the driver type that
                // onButtonPosition labels AUTO, ON and OFF.
                case R.id.btnGenerator3:
                    w.controller.add(
                            new AutoControl(w,x, y));
                    break;
                case R.id.btnPhaseFailure:
                    w.controller.add(
                            new PhaseFailure(w,x, y));
                    break;
                case R.id.btnSolenoidCoil:
                    w.controller.add(
                            new SolenoidCoil(w, x, y));
                    break;
                case R.id.btnCoilK:
                    w.controller.add(
                            new CoilK(w, x, y));
                    break;
                case R.id.btnCoilKM:
                    w.controller.add(
                            new CoilKM(w, x, y));
                    break;

                case R.id.btnImpulseCoil:
                    w.controller.add(
                            new ImpulseCoil(w, x, y));
                    break;
                case R.id.btnCoilOn:
                    w.controller.add(
                            new CoilOn(w, x, y));
                    break;
                case R.id.btnCoilOff:
                    w.controller.add(
                            new CoilOff(w, x, y));
                    break;
                case R.id.btnCoilOnOff:
                    w.controller.add(
                            new CoilOnOff(w, x, y));
                    break;
                case R.id.btnCoilFlasher:
                    w.controller.add(
                            new CoilFlasher(w, x, y));
                    break;

                case R.id.btnContactDelayOnNO:
                    w.controller.add(
                            new ContactDelayOnNo(w, x, y));
                    break;
                case R.id.btnContactDelayOnNC:
                    w.controller.add(
                            new ContactDelayOnNc(w, x, y));
                    break;
                case R.id.btnContactDelayOnC_CO:
                    w.controller.add(
                            new ContactDelayOnCCo(w, x, y));
                    break;
                case R.id.btnContactDelayOnNCNO:
                    w.controller.add(
                            new ContactDelayOnNcNo(w, x, y));
                    break;

                case R.id.btnContactDelayOffNO:
                    w.controller.add(
                            new ContactDelayOffNo(w, x, y));
                    break;
                case R.id.btnContactDelayOffNC:
                    w.controller.add(
                            new ContactDelayOffNc(w, x, y));
                    break;
                case R.id.btnContactDelayOffC_CO:
                    w.controller.add(
                            new ContactDelayOffCCo(w, x, y));
                    break;
                case R.id.btnContactDelayOffNCNO:
                    w.controller.add(
                            new ContactDelayOffNcNo(w, x, y));
                    break;

                case R.id.btnContactNO:
                    w.controller.add(
                            new ContactNo(w, x, y));
                    break;
                case R.id.btnContactNC:
                    w.controller.add(
                            new ContactNc(w, x, y));
                    break;
                case R.id.btnContactC_CO:
                    w.controller.add(
                            new ContactCCo(w, x, y));
                    break;
                case R.id.btnContactNCNO:
                    w.controller.add(
                            new ContactNcNo(w, x, y));
                    break;
                case R.id.btnButtonNO:
                    w.controller.add(
                            new ButtonNo(w, x, y));
                    break;
                case R.id.btnButtonNC:
                    w.controller.add(
                            new ButtonNc(w, x, y));
                    break;
                case R.id.btnButtonC_CO:
                    w.controller.add(
                            new ButtonCCo(w, x, y));
                    break;
                case R.id.btnButtonNCNO:
                    w.controller.add(
                            new ButtonNcNo(w, x, y));
                    break;

                case R.id.btnSwitchNO:
                    w.controller.add(
                            new SwitchNo(w, x, y));
                    break;
                case R.id.btnSwitchNC:
                    w.controller.add(
                            new SwitchNc(w, x, y));
                    break;
                case R.id.btnSwitchC_CO:
                    w.controller.add(
                            new SwitchCCo(w, x, y));
                    break;
                case R.id.btnSwitchNCNO:
                    w.controller.add(
                            new SwitchNcNo(w, x, y));
                    break;

                // The two three-position switch buttons place TimerControl and ModeControl, the
                // other two driver types that onButtonPosition gives their own labels.
                case R.id.btnSwitchC_3P:
                    w.controller.add(
                            new TimerControl(w, x, y));
                    break;
                case R.id.btnSwitchC_3P_O:
                    w.controller.add(
                            new ModeControl(w, x, y));
                    break;

                case R.id.btnEmergencyNO:
                    w.controller.add(
                            new EmergencyNo(w, x, y));
                    break;
                case R.id.btnEmergencyNC:
                    w.controller.add(
                            new EmergencyNc(w, x, y));
                    break;
                case R.id.btnEmergencyC_CO:
                    w.controller.add(
                            new EmergencyCCo(w, x, y));
                    break;
                case R.id.btnEmergencyNCNO:
                    w.controller.add(
                            new EmergencyNcNo(w, x, y));
                    break;

                case R.id.btnLimitNO:
                    w.controller.add(
                            new LimitNo(w, x, y));
                    break;
                case R.id.btnLimitNC:
                    w.controller.add(
                            new LimitNc(w, x, y));
                    break;
                case R.id.btnLimitC_CO:
                    w.controller.add(
                            new LimitCCo(w, x, y));
                    break;
                case R.id.btnLimitNCNO:
                    w.controller.add(
                            new LimitNcNo(w, x, y));
                    break;

                case R.id.btnContactor1:
                    w.controller.add(
                            new Contactor1(w, x, y));
                    break;
                case R.id.btnContactor2:
                    w.controller.add(
                            new Contactor2(w, x, y));
                    break;
                case R.id.btnContactor3:
                    w.controller.add(
                            new Contactor3(w, x, y));
                    break;
                case R.id.btnContactor4:
                    w.controller.add(
                            new Contactor4(w, x, y));
                    break;

                case R.id.btnFuse1:
                    w.controller.add(
                            new Fuse1(w, x, y));
                    break;
                case R.id.btnFuse2:
                    w.controller.add(
                            new Fuse2(w, x, y));
                    break;
                case R.id.btnFuse2N:
                    w.controller.add(
                            new Fuse2N(w, x, y));
                    break;
                case R.id.btnFuse3:
                    w.controller.add(
                            new Fuse3(w, x, y));
                    break;
                case R.id.btnFuse4:
                    w.controller.add(
                            new Fuse4(w, x, y));
                    break;
                case R.id.btnFuse4N:
                    w.controller.add(
                            new Fuse4N(w, x, y));
                    break;
                case R.id.btnIsolator1:
                    w.controller.add(
                            new Isolator1(w, x, y));
                    break;
                case R.id.btnIsolator2:
                    w.controller.add(
                            new Isolator2(w, x, y));
                    break;
                case R.id.btnIsolator3:
                    w.controller.add(
                            new Isolator3(w, x, y));
                    break;
                case R.id.btnIsolator4:
                    w.controller.add(
                            new Isolator4(w, x, y));
                    break;

                case R.id.btnDBreaker1:
                    w.controller.add(
                            new DBreaker1(w, x, y));
                    break;
                case R.id.btnDBreaker2:
                    w.controller.add(
                            new DBreaker2(w, x, y));
                    break;
                case R.id.btnDBreaker4:
                    w.controller.add(
                            new DBreaker4(w, x, y));
                    break;

                case R.id.btnBreaker1:
                    w.controller.add(
                            new Breaker1(w, x, y));
                    break;
                case R.id.btnBreaker2:
                    w.controller.add(
                            new Breaker2(w, x, y));
                    break;
                case R.id.btnBreaker3:
                    w.controller.add(
                            new Breaker3(w, x, y));
                    break;
                case R.id.btnBreaker4:
                    w.controller.add(
                            new Breaker4(w, x, y));
                    break;

                case R.id.btnMBreaker1:
                    w.controller.add(
                            new MBreaker1(w, x, y));
                    break;
                case R.id.btnMBreaker2:
                    w.controller.add(
                            new MBreaker2(w, x, y));
                    break;
                case R.id.btnMBreaker2N:
                    w.controller.add(
                            new MBreaker2N(w, x, y));
                    break;
                case R.id.btnMBreaker3:
                    w.controller.add(
                            new MBreaker3(w, x, y));
                    break;
                case R.id.btnMBreaker4:
                    w.controller.add(
                            new MBreaker4(w, x, y));
                    break;
                case R.id.btnMBreaker4N:
                    w.controller.add(
                            new MBreaker4N(w, x, y));
                    break;


                case R.id.btnMTBreaker1:
                    w.controller.add(
                            new MtBreaker1(w, x, y));
                    break;
                case R.id.btnMTBreaker2:
                    w.controller.add(
                            new MtBreaker2(w, x, y));
                    break;
                case R.id.btnMTBreaker2N:
                    w.controller.add(
                            new MtBreaker2N(w, x, y));
                    break;
                case R.id.btnMTBreaker3:
                    w.controller.add(
                            new MtBreaker3(w, x, y));
                    break;
                case R.id.btnMTBreaker4:
                    w.controller.add(
                            new MtBreaker4(w, x, y));
                    break;
                case R.id.btnMTBreaker4N:
                    w.controller.add(
                            new MtBreaker4N(w, x, y));
                    break;

                case R.id.btnOverload1:
                    w.controller.add(
                            new Overload1(w, x, y));
                    break;
                case R.id.btnOverload2:
                    w.controller.add(
                            new Overload2(w, x, y));
                    break;
                case R.id.btnOverload3:
                    w.controller.add(
                            new Overload3(w, x, y));
                    break;

                case R.id.btnMotorAC:
                    w.controller.add(
                            new MotorAc(w, x, y));
                    break;
                case R.id.btnMotor3Ph:
                    w.controller.add(
                            new Motor3Ph(w, x, y));
                    break;
                case R.id.btnMotorStarDelta:
                    w.controller.add(
                            new MotorStarDelta(w, x, y));
                    break;
                case R.id.btnMotorDhalander:
                    w.controller.add(
                            new MotorDhalander(w, x, y));
                    break;
                case R.id.btnMotorTwoSpeeds:
                    w.controller.add(
                            new MotorTwoSpeeds(w, x, y));
                    break;

                case R.id.btnMotorDC:
                    w.controller.add(
                            new MotorDc(w, x, y));
                    break;

                case R.id.btnLamp:
                    w.controller.add(
                            new Lamp(w, x, y));
                    break;
                case R.id.btnFlashingLamp:
                    w.controller.add(
                            new FlashingLamp(w, x, y));
                    break;
                case R.id.btnRing:
                    w.controller.add(
                            new Ring(w, x, y));
                    break;
                case R.id.btnBuzzer:
                    w.controller.add(
                            new Buzzer(w, x, y));
                    break;
                case R.id.btnSiren:
                    w.controller.add(
                            new Siren(w, x, y));
                    break;
                case R.id.btnHorn:
                    w.controller.add(
                            new Horn(w, x, y));
                    break;
                default:
                    break;
            }
            // The redraw shows the new part, and refresh lets the builder panel reflect the
            // change.
            w.touch.redraw();
            builderPanel.refresh();
        }
        else {
            onButtonCommand(v);
        }
    }

    // handler for the comment field of the selected element
    public void onClickComment(View v) {
        // Opens the comment editor for the element the builder panel shows. The field is the
        // panel's, so it can only be tapped while the panel shows an element.
        if (v.getId() == R.id.textViewElementComment) {
            // The dialog is built only when no other helper dialog is open. The selection clear
            // and redraw at the end run either way.
            DialogHelper helper = dialogHelper;
            // The comment dialog edits the builder panel's element, not the touch state's
            // draggedBlock.
            Block selected = builderPanel.element;
            if (!helper.dialogOpen) {
                helper.dialogOpen = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                ViewGroup root = helper.activity.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(helper.activity)
                        .inflate(R.layout.dialog_2, root, false);
                builder.setView(dialogView);
                TextView titleText = dialogView.findViewById(R.id.textViewTitle2);
                EditText commentEdit = dialogView.findViewById(R.id.editTextContent2);
                dialogView.findViewById(R.id.viewSeparator2);
                // The panel's own comment text view is passed to the OK listener along with the
                // element, the edit field and the dialog, so the listener has the field shown in
                // the panel as well as the element.
                TextView commentText = helper.activity.findViewById(R.id.textViewElementComment);
                Button okButton = dialogView.findViewById(R.id.btnOk2);
                Button cancelButton = dialogView.findViewById(R.id.btnCancel2);
                commentEdit.setHint("Enter a comment");
                okButton.setText(R.string.ok);
                cancelButton.setText(R.string.cancel);
                titleText.setText(R.string.edit_comment);
                AlertDialog dialog = builder.create();
                // An existing comment is preloaded and selected on focus, with the keyboard
                // requested, so typing replaces it. An empty comment leaves the field blank with
                // its hint and no forced keyboard.
                if (!selected.comment.isEmpty()) {
                    commentEdit.setText(selected.comment);
                    Window window = dialog.getWindow();
                    // getWindow is declared nullable; requireNonNull stops here with a
                    // NullPointerException rather than later inside setSoftInputMode.
                    Objects.requireNonNull(window);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    commentEdit.setSelectAllOnFocus(true);
                }
                okButton.setOnClickListener(new CommentOkListener(helper, selected, commentEdit, commentText, dialog));
                cancelButton.setOnClickListener(new CommentCancelListener(helper, dialog));
                dialog.show();
                // As with the exit dialog, the dismiss listener is set after show and receives
                // only the helper.
                dialog.setOnDismissListener(new CommentDismissListener(helper));
            }
            // hide bars
            clearSelection();
            projectModel.touch.redraw();
        }
    }

    // handler for selector buttons
    public void onClickBuildLeftRight(View v) {
        // Steps one property of the builder panel's element by one in either direction, wrapping
        // at both ends; the checked radio button picks the property. A driver can step its number,
        // prefix, pair, delay, on time, off time or colour, and a Text element only its size. Each
        // path ends with a redraw.
        Selector selector = builderPanel;
        int id = v.getId();
        // index and value are shared scratch values, and their starting values matter. An
        // overflowing number or time ends up as value 1, and an overflowing prefix or colour
        // position ends up as index 0.
        int index = 0;
        int value = 1;
        // every button except the right one steps down
        boolean decrement = id != R.id.btnBuildRight;
        Block element = selector.element;
        if (element instanceof Driver) {
            // The unique-number search below skips any candidate label found in this list.
            List<String> usedLabels = selector.workspace.controller.usedLabels((Driver) element);
            if (selector.numberRadio.isChecked()) {
                // Number mode needs the label to parse as an integer; Integer.parseInt throws
                // NumberFormatException otherwise.
                int number = Integer.parseInt(selector.element.label);
                Component component = selector.element;
                if (component.uniqueNumber) {
                    // skip numbers already in use
                    String label;
                    // For parts whose numbers must be unique, the loop steps and wraps until
                    // prefix plus number is not in usedLabels. Example: prefix K, maxNumber 3,
                    // label 1, K2 used, step right: the first pass gives 2, K2 is taken, so it
                    // goes on; the second pass gives 3, K3 is free, so value is 3.
                    do {
                        index++;
                        if (decrement) {
                            number--;
                        } else {
                            number++;
                        }
                        // Wrap: below 1 goes to maxNumber, above maxNumber back to 1, so stepping
                        // left from 1 with maxNumber 3 gives 3.
                        if (number < 1) {
                            number = selector.element.maxNumber;
                        } else if (number > selector.element.maxNumber) {
                            number = 1;
                        }
                        // index counts the steps; once it reaches maxNumber the loop stops without
                        // testing the last candidate, so it ends even when every number is taken.
                        // Example: maxNumber 3 and all taken, starting at 1 going right: 2, then
                        // 3, then at the third step number wraps to 1 and index 3 breaks out with
                        // value 1.
                        if (index >= selector.element.maxNumber) {
                            break;
                        }
                        label = selector.element.prefix + number;
                    } while (usedLabels.contains(label));
                    value = number;
                } else {
                    // Without uniqueness the number just steps. Below 1 gives maxNumber; above
                    // maxNumber leaves value at its initial 1. With maxNumber 9, stepping right
                    // from 9 gives 1 and stepping left from 1 gives 9.
                    if (decrement) {
                        number--;
                    } else {
                        number++;
                    }
                    if (number < 1) {
                        value = component.maxNumber;
                    } else if (number <= component.maxNumber) {
                        value = number;
                    }
                }
                // setLabel gets only the number as text. For linked parts updateLinks then
                // recomputes links with the new label, and the panel's value text is refreshed
                // from the stored label.
                selector.element.setLabel(String.valueOf(value));
                if (selector.element.linked) {
                    selector.workspace.controller.updateLinks();
                }
                selector.valueText.setText(selector.element.label);
            } else if (selector.prefixRadio.isChecked()) {
                Component component = selector.element;
                // Prefixes cycle through Selector.PREFIXES. A prefix missing from the list has
                // index -1: stepping left gives -2, which wraps to the last entry, and stepping
                // right gives 0, the first.
                if (component instanceof PrefixedElement) {
                    List<String> prefixes = Selector.PREFIXES;
                    int position = prefixes.indexOf(component.prefix);
                    if (decrement) {
                        position--;
                    } else {
                        position++;
                    }
                    int size = prefixes.size();
                    // Example with four prefixes: position 4 exceeds size - 1 = 3, so index keeps
                    // its initial 0 and the first prefix follows the last; position -1 becomes 3.
                    if (position < 0) {
                        index = size - 1;
                    } else if (position <= size - 1) {
                        index = position;
                    }
                    selector.element.setPrefix(prefixes.get(index));
                    selector.valueText.setText(String.valueOf(selector.element.prefix));
                    if (selector.element.linked) {
                        selector.workspace.controller.updateLinks();
                    }
                }
            } else if (selector.pairRadio.isChecked()) {
                Block current = selector.element;
                // A paired element steps its selection over the entries of labelTable[1], whose
                // length sets the wrap. select applies the choice, and the panel then shows the
                // labels of the first two parts side by side.
                if (current instanceof PairedElement) {
                    PairedElement paired = (PairedElement) current;
                    int length = paired.labelTable[1].length;
                    int selection = paired.selection;
                    if (decrement) {
                        selection--;
                    } else {
                        selection++;
                    }
                    // Wrap: below 0 goes to length - 1, and at or above length back to 0.
                    if (selection < 0) {
                        selection = length - 1;
                    } else if (selection >= length) {
                        selection = 0;
                    }
                    paired.select(selection);
                    selector.valueText.setText(String.format("%s  %s",
                            paired.parts.get(0).label, paired.parts.get(1).label));
                }
            } else if (selector.delayRadio.isChecked()) {
                Block current = selector.element;
                // The delay steps only for TimedContact parts and wraps within 1 to 60: stepping
                // left from 1 gives 60, and stepping right from 60 gives 61, which falls back to
                // the initial value 1.
                if (current instanceof TimedContact) {
                    Component component = current;
                    int delay = component.delay;
                    if (decrement) {
                        delay--;
                    } else {
                        delay++;
                    }
                    if (delay < 1) {
                        value = 60;
                    } else if (delay <= 60) {
                        value = delay;
                    }
                    component.setDelay(value);
                    selector.valueText.setText(String.valueOf(value));
                }
            } else if (selector.onTimeRadio.isChecked()) {
                Block current = selector.element;
                // On time and off time apply to TimedElement parts and use the same 1 to 60 wrap
                // as the delay; each field steps separately.
                if (current instanceof TimedElement) {
                    Component component = current;
                    int onTime = component.onTime;
                    if (decrement) {
                        onTime--;
                    } else {
                        onTime++;
                    }
                    if (onTime < 1) {
                        value = 60;
                    } else if (onTime <= 60) {
                        value = onTime;
                    }
                    component.setOnTime(value);
                    selector.valueText.setText(String.valueOf(value));
                }
            } else if (selector.offTimeRadio.isChecked()) {
                Block current = selector.element;
                if (current instanceof TimedElement) {
                    Component component = current;
                    int offTime = component.offTime;
                    if (decrement) {
                        offTime--;
                    } else {
                        offTime++;
                    }
                    if (offTime < 1) {
                        value = 60;
                    } else if (offTime <= 60) {
                        value = offTime;
                    }
                    component.setOffTime(value);
                    selector.valueText.setText(String.valueOf(value));
                }
            } else if (selector.colorRadio.isChecked()) {
                // Colour cycles through Palette.COLORS.
                Component component = selector.element;
                // Unlike the other properties, colour needs no further type check, so any driver
                // can take it. Below 0 goes to the last entry and past the end to 0 through the
                // initial index; the stored index then picks the colour painted into the panel's
                // colour view.
                int length = Palette.COLORS.length;
                int colorIndex = component.colorIndex;
                if (decrement) {
                    colorIndex--;
                } else {
                    colorIndex++;
                }
                if (colorIndex < 0) {
                    index = length - 1;
                } else if (colorIndex <= length - 1) {
                    index = colorIndex;
                }
                component.colorIndex = index;
                selector.colorView.setBackground(new ColorDrawable(Palette.COLORS[component.colorIndex]));
            }
        } else if (element instanceof Text && selector.sizeRadio.isChecked()) {
            // text size in steps of 2, wrapping between 10 and 100
            int size = Integer.parseInt(selector.element.label);
            // Example: stepping left from 10 gives 8, below 10, so the size becomes 100; stepping
            // right from 100 gives 102, so it becomes 10. An odd size stays odd until it wraps: 11
            // stepped left is 9, which wraps to 100.
            if (decrement) {
                size -= 2;
            } else {
                size += 2;
            }
            if (size < 10) {
                size = 100;
            } else if (size > 100) {
                size = 10;
            }
            selector.element.setLabel(String.valueOf(size));
            selector.valueText.setText(String.valueOf(selector.element.label));
        }
        // The redraw runs even when no branch matched, such as a part that is neither a driver nor
        // Text, or a radio that does not apply to the part.
        selector.workspace.touch.redraw();
    }

    // handler for open/closed toggle
    public void onToggle(View v) {
        // The open/closed toggle is handled entirely by the builder panel.
        builderPanel.onToggle(v);
    }

    // update on rotation etc.
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // This runs only for configuration changes the activity handles itself; a redraw is all
        // that follows.
        projectModel.touch.redraw();
    }

    /**
     * Order matters here. Views are looked up first and the Workspace is built after them; the
     * painter-based icons, the redraw, the selector and the exporter all come after the workspace
     * they read. A project named by the intent is loaded only on a fresh start, and a rebuilt
     * screen is refilled by onRestoreInstanceState instead. Toolbars are set after loading so that
     * they match the loaded state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is hidden; requireNonNull fails at once if the theme supplies none.
        Objects.requireNonNull(actionBar).hide();
        // get views
        this.surfaceView =
                findViewById(R.id.mSurfaceView);

        commandsToolbar
                = findViewById(R.id.toolBarCommands);
        elementsToolbar=
                findViewById(R.id.toolBarElements);
        switch3pToolbar
                = findViewById(R.id.switch3pBar);

        this.surfaceView =
                findViewById(R.id.mSurfaceView);


        // Each palette field is bound to its button id here; drawButtonIcons and the tooltip calls
        // below dereference these fields.
        this.arrowSource =
                findViewById(R.id.btnArrowSource);
        this.battery =
                findViewById(R.id.btnBattery);
        this.diode =
                findViewById(R.id.btnDiode);
        this.arrowDestination =
                findViewById(R.id.btnArrowDestination);
        this.text =
                findViewById(R.id.btnText);

        this.junction =
                findViewById(R.id.btnJunction);
        this.junction90 =
                findViewById(R.id.btnJunction90);
        this.junction3 =
                findViewById(R.id.btnJunction3);
        this.junction4 =
                findViewById(R.id.btnJunction4);

        this.switchCrossover2 =
                findViewById(R.id.btnSwitchCrossover2);
        this.buttonCrossover2 =
                findViewById(R.id.btnButtonCrossover2);

        this.pe =
                findViewById(R.id.btnPE);
        this.gnd =
                findViewById(R.id.btnGND);
        this.powerSupply =
                findViewById(R.id.btnPowerSupply);
        this.sourceNegative =
                findViewById(R.id.btnSourceNegative);
        this.sourcePositive =
                findViewById(R.id.btnSourcePositive);
        this.sourceN =
                findViewById(R.id.btnSourceN);
        this.sourceL1 =
                findViewById(R.id.btnSourceL1);
        this.sourceL2 =
                findViewById(R.id.btnSourceL2);
        this.sourceL3 =
                findViewById(R.id.btnSourceL3);
        this.sourceL1L2L3 =
                findViewById(R.id.btnSourceL1L2L3);
        this.sourceL1L2L3N =
                findViewById(R.id.btnSourceL1L2L3N);
        this.generator3 =
                findViewById(R.id.btnGenerator3);
        this.phaseFailure=
                findViewById(R.id.btnPhaseFailure);

        this.solenoidCoil =
                findViewById(R.id.btnSolenoidCoil);
        this.coilK =
                findViewById(R.id.btnCoilK);
        this.coilKM =
                findViewById(R.id.btnCoilKM);
        this.impulseCoil =
                findViewById(R.id.btnImpulseCoil);
        this.coilOn =
                findViewById(R.id.btnCoilOn);
        this.coilOff =
                findViewById(R.id.btnCoilOff);
        this.coilOnOff =
                findViewById(R.id.btnCoilOnOff);
        this.coilFlasher =
                findViewById(R.id.btnCoilFlasher);

        this.contactDelayOnNo =
                findViewById(R.id.btnContactDelayOnNO);
        this.contactDelayOnNc =
                findViewById(R.id.btnContactDelayOnNC);
        this.contactDelayOnCCo =
                findViewById(R.id.btnContactDelayOnC_CO);
        this.contactDelayOnNcNo =
                findViewById(R.id.btnContactDelayOnNCNO);
        this.contactDelayOffNo =
                findViewById(R.id.btnContactDelayOffNO);
        this.contactDelayOffNc =
                findViewById(R.id.btnContactDelayOffNC);
        this.contactDelayOffCCo =
                findViewById(R.id.btnContactDelayOffC_CO);
        this.contactDelayOffNcNo =
                findViewById(R.id.btnContactDelayOffNCNO);

        this.contactNo =
                findViewById(R.id.btnContactNO);
        this.contactNc =
                findViewById(R.id.btnContactNC);
        this.contactCCo =
                findViewById(R.id.btnContactC_CO);
        this.contactNcNo =
                findViewById(R.id.btnContactNCNO);
        this.buttonNo =
                findViewById(R.id.btnButtonNO);
        this.buttonNc =
                findViewById(R.id.btnButtonNC);
        this.buttonCCo =
                findViewById(R.id.btnButtonC_CO);
        this.buttonNcNo =
                findViewById(R.id.btnButtonNCNO);
        this.switchNo =
                findViewById(R.id.btnSwitchNO);
        this.switchNc =
                findViewById(R.id.btnSwitchNC);
        this.switchCCo =
                findViewById(R.id.btnSwitchC_CO);
        this.switchNcNo =
                findViewById(R.id.btnSwitchNCNO);

        this.emergencyNc =
                findViewById(R.id.btnEmergencyNC);
        this.emergencyNo =
                findViewById(R.id.btnEmergencyNO);
        this.emergencyNc =
                findViewById(R.id.btnEmergencyNC);
        this.emergencyCCo =
                findViewById(R.id.btnEmergencyC_CO);
        this.emergencyNcNo =
                findViewById(R.id.btnEmergencyNCNO);
        this.limitNo =
                findViewById(R.id.btnLimitNO);
        this.limitNc =
                findViewById(R.id.btnLimitNC);
        this.limitCCo =
                findViewById(R.id.btnLimitC_CO);
        this.limitNcNo =
                findViewById(R.id.btnLimitNCNO);

        this.contactor1 =
                findViewById(R.id.btnContactor1);
        this.contactor2 =
                findViewById(R.id.btnContactor2);
        this.contactor3 =
                findViewById(R.id.btnContactor3);
        this.contactor4 =
                findViewById(R.id.btnContactor4);
        this.fuse1 =
                findViewById(R.id.btnFuse1);
        this.fuse2N =
                findViewById(R.id.btnFuse2N);
        this.fuse2 =
                findViewById(R.id.btnFuse2);
        this.fuse3 =
                findViewById(R.id.btnFuse3);
        this.fuse4N =
                findViewById(R.id.btnFuse4N);
        this.fuse4 =
                findViewById(R.id.btnFuse4);
        this.isolator1 =
                findViewById(R.id.btnIsolator1);
        this.isolator2 =
                findViewById(R.id.btnIsolator2);
        this.isolator3 =
                findViewById(R.id.btnIsolator3);
        this.isolator4 =
                findViewById(R.id.btnIsolator4);
        this.breaker1 =
                findViewById(R.id.btnBreaker1);
        this.breaker2 =
                findViewById(R.id.btnBreaker2);
        this.breaker3 =
                findViewById(R.id.btnBreaker3);
        this.breaker4 =
                findViewById(R.id.btnBreaker4);
        this.timerControl =
                findViewById(R.id.btnSwitchC_3P);
        this.modeControl =
                findViewById(R.id.btnSwitchC_3P_O);

        this.dBreaker1 =
                findViewById(R.id.btnDBreaker1);
        this.dBreaker2 =
                findViewById(R.id.btnDBreaker2);
        this.dBreaker4 =
                findViewById(R.id.btnDBreaker4);

        this.mBreaker1 =
                findViewById(R.id.btnMBreaker1);
        this.mBreaker2N =
                findViewById(R.id.btnMBreaker2N);
        this.mBreaker2 =
                findViewById(R.id.btnMBreaker2);
        this.mBreaker3 =
                findViewById(R.id.btnMBreaker3);
        this.mBreaker4N =
                findViewById(R.id.btnMBreaker4N);
        this.mBreaker4 =
                findViewById(R.id.btnMBreaker4);

        this.mtBreaker1 =
                findViewById(R.id.btnMTBreaker1);
        this.mtBreaker2N =
                findViewById(R.id.btnMTBreaker2N);
        this.mtBreaker2 =
                findViewById(R.id.btnMTBreaker2);
        this.mtBreaker3 =
                findViewById(R.id.btnMTBreaker3);
        this.mtBreaker4N =
                findViewById(R.id.btnMTBreaker4N);
        this.mtBreaker4 =
                findViewById(R.id.btnMTBreaker4);

        this.overload1 =
                findViewById(R.id.btnOverload1);
        this.overload2 =
                findViewById(R.id.btnOverload2);
        this.overload3 =
                findViewById(R.id.btnOverload3);

        this.motorAc =
                findViewById(R.id.btnMotorAC);
        this.motor3Ph =
                findViewById(R.id.btnMotor3Ph);
        this.motorStarDelta=
                findViewById(R.id.btnMotorStarDelta);
        this.motorDhalander=
                findViewById(R.id.btnMotorDhalander);
        this.motorTwoSpeeds =
                findViewById(R.id.btnMotorTwoSpeeds);
        this.motorDc =
                findViewById(R.id.btnMotorDC);

        this.lamp =
                findViewById(R.id.btnLamp);
        this.flashingLamp =
                findViewById(R.id.btnFlashingLamp);
        this.ring =
                findViewById(R.id.btnRing);
        this.buzzer =
                findViewById(R.id.btnBuzzer);
        this.siren =
                findViewById(R.id.btnSiren);
        this.horn =
                findViewById(R.id.btnHorn);

        // The position toggles, command buttons, limit view and builder radio group are bound
        // next. updateToolbars and clearSelection use them, so they must be set before the first
        // updateToolbars call below.
        this.pos1Toggle =
                findViewById(R.id.btnPos1);
        this.pos2Toggle =
                findViewById(R.id.btnPos2);
        this.pos3Toggle =
                findViewById(R.id.btnPos3);
        this.playButton =
                findViewById(R.id.btnPlay);
        this.stopButton =
                findViewById(R.id.btnStop);
        this.buildButton =
                findViewById(R.id.btnBuild);
        this.editButton =
                findViewById(R.id.btnEdit);
        this.viewButton =
                findViewById(R.id.btnView);
        this.deleteButton =
                findViewById(R.id.btnDelete);
        this.holdButton =
                findViewById(R.id.btnHold);
        this.releaseButton =
                findViewById(R.id.btnRelease);
        this.frontButton =
                findViewById(R.id.btnFront);
        this.backButton =
                findViewById(R.id.btnBack);
        this.rotateButton =
                findViewById(R.id.btnRotate);
        this.saveButton =
                findViewById(R.id.btnSave);
        this.saveAsButton =
                findViewById(R.id.btnSaveAs);
        this.captureButton =
                findViewById(R.id.btnCapture);
        this.doneButton =
                findViewById(R.id.btnDone);
        this.themeLightButton =
                findViewById(R.id.btnThemeLight);
        this.themeDarkButton=
                findViewById(R.id.btnThemeDark);
        this.limitToolbarView =
                findViewById(R.id.viewLimit);
        this.builderRadioGroup
                = findViewById(R.id.radioGroupBuilder);

        // initialise...
        // project model
        projectModel = new Workspace(this);
        // surface view
        surfaceView.setProject(projectModel);
        // dialog helper
        dialogHelper = new DialogHelper(this, projectModel);
        // assign bitmaps
        drawButtonIcons();
        // tooltips from content descriptions
        TooltipCompat.setTooltipText(playButton, playButton.getContentDescription());
        // Each tooltip repeats its button's content description, so changing a description in the
        // layout changes the tooltip as well.
        TooltipCompat.setTooltipText(stopButton, stopButton.getContentDescription());
        TooltipCompat.setTooltipText(buildButton, buildButton.getContentDescription());
        TooltipCompat.setTooltipText(viewButton, viewButton.getContentDescription());
        TooltipCompat.setTooltipText(editButton, editButton.getContentDescription());
        TooltipCompat.setTooltipText(holdButton, holdButton.getContentDescription());
        TooltipCompat.setTooltipText(releaseButton, releaseButton.getContentDescription());
        TooltipCompat.setTooltipText(deleteButton, deleteButton.getContentDescription());
        TooltipCompat.setTooltipText(rotateButton, rotateButton.getContentDescription());
        TooltipCompat.setTooltipText(backButton, backButton.getContentDescription());
        TooltipCompat.setTooltipText(frontButton, frontButton.getContentDescription());
        TooltipCompat.setTooltipText(saveButton, saveButton.getContentDescription());
        TooltipCompat.setTooltipText(saveAsButton, saveAsButton.getContentDescription());
        TooltipCompat.setTooltipText(captureButton, captureButton.getContentDescription());
        TooltipCompat.setTooltipText(doneButton, doneButton.getContentDescription());
        TooltipCompat.setTooltipText(themeLightButton, themeLightButton.getContentDescription());
        TooltipCompat.setTooltipText(themeDarkButton, themeDarkButton.getContentDescription());
        TooltipCompat.setTooltipText(buttonCrossover2, buttonCrossover2.getContentDescription());
        TooltipCompat.setTooltipText(switchCrossover2, switchCrossover2.getContentDescription());
        TooltipCompat.setTooltipText(text, text.getContentDescription());
        TooltipCompat.setTooltipText(arrowDestination, arrowDestination.getContentDescription());
        TooltipCompat.setTooltipText(arrowSource, arrowSource.getContentDescription());
        TooltipCompat.setTooltipText(battery, battery.getContentDescription());
        TooltipCompat.setTooltipText(diode, diode.getContentDescription());
        TooltipCompat.setTooltipText(junction, junction.getContentDescription());
        TooltipCompat.setTooltipText(junction90, junction90.getContentDescription());
        TooltipCompat.setTooltipText(junction3, junction3.getContentDescription());
        TooltipCompat.setTooltipText(junction4, junction4.getContentDescription());
        TooltipCompat.setTooltipText(junction90, junction90.getContentDescription());
        TooltipCompat.setTooltipText(powerSupply, powerSupply.getContentDescription());
        TooltipCompat.setTooltipText(gnd, gnd.getContentDescription());
        TooltipCompat.setTooltipText(pe, pe.getContentDescription());
        TooltipCompat.setTooltipText(sourceNegative, sourceNegative.getContentDescription());
        TooltipCompat.setTooltipText(sourcePositive, sourcePositive.getContentDescription());
        TooltipCompat.setTooltipText(sourceN, sourceN.getContentDescription());
        TooltipCompat.setTooltipText(sourceL1, sourceL1.getContentDescription());
        TooltipCompat.setTooltipText(sourceL2, sourceL2.getContentDescription());
        TooltipCompat.setTooltipText(sourceL3, sourceL3.getContentDescription());
        TooltipCompat.setTooltipText(sourceL1L2L3, sourceL1L2L3.getContentDescription());
        TooltipCompat.setTooltipText(sourceL1L2L3N, sourceL1L2L3N.getContentDescription());
        TooltipCompat.setTooltipText(generator3, generator3.getContentDescription());
        TooltipCompat.setTooltipText(phaseFailure, phaseFailure.getContentDescription());
        TooltipCompat.setTooltipText(solenoidCoil, solenoidCoil.getContentDescription());
        TooltipCompat.setTooltipText(coilK, coilK.getContentDescription());
        TooltipCompat.setTooltipText(coilKM, coilKM.getContentDescription());

        TooltipCompat.setTooltipText(coilOn, coilOn.getContentDescription());
        TooltipCompat.setTooltipText(coilOff, coilOff.getContentDescription());
        TooltipCompat.setTooltipText(coilOnOff, coilOnOff.getContentDescription());
        TooltipCompat.setTooltipText(coilFlasher, coilFlasher.getContentDescription());
        TooltipCompat.setTooltipText(impulseCoil, impulseCoil.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOnNo, contactDelayOnNo.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOnNc, contactDelayOnNc.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOnCCo, contactDelayOnCCo.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOnNcNo, contactDelayOnNcNo.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOffNo, contactDelayOffNo.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOffNc, contactDelayOffNc.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOffCCo, contactDelayOffCCo.getContentDescription());
        TooltipCompat.setTooltipText(contactDelayOffNcNo, contactDelayOffNcNo.getContentDescription());
        TooltipCompat.setTooltipText(contactNo, contactNo.getContentDescription());
        TooltipCompat.setTooltipText(contactNc, contactNc.getContentDescription());
        TooltipCompat.setTooltipText(contactCCo, contactCCo.getContentDescription());
        TooltipCompat.setTooltipText(contactNcNo, contactNcNo.getContentDescription());
        TooltipCompat.setTooltipText(buttonNo, buttonNo.getContentDescription());
        TooltipCompat.setTooltipText(buttonNc, buttonNc.getContentDescription());
        TooltipCompat.setTooltipText(buttonCCo, buttonCCo.getContentDescription());
        TooltipCompat.setTooltipText(buttonNcNo, buttonNcNo.getContentDescription());
        TooltipCompat.setTooltipText(switchNo, switchNo.getContentDescription());
        TooltipCompat.setTooltipText(switchNc, switchNc.getContentDescription());
        TooltipCompat.setTooltipText(switchCCo, switchCCo.getContentDescription());
        TooltipCompat.setTooltipText(switchNcNo, switchNcNo.getContentDescription());
        TooltipCompat.setTooltipText(timerControl, timerControl.getContentDescription());
        TooltipCompat.setTooltipText(modeControl, modeControl.getContentDescription());
        TooltipCompat.setTooltipText(emergencyNo, emergencyNo.getContentDescription());
        TooltipCompat.setTooltipText(emergencyNc, emergencyNc.getContentDescription());
        TooltipCompat.setTooltipText(emergencyCCo, emergencyCCo.getContentDescription());
        TooltipCompat.setTooltipText(emergencyNcNo, emergencyNcNo.getContentDescription());
        TooltipCompat.setTooltipText(limitNo, limitNo.getContentDescription());
        TooltipCompat.setTooltipText(limitNc, limitNc.getContentDescription());
        TooltipCompat.setTooltipText(limitCCo, limitCCo.getContentDescription());
        TooltipCompat.setTooltipText(limitNcNo, limitNcNo.getContentDescription());
        TooltipCompat.setTooltipText(contactor1, contactor1.getContentDescription());
        TooltipCompat.setTooltipText(contactor2, contactor2.getContentDescription());
        TooltipCompat.setTooltipText(contactor3, contactor3.getContentDescription());
        TooltipCompat.setTooltipText(contactor4, contactor4.getContentDescription());
        TooltipCompat.setTooltipText(isolator1, isolator1.getContentDescription());
        TooltipCompat.setTooltipText(isolator2, isolator2.getContentDescription());
        TooltipCompat.setTooltipText(isolator3, isolator3.getContentDescription());
        TooltipCompat.setTooltipText(isolator4, isolator4.getContentDescription());
        TooltipCompat.setTooltipText(breaker1, breaker1.getContentDescription());
        TooltipCompat.setTooltipText(breaker2, breaker2.getContentDescription());
        TooltipCompat.setTooltipText(breaker3, breaker3.getContentDescription());
        TooltipCompat.setTooltipText(breaker4, breaker4.getContentDescription());
        TooltipCompat.setTooltipText(fuse1, fuse1.getContentDescription());
        TooltipCompat.setTooltipText(fuse2N, fuse2N.getContentDescription());
        TooltipCompat.setTooltipText(fuse2, fuse2.getContentDescription());
        TooltipCompat.setTooltipText(fuse3, fuse3.getContentDescription());
        TooltipCompat.setTooltipText(fuse4N, fuse4N.getContentDescription());
        TooltipCompat.setTooltipText(fuse4, fuse4.getContentDescription());
        TooltipCompat.setTooltipText(dBreaker1, dBreaker1.getContentDescription());
        TooltipCompat.setTooltipText(dBreaker2, dBreaker2.getContentDescription());
        TooltipCompat.setTooltipText(dBreaker4, dBreaker4.getContentDescription());
        TooltipCompat.setTooltipText(mBreaker1, mBreaker1.getContentDescription());
        TooltipCompat.setTooltipText(mBreaker2N, mBreaker2N.getContentDescription());
        TooltipCompat.setTooltipText(mBreaker2, mBreaker2.getContentDescription());
        TooltipCompat.setTooltipText(mBreaker3, mBreaker3.getContentDescription());
        TooltipCompat.setTooltipText(mBreaker4N, mBreaker4N.getContentDescription());
        TooltipCompat.setTooltipText(mBreaker4, mBreaker4.getContentDescription());
        TooltipCompat.setTooltipText(mtBreaker1, mtBreaker1.getContentDescription());
        TooltipCompat.setTooltipText(mtBreaker2N, mtBreaker2N.getContentDescription());
        TooltipCompat.setTooltipText(mtBreaker2, mtBreaker2.getContentDescription());
        TooltipCompat.setTooltipText(mtBreaker3, mtBreaker3.getContentDescription());
        TooltipCompat.setTooltipText(mtBreaker4N, mtBreaker4N.getContentDescription());
        TooltipCompat.setTooltipText(mtBreaker4, mtBreaker4.getContentDescription());
        TooltipCompat.setTooltipText(overload1, overload1.getContentDescription());
        TooltipCompat.setTooltipText(overload2, overload2.getContentDescription());
        TooltipCompat.setTooltipText(overload3, overload3.getContentDescription());

        TooltipCompat.setTooltipText(motor3Ph, motor3Ph.getContentDescription());
        TooltipCompat.setTooltipText(motorStarDelta, motorStarDelta.getContentDescription());
        TooltipCompat.setTooltipText(motorDhalander, motorDhalander.getContentDescription());
        TooltipCompat.setTooltipText(motorTwoSpeeds, motorTwoSpeeds.getContentDescription());

        TooltipCompat.setTooltipText(motorAc, motorAc.getContentDescription());
        TooltipCompat.setTooltipText(motorDc, motorDc.getContentDescription());


        TooltipCompat.setTooltipText(lamp, lamp.getContentDescription());
        TooltipCompat.setTooltipText(flashingLamp, flashingLamp.getContentDescription());
        TooltipCompat.setTooltipText(ring, ring.getContentDescription());
        TooltipCompat.setTooltipText(buzzer, buzzer.getContentDescription());
        TooltipCompat.setTooltipText(siren, siren.getContentDescription());
        TooltipCompat.setTooltipText(horn, horn.getContentDescription());

        // redraw
        projectModel.touch.redraw();
        // builder panel
        builderPanel = new Selector(this, builderRadioGroup, projectModel);
        // export helper
        exportHelper = new Exporter(this, projectModel);
        // interstitial ads
        interstitialManager = new InterstitialManager(this, true);
        // load the project named in the intent
        if (savedInstanceState == null) {
            // The file name comes from the intent extra load; without it nothing is read and the
            // workspace stays as built.
            String fileName = getIntent().getStringExtra("load");
            if (fileName != null) {
                // projectName is set before reading, so the name is kept even if restoring fails
                // below.
                projectModel.projectName = fileName;
                // load serialised
                ArrayList<String> text = ProjectFiles.read(this, fileName);
                // The first line of the file is the @-separated header: field 2 is the edit mode
                // as an int, and fields 3 to 11 are the nine view-matrix values in
                // android.graphics.Matrix getValues order: scale x, skew x, translate x, skew y,
                // scale y, translate y and the three perspective values.
                String[] header = text.get(0).split("@");
                // A header with fewer than 12 fields, or a non-numeric one among fields 2 to 11,
                // throws here, before restore runs.
                int editMode = Integer.parseInt(header[2]);
                float mv0 = Float.parseFloat(header[3]);
                float mv1 = Float.parseFloat(header[4]);
                float mv2 = Float.parseFloat(header[5]);
                float mv3 = Float.parseFloat(header[6]);
                float mv4 = Float.parseFloat(header[7]);
                float mv5 = Float.parseFloat(header[8]);
                float mv6 = Float.parseFloat(header[9]);
                float mv7 = Float.parseFloat(header[10]);
                float mv8 = Float.parseFloat(header[11]);
                // The saved pan and zoom are put back in both the value array and the matrix
                // itself; onClick reads the array only after refreshing it from the matrix.
                projectModel.touch.matrixValues = new float[] {mv0, mv1, mv2, mv3, mv4, mv5, mv6, mv7, mv8};
                projectModel.touch.matrix.setValues(projectModel.touch.matrixValues);
                try {
                    // restore receives the whole text, the workspace and the edit mode. The three
                    // reflective exceptions it can throw are printed, and onCreate carries on to
                    // updateToolbars.
                    ProjectFiles.restore(text, projectModel, editMode );
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Called after loading so that the toolbars are set from whatever edit mode the workspace
        // now holds.
        updateToolbars();


        // disable controls if free
        if (!isFullVersion()) {
            // The free version disables the capture button and clears the enabled field on the
            // flasher, on, off and on-off coil buttons and all eight delay-contact buttons.
            captureButton.setEnabled(false);
            coilFlasher.enabled=false;
            coilOff.enabled = false;
            coilOn.enabled = false;
            coilOnOff.enabled = false;
            contactDelayOnNc.enabled=false;
            contactDelayOnNo.enabled=false;
            contactDelayOnNcNo.enabled = false;
            contactDelayOnCCo.enabled =false;
            contactDelayOffNc.enabled = false;
            contactDelayOffNo.enabled=false;
            contactDelayOffNcNo.enabled =false;
            contactDelayOffCCo.enabled=false;
        }

    }

    // handler for pause
    @Override
    public void onPause() {
        super.onPause();
        // pause render thread
        RenderThread renderThread = projectModel.renderThread;
        // Pausing happens on every onPause, including one that does not end the activity: the
        // paused flag and the sound player change together under the render thread's lock, and
        // onResume undoes both.
        synchronized (renderThread.lock) {
            renderThread.paused = true;
            renderThread.workspace.soundPlayer.pause();
        }
        // stop the render thread when leaving
        if (isFinishing()) {
            // When the activity is finishing, the thread is stopped for good: running and paused
            // are cleared and notifyAll wakes anything waiting on the lock. join then blocks until
            // the render thread returns.
            RenderThread thread = projectModel.renderThread;
            synchronized (thread.lock) {
                thread.running = false;
                thread.paused = false;
                thread.lock.notifyAll();
                thread.workspace.soundPlayer.resume();
            }
            thread.running = false;
            try {
                // If the waiting thread is interrupted, the exception is printed and onPause
                // returns without waiting further.
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    // handler for resume
    @Override
    public void onResume() {
        super.onResume();
        // redraw
        projectModel.touch.redraw();
        // run render thread
        RenderThread renderThread = projectModel.renderThread;
        // Clears paused and calls notifyAll under the lock, so a render thread waiting on it can
        // continue, then resumes the sound player paused in onPause.
        synchronized (renderThread.lock) {
            renderThread.paused = false;
            renderThread.lock.notifyAll();
            renderThread.workspace.soundPlayer.resume();
        }
        // update toolbars
        updateToolbars();
    }

    // handler for stop/exit
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the serialised schematic, the project name and a text form of the edit mode. Any
        // mode other than EDIT or VIEW, simulation included, is written as simulating.
        super.onSaveInstanceState(outState);
        // save as serialised
        outState.putString("projectContent", ProjectFiles.serialize(projectModel));
        outState.putString("projectName", projectModel.projectName);
        String editMode = "simulating";
        if (projectModel.touch.editMode == EditMode.EDIT) {
            editMode = "editing";
        }
        else if (projectModel.touch.editMode == EditMode.VIEW) {
            editMode = "viewing";
        }
        outState.putString("projectState", editMode);
    }

    // handler for a screen rebuilt by the system: brings back what onSaveInstanceState stored
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved text is split at newlines and its first line is parsed as the header;
        // getString returns null for a missing key, so this relies on onSaveInstanceState having
        // stored projectContent.
        super.onRestoreInstanceState(savedInstanceState);
        List<String> text = Arrays.asList(savedInstanceState.getString("projectContent").split("\n"));
        // The same header fields onCreate reads: field 2 is the edit mode, 3 to 11 the view matrix.
        String[] header = text.get(0).split("@");
        // Unlike onCreate, this writes the nine values into the existing matrixValues array, which
        // must already hold at least nine entries.
        for (int i = 0; i < 9; i++) projectModel.touch.matrixValues[i] = Float.parseFloat(header[3 + i]);
        projectModel.touch.matrix.setValues(projectModel.touch.matrixValues);
        // The name comes from its own key, not from the serialised text.
        projectModel.projectName = savedInstanceState.getString("projectName");
        try {
            ProjectFiles.restore(text, projectModel, Integer.parseInt(header[2]));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        // The toolbars are rebuilt from the edit mode the restored workspace now holds, as at the
        // end of loading in onCreate.
        updateToolbars();
    }


    // handler for start
    @Override
    public void onStart() {
        super.onStart();
        // The interstitial manager is built in onCreate, which always runs before onStart, so it
        // is set by this point.
        interstitialManager.start();
    }

    /**
     * Overrides the BaseActivity hook: it opens MainActivity and finishes this screen, so back
     * from the main screen does not return here.
     */
    @Override
    public void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));

        finish();
    }
}
