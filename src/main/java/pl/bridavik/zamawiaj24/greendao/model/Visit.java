package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "Visit".
 */
public class Visit {

    private Long id;
    private Long userOid;
    private String guid;
    private java.util.Date date;
    private String contractorGuid;
    private double latitude;
    private double longitude;
    private boolean doSendToService;
    private java.util.Date sentTime;
    private boolean isDraft;
    private java.util.Date dateTo;
    private double latitude2;
    private double longitude2;
    private String nextVisitTraceContractorGUID;
    private boolean windowClosedByUser;
    private String number;
    private Long defVisitOid;
    private String notes;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VisitDao myDao;

    private Contractor contractor;
    private transient String contractor__resolvedKey;

    private DefVisit defVisit;
    private transient Long defVisit__resolvedKey;

    private TraceContractor nextVisitTraceContractor;
    private transient String nextVisitTraceContractor__resolvedKey;

    private List<Document> documents;

    private List<PoolAnswer> poolAnswers;

    private List<PictureData> photos;

    private List<Message> messages;

    private List<DocDetail> deliveredDocDetails;

    private List<EventLog> eventLogs;

    public Visit() {
    }

    public Visit(Long id, Long userOid, String guid, java.util.Date date, String contractorGuid, double latitude, double longitude, boolean doSendToService, java.util.Date sentTime, boolean isDraft, java.util.Date dateTo, double latitude2, double longitude2, String nextVisitTraceContractorGUID, boolean windowClosedByUser, String number, Long defVisitOid, String notes) {
        this.id = id;
        this.userOid = userOid;
        this.guid = guid;
        this.date = date;
        this.contractorGuid = contractorGuid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.doSendToService = doSendToService;
        this.sentTime = sentTime;
        this.isDraft = isDraft;
        this.dateTo = dateTo;
        this.latitude2 = latitude2;
        this.longitude2 = longitude2;
        this.nextVisitTraceContractorGUID = nextVisitTraceContractorGUID;
        this.windowClosedByUser = windowClosedByUser;
        this.number = number;
        this.defVisitOid = defVisitOid;
        this.notes = notes;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVisitDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserOid() {
        return userOid;
    }

    public void setUserOid(Long userOid) {
        this.userOid = userOid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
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

    public boolean getDoSendToService() {
        return doSendToService;
    }

    public void setDoSendToService(boolean doSendToService) {
        this.doSendToService = doSendToService;
    }

    public java.util.Date getSentTime() {
        return sentTime;
    }

    public void setSentTime(java.util.Date sentTime) {
        this.sentTime = sentTime;
    }

    public boolean getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }

    public java.util.Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(java.util.Date dateTo) {
        this.dateTo = dateTo;
    }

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

    public String getNextVisitTraceContractorGUID() {
        return nextVisitTraceContractorGUID;
    }

    public void setNextVisitTraceContractorGUID(String nextVisitTraceContractorGUID) {
        this.nextVisitTraceContractorGUID = nextVisitTraceContractorGUID;
    }

    public boolean getWindowClosedByUser() {
        return windowClosedByUser;
    }

    public void setWindowClosedByUser(boolean windowClosedByUser) {
        this.windowClosedByUser = windowClosedByUser;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getDefVisitOid() {
        return defVisitOid;
    }

    public void setDefVisitOid(Long defVisitOid) {
        this.defVisitOid = defVisitOid;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /** To-one relationship, resolved on first access. */
    public Contractor getContractor() {
        String __key = this.contractorGuid;
        if (contractor__resolvedKey == null || contractor__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor contractorNew = targetDao.load(__key);
            synchronized (this) {
                contractor = contractorNew;
                contractor__resolvedKey = __key;
            }
        }
        return contractor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContractor(Contractor contractor) {
        synchronized (this) {
            this.contractor = contractor;
            contractorGuid = contractor == null ? null : contractor.getGuid();
            contractor__resolvedKey = contractorGuid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DefVisit getDefVisit() {
        Long __key = this.defVisitOid;
        if (defVisit__resolvedKey == null || !defVisit__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefVisitDao targetDao = daoSession.getDefVisitDao();
            DefVisit defVisitNew = targetDao.load(__key);
            synchronized (this) {
                defVisit = defVisitNew;
                defVisit__resolvedKey = __key;
            }
        }
        return defVisit;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDefVisit(DefVisit defVisit) {
        synchronized (this) {
            this.defVisit = defVisit;
            defVisitOid = defVisit == null ? null : defVisit.getOid();
            defVisit__resolvedKey = defVisitOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public TraceContractor getNextVisitTraceContractor() {
        String __key = this.nextVisitTraceContractorGUID;
        if (nextVisitTraceContractor__resolvedKey == null || nextVisitTraceContractor__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TraceContractorDao targetDao = daoSession.getTraceContractorDao();
            TraceContractor nextVisitTraceContractorNew = targetDao.load(__key);
            synchronized (this) {
                nextVisitTraceContractor = nextVisitTraceContractorNew;
                nextVisitTraceContractor__resolvedKey = __key;
            }
        }
        return nextVisitTraceContractor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setNextVisitTraceContractor(TraceContractor nextVisitTraceContractor) {
        synchronized (this) {
            this.nextVisitTraceContractor = nextVisitTraceContractor;
            nextVisitTraceContractorGUID = nextVisitTraceContractor == null ? null : nextVisitTraceContractor.getGuid();
            nextVisitTraceContractor__resolvedKey = nextVisitTraceContractorGUID;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Document> getDocuments() {
        if (documents == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            List<Document> documentsNew = targetDao._queryVisit_Documents(id);
            synchronized (this) {
                if (documents == null) {
                    documents = documentsNew;
                }
            }
        }
        return documents;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDocuments() {
        documents = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PoolAnswer> getPoolAnswers() {
        if (poolAnswers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolAnswerDao targetDao = daoSession.getPoolAnswerDao();
            List<PoolAnswer> poolAnswersNew = targetDao._queryVisit_PoolAnswers(id);
            synchronized (this) {
                if (poolAnswers == null) {
                    poolAnswers = poolAnswersNew;
                }
            }
        }
        return poolAnswers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPoolAnswers() {
        poolAnswers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PictureData> getPhotos() {
        if (photos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PictureDataDao targetDao = daoSession.getPictureDataDao();
            List<PictureData> photosNew = targetDao._queryVisit_Photos(id);
            synchronized (this) {
                if (photos == null) {
                    photos = photosNew;
                }
            }
        }
        return photos;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPhotos() {
        photos = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Message> getMessages() {
        if (messages == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MessageDao targetDao = daoSession.getMessageDao();
            List<Message> messagesNew = targetDao._queryVisit_Messages(id);
            synchronized (this) {
                if (messages == null) {
                    messages = messagesNew;
                }
            }
        }
        return messages;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMessages() {
        messages = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DocDetail> getDeliveredDocDetails() {
        if (deliveredDocDetails == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocDetailDao targetDao = daoSession.getDocDetailDao();
            List<DocDetail> deliveredDocDetailsNew = targetDao._queryVisit_DeliveredDocDetails(id);
            synchronized (this) {
                if (deliveredDocDetails == null) {
                    deliveredDocDetails = deliveredDocDetailsNew;
                }
            }
        }
        return deliveredDocDetails;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDeliveredDocDetails() {
        deliveredDocDetails = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EventLog> getEventLogs() {
        if (eventLogs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EventLogDao targetDao = daoSession.getEventLogDao();
            List<EventLog> eventLogsNew = targetDao._queryVisit_EventLogs(id);
            synchronized (this) {
                if (eventLogs == null) {
                    eventLogs = eventLogsNew;
                }
            }
        }
        return eventLogs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetEventLogs() {
        eventLogs = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
