/*
 * Lists the four kinds of entity an AllTypeEvent can refer to, with int values 0 to 3 and display
 * string resources. getFromValue turns a stored int back into the constant through a lazily
 * created IntEnumMap.
 */
package pl.bridavik.zamawiaj24.ui.allevents;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum AllTypeEventType implements IntEnumMap.ValueEnumMapGetter {
    VISIT(0, R.string.visit, R.string.visit),
    DOCUMENT(1, R.string.document, R.string.document),
    /**
     * TRACE_CONTRACTOR reuses the plannedContractor text, the same label as the PLANNED subtype.
     */
    TRACE_CONTRACTOR(2, R.string.plannedContractor, R.string.plannedContractor),
    EVENT_LOG(3, R.string.event, R.string.event),
    ;


    private final int val;
    private final int name;
    private final int displayName;

    private AllTypeEventType(int val, int name, int displayName) {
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
        // The text comes from the App singleton's resources, so toString needs the application
        // initialized.
        return App.getInstance().getResources().getString(displayName);
    }

    private static volatile IntEnumMap<AllTypeEventType> enumMap;

    /**
     * The map is built once under the class lock, and the volatile field lets readers see it only
     * when fully constructed.
     */
    public static AllTypeEventType getFromValue(Integer val) {
        if (enumMap == null) {
            synchronized (AllTypeEventType.class) {
                if (enumMap == null) {
                    enumMap = new IntEnumMap<>(AllTypeEventType.values());
                }
            }
        }
        return enumMap.get(val);
    }
}
