/*
 * Holds one stored picture: its file path, a send flag and time, and foreign keys to a visit, a
 * category, a concession contractor and a document. Each to-one relation caches the loaded object
 * next to the key it was loaded for. A getter reloads through the session's DAO only when the
 * current foreign key differs from that resolved key, and each matching setter writes object, key
 * and resolved key together so no reload follows. __setDaoSession supplies the session and the
 * entity's own DAO; until then, delete, refresh and update throw DaoException, as does any
 * relation getter that needs to load.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PictureData".
 */
public class PictureData {

    private Long id;
    private String path;
    /**
     * Foreign key behind getVisit; changing it directly makes the next getVisit load the new
     * visit.
     */
    private Long visitId;
    /** Not-null value. */
    private String guid;
    /** Not-null value. */
    private boolean doSend;
    private Long sendTime;
    private Long pictureCategoryOid;
    /**
     * Text key of the concession contractor, checked against concessionContractor__resolvedKey in
     * getConcessionContractor.
     */
    private String concessionContractorGUID;
    private Long documentOid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PictureDataDao myDao;

    /**
     * The cached target of visitId, valid only while visit__resolvedKey equals visitId.
     */
    private Visit visit;
    /**
     * The key that visit was last loaded or set for; transient, so it is skipped by Java
     * serialization.
     */
    private transient Long visit__resolvedKey;

    private PictureCategory pictureCategory;
    private transient Long pictureCategory__resolvedKey;

    private ConcessionContractor concessionContractor;
    private transient String concessionContractor__resolvedKey;

    private Document document;
    private transient Long document__resolvedKey;

    public PictureData() {
    }

    public PictureData(Long id, String path, Long visitId, String guid, boolean doSend, Long sendTime, Long pictureCategoryOid, String concessionContractorGUID, Long documentOid) {
        this.id = id;
        this.path = path;
        this.visitId = visitId;
        this.guid = guid;
        this.doSend = doSend;
        this.sendTime = sendTime;
        this.pictureCategoryOid = pictureCategoryOid;
        this.concessionContractorGUID = concessionContractorGUID;
        this.documentOid = documentOid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so the active calls below
        // throw.
        myDao = daoSession != null ? daoSession.getPictureDataDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getVisitId() {
        return visitId;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    /** Not-null value. */
    public String getGuid() {
        return guid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /** Not-null value. */
    public boolean getDoSend() {
        return doSend;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDoSend(boolean doSend) {
        this.doSend = doSend;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getPictureCategoryOid() {
        return pictureCategoryOid;
    }

    public void setPictureCategoryOid(Long pictureCategoryOid) {
        this.pictureCategoryOid = pictureCategoryOid;
    }

    public String getConcessionContractorGUID() {
        return concessionContractorGUID;
    }

    public void setConcessionContractorGUID(String concessionContractorGUID) {
        this.concessionContractorGUID = concessionContractorGUID;
    }

    public Long getDocumentOid() {
        return documentOid;
    }

    public void setDocumentOid(Long documentOid) {
        this.documentOid = documentOid;
    }

    /** To-one relationship, resolved on first access. */
    public Visit getVisit() {
        Long __key = this.visitId;
        // A reload is needed when nothing has been resolved yet or visitId has changed since: a
        // resolved key of 5 with visitId now 6 loads visit 6. While visitId is null the resolved
        // key stays null, so every call goes back to the DAO.
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            // The load runs outside the lock; only the paired assignment below is synchronized, so
            // the cached visit and its key are replaced together.
            Visit visitNew = targetDao.load(__key);
            synchronized (this) {
                visit = visitNew;
            	visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    public void setVisit(Visit visit) {
        synchronized (this) {
            this.visit = visit;
            // Taking the id from the object keeps visitId in step with it; a null visit, or a
            // visit without an id, leaves visitId null.
            visitId = visit == null ? null : visit.getId();
            // Marking the key as resolved stops the next getVisit from replacing the object just
            // set: after setVisit with a visit whose id is 5, getVisit returns that same object
            // without a query.
            visit__resolvedKey = visitId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PictureCategory getPictureCategory() {
        Long __key = this.pictureCategoryOid;
        // Same reload rule as getVisit, keyed by pictureCategoryOid.
        if (pictureCategory__resolvedKey == null || !pictureCategory__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PictureCategoryDao targetDao = daoSession.getPictureCategoryDao();
            PictureCategory pictureCategoryNew = targetDao.load(__key);
            synchronized (this) {
                pictureCategory = pictureCategoryNew;
            	pictureCategory__resolvedKey = __key;
            }
        }
        return pictureCategory;
    }

    public void setPictureCategory(PictureCategory pictureCategory) {
        synchronized (this) {
            this.pictureCategory = pictureCategory;
            pictureCategoryOid = pictureCategory == null ? null : pictureCategory.getOid();
            pictureCategory__resolvedKey = pictureCategoryOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public ConcessionContractor getConcessionContractor() {
        // This foreign key is the contractor's text guid, not a numeric id.
        String __key = this.concessionContractorGUID;
        if (concessionContractor__resolvedKey == null || concessionContractor__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConcessionContractorDao targetDao = daoSession.getConcessionContractorDao();
            ConcessionContractor concessionContractorNew = targetDao.load(__key);
            synchronized (this) {
                concessionContractor = concessionContractorNew;
            	concessionContractor__resolvedKey = __key;
            }
        }
        return concessionContractor;
    }

    public void setConcessionContractor(ConcessionContractor concessionContractor) {
        synchronized (this) {
            this.concessionContractor = concessionContractor;
            // The contractor's guid becomes the stored foreign key, and also the resolved key, so
            // the object just set is kept.
            concessionContractorGUID = concessionContractor == null ? null : concessionContractor.getGuid();
            concessionContractor__resolvedKey = concessionContractorGUID;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Document getDocument() {
        Long __key = this.documentOid;
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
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

    public void setDocument(Document document) {
        synchronized (this) {
            this.document = document;
            // documentOid is filled from Document.getId().
            documentOid = document == null ? null : document.getId();
            document__resolvedKey = documentOid;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity created with new and never attached
        // to a session fails here.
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
        // Reloads every field from the row with this entity's key, which discards changes that
        // were not yet saved.
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all fields back to the row with this entity's key.
        myDao.update(this);
    }

}
