/*
 * Numbers weekdays Monday 1 through Sunday 7, as in ISO 8601, and keeps 0 for NONE. toString shows
 * a constant as its localized day name, and getFromValue maps a stored number back to the constant
 * using a lazily built IntEnumMap.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DayOfWeek implements IntEnumMap.ValueEnumMapGetter {
    NONE(0, R.string.none, R.string.none),
    MONDAY(1, R.string.monday, R.string.monday),
    TUESDAY(2, R.string.tuesday, R.string.tuesday),
    WEDNESDAY(3, R.string.wednesday, R.string.wednesday),
    THURSDAY(4, R.string.thursday, R.string.thursday),
    FRIDAY(5, R.string.friday, R.string.friday),
    SATURDAY(6, R.string.saturday, R.string.saturday),
    /**
     * The comma before the semicolon is a trailing separator that Java allows in an enum constant
     * list.
     */
    SUNDAY(7, R.string.sunday, R.string.sunday),;

    private static volatile IntEnumMap<DayOfWeek> enumMap;
    private final int val;
    private final int name;
    private final int displayName;

    DayOfWeek(int val, int name, int displayName) {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() {
        return val;
    }

    /**
     * Resolves displayName through App.getInstance(), so printing a constant, string concatenation
     * included, needs that application instance to exist.
     */
    @Override
    public String toString() {
        return App.getInstance().getResources().getString(displayName);
    }

    public static DayOfWeek getFromValue(Integer value) {
        // Only the first caller builds the map, under the lock. Later calls read the volatile
        // field and skip locking.
        if (enumMap == null) {
            synchronized (DayOfWeek.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(DayOfWeek.values());
                }
            }
        }
        return enumMap.get(value);
    }
}
