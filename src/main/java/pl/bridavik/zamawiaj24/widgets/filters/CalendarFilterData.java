/*
 * Holds the calendar filter state: two icon types and a selected day. Both icon types are read
 * from the App preferences when an instance is built, and each icon setter writes the new value
 * back to those preferences. The day starts at the current moment and is kept only in this object.
 */
package pl.bridavik.zamawiaj24.widgets.filters;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.utils.enumerables.CalendarIconType;

public class CalendarFilterData implements Serializable {
    private App app = App.getInstance();

    private CalendarIconType calendarIconType1 = app.prefs().getCalendarIconType1();
    private CalendarIconType calendarIconType2 = app.prefs().getCalendarIconType2();

    private Date day = Calendar.getInstance().getTime();

    public CalendarIconType getCalendarIconType1() {
        return calendarIconType1;
    }

    public void setCalendarIconType1(CalendarIconType calendarIconType1) {
        this.calendarIconType1 = calendarIconType1;
        app.prefs().setCalendarIconType1(calendarIconType1);
    }

    public CalendarIconType getCalendarIconType2() {
        return calendarIconType2;
    }

    public void setCalendarIconType2(CalendarIconType calendarIconType2) {
        this.calendarIconType2 = calendarIconType2;
        app.prefs().setCalendarIconType2(calendarIconType2);
    }

    public Date getDay() {
        return day;
    }

    /**
     * Stores the reference that is passed in, so later changes made to that Date object by the
     * caller show up here.
     */
    public void setDay(Date day) {
        this.day = day;
    }
}
