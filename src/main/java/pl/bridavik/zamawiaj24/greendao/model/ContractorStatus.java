package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

/**
 * Entity mapped to table "ContractorStatus".
 */
public class ContractorStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long oid;
    private String name;
    private Integer color;
    /** Not-null value. */
    private boolean isDefault;
    /** Not-null value. */
    private boolean changeOnVisitWithOrder;

    public ContractorStatus() {
    }

    public ContractorStatus(Long oid, String name, Integer color, boolean isDefault, boolean changeOnVisitWithOrder) {
        this.oid = oid;
        this.name = name;
        this.color = color;
        this.isDefault = isDefault;
        this.changeOnVisitWithOrder = changeOnVisitWithOrder;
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

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    /** Not-null value. */
    public boolean getIsDefault() {
        return isDefault;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Not-null value. */
    public boolean getChangeOnVisitWithOrder() {
        return changeOnVisitWithOrder;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setChangeOnVisitWithOrder(boolean changeOnVisitWithOrder) {
        this.changeOnVisitWithOrder = changeOnVisitWithOrder;
    }

}
