/*
 * Lists six device kinds with codes 0 to 5 and a string resource for each. getValue exposes the
 * code, and getFromValue turns a stored code back into the constant through an IntEnumMap created
 * on the first lookup.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DeviceType implements IntEnumMap.ValueEnumMapGetter {
    GAUGE(0, R.string.gauge, R.string.gauge),
    SENSOR(1, R.string.sensor, R.string.sensor),
    PUMP(2, R.string.pump, R.string.pump),
    REGULATOR(3, R.string.regulator, R.string.regulator),
    SERVOMOTOR(4, R.string.servomotor, R.string.servomotor),
    WATER_METER(5, R.string.waterMeter, R.string.waterMeter);

    private static volatile IntEnumMap<DeviceType> enumMap;
    private final int val;
    private final int name;
    /**
     * Holds the same resource id as name for every constant.
     */
    private final int displayName;

    DeviceType(int val, int name, int displayName) {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() {
        return val;
    }

    public static DeviceType getFromValue(Integer value) {
        // The volatile field and the repeated null test inside the lock mean the map is built at
        // most once and no thread sees it half built.
        if (enumMap == null) {
            synchronized (DeviceType.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(DeviceType.values());
                }
            }
        }
        return enumMap.get(value);
    }
}
