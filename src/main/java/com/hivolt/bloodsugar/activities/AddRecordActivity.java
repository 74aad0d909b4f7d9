/*
 * Reads the three fields and, on save, either updates the reading named by the id extra or inserts
 * a new one stamped with the current time, then closes so the caller can reload.
 */
package com.hivolt.bloodsugar.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.hivolt.bloodsugar.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import data.ReadingStore;
import models.ReadingRecord;

/**
 * Adds a reading dated now, or, with the "id" extra, edits that reading: the fields start from
 * the values RecordsFragment.editRecord put in the "hivoltsugar" preferences.
 */
public class AddRecordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        EditText systolicField = findViewById(R.id.et_systolic);
        EditText diastolicField = findViewById(R.id.et_diastolic);
        EditText pulseField = findViewById(R.id.et_pulse);
        String id = getIntent().getStringExtra("id");

        // Prefill only on first creation; after recreation the fields keep the text the user had
        // typed.
        if (id != null && savedInstanceState == null) {
            SharedPreferences prefs = getSharedPreferences("hivoltsugar", MODE_PRIVATE);
            systolicField.setText(prefs.getString("systolic", ""));
            diastolicField.setText(prefs.getString("diastolic", ""));
            // Pulse is read as an int, so an absent key shows 0.
            pulseField.setText(String.valueOf(prefs.getInt("pulse", 0)));
        }

        findViewById(R.id.btn_save).setOnClickListener(v -> {
            String systolic = systolicField.getText().toString().trim();
            String diastolic = diastolicField.getText().toString().trim();
            String pulse = pulseField.getText().toString().trim();
            // All three must be non-blank after trimming; otherwise a toast shows and the screen
            // stays open with nothing saved.
            if (systolic.isEmpty() || diastolic.isEmpty() || pulse.isEmpty()) {
                Toast.makeText(this, "Please fill in MG/DL, Mmol/L and Pulse.", Toast.LENGTH_SHORT).show();
                return;
            }
            ReadingStore store = new ReadingStore(this);
            if (id != null) {
                store.updateReading(Integer.parseInt(id), systolic, diastolic, pulse);
            } else {
                // This pattern must match the one getDayAverage parses; a reading it cannot parse
                // is left out of the 24-hour average.
                String now = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US).format(new Date());
                // The trailing id "0" is never stored: insertReading writes only the COLUMNS
                // values and the database assigns the row id.
                store.insertReading(new ReadingRecord(systolic, diastolic, pulse, now, "", "", "", "", "", "", "", "",
                        "", "", "", "0"));
            }
            finish();
        });
    }
}
