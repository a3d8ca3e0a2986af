/*
 * Maps the codes 0, 1 and 2 to the work day, vacation and other day kinds. getFromValue resolves a
 * code through the IntEnumMap held in reportTypeMap, built on its first call.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DayType implements IntEnumMap.ValueEnumMapGetter {
    WORK_DAY(0),
    VACATION(1),
    OTHER(2);

    private static volatile IntEnumMap<DayType> reportTypeMap;
    public final int val;

    DayType(int val) {
        this.val = val;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static DayType getFromValue(Integer value) {
        // The second check inside the lock keeps racing first calls from building two maps.
        if (reportTypeMap == null) {
            synchronized (DayType.class) {
                if (reportTypeMap == null) {
                    reportTypeMap = new IntEnumMap<>(DayType.values());
                }
            }
        }
        return reportTypeMap.get(value);
    }
}
