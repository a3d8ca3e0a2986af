/*
 * Lists the subtypes that refine an AllTypeEvent, each with a stored int value and a string
 * resource that toString shows. getFromValue maps a stored int back to its constant through a
 * lazily built IntEnumMap.
 */
package pl.bridavik.zamawiaj24.ui.allevents;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum AllTypeEventSubType implements IntEnumMap.ValueEnumMapGetter {
    PLANNED(0, R.string.plannedContractor, R.string.plannedContractor),
    UNPLANNED(1, R.string.unPlannedContractor, R.string.unPlannedContractor),
    UNREALIZED(2, R.string.unrealizedPlan, R.string.unrealizedPlan),
    WORK_START(3, R.string.workStart, R.string.workStart),
    WORK_END(4, R.string.workEnd, R.string.workEnd),
    ADDITIONAL_WORK(5, R.string.additionalWork, R.string.additionalWork),
    ;


    /**
     * Int value returned by getValue; name and displayName are string resource ids, equal for
     * every constant here.
     */
    private final int val;
    private final int name;
    private final int displayName;

    private AllTypeEventSubType(int val, int name, int displayName) {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() {
        return val;
    }

    @Override
    public String toString() {
        // The text is resolved through App.getInstance(), so it needs the application instance and
        // follows the current locale.
        return App.getInstance().getResources().getString(displayName);
    }

    private static volatile IntEnumMap<AllTypeEventSubType> enumMap;

    /**
     * Double-checked locking builds the map once; volatile makes other threads see it only once
     * fully built.
     */
    public static AllTypeEventSubType getFromValue(Integer val) {
        if (enumMap == null) {
            synchronized (AllTypeEventSubType.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(AllTypeEventSubType.values());
                }
            }
        }
        return enumMap.get(val);
    }
}
