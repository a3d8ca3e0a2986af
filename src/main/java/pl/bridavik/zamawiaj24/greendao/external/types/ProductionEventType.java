/*
 * Maps sparse production event codes (3, 4, 101 and 1002) to constants that print as their
 * localized label. getFromId resolves a code through the IntEnumMap kept in mapEventType.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum ProductionEventType implements IntEnumMap.ValueEnumMapGetter {
    AdditionalWork(3, R.string.additionalWork),
    WORK_TIME_REGISTRATION(4, R.string.workTimeRegistration),
    SHOP_VISIT(101, R.string.shopVisit),
    SalesmanLogin(1002, R.string.salesmanLogin);

    private static volatile IntEnumMap<ProductionEventType> mapEventType;
    private final int value;
    private final int name;

    ProductionEventType(int value, int name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Looks the label up through App.getInstance(), so that instance must be available
        // whenever a constant is printed.
        return App.getInstance().getResources().getString(name);
    }

    public static ProductionEventType getFromId(Integer value) {
        // Every caller that reads null here builds a map from values() under the class lock and
        // assigns it. Once a map is stored, the volatile read skips this block.
        if (mapEventType == null) {
            synchronized (ProductionEventType.class) {
                mapEventType = new IntEnumMap<>(ProductionEventType.values());
            }
        }
        return mapEventType.get(value);
    }
}
