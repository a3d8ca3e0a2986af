/*
 * Totals document lines per tax rate for a PDF summary. One bucket is made for each of six fixed
 * rates. Each line whose product tax exactly equals a bucket's rate adds its net, gross and tax to
 * that bucket, which is rounded to two decimals after every addition. Lines with any other rate
 * are left out, and on Android above API 23 buckets with zero net are dropped.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;

public class PdfUtils {
	public static List<DetailTaxValues> getDocDetailValuesSortedByTaxRate(List<DocDetail> docDetails) {

		final double[] list = {23.0, 22.0, 8.0, 7.0, 5.0, 3.0};
		List<DetailTaxValues> detailTaxValuesList = new ArrayList<>();
		for (double value : list) {
			detailTaxValuesList.add(new DetailTaxValues(value));
		}

		for (DocDetail detail : docDetails) {
			for (DetailTaxValues val : detailTaxValuesList) {
				if (detail.getDetail().getTax() == val.getTaxRate()) {
					val.addValueNet(detail.getValueNet());
					val.addValueGross(detail.getValueGross());
					val.addValueTax(detail.getValueTax());

					val.RoundValues();
				}
			}
		}

		// On API 23 and below, empty buckets stay in the result.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			detailTaxValuesList.removeIf( (value) -> value.valueNet == 0);
		}

		return detailTaxValuesList;
	}

	public static class DetailTaxValues {
		private double taxRate = 0.0;
		private double valueNet = 0.0;
		private double valueGross = 0.0;
		private double valueTax = 0.0;

		public DetailTaxValues(double taxRate) {
			this.taxRate = taxRate;
			this.valueNet = 0.0;
			this.valueGross = 0.0;
			this.valueTax = 0.0;
		}

		public void setTaxRate(double taxRate) {
			this.taxRate = taxRate;
		}

		public double getTaxRate() {
			return taxRate;
		}

		public void addValueNet(double valueNet) {
			this.valueNet += valueNet;
		}

		public double getValueNet() {
			return valueNet;
		}

		public String getRoundedValueNet() {
			// String.format uses the default locale, so a Polish device prints 12,50 rather than
			// 12.50.
			return String.format("%.2f", getValueNet());
		}

		public void addValueGross(double valueGross) {
			this.valueGross += valueGross;
		}

		public double getValueGross() {
			return valueGross;
		}

		public String getRoundedValueGross() {
			return String.format("%.2f", getValueGross());
		}

		public void addValueTax(double valueTax) {
			this.valueTax += valueTax;
		}

		public double getValueTax() {
			return valueTax;
		}

		public String getRoundedValueTax() {
			return String.format("%.2f", getValueTax());
		}

		public void RoundValues() {
			// BigDecimal.valueOf goes through the double's decimal string, so 0.1 + 0.2 =
			// 0.30000000000000004 rounds to 0.30, and 2.675 rounds half up to 2.68.
			this.valueNet = BigDecimal.valueOf(getValueNet()).setScale(2, RoundingMode.HALF_UP).doubleValue();
			this.valueGross = BigDecimal.valueOf(getValueGross()).setScale(2, RoundingMode.HALF_UP).doubleValue();
			this.valueTax = BigDecimal.valueOf(getValueTax()).setScale(2, RoundingMode.HALF_UP).doubleValue();
		}

	}
}
