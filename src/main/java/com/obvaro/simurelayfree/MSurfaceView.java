/*
 * Draws and edits the circuit held by the application object (MApp), whose editor state every
 * method here shares. Touches go first to the editor's gesture and scale detectors, then through a
 * per-action switch. A press hit-tests the circuit in its own coordinates and, depending on the
 * editor mode, selects and snaps an element, works a switch, or joins two terminals with a wire. A
 * move pans and drags, and a release ends dragging and hands over the active pointer. drawFrame
 * paints one frame with the editor transform, and the editor is refreshed when the surface appears
 * and after each touch unless the simulation is running.
 */
package com.obvaro.simurelayfree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.util.grid.helper.GridHelper;
import circuit.sim.model.AutoSwitch;
import circuit.sim.model.CenterOffSwitch;
import circuit.sim.model.CircuitEditor;
import circuit.sim.model.CircuitElement;
import circuit.sim.model.CircuitItem;
import circuit.sim.model.Device;
import circuit.sim.model.EditorMode;
import circuit.sim.model.LatchSwitch;
import circuit.sim.model.MomentaryContact;
import circuit.sim.model.PushButton;
import circuit.sim.model.SelectorSwitch;
import circuit.sim.model.SwitchPosition;
import circuit.sim.model.Terminal;
import circuit.sim.model.ThreePositionSwitch;
import circuit.sim.model.Wire;
import circuit.sim.model.WireType;

