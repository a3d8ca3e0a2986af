/*
 * Pins MoneyUtil's rounding half up to the given decimals. For example, 2.105 × 1.23 = 2.58915,
 * which gives 2.59.
 */
package pl.bridavik.zamawiaj24.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilTest {
    @Test
    public void grossAddsTheTaxPercentRoundedHalfUp() {
        assertEquals(123.00, MoneyUtil.calcGrossPrice(23, 100, 2), 0);
        assertEquals(2.59, MoneyUtil.calcGrossPrice(23, 2.105, 2), 0);
    }

    @Test
    public void netTakesTheTaxPercentOutOfTheGross() {
        assertEquals(100.00, MoneyUtil.calcNetPrice(23, 123, 2), 0);
        // 1.99 ÷ 1.08 = 1.84259…, which rounds to 1.8426 at 4 decimals.
        assertEquals(1.8426, MoneyUtil.calcNetPrice(8, 1.99, 4), 0);
    }

    @Test
    public void roundIsHalfUpOnTheDecimalValue() {
        assertEquals(2.35, MoneyUtil.round(2.345, 2), 0);
        // Halves round away from zero for negative values too.
        assertEquals(-2.35, MoneyUtil.round(-2.345, 2), 0);
    }
}
