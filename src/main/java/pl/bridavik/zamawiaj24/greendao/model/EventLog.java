package pl.bridavik.zamawiaj24.greendao.model;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Generated;

import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType;

/* --- GreenDAO main model --- */
public class EventLog {
    public Long id;
    private Date created;
    private Date timeFrom;
    private Date timeTo;
    private long timeDiff;
    private Long user;
    private Long documentOid;
    private String info;
	private ProductionEventType eventType;
    private Long remarkId;
    private Long parentEventLogOid;
	private double latitude;
	private double longitude;
    private double latitude2;
    private double longitude2;
    private Long additionalWorkOid;
    private String guid;
    private Long visitId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EventLogDao myDao;

    private Remark remark;
    private transient Long remark__resolvedKey;

    private EventLog parentEventLog;
    private transient Long parentEventLog__resolvedKey;

    private Document document;
    private transient Long document__resolvedKey;

	private AdditionalWork additionalWork;
	private transient Long additionalWork__resolvedKey;

    private Visit visit;
    private transient Long visit__resolvedKey;

    private List<EventLog> childEventLogs;

    private boolean updated = false;

    private Long empScheduleEventTypeOid;
    private EmpScheduleEventType empScheduleEventType;
    private transient Long empScheduleEventType__resolvedKey;

    //region constructors
    // KEEP METHODS - put your custom methods here
    public EventLog() {
    }

    public EventLog(Long id, Date created, Date timeFrom, Date timeTo, long timeDiff, Long user, Long documentOid, String info, ProductionEventType eventType, Long remarkId, Long parentEventLogOid, double latitude, double longitude, double latitude2, double longitude2, Long additionalWorkOid, String guid, Long visitId, boolean updated) {
        this.id = id;
        this.created = created;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
        this.timeDiff = timeDiff;
        this.user = user;
        this.documentOid = documentOid;
        this.info = info;
        this.eventType = eventType;
        this.remarkId = remarkId;
        this.parentEventLogOid = parentEventLogOid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitude2 = latitude2;
        this.longitude2 = longitude2;
        this.additionalWorkOid = additionalWorkOid;
        this.guid = guid;
        this.visitId = visitId;
        this.updated = updated;
    }

    //endregion

    //region getters / setters
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    public Long getUser() {
        return user;
    }

