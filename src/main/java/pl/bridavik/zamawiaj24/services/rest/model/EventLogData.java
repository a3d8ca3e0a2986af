/*
 * Captures a local event log entry as a transfer object in its constructor and offers no
 * accessors. Linked records are reduced to GUIDs, and the user reference is reduced to a plain
 * number.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.EventLog;

public class EventLogData {

    private Date Created;
    private Date TimeFrom;
    private Date TimeTo;
    private Long TimeDiff;
    private long UserOid;
    private String DocumentGuid;
    private String Info;
    private Integer EventType;
    private double Latitude;
    private double Longitude;
    private double Latitude2;
    private double Longitude2;
    private Long AdditionalWorkOid;
    private String GuidStr;
    private String RemarkGuidStr;
    private String VisitGuidStr;


    public EventLogData(EventLog e) {
        Created = e.getCreated();
        TimeFrom = e.getTimeFrom();
        TimeTo = e.getTimeTo();
        TimeDiff = e.getTimeDiff();
        // A missing user becomes -1 because UserOid is a primitive long. For example, a null user
        // gives -1, while 42 gives 42.
        UserOid = e.getUser() == null ? -1 : e.getUser();
        DocumentGuid = e.getDocument() == null ? null : e.getDocument().getGuid();
        Info = e.getInfo();
        // EventType stays boxed, so an absent type is sent as null rather than as a sentinel.
        EventType = e.getEventType() == null ? null : e.getEventType().getValue();
        Latitude = e.getLatitude();
        Longitude = e.getLongitude();
        Latitude2 = e.getLatitude2();
        Longitude2 = e.getLongitude2();
        AdditionalWorkOid = e.getAdditionalWorkOid();
        GuidStr = e.getGuid();
        // The remark and the visit are each reduced to their GUID string, or null when not linked.
        RemarkGuidStr = e.getRemark() == null ? null : e.getRemark().getGuid();
        VisitGuidStr = e.getVisit() == null ? null : e.getVisit().getGuid();
    }
}
