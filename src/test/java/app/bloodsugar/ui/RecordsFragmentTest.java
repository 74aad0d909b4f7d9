/*
 * Robolectric tests of the Records tab: the empty state, the stats card cycle, editing by tapping
 * a row, the add form's validation and the chart. Readings are seeded straight into the shared
 * database or added through the tab's own add button, and each screen the tab starts is run by
 * hand before the tab is paused and resumed to pick up the change.
 */
package app.bloodsugar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.hivolt.bloodsugar.R;
import com.hivolt.bloodsugar.activities.AddRecordActivity;
import com.hivolt.bloodsugar.activities.AllRecordsActivity;
import com.hivolt.bloodsugar.activities.TabbedMainNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import data.ReadingStore;
import models.ReadingRecord;

@RunWith(RobolectricTestRunner.class)
public class RecordsFragmentTest {

    /**
     * The controller is kept so pause and resume can mimic coming back from another screen.
     */
    private ActivityController<TabbedMainNewActivity> app;
    private ReadingStore store;

    @Before
    public void startApp() {
        app = Robolectric.buildActivity(TabbedMainNewActivity.class).setup();
        // Same database name and context, so rows added here are what the tab reads.
        store = new ReadingStore(app.get());
    }

    private void openRecordsTab() {
        app.get().findViewById(R.id.tab_records).performClick();
        ShadowLooper.idleMainLooper();
    }

    private <T extends View> T view(int id) {
        return app.get().findViewById(id);
    }

    /** Runs the screen that the last click started and comes back to the tab, as the user would. */
    private <T extends Activity> T followStartedScreen(Class<T> screen) {
        Intent started = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built with the started intent so its extras, such as the edit id, reach the new screen.
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        app.pause().resume();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void saveInAddRecord(AddRecordActivity add, String mg, String mmol, String pulse) {
        ((EditText) add.findViewById(R.id.et_systolic)).setText(mg);
        ((EditText) add.findViewById(R.id.et_diastolic)).setText(mmol);
        ((EditText) add.findViewById(R.id.et_pulse)).setText(pulse);
        add.findViewById(R.id.btn_save).performClick();
    }

    private void addThroughTheTab(String mg, String mmol, String pulse) {
        view(R.id.add_button).performClick();
        AddRecordActivity add = followStartedScreen(AddRecordActivity.class);
        saveInAddRecord(add, mg, mmol, pulse);
        // A finishing screen shows the save passed validation.
        assertTrue(add.isFinishing());
        app.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    private ReadingRecord reading(String mg, String dateTime) {
        return new ReadingRecord(mg, "5.0", "70", dateTime, "", "", "", "", "", "", "", "", "", "", "", "0");
    }

    private String stats() {
        // Lets main-looper callbacks due within a second run before the card's text is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return ((TextView) view(R.id.tv_stats_label)).getText() + " " + ((TextView) view(R.id.tv_systolic)).getText()
                + " " + ((TextView) view(R.id.tv_diastolic)).getText() + " " + ((TextView) view(R.id.tv_pulse)).getText();
    }

    @Test
    public void emptyStoreShowsTheEmptyViewOverThreeFixedReadings() {
        openRecordsTab();
        assertEquals(View.VISIBLE, view(R.id.emptyView).getVisibility());
        assertFalse(view(R.id.records_list).isEnabled());
        // The list still holds three rows though the store is empty, and stays disabled under the
        // empty view.
        assertEquals(3, ((ListView) view(R.id.records_list)).getAdapter().getCount());
        assertEquals(View.GONE, view(R.id.view_all_layout).getVisibility());
        assertEquals("24H Average 76 108 6", stats());

        // One save through the empty view's own add button is enough to hide it and enable the
        // list.
        view(R.id.empty_add_btn).performClick();
        saveInAddRecord(followStartedScreen(AddRecordActivity.class), "120", "6.6", "76");
        app.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, view(R.id.emptyView).getVisibility());
        assertTrue(view(R.id.records_list).isEnabled());
    }

    @Test
    public void statsCardCyclesAndThe24HourAverageCountsEveryReading() {
        // Two readings three days old fall outside the window, so the 24-hour average covers only
        // the three added next: (100+110+120)/3 = 110, (5+6+7)/3 = 6, (70+80+90)/3 = 80.
        String threeDaysAgo = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US)
                .format(new Date(System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L));
        store.insertReading(reading("200", threeDaysAgo));
        store.insertReading(reading("180", threeDaysAgo));
        openRecordsTab();
        addThroughTheTab("100", "5.0", "70");
        addThroughTheTab("110", "6.0", "80");
        addThroughTheTab("120", "7.0", "90");

        assertEquals("24H Average 110 6 80", stats());
        // Over all five the mean MG/DL is 710/5 = 142 and the mean Mmol/L 28/5 = 5.6, shown
        // rounded as 6; after five taps the card is back at the 24-hour average.
        String[] cycle = {"Worst 200 7 90", "Best 100 5 70", "Min 100 5 70", "Average 142 6 76",
                "24H Average 110 6 80"};
        for (String expected : cycle) {
            view(R.id.stats_card).performClick();
            assertEquals(expected, stats());
        }

        // Leaving the tab and coming back shows the same.
        app.pause().resume();
        assertEquals("24H Average 110 6 80", stats());

        assertEquals(View.VISIBLE, view(R.id.view_all_layout).getVisibility());
        // The tab lists three of the five readings, while the all-records screen lists every one.
        assertEquals(3, ((ListView) view(R.id.records_list)).getAdapter().getCount());
        view(R.id.view_all_layout).performClick();
        AllRecordsActivity all = followStartedScreen(AllRecordsActivity.class);
        assertEquals(5, ((ListView) all.findViewById(R.id.all_records_list)).getAdapter().getCount());
    }

