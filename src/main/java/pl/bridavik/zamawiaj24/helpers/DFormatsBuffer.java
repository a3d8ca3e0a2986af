/*
 * Caches DecimalFormat instances by number of decimal places, so each format is built once by
 * Common.getDecimalFormat and reused on later requests for the same precision.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.util.SparseArray;

import java.text.DecimalFormat;

import pl.bridavik.zamawiaj24.utils.Common;

public class DFormatsBuffer {

    private final SparseArray<DecimalFormat> dfFormatMap = new SparseArray<>();

    public DecimalFormat getDfFormat(int decimalPlaces) {
        DecimalFormat dfFormat = dfFormatMap.get(decimalPlaces);
        if (dfFormat == null) {
            dfFormat = Common.getDecimalFormat(decimalPlaces);
            dfFormatMap.put(decimalPlaces, dfFormat);
        }
        return dfFormat;
    }
}
