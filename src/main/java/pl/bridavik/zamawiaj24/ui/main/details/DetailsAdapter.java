/*
 * Adapter for a sorted RecyclerView list of Detail rows, with optional checkboxes for multiselect,
 * an optional thumbnail, and fast-scroll section letters. The sort key is built in the comparator
 * given to the superclass, from the chosen sort field and direction. Checked rows are tracked by
 * guid in one list that outlives recycled view holders. That list is restored from the Bundle
 * passed to the constructor and written back by onSaveInstanceState under the same key.
 */
package pl.bridavik.zamawiaj24.ui.main.details;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlenia.autils.NS;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.SortDetailListType;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.helpers.ComparatorLowerCaseHelper;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.RVSortedListAdapter;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public class DetailsAdapter extends RVSortedListAdapter.VHAdapter<Detail> implements FastScrollRecyclerView.SectionedAdapter {

    private final OnClickListener mListener;
    private final boolean readonly;
    private final boolean multiselect;
    private final DetailHelper detailHelper;
    private final App app;
    private final boolean showImage;
    /**
     * Guids of checked details, in the order they were checked; rows re-read it on each bind.
     */
    private final List<String> selected = new ArrayList<>();
    /**
     * Holds the last non-empty section letter, so rows with an empty name reuse the letter before
     * them.
     */
    private String lastSectionName;

    public DetailsAdapter(App app,
                          OnClickListener clickListener,
                          boolean readonly, boolean multiselect,
                          SortDetailListType sortDetailListType, SortingType sortingType,
                          Bundle savedState) {
        // The comparator turns each Detail into a string key, and the direction follows
        // sortingType.
        super(Detail.class, new ComparatorLowerCaseHelper<Detail>() {

            DetailHelper detailHelper = new DetailHelper(app);

            @Override
            public boolean SortAscending() {
                return sortingType == SortingType.ASCENDING;
            }

            @Override
            public String getString(Detail item) {
                switch(sortDetailListType){
                    case DETAIL_IDENTIFIER:
                        return item.getIdentifier();
                    case DETAIL_CATEGORY_NAME: {
                        DetailCategory category = item.getDetailCategory();
                        // Putting the category name first groups items by category, then orders
                        // them by name inside each group; a missing category falls back to a run
                        // of spaces.
                        return (category == null ? "   " : category.getName()) + item.getName();
                    }
                    case DETAIL_CATEGORY_IDENTIFIER: {
                        DetailCategory category = item.getDetailCategory();
                        return (category == null ? "    " : category.getName()) + item.getIdentifier();
                    }
                    case DETAIL_STOCK_QUANTITY:
                        // Stock is compared as text, using a fixed-width key in which negative
                        // quantities come before positive ones and keep their numeric order.
                        return stockSortKey(item.getStockQuantity());
                }
                return item.getName();
            }
        });

        detailHelper = new DetailHelper(app);

        mListener = clickListener;
        this.app = app;

        this.readonly = readonly;
        this.multiselect = multiselect;

        showImage = app.prefs().showImageOnProductList();

        onRestoreInstanceState(savedState);
    }
    /**
     * Example: 5.5 gives "1" + "0000000000005.500000". -5.5 gives the same digits with each one
     * replaced by 9 minus itself, after a leading "0": "09999999999994.499999". -6 gives
     * "09999999999993.999999", which sorts below -5.5. The decimal point is kept as it is. -0.0
     * passes the >= 0 test and is keyed like 0.
     */
    private static String stockSortKey(double quantity) {
        String digits = String.format(Locale.ROOT, "%020.6f", Math.abs(quantity));
        if (quantity >= 0) return "1" + digits;
        StringBuilder sb = new StringBuilder("0");
        for (char c : digits.toCharArray())
            sb.append(c >= '0' && c <= '9' ? (char) ('9' - c + '0') : c);
        return sb.toString();
    }

    @Override
    protected ViewHolder<Detail> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new DetailViewHolder(inflater, parent);
    }

    @Override
    public String getSectionName(int position) {
        // The section is the upper-cased first letter of the shown name.
        String name = Common.valNotNull(detailHelper.getName(getItem(position)));
        if (!name.isEmpty()) lastSectionName = String.valueOf(Character.toUpperCase(name.charAt(0)));

        return lastSectionName;
    }

    public interface OnClickListener {
        void onClicked(Detail detail);
        void onCreateContextMenu(Detail detail, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
    }

    public class DetailViewHolder extends ViewHolder<Detail> {

        private final RowCb4tvIvBinding b;

        public DetailViewHolder(LayoutInflater inflater, ViewGroup parent){
            this(RowCb4tvIvBinding.inflate(inflater, parent, false));
        }

        DetailViewHolder(RowCb4tvIvBinding binding) {
            super(binding.getRoot());
            b = binding;

            // The checkbox is hidden unless multiselect is on, and is disabled when readonly;
            // readonly rows get no listener, so selected can't change through them.
            b.cb1.setVisibility(multiselect ? View.VISIBLE : View.GONE);
            b.cb1.setEnabled(!readonly);

            if (!readonly) {
                b.cb1.setOnCheckedChangeListener((view, isChecked) -> {
                    if (item == null)
                        return;

                    if (isChecked) {
                        // The contains check keeps each guid at most once when a bind re-fires
                        // this listener.
                        if (!selected.contains(item.getGuid()))
                            selected.add(item.getGuid());
                    } else {
                        selected.remove(item.getGuid());
                    }
                });
            }

            // The click handlers read mDetail, so they act on the item most recently bound to this
            // recycled holder.
            b.getRoot().setOnClickListener(v -> mListener.onClicked(mDetail));
            b.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> mListener.onCreateContextMenu(mDetail, menu, v, menuInfo));

            b.tv4.setText("");

            // Without images, the image view is hidden and gets no click handler.
            if (!showImage)
                b.imageView.setVisibility(View.GONE);

            if (showImage)
                b.imageView.setOnClickListener(this::onImageClickd);
        }

        private void onImageClickd(View v) {
            Context ctx = v.getContext();
            if (ctx == null) return;

            // Opens the detail screen on its photos tab, only when the bound detail has an oid.
            NS.of(mDetail).n(Detail::getOid)
                    .action(oid -> ctx.startActivity(DetailActivity.newInstance(ctx, new DetailActivity.DataIntent(
                            oid, DetailActivity.DataIntent.TabType.PHOTOS))));
        }

        private Detail mDetail;

        @Override
        public void bind(Detail detail, int pos) {
            super.bind(detail, pos);
            mDetail = detail;

            b.tv1.setText(detailHelper.getName(detail));
            b.tv2.setText(detailHelper.getCategoryWithDescription(detail));

            // Restores the checkbox from selected, because recycled holders keep the state of
            // their previous row.
            b.cb1.setChecked(selected.contains(detail.getGuid()));

            Unit unit = detail.getUnit();
            // A non-zero stock is shown with no decimals, plus the unit symbol if there is a unit;
            // zero stock shows only the symbol, or nothing.
            if (detail.getStockQuantity() != 0) {
                String stockQuantity = Common.getDecimalFormat(0).format(detail.getStockQuantity());
                b.tv3.setText(unit != null ? stockQuantity + " " + unit.getSymbol() : stockQuantity);
            } else {
                b.tv3.setText(unit == null ? "" : unit.getSymbol());
            }

            detailHelper.setImageView(detail, b.imageView, true);
        }
    }

    void onSaveInstanceState(Bundle outState) {
        // The key must match the one read in onRestoreInstanceState.
        outState.putStringArray("DetailsAdapter-selected", Common.toArray(selected, size -> new String[size]));
    }

    private void onRestoreInstanceState(Bundle savedState) {
        NS.of(savedState)
                .n(st -> st.getStringArray("DetailsAdapter-selected"))
                .action(sel -> Collections.addAll(selected, sel));
    }

    List<String> getSelectedDetails() {
        // Returns the live list itself, so later checks and unchecks show up in what the caller
        // holds.
        return selected;
    }
}
