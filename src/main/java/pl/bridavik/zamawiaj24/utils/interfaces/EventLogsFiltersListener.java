/*
 * Listener that receives event log filters: a date range, a production event type, an additional
 * work entry, and the sort type plus the property the results are ordered by.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType;
import pl.bridavik.zamawiaj24.greendao.model.AdditionalWork;
import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.utils.enumerables.EventLogSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;

public interface EventLogsFiltersListener extends OnFilterListener {

    void onApplyFilters(Date dateFrom, Date dateTo, ProductionEventType productionEventType, AdditionalWork additionalWork, SortingType sort,
                        EventLogSortingProperties sortProperty);

}
