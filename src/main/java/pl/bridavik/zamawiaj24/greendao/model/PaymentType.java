package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;

/**
 * Payment type offered on documents and set as a contractor's default. Serializable because a
 * Contractor keeps its loaded payment type in its serialized form.
 */
public class PaymentType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long oid;
    private String name;
    private int paymentDays;
    private boolean isDefault;

    public PaymentType() {
    }

    public PaymentType(Long oid, String name, int paymentDays, boolean isDefault) {
        this.oid = oid;
        this.name = name;
        this.paymentDays = paymentDays;
        this.isDefault = isDefault;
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

    public int getPaymentDays() {
        return paymentDays;
    }

    public void setPaymentDays(int paymentDays) {
        this.paymentDays = paymentDays;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

}
