/*
 * Renders the app's two screens under Robolectric, using native graphics in a landscape 800×480 dp
 * configuration, and writes each one as a PNG. run builds and saves MainActivity, clicks its
 * new-project button, and only then builds ProjectActivity from the intent that click started.
 * save draws the window's decor view into an ARGB bitmap and compresses it to a file named after
 * the screen.
 */
package com.obvaro.simurelayfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obvaro.simurelayfree.Activities.MainActivity;
import com.obvaro.simurelayfree.Activities.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Starts the program in its host: opens MainActivity, presses New project, saves each screen as a PNG under target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class Screens {

    @Test
    public void run() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        save(main, "main");
        main.findViewById(R.id.btnNewProject).performClick();
        // The shadow records the intent the click started, and ProjectActivity is built with that
        // same intent rather than a fresh one.
        save(Robolectric.buildActivity(ProjectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get(), "project");
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so this relies on setup() having
        // laid out the decor view.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