public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public Context context;

    public MSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering as the holder callback is what makes surfaceCreated run when the drawing
        // surface appears.
        getHolder().addCallback( this );
        this.context = context;
    }

    /**
     * Asks the editor to refresh as soon as the surface exists, before any touch has happened.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ((MApp) context.getApplicationContext()).circuit.editor.refresh();

    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    /**
     * Locks the surface canvas and applies the editor's transform so the renderer draws in circuit
     * coordinates. It then restores the canvas and posts it.
     */
    public void drawFrame() {
        Canvas canvas = null;

        try {
            // Holding the holder's monitor means two callers of drawFrame cannot lock and draw at
            // the same time.
            synchronized (getHolder()) {
                canvas = getHolder().lockCanvas();

                // save and restore bracket the transform so it applies only to the renderer's
                // drawing.
                canvas.save();
                canvas.concat(((MApp) context.getApplicationContext()).circuit.editor.transform);

                ((MApp) context.getApplicationContext()).circuit.renderer.draw(canvas);

                canvas.restore();
            }
        } catch (Exception e) {
            // A drawing exception is printed and swallowed. The finally block still posts a locked
            // canvas, so the surface is not left locked.
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every branch below reads and writes this shared editor, reached through the application
        // object.
        CircuitEditor editor = ((MApp) context.getApplicationContext()).circuit.editor;

        // Both detectors see each event before the switch, so scaleDetector.isInProgress is
        // already current when ACTION_MOVE checks it.
        editor.gestureDetector.onTouchEvent(event);
        editor.scaleDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The raw screen position is kept for panning, and the first finger down becomes
                // the tracked pointer.
                int x = (int) event.getX(); int y = (int) event.getY();
                editor.lastTouchX = x; editor.lastTouchY = y;
                editor.activePointerId = event.getPointerId(0);
                // matrixValues is refreshed only here, on ACTION_DOWN; ACTION_MOVE reuses these
                // values to convert drag positions.
                editor.transform.getValues( editor.matrixValues );
                // Screen to circuit coordinates: with scale 2 and translation 100, a touch at x
                // 300 maps to (300 - 100) / 2 = 100.
                int transX = (int) ((x - editor.matrixValues[Matrix.MTRANS_X]) / editor.matrixValues[Matrix.MSCALE_X]);
                int transY = (int) ((y - editor.matrixValues[Matrix.MTRANS_Y]) / editor.matrixValues[Matrix.MSCALE_Y]);

                // topmost item under the touch; in edit mode a device's terminal takes precedence
                CircuitItem clickedShape = null;
                // Walking from the end means later elements in the list win where they overlap,
                // and the loop stops at the first hit.
                for (int i = editor.circuit.elements.size()-1; i >=0; i--) {
                    if (editor.circuit.elements.get(i).contains(transX, transY)) {
                        if (editor.circuit.elements.get(i) instanceof Device && editor.mode == EditorMode.EDIT) {
                            boolean onTerminal = false;
                            // The first terminal whose hit area holds the point is taken;
                            // terminals with no hit area are skipped.
                            for (int j = 0; j < ((Device) editor.circuit.elements.get(i)).terminals.size(); j++) {
                                Rect hitArea = ((Device) editor.circuit.elements.get(i)).terminals.get(j).hitArea;
                                if (hitArea != null && hitArea.contains(transX, transY)) {
                                    onTerminal = true;
                                    clickedShape =((Device) editor.circuit.elements.get(i)).terminals.get(j);
                                    break;
                                }
                            }
                            // When no terminal was hit, the device itself becomes the clicked
                            // item.
                            if (clickedShape==null || !onTerminal) {
                                clickedShape = editor.circuit.elements.get(i);
                                break;
                            }
                        } else
                            clickedShape = editor.circuit.elements.get(i);
                        break;
                    }
                }

                // Runs in every mode, before any mode check, and receives null when the touch hit
                // nothing.
                editor.circuit.activity.propertiesView.showItem(clickedShape);
                editor.circuit.activity.updateToolbar();
                // VIEW mode stops after the properties update, with no selection, switching or
                // wiring.
                if (editor.mode != EditorMode.VIEW) {
                    if (clickedShape instanceof CircuitElement) {
                        CircuitElement shape = (CircuitElement) clickedShape;
                        if (editor.mode == EditorMode.EDIT) {
                            // Dragging starts on any press on an element, whether or not it was
                            // already selected.
                            editor.dragging = true;
                            editor.resetSelection();
                            // For a newly selected element, the previous one is deselected and the
                            // wire list cleared. Then each wire attached to a terminal of a device
                            // is gathered once, and only if it is still in the circuit's element
                            // list.
                            if (!shape.selected) {
                                if (editor.selectedElement != null) {
                                    editor.selectedElement.setSelected(false);
                                    if (!editor.selectedWires.isEmpty())
                                        editor.selectedWires.clear();
                                }
                                shape.setSelected(true);
                                editor.selectedElement = shape;
                                if (shape instanceof Device){
                                    for (int i = 0; i < ((Device) shape).terminals.size(); i++)
                                        for (int j = 0; j < ((Device) shape).terminals.get(i).wires.size(); j++)
                                            if (!editor.selectedWires.contains(((Device) shape).terminals.get(i).wires.get(j))
                                                    && editor.circuit.elements.contains(((Device) shape).terminals.get(i).wires.get(j)))
                                                editor.selectedWires.add(((Device) shape).terminals.get(i).wires.get(j));
                                }
                            }
                            // The element's center jumps to the touched point, converted with the
                            // editor scale and passed through GridHelper.snap with a step of 30.
                            if (editor.selectedElement != null) {
                                int sizeSnap = 30;
                                int transXT = (int)((x - editor.matrixValues[Matrix.MTRANS_X])/editor.getScale());  int transYT = (int)((y - editor.matrixValues[Matrix.MTRANS_Y])/editor.getScale());
                                int newCenterX = GridHelper.snap(editor.circuit, transXT, sizeSnap, transXT);
                                int newCenterY = GridHelper.snap(editor.circuit, transYT, sizeSnap, transYT);
                                editor.selectedElement.setCenterX(newCenterX);
                                editor.selectedElement.setCenterY(newCenterY);
                            }
                        } else if (editor.mode == EditorMode.SIMULATION) {
                            // Selector and auto switches are set through a three-button panel. The
                            // buttons are relabelled for the switch kind, and click1 to click3 map
                            // buttons one to three onto that kind's positions.
                            if((shape instanceof SelectorSwitch || shape instanceof AutoSwitch)) {
                                editor.circuit.activity.selectedSwitch = (Device) shape;
                                SwitchPosition click1 = null, click2 = null, click3 = null;
                                if (editor.circuit.activity.selectedSwitch instanceof ThreePositionSwitch) {
                                    editor.circuit.activity.firstPositionButton.setTextOn("I");
                                    editor.circuit.activity.firstPositionButton.setTextOff("I");
                                    editor.circuit.activity.secondPositionButton.setTextOn("II");
                                    editor.circuit.activity.secondPositionButton.setTextOff("II");
                                    editor.circuit.activity.thirdPositionButton.setTextOn("III");
                                    editor.circuit.activity.thirdPositionButton.setTextOff("III");
                                    click1 = SwitchPosition.I;
                                    click2 = SwitchPosition.II;
                                    click3 = SwitchPosition.III;
                                }
                                else if (editor.circuit.activity.selectedSwitch instanceof CenterOffSwitch) {
                                    // For a center-off switch, the middle button is labelled O and
                                    // maps to SwitchPosition.O.
                                    editor.circuit.activity.firstPositionButton.setTextOn("I");
                                    editor.circuit.activity.firstPositionButton.setTextOff("I");
                                    editor.circuit.activity.secondPositionButton.setTextOn("O");
                                    editor.circuit.activity.secondPositionButton.setTextOff("O");
                                    editor.circuit.activity.thirdPositionButton.setTextOn("II");
                                    editor.circuit.activity.thirdPositionButton.setTextOff("II");
                                    click1 = SwitchPosition.I;
                                    click2 = SwitchPosition.O;
                                    click3 = SwitchPosition.II;
                                }
                                else if (editor.circuit.activity.selectedSwitch instanceof AutoSwitch) {
                                    editor.circuit.activity.firstPositionButton.setTextOn("AUT");
                                    editor.circuit.activity.firstPositionButton.setTextOff("AUT");
                                    editor.circuit.activity.secondPositionButton.setTextOn("ON");
                                    editor.circuit.activity.secondPositionButton.setTextOff("ON");
                                    editor.circuit.activity.thirdPositionButton.setTextOn("OFF");
                                    editor.circuit.activity.thirdPositionButton.setTextOff("OFF");
                                    click1 = SwitchPosition.AUTO;
                                    click2 = SwitchPosition.ON;
                                    click3 = SwitchPosition.OFF;
                                }
                                // Only the button matching the switch's current position is
                                // checked; if none matches, the check states stay as they were.
                                if (editor.circuit.activity.selectedSwitch.getPosition() == click1) {
                                    editor.circuit.activity.firstPositionButton.setChecked(true);
                                    editor.circuit.activity.secondPositionButton.setChecked(false);
                                    editor.circuit.activity.thirdPositionButton.setChecked(false);
                                } else if (editor.circuit.activity.selectedSwitch.getPosition() == click2) {
                                    editor.circuit.activity.firstPositionButton.setChecked(false);
                                    editor.circuit.activity.secondPositionButton.setChecked(true);
                                    editor.circuit.activity.thirdPositionButton.setChecked(false);
                                } else if (editor.circuit.activity.selectedSwitch.getPosition() == click3) {
                                    editor.circuit.activity.firstPositionButton.setChecked(false);
                                    editor.circuit.activity.secondPositionButton.setChecked(false);
                                    editor.circuit.activity.thirdPositionButton.setChecked(true);
                                }
                                // The panel is shown after labels and checks are set, so it opens
                                // already matching the switch.
                                editor.circuit.activity.positionPanel.setVisibility(VISIBLE);
                            }else if (shape instanceof LatchSwitch) {
                                // A latch switch toggles on each press: closed becomes open and
                                // open becomes closed.
                                if (((LatchSwitch) shape).closed) {
                                    ((LatchSwitch) shape).setClosed(false);
                                } else
                                    ((LatchSwitch) shape).setClosed(true);
                            }else if (shape instanceof PushButton) {
                                // The editor keeps a reference to the push button pressed by this
                                // touch.
                                editor.pressedContact = (MomentaryContact) shape;
                                editor.pressedContact.setPressed(true);
                            }
                        }
                    } else if (clickedShape instanceof Terminal) {
                        // Wiring takes two presses. The first marks a start terminal active; the
                        // second names the end terminal, after which both are cleared.
                        editor.resetControls();
                        if (editor.startTerminal == null) {// create wire from terminal
                            editor.startTerminal = (Terminal) clickedShape; editor.startTerminal.active = true;
                        }
                        else {// create wire connect to terminal
                            editor.endTerminal = (Terminal) clickedShape;
                            // Pressing the start terminal again adds no wire but still clears both
                            // ends, which cancels the pending wire.
                            if (editor.startTerminal != editor.endTerminal) {
                                boolean found = false;
                                // No wire is added if the start terminal already has a NONE-type
                                // wire to the end terminal in either direction; wires of other
                                // types do not count.
                                for (int i = 0; i < editor.startTerminal.wires.size(); i++)
                                    if (editor.startTerminal.wires.get(i).type == WireType.NONE &&
                                            (editor.startTerminal.wires.get(i).start == editor.endTerminal ||
                                                    editor.startTerminal.wires.get(i).end == editor.endTerminal)) {
                                        found = true;
                                        break;
                                    }
                                if (!found) {
                                    editor.circuit.elements.add(new Wire(editor.circuit, editor.startTerminal, editor.endTerminal));
                                    editor.refresh();
                                }
                            }
                            // Both terminals are deactivated and cleared whether or not a wire was
                            // added, so the next terminal press starts a new wire.
                            editor.endTerminal.active = false;
                            editor.startTerminal.active = false;
                            editor.endTerminal = null;
                            editor.startTerminal = null;
                        }
                    } else if (clickedShape==null) {// tap on empty background
                        // A press on empty background clears both the controls and the selection.
                        editor.resetControls();
                        editor.resetSelection();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // The pointer index is recorded here, while the position below is read from the
                // event's first pointer.
                editor.pointerIndex = event.findPointerIndex(editor.activePointerId);

                int curX = (int) event.getX();
                int curY = (int) event.getY();

                // Pan grows by the raw screen movement since the last event: moving from x 100 to
                // x 112 adds 12 to panX.
                int deltaX = curX - editor.lastTouchX;
                int deltaY = curY - editor.lastTouchY;

                editor.panX += deltaX;
                editor.panY += deltaY;

                editor.lastTouchX = curX; editor.lastTouchY = curY;

                // An element is dragged only while a press started on it and no pinch is in
                // progress, so a two-finger zoom does not move it.
                if (editor.dragging && !editor.scaleDetector.isInProgress() && editor.selectedElement != null) {
                    int sizeSnap = 30;
                    // Conversion uses the translation read at the last ACTION_DOWN with the
                    // editor's current scale. Dragging uses moveTo, whereas a press sets the
                    // center directly.
                    int transX = (int)((curX - editor.matrixValues[Matrix.MTRANS_X])/editor.getScale());  int transY = (int)((curY - editor.matrixValues[Matrix.MTRANS_Y])/editor.getScale());
                    int newCenterX = GridHelper.snap(editor.circuit, transX, sizeSnap, transX);
                    int newCenterY = GridHelper.snap(editor.circuit, transY, sizeSnap, transY);
                    editor.selectedElement.moveTo(newCenterX, newCenterY);
                }
                break;
            }
            // Any finger lifting while others stay down ends the drag, so after a pinch the
            // element stays put until a new press.
            case MotionEvent.ACTION_POINTER_UP: {
                if (editor.circuit.editor.selectedElement != null )
                    editor.circuit.editor.refresh();
                editor.dragging = false;
                // pointerIndex is set to the index of the lifting finger before its id is read.
                editor.releasedPointerId = event.getPointerId(editor.pointerIndex = event.getActionIndex());
                // If the tracked finger lifted, tracking moves to another finger: index 0 hands
                // over to index 1, any other index to index 0. lastTouch is reset to that finger
                // so the next move does not pan by the gap between fingers.
                if (editor.releasedPointerId == editor.activePointerId) {
                    int newIndex = editor.pointerIndex == 0 ? 1 : 0;
                    editor.lastTouchX = (int) event.getX(newIndex);
                    editor.lastTouchY = (int) event.getY(newIndex);
                    editor.activePointerId = event.getPointerId(newIndex);
                }
                editor.finishTouch();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (editor.selectedElement != null)
                    editor.circuit.editor.refresh();
                editor.dragging = false;
                // -1 marks that no finger is tracked until the next ACTION_DOWN.
                editor.activePointerId = -1;
                editor.finishTouch();
                break;
            }
        }
        // While the simulation runs, no refresh is requested from here.
        if (!editor.circuit.simulation.running) {
            editor.refresh();
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }
}
