/*
 * Formats quantities to the precision of their unit, and checks that typed numbers do not have
 * more significant decimal places than allowed.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.helpers.DFormatsBuffer;

public class UnitUtil {

  /**
   * A null unit gives precision 2 and an empty symbol, so withSymbol then adds only a trailing
   * space. For example, a unit with precision 3 and symbol kg formats the value with
   * getDfFormat(3) and appends " kg".
   */
  public static String getQuantityString(DFormatsBuffer formatsBuffer, Unit unit, double val, boolean withSymbol) {
    int precision = (unit == null ? 2 : unit.getPrecision()); // np. 2
    String symbol = (unit == null ? "" : unit.getSymbol()); // np. szt;

    String result = formatsBuffer.getDfFormat(precision).format(val);
    if(withSymbol)
      result += " " + symbol;
    return result;
  }

  /**
   * Text that cannot be parsed gives false. Null or empty text counts as 0 decimals, so it passes
   * any non-negative limit.
   */
  public static boolean checkCorrectValueString(String val, int maxAllowedPrecision) {
    try {
      int valDigits = calcPrecision(val);
      return valDigits <= maxAllowedPrecision;
    } catch (NumberFormatException ignore) {
    }
    return false;
  }

  /**
   * Counts decimals after the point, ignoring trailing zeros, and accepts a comma as the
   * separator. For example, "1,2500" becomes "1.2500": of the 4 digits "2500", 2 are trailing
   * zeros, giving 2. "3." and "7" both give 0.
   */
  private static int calcPrecision(String val) throws NumberFormatException {
    if(isNullOrEmpty(val))
      return 0;
    // Throws NumberFormatException if the value cannot be parsed

    String localVal = val.replace(',', '.').trim();
    // The parsed value is discarded; this call only validates the text and throws for bad input.
    Double.parseDouble(localVal);
    int digitsAfterDecimal = 0;

    int pd = localVal.indexOf('.');
    if(pd != -1) {
      if(pd + 1 < localVal.length()) {
        String afterPs = localVal.substring(pd + 1);
        for(int i = afterPs.length() - 1; i >= 0; i--) {
          char c = afterPs.charAt(i);
          if(c != '0')
            break;
          digitsAfterDecimal++;
        }
        return afterPs.length() - digitsAfterDecimal;
      } else
        return 0;
    }
    return 0;
  }

  private static boolean isNullOrEmpty(String st) {
    return st == null || st.isEmpty();
  }
}
