/*
 * Ties the codes 0, 1 and 2 to the hour, quantity and manual computing modes, each with string
 * resource ids. getFromValue resolves a stored code to its constant through a shared IntEnumMap
 * created on the first call.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum ComputingType implements IntEnumMap.ValueEnumMapGetter {
    ForHour(0, R.string.computingForHour, R.string.computingForHour),
    ForQuantity(1, R.string.computingForQuantity, R.string.computingForQuantity),
    Manually(2, R.string.computingManually, R.string.computingManually);

    private static volatile IntEnumMap<ComputingType> enumMap;
    private final int val;
    /**
     * Every constant passes the same string resource as both name and displayName.
     */
    private final int name;
    private final int displayName;

    ComputingType(int val, int name, int displayName) {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static ComputingType getFromValue(Integer value) {
        // The map is checked once without the class lock and once inside it, so it is built a
        // single time. The volatile write makes it visible to every thread.
        if (enumMap == null) {
            synchronized (ComputingType.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(ComputingType.values());
                }
            }
        }
        return enumMap.get(value);
    }
}
