/*
 * Public-field payment type record that writes its name, oid, payment days and default flag onto a
 * local PaymentType through the EntityData contract.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.PaymentType;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class PaymentTypeData implements EntityData<PaymentType> {

    public long Oid;
    public String Name;
    public int PaymentDays;
    public boolean IsDefault;

    @Override
    public void copyTo(PaymentType dest) {
        dest.setName(Name);
        dest.setOid(Oid);
        dest.setPaymentDays(PaymentDays);
        dest.setIsDefault(IsDefault);
    }
}
