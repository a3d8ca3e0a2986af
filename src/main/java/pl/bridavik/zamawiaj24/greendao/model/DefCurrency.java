/*
 * Plain value holder for a DefCurrency row: an oid key, an isoCode and a description, filled
 * through the all-field constructor or the setters. It has no session and no delete, refresh or
 * update methods, unlike the entities that DAOs attach to a session.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "DefCurrency".
 */
public class DefCurrency {

    private Long oid;
    private String isoCode;
    private String description;

    public DefCurrency() {
    }

    public DefCurrency(Long oid, String isoCode, String description) {
        this.oid = oid;
        this.isoCode = isoCode;
        this.description = description;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
