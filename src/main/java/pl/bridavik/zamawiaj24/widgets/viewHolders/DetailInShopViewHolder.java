/*
 * Renders one product row in a shop list. The row shows the name, which turns green and ticks the
 * checkbox whenever the listener returns a document line for the product, along with that line's
 * quantity, an optional category and a contractor/order-draft quantity whose colour reflects what
 * is left. Every lookup and every user action (checkbox, row tap, both images, long-press menu)
 * goes to the OnDetailInShopViewHolderListener given at construction. Click handlers read the item
 * bound by the base class, so bind must run first.
 */
package pl.bridavik.zamawiaj24.widgets.viewHolders;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.utils.DetailContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailViewHolder;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public class DetailInShopViewHolder extends DetailViewHolder {
    private static final int MENU_DELETE_FROM_DOC_DRAFT = 1;
    private final DFormatsBuffer decimalFormatsBuffer = new DFormatsBuffer();
    /**
     * All five text views, kept together so bind can set one typeface on each through
     * forEachTextView.
     */
    private final TextView[] allTextView;
    private final RowCb4tvIvBinding binding;
    /**
     * Captured from tv1 before any bind recolours it, so recycled rows can return to the theme
     * colour for tv1 and tv4.
     */
    private final ColorStateList mDefaultColorText;
    private final OnDetailInShopViewHolderListener mCallback;
    private final boolean mShowCategories;
    /**
     * Raised by bind while it sets the checkbox in code, so onCheckedChanged does not report that
     * change to the listener as a user tap; onClicked also ignores taps while it is raised.
     */
    private boolean lockCheckingListener = false;
    private Detail menuDetail;

    private DetailInShopViewHolder(RowCb4tvIvBinding binding, OnDetailInShopViewHolderListener callback, boolean showCategories) {
        super(binding.getRoot());
        mCallback = callback;
        mShowCategories = showCategories;
        allTextView = new TextView[]{binding.tv1, binding.tv2, binding.tv3, binding.tv4, binding.tv5};
        this.binding = binding;
        // Clears any text the layout carries so nothing shows before the first bind.
        binding.tv2.setText("");
        binding.tv3.setText("");
        binding.tv4.setText("");
        binding.cb1.setOnCheckedChangeListener(this::onCheckedChanged);
        binding.getRoot().setOnClickListener(this::onClicked);


        // The menu is rebuilt on each long-press from the bound item. Assign and unassign swap
        // places depending on isRelatedToContractor, and both stay disabled unless the
        // RelatedDetailsAllowEdit flag is set in the preferences. Each entry returns the
        // listener's boolean as the menu-click result.
        binding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
            menu.setHeaderTitle(Common.valNotNull(item.getName()));
            menu.add(R.string.deleteFromDocDraft).setOnMenuItemClickListener(menuItem -> mCallback.onDeleteFromDraftClicked(item));
            if (mCallback.isRelatedToContractor(item)) {
                menu.add(R.string.disassignWithContractor).setOnMenuItemClickListener(menuItem -> mCallback.onUnsetRelatedWithContractorClicked(item)).setEnabled(Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(Preferences.instance()));
            } else {
                menu.add(R.string.assignWithContractor).setOnMenuItemClickListener(menuItem -> mCallback.onSetRelatedWithContractorClicked(item)).setEnabled(Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(Preferences.instance()));
            }
            menu.add(R.string.generateDocDraftThisItem).setOnMenuItemClickListener(menuItem -> mCallback.onGenerateDocDraftClicked(item));
            // Passes null rather than the item, unlike the entry above it.
            menu.add(R.string.generateDocDraft).setOnMenuItemClickListener(menuItem -> mCallback.onGenerateDocDraftClicked(null));
        });

        // Only the checkbox is disabled in read-only mode.
        binding.cb1.setEnabled(!callback.isReadOnlyMode());
        mDefaultColorText = binding.tv1.getTextColors();

        // Ten dp of padding on every side widens the checkbox's tap area.
        int padding = (int) AndroidUtil.getPxFromDp(10, binding.getRoot().getContext());
        binding.cb1.setPadding(padding, padding, padding, padding);

        initImageView(binding.imageView);
        binding.imageView.setOnClickListener(this::onImageClicked);

        binding.imageViewRight.setOnClickListener(this::onImageRightClicked);
        binding.imageViewRight.setVisibility(View.VISIBLE);
    }

    public DetailInShopViewHolder(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, OnDetailInShopViewHolderListener callback, boolean showCategories) {
        this(RowCb4tvIvBinding.inflate(inflater, parent, false), callback, showCategories);
    }

    private void onImageClicked(View view) {
        Context context = view.getContext();
        if (context == null) return;
        // Starts DetailActivity on its PHOTOS tab with the bound item's oid, using the tapped
        // view's context.
        NS.of(getCurrentItem()).n(Detail::getOid).action(oid -> context.startActivity(DetailActivity.newInstance(context, new DetailActivity.DataIntent(oid, DetailActivity.DataIntent.TabType.PHOTOS))));
    }

    private void onImageRightClicked(View view) {
        mCallback.onImageRightClicked(getCurrentItem(), getItemPosition());
    }


    /**
     * Reports only changes the user makes; bind's own setChecked is masked by
     * lockCheckingListener.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!lockCheckingListener)
            mCallback.onCheckedClicked(getCurrentItem(), getItemPosition(), isChecked);
    }

    /**
     * A row tap asks for the opposite state. With no DocDetail the new value is true (add it), and
     * with one present it is false (remove it).
     */
    private void onClicked(View v) {
        if (!lockCheckingListener) {
            Detail detail = getCurrentItem();
            if (detail != null) {
                DocDetail docDetail = mCallback.getDocDetail(detail);
                mCallback.onCheckedClicked(getCurrentItem(), getItemPosition(), docDetail == null);
            }
        }
    }

    @Override
    public void bind(@NonNull Detail item, int position) {
        super.bind(item, position);

        DocDetail docDetail = mCallback.getDocDetail(item);
        int green = ContextCompat.getColor(binding.getRoot().getContext(), R.color.rowSelectedGreen);
        int textHighlighted = ContextCompat.getColor(binding.getRoot().getContext(), R.color.textHighlighted);

        String r2 = "", r3 = "";
        boolean docDetailSeted = false;
        if (docDetail != null) {
            // A zero quantity leaves tv3 empty, yet the name still turns green and the box stays
            // ticked, because the line exists.
            r2 = docDetail.getQuantity() > 0 ? DocDetailUtil.getQuantityString(decimalFormatsBuffer, docDetail) : "";
            binding.tv1.setTextColor(green);
            docDetailSeted = true;
        } else {
            binding.tv1.setTextColor(mDefaultColorText);
        }

        binding.tv1.setText(getName(item));
        binding.tv3.setText(r2);

        // The flag must wrap setChecked, or binding a recycled row would send a spurious
        // onCheckedClicked.
        lockCheckingListener = true;
        binding.cb1.setChecked(docDetailSeted);
        lockCheckingListener = false;

        setImage(item, binding.imageView);

        // tv2 is rewritten on every bind, with an empty string when categories are off or missing,
        // so a recycled row never keeps an old category.
        if (mShowCategories) {
            DetailCategory dc = item.getDetailCategory();
            if (dc != null) {
                r3 = dc.getName();
            }
        }
        binding.tv2.setText(r3);

        DocDetail od = mCallback.getDocDetailFromOrderDraft(item);
        DetailContractor detailContractor = mCallback.getDetailContractor(item);

        String r4 = "";
        StringBuilder sb = new StringBuilder();
        // tv4 reads as the contractor quantity in brackets followed by the draft quantity. For
        // example, contractor 10 and draft 3 give "(10) 3". Either part is left out when it is
        // missing or not positive.
        if (detailContractor != null && detailContractor.getQuantity() > 0) {
            sb.append("(").append(DetailContractorUtil.getQuantityString(decimalFormatsBuffer, detailContractor, true)).append(") ");
        }
        if (od != null && od.getQuantity() > 0) {
            sb.append(DocDetailUtil.getQuantityString(decimalFormatsBuffer, od));
        }
        r4 = sb.toString();
        binding.tv4.setText(r4);
        // Reset first so a recycled row does not keep green or highlight when the branch below is
        // skipped.
        binding.tv4.setTextColor(mDefaultColorText);

        if (detailContractor != null && detailContractor.getQuantity() > 0 && item != null) {
            double quantity = docDetail != null ? docDetail.getQuantity() : 0;
            double oQuantity = od != null ? od.getQuantity() : 0;
            // Remaining amount is the contractor quantity minus the document and draft quantities.
            // Contractor 10, document 4 and draft 6 give 0, which turns tv4 green. Document 4 and
            // draft 3 give 3, which highlights it. A negative result leaves the default colour.
            double x = detailContractor.getQuantity() - quantity - oQuantity;
            if (x == 0) {
                binding.tv4.setTextColor(green);
            } else if (x > 0) {
                binding.tv4.setTextColor(textHighlighted);
            }
        }

        // Bold is applied to all five text views at once when the item is on the last document,
        // and plain text otherwise, so recycled rows are reset.
        final Typeface typeface = mCallback.isOnLastDocument(item) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        forEachTextView(v -> v.setTypeface(typeface));

        setBackgroundColor(item);
    }

    /**
     * The first match wins: related to contractor, then not accepted, then promotion, otherwise
     * transparent. A colour is therefore set on every bind, which clears any colour left on a
     * recycled row.
     */
    private void setBackgroundColor(@NonNull Detail item) {
        Integer backgroundColor;

        if (mCallback.isRelatedToContractor(item)) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.row_detail_related_to_contractor);
        } else if (!mCallback.isAcceptedDetail(item)) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.row_detail_inactive);
        } else if (mCallback.hasPromotion(item)) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.row_detail_has_promotion);
        } else {
            backgroundColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
        }

        if (backgroundColor != null) {
            binding.getRoot().setBackgroundColor(backgroundColor);
        }
    }

    private void forEachTextView(Consumer<TextView> consumer) {
        ListUtils.forEach(consumer, allTextView);
    }

    public Context getContext() {
        return binding.getRoot().getContext();
    }

    /**
     * A listener that reports read-only mode, accepts every item, returns null for each lookup and
     * reports no relation, promotion or last document. Bound rows therefore show plain, unticked
     * and disabled. Only onGenerateDocDraftClicked returns true.
     */
    public static class FainOnDetailInShopViewHolder implements OnDetailInShopViewHolderListener {

        @Override
        public boolean isReadOnlyMode() {
            return true;
        }

        @Override
        public boolean isAcceptedDetail(Detail detail) {
            return true;
        }

        @Override
        public boolean isRelatedToContractor(Detail detail) {
            return false;
        }

        @Override
        public Document getDocument() {
            return null;
        }

        @Override
        public DetailContractor getDetailContractor(Detail detail) {
            return null;
        }

        @Override
        public DocDetail getDocDetail(Detail detail) {
            return null;
        }

        @Override
        public DocDetail getDocDetailFromOrderDraft(Detail detail) {
            return null;
        }

        @Override
        public void onImageRightClicked(Detail currentItem, int position) {
        }

        @Override
        public boolean isOnLastDocument(Detail detail) {
            return false;
        }

        @Override
        public boolean onSetRelatedWithContractorClicked(Detail detail) {
            return false;
        }

        @Override
        public boolean onUnsetRelatedWithContractorClicked(Detail detail) {
            return false;
        }

        @Override
        public boolean onDeleteFromDraftClicked(Detail detail) {
            return false;
        }

        @Override
        public boolean onGenerateDocDraftClicked(Detail detail) {
            return true;
        }

        @Override
        public void onCheckedClicked(@NonNull Detail detail, int position, boolean newValue) {
        }

        @Override
        public boolean hasPromotion(Detail detail) {
            return false;
        }

    }

    /**
     * The holder's only source of row data and only receiver of its actions. The boolean-returning
     * click methods become the menu items' click results.
     */
    public interface OnDetailInShopViewHolderListener {
        boolean isReadOnlyMode();

        boolean isAcceptedDetail(Detail detail);

        boolean isRelatedToContractor(Detail detail);

        Document getDocument();

        DetailContractor getDetailContractor(Detail detail);

        DocDetail getDocDetail(Detail detail);

        DocDetail getDocDetailFromOrderDraft(Detail detail);

        void onImageRightClicked(Detail currentItem, int position);

        boolean isOnLastDocument(Detail detail);

        boolean onSetRelatedWithContractorClicked(Detail detail);

        boolean onUnsetRelatedWithContractorClicked(Detail detail);

        boolean onDeleteFromDraftClicked(Detail detail);

        boolean onGenerateDocDraftClicked(Detail detail);

        /**
         * newValue is the checked state being requested, not the state before the tap.
         */
        void onCheckedClicked(@NonNull Detail detail, int position, boolean newValue);

        boolean hasPromotion(Detail detail);
    }
}
