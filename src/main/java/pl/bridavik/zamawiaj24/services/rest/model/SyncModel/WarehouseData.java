/*
 * Carries one warehouse record from sync data and writes its key, symbol, name and number onto a
 * local Warehouse entity through copyTo.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import pl.bridavik.zamawiaj24.greendao.model.Warehouse;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class WarehouseData implements EntityData<Warehouse> {
    public int Oid;
    public String Symbol;
    public String Name;
    public int No;

    @Override
    public void copyTo(Warehouse warehouse) {
        // The int Oid is widened to a long for the entity key, matching getOid.
        warehouse.setOid((long)Oid);
        warehouse.setSymbol(Symbol);
        warehouse.setName(Name);
        warehouse.setNo(No);
    }

    public long getOid() {
        return Oid;
    }
}
