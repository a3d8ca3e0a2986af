/*
 * Codes the sales plan categories as valuable net 0, valuable gross 1 and quantitative 2.
 * getFromValue resolves a stored code to its constant through an IntEnumMap built on the first
 * call.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum SalesPlanCategoryType implements IntEnumMap.ValueEnumMapGetter {
    ValuableNet(0),
    ValuableGross(1),
    Quantitative(2);

    private static volatile IntEnumMap<SalesPlanCategoryType> intEnumMap;
    public final int val;

    SalesPlanCategoryType(int val) {
        this.val = val;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static SalesPlanCategoryType getFromValue(Integer value) {
        // Concurrent first callers share one map, published through the volatile field.
        if (intEnumMap == null) {
            synchronized (SalesPlanCategoryType.class) {
                if (intEnumMap == null) {
                    intEnumMap = new IntEnumMap<>(SalesPlanCategoryType.values());
                }
            }
        }
        return intEnumMap.get(value);
    }
}
