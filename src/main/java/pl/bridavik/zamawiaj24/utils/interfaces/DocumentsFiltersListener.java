/*
 * Listener that receives document list filters as separate arguments: a date range, a document
 * definition, source and destination contractors, search text, send flags and sort settings.
 */
package pl.bridavik.zamawiaj24.utils.interfaces;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.ui.main.OnFilterListener;
import pl.bridavik.zamawiaj24.utils.enumerables.DocumentSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;

public interface DocumentsFiltersListener extends OnFilterListener {

    /**
     * The flags are boxed Booleans, so implementations must allow for null as well as true and
     * false.
     */
    void onApplyFilters(Date dateFrom, Date dateTo, DefDocument defDocument, Contractor source, Contractor destination,
                        String text, Boolean doNotSend, Boolean doToSend, SortingType sort, DocumentSortingProperties sortProperty, Boolean desc);

}
