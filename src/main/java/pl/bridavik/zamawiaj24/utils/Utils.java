package pl.bridavik.zamawiaj24.utils;

import java.util.Calendar;
import java.util.Date;

public class Utils {

    /**
     * The midnight that starts the date's day in the default time zone, so two dates of the same
     * day give equal results.
     */
    public static Date getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
