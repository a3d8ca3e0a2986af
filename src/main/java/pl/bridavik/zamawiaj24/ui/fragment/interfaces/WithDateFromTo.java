/*
 * Supplies a date range as a start date and an end date.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import java.util.Date;

public interface WithDateFromTo {
    Date getDateFrom();
    Date getDateTo();
}
