package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import java.util.Date;

/**
 * Interfejs zostanie wywołany gdy użytkownik wybierze datę.
 */
public interface SelectDateSupport {
    void onSelectedDate(Date date);
}
