/*
 * Enumerates event log sort keys coded 0 to 2 with label resource ids. getValue and getFromValue
 * convert between code and constant, and toString renders the localized label.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum EventLogSortingProperties implements IntEnumMap.ValueEnumMapGetter
{
	DATE(0, R.string.sortDate, R.string.sortDate),
	TIME_DIFF(1, R.string.sortTimeDiff, R.string.sortTimeDiff),
	DISTANCE(2, R.string.sortDistance, R.string.sortDistance);

    private EventLogSortingProperties(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	/**
	 * Lookup is by the stored code, so getFromValue(2) returns DISTANCE; values() is read only on
	 * the first call, when the map is built.
	 */
	public static EventLogSortingProperties getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(EventLogSortingProperties.class) { if(enumMap == null) enumMap = new IntEnumMap<EventLogSortingProperties>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<EventLogSortingProperties> enumMap;

    private final int val, name, displayName;
}
