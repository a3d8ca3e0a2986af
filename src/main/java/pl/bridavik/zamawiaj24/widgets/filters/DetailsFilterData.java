/*
 * Builds the default filter state for the detail list. The sorting property is read from App
 * preferences, and the sort order, stock state, category and unit start from fixed defaults.
 */
package pl.bridavik.zamawiaj24.widgets.filters;

import android.content.Context;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.utils.enumerables.DetailSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.utils.enumerables.StockState;

public class DetailsFilterData {
    public DetailSortingProperties sortingProperty;
    public SortingType sortingType;
    public StockState stockState;
    public DetailCategory category;
    public Unit unit;

    public DetailsFilterData(Context context) {
        // The application context must be an App instance, or this cast throws.
        App app = (App) context.getApplicationContext();
        // Maps the stored preference constant to the DetailSortingProperties constant with the
        // same name. Any constant not listed here becomes DETAIL_CATEGORY_NAME. A null value
        // throws at the switch before default is reached.
        switch (app.prefs().getTypeOfSortDetails()) {
            case DETAIL_CATEGORY_IDENTIFIER:
                sortingProperty = DetailSortingProperties.DETAIL_CATEGORY_IDENTIFIER;
                break;
            case DETAIL_CATEGORY_NAME:
                sortingProperty = DetailSortingProperties.DETAIL_CATEGORY_NAME;
                break;
            case DETAIL_IDENTIFIER:
                sortingProperty = DetailSortingProperties.DETAIL_IDENTIFIER;
                break;
            case DETAIL_NAME:
                sortingProperty = DetailSortingProperties.DETAIL_NAME;
                break;
            case DETAIL_STOCK_QUANTITY:
                sortingProperty = DetailSortingProperties.DETAIL_STOCK_QUANTITY;
                break;
            default:
                sortingProperty = DetailSortingProperties.DETAIL_CATEGORY_NAME;
                break;
        }
        // The sort order and the other filters always start at these values, because only the
        // sorting property is kept in preferences.
        sortingType = SortingType.ASCENDING;
        stockState = StockState.ALL;
        category = null;
        unit = null;
    }
}
