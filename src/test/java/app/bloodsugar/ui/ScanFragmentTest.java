/*
 * Robolectric tests of the Scan tab, driven by touch events on the scan area and by stepping the
 * main looper's clock. A full hold runs the beam to a success screen with a reading from a fixed
 * table, sounds, a vibration and an ad flow, after which scanning and tabs are enabled again;
 * lifting early or sliding off resets the display. Further tests cover the details dialog and its
 * save into the store and report, the sound and vibration toggles, and the clock text.
 */
package app.bloodsugar.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hivolt.bloodsugar.R;
import com.hivolt.bloodsugar.activities.AddRecordActivity;
import com.hivolt.bloodsugar.activities.TabbedMainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import data.ReadingStore;
import models.ReadingRecord;

@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {

    /** The fixed readings as "mg mmol pulse", one per index of ScanFragment's tables. */
    private static final List<String> READINGS = Arrays.asList("105 5.8 74", "156 8.6 73", "120 6.6 76",
            "135 7.5 72", "118 6.5 82", "140 7.7 86", "136 7.5 70", "140 7.7 79", "122 6.8 71", "112 6.2 85",
            "115 6.4 75");

    private TabbedMainNewActivity activity;
    /**
     * Counts media players created, one per sound the scan starts.
     */
    private int sounds;

    @Before
    public void startApp() {
        // Frames follow the clock, so the beam takes its time and a hold can end mid-beam.
        ShadowChoreographer.setPaused(true);
        // A device plays the raw sounds; Robolectric's player needs to be told they exist.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds++);
        // Both shadow settings must be in place before setup, since the activity's onCreate
        // already shows the scan tab.
        activity = Robolectric.setupActivity(TabbedMainNewActivity.class);
    }

    private void touch(int action, float x, float y) {
        activity.findViewById(R.id.scan_area).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void hold(long millis) {
        // Steps the clock in 100 ms slices so frames and delayed callbacks fire in order as they
        // would over that time; 6000 ms is 60 slices.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    private void scan() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Six seconds outlasts the beam, so the scan completes before the lift.
        hold(6000);
        touch(MotionEvent.ACTION_UP, 10, 10);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String shownReading() {
        return text(R.id.tv_my) + " " + text(R.id.tv_mmoll) + " " + text(R.id.tv_pulse);
    }

    private long[] vibration() {
        // The pattern of the last vibrate call, or null if the vibrator was never used.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
    }

    private boolean scanAndTabsEnabled() {
        // The scan tab itself is not checked.
        return activity.findViewById(R.id.scan_area).isEnabled() && activity.findViewById(R.id.tab_records).isEnabled()
                && activity.findViewById(R.id.tab_feedback).isEnabled();
    }

    @Test
    public void holdingThroughTheBeamShowsAReadingThenTheAd() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // One second in, the scan is under way and the display already shows a non-zero value.
        hold(1000);
        assertEquals(activity.getString(R.string.scanning), text(R.id.tv_details));
        assertTrue(Integer.parseInt(text(R.id.tv_my)) > 0);
        hold(5000);
        touch(MotionEvent.ACTION_UP, 10, 10);

        assertEquals("Scan Successful ...!", text(R.id.tv_details));
        assertTrue(shownReading(), READINGS.contains(shownReading()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_detailing).getVisibility());
        // scanning, five beam passes, success
        assertEquals(7, sounds);
        // Pattern as passed to the vibrator: alternating off and on durations in milliseconds,
        // starting with a delay.
        assertArrayEquals(new long[]{10, 300, 200, 500}, vibration());
        // admob comes from the ad_network string resource read at creation.
        assertEquals("admob", activity.adNetwork);
        // The ad flow has ended by now, so the scan area and tabs are enabled again.
        assertTrue(scanAndTabsEnabled());
    }

    @Test
    public void liftingEarlyOrSlidingOutClearsTheDisplay() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        hold(1000);
        // Lifting after one second, well before the beam ends.
        touch(MotionEvent.ACTION_UP, 10, 10);
        hold(6000);
        assertEquals("000 000 000", shownReading());
        assertEquals(activity.getString(R.string.align_hand), text(R.id.tv_details));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_detailing).getVisibility());

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        hold(1000);
        // A move far outside the area ends the scan as lifting does, though the finger is still
        // down.
        touch(MotionEvent.ACTION_MOVE, -500, -500);
        hold(6000);
        assertEquals("000 000 000", shownReading());
        assertEquals(activity.getString(R.string.align_hand), text(R.id.tv_details));
    }

    @Test
    public void everyAdNetworkEnablesScanningAgain() {
        // Any value other than admob or iron means no ad, and must still re-enable scanning.
        for (String network : new String[]{"iron", "none"}) {
            activity.adNetwork = network;
            scan();
            assertEquals("Scan Successful ...!", text(R.id.tv_details));
            assertTrue(network, scanAndTabsEnabled());
        }
    }

    @Test
    public void detailsSaveStoresTheReadingAndOpensTheReport() {
        scan();
        // The shown reading, split into MG/DL, Mmol/L and pulse.
        String[] reading = shownReading().split(" ");
        activity.findViewById(R.id.iv_detailing).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows today's date in a long form.
        assertEquals(new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.US).format(new Date()),
                ((TextView) dialog.findViewById(R.id.resID_date)).getText().toString());
        assertEquals(reading[0] + " MG/DL", ((TextView) dialog.findViewById(R.id.tv_mg)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without storing anything.
        assertTrue(new ReadingStore(activity).getAll().isEmpty());

        activity.findViewById(R.id.iv_detailing).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        ReadingRecord saved = new ReadingStore(activity).getAll().get(0);
        // Save stores exactly the three shown values and then opens the report.
        assertEquals(String.join(" ", reading),
                saved.getSystolic() + " " + saved.getDiastolic() + " " + saved.getPulse());
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());

        // The report lists the saved reading, and it opens for editing like any other.
        ReportActivity reportActivity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        // Lets the report's fragment commit and its list fill.
        hold(100);
        TextView row = reportActivity.findViewById(R.id.tv_row_values);
        assertTrue(row.getText().toString().startsWith(reading[0] + " MG/DL   " + reading[1] + " Mmol/L"));
        View list = reportActivity.findViewById(R.id.records_list);
        ((android.widget.ListView) list).performItemClick(row, 0, 0);
        Intent edit = shadowOf(reportActivity).getNextStartedActivity();
        assertEquals(AddRecordActivity.class.getName(), edit.getComponent().getClassName());
        // The id extra is the row id as a string, which AddRecordActivity parses back.
        assertEquals(String.valueOf(saved.getId()), edit.getStringExtra("id"));
    }

    @Test
    public void togglesFlipTheirIconAndSettingAndSilenceTheScan() {
        ImageView sound = activity.findViewById(R.id.iv_sound);
        ImageView vibrate = activity.findViewById(R.id.iv_vibration);
        // Turns both off; the choices persist in shared preferences.
        sound.performClick();
        vibrate.performClick();
        assertEquals(R.drawable.icon_sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_vibration_off, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        assertFalse(activity.getSharedPreferences("BepPrefs", Context.MODE_PRIVATE).getBoolean("sound", true));
        assertFalse(activity.getSharedPreferences("BepPrefs", Context.MODE_PRIVATE).getBoolean("vibrate", true));

        scan();
        assertEquals("Scan Successful ...!", text(R.id.tv_details));
        // With sound off no player is created, and with vibration off the vibrator is never
        // called.
        assertEquals(0, sounds);
        assertNull(vibration());

        // Turning both back on restores the icons and the stored setting.
        sound.performClick();
        vibrate.performClick();
        assertEquals(R.drawable.icon_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_vibration_on, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        assertTrue(activity.getSharedPreferences("BepPrefs", Context.MODE_PRIVATE).getBoolean("sound", false));
    }

    @Test
    public void clockKeepsTurningWithTheMinutes() {
        TextView clock = activity.findViewById(R.id.thm_clock);
        // A time with AM or PM, a line break, then a capitalised three-letter word, two digits and
        // an ordinal suffix.
        String shape = "\\d\\d:\\d\\d [AP]M \n [A-Z][a-z]{2} \\d\\d (st|nd|rd|th)";
        assertTrue(clock.getText().toString().matches(shape));
        for (int minute = 0; minute < 2; minute++) {
            // Clearing the text first proves each later match comes from a fresh update, not the
            // old text.
            clock.setText("");
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
            assertTrue(clock.getText().toString().matches(shape));
        }
    }
}
