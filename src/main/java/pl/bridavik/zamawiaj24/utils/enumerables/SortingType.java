/*
 * Holds the sort direction, ascending (code 0) or descending (code 1), with a label resource id.
 * It is stored as its code and read back with getFromValue, while toString yields the localized
 * label.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum SortingType implements IntEnumMap.ValueEnumMapGetter
{
	ASCENDING(0, R.string.sortAscending, R.string.sortAscending),
	DESCENDING(1, R.string.sortDescending, R.string.sortDescending);

    private SortingType(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	/**
	 * For example, getFromValue(1) returns DESCENDING; the map is created on the first call and
	 * reused after that.
	 */
	public static SortingType getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(SortingType.class) { if(enumMap == null) enumMap = new IntEnumMap<SortingType>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<SortingType> enumMap;

    private final int val, name, displayName;
}
