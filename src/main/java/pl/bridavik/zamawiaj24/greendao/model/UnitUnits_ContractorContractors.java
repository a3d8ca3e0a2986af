/*
 * Holds one link row: a contractor GUID, the oid of a Unit, and the row's own id key, which stays
 * null until UnitUnits_ContractorContractorsDao inserts the row and writes the assigned id back.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "UnitUnits_ContractorContractors".
 */
public class UnitUnits_ContractorContractors {

    private String contractorGUID;
    private Long unitOid;
    private Long id;

    public UnitUnits_ContractorContractors() {
    }

    public UnitUnits_ContractorContractors(String contractorGUID, Long unitOid, Long id) {
        this.contractorGUID = contractorGUID;
        this.unitOid = unitOid;
        this.id = id;
    }

    public String getContractorGUID() {
        return contractorGUID;
    }

    public void setContractorGUID(String contractorGUID) {
        this.contractorGUID = contractorGUID;
    }

    public Long getUnitOid() {
        return unitOid;
    }

    public void setUnitOid(Long unitOid) {
        this.unitOid = unitOid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
