/*
 * Lets the user pick a promotion for one document line and reprices that line from it. The
 * constructor loads the promotions that apply to the line's product and the document's two
 * contractors. When there are none, it hides the spinner and its label. Otherwise it fills the
 * spinner, sets an initial selection and only then attaches the change listener.
 * onChangedPromotion recomputes price and discount on the shared DocDetail, refreshes the notes
 * text and notifies the activity through the callback.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import android.os.Bundle;
import android.view.View;

import com.annimon.stream.Stream;
import com.zenlenia.autils.Equaler;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.databinding.ActivityDocDetailBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PromotionUtil;
import pl.bridavik.zamawiaj24.utils.Common;

class DocDetailPromotionCtrl {
  private static final String TAG = "DocDetailPromotionCtrl";
  private final ActivityDocDetailBinding view;
  private final DocDetailActivity activity;
  private final DefDocument defDocument;
  private final DaoSession db;
  private final DocDetail docDetail;
  /**
   * Promotions valid for this line; when the list is empty no spinner controller is built and
   * spinCtrl stays null.
   */
  private List<PromotionDetail> promotions;
  private final AddDocDetailPromotionCtrlListener mCallback;
  private SpinnerController<PromotionDetail> spinCtrl;

  interface AddDocDetailPromotionCtrlListener {
    void onChangedPromotion();
  }

  DocDetailPromotionCtrl(Bundle savedInstanceState, DaoSession db, DocDetail docDetail,
                         DocDetailActivity activity, DefDocument defDocument,
                         ActivityDocDetailBinding view,
                         AddDocDetailPromotionCtrlListener mCallback) {
    this.activity = activity;
    this.db = db;
    this.docDetail = docDetail;
    this.view = view;
    this.defDocument = defDocument;
    this.mCallback = mCallback;


    Document document = docDetail.getDocument();
    promotions = PromotionUtil.getPromotionDetailForDetail(db, docDetail.getDetail(), document.getContractor(), document.getContractor2());

    // Notes start hidden; UpdatePromotionNotes shows them only when the current promotion has note
    // text.
    view.mainContainer.tvPromotionNotes.setVisibility(View.GONE);
    if (promotions.isEmpty()) {
      view.mainContainer.spinPromotion.setVisibility(View.GONE);
      view.mainContainer.tvPromotion.setVisibility(View.GONE);
    } else {
      // The spinner holds a leading entry backed by null, meaning no promotion, followed by
      // promotions by descending discount percent. sortBy uses the negated value, so 15% is listed
      // before 5%.
      spinCtrl = new AliasSpinController.Builder<PromotionDetail>(
          item -> new SpinAliasObject.Getter<>(item, _item ->
              PromotionUtil.getComboDescription(activity, _item)))
          .add(new SpinAliasObject.Getter<>(null, item -> "<nie wybrano>"))
          .addAll(Stream.of(promotions)
              .sortBy(item -> -item.getPromotion().getDiscountPricesPercent())
              .toList())
          .create(view.getRoot().getContext(), view.mainContainer.spinPromotion);

      if (savedInstanceState == null) {
        // An existing line keeps its stored promotion. A new line gets the highest-discount
        // promotion only when the salesman's auto-select flag is set. After recreation nothing is
        // selected here.
        if (docDetail.getId() != null) {
          spinCtrl.setSelection(docDetail.getPromotionDetail());
        } else if (Preferences.SalesmanSettingFlag.PromotionAutoSelect.has(activity.getPrefs())) {
          // Ordered by rhs minus lhs, so the largest discount percent comes first; a missing
          // promotion or percent counts as 0.
          spinCtrl.setSelection(Stream.of(promotions).sorted((lhs, rhs) -> {
            double sales = NS.of(rhs).n(PromotionDetail::getPromotion)
                .n(Promotion::getDiscountPricesPercent).val(0d)
                - NS.of(lhs).n(PromotionDetail::getPromotion)
                .n(Promotion::getDiscountPricesPercent).val(0d);
            return Common.convertSortDouble(sales);
          }).findFirst().get());
        }
      }
      UpdatePromotionNotes();
      // Registered after the initial selection; later user choices reprice the line through
      // onChangedPromotion.
      spinCtrl.setListener(this::onChangedPromotion);
    }
  }

  private void onChangedPromotion(PromotionDetail selectedItem) {
    // Choosing the promotion that is already set returns early, so the price is not recomputed.
    if (Equaler.equal(selectedItem, docDetail.getPromotionDetail())) {
      return;
    }

    // Such a promotion replaces the contractor's discount instead of adding to it; with no
    // promotion selected the flag stays false.
    boolean ignoreContractorDiscount = selectedItem != null && selectedItem.getPromotion().getIgnoreContractorDiscount();

    // Base price from the price list, read before setDefaultPrice changes the line; both percent
    // branches scale this value.
    BigDecimal price = BigDecimal.valueOf(DocDetailUtil.GetPriceFromPriceList(docDetail, false));

    Contractor c = docDetail.getDocument().getContractor();
    double discountContractorPercent = c != null
        ? docDetail.getDocument().getContractor().getDiscountPercent()
        : 0d;

    boolean updated = false;
    // Resets the line to its default price first, so every branch starts from the same price
    // whatever promotion was set before.
    DocDetailUtil.setDefaultPrice(db, docDetail, defDocument, null, ignoreContractorDiscount);
    if (selectedItem != null) {
      // A fixed-price promotion with a positive price sets the price directly, gross or net as its
      // price type says, and derives the discount from that price. A fixed-price entry with price
      // 0 falls through to the percent branch.
      if (selectedItem.getPromotion().getPromotionType() == PromotionType.FixedPrices && selectedItem.getPrice() > 0d) {
        if (selectedItem.getPromotion().getPriceType() == PriceType.PRICE_GROSS) {
          DocDetailUtil.setGrossPrice(docDetail, selectedItem.getPrice());
          docDetail.setPromotionDetail(selectedItem);
          DocDetailUtil.setDiscountFromGrossPrice(db, docDetail, selectedItem.getPrice());
        } else {
          DocDetailUtil.setNetPrice(docDetail, selectedItem.getPrice());
          docDetail.setPromotionDetail(selectedItem);
          DocDetailUtil.setDiscountFromNetPrice(db, docDetail, selectedItem.getPrice());
        }
      } else {
        // Percent promotion: the factor is 100 minus the promotion percent, minus the contractor
        // percent unless that is ignored. Example: price 40.00, promotion 10 and contractor 5 give
        // 85, scaled to 0.85, so the net price is 34.00.
        BigDecimal totalDiscount = (!ignoreContractorDiscount) ? BigDecimal.valueOf(100d - (selectedItem.getPromotion().getDiscountPricesPercent() + discountContractorPercent)) :
            BigDecimal.valueOf(100d - (selectedItem.getPromotion().getDiscountPricesPercent() + 0d));
        // The division rounds the factor to 2 decimals HALF_UP, so 87.5 becomes 0.88 and a price
        // of 40 becomes 35.2 rather than 35.
        price = price.multiply(totalDiscount.divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP));
        DocDetailUtil.setNetPrice(docDetail, price.doubleValue());
        docDetail.setPromotionDetail(selectedItem);
        DocDetailUtil.setDiscountFromNetPrice(db, docDetail, price.doubleValue());
      }

      updated = true;
    }
    // no promotion selected: only the contractor discount applies
    if (!updated) {
      // Only the contractor discount applies here, with the same rounding: 8% on 50.00 gives 0.92
      // and a net price of 46.00. The promotion detail is cleared to null.
      BigDecimal totalDiscount = BigDecimal.valueOf(100d - discountContractorPercent);
      price = price.multiply(totalDiscount.divide(BigDecimal.valueOf(100L), 2, RoundingMode.HALF_UP));
      DocDetailUtil.setNetPrice(docDetail, price.doubleValue());
      docDetail.setPromotionDetail(selectedItem);
      DocDetailUtil.setDiscountFromNetPrice(db, docDetail, price.doubleValue());
    }

    UpdatePromotionNotes();
    // Called after the notes refresh, once the DocDetail already holds the new price, discount and
    // promotion.
    mCallback.onChangedPromotion();
  }

  private void UpdatePromotionNotes() {
    view.mainContainer.tvPromotionNotes.setVisibility(View.GONE);
    // The field stays hidden unless the line has a promotion whose notes are non-empty.
    if (docDetail != null &&
        docDetail.getPromotionDetail() != null &&
        docDetail.getPromotionDetail().getPromotion() != null &&
        !Common.isNullOrEmpty(docDetail.getPromotionDetail().getPromotion().getNotes())) {
      view.mainContainer.tvPromotionNotes.setText(docDetail.getPromotionDetail().getPromotion().getNotes());
      view.mainContainer.tvPromotionNotes.setVisibility(View.VISIBLE);
    }
  }
}
