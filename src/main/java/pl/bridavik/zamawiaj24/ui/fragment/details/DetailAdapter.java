/*
 * Keeps detail rows sorted for a fast-scroll list and labels the scroll sections with the detail
 * name. The sort order is read from the saved preference once, when the adapter is created, and is
 * turned into a string key for each detail; a later change of the preference needs a new adapter.
 * Subclasses supply only the view holders.
 */
package pl.bridavik.zamawiaj24.ui.fragment.details;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.Comparator;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.SortDetailListType;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.helpers.ComparatorLowerCaseHelper;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.helpers.SectionNameHelper;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;

public abstract class DetailAdapter extends RVSortedListAdapter.VHAdapter<Detail> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Labels the fast-scroll section of a detail with its display name from mDetailHelper.
     */
    private final SectionNameHelper<Detail> sectionNameHelper = new SectionNameHelper<Detail>() {
        @Override
        public String performGetSectionName(Detail item) {
            // mDetailHelper is read when the method runs, not when the field is set up, so its
            // assignment later in the constructor does no harm.
            return mDetailHelper.getName(item);
        }
    };
    private final DetailHelper mDetailHelper;

    DetailAdapter(final App app) {
        this(app.prefs().getTypeOfSortDetails(), new DetailHelper(App.instance()));
    }

    /**
     * Builds the sort key from the chosen preference; the comparator then compares these keys
     * instead of numbers.
     */
    private DetailAdapter(final SortDetailListType sortDetailListType, final DetailHelper detailHelper) {
        this(new ComparatorLowerCaseHelper<Detail>() {
            @Override
            public String getString(Detail detail) {
                switch (sortDetailListType) {
                    case DETAIL_CATEGORY_NAME: {
                        DetailCategory category = detail.getDetailCategory();
                        // A detail with no category gets a run of spaces in place of the category
                        // name, so the key never holds "null".
                        String categoryName = category == null ? "   " : category.getName();
                        return categoryName + detail.getName();
                    }
                    case DETAIL_CATEGORY_IDENTIFIER: {
                        DetailCategory category = detail.getDetailCategory();
                        String categoryName = category == null ? "    " : category.getName();
                        return categoryName + detail.getIdentifier();
                    }
                    case DETAIL_IDENTIFIER: {
                        return detail.getIdentifier();
                    }
                    case DETAIL_STOCK_QUANTITY: {
                        // Six decimals keep the fraction in the key; for example 3.5 becomes
                        // "3.500000" before Common.fixedLengthString gives it a width of 20.
                        String stockQty = String.format("%.6f", detail.getStockQuantity());
                        return Common.fixedLengthString(stockQty, 20);
                    }
                    // Any other sort type sorts by name.
                    default:
                        return detail.getName();
                }
            }
        }, detailHelper);

    }

    public DetailAdapter(Comparator<Detail> comparator, DetailHelper detailHelper) {
        super(Detail.class, comparator);
        mDetailHelper = detailHelper;
    }

    /**
     * Called by the fast-scroll bar with an adapter position; the label comes from the item at
     * that position.
     */
    @Override
    public String getSectionName(int i) {
        Detail detail = getItem(i);
        return sectionNameHelper.getSectionName(detail);
    }
}
