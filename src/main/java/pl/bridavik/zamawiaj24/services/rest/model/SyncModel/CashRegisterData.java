/*
 * Carries one cash register record from sync data and writes its key, symbol, name and main flag
 * onto a local CashRegister entity through copyTo.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import pl.bridavik.zamawiaj24.greendao.model.CashRegister;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class CashRegisterData implements EntityData<CashRegister> {
    public int Oid;
    public String Symbol;
    public String Name;
    public boolean IsMain;


    @Override
    public void copyTo(CashRegister cashRegister) {
        // The int Oid is widened to a long for the entity key, which loses nothing; getOid widens
        // it the same way.
        cashRegister.setOid((long)Oid);
        cashRegister.setSymbol(Symbol);
        cashRegister.setName(Name);
        cashRegister.setIsMain(IsMain);
    }

    public long getOid() {
        return Oid;
    }
}
