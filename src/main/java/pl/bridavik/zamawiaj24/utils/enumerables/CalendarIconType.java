/*
 * Defines the calendar icon modes, each pairing a stored integer code with a string resource id.
 * getValue exposes the code, and getFromValue maps a code back to its constant through a lookup
 * that is built lazily and then shared. toString resolves the label through the application's
 * resources.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum CalendarIconType implements IntEnumMap.ValueEnumMapGetter
{
	NONE(0, R.string.none, R.string.none),
	VISITS(1, R.string.calendarIconTypeVisits, R.string.calendarIconTypeVisits),
	/**
	 * DOCUMENTS is declared before PLANS but has code 5, so its ordinal() is 2 while getValue() is
	 * 5; persist and compare the code, not the position.
	 */
	DOCUMENTS(5, R.string.calendarIconTypeDocuments, R.string.calendarIconTypeDocuments),
	PLANS(2, R.string.calendarIconTypePlans, R.string.calendarIconTypePlans),
	OMMITED_VISITS(3, R.string.calendarIconTypeOmmitedVisits, R.string.calendarIconTypeOmmitedVisits),
	DAY_TYPE(4, R.string.calendarIconTypeDayType, R.string.calendarIconTypeDayType);
	
	private CalendarIconType(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	public static CalendarIconType getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(CalendarIconType.class) { if(enumMap == null) enumMap = new IntEnumMap<CalendarIconType>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<CalendarIconType> enumMap;

    private final int val, name, displayName;
}
