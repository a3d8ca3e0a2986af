/*
 * Enumerates orderings for detail records, with codes 0 to 4 matching declaration order and a
 * resource id for each label. The stored code is read through getValue and mapped back through
 * getFromValue's lazily created lookup. toString looks the label up in the App instance's
 * resources on every call.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum DetailSortingProperties implements IntEnumMap.ValueEnumMapGetter
{
	DETAIL_CATEGORY_NAME(0, R.string.orderByCategoryAndName, R.string.orderByCategoryAndName),
	DETAIL_CATEGORY_IDENTIFIER(1, R.string.orderByCategoryAndIdentifier, R.string.orderByCategoryAndIdentifier),
	DETAIL_NAME(2, R.string.orderByName, R.string.orderByName),
	DETAIL_IDENTIFIER(3, R.string.orderByIdentifier, R.string.orderByIdentifier),
	DETAIL_STOCK_QUANTITY(4, R.string.orderByStockQuantity, R.string.orderByStockQuantity);

    private DetailSortingProperties(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	/**
	 * Needs App.getInstance() to be available, since the string is fetched anew on each call
	 * rather than cached.
	 */
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	public static DetailSortingProperties getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(DetailSortingProperties.class) { if(enumMap == null) enumMap = new IntEnumMap<DetailSortingProperties>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<DetailSortingProperties> enumMap;

    private final int val, name, displayName;
}
