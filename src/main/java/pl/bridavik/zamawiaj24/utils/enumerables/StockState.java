/*
 * Names the stock filter states: all (code 0), in stock (1) and lacking (2), each with a label
 * resource id. getValue and getFromValue convert between code and constant, and toString supplies
 * the localized label.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum StockState implements IntEnumMap.ValueEnumMapGetter
{
	ALL(0, R.string.allStocks, R.string.allStocks),
	IN_STOCK(1, R.string.inStock, R.string.inStock),
	LACK(2, R.string.lackInStock, R.string.lackInStock);

    /**
     * Every constant passes the same id to both resource arguments, so name and displayName hold
     * equal values.
     */
    private StockState(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	public static StockState getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(StockState.class) { if(enumMap == null) enumMap = new IntEnumMap<StockState>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<StockState> enumMap;

    private final int val, name, displayName;
}
