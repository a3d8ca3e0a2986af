/*
 * Lists the contractor list orderings, each with an integer code from 0 to 6 and a string resource
 * id for its label. getFromValue turns a stored code back into a constant through a map built from
 * values() on first use and reused after that. toString supplies the localized label, so a
 * constant can be shown wherever toString() is displayed.
 */
package pl.bridavik.zamawiaj24.utils.enumerables;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.common.IntEnumMap;

public enum ContractorSortingProperties implements IntEnumMap.ValueEnumMapGetter
{
	CONTRACTOR_NAME(0, R.string.orderByName, R.string.orderByName),
	CONTRACTOR_IDENTIFIER(1, R.string.orderByIdentifier, R.string.orderByIdentifier),
    CONTRACTOR_ADDRESS_NAME(2, R.string.orderByCityAndName, R.string.orderByCityAndName),
    CONTRACTOR_ADDRESS_IDENTIFIER(3, R.string.orderByCityAndIdentifier, R.string.orderByCityAndIdentifier),
	CONTRACTOR_DISTANCE(4, R.string.orderByDistance, R.string.orderByDistance),
    CONTRACTOR_LAST_VISIT(5, R.string.orderByLastVisit, R.string.orderByLastVisit),
    CONTRACTOR_LAST_DOCUMENT(6, R.string.orderByLastDocument, R.string.orderByLastDocument);

    private ContractorSortingProperties(int val, int name, int displayName)
	{
		this.val = val;
		this.name = name;
		this.displayName = displayName;
	}
	
	@Override public int getValue() { return this.val; }
	
	@Override public String toString() { return App.getInstance().getResources().getString(this.displayName); }
	
	public static ContractorSortingProperties getFromValue(Integer i)
	{
		if(enumMap == null)
			synchronized(ContractorSortingProperties.class) { if(enumMap == null) enumMap = new IntEnumMap<ContractorSortingProperties>(values()); }
		
		return enumMap.get(i);
	}
	private static volatile IntEnumMap<ContractorSortingProperties> enumMap;

    private final int val, name, displayName;
}
