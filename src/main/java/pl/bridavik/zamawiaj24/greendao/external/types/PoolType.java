/*
 * Assigns codes 0 to 6 to the pool kinds, from visit and login through meter reading. getFromValue
 * turns a stored code back into the constant through an IntEnumMap that the first call builds.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum PoolType implements IntEnumMap.ValueEnumMapGetter {
    VISIT(0),
    LOGIN(1),
    LOGOUT(2),
    BEGIN_OF_WORK(3),
    END_OF_WORK(4),
    ORDERLESS_VISIT(5),
    METER_READING(6);

    private static volatile IntEnumMap<PoolType> reportTypeMap;
    public final int val;

    PoolType(int val) {
        this.val = val;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static PoolType getFromValue(Integer value) {
        // The volatile field and the inner re-check make the build happen once, even with
        // concurrent first callers.
        if (reportTypeMap == null) {
            synchronized (PoolType.class) {
                if (reportTypeMap == null) {
                    reportTypeMap = new IntEnumMap<>(PoolType.values());
                }
            }
        }
        return reportTypeMap.get(value);
    }
}
