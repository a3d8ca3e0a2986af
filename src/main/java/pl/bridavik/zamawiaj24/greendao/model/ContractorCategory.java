/*
 * Plain Serializable holder for a category row: an oid key, a name and a parentOid, each nullable,
 * with no DAO session and no active-entity methods.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

/**
 * Entity mapped to table "ContractorCategory".
 */
public class ContractorCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long oid;
    private String name;
    /**
     * Stored in the ParentCategory column by ContractorCategoryDao. A null value is written and
     * read back as SQL NULL.
     */
    private Long parentOid;

    public ContractorCategory() {
    }

    public ContractorCategory(Long oid, String name, Long parentOid) {
        this.oid = oid;
        this.name = name;
        this.parentOid = parentOid;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentOid() {
        return parentOid;
    }

    public void setParentOid(Long parentOid) {
        this.parentOid = parentOid;
    }

}
