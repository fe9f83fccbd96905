/*
 * Checks TrackerActivity.changeDateFromat: "2024-03-05 14:30:00" becomes "05-03-2024", day first
 * with the time dropped, while a bare date, a day-first string or an empty one gives null.
 */
package com.quarilin.mastersystems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TrackerActivityTest {

    @Test
    public void serverTimestampsBecomeDisplayDatesAndOtherTextBecomesNull() {
        assertEquals("05-03-2024", TrackerActivity.changeDateFromat("2024-03-05 14:30:00"));
        assertNull(TrackerActivity.changeDateFromat("2024-03-05"));
        assertNull(TrackerActivity.changeDateFromat("05-03-2024 x"));
        assertNull(TrackerActivity.changeDateFromat(""));
    }
}
