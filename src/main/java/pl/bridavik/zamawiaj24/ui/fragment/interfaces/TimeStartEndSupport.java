package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import java.util.Date;

/**
 * Wywoływany po wybraniu okresu czasu (początek i koniec).
 */

public interface TimeStartEndSupport {
    void onSelectedPeriodTime(Date dateStart, Date dateEnd);
}
