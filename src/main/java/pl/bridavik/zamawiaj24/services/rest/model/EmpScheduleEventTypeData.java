/*
 * Carries an employee schedule event type as public fields and writes it onto a local entity
 * through the EntityData copyTo contract. Widening casts lift the int oid and number to long, and
 * the day type is converted from its int code through DayType.getFromValue.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventType;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;

public class EmpScheduleEventTypeData implements EntityData<EmpScheduleEventType> {
    public int Oid;
    public int No;

    public String Symbol;
    public String Name;
    public String Duration;
    public String TimeFrom;
    public int DayType;
    public boolean Inactive;

    public boolean ConfirmationNeeded;



    @Override
    public void copyTo(EmpScheduleEventType dest) {
        dest.setOid((long)Oid);
        dest.setNo((long)No);
        dest.setSymbol(Symbol);
        dest.setName(Name);
        dest.setDayType(pl.bridavik.zamawiaj24.greendao.external.types.DayType.getFromValue(DayType));
        dest.setInactive(Inactive);
        dest.setConfirmationNeeded(ConfirmationNeeded);
    }

}
