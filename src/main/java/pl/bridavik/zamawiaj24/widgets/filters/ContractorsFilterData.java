/*
 * Builds the default filter state for the contractor list each time one is constructed. Only the
 * sorting property comes from preferences; every other field starts from a fixed default. The
 * fields are public and meant to be changed in place afterwards.
 */
package pl.bridavik.zamawiaj24.widgets.filters;

import android.content.Context;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.ContractorCategory;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus;
import pl.bridavik.zamawiaj24.utils.enumerables.ContractorSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;

public class ContractorsFilterData {
    public ContractorSortingProperties sortingProperty;
    public SortingType sortingType;
    public String city;
    public ContractorStatus status;
    public ContractorCategory category;

    public ContractorsFilterData(Context context) {
        // The application context must be an App, or this cast throws ClassCastException.
        App app = (App) context.getApplicationContext();
        // Maps the stored sort preference to ContractorSortingProperties by matching constant
        // names. The unqualified case labels mean the preference getter returns an enum. Any
        // constant not listed falls to default and becomes CONTRACTOR_NAME. A null preference
        // value throws NullPointerException at the switch, before default is reached.
        switch (app.prefs().getTypeOfSortContractors()) {
            case CONTRACTOR_NAME:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_NAME;
                break;
            case CONTRACTOR_ADDRESS_IDENTIFIER:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_ADDRESS_IDENTIFIER;
                break;
            case CONTRACTOR_DISTANCE:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_DISTANCE;
                break;
            case CONTRACTOR_LAST_DOCUMENT:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_LAST_DOCUMENT;
                break;
            case CONTRACTOR_LAST_VISIT:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_LAST_VISIT;
                break;
            case CONTRACTOR_ADDRESS_NAME:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_ADDRESS_NAME;
                break;
            case CONTRACTOR_IDENTIFIER:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_IDENTIFIER;
                break;
            default:
                sortingProperty = ContractorSortingProperties.CONTRACTOR_NAME;
                break;
        }

        // These fields are not restored from preferences, so each new instance sorts ascending
        // with an empty city and no status or category, whatever was chosen before.
        sortingType = SortingType.ASCENDING;
        city = "";
        status = null;
        category = null;
    }
}
