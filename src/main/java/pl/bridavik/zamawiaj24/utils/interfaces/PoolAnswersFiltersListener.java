/*
 * Listener that receives pool answer filters: a date range, the pool, the source contractor, and
 * the sort type plus the property that orders the answers.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.utils.enumerables.PoolAnswerSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;

public interface PoolAnswersFiltersListener extends OnFilterListener {

    void onApplyFilters(Date dateFrom, Date dateTo, Pool pool, Contractor source, SortingType sort, PoolAnswerSortingProperties sortProperty);

}
