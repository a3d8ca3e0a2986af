/*
 * Holds one row that links a sales plan category, by GUID text, to a detail, by numeric oid, under
 * a nullable numeric id. Constructors and setters fill the three fields, and the DAO reads them
 * back through the getters in column order.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Join entity linking a sales plan category with a product it counts.
 */
public class SalesPlanCategorySalesPlanCategories_DetailDetails {

    /**
     * Null until an insert stores the generated row id here; the DAO treats a non-null id as an
     * already keyed row.
     */
    private Long id;
    private Long detailOid;
    private String salesPlanCategoryGUID;

    public SalesPlanCategorySalesPlanCategories_DetailDetails() {
    }

    public SalesPlanCategorySalesPlanCategories_DetailDetails(Long id, Long detailOid, String salesPlanCategoryGUID) {
        this.id = id;
        this.detailOid = detailOid;
        this.salesPlanCategoryGUID = salesPlanCategoryGUID;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public String getSalesPlanCategoryGUID() {
        return salesPlanCategoryGUID;
    }

    public void setSalesPlanCategoryGUID(String salesPlanCategoryGUID) {
        this.salesPlanCategoryGUID = salesPlanCategoryGUID;
    }

}
