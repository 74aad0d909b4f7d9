/*
 * Creates the readings table from ReadingRecord.COLUMNS, writes and updates rows, reads them back
 * in row-id order, and builds summary records either from SQL aggregates over all rows or from a
 * 24-hour window over a given list. All values are stored as text and turned into numbers only
 * when summarised.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import models.ReadingRecord;

/**
 * SQLite store of readings: one row per reading, a column per value, and the row id as the
 * reading's id. Summaries are records whose three values are whole-number strings.
 */
public class ReadingStore extends SQLiteOpenHelper {

    private static final String TABLE = "readings";
    /**
     * 86,400,000 ms, the width of the window in getDayAverage.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public ReadingStore(Context context) {
        super(context, "readings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value column is TEXT, so numbers are kept as the strings the callers entered.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String column : ReadingRecord.COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertReading(ReadingRecord record) {
        ContentValues values = new ContentValues();
        // Only the fifteen COLUMNS values are written; the record's id slot is dropped and the row
        // id comes from AUTOINCREMENT.
        for (int i = 0; i < ReadingRecord.COLUMNS.length; i++) {
            values.put(ReadingRecord.COLUMNS[i], record.getValue(i));
        }
        // Returns the new row id, or -1 if the insert fails.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** Changes the three values of the reading with this id; its date-time and the rest stay. */
    public void updateReading(int id, String systolic, String diastolic, String pulse) {
        ContentValues values = new ContentValues();
        values.put("systolic", systolic);
        values.put("diastolic", diastolic);
        values.put("pulse", pulse);
        // An id with no matching row changes nothing.
        getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Every reading in stored order. */
    public List<ReadingRecord> getAll() {
        String[] columns = new String[ReadingRecord.COLUMNS.length + 1];
        System.arraycopy(ReadingRecord.COLUMNS, 0, columns, 0, ReadingRecord.COLUMNS.length);
        // _id goes last so cursor index 15 lands in ReadingRecord's id slot, matching the
        // constructor's order.
        columns[ReadingRecord.COLUMNS.length] = "_id";
        List<ReadingRecord> records = new ArrayList<>();
        // Ascending _id is insertion order.
        try (Cursor c = getReadableDatabase().query(TABLE, columns, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                records.add(new ReadingRecord(c.getString(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                        c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13),
                        c.getString(14), c.getString(15)));
            }
        }
        return records;
    }

    /** The highest of each value. */
    public ReadingRecord getWorst() {
        return summary("MAX");
    }

    /** The lowest of each value. */
    public ReadingRecord getMin() {
        return summary("MIN");
    }

    /** The mean of each value over all readings. */
    public ReadingRecord getAverage() {
        return summary("AVG");
    }

    /** The mean of each value over the readings within the 24 hours before date; zeros if none. */
    public ReadingRecord getDayAverage(List<ReadingRecord> records, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
        double systolic = 0, diastolic = 0, pulse = 0;
        int count = 0;
        for (ReadingRecord record : records) {
            long age;
            try {
                // A positive age means the reading is older than date; a reading dated after date
                // gets a negative age and is left out.
                age = date.getTime() - format.parse(record.getDateTime()).getTime();
            } catch (ParseException e) {
                continue;
            }
            // Both ends are inclusive: a reading exactly 24 hours old still counts.
            if (age >= 0 && age <= DAY_MILLIS) {
                systolic += Double.parseDouble(record.getSystolic());
                diastolic += Double.parseDouble(record.getDiastolic());
                pulse += Double.parseDouble(record.getPulse());
                count++;
            }
        }
        // For example pulses 70, 80 and 90 in the window give 240 / 3 = 80.
        return count == 0 ? summary(0, 0, 0) : summary(systolic / count, diastolic / count, pulse / count);
    }

    private ReadingRecord summary(String function) {
        // The casts make MAX and MIN compare numbers; on raw text "99" would rank above "120".
        String sql = "SELECT " + function + "(CAST(systolic AS REAL)), " + function + "(CAST(diastolic AS REAL)), "
                + function + "(CAST(pulse AS REAL)) FROM " + TABLE;
        try (Cursor c = getReadableDatabase().rawQuery(sql, null)) {
            // An aggregate query with no GROUP BY yields exactly one row, even on an empty table.
            c.moveToFirst();
            return summary(c.getDouble(0), c.getDouble(1), c.getDouble(2));
        }
    }

    private static ReadingRecord summary(double systolic, double diastolic, double pulse) {
        // Math.round rounds halves up, so a mean diastolic of 5.6 becomes "6" and 142.0 becomes
        // "142".
        return new ReadingRecord(String.valueOf(Math.round(systolic)), String.valueOf(Math.round(diastolic)),
                String.valueOf(Math.round(pulse)), "", "", "", "", "", "", "", "", "", "", "", "", "0");
    }
}