    public void setUser(Long user) {
        this.user = user;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

	public ProductionEventType getEventType() {
		return eventType;
	}

	public void setEventType(ProductionEventType eventType) {
		this.eventType = eventType;
	}

	public Long getRemarkId() {
		return remarkId;
	}

	public void setRemarkId(Long remarkId) {
		this.remarkId = remarkId;
	}

    public Long getParentEventLogOid() {
        return parentEventLogOid;
    }

    public void setParentEventLogOid(Long parentEventLogOid) {
        this.parentEventLogOid = parentEventLogOid;
    }

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
    //endregion

    //region getters
    /** To-one relationship, resolved on first access. */
    @Generated
    public Remark getRemark() {
        Long __key = this.remarkId;
        if (remark__resolvedKey == null || !remark__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RemarkDao targetDao = daoSession.getRemarkDao();
            Remark remarkNew = targetDao.load(__key);
            synchronized (this) {
                remark = remarkNew;
                remark__resolvedKey = __key;
            }
        }
        return remark;
    }

    @Generated
    public void setRemark(Remark remark) {
        synchronized (this) {
            this.remark = remark;
            remarkId = remark == null ? null : remark.getOid();
            remark__resolvedKey = remarkId;
        }
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public EventLog getParentEventLog() {
        Long __key = this.parentEventLogOid;
        if (parentEventLog__resolvedKey == null || !parentEventLog__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventLogDao targetDao = daoSession.getEventLogDao();
            EventLog parentEventLogNew = targetDao.load(__key);
            synchronized (this) {
                parentEventLog = parentEventLogNew;
                parentEventLog__resolvedKey = __key;
            }
        }
        return parentEventLog;
    }

    @Generated
    public void setParentEventLog(EventLog parentEventLog) {
        synchronized (this) {
            this.parentEventLog = parentEventLog;
            parentEventLogOid = parentEventLog == null ? null : parentEventLog.getId();
            parentEventLog__resolvedKey = parentEventLogOid;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated
    public List<EventLog> getChildEventLogs() {
        if (childEventLogs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventLogDao targetDao = daoSession.getEventLogDao();
            List<EventLog> childEventLogsNew = targetDao._queryEventLog_ChildEventLogs(id);
            synchronized (this) {
                if (childEventLogs == null) {
                    childEventLogs = childEventLogsNew;
                }
            }
        }
        return childEventLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated
    public synchronized void resetChildEventLogs() {
        childEventLogs = null;
    }
    //endregion

    //region CRUD methods
    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    //endregion

    //region sync state
    public boolean getUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Long getEmpScheduleEventTypeOid() {
        return empScheduleEventTypeOid;
    }

    public void setEmpScheduleEventTypeOid(Long empScheduleEventTypeOid) {
        this.empScheduleEventTypeOid = empScheduleEventTypeOid;
    }

    /** To-one relationship, resolved on first access. */
    public EmpScheduleEventType getEmpScheduleEventType() {
        Long __key = this.empScheduleEventTypeOid;
        if (empScheduleEventType__resolvedKey == null || !empScheduleEventType__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpScheduleEventType empScheduleEventTypeNew = daoSession.getEmpScheduleEventTypeDao().load(__key);
            synchronized (this) {
                empScheduleEventType = empScheduleEventTypeNew;
                empScheduleEventType__resolvedKey = __key;
            }
        }
        return empScheduleEventType;
    }

	public long getTimeDiff() {
		return timeDiff;
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}
    //endregion

    public double getLatitude2() {
        return latitude2;
    }

    public void setLatitude2(double latitude2) {
        this.latitude2 = latitude2;
    }

    public double getLongitude2() {
        return longitude2;
    }

    public void setLongitude2(double longitude2) {
        this.longitude2 = longitude2;
    }

    public Long getAdditionalWorkOid() {
        return additionalWorkOid;
    }

    public void setAdditionalWorkOid(Long additionalWorkOid) {
        this.additionalWorkOid = additionalWorkOid;
    }

    /** To-one relationship, resolved on first access. */
    public AdditionalWork getAdditionalWork() {
        Long __key = this.additionalWorkOid;
        if (additionalWork__resolvedKey == null || !additionalWork__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AdditionalWorkDao targetDao = daoSession.getAdditionalWorkDao();
            AdditionalWork additionalWorkNew = targetDao.load(__key);
            synchronized (this) {
                additionalWork = additionalWorkNew;
                additionalWork__resolvedKey = __key;
            }
        }
        return additionalWork;
    }

    public void setAdditionalWork(AdditionalWork additionalWork) {
        synchronized (this) {
            this.additionalWork = additionalWork;
            additionalWorkOid = additionalWork == null ? null : additionalWork.getOid();
            additionalWork__resolvedKey = additionalWorkOid;
        }
    }

    public Long getDocumentOid() {
        return documentOid;
    }

    public void setDocumentOid(Long documentOid) {
        this.documentOid = documentOid;
    }

    /** To-one relationship, resolved on first access. */
    @Generated
    public Document getDocument() {
        Long __key = this.documentOid;
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document documentNew = targetDao.load(__key);
            synchronized (this) {
                document = documentNew;
                document__resolvedKey = __key;
            }
        }
        return document;
    }

    @Generated
    public void setDocument(Document document) {
        synchronized (this) {
            this.document = document;
            documentOid = document == null ? null : document.getId();
            document__resolvedKey = documentOid;
        }
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getVisitId() {
        return visitId;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }


    /** To-one relationship, resolved on first access. */
    @Generated
    public Visit getVisit() {
        Long __key = this.visitId;
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            Visit visitNew = targetDao.load(__key);
            synchronized (this) {
                visit = visitNew;
                visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    @Generated
    public void setVisit(Visit visit) {
        synchronized (this) {
            this.visit = visit;
            visitId = visit == null ? null : visit.getId();
            visit__resolvedKey = visitId;
        }
    }
    // KEEP METHODS END

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEventLogDao() : null;
    }
}
