/*
 * Checks that the package's launch intent points at TabbedMainNewActivity and that the activity
 * opens on the scan tab with that tab selected. It then clicks the records, feedback and scan tabs
 * in turn and checks that each puts its own fragment, visible, into tab_content. The helper shown
 * runs the main looper before every lookup, because the fragment change that a click starts is
 * posted rather than done at once.
 */
package com.hivolt.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hivolt.bloodsugar.activities.TabbedMainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.bloodsugar.ui.FeedbackFragment;
import app.bloodsugar.ui.RecordsFragment;
import app.bloodsugar.ui.ScanFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensOnScanAndEachTabShowsItsFragment() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.hivolt.bloodsugar");
        assertEquals(TabbedMainNewActivity.class.getName(), launch.getComponent().getClassName());

        // setup() takes the activity through create, start, resume and visible, so the first
        // fragment is in place before the checks below.
        TabbedMainNewActivity activity = Robolectric.buildActivity(TabbedMainNewActivity.class, launch).setup().get();
        assertTrue(shown(activity) instanceof ScanFragment);
        assertTrue(activity.findViewById(R.id.tab_scan).isSelected());

        activity.findViewById(R.id.tab_records).performClick();
        assertTrue(shown(activity) instanceof RecordsFragment);
        activity.findViewById(R.id.tab_feedback).performClick();
        assertTrue(shown(activity) instanceof FeedbackFragment);
        activity.findViewById(R.id.tab_scan).performClick();
        assertTrue(shown(activity) instanceof ScanFragment);
    }

    private static Fragment shown(TabbedMainNewActivity activity) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.tab_content);
        // If tab_content holds no fragment, or the fragment has no view, this line throws instead
        // of failing an assertion.
        assertEquals(View.VISIBLE, fragment.getView().getVisibility());
        return fragment;
    }
}
