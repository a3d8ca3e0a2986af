/*
 * Holds one row linking a contractor GUID to a sales plan GUID under a nullable numeric id.
 * Constructors and setters fill the fields, and the DAO reads them back through the getters in
 * column order.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Join entity naming a contractor whose documents a sales plan ignores.
 */
public class SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 {

    /**
     * Null until an insert writes the SQLite-generated row id back here.
     */
    private Long id;
    private String contractorGUID;
    /**
     * Stored in the SalesPlan column; the field keeps the spelling salePlanGUID.
     */
    private String salePlanGUID;

    public SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2() {
    }

    public SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2(Long id, String contractorGUID, String salePlanGUID) {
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
