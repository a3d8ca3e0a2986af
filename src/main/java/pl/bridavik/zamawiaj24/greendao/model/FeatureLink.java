/*
 * Holds one FeatureLink row and lazily resolves its relations through the DaoSession set by
 * __setDaoSession. Each to-one relation keeps a foreign key, a cached object and the key that
 * object was loaded for; a getter reloads only when the stored key differs from the resolved key.
 * The FeatureValue list is loaded once by this entity's oid and stays cached until
 * resetFeatureValues. Relation getters and delete, refresh and update throw DaoException until a
 * session is attached.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FeatureLink".
 */
public class FeatureLink {

    private Long oid;
    private Integer no;
    private Long featureOid;
    private Long defDocumentOid;
    private Long defDocumentPositionOid;
    private String defaultValue;
    /**
     * Holds the featureOid the cached feature was loaded for; when featureOid changes, the two
     * differ and getFeature queries again.
     */
    private transient Long feature__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FeatureLinkDao myDao;

    private Feature feature;
    private transient Long defDocument__resolvedKey;

    private DefDocument defDocument;
    private transient Long defDocumentPosition__resolvedKey;

    /**
     * Uses the DefDocument type like defDocument, but is loaded through defDocumentPositionOid.
     */
    private DefDocument defDocumentPosition;
    /**
     * Null means not loaded yet or reset; getFeatureValues fills it.
     */
    private List<FeatureValue> featureValues;

    public FeatureLink() {
    }

    /**
     * Sets only column values; no session is attached, so relation getters throw until
     * __setDaoSession is called.
     */
    public FeatureLink(Long oid, Integer no, Long featureOid, Long defDocumentOid, Long defDocumentPositionOid, String defaultValue) {
        this.oid = oid;
        this.no = no;
        this.featureOid = featureOid;
        this.defDocumentOid = defDocumentOid;
        this.defDocumentPositionOid = defDocumentPositionOid;
        this.defaultValue = defaultValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity for delete, refresh and update.
        myDao = daoSession != null ? daoSession.getFeatureLinkDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }

    public Long getFeatureOid() {
        return featureOid;
    }

    public void setFeatureOid(Long featureOid) {
        this.featureOid = featureOid;
    }

    public Long getDefDocumentOid() {
        return defDocumentOid;
    }

    public void setDefDocumentOid(Long defDocumentOid) {
        this.defDocumentOid = defDocumentOid;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Long getDefDocumentPositionOid() {
        return defDocumentPositionOid;
    }

    public void setDefDocumentPositionOid(Long defDocumentPositionOid) {
        this.defDocumentPositionOid = defDocumentPositionOid;
    }

    /** To-one relationship, resolved on first access. */
    public Feature getFeature() {
        Long __key = this.featureOid;
        // Reloads when nothing has been resolved or the key changed, e.g. featureOid changed from
        // 5 to 7 while the resolved key is 5; a null featureOid never becomes a resolved key, so
        // every call queries again.
        if (feature__resolvedKey == null || !feature__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureDao targetDao = daoSession.getFeatureDao();
            Feature featureNew = targetDao.load(__key);
            // The cached object and its resolved key are set together under the lock so they
            // always describe the same load.
            synchronized (this) {
                feature = featureNew;
            	feature__resolvedKey = __key;
            }
        }
        return feature;
    }

    public void setFeature(Feature feature) {
        synchronized (this) {
            this.feature = feature;
            // Setting the object also rewrites featureOid and marks it resolved, so the next
            // getFeature returns this object without a query; passing null clears the key.
            featureOid = feature == null ? null : feature.getOid();
            feature__resolvedKey = featureOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DefDocument getDefDocument() {
        Long __key = this.defDocumentOid;
        // Same resolve rule as getFeature, keyed on defDocumentOid.
        if (defDocument__resolvedKey == null || !defDocument__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefDocumentDao targetDao = daoSession.getDefDocumentDao();
            DefDocument defDocumentNew = targetDao.load(__key);
            synchronized (this) {
                defDocument = defDocumentNew;
            	defDocument__resolvedKey = __key;
            }
        }
        return defDocument;
    }

    public void setDefDocument(DefDocument defDocument) {
        synchronized (this) {
            this.defDocument = defDocument;
            defDocumentOid = defDocument == null ? null : defDocument.getOid();
            defDocument__resolvedKey = defDocumentOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DefDocument getDefDocumentPosition() {
        Long __key = this.defDocumentPositionOid;
        // Same resolve rule, keyed on defDocumentPositionOid and loaded from the DefDocument DAO.
        if (defDocumentPosition__resolvedKey == null || !defDocumentPosition__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefDocumentDao targetDao = daoSession.getDefDocumentDao();
            DefDocument defDocumentPositionNew = targetDao.load(__key);
            synchronized (this) {
                defDocumentPosition = defDocumentPositionNew;
            	defDocumentPosition__resolvedKey = __key;
            }
        }
        return defDocumentPosition;
    }

    public void setDefDocumentPosition(DefDocument defDocumentPosition) {
        synchronized (this) {
            this.defDocumentPosition = defDocumentPosition;
            defDocumentPositionOid = defDocumentPosition == null ? null : defDocumentPosition.getOid();
            defDocumentPosition__resolvedKey = defDocumentPositionOid;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<FeatureValue> getFeatureValues() {
        if (featureValues == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureValueDao targetDao = daoSession.getFeatureValueDao();
            // Queries the FeatureValue rows linked to this entity's oid.
            List<FeatureValue> featureValuesNew = targetDao._queryFeatureLink_FeatureValues(oid);
            synchronized (this) {
                // Checked again under the lock so a list another thread already stored is kept
                // rather than replaced.
                if(featureValues == null) {
                    featureValues = featureValuesNew;
                }
            }
        }
        return featureValues;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFeatureValues() {
        // Clearing the list makes the next getFeatureValues query again.
        featureValues = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Needs an attached session, because myDao is set only by __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

}
