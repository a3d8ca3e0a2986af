/*
 * Encodes the comparison a pool question condition uses (none, less than, equal or greater than)
 * as codes 0 to 3 with string resources. getFromValue maps a stored code back to its constant
 * through an IntEnumMap created lazily.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum PoolQuestionConditionType implements IntEnumMap.ValueEnumMapGetter {
    None(0, R.string.noneCondition, R.string.noneCondition),
    LessThan(1, R.string.lessThanCondition, R.string.lessThanCondition),
    Equal(2, R.string.equalCondition, R.string.equalCondition),
    GreaterThan(3, R.string.greaterThanCondition, R.string.greaterThanCondition);

    private static volatile IntEnumMap<PoolQuestionConditionType> enumMap;
    private final int value;
    private final int name;
    /**
     * Holds the same resource as name for every constant.
     */
    private final int displayName;

    PoolQuestionConditionType(int value, int name, int displayName) {
        this.value = value;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static PoolQuestionConditionType getFromValue(Integer value) {
        // The map is built once under the DocumentStatus class lock. A second null test inside
        // lets a racing caller reuse the first result, and afterwards only the volatile read is
        // taken.
        if (enumMap == null) {
            synchronized (DocumentStatus.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(PoolQuestionConditionType.values());
                }
            }
        }
        return enumMap.get(value);
    }
}
