/*
 * Turns touches on the circuit surface into actions on the Workspace, keeping gesture state in the
 * project's shared TouchState, so setProject must run before any touch or surface callback. Each
 * event is first fed to the gesture and scale detectors. A press maps the screen point into model
 * coordinates, finds the component hit, updates the builder panel and selection, then acts by edit
 * mode: in EDIT it picks up and grid-snaps a block, in SIMULATION it operates switches, toggles
 * and sensors, and taps on two junctions join them with a link. Moves pan and drag, releases reset
 * the gesture, and every event ends in a redraw.
 */
package com.obvaro.simurelayfree.CustomViews;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import circuit.sim.core.model.Block;
import circuit.sim.core.model.Component;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Ground;
import circuit.sim.core.model.Junction;
import circuit.sim.core.model.Sensor;
import circuit.sim.core.model.Toggle;
import circuit.sim.core.parts.wiring.Link;
import circuit.sim.core.parts.sources.AutoControl;
import circuit.sim.core.parts.contacts.TimerControl;
import circuit.sim.core.parts.contacts.ModeControl;
import circuit.sim.core.types.EditMode;
import circuit.sim.core.types.Label;
import circuit.sim.core.engine.Workspace;
import circuit.sim.core.engine.TouchState;

import com.obvaro.simurelayfree.Activities.ProjectActivity;

