/*
 * Enumerates visit sort keys (date, number and distance) coded 0 to 2, each with a label resource
 * id. Codes are turned back into constants through a map built on the first getFromValue call, and
 * toString resolves the label from the App instance's resources.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum VisitSortingProperties implements IntEnumMap.ValueEnumMapGetter
{
	DATE(0, R.string.sortDate, R.string.sortDate),
	NUMBER(1, R.string.sortNumber, R.string.sortNumber),
	DISTANCE(2, R.string.sortDistance, R.string.sortDistance);

    private VisitSortingProperties(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	public static VisitSortingProperties getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(VisitSortingProperties.class) { if(enumMap == null) enumMap = new IntEnumMap<VisitSortingProperties>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<VisitSortingProperties> enumMap;

    /**
     * val is the code returned by getValue and used as the lookup key; the other two fields hold
     * Android string resource ids.
     */
    private final int val, name, displayName;
}
