/*
 * Listener for calendar filters that both supplies the current filter data and receives filters to
 * apply.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.widgets.filters.CalendarFilterData;

public interface CalendarFiltersListener extends OnFilterListener {

    CalendarFilterData getFilters();
    void onApplyFilters(CalendarFilterData filters);

}
