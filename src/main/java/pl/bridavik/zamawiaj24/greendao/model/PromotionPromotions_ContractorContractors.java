/*
 * Plain holder for one row that pairs a promotion, by its oid, with a contractor, by its guid;
 * PromotionPromotions_ContractorContractorsDao maps the three fields to columns. A null id marks
 * an object not yet inserted, and the DAO fills it from the new row id on insert.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Join entity linking a promotion with a contractor it applies to.
 */
public class PromotionPromotions_ContractorContractors {

    private Long id;
    private String contractorGuid;
    private Long promotionOid;

    public PromotionPromotions_ContractorContractors() {
    }

    public PromotionPromotions_ContractorContractors(Long id, String contractorGuid, Long promotionOid) {
        this.id = id;
        this.contractorGuid = contractorGuid;
        this.promotionOid = promotionOid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public Long getPromotionOid() {
        return promotionOid;
    }

    public void setPromotionOid(Long promotionOid) {
        this.promotionOid = promotionOid;
    }

}
