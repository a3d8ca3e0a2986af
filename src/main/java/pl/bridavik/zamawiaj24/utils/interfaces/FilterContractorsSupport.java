/*
 * Contract for screens with a contractor filter: react to the filter action, then apply the
 * controller's chosen filters.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import pl.bridavik.zamawiaj24.widgets.controllers.FilterContractorsQDCtrl;

public interface FilterContractorsSupport {

    boolean onContractorsFilterClicked();

    void applyContractorsFilters(FilterContractorsQDCtrl filters);
}
