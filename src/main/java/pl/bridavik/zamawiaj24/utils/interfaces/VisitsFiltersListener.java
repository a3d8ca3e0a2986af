/*
 * Listener that receives visit filters: two start bounds, a visit definition, a contractor, notes
 * text, a closed flag that may be null, and the sort type plus sort property.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.utils.enumerables.VisitSortingProperties;

public interface VisitsFiltersListener extends OnFilterListener {

    void onApplyFilters(Date startDateMin, Date endDateMin, DefVisit selectedDefVisit, Contractor selectedContractor, String notes,
                        Boolean closedVisit, SortingType sort, VisitSortingProperties sortProperty);

}
