/*
 * Listener for the shared filter events that also receives detail filter data to apply.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.widgets.filters.DetailsFilterData;

public interface DetailsFiltersListener extends OnFilterListener {

    void onApplyFilters(final DetailsFilterData detailsFilterData);

}
