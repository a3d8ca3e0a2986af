/*
 * Keeps the net price, gross price and discount fields of the document-line screen in step with
 * one DocDetail. Editing one field writes the new value through DocDetailUtil and refreshes the
 * other two. Each refresh shows the price-list value in a label and the line's current value in
 * the edit box. The constructor reads activity.binding, so the activity needs its binding first,
 * and the line must have a Detail and a Document for the refreshes.
 */
package pl.bridavik.zamawiaj24.ui.doc_detail;

import com.zenlenia.autils.QuickTextWatcher;

import java.text.DecimalFormat;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityDocDetailMainContentBinding;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.utils.Common;

class DocDetailPricesCtrl {
	private final DecimalFormat dfPrice = Common.getDecimalFormat(2);

	private final ActivityDocDetailMainContentBinding binding;
	private final DaoSession db;
	private final DocDetail docDetail;
	private final DocDetailActivity activity;

	DocDetailPricesCtrl(DocDetailActivity activity, DaoSession db, DocDetail docDetail) {
		this.activity = activity;
		this.db = db;
		this.docDetail = docDetail;
		this.binding = activity.binding;

		refreshPriceNet();
		refreshPriceGross();
		refreshDiscount();

		// Price fields can be edited only outside read-only mode and when the price-lock
		// preference is off.
		boolean priceEditable = !activity.getPrefs().isChangingPriceLock();
		binding.edNetPrice.setEnabled(!activity.isReadOnlyMode() && priceEditable);
		binding.edGrossPrice.setEnabled(!activity.isReadOnlyMode() && priceEditable);
		binding.edMasterDiscount.setEnabled(!activity.isReadOnlyMode() && priceEditable);

		binding.edNetPrice.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> {
			// The focus check stops the refreshes from looping: refreshPriceGross sets the gross
			// field's text, and that field's watcher ignores it because the field lacks focus. The
			// field being edited is not refreshed, so the user's typing is not overwritten, and
			// unparsable text counts as 0.
			if (binding.edNetPrice.hasFocus()) {
				double newPrice = Common.parseDouble(s.toString(), 0);
				DocDetailUtil.setNetPrice(this.docDetail, newPrice);
				refreshPriceGross();
				DocDetailUtil.setDiscountFromNetPrice(this.db, this.docDetail, this.docDetail.getPriceNet());
				refreshDiscount();
			}
		}));

		binding.edGrossPrice.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> {
			if (binding.edGrossPrice.hasFocus()) {
				double newPrice = Common.parseDouble(s.toString(), 0);
				DocDetailUtil.setGrossPrice(this.docDetail, newPrice);
				refreshPriceNet();
				DocDetailUtil.setDiscountFromNetPrice(this.db, this.docDetail, this.docDetail.getPriceNet());
				refreshDiscount();
			}
		}));

		binding.edMasterDiscount.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> {
			if (binding.edMasterDiscount.hasFocus()) {
				double newDiscount = Common.parseDouble(s.toString(), 0);
				// Discount edits work the other way round: the discount is stored first, then
				// ApplyPriceAndDiscount recomputes the prices.
				this.docDetail.setDiscount(newDiscount);

				DocDetailUtil.ApplyPriceAndDiscount(this.db, this.docDetail);
				refreshPriceGross();
				refreshPriceNet();
			}
		}));
	}

	void refreshPriceNet() {
		double netText = DocDetailUtil.GetPriceFromPriceList(docDetail, false);
		binding.tvNetPrice.setText(String.format(activity.getString(R.string.netWithInfo),
				Common.getDecimalFormat(2).format(netText)));
		binding.edNetPrice.setText(dfPrice.format(this.docDetail.getPriceNet()));
	}

	void refreshPriceGross() {
		double grossText = DocDetailUtil.GetPriceFromPriceList(docDetail, true);
		// The label shows tax with no decimals, so 23 gives "23%", and the list gross price with
		// two.
		binding.tvGrossPrice.setText(String.format(activity.getString(R.string.grossWithInfo),
				Common.getDecimalFormat(0).format(docDetail.getDetail().getTax())+"%",
				Common.getDecimalFormat(2).format(grossText)));
		binding.edGrossPrice.setText(dfPrice.format(this.docDetail.getPriceGross()));
	}

	void refreshDiscount() {
		binding.tvDiscount.setText(
				String.format(activity.getString(R.string.discountPercValue),
						Common.getDecimalFormat(2).format(DocDetailUtil.getDiscount(this.docDetail.getDocument().getContractor(), docDetail.getPriceDetail()))) + "%:");
		binding.edMasterDiscount.setText(Common.getDecimalFormat(2).format(docDetail.getDiscount()));
	}
}
