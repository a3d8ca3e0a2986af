/*
 * Plain data holder pairing one contractor GUID with one sales plan GUID under a numeric id;
 * SalesPlan_ContractorDao copies these three values to and from table columns.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Join entity naming a contractor a sales plan is limited to.
 */
public class SalesPlan_Contractor {

    /**
     * Leaving this null before insert lets the database assign it; the DAO then writes the row id
     * back here.
     */
    private Long id;
    private String contractorGUID;
    private String salePlanGUID;

    public SalesPlan_Contractor() {
    }

    public SalesPlan_Contractor(Long id, String contractorGUID, String salePlanGUID) {
        this.id = id;
        this.contractorGUID = contractorGUID;
        this.salePlanGUID = salePlanGUID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractorGUID() {
        return contractorGUID;
    }

    public void setContractorGUID(String contractorGUID) {
        this.contractorGUID = contractorGUID;
    }

    public String getSalePlanGUID() {
        return salePlanGUID;
    }

    public void setSalePlanGUID(String salePlanGUID) {
        this.salePlanGUID = salePlanGUID;
    }

}
