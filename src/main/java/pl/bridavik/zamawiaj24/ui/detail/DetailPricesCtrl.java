/*
 * Keeps the tax, net-price and gross-price fields in sync with a Detail's tax and with one
 * PriceDetail's stored price. The price list's type decides whether that stored price is gross or
 * net, and the other figure is derived with MoneyUtil at 2 decimals. The constructor fills all
 * three fields, then attaches watchers that write the focused field's value into the model and
 * refresh the other fields. When no price row is given, both price fields are disabled and shown
 * empty.
 */
package pl.bridavik.zamawiaj24.ui.detail;

import com.zenlenia.autils.NS;
import com.zenlenia.autils.QuickTextWatcher;

import java.text.DecimalFormat;

import pl.bridavik.zamawiaj24.databinding.ActivityDetailEditBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.MoneyUtil;

public class DetailPricesCtrl {
	private final DetailEditActivity activity;
	private final Detail detail;
	private final PriceDetail priceDetail;
	private final ActivityDetailEditBinding binding;
	private final DecimalFormat dfPrice = Common.getDecimalFormat(2);
	private final DecimalFormat dfTax = Common.getDecimalFormat(0);

	DetailPricesCtrl(final DetailEditActivity activity, final Detail detail, final PriceDetail priceDetail) {
		this.activity = activity;
		this.detail = detail;
		this.priceDetail = priceDetail;
		this.binding = activity.binding;

		refreshTax();
		refreshPriceNet();
		refreshPriceGross();

		// The price setters dereference priceDetail, so without a price row they must not run;
		// disabling the fields keeps them from gaining focus and firing their watchers.
		binding.edNetPrice.setEnabled(priceDetail != null);
		binding.edGrossPrice.setEnabled(priceDetail != null);

		// The focus check lets the refresh calls set text without feeding it back into the model,
		// so only typing in the focused field updates it. Text that cannot be parsed is passed on
		// with 0 as the fallback value.
		binding.detaileditEdTax.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> {
			if (binding.detaileditEdTax.hasFocus()) {
				setTax(Common.parseDouble(s.toString(), 0d));
				refreshPriceNet();
				refreshPriceGross();
			}
		}));

		binding.edNetPrice.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> {
			if (binding.edNetPrice.hasFocus()) {
				setNetPrice(Common.parseDouble(s.toString(), 0d));
				refreshPriceGross();
			}
		}));

		binding.edGrossPrice.addTextChangedListener(QuickTextWatcher.onTextChanged((s, start, before, count) -> {
			if (binding.edGrossPrice.hasFocus()) {
				setGrossPrice(Common.parseDouble(s.toString(), 0d));
				refreshPriceNet();
			}
		}));
	}

	void refreshTax() {
		binding.detaileditEdTax.setText(dfTax.format(detail.getTax()));
	}

	void refreshPriceNet() {
		binding.edNetPrice.setText(priceDetail == null ? "" : dfPrice.format(getPriceNet()));
	}

	void refreshPriceGross() {
		binding.edGrossPrice.setText(priceDetail == null ? "" : dfPrice.format(getPriceGross()));
	}

	public void setTax(final double tax) {
		detail.setTax(tax);
	}

	/**
	 * For a gross price list, the typed net price is converted to gross before it is stored; for
	 * other list types it is stored as typed.
	 */
	public void setNetPrice(final double priceNet) {
		double tax = detail.getTax();
		if (NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS) {
			Double x = MoneyUtil.calcGrossPrice(tax, priceNet, 2);
			priceDetail.setPrice(x);
		} else {
			priceDetail.setPrice(priceNet);
		}
	}

	/**
	 * Mirror of setNetPrice: a gross list stores the typed value directly, while other list types
	 * store the net price derived from it.
	 */
	public void setGrossPrice(final double priceGross) {
		double tax = detail.getTax();
		if (NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS) {
			priceDetail.setPrice(priceGross);
		} else {
			Double x = MoneyUtil.calcNetPrice(tax, priceGross, 2);
			priceDetail.setPrice(x);
		}
	}

	public void setPrice() {
		if (NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS) {
			setGrossPrice(priceDetail.getPrice());
		} else {
			setNetPrice(priceDetail.getPrice());
		}
	}

	/**
	 * Reads the stored price back: for a gross list the net value is derived from it, otherwise
	 * the stored price is already net; getPriceGross mirrors this.
	 */
	public Double getPriceNet() {
		double tax = detail.getTax();
		if (NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS) {
			return MoneyUtil.calcNetPrice(tax, priceDetail.getPrice(), 2);
		} else {
			return priceDetail.getPrice();
		}
	}

	public Double getPriceGross() {
		double tax = detail.getTax();
		if (NS.of(priceDetail.getPriceList()).n(PriceList::getPriceType).val() == PriceType.PRICE_GROSS) {
			return priceDetail.getPrice();
		} else {
			return MoneyUtil.calcGrossPrice(tax, priceDetail.getPrice(), 2);
		}
	}
}
