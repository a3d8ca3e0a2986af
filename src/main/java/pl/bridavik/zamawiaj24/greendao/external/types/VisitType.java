/*
 * Lists the trade visit, register deduction and training visit kinds with codes 0 to 2 and string
 * resources, exposed both as ids and as Context-resolved text. getFromId maps a stored code to the
 * constant through an IntEnumMap, which either setEnumMap supplies or the first lookup builds.
 */
package pl.bridavik.zamawiaj24.greendao.external.types;

import android.content.Context;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum VisitType implements IntEnumMap.ValueEnumMapGetter {
    TradeVisit(0, R.string.tradeVisit, R.string.tradeVisit),
    RegisterDeduction(1, R.string.registerDeduction, R.string.registerDeduction),
    Training(2, R.string.training, R.string.training);

    private static volatile IntEnumMap<VisitType> enumMap;
    private final int val;
    private final int name;
    private final int displayName;

    VisitType(int val, int name, int displayName) {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    public int getVal() {
        return val;
    }

    @Override
    public int getValue() {
        return val;
    }

    public int getName() {
        return name;
    }

    /**
     * Overrides the lookup map, and the next getFromId uses it. Passing null makes that call build
     * a new map from values().
     */
    public static void setEnumMap(IntEnumMap<VisitType> enumMap) {
        VisitType.enumMap = enumMap;
    }

    public int getDisplayName() {
        return displayName;
    }

    public String getName(Context context) {
        return context.getString(name);
    }

    public String getDisplayName(Context context) {
        return context.getString(displayName);
    }

    public static VisitType getFromId(Integer value) {
        // Copying the volatile field into a local means the common path reads it once. The map
        // returned is also the same one tested for null, even if setEnumMap runs meanwhile.
        IntEnumMap<VisitType> map = enumMap;
        if (map == null) {
            synchronized (VisitType.class) {
                // Re-reads the field under the lock, so a map stored by a racing caller or by
                // setEnumMap is reused rather than rebuilt.
                map = enumMap;
                if (map == null) {
                    map = new IntEnumMap<>(VisitType.values());
                    enumMap = map;
                }
            }
        }
        return map.get(value);
    }
}
