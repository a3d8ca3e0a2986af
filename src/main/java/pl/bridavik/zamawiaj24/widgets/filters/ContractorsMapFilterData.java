/*
 * Holds the filter state for the contractor map: status, category, a noTrace flag, lastVisit and
 * lastDocument values, and a city. The constructor resets them to fixed defaults and reads nothing
 * from the context.
 */
package pl.bridavik.zamawiaj24.widgets.filters;

import android.content.Context;

import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus;

public class ContractorsMapFilterData {
    public ContractorStatus status;
    public ContractorCategory category;
    public Boolean noTrace;
    public Integer lastVisit;
    public Integer lastDocument;
    public String city;

    public ContractorsMapFilterData(Context context) {
        status = null;
        category = null;
        noTrace = false;
        lastVisit = null;
        lastDocument = null;
        city = "";
    }
}
