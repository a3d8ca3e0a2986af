/*
 * Keeps one bucket per tax rate with net, gross and tax amounts. addStand adds to the bucket whose
 * rate matches, or creates one, then recalculate derives the other side of every bucket. count and
 * get expose the buckets, and the Sum methods total them.
 */
package pl.bridavik.zamawiaj24.printers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

public class TaxList {

    /**
     * Tax is a percentage, so 23 means 23%. All three values start at zero until addStand fills
     * them.
     */
    public class TaxRate {
        public Double Tax;
        public Double valueNet;
        public Double valueGross;
        public Double valueTax;

        public TaxRate(Double tax) {
            this.Tax = tax;
            valueNet = 0.00;
            valueGross = 0.00;
            valueTax = 0.00;
        }
    }

    private List<TaxRate> taxRateList = new Vector<>();

    /**
     * IsGross picks which amount is used and the other argument is ignored. Rates match with
     * Double.equals, so a rate is stored at most once.
     */
    public void addStand(Double tax, Double valueNet, Double valueGross, boolean IsGross) {
        TaxRate taxRate;
        boolean isNew = true;
        for (int i = 0; i < taxRateList.size(); i++) {
            taxRate = taxRateList.get(i);
            if (taxRate.Tax.equals(tax)) {
                if (!IsGross) {
                    taxRate.valueNet = taxRate.valueNet + valueNet;
                } else {
                    taxRate.valueGross = taxRate.valueGross + valueGross;
                }
                taxRateList.set(i, taxRate);
                isNew = false;
            }
        }
        if (isNew) {
            taxRate = new TaxRate(tax);
            if (!IsGross) {
                taxRate.valueNet = valueNet;
            } else {
                taxRate.valueGross = valueGross;
            }
            taxRateList.add(taxRate);
        }
        // Every bucket is recomputed from the side this call chose, not only the one just changed.
        this.recalculate(IsGross);
    }

    private double round(double input){
        Double result = 0.00;
        // Formats to at most three decimals in the default locale, removes spaces and turns a
        // comma into a dot so Double.valueOf can parse it. If parsing fails, the raw input is
        // kept.
        String resultTmp = new DecimalFormat("#.###").format(input).replaceAll(" ", "").replaceAll(",", ".");
        result = input;
        try {
            result = Double.valueOf(resultTmp);
        }catch (Exception e){
            result = input;
        }

        // Rounds half away from zero to two decimals, e.g. 12.3456 -> "12.346" -> 12.35.
        result = BigDecimal.valueOf(result).setScale(2, RoundingMode.HALF_UP).doubleValue();
        return result;
    }

    private void recalculate(boolean IsGross) {
        TaxRate taxRate;
        Double tax;
        for (int i = 0; i < taxRateList.size(); i++) {
            taxRate = taxRateList.get(i);
            tax = taxRate.Tax;
            // With Tax 23, net 100 gives gross round(100 * 1.23) = 123.0. Gross 123 gives net
            // round(123 / 1.23) = 100.0.
            if (!IsGross)
                taxRate.valueGross = round((taxRate.valueNet * ((tax / 100) + 1)));
            else
                taxRate.valueNet = round((taxRate.valueGross / ((tax / 100) + 1)));
            // The tax is not rounded again, e.g. 123.0 - 100.0 = 23.0.
            taxRate.valueTax = taxRate.valueGross - taxRate.valueNet;
            taxRateList.set(i, taxRate);
        }
    }
     public int count(){
         return  taxRateList.size();
     }
    public TaxRate get(int index){
        return taxRateList.get(index);
    }
    /**
     * These sums add the stored values without rounding and return 0.0 when the list is empty.
     */
    public double NetSum(){
        double result = 0.0;
        for (int i = 0; i < taxRateList.size(); i++) {
            result += taxRateList.get(i).valueNet;
        }
        return result;
    }
    public double TaxSum(){
        double result = 0.0;
        for (int i = 0; i < taxRateList.size(); i++) {
            result += taxRateList.get(i).valueTax;
        }
        return result;
    }
    public double GrossSum(){
        double result = 0.0;
        for (int i = 0; i < taxRateList.size(); i++) {
            result += taxRateList.get(i).valueGross;
        }
        return result;
    }

}