    @Test
    public void tappingAReadingEditsIt() {
        store.insertReading(reading("100", "01/03/2026 08:00 AM"));
        store.insertReading(reading("130", "01/03/2026 09:00 AM"));
        openRecordsTab();
        ListView list = view(R.id.records_list);
        // Position 1 is the second reading by insertion order, the one with 130.
        list.performItemClick(list.getChildAt(1), 1, 0);

        AddRecordActivity edit = followStartedScreen(AddRecordActivity.class);
        assertEquals("130", ((EditText) edit.findViewById(R.id.et_systolic)).getText().toString());
        assertEquals("70", ((EditText) edit.findViewById(R.id.et_pulse)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_systolic)).setText("135");
        edit.findViewById(R.id.btn_save).performClick();
        app.pause().resume();
        ShadowLooper.idleMainLooper();

        // Editing keeps the row count, changes only the value and keeps the original date-time;
        // the tab's adapter shows the new value after resume.
        assertEquals(2, store.getAll().size());
        assertEquals("135", store.getAll().get(1).getSystolic());
        assertEquals("01/03/2026 09:00 AM", store.getAll().get(1).getDateTime());
        assertEquals("135", ((ReadingRecord) list.getAdapter().getItem(1)).getSystolic());
    }

    @Test
    public void anEmptyFieldSavesNothing() {
        // Started without the tab and with no id extra, so the form is in add mode.
        AddRecordActivity add = Robolectric.buildActivity(AddRecordActivity.class).setup().get();
        saveInAddRecord(add, "120", "", "70");
        assertFalse(add.isFinishing());
        assertTrue(store.getAll().isEmpty());
        assertEquals("Please fill in MG/DL, Mmol/L and Pulse.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartHoldsEveryReadingLabelledByDayThenTime() {
        // Two readings on each of two days, all with the same values.
        for (String dateTime : new String[]{"05/03/2026 08:00 AM", "05/03/2026 09:30 PM", "06/03/2026 07:15 AM",
                "06/03/2026 08:15 AM"}) {
            store.insertReading(reading("100", dateTime));
        }
        openRecordsTab();
        LineChart chart = view(R.id.chart);
        // The first reading of a day is labelled dd/MM and a later one on the same day by hh:mm
        // aa.
        assertEquals(Arrays.asList("05/03", "09:30 PM", "06/03", "08:15 AM"), chart.getData().getXVals());
        // Two data sets, each with one point per reading.
        assertEquals(2, chart.getData().getDataSets().size());
        for (LineDataSet set : chart.getData().getDataSets()) {
            assertEquals(4, set.getYVals().size());
        }
    }
}
