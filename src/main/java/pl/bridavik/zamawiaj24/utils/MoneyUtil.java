package pl.bridavik.zamawiaj24.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price arithmetic on BigDecimal with half-up rounding. Tax is a percent, e.g. 23.
 */
public class MoneyUtil {

    public static BigDecimal bd(double value) {
        return BigDecimal.valueOf(value);
    }

    /**
     * E.g. round(2.345, 2) gives 2.35.
     */
    public static double round(double value, int scale) {
        return round(bd(value), scale).doubleValue();
    }

    public static BigDecimal round(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * net * (100 + tax) / 100, e.g. net 100 with tax 23 gives 123.00.
     */
    public static double calcGrossPrice(double tax, double priceNet, int scale) {
        return round(bd(priceNet).multiply(bd(100).add(bd(tax))).divide(bd(100)), scale).doubleValue();
    }

    /**
     * gross * 100 / (100 + tax), e.g. gross 123 with tax 23 gives 100.00.
     */
    public static double calcNetPrice(double tax, double priceGross, int scale) {
        return bd(priceGross).multiply(bd(100)).divide(bd(100).add(bd(tax)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
