/*
 * Holds a reading's values as strings in one array, indexed the same as COLUMNS, with the id in
 * the sixteenth slot.
 */
package models;

/**
 * One reading as its callers build it: sixteen string values in constructor order. Systolic holds
 * MG/DL, diastolic Mmol/L. The id is the reading's row id once it comes from ReadingStore.
 */
public class ReadingRecord {

    /** ReadingStore's column for each value, in constructor order; the id is the row id. */
    public static final String[] COLUMNS = {"systolic", "diastolic", "pulse", "date_time", "height",
            "height_unit", "weight", "weight_unit", "answer1", "answer2", "answer3", "answer4", "answer5",
            "answer6", "bmi"};

    /**
     * Sixteen entries: indices 0 to 14 match COLUMNS and 15 is the id, which has no column.
     */
    final String[] values;

    public ReadingRecord(String systolic, String diastolic, String pulse, String dateTime, String height,
                         String heightUnit, String weight, String weightUnit, String answer1,
                         String answer2, String answer3, String answer4, String answer5, String answer6,
                         String bmi, String id) {
        // This order must match COLUMNS and the cursor indices ReadingStore.getAll reads.
        values = new String[]{systolic, diastolic, pulse, dateTime, height, heightUnit, weight, weightUnit,
                answer1, answer2, answer3, answer4, answer5, answer6, bmi, id};
    }

    /** The value stored under COLUMNS[index]. */
    public String getValue(int index) {
        // Valid indices are 0 to 15; anything else throws ArrayIndexOutOfBoundsException.
        return values[index];
    }

    public String getSystolic() {
        return values[0];
    }

    public String getDiastolic() {
        return values[1];
    }

    public String getPulse() {
        return values[2];
    }

    public String getDateTime() {
        return values[3];
    }

    public int getId() {
        // Parses slot 15; new and summary records hold "0" there.
        return Integer.parseInt(values[15]);
    }
}
