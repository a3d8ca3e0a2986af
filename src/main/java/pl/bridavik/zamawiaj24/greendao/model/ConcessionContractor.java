/*
 * greenDAO entity linking a ConcessionDef, through concessionOid, to a Contractor, through
 * contractorGUID. It also holds a date range, audit fields, and acceptance and update flags.
 * __setDaoSession attaches it to a DaoSession. Once attached, the two to-one getters load their
 * targets lazily, getPictureDatas queries PictureData rows by guid, and delete, refresh and update
 * delegate to the entity's own DAO. Each to-one getter caches the loaded object with the key it
 * was loaded for and reloads when the key field changes, and each setter changes object, key and
 * cached key together under the object's lock. While detached, every one of these calls throws
 * DaoException.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "ConcessionContractor".
 */
public class ConcessionContractor {

    /**
     * Passed to the PictureData query in getPictureDatas to select this link's pictures.
     */
    private String guid;
    /**
     * Foreign key read by getConcession, and changing it directly makes the next getConcession
     * reload.
     */
    private Long concessionOid;
    /**
     * Foreign key read by getContractor, and changing it directly makes the next getContractor
     * reload.
     */
    private String contractorGUID;
    private java.util.Date dateFrom;
    private java.util.Date dateTo;
    private java.util.Date createdTime;
    private Long createdByUserOid;
    private java.util.Date lastEditTime;
    private Long editedByUser;
    /** Not-null value. */
    private boolean isAccepted;
    /** Not-null value. */
    private boolean updated;
    private java.util.Date sendTimeToRemoteServer;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ConcessionContractorDao myDao;

    /**
     * This cached object is reused by getConcession only while concession__resolvedKey equals
     * concessionOid.
     */
    private ConcessionDef concession;
    /**
     * The key the cached concession was loaded for, and null means nothing has been resolved yet.
     */
    private transient Long concession__resolvedKey;

    private Contractor contractor;
    /**
     * The key the cached contractor was loaded for, and getContractor compares it to
     * contractorGUID.
     */
    private transient String contractor__resolvedKey;

    /**
     * Stays null until the first getPictureDatas, and after that the same list is returned.
     */
    private List<PictureData> pictureDatas;

    public ConcessionContractor() {
    }

    /**
     * daoSession is not set here, so an entity built this way stays detached until __setDaoSession
     * is called.
     */
    public ConcessionContractor(String guid, Long concessionOid, String contractorGUID, java.util.Date dateFrom, java.util.Date dateTo, java.util.Date createdTime, Long createdByUserOid, java.util.Date lastEditTime, Long editedByUser, boolean isAccepted, boolean updated, java.util.Date sendTimeToRemoteServer) {
        this.guid = guid;
        this.concessionOid = concessionOid;
        this.contractorGUID = contractorGUID;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.createdTime = createdTime;
        this.createdByUserOid = createdByUserOid;
        this.lastEditTime = lastEditTime;
        this.editedByUser = editedByUser;
        this.isAccepted = isAccepted;
        this.updated = updated;
        this.sendTimeToRemoteServer = sendTimeToRemoteServer;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getConcessionContractorDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getConcessionOid() {
        return concessionOid;
    }

    public void setConcessionOid(Long concessionOid) {
        this.concessionOid = concessionOid;
    }

    public String getContractorGUID() {
        return contractorGUID;
    }

    public void setContractorGUID(String contractorGUID) {
        this.contractorGUID = contractorGUID;
    }

    public java.util.Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(java.util.Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public java.util.Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(java.util.Date dateTo) {
        this.dateTo = dateTo;
    }

    public java.util.Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(java.util.Date createdTime) {
        this.createdTime = createdTime;
    }

    public Long getCreatedByUserOid() {
        return createdByUserOid;
    }

    public void setCreatedByUserOid(Long createdByUserOid) {
        this.createdByUserOid = createdByUserOid;
    }

    public java.util.Date getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(java.util.Date lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public Long getEditedByUser() {
        return editedByUser;
    }

    public void setEditedByUser(Long editedByUser) {
        this.editedByUser = editedByUser;
    }

    /** Not-null value. */
    public boolean getIsAccepted() {
        return isAccepted;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setIsAccepted(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    /** Not-null value. */
    public boolean getUpdated() {
        return updated;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public java.util.Date getSendTimeToRemoteServer() {
        return sendTimeToRemoteServer;
    }

    public void setSendTimeToRemoteServer(java.util.Date sendTimeToRemoteServer) {
        this.sendTimeToRemoteServer = sendTimeToRemoteServer;
    }

    /** To-one relationship, resolved on first access. */
    public ConcessionDef getConcession() {
        Long __key = this.concessionOid;
        // Reloads when nothing has been resolved or the key has changed. For example, after
        // concessionOid goes from 5 to 7, the cached key 5 no longer equals 7, so ConcessionDef 7
        // is loaded. A null concessionOid leaves the resolved key null, so every call loads again.
        if (concession__resolvedKey == null || !concession__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConcessionDefDao targetDao = daoSession.getConcessionDefDao();
            // The load runs outside the lock, and the lock only makes the object and its key
            // change together.
            ConcessionDef concessionNew = targetDao.load(__key);
            synchronized (this) {
                concession = concessionNew;
            	concession__resolvedKey = __key;
            }
        }
        return concession;
    }

    public void setConcession(ConcessionDef concession) {
        synchronized (this) {
            this.concession = concession;
            // Copies the new object's Oid into the foreign key and marks it resolved, so the next
            // get returns this object without a query.
            concessionOid = concession == null ? null : concession.getOid();
            concession__resolvedKey = concessionOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contractor getContractor() {
        String __key = this.contractorGUID;
        // The keys are compared with != (String identity), so a contractorGUID that is equal but a
        // different String instance also triggers a reload.
        if (contractor__resolvedKey == null || contractor__resolvedKey != __key) {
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

    public void setContractor(Contractor contractor) {
        synchronized (this) {
            this.contractor = contractor;
            // A null contractor clears contractorGUID and the cached key, so the next
            // getContractor loads again.
            contractorGUID = contractor == null ? null : contractor.getGuid();
            contractor__resolvedKey = contractorGUID;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PictureData> getPictureDatas() {
        // The list is loaded only while the field is null.
        if (pictureDatas == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PictureDataDao targetDao = daoSession.getPictureDataDao();
            // Queries the PictureData rows that are linked to this entity's guid.
            List<PictureData> pictureDatasNew = targetDao._queryConcessionContractor_PictureDatas(guid);
            synchronized (this) {
                // Checks again under the lock, so if another thread stored a list in the meantime
                // its list is kept and this one is discarded.
                if(pictureDatas == null) {
                    pictureDatas = pictureDatasNew;
                }
            }
        }
        return pictureDatas;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is null until __setDaoSession has been called with a non-null session.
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
        // Reloads this instance's fields from its row in the database.
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row with this entity's key.
        myDao.update(this);
    }

}
