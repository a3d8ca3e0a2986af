/*
 * Converts between the integer codes 0 to 4 and the five answer value kinds. getValue returns a
 * constant's code, and getFromValue resolves a code through an IntEnumMap built from values() on
 * its first call.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum AnswerType implements IntEnumMap.ValueEnumMapGetter {
    String_(0),
    Bool_(1),
    Int_(2),
    Double_(3),
    Date_(4);

    private static volatile IntEnumMap<AnswerType> intEnumMap;
    public final int val;

    AnswerType(int val) {
        this.val = val;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static AnswerType getFromValue(Integer value) {
        // The unlocked test skips the lock once the map exists. The test inside the lock stops
        // racing first callers from building two maps.
        if (intEnumMap == null) {
            synchronized (AnswerType.class) {
                if (intEnumMap == null) {
                    intEnumMap = new IntEnumMap<>(AnswerType.values());
                }
            }
        }
        return intEnumMap.get(value);
    }
}