public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Supplies touch state, elements and activity; touch handling and the surface callbacks
     * dereference it without a null check.
     */
    public Workspace project;

    public void setProject(Workspace project) {
        this.project = project;
    }

    public MSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers this view for its own surface lifecycle, so the scene is repainted when the
        // surface is created or resized.
        getHolder().addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        TouchState touch = project.touch;
        // Both detectors see every event before the switch below, so pinch and gesture handling
        // run alongside the manual tracking.
        touch.gestureDetector.onTouchEvent(ev);
        touch.scaleDetector.onTouchEvent(ev);

        final int action = ev.getActionMasked();
        switch (action) 
        {
            case MotionEvent.ACTION_DOWN: 
            {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                touch.lastX = x; 
                touch.lastY = y;
                // Remembers which pointer began the gesture, so ACTION_POINTER_UP can tell whether
                // the tracked finger lifted.
                touch.activePointerId = ev.getPointerId(0);
                Component component = null;

                // matrixValues is filled here and reused by later ACTION_MOVE events, which do not
                // read the matrix again.
                touch.matrix.getValues(touch.matrixValues);
                // Undoes the view translation and scale: with x 300, translation 100 and scale 2,
                // mX is (300 - 100) / 2 = 100.
                final int mX = (int) ((x - touch.matrixValues[Matrix.MTRANS_X]) / touch.matrixValues[Matrix.MSCALE_X]);
                final int mY = (int) ((y - touch.matrixValues[Matrix.MTRANS_Y]) / touch.matrixValues[Matrix.MSCALE_Y]);
                // Scans from the last element back, so the most recently added element under the
                // point wins.
                for (int i = touch.workspace.elements.size() - 1; i >= 0; --i) 
                {
                    if (touch.workspace.componentAt(i).hitTest(mX, mY)) 
                    {
                        component = touch.workspace.componentAt(i);
                        boolean subBlockTesting = false;
                        // In EDIT mode, a driver's sub-block whose hitBounds contains the point
                        // replaces the driver as the target; sub-blocks without hitBounds are
                        // skipped.
                        if (component instanceof Driver && touch.editMode == EditMode.EDIT)
                        {
                            Driver driver = (Driver) component;
                            for (int j = 0; j < driver.subBlocks.size(); ++j)
                            if (driver.subBlocks.get(j).hitBounds!=null && driver.subBlocks.get(j).hitBounds.contains(mX, mY))
                            {
                                component = driver.subBlocks.get(j);
                                subBlockTesting = true;
                                break;
                            }
                        }
                        if (subBlockTesting ) break;
                        component = touch.workspace.componentAt(i);
                        break;
                    }
                }
                // The builder panel selects the block only while a select type is set; any other
                // press, including one on empty space, deselects it.
                boolean selectView = component instanceof Block ;
                if (selectView && touch.workspace.activity.builderPanel.selectType != null)
                {
                    final Block block = ((Block) component);
                    touch.workspace.activity.builderPanel.select(block);
                }
                else touch.workspace.activity.builderPanel.deselect();

                // The current selection is cleared on every press, before the mode-specific
                // handling.
                touch.workspace.activity.clearSelection();


                if (touch.editMode != EditMode.VIEW && component instanceof Block) 
                {
                    Block block = (Block) component;
                    if (touch.editMode == EditMode.EDIT)
                    {
                        // Nothing is picked up while touch.holding is set.
                        if(!touch.holding)
                        {
                            touch.moving = true;

                            touch.endMove();
                            // A block not yet held becomes the dragged one, after any previous one
                            // is released; pressing an already held block leaves draggedBlock
                            // unchanged.
                            if (!block.held) 
                            {
                                if (touch.draggedBlock != null) touch.releaseBlock();
                                block.setHeld(true);
                                touch.draggedBlock = block;
                            }
                            if (touch.draggedBlock != null)
                            {
                                // Divides by touch.zoom() rather than the matrix scale read above
                                // to get the block's model coordinates.
                                int currentX = (int) ((x - touch.matrixValues[Matrix.MTRANS_X]) / touch.zoom());
                                int currentY = (int) ((y - touch.matrixValues[Matrix.MTRANS_Y]) / touch.zoom());
                                {
                                    // Snaps down to the grid: currentX 137 with gridStep 20
                                    // becomes 137 - 17 = 120; gridStep must be non-zero, since an
                                    // integer remainder by zero throws.
                                    int gridSize = touch.draggedBlock.gridStep;
                                    touch.draggedBlock.setX(currentX - currentX % gridSize);
                                    touch.draggedBlock.setY(currentY - currentY % gridSize);
                                }
                            }
                        }
                    }

                    else if (touch.editMode == EditMode.SIMULATION)
                    {
                        // Pressing a Ground or AutoControl opens the three-position toolbar, with
                        // its toggles relabelled for the driver type.
                        if (block instanceof Ground || block instanceof AutoControl)
                        {
                                Driver selectedDriver = (Driver) block;
                                Label l2 = null;
                                Label l3 = null;
                                Label l1 = null;
                                ProjectActivity activity = touch.workspace.activity;
                                activity.selectedElement = selectedDriver;

                                if(selectedDriver instanceof TimerControl)
                                {
                                    activity.pos1Toggle.setTextOn("I");  activity.pos1Toggle.setTextOff("I");
                                    activity.pos2Toggle.setTextOn("II"); activity.pos2Toggle.setTextOff("II");
                                    activity.pos3Toggle.setTextOn("III"); activity.pos3Toggle.setTextOff("III");
                                    l1 = Label.I; l2 = Label.II; l3 = Label.III;
                                }
                                else if(selectedDriver instanceof ModeControl)
                                {
                                    activity.pos1Toggle.setTextOn("I");  activity.pos1Toggle.setTextOff("I");
                                    activity.pos2Toggle.setTextOn("O"); activity.pos2Toggle.setTextOff("O");
                                    activity.pos3Toggle.setTextOn("II"); activity.pos3Toggle.setTextOff("II");
                                    l1 = Label.I; l2 = Label.O; l3 = Label.II;
                                }
                                else if(selectedDriver instanceof AutoControl)
                                {
                                    activity.pos1Toggle.setTextOn("AUT");  activity.pos1Toggle.setTextOff("AUT");
                                    activity.pos2Toggle.setTextOn("ON"); activity.pos2Toggle.setTextOff("ON");
                                    activity.pos3Toggle.setTextOn("OFF"); activity.pos3Toggle.setTextOff("OFF");
                                    l3 = Label.OFF; l2 = Label.ON; l1 = Label.AUTO;
                                }

                                // When the driver's position equals one of the labels, only that
                                // toggle ends up checked; if none matches, the checked states stay
                                // as they were.
                                if(selectedDriver.position() == l1)
                                {
                                    activity.pos1Toggle.setChecked(true);
                                    activity.pos2Toggle.setChecked(false);
                                    activity.pos3Toggle.setChecked(false);
                                }
                                else if(selectedDriver.position() == l2)
                                {
                                    activity.pos1Toggle.setChecked(false);
                                    activity.pos2Toggle.setChecked(true);
                                    activity.pos3Toggle.setChecked(false);
                                }
                                else if(selectedDriver.position() == l3)
                                {
                                    activity.pos1Toggle.setChecked(false);
                                    activity.pos2Toggle.setChecked(false);
                                    activity.pos3Toggle.setChecked(true);
                                }

                                activity.switch3pToolbar.setVisibility(VISIBLE);

                                // Leaves the switch and goes straight to the final redraw.
                                break;
                        }
                        else if(block instanceof Toggle && ((Toggle)block).latched )
                        {
                            ((Toggle)block).setOn(false);
                            // A press on a latched toggle always sets it off and leaves the
                            // switch; any other toggle is set on by the next branch.
                            break;
                        }
                        else if (block instanceof Toggle) ((Toggle)block).setOn(true);
                        else if (block instanceof Sensor)
                        {
                            touch.selectedSensor = ((Sensor) block);
                            ((Sensor) block).setOn(true);
                        }
                    }
                }
                else if (touch.editMode != EditMode.VIEW && component instanceof Junction)
                {
                    // Any dragged block is released before junction linking starts.
                    touch.releaseBlock();

                    // if it's the first click, add this junction to the selection
                    if (touch.firstJunction == null)
                    {
                        touch.firstJunction = (Junction) component;
                        touch.firstJunction.highlighted = true;
                    }
                    // otherwise link the two junctions if they differ and are not linked yet, then end the selection
                    else
                    {
                        touch.secondJunction = (Junction) component;
                        // Tapping the same junction twice adds no link but still ends the
                        // selection below.
                        if (touch.firstJunction != touch.secondJunction)
                        {
                            boolean exists = false;
                            // Only the first junction's links are searched for a Link to or from
                            // the second, in either direction.
                            for (int i = 0; i < touch.firstJunction.links.size() && !exists; ++i)
                            {
                                if (touch.firstJunction.links.get(i) instanceof Link)
                                {
                                    Link link = (Link) touch.firstJunction.links.get(i);
                                    if (link.from == touch.secondJunction || link.to == touch.secondJunction)
                                    {
                                        exists = true;
                                    }
                                }
                            }
                            if (!exists)
                            {
                                // The new link is appended to the workspace elements, so later
                                // presses hit-test it before older elements.
                                touch.workspace.elements.add(new Link(touch.workspace, touch.firstJunction, touch.secondJunction));
                                touch.redraw();
                            }
                        }
                        // Highlights are cleared and both slots reset whether or not a link was
                        // added, so the next junction tap starts a new pair.
                        touch.secondJunction.highlighted = false;
                        touch.firstJunction.highlighted = false;
                        touch.showSelection(touch.workspace.activity);
                        touch.endMove();
                        touch.secondJunction = null;
                        touch.firstJunction = null;
                    }
                }
                else if (touch.editMode != EditMode.VIEW && component == null && !touch.holding)
                {
                    // A press on empty space outside a hold drops the dragged block and ends the
                    // move.
                    touch.releaseBlock();
                    touch.endMove();
                }
            } break;
            case MotionEvent.ACTION_MOVE: 
            {
                touch.pointerIndex = ev.findPointerIndex(touch.activePointerId);
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                int dx = x - touch.lastX;
                int dy = y - touch.lastY;

                // Screen deltas are added to the pan offset on every move, also while a block is
                // dragged; lastX and lastY then become the base for the next delta.
                touch.offsetX += dx;
                touch.offsetY += dy;
                touch.lastX = x; 
                touch.lastY = y;

                // The block follows the finger only while no pinch is in progress, snapped with
                // the same grid rule as on press but through moveTo.
                if (touch.moving && !touch.scaleDetector.isInProgress() && touch.draggedBlock != null)
                {
                    int currentX = (int) ((x - touch.matrixValues[Matrix.MTRANS_X]) / touch.zoom());
                    int currentY = (int) ((y - touch.matrixValues[Matrix.MTRANS_Y]) / touch.zoom());
                    {
                        int gridSize = touch.draggedBlock.gridStep;
                        touch.draggedBlock.moveTo(currentX - currentX % gridSize, currentY - currentY % gridSize);
                    }
                }
                touch.redraw();
                return true;
            }
            // UP and CANCEL run the same steps: stop moving, forget the active pointer by setting
            // it to -1, and reset the touch state.
            case MotionEvent.ACTION_UP:
            {
                if (touch.draggedBlock != null) touch.redraw();
                touch.moving = false;
                touch.activePointerId = -1;
                touch.resetTouch();
                break;
            }
            case MotionEvent.ACTION_CANCEL: 
            {
                if (touch.draggedBlock != null) touch.redraw();
                touch.moving = false;
                touch.activePointerId = -1;
                touch.resetTouch();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                if (touch.draggedBlock != null) touch.redraw();
                touch.moving = false;
                // Index and id of the finger that lifted.
                touch.pointerIndex = ev.getActionIndex();
                touch.actionPointer = ev.getPointerId(touch.pointerIndex);

                // the active pointer went up: continue tracking with the other one
                if (touch.actionPointer == touch.activePointerId)
                {
                    // Picks the other of the first two pointers: lifting index 0 tracks index 1,
                    // lifting any other index tracks index 0. Taking lastX and lastY from that
                    // finger keeps the next move from jumping by the gap between fingers.
                    final int newPointerIndex = touch.pointerIndex == 0 ? 1 : 0;
                    touch.lastX = (int) ev.getX(newPointerIndex);
                    touch.lastY = (int) ev.getY(newPointerIndex);
                    touch.activePointerId = ev.getPointerId(newPointerIndex);
                }
                touch.resetTouch();
                touch.redraw();
                return true;
            }
        }
        touch.redraw();
        return true;
    }

    /**
     * Each change of surface size repaints the scene through the touch state.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        project.touch.redraw();
    }
    public void surfaceCreated(SurfaceHolder holder) { project.touch.redraw(); }
    /**
     * Nothing is released when the surface goes away.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {}
}
