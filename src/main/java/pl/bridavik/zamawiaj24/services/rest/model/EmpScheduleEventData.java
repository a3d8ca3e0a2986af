/*
 * Takes a snapshot of a local schedule event in its constructor, copying the plain fields and
 * replacing the linked event type with that type's oid.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent;

public class EmpScheduleEventData {
    private String Guid;
    private Date Day;
    private Date StartDate;
    private Date EndDate;
    private String Notes;
    private Long EmpScheduleEventTypeOid;
    private boolean Deleted;

    public EmpScheduleEventData(EmpScheduleEvent e) {
        Guid = e.getGuid();
        Day = e.getDay();

        StartDate = e.getStartDate();
        EndDate = e.getEndDate();
        Notes = e.getNotes();
        // The boxed Long lets an event without a type be sent as null.
        EmpScheduleEventTypeOid = e.getEmpScheduleEventType() == null ? null : e.getEmpScheduleEventType().getOid();
        Deleted = e.getDeleted();
    }
}
