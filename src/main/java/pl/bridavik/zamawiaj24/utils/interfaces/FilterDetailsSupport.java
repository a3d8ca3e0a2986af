/*
 * Contract for screens with a detail filter: handle the filter menu item click, then apply the
 * controller's chosen filters.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import android.view.MenuItem;

import pl.bridavik.zamawiaj24.widgets.controllers.FilterDetailsQDCtrl;

public interface FilterDetailsSupport {

    boolean onDetailsFilterClicked(MenuItem item);

    void applyDetailsFilters(FilterDetailsQDCtrl filters);
}
