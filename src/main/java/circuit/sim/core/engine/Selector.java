/*
 * Drives the property panel for one selected element. show uses the element's type to decide which
 * radios and whether the open/closed toggle are visible, settles on a checked radio and opens the
 * panel. refresh then fills the value text, colour swatch, toggle and comment from the element,
 * and it runs again on every radio change. deselect clears the element and selectType and hides
 * the panel, after which refresh does nothing.
 */
package circuit.sim.core.engine;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvaro.simurelayfree.Activities.ProjectActivity;
import com.obvaro.simurelayfree.R;

import java.util.Arrays;
import java.util.List;

import circuit.sim.core.model.Block;
import circuit.sim.core.model.Driver;
import circuit.sim.core.model.Form;
import circuit.sim.core.model.PairedElement;
import circuit.sim.core.model.PrefixedElement;
import circuit.sim.core.model.Text;
import circuit.sim.core.model.TimedElement;
import circuit.sim.core.parts.contacts.TimedContact;

/**
 * The builder panel: shows the properties of one element, the radios choose which one the arrows
 * step (ProjectActivity.onClickBuildLeftRight), the toggle sets a contact open or closed at rest.
 */
public class Selector {
    public static final List<String> PREFIXES = Arrays.asList("K", "KM", "KA", "KT", "S", "F", "Q", "H", "M");

    public final Workspace workspace;
    public final View panel;
    public final RadioButton numberRadio, prefixRadio, pairRadio, delayRadio, onTimeRadio, offTimeRadio, colorRadio, sizeRadio;
    public final TextView valueText, commentText;
    public final View colorView;
    public final ToggleButton openClosedToggle;
    /**
     * null while the panel is closed; refresh returns at once in that case.
     */
    public Block element;
    // set while the panel is open: a tap on another element shows that one
    public Class<?> selectType;

    public Selector(ProjectActivity activity, RadioGroup radioGroup, Workspace workspace) {
        this.workspace = workspace;
        panel = activity.findViewById(R.id.builderPanel);
        numberRadio = activity.findViewById(R.id.radioNumber);
        prefixRadio = activity.findViewById(R.id.radioPrefix);
        pairRadio = activity.findViewById(R.id.radioPair);
        delayRadio = activity.findViewById(R.id.radioDelay);
        onTimeRadio = activity.findViewById(R.id.radioOnTime);
        offTimeRadio = activity.findViewById(R.id.radioOffTime);
        colorRadio = activity.findViewById(R.id.radioColor);
        sizeRadio = activity.findViewById(R.id.radioSize);
        valueText = activity.findViewById(R.id.textViewValue);
        colorView = activity.findViewById(R.id.viewColor);
        openClosedToggle = activity.findViewById(R.id.toggleOpenClosed);
        commentText = activity.findViewById(R.id.textViewElementComment);
        // Every change of the checked radio refreshes the value shown, including the setChecked
        // call made in show.
        radioGroup.setOnCheckedChangeListener((group, id) -> refresh());
    }

    /** Opens the panel on an element (a driver or a text); anything else closes it. */
    public void show(Block block) {
        if (!(block instanceof Driver || block instanceof Text)) {
            deselect();
            return;
        }
        element = block;
        selectType = block.getClass();
        boolean driver = block instanceof Driver;
        // Only drivers with a positive maxNumber get the number radio. Elements that are not
        // drivers get the size radio instead, which refresh also shows as the label.
        numberRadio.setVisibility(driver && block.maxNumber > 0 ? View.VISIBLE : View.GONE);
        prefixRadio.setVisibility(block instanceof PrefixedElement ? View.VISIBLE : View.GONE);
        pairRadio.setVisibility(block instanceof PairedElement ? View.VISIBLE : View.GONE);
        delayRadio.setVisibility(block instanceof TimedContact ? View.VISIBLE : View.GONE);
        onTimeRadio.setVisibility(block instanceof TimedElement ? View.VISIBLE : View.GONE);
        offTimeRadio.setVisibility(block instanceof TimedElement ? View.VISIBLE : View.GONE);
        colorRadio.setVisibility(driver ? View.VISIBLE : View.GONE);
        sizeRadio.setVisibility(driver ? View.GONE : View.VISIBLE);
        // The toggle appears only for contacts of form NO, the same test onToggle applies before
        // changing anything.
        boolean single = block instanceof PairedElement && ((PairedElement) block).form == Form.NO;
        openClosedToggle.setVisibility(single ? View.VISIBLE : View.GONE);
        // keep the chosen radio if it applies, else take the first that does
        RadioButton[] radios = {numberRadio, prefixRadio, pairRadio, delayRadio, onTimeRadio, offTimeRadio, colorRadio, sizeRadio};
        RadioButton checked = null;
        // The loop ends on the last visible radio that is checked, or on the first visible one if
        // none is. Example: if number was checked but is now hidden and colour is the first
        // visible radio, colour is taken.
        for (RadioButton r : radios) if (r.getVisibility() == View.VISIBLE && (checked == null || r.isChecked())) checked = r;
        panel.setVisibility(View.VISIBLE);
        // Checking the radio fires the group listener and so a refresh. The explicit refresh below
        // covers the case where the chosen radio was already checked and nothing fired.
        if (checked != null && !checked.isChecked()) checked.setChecked(true);
        refresh();
    }

    /** Shows the element's value for the chosen radio, its kind and comment. */
    public void refresh() {
        Block e = element;
        if (e == null) return;
        if (numberRadio.isChecked() || sizeRadio.isChecked()) valueText.setText(e.label);
        else if (prefixRadio.isChecked()) valueText.setText(e.prefix);
        else if (pairRadio.isChecked() && e instanceof PairedElement) {
            PairedElement paired = (PairedElement) e;
            // The pair is shown as the labels of parts 0 and 1, separated by two spaces.
            valueText.setText(String.format("%s  %s", paired.parts.get(0).label, paired.parts.get(1).label));
        } else if (delayRadio.isChecked()) valueText.setText(String.valueOf(e.delay));
        else if (onTimeRadio.isChecked()) valueText.setText(String.valueOf(e.onTime));
        else if (offTimeRadio.isChecked()) valueText.setText(String.valueOf(e.offTime));
        else if (colorRadio.isChecked()) valueText.setText("");
        // The swatch is set for every radio and indexes COLORS directly, so index 0 shows the
        // palette grey, not the theme foreground that colorOf uses.
        colorView.setBackground(new ColorDrawable(Palette.COLORS[e.colorIndex]));
        // Keeps the toggle in step with the element's stored state on every refresh.
        if (e instanceof PairedElement) openClosedToggle.setChecked(((PairedElement) e).closedAtRest);
        commentText.setText(e.comment);
    }

    public void select(Block block) {
        show(block);
    }

    public void deselect() {
        element = null;
        selectType = null;
        panel.setVisibility(View.GONE);
    }

    /** The open/closed toggle: checked makes the selected contact closed at rest (NC). */
    public void onToggle(View v) {
        // Only a contact of form NO changes; for any other element the toggle's new state is not
        // stored, though the workspace still redraws.
        if (element instanceof PairedElement && ((PairedElement) element).form == Form.NO) {
            ((PairedElement) element).setClosedAtRest(((ToggleButton) v).isChecked());
            refresh();
        }
        workspace.touch.redraw();
    }
}
