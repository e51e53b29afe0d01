package com.obvaro.simurelayfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obvaro.simurelayfree.Activities.MainActivity;
import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import circuit.sim.core.engine.Palette;

/** The editor's start and editing jobs, through ProjectActivity as the program joins it. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void mainButtonOpensEditorWithIconsAndEditBars() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnNewProject).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), next.getComponent().getClassName());

        ProjectActivity a = Robolectric.buildActivity(ProjectActivity.class, next).setup().get();
        assertFalse(a.coilK.outline.isEmpty());
        assertFalse(a.horn.outline.isEmpty());
        assertTrue(a.coilK.enabled);
        assertFalse(a.coilFlasher.enabled);
        assertFalse(a.captureButton.isEnabled());
        assertEquals(View.VISIBLE, a.elementsToolbar.getVisibility());
        assertEquals(View.VISIBLE, a.playButton.getVisibility());
        assertEquals(View.GONE, a.stopButton.getVisibility());
        assertNotNull(Palette.COLORS);
    }
}
