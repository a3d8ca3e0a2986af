/*
 * Holds one DetailCategory row: a category key, its name, an external id and the key of a parent
 * category. It keeps no session and loads no relations itself, so other entities reach it by key
 * through DetailCategoryDao.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "DetailCategory".
 */
public class DetailCategory {

    private Long oid;
    private String name;
    /**
     * Nullable; refers to another DetailCategory only by its key.
     */
    private Long parentCategoryOid;
    private String externalId;

    public DetailCategory() {
    }

    public DetailCategory(Long oid, String name, Long parentCategoryOid, String externalId) {
        this.oid = oid;
        this.name = name;
        this.parentCategoryOid = parentCategoryOid;
        this.externalId = externalId;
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

    public Long getParentCategoryOid() {
        return parentCategoryOid;
    }

    public void setParentCategoryOid(Long parentCategoryOid) {
        this.parentCategoryOid = parentCategoryOid;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

}
