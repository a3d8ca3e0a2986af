/*
 * Checks the day helpers of KUtils and Common against fixed local times, and the list move used
 * for route stops. at() takes a Calendar month constant, which counts from 0. It sets the
 * milliseconds separately, because the GregorianCalendar constructor stops at seconds. The
 * expected bounds of a day are 00:00:00.000 and 23:59:59.999 on the same date.
 */
package pl.bridavik.zamawiaj24.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateHelpersTest {
    private static Date at(int year, int month, int day, int hour, int minute, int second, int ms) {
        Calendar cal = new GregorianCalendar(year, month, day, hour, minute, second);
        cal.set(Calendar.MILLISECOND, ms);
        return cal.getTime();
    }

    @Test
    public void startAndEndOfDayBracketTheWholeDay() {
        Date noon = at(2024, Calendar.MARCH, 15, 13, 45, 10, 5);
        assertEquals(at(2024, Calendar.MARCH, 15, 0, 0, 0, 0), KUtils.startOfDay(noon));
        assertEquals(at(2024, Calendar.MARCH, 15, 23, 59, 59, 999), KUtils.endOfDay(noon));
        // Common's helpers must give exactly the same bounds as those of KUtils.
        assertEquals(KUtils.startOfDay(noon), Common.startOfDay(noon));
        assertEquals(KUtils.endOfDay(noon), Common.endOfDay(noon));
    }

    @Test
    public void isTodayIgnoresTheTimeOfDay() {
        Date now = new Date();
        assertTrue(KUtils.isToday(KUtils.startOfDay(now)));
        assertTrue(KUtils.isToday(KUtils.endOfDay(now)));
        // One millisecond before or after today's bounds no longer counts as today.
        assertFalse(KUtils.isToday(new Date(KUtils.startOfDay(now).getTime() - 1)));
        assertFalse(KUtils.isToday(new Date(KUtils.endOfDay(now).getTime() + 1)));
    }

    @Test
    public void incDaysRollsIntoTheNextMonth() {
        assertEquals(at(2024, Calendar.FEBRUARY, 1, 8, 0, 0, 0), KUtils.incDays(at(2024, Calendar.JANUARY, 31, 8, 0, 0, 0), 1));
        // 2024 is a leap year, so the day before 1 March is 29 February, at the same hour.
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 8, 0, 0, 0), KUtils.incDays(at(2024, Calendar.MARCH, 1, 8, 0, 0, 0), -1));
    }

    /** A dragged route stop lands where it is dropped; the stops between shift by one. */
    @Test
    public void moveTakesTheItemToItsNewPlace() {
        List<String> down = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        // The result equals removing the item at index 0 and inserting it at index 2 of the
        // shortened list: b, c, d becomes b, c, a, d.
        KUtils.move(down, 0, 2);
        assertEquals(Arrays.asList("b", "c", "a", "d"), down);
        List<String> up = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        // Removing d at index 3 leaves a, b, c, and inserting it at index 1 gives a, d, b, c.
        KUtils.move(up, 3, 1);
        assertEquals(Arrays.asList("a", "d", "b", "c"), up);
    }
}
