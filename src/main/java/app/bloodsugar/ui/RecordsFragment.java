/*
 * Shows a home screen of blood-sugar readings: a preview of at most three records, an animated
 * stats card, and a line chart of every loaded record. Data is loaded from ReadingStore in
 * onCreate, and again in onResume after any pause. Both paths fill the same shared fields
 * (records, allRecords, and the worst, average, min, best and day-average records) that the views
 * then read. When the store is empty, three fixed readings are built so the list, chart and card
 * still have values, while the empty view is shown and the content is disabled. Each tap on the
 * stats card moves through five modes, and each mode animates one record into three progress bars
 * and counters.
 */
package app.bloodsugar.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.hivolt.bloodsugar.R;
import com.hivolt.bloodsugar.activities.AddRecordActivity;
import com.hivolt.bloodsugar.activities.AllRecordsActivity;
import com.hivolt.bloodsugar.util.MyListView;

import adapters.RecordAdapter;
import models.ReadingRecord;
import data.ReadingStore;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordsFragment extends Fragment {

    public RecordAdapter recordsAdapter;
    public MyListView recordsList;
    /**
     * Preview list given to the adapter. trimRecordsPreview cuts it to three entries, and a row
     * position in the list indexes straight into it.
     */
    public List<ReadingRecord> records = new ArrayList<>();
    /**
     * Full list that feeds the chart and the day average in onResume. It is never trimmed.
     */
    public List<ReadingRecord> allRecords = new ArrayList<>();
    ReadingRecord bestRecord;
    /**
     * Day label of the previous chart point. It is kept between points so refreshChartData can
     * tell a new day from the same day, and onResume resets it before rebuilding the chart.
     */
    String lastDateLabel = "";
    ReadingStore recordStore;
    /**
     * Mode flags for the stats card. cycleStatsMode keeps one set at a time, and animateStats
     * checks them in a fixed order.
     */
    boolean bestMode;
    boolean dayAverageMode;
    boolean minMode;
    boolean averageMode;
    boolean worstMode;

    private ProgressBar systolicProgress;
    private ProgressBar diastolicProgress;
    private ProgressBar pulseProgress;
    View statsBackground;

    TextView systolicText;
    TextView diastolicText;
    TextView pulseText;
    LinearLayout statsCard;
    /**
     * Set in onPause and consumed in onResume, so the reload runs only after the fragment has been
     * paused, not on its first resume.
     */
    boolean needsRefresh = false;
    /**
     * Same pattern that refreshChartData uses to parse stored date-times. Locale.US fixes the
     * AM/PM markers and digits whatever the device language is.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa",
            Locale.US);
     RelativeLayout emptyView;
     LinearLayout contentLayout;


    protected final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dec"};
    ReadingRecord minRecord;
    ReadingRecord averageRecord;
    ReadingRecord dayAverageRecord;
    /**
     * Loads the data before any view exists. onCreateView later reads records, dayAverageRecord
     * and emptyState, so this step must finish first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getContext().getSharedPreferences("hivoltsugar", Context.MODE_PRIVATE);
        recordStore = new ReadingStore(getContext());
        allRecords = recordStore.getAll();
        records = recordStore.getAll();
        // With no stored readings, three fixed readings stamped with the current time are added to
        // both lists. That gives the chart, list and card something to draw, while emptyState
        // makes onCreateView show the empty view.
        if (records.isEmpty()) {
            emptyState = true;
            String systolic = String.format(Locale.US, "%d", 76);
            String diastolic = String.format(Locale.US, "%d", 108);
            String pulse = String.format(Locale.US, "%d", 6);
            Date date = new Date();
            String datetime = dateTimeFormat.format(date);
            String height = "38.1";
            String bmi = String.format("%.2f", 5.12);
            String idStr = Integer.toString(123);

            ReadingRecord fakeRecord =
                    new ReadingRecord(systolic,
                            diastolic,
                            pulse, datetime, height, "inches", "",
                            "kg", "no", "no", "no",
                            "no", "no", "no", bmi, idStr);


            String systolic3 = String.format(Locale.US, "%d", 55);
            String diastolic3 = String.format(Locale.US, "%d", 180);
            String pulse3 = String.format(Locale.US, "%d", 10);
            Date date3 = new Date();
            String datetime3 = dateTimeFormat.format(date3);


            String weight3 = "45.5";
            String bmi3 = String.format("%.2f", 5.12);
            String idStr3 = Integer.toString(123);

            ReadingRecord fakeRecord3 =
                    new ReadingRecord(systolic3, diastolic3, pulse3, datetime3, weight3, "inches", "", "kg", "no", "no", "no",
                            "no", "no", "no", bmi3, idStr3);


            String systolic2 = String.format(Locale.US, "%d", 90);
            String diastolic2 = String.format(Locale.US, "%d", 67);
            String pulse2 = String.format(Locale.US, "%d", 3);
            Date date2 = new Date();
            String datetime2 = dateTimeFormat.format(date2);


            String weight2 = "45.5";
            String bmi2 = String.format("%.2f", 5.12);
            String idStr2 = Integer.toString(123);

            ReadingRecord fakeRecord2 =
                    new ReadingRecord(systolic2, diastolic2, pulse2, datetime2, weight2, "inches", "", "kg", "no", "no", "no",
                            "no", "no", "no", bmi2, idStr2);
            records.add(fakeRecord);
            records.add(fakeRecord3);
            records.add(fakeRecord2);

            allRecords.add(fakeRecord);
            allRecords.add(fakeRecord3);
            allRecords.add(fakeRecord2);

            // Only the day-average record is set in this branch; worst, best, min and average are
            // not. That means only the default stats mode has a record here.
            dayAverageRecord = fakeRecord;

        } else {
            emptyState = false;
            worstRecord = recordStore.getWorst();
            averageRecord = recordStore.getAverage();
            minRecord = recordStore.getMin();
            bestRecord = recordStore.getMin();

            // Here records is still the full loaded list, because trimming happens later in
            // onCreateView.
            dayAverageRecord = recordStore.getDayAverage(records, new Date());

            if (bestRecord == null) {
                bestRecord = minRecord;

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_records, container, false);

        emptyView = view.findViewById(R.id.emptyView);
        contentLayout = view.findViewById(R.id.contentLayout);

        // Disabling the whole content tree recursively stops its buttons and rows from responding
        // while the empty view is showing.
        if(emptyState) {
            emptyView.setVisibility(View.VISIBLE);
            setViewEnabledRecursive(contentLayout, false);
        } else {
            emptyView.setVisibility(View.GONE);
            setViewEnabledRecursive(contentLayout, true);
        }

        // viewAllLayout must be looked up before trimRecordsPreview, which sets its visibility.
        // Trimming at this point also means the adapter below only ever sees the first three
        // records.
        viewAllLayout = view.findViewById(R.id.view_all_layout);
        trimRecordsPreview();

        viewAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecordsFragment.this.getActivity(), AllRecordsActivity.class));
            }
        });

        chart = view.findViewById(R.id.chart);

        recordsList = view.findViewById(R.id.records_list);

        // The adapter holds the records list, so the click handler below can index the same list
        // by position.
        recordsAdapter = new RecordAdapter(this.getActivity(), records);

        recordsAdapter.notifyDataSetChanged();

        recordsList.setAdapter(recordsAdapter);


        recordsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes records directly, because the adapter was built over this
                // same list.
                ReadingRecord clickedRecord = records.get(i);
                editRecord(clickedRecord);

            }
        });

        recordsList.invalidate();


        systolicText = view.findViewById(R.id.tv_systolic);
        diastolicText = view.findViewById(R.id.tv_diastolic);
        pulseText = view.findViewById(R.id.tv_pulse);


        systolicProgress = view.findViewById(R.id.systolic_progress);
        diastolicProgress = view.findViewById(R.id.diastolic_progress);
        pulseProgress = view.findViewById(R.id.pulse_progress);
        statsLabel = view.findViewById(R.id.tv_stats_label);
        statsBackground = view.findViewById(R.id.stat_background);

        statsCard = view.findViewById(R.id.stats_card);


        // The card starts in the 24-hour average mode each time the view is created. A flag must
        // be set before animateStats runs, or nothing is drawn.
        dayAverageMode = true;
        animateStats();

        statsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleStatsMode();
            }
        });

        view.findViewById(R.id.empty_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecordsFragment.this.getActivity(), AddRecordActivity.class));
            }
        });

        view.findViewById(R.id.add_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecordsFragment.this.getActivity(), AddRecordActivity.class));
            }
        });

        // setupChart runs last because it needs the chart view found above, and it fills the chart
        // from allRecords.
        setupChart();
        return view;
    }


    SharedPreferences prefs;
    final String systolicKey  = "systolic";
    final String diastolicKey = "diastolic";
    final String pulseKey     = "pulse";
    final String datetimeKey  = "datetime";

    private LineChart chart;
    LineDataSet systolicDataSet;
    LineDataSet diastolicDataSet;

    boolean emptyState;
    RelativeLayout viewAllLayout;
    private final int recordLimit = 12;

    @Override
    public void onPause() {
        super.onPause();
        // Marks that a reload is due the next time the fragment resumes.
        needsRefresh = true;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Reloads everything from the store, for example after returning from the add or edit
            // screen.
            records = recordStore.getAll();
            allRecords = recordStore.getAll();
            // Trimming keeps at least one record when any exist, so the emptiness check below
            // gives the same answer after trimming as before it.
            trimRecordsPreview();

            if (records.isEmpty()) {
                emptyState = true;
                emptyView.setVisibility(View.VISIBLE);
                setViewEnabledRecursive(contentLayout, false);
                String systolic = String.format(Locale.US, "%d", 76);
                String diastolic = String.format(Locale.US, "%d", 108);
                String pulse = String.format(Locale.US, "%d", 6);
                Date date = new Date();
                String datetime = dateTimeFormat.format(date);
                String height = "38.1";
                String bmi = String.format("%.2f", 5.12);
                String idStr = Integer.toString(123);

                ReadingRecord fakeRecord =
                        new ReadingRecord(systolic,
                                diastolic,
                                pulse, datetime, height, "inches", "",
                                "kg", "no", "no", "no",
                                "no", "no", "no", bmi, idStr);


                String systolic3 = String.format(Locale.US, "%d", 55);
                String diastolic3 = String.format(Locale.US, "%d", 180);
                String pulse3 = String.format(Locale.US, "%d", 10);
                Date date3 = new Date();
                String datetime3 = dateTimeFormat.format(date3);


                String weight3 = "45.5";
                String bmi3 = String.format("%.2f", 5.12);
                String idStr3 = Integer.toString(123);

                ReadingRecord fakeRecord3 =
                        new ReadingRecord(systolic3, diastolic3, pulse3, datetime3, weight3, "inches", "", "kg", "no", "no", "no",
                                "no", "no", "no", bmi3, idStr3);


                String systolic2 = String.format(Locale.US, "%d", 90);
                String diastolic2 = String.format(Locale.US, "%d", 67);
                String pulse2 = String.format(Locale.US, "%d", 3);
                Date date2 = new Date();
                String datetime2 = dateTimeFormat.format(date2);


                String weight2 = "45.5";
                String bmi2 = String.format("%.2f", 5.12);
                String idStr2 = Integer.toString(123);

                ReadingRecord fakeRecord2 =
                        new ReadingRecord(systolic2, diastolic2, pulse2, datetime2, weight2, "inches", "", "kg", "no", "no", "no",
                                "no", "no", "no", bmi2, idStr2);

                records.add(fakeRecord);
                records.add(fakeRecord3);
                records.add(fakeRecord2);

                allRecords.add(fakeRecord);
                allRecords.add(fakeRecord3);
                allRecords.add(fakeRecord2);

                dayAverageRecord = fakeRecord;
            } else {
                emptyView.setVisibility(View.GONE);
                setViewEnabledRecursive(contentLayout, true);
                emptyState = false;
                worstRecord = recordStore.getWorst();
                averageRecord = recordStore.getAverage();
                minRecord = recordStore.getMin();
                bestRecord = recordStore.getMin();

                // Unlike onCreate, the day average here is computed from allRecords, because
                // records has already been trimmed to three.
                dayAverageRecord = recordStore.getDayAverage(allRecords, new Date());

                if (bestRecord == null) {
                    bestRecord = minRecord;

                }
            }

            // Cleared so the first chart point after the reload gets a full day label rather than
            // a time.
            lastDateLabel = "";


            animateStats();

            // records was reassigned above, and the old adapter still holds the list it was built
            // with, so a new adapter is attached.
            recordsAdapter = new RecordAdapter(getActivity(), records);
            recordsList.setAdapter(recordsAdapter);

            refreshChartData();
            needsRefresh = false;
        }

    }

    /**
     * Sets the enabled state on the view first, then recurses depth-first into every child of each
     * ViewGroup, so nested buttons and rows are reached at any depth.
     */
    public static void setViewEnabledRecursive(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewEnabledRecursive(vg.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Shows the "view all" row only when there are more than three records, then removes entries
     * from the end until three remain. For example, five records show the row and drop the last
     * two, keeping the first three in store order. Three records hide the row and keep all of
     * them. The row must already be bound before this is called.
     */
    public void trimRecordsPreview() {
        if(records.size() > 3 ) {
            viewAllLayout.setVisibility(View.VISIBLE);
        } else {
            viewAllLayout.setVisibility(View.GONE);
        }
        while(records.size() > 3) {
            records.remove(records.size()-1);
        }
    }

    /**
     * Copies the record's fields into the shared preferences for the edit screen, each with its
     * own apply, and then starts AddRecordActivity. The pulse must parse with Integer.parseInt, or
     * an exception is thrown before the activity starts. The id is passed twice: as an int in
     * preferences and as a string "id" extra.
     */
    public void editRecord(ReadingRecord record) {
        prefs.edit().putString(systolicKey, record.getSystolic()).apply();

        prefs.edit().putString(diastolicKey, record.getDiastolic()).apply();

        prefs.edit().putInt(pulseKey, Integer.parseInt(record.getPulse())).apply();

        prefs.edit().putString(datetimeKey, record.getDateTime()).apply();


        prefs.edit().putInt("id", record.getId()).apply();

        Intent intent = new Intent(RecordsFragment.this.getActivity(), AddRecordActivity.class);
        intent.putExtra("id", String.valueOf(record.getId()));


        startActivity(intent);
    }

    /**
     * Rebuilds both chart lines from allRecords. Each record supplies one x label and one systolic
     * and one diastolic entry at the same x index. The first point of a day gets a "dd/MM" label,
     * and later points that day get "hh:mm aa". For example, readings at 05/03 08:00 AM, 05/03
     * 09:30 PM and 06/03 07:15 AM give the labels "05/03", "09:30 PM" and "06/03". Because
     * lastDateLabel is a field, callers must reset it before rebuilding.
     */
    private void refreshChartData() {

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> systolicVals = new ArrayList<>();
        ArrayList<Entry> diastolicVals = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM", Locale.US);
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
        SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);

        Date date = null;
        int counter = 0;
        for (ReadingRecord rec : allRecords) {
            try {
                date = fullDateFormat.parse(rec.getDateTime());
                String label = dateFormat.format(date);
                if (label.equals(lastDateLabel)) {
                    xVals.add(timeFormat.format(date));
                } else{
                    xVals.add(label);
                    lastDateLabel = label;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each Entry takes its value and an x index. Both entries share counter, so the two
            // lines stay aligned with the label list. The stored values must parse with
            // Float.parseFloat, or a NumberFormatException ends the rebuild.
            Entry diastolicEntry = new Entry(Float.parseFloat(rec.getDiastolic()),counter);
            Entry systolicEntry = new Entry(Float.parseFloat(rec.getSystolic()), counter);
            diastolicVals.add(diastolicEntry);
            systolicVals.add(systolicEntry);
            counter++;
        }

        // The two data sets get their own colours, and the names given here appear in the legend.
        systolicDataSet = new LineDataSet(systolicVals, "MG/DL");
        systolicDataSet.setColor(getResources().getColor(R.color.systolic_color));
        systolicDataSet.setCircleColor(getResources().getColor(R.color.systolic_color));
        systolicDataSet.setLineWidth(2f);
        systolicDataSet.setCircleRadius(3f);
        systolicDataSet.setDrawCircleHole(true);
        systolicDataSet.setValueTextSize(9f);
        systolicDataSet.setValueTextColor(Color.WHITE);
        systolicDataSet.setDrawValues(true);

        diastolicDataSet = new LineDataSet(diastolicVals, "Mmol/L");
        diastolicDataSet.setColor(getResources().getColor(R.color.lavander_color));
        diastolicDataSet.setCircleColor(getResources().getColor(R.color.lavander_color));
        diastolicDataSet.setLineWidth(2f);
        diastolicDataSet.setCircleRadius(3f);
        diastolicDataSet.setDrawCircleHole(true);
        diastolicDataSet.setValueTextSize(9f);
        diastolicDataSet.setValueTextColor(Color.WHITE);
        diastolicDataSet.setDrawValues(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(systolicDataSet);
        dataSets.add(diastolicDataSet);

        // LineData matches each x label to entries by index, so xVals and the entry lists are
        // built in the same loop order.
        LineData chartData = new LineData(xVals, dataSets);
        chart.setData(chartData);
    }

    /**
     * One-time chart setup, called from onCreateView: it loads the data, then applies the legend,
     * axis and touch styling. Later refreshes only call refreshChartData.
     */
    public void setupChart() {
        chart.setDrawGridBackground(false);

        // Display data
        refreshChartData();

        // Styling
        Legend legend = chart.getLegend();
        legend.setTextColor(Color.WHITE);
        legend.setForm(Legend.LegendForm.CIRCLE);
        chart.setDescription("Blood sugar Chart (all records)");
        chart.setDescriptionColor(Color.WHITE);

        // Additional styling
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(true);

        YAxis leftAxis = chart.getAxisLeft();
        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setPosition(XAxis.XAxisPosition.BOTH_SIDED);

        leftAxis.removeAllLimitLines();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // The left axis starts at zero instead of at the lowest reading. The right axis is turned
        // off below, so only one scale is drawn.
        leftAxis.setStartAtZero(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // further styling
        chart.setBackgroundResource(R.color.chart_background);
        // A zero duration draws the data at once, without an entry animation.
        chart.animateXY(0, 0);
        chart.setDoubleTapToZoomEnabled(false);
        chart.notifyDataSetChanged();
        chart.setGridBackgroundColor(Color.BLACK);

        // This text appears only when the chart has no data set.
        chart.setNoDataText("Add Blood Sugar data to show chart");

        chart.invalidate(); // refresh
    }

    /**
     * One listener per stat. Each animation frame's integer goes to both the progress bar and its
     * counter text, and the null checks skip any view that is not bound.
     */
    class SystolicUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            int progress = animatedValue.intValue();
            if (systolicProgress != null) {
                systolicProgress.setProgress(progress);
            }
            if (systolicText != null) {
                systolicText.setText(String.format(Locale.US, "%d", animatedValue));
            }
        }
    }

    class DiastolicUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            int progress = animatedValue.intValue();
            if (diastolicProgress != null) {
                diastolicProgress.setProgress(progress);
            }
            if (diastolicText!= null) {
                diastolicText.setText(String.format(Locale.US, "%d", animatedValue));
            }
        }
    }

    class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer animatedValue = (Integer) animation.getAnimatedValue();
            int progress = animatedValue.intValue();
            if (pulseProgress != null) {
                pulseProgress.setProgress(progress);
            }
            if (pulseText != null) {
                pulseText.setText(String.format(Locale.US, "%d", animatedValue));
            }
        }
    }

    TextView statsLabel;
    /**
     * Checks the flags in the order day average, worst, best, min, average, and acts on the first
     * one that is set; if none is set, nothing happens. The texts are first set to the final
     * values, then three 1000 ms animators count each stat up from 0. For example, a systolic of
     * 120 steps from 0 to 120 on both bar and label. Every field must be a whole number for
     * Integer.parseInt, so a value such as "5.5" throws here.
     */
    private void animateStats() {
        if(dayAverageMode) {
            systolicText.setText(dayAverageRecord.getSystolic());
            diastolicText.setText(dayAverageRecord.getDiastolic());
            pulseText.setText(dayAverageRecord.getPulse());
            statsLabel.setText("24H Average");
            statsBackground.setBackgroundResource(R.drawable.gradient_primary);

            ValueAnimator systolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(dayAverageRecord.getSystolic()));
            systolicAnimation.setDuration(1000);
            systolicAnimation.addUpdateListener(new SystolicUpdateListener());
            systolicAnimation.start();

            ValueAnimator diastolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(dayAverageRecord.getDiastolic()));
            diastolicAnimation.setDuration(1000);
            diastolicAnimation.addUpdateListener(new DiastolicUpdateListener());
            diastolicAnimation.start();

            ValueAnimator pulseAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(dayAverageRecord.getPulse()));
            pulseAnimation.setDuration(1000);
            pulseAnimation.addUpdateListener(new PulseUpdateListener());
            pulseAnimation.start();
        }
        else if(worstMode) {
            // The worst, best, min and average branches differ only in the record, label and
            // background they use. Each one needs its record to have been loaded by the non-empty
            // path.
            systolicText.setText(worstRecord.getSystolic());

            diastolicText.setText(worstRecord.getDiastolic());
            pulseText.setText(worstRecord.getPulse());
            statsLabel.setText("Worst");
            statsBackground.setBackgroundResource(R.drawable.gradient_worst);

            ValueAnimator systolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(worstRecord.getSystolic()));
            systolicAnimation.setDuration(1000);
            systolicAnimation.addUpdateListener(new SystolicUpdateListener());
            systolicAnimation.start();

            ValueAnimator diastolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(worstRecord.getDiastolic()));
            diastolicAnimation.setDuration(1000);
            diastolicAnimation.addUpdateListener(new DiastolicUpdateListener());
            diastolicAnimation.start();

            ValueAnimator pulseAnimation = ValueAnimator.ofInt(0, Integer.parseInt(worstRecord.getPulse()));
            pulseAnimation.setDuration(1000);
            pulseAnimation.addUpdateListener(new PulseUpdateListener());
            pulseAnimation.start();
        } else if(bestMode) {
            systolicText.setText(bestRecord.getSystolic());
            diastolicText.setText(bestRecord.getDiastolic());
            pulseText.setText(bestRecord.getPulse());
            statsLabel.setText("Best");
            statsBackground.setBackgroundResource(R.drawable.gradient_best);

            ValueAnimator systolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(bestRecord.getSystolic()));
            systolicAnimation.setDuration(1000);
            systolicAnimation.addUpdateListener(new SystolicUpdateListener());
            systolicAnimation.start();

            ValueAnimator diastolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(bestRecord.getDiastolic()));
            diastolicAnimation.setDuration(1000);
            diastolicAnimation.addUpdateListener(new DiastolicUpdateListener());
            diastolicAnimation.start();

            ValueAnimator pulseAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(bestRecord.getPulse()));
            pulseAnimation.setDuration(1000);
            pulseAnimation.addUpdateListener(new PulseUpdateListener());
            pulseAnimation.start();
        } else if(minMode) {
            systolicText.setText(minRecord.getSystolic());
            diastolicText.setText(minRecord.getDiastolic());
            pulseText.setText(minRecord.getPulse());
            statsLabel.setText("Min");
            statsBackground.setBackgroundResource(R.drawable.gradient_min);

            ValueAnimator systolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(minRecord.getSystolic()));
            systolicAnimation.setDuration(1000);
            systolicAnimation.addUpdateListener(new SystolicUpdateListener());
            systolicAnimation.start();

            ValueAnimator diastolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(minRecord.getDiastolic()));
            diastolicAnimation.setDuration(1000);
            diastolicAnimation.addUpdateListener(new DiastolicUpdateListener());
            diastolicAnimation.start();

            ValueAnimator pulseAnimation = ValueAnimator.ofInt(0, Integer.parseInt(minRecord.getPulse()));
            pulseAnimation.setDuration(1000);
            pulseAnimation.addUpdateListener(new PulseUpdateListener());
            pulseAnimation.start();
        } else if(averageMode) {
            systolicText.setText(averageRecord.getSystolic());
            diastolicText.setText(averageRecord.getDiastolic());
            pulseText.setText(averageRecord.getPulse());
            statsLabel.setText("Average");
            statsBackground.setBackgroundResource(R.drawable.gradient_average);

            ValueAnimator systolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(averageRecord.getSystolic()));
            systolicAnimation.setDuration(1000);
            systolicAnimation.addUpdateListener(new SystolicUpdateListener());
            systolicAnimation.start();

            ValueAnimator diastolicAnimation =
                    ValueAnimator.ofInt(0, Integer.parseInt(averageRecord.getDiastolic()));
            diastolicAnimation.setDuration(1000);
            diastolicAnimation.addUpdateListener(new DiastolicUpdateListener());
            diastolicAnimation.start();

            ValueAnimator pulseAnimation = ValueAnimator.ofInt(0, Integer.parseInt(averageRecord.getPulse()));
            pulseAnimation.setDuration(1000);
            pulseAnimation.addUpdateListener(new PulseUpdateListener());
            pulseAnimation.start();
        }
    }

    ReadingRecord worstRecord;
    /**
     * Moves to the next mode in the loop day average, worst, best, min, average, then back to day
     * average. It clears the old flag as it sets the new one, so one flag stays set. If no flag is
     * set, it returns without redrawing.
     */
    private void cycleStatsMode() {
        if (dayAverageMode) {
            worstMode = true;
            dayAverageMode = false;
        }
        else if (worstMode) {
            worstMode = false;
            bestMode = true;
        } else if (bestMode) {
            bestMode = false;
            minMode = true;
        } else if (minMode) {
            minMode = false;
            averageMode = true;
        } else if (averageMode){
            averageMode = false;
            dayAverageMode = true;
        } else
            return;


        animateStats();

    }
}
