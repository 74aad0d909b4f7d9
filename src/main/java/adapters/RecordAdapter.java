/*
 * Binds each ReadingRecord of the given list to a row_record view, reusing recycled rows, and
 * fills a date-time line plus one line of the three values with their unit labels.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hivolt.bloodsugar.R;

import java.util.List;

import models.ReadingRecord;

/** A row per reading: its date-time and its three values. Shows the given list itself. */
public class RecordAdapter extends ArrayAdapter<ReadingRecord> {

    public RecordAdapter(Context context, List<ReadingRecord> records) {
        // Resource id 0 is passed because getView inflates the row itself.
        super(context, 0, records);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_record, parent, false);
        // getItem reads from the list given to the constructor, so changes to that list show once
        // the adapter is notified.
        ReadingRecord record = getItem(position);
        ((TextView) row.findViewById(R.id.tv_row_datetime)).setText(record.getDateTime());
        ((TextView) row.findViewById(R.id.tv_row_values)).setText(record.getSystolic() + " MG/DL   "
                + record.getDiastolic() + " Mmol/L   Pulse " + record.getPulse());
        return row;
    }
}
