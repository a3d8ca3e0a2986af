/*
 * Enumerates document sort keys (date, number, net price, gross price and distance) coded 0 to 4,
 * each with a label resource id. Codes go out through getValue and come back through getFromValue,
 * and toString gives the localized label.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DocumentSortingProperties implements IntEnumMap.ValueEnumMapGetter
{
	DATE(0, R.string.sortDate, R.string.sortDate),
	NUMBER(1, R.string.sortNumber, R.string.sortNumber),
	PRICE_NET(2, R.string.sortPriceNet, R.string.sortPriceNet),
	PRICE_GROSS(3, R.string.sortPriceGross, R.string.sortPriceGross),
	DISTANCE(4, R.string.sortDistance, R.string.sortDistance);

    private DocumentSortingProperties(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	public static DocumentSortingProperties getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(DocumentSortingProperties.class) { if(enumMap == null) enumMap = new IntEnumMap<DocumentSortingProperties>(values()); }
		
		return enumMap.get(i);
	}
	/**
	 * volatile so that a thread reading the field without the lock sees a fully built map, not one
	 * still being constructed.
	 */
	private static volatile IntEnumMap<DocumentSortingProperties> enumMap;

    private final int val, name, displayName;
}
