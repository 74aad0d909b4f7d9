/*
 * Launches the main activity under Robolectric with native graphics on a 360 by 720 dp screen. If
 * the system property tab is given, it clicks the tab of that name. It then lets the main looper
 * run, draws the window's decor view into a bitmap of the same size and saves that bitmap as a
 * PNG.
 */
package com.hivolt.bloodsugar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hivolt.bloodsugar.activities.TabbedMainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and writes a picture of its window to target/start.png.
 * Not part of the test run: start it with mvn test -Dtest=StartApp (the README says how).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        TabbedMainNewActivity activity = Robolectric.setupActivity(TabbedMainNewActivity.class);
        String tab = System.getProperty("tab");
        if (tab != null) {
            // The id is looked up by name, so -Dtab=records clicks tab_records; getIdentifier
            // gives 0 for a name it does not know.
            activity.findViewById(activity.getResources().getIdentifier("tab_" + tab, "id", activity.getPackageName())).performClick();
        }
        // Runs the work the click posted, such as the change of fragment, so the picture shows the
        // new tab rather than the old one.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect; the target folder must already
            // exist, or opening the stream throws.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
