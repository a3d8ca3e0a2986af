/*
 * Listener for the shared filter events that also receives contractor filter data to apply.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsFilterData;

public interface ContractorsFiltersListener extends OnFilterListener {

    void onApplyFilters(final ContractorsFilterData filters);
}
