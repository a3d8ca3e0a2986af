/*
 * Plain data holder for one SalesmanSettingObject row keyed by oid; SalesmanSettingObjectDao reads
 * and writes its six values and stores the Boolean as an integer.
 */
package pl.bridavik.zamawiaj24.greendao.model;

/**
 * Entity mapped to table "SalesmanSettingObject".
 */
public class SalesmanSettingObject {

    /**
     * Primary key. It may stay null before insert, and the DAO then sets it to the assigned row
     * id.
     */
    private Long oid;
    private Integer type;
    private Long priceList;
    /**
     * The trailing underscore is needed because default is a Java keyword. null, true and false
     * are three distinct states, stored as NULL, 1 and 0.
     */
    private Boolean default_;
    private Long defDocument;
    private Long defVisit;

    public SalesmanSettingObject() {
    }

    public SalesmanSettingObject(Long oid, Integer type, Long priceList, Boolean default_, Long defDocument, Long defVisit) {
        this.oid = oid;
        this.type = type;
        this.priceList = priceList;
        this.default_ = default_;
        this.defDocument = defDocument;
        this.defVisit = defVisit;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getPriceList() {
        return priceList;
    }

    public void setPriceList(Long priceList) {
        this.priceList = priceList;
    }

    public Boolean getDefault() {
        return default_;
    }

    public void setDefault(Boolean default_) {
        this.default_ = default_;
    }

    public Long getDefDocument() {
        return defDocument;
    }

    public void setDefDocument(Long defDocument) {
        this.defDocument = defDocument;
    }

    public Long getDefVisit() {
        return defVisit;
    }

    public void setDefVisit(Long defVisit) {
        this.defVisit = defVisit;
    }

}
