/*
 * Runs ReadingStore against the Robolectric application context. It checks that a stored record
 * reads back value for value, with the second insert getting row id 2. It checks that the worst,
 * minimum and average summaries are whole numbers worked out separately for each value. It also
 * checks that getDayAverage keeps only the readings from the 24 hours before a given time.
 * openStore builds a new store before each test.
 */
package data;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import models.ReadingRecord;

@RunWith(RobolectricTestRunner.class)
public class ReadingStoreTest {

    private static final long HOUR = 60 * 60 * 1000;
    /**
     * A fixed clock, so readingAgo and getDayAverage measure ages from the same instant whatever
     * the machine's time.
     */
    private final Date now = new Date(1_800_000_000_000L);
    private ReadingStore store;

    @Before
    public void openStore() {
        store = new ReadingStore(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the first four arguments vary; the twelve fields after them are the same for every
     * record in these tests.
     */
    private ReadingRecord reading(String mg, String mmol, String pulse, String dateTime) {
        return new ReadingRecord(mg, mmol, pulse, dateTime, "45.5", "inches", "", "kg", "", "no", "no", "no",
                "no", "no", "2.52", "25");
    }

    private ReadingRecord readingAgo(String mg, long millis) {
        // The date is written with a 12-hour pattern and AM/PM in the US locale; the mmol value is
        // always 5.8 and the pulse always 70.
        return reading(mg, "5.8", "70", new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US)
                .format(new Date(now.getTime() - millis)));
    }

    private static String values(ReadingRecord record) {
        // The three getters give back the mg, mmol and pulse strings passed to reading, as the
        // expected summaries below show.
        return record.getSystolic() + " " + record.getDiastolic() + " " + record.getPulse();
    }

    @Test
    public void keepsEveryValueWithItsOwnRowId() {
        ReadingRecord given = reading("105", "5.8", "74", "01/03/2026 08:00 AM");
        store.insertReading(given);
        store.insertReading(given);
        ReadingRecord second = store.getAll().get(1);
        for (int i = 0; i < ReadingRecord.COLUMNS.length; i++) {
            assertEquals(given.getValue(i), second.getValue(i));
        }
        assertEquals(2, second.getId());
    }

    @Test
    public void summariesAreWholeNumbersPerValue() {
        store.insertReading(reading("105", "5.8", "74", "01/03/2026 08:00 AM"));
        store.insertReading(reading("156", "8.6", "73", "01/03/2026 09:00 AM"));
        store.insertReading(reading("120", "6.6", "90", "01/03/2026 10:00 AM"));
        // Each value is taken on its own: 156 and 90 come from different records, and the worst
        // mmol of 8.6 rounds to 9.
        assertEquals("156 9 90", values(store.getWorst()));
        // Here too the values come from different records: 105, 5.8 rounded to 6, and the pulse of
        // 73.
        assertEquals("105 6 73", values(store.getMin()));
        // 381 / 3, 21.0 / 3, 237 / 3
        assertEquals("127 7 79", values(store.getAverage()));
    }

    @Test
    public void dayAverageTakesOnlyTheLast24Hours() {
        // A reading 25 hours old, one an hour in the future and one whose date will not parse are
        // all left out, and with nothing left every value is 0.
        assertEquals("0 0 0", values(store.getDayAverage(Arrays.asList(readingAgo("300", 25 * HOUR),
                readingAgo("300", -HOUR), reading("300", "1", "1", "not a date")), now)));
        // The reading exactly 24 hours old is kept, so the window includes its start: (100 + 120)
        // / 2 = 110, 5.8 rounds to 6, and the pulse is 70.
        assertEquals("110 6 70", values(store.getDayAverage(Arrays.asList(readingAgo("100", HOUR),
                readingAgo("120", 24 * HOUR), readingAgo("300", 25 * HOUR), readingAgo("300", -HOUR)), now)));
    }
}
