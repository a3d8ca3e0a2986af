/*
 * Enumerates pool answer orderings, by date (code 0) or identifier (code 1), each holding its code
 * and a label resource id. getFromValue rebuilds a constant from a stored code through a lazily
 * built map, and toString resolves the label.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum PoolAnswerSortingProperties implements IntEnumMap.ValueEnumMapGetter
{
    DATE(0, R.string.sortDate, R.string.sortDate),
    IDENTIFIER(1, R.string.sortIdentifier, R.string.sortIdentifier);

    private PoolAnswerSortingProperties(int val, int name, int displayName)
    {
        this.val = val;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getValue() { return this.val; }

    /**
     * The text comes from application resources, so it follows the current locale rather than the
     * constant's name.
     */
    @Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }

    public static PoolAnswerSortingProperties getFromValue(Integer i)
    {
        if(enumMap == null)
            synchronized(PoolAnswerSortingProperties.class) { if(enumMap == null) enumMap = new IntEnumMap<PoolAnswerSortingProperties>(values()); }

        return enumMap.get(i);
    }
    private static volatile IntEnumMap<PoolAnswerSortingProperties> enumMap;

    private final int val, name, displayName;
}
