/*
 * Fills the list once, in onCreate, with every reading in row-id order, so it does not refresh
 * while the screen stays open.
 */
package com.hivolt.bloodsugar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.hivolt.bloodsugar.R;

import adapters.RecordAdapter;
import data.ReadingStore;

/** Lists every stored reading. */
public class AllRecordsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_records);
        ListView list = findViewById(R.id.all_records_list);
        list.setAdapter(new RecordAdapter(this, new ReadingStore(this).getAll()));
    }
}
