/*
 * Renders one product row in a document's item list and passes row actions to the hosting
 * activity, which must implement the nested listener interface. The private constructor wires the
 * click, context-menu, image and optional add-button handlers once, and each handler reads the
 * current item at event time through the listener. bind fills the five text views in one of two
 * ways. When the listener reports no document line for the product, they show stock, past
 * quantities and price-list prices; otherwise they show that line's own texts. It then sets
 * typeface and background from further listener queries. All per-document state sits behind the
 * listener, so the holder keeps only view references and colour defaults.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding;
import pl.bridavik.zamawiaj24.greendao.model.DefCurrency;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailViewHolder;
import pl.bridavik.zamawiaj24.utils.Common;

public class DetailOrderViewHolder extends DetailViewHolder {

    /**
     * Callbacks the hosting activity supplies. getDocDetail decides whether a product already has
     * a line in the current document, and the boolean-returning click methods are used directly as
     * menu-item click results.
     */
    public interface OnDetailOrderViewHolderListener {
            void onDetailClicked(Detail detail, DocDetail forceDocumentDetail);

        void onAddDetailClicked(Detail detail, DocDetail forceDocumentDetail);

        DocDetail getDocDetail(Detail detail);

        boolean onDetailLongClick(Detail detail);

        boolean onDeleteClicked(Detail detail);

        boolean isOnLastDocument(Detail detail);

        ArrayList<Double> lastDocumentsQuantity(Detail detail);

        Double contractorRelatedQuantity(Detail detail);

        boolean hasPromotion(Detail detail);

        boolean isRelatedToContractor(Detail detail);

        boolean onSetRelatedWithContractorClicked(Detail detail);

        boolean onUnsetRelatedWithContractorClicked(Detail detail);

        boolean isAcceptedDetail(Detail detail);

        void onDetailChecked(DocDetail docDetail, boolean checked);

        Document getDocument();
    }

    /**
     * Two-decimal price format, e.g. 12.5 renders as 12.50 and 8 as 8.00.
     */
    private final DecimalFormat dfPrice = new DecimalFormat("0.00");
    private final DecimalFormat dfQuantity = new DecimalFormat("0.###");

    private final RowCb4tvIvBinding rowBinding;
    private OnDetailOrderViewHolderListener mCallback;
    /**
     * Captured before any bind recolours tv1, so rows without a document line can be reset to the
     * layout's colours after a recycled holder was shown in green.
     */
    private final ColorStateList originalTextColors;
    private final int colorSelectedGreen;
    private boolean showCategorie = false;

    /**
     * Every row text view, so colour and typeface changes in bind reach all five at once.
     */
    private final TextView[] allTextView;

    private DetailOrderViewHolder(Fragment fragment, RowCb4tvIvBinding rowBinding, boolean showCategorie, boolean showAddButton) {
        super(rowBinding.getRoot());

        this.rowBinding = rowBinding;
        rowBinding.cb1.setVisibility(View.GONE);
        // Handlers read the item when the click happens, not at construction, because the same
        // holder is rebound to different products while scrolling.
        rowBinding.getRoot().setOnClickListener(view -> {
            mCallback.onDetailClicked(((Detail)getCurrentItem()), null);
        });
        // The menu is rebuilt each time it opens. Delete is enabled only when the product already
        // has a document line. Exactly one of assign or unassign is offered, depending on the
        // current contractor relation, and both are gated by the related-details edit setting.
        rowBinding.getRoot().setOnCreateContextMenuListener((menu, view, contextMenuInfo) -> {
            menu.setHeaderTitle(Common.valNotNull(((Detail)this.item).getName()));
            DocDetail docDetail = mCallback.getDocDetail(((Detail)this.item));
            menu.add(R.string.deleteFromDocument).setOnMenuItemClickListener(item1 -> {
                return mCallback.onDeleteClicked(((Detail)this.item));
            }).setEnabled(docDetail != null);
            if (mCallback.isRelatedToContractor(((Detail)this.item))) {
                menu.add(R.string.disassignWithContractor).setOnMenuItemClickListener(item1 -> {
                    return mCallback.onUnsetRelatedWithContractorClicked(((Detail)this.item));
                }).setEnabled(Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(Preferences.instance()));
            } else {
                menu.add(R.string.assignWithContractor).setOnMenuItemClickListener(item1 -> {
                    return mCallback.onSetRelatedWithContractorClicked(((Detail)this.item));
                }).setEnabled(Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(Preferences.instance()));
            }
        });
        originalTextColors = rowBinding.tv1.getTextColors();
        colorSelectedGreen = ContextCompat.getColor(rowBinding.getRoot().getContext(), R.color.rowSelectedGreen);
        this.showCategorie = showCategorie;
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The listener is the fragment's activity; an activity of another type fails here,
            // when the holder is created, rather than on the first click.
            mCallback = (OnDetailOrderViewHolderListener) fragment.getActivity();
        } catch (ClassCastException e) {
            throw new RuntimeException("Activity " + fragment.getActivity()
                    + " must implement OnDetailOrderViewHolderListener, " + e.getMessage(), e);
        }
        initImageView(rowBinding.imageView);
        rowBinding.imageView.setOnClickListener(this::onImageClicked);

        allTextView = new TextView[]{rowBinding.tv1, rowBinding.tv2, rowBinding.tv3, rowBinding.tv4, rowBinding.tv5};

        // Unless requested, the add button keeps the visibility the layout gives it; when shown,
        // it reports the product with no forced document line.
        if (showAddButton) {
            rowBinding.imageViewRight.setVisibility(View.VISIBLE);
            rowBinding.imageViewRight.setOnClickListener(view -> {
                mCallback.onAddDetailClicked(((Detail)getCurrentItem()), null);
            });
        }
    }

    public DetailOrderViewHolder(Fragment fragment, LayoutInflater inflater, ViewGroup parent) {
        this(fragment, inflater, parent, false, false);
    }

    public DetailOrderViewHolder(Fragment fragment, LayoutInflater inflater, ViewGroup parent, boolean showCategorie, boolean showAddButton) {
        this(fragment, RowCb4tvIvBinding.inflate(inflater, parent, false), showCategorie, showAddButton);
    }

    /**
     * Opens the product screen on its photo tab; NS skips the launch when the current item or its
     * oid is null.
     */
    private void onImageClicked(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        NS.of((Detail) getCurrentItem()).n(Detail::getOid).action(oid -> {
            context.startActivity(DetailActivity.newInstance(context,
                    new DetailActivity.DataIntent(oid, DetailActivity.DataIntent.TabType.PHOTOS)));
        });
    }

    @Override
    public void bind(Detail item, int position) {
        super.bind(item, position);
        // A null result means the product is not on the document yet, which selects the catalogue
        // branch below; otherwise the line's own quantity, price and extra texts are shown in
        // green.
        final DocDetail docDetail = mCallback.getDocDetail(item);

        rowBinding.tv1.setText(getName(item));
        rowBinding.tv2.setText(DocDetailUtil.getDocDetailListTv2(item));
        if (docDetail == null) {
            // tv3 is built up in steps: the past-document quantities, then " mag: " and the stock
            // as a whole number only when stock is non-zero, then the unit symbol. For example,
            // stock 12 with unit kg ends the text with " mag: 12 kg".
            rowBinding.tv3.setText(DocumentUtil.getLastDocumentsQuantityStr(mCallback.contractorRelatedQuantity(item), mCallback.lastDocumentsQuantity(item)));
            rowBinding.tv5.setText("");
            rowBinding.tv5.setVisibility(View.GONE);
            if (item.getStockQuantity() != 0) {
                rowBinding.tv3.append(" mag: ");
                rowBinding.tv3.append(Common.getDecimalFormat(0).format(item.getStockQuantity()));
            }
            if (item.getUnit() != null) {
                rowBinding.tv3.append(" ");
                rowBinding.tv3.append(item.getUnit().getSymbol());
            }
            // Prices come from the document's default price list. Both the undiscounted and the
            // discounted price are passed through the contractor's default discount, but only when
            // a document exists.
            PriceList priceList = DocumentUtil.getDefaultPriceListEx(item.getDaoSession(), mCallback.getDocument());
            if (priceList != null) {
                PriceDetail priceDetail = DocDetailUtil.getPriceDetail(item.getDaoSession(), item, priceList);
                double priceWithNoDiscount = DocDetailUtil.getPriceDetailFromPriceList(item.getDaoSession(), item, priceList, true);
                if (mCallback.getDocument() != null) {
                    priceWithNoDiscount = DocDetailUtil.getPriceWithDefaultDiscount(
                        priceWithNoDiscount,
                        mCallback.getDocument().getContractor(),
                            priceDetail);
                }
                double priceWithDiscount = DocDetailUtil.getPriceDetailFromPriceList(item.getDaoSession(), item, priceList, false);
                if (mCallback.getDocument() != null) {
                    priceWithDiscount = DocDetailUtil.getPriceWithDefaultDiscount(
                            priceWithDiscount,
                            mCallback.getDocument().getContractor(),
                            priceDetail);
                }
                DefCurrency defCurrency = priceList.getDefCurrency();
                String currency = defCurrency!= null ? " " + defCurrency.getIsoCode() : "zł";
                // Both prices must be non-zero; for example, 10 and 8.5 give "10.00 / 8.50"
                // followed by the currency code. Otherwise tv4 is cleared, so a recycled row shows
                // no stale price.
                if (priceWithNoDiscount != 0 && priceWithDiscount != 0) {
                    rowBinding.tv4.setText(dfPrice.format(priceWithNoDiscount));
                    rowBinding.tv4.append(" / ");
                    rowBinding.tv4.append(dfPrice.format(priceWithDiscount));
                    rowBinding.tv4.append( " " + currency);
                } else {
                    rowBinding.tv4.setText("");
                }
            } else {
                rowBinding.tv4.setText("");
            }
            forEachTextView(tv -> {
                tv.setTextColor(originalTextColors);
            });
        } else {
            rowBinding.tv3.setText(DocDetailUtil.getDocDetailListTv3(docDetail));
            rowBinding.tv4.setText(DocDetailUtil.getDocDetailListTv4(docDetail));
            rowBinding.tv5.setText(DocDetailUtil.getDocDetailListTv5(docDetail));
            // tv5 is hidden whenever the document line yields no extra text, and shown again when
            // it does, because holders are reused.
            rowBinding.tv5.setVisibility(Common.isNullOrEmpty(rowBinding.tv5.getText().toString()) ? View.GONE : View.VISIBLE);
            forEachTextView(tv -> {
                tv.setTextColor(colorSelectedGreen);
            });
        }
        // Runs after the green or original colouring, so for products with a description the
        // highlight colour overrides tv2 in either branch.
        if (Preferences.SalesmanSettingFlag.HighlightDetailsWithDescription.has(Preferences.instance())) {
            if (!Common.isNullOrEmpty(item.getDescription())) {
                rowBinding.tv2.setTextColor(ContextCompat.getColor(rowBinding.getRoot().getContext(), R.color.textHighlighted));
            }
        }
        setImage(item, rowBinding.imageView);
        // Bold marks products the listener reports as being on the last document. It is set on
        // every bind because recycled rows would otherwise keep the previous typeface.
        Typeface typeface = mCallback.isOnLastDocument(item) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        forEachTextView(tv -> {
            tv.setTypeface(typeface);
        });
        setBackgroundColor(item);
    }

    /**
     * Precedence is promotion, then contractor relation, then not accepted (inactive), otherwise
     * transparent. Transparent is set explicitly to clear a colour left over from a previously
     * bound item.
     */
    private void setBackgroundColor(Detail item) {
        Integer bg = null;
        if (mCallback.hasPromotion(item)) {
            bg = ContextCompat.getColor(getContext(), R.color.row_detail_has_promotion);
        } else if (mCallback.isRelatedToContractor(item)) {
            bg = ContextCompat.getColor(getContext(), R.color.row_detail_related_to_contractor);
        } else if (!mCallback.isAcceptedDetail(item)) {
            bg = ContextCompat.getColor(getContext(), R.color.row_detail_inactive);
        } else {
            bg = ContextCompat.getColor(getContext(), android.R.color.transparent);
        }
        if (bg != null) {
            rowBinding.getRoot().setBackgroundColor(bg);
        }
    }

    private void forEachTextView(Consumer<TextView> textViewConsumer) {
        ListUtils.forEach(textViewConsumer, allTextView);
    }

    /**
     * Context of the inflated row, used for every colour lookup in this holder.
     */
    public Context getContext() {
        return rowBinding.getRoot().getContext();
    }
}
