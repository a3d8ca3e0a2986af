/*
 * Links a detail, by oid, to a contractor, by GUID, with a quantity, and copies those three values
 * onto a DetailContractor entity.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;

public class DetailContractorData {
    public Long DetailOid;
    public String ContractorGUID;
    public double Quantity;

    public DetailContractorData() {
    }

    public void copyTo(DetailContractor entity) {
        entity.setDetailOid(DetailOid);
        entity.setContractorGuid(ContractorGUID);
        entity.setQuantity(Quantity);
    }
}
