/*
 * Encodes the supervision outcomes empty 0, accepted 1 and rejected 2. getFromValue turns a stored
 * code back into its constant through an IntEnumMap built on first use.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum SupervisingType implements IntEnumMap.ValueEnumMapGetter {
    EMPTY(0),
    ACCEPTED(1),
    REJECTED(2);

    private static volatile IntEnumMap<SupervisingType> reportTypeMap;
    public final int val;

    SupervisingType(int val) {
        this.val = val;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static SupervisingType getFromValue(Integer value) {
        // The map is built once under the DayType class lock and re-checked inside, so racing
        // callers share the first map.
        if (reportTypeMap == null) {
            synchronized (DayType.class) {
                if (reportTypeMap == null) {
                    reportTypeMap = new IntEnumMap<>(SupervisingType.values());
                }
            }
        }
        return reportTypeMap.get(value);
    }
}
