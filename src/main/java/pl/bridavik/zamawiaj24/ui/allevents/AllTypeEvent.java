/*
 * Points at one entry of a combined event list (a visit, document, traced contractor or event log)
 * by its type, an optional subtype and an id. It resolves the contractor, the dates and whether
 * the entry spans time by loading the entity through the matching Util class on every call. Trace
 * contractors are looked up by guid, all other types by oid. Nothing is cached, so each getter
 * queries the DaoSession again, and a missing entity yields null or false.
 */
package pl.bridavik.zamawiaj24.ui.allevents;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;

public class AllTypeEvent {
    private AllTypeEventType allTypeEventType;
    private AllTypeEventSubType allTypeEventSubType;
    private Long oid;
    private String guid;

    /**
     * Guid-based constructor for TRACE_CONTRACTOR entries; oid is set to -1 so it is not null.
     */
    public AllTypeEvent(@NonNull AllTypeEventType allTypeEventType, @Nullable AllTypeEventSubType allTypeEventSubType, @NonNull String guid) {
        this.allTypeEventType = allTypeEventType;
        this.allTypeEventSubType = allTypeEventSubType;
        this.guid = guid;
        oid = new Long(-1);
    }

    /**
     * Oid-based constructor for visits, documents and event logs; guid is set to an empty string.
     */
    public AllTypeEvent(@NonNull AllTypeEventType allTypeEventType, @Nullable AllTypeEventSubType allTypeEventSubType, @NonNull Long oid) {
        this.allTypeEventType = allTypeEventType;
        this.allTypeEventSubType = allTypeEventSubType;
        guid = "";
        this.oid = oid;
    }

    public AllTypeEventType getAllTypeEventType() {
        return allTypeEventType;
    }

    public AllTypeEventSubType getAllTypeEventSubType() {
        return allTypeEventSubType;
    }

    public Long getOid() {
        return oid;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Any type other than VISIT returns null without querying the visit table.
     */
    public Visit getVisit(DaoSession session) {
        if (allTypeEventType == AllTypeEventType.VISIT) {
            return VisitUtil.getVisit(session, oid);
        }
        return null;
    }

    public Document getDocument(DaoSession session) {
        if (allTypeEventType == AllTypeEventType.DOCUMENT) {
            return DocumentUtil.getDocument(session, oid);
        }
        return null;
    }

    /**
     * EVENT_LOG entries always give null here, as does any entity the lookup cannot find.
     */
    public Contractor getContractor(DaoSession session) {
        Contractor contractor = null;
        switch (getAllTypeEventType()) {
            case VISIT:
                Visit visit = VisitUtil.getVisit(session, getOid());
                contractor = visit == null ? null : visit.getContractor();
                break;
            case DOCUMENT:
                Document document = DocumentUtil.getDocument(session, getOid());
                contractor = document == null ? null : document.getContractor();
                break;
            case TRACE_CONTRACTOR:
                TraceContractor traceContractor = TraceContractorUtil.getTraceContractor(session, guid);
                contractor = traceContractor == null ? null : traceContractor.getContractor();
                break;
            case EVENT_LOG:
                break;
        }
        return contractor;
    }

    /**
     * For event logs the subtype picks the field: WORK_END takes timeTo, and any other subtype or
     * none takes timeFrom. Trace contractors have no date and give null.
     */
    public Date getDate(DaoSession session) {
        Date date = null;
        switch (getAllTypeEventType()) {
            case VISIT:
                Visit visit = VisitUtil.getVisit(session, getOid());
                date = visit == null ? null : visit.getDate();
                break;
            case DOCUMENT:
                Document document = DocumentUtil.getDocument(session, getOid());
                date = document == null ? null : document.getDate();
                break;
            case TRACE_CONTRACTOR:
                break;
            case EVENT_LOG:
                EventLog eventLog = EventLogUtil.getEvent(session, getOid());
                if (eventLog == null) return null;
                if (getAllTypeEventSubType() == null) {
                    date = eventLog.getTimeFrom();
                    break;
                }
                switch (getAllTypeEventSubType()) {
                    case WORK_START:
                        date = eventLog.getTimeFrom();
                        break;
                    case WORK_END:
                        date = eventLog.getTimeTo();
                        break;
                    default:
                        date = eventLog.getTimeFrom();
                }
                break;
        }
        return date;
    }

    /**
     * Same as getDate except that event logs always report timeFrom, so for a WORK_END entry
     * getDate gives the end time but this gives the start.
     */
    public Date getDateFrom(DaoSession session) {
        Date date = getDate(session);
        switch (getAllTypeEventType()) {
            case EVENT_LOG:
                EventLog eventLog = EventLogUtil.getEvent(session, getOid());
                if (eventLog != null) date = eventLog.getTimeFrom();
        }
        return date;
    }

    /**
     * Only visits (dateTo) and event logs have an end. For event logs a WORK_START entry gives
     * null, while any other subtype or none gives timeTo.
     */
    public Date getEndDate(DaoSession session) {
        Date date = null;
        switch (getAllTypeEventType()) {
            case VISIT:
                Visit visit = VisitUtil.getVisit(session, getOid());
                date = visit == null ? null : visit.getDateTo();
                break;
            case DOCUMENT:
                break;
            case TRACE_CONTRACTOR:
                break;
            case EVENT_LOG:
                EventLog eventLog = EventLogUtil.getEvent(session, getOid());
                if (eventLog != null) {
                    if (getAllTypeEventSubType() == null) {
                        date = eventLog.getTimeTo();
                        break;
                    }
                    switch (getAllTypeEventSubType()) {
                        case WORK_START:
                            break;
                        case WORK_END:
                            date = eventLog.getTimeTo();
                            break;
                        default:
                            date = eventLog.getTimeTo();
                    }
                }
                break;
        }
        return date;
    }

    /**
     * Visits always have a duration, documents and trace contractors never. For AdditionalWork
     * event logs, attached data decides through its own hasDuration; without that data, control
     * falls into the WORK_TIME_REGISTRATION case. Other event types give false.
     */
    public boolean hasDuration(DaoSession session) {
        boolean is = false;
        switch (getAllTypeEventType()) {
            case VISIT:
                is = true;
                break;
            case DOCUMENT:
                break;
            case TRACE_CONTRACTOR:
                break;
            case EVENT_LOG:
                EventLog eventLog = EventLogUtil.getEvent(session, getOid());
                if (eventLog != null) {
                    switch (eventLog.getEventType()) {
                        case AdditionalWork:
                            if (eventLog.getAdditionalWork() != null) {
                                is = eventLog.getAdditionalWork().hasDuration();
                                break;
                            }
                            // without additional work data it is treated like a work time registration
                        case WORK_TIME_REGISTRATION:
                            // A WORK_START subtype leaves is false; every other subtype, or none,
                            // counts as having a duration.
                            if (getAllTypeEventSubType() != null && getAllTypeEventSubType() == AllTypeEventSubType.WORK_START) {

                            } else {
                                is = true;
                            }
                            break;
                    }
                }
                break;
        }
        return is;
    }
}
