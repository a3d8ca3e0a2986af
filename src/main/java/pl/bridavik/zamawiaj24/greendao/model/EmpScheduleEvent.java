/*
 * Holds one EmpScheduleEvent row and, once attached to a DaoSession, acts as an active entity.
 * EmpScheduleEventDao calls __setDaoSession when it attaches an instance; the session and this
 * type's DAO stored there are what delete, refresh, update and the lazy relation getter use.
 * empScheduleEventTypeOid is the stored foreign key, while the loaded EmpScheduleEventType and the
 * key it was loaded for are cached in memory only.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "EmpScheduleEvent".
 */
public class EmpScheduleEvent {

    private Long oid;
    private String guid;
    private java.util.Date day;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private String notes;
    /** Not-null value. */
    private boolean updated;
    /**
     * Foreign key to EmpScheduleEventType.oid, kept in the column named EmpScheduleEventType.
     */
    private Long empScheduleEventTypeOid;
    private Boolean deleted;
    private Long supervisingType;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EmpScheduleEventDao myDao;

    private EmpScheduleEventType empScheduleEventType;
    /**
     * Key the cached empScheduleEventType was loaded or set for; the getter compares it with the
     * current foreign key to detect a stale cache. Transient, so Java serialization leaves it out.
     */
    private transient Long empScheduleEventType__resolvedKey;

    public EmpScheduleEvent() {
    }

    public EmpScheduleEvent(Long oid, String guid, java.util.Date day, java.util.Date startDate, java.util.Date endDate, String notes, boolean updated, Long empScheduleEventTypeOid, Boolean deleted, Long supervisingType) {
        this.oid = oid;
        this.guid = guid;
        this.day = day;
        this.startDate = startDate;
        this.endDate = endDate;
        this.notes = notes;
        this.updated = updated;
        this.empScheduleEventTypeOid = empScheduleEventTypeOid;
        this.deleted = deleted;
        this.supervisingType = supervisingType;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getEmpScheduleEventDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public java.util.Date getDay() {
        return day;
    }

    public void setDay(java.util.Date day) {
        this.day = day;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /** Not-null value. */
    public boolean getUpdated() {
        return updated;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Long getEmpScheduleEventTypeOid() {
        return empScheduleEventTypeOid;
    }

    public void setEmpScheduleEventTypeOid(Long empScheduleEventTypeOid) {
        this.empScheduleEventTypeOid = empScheduleEventTypeOid;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public Long getSupervisingType() {
        return supervisingType;
    }

    public void setSupervisingType(Long supervisingType) {
        this.supervisingType = supervisingType;
    }

    /** To-one relationship, resolved on first access. */
    public EmpScheduleEventType getEmpScheduleEventType() {
        // Example: with foreign key 5 already resolved, the cached object is returned; after
        // setEmpScheduleEventTypeOid(7) the keys differ and type 7 is loaded. While both keys are
        // null, the condition holds on every call and the DAO is asked again.
        Long __key = this.empScheduleEventTypeOid;
        if (empScheduleEventType__resolvedKey == null || !empScheduleEventType__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EmpScheduleEventTypeDao targetDao = daoSession.getEmpScheduleEventTypeDao();
            EmpScheduleEventType empScheduleEventTypeNew = targetDao.load(__key);
            // The load runs outside the lock; the object and the key it belongs to are then
            // written together under it.
            synchronized (this) {
                empScheduleEventType = empScheduleEventTypeNew;
            	empScheduleEventType__resolvedKey = __key;
            }
        }
        return empScheduleEventType;
    }

    public void setEmpScheduleEventType(EmpScheduleEventType empScheduleEventType) {
        synchronized (this) {
            this.empScheduleEventType = empScheduleEventType;
            // The foreign key follows the given object's oid and is marked resolved, so the getter
            // returns this object without a load; if the object has no oid yet, both keys become
            // null and the next getter call goes to the DAO.
            empScheduleEventTypeOid = empScheduleEventType == null ? null : empScheduleEventType.getOid();
            empScheduleEventType__resolvedKey = empScheduleEventTypeOid;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an instance created with new and never
        // attached by a session-aware DAO fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
