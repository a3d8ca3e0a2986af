package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

/**
 * Interfejs umożliwiający reagowanie na kliknięcie w przycisk kalendarza.
 */
public interface ActionCalendarSupport {
    /**
     * Reaguje na kliknięcie w przycisk
     * @return TRUE jeśli zdarzenie zostało obsłużone, FALSE w przeciwnym wypadku
     */
    boolean onCalendarClicked();
}
