/*
 * Holds one FeatureValue row: a guid, a string value, an updated flag and six nullable foreign-key
 * ids, each paired with a lazily loaded related object. Each to-one getter compares the current id
 * with the id it last resolved and loads through the DaoSession only when the two differ, so
 * changing an id through its plain setter forces a reload on the next get. The object setters
 * update the object, its id and its resolved key together. Until __setDaoSession supplies a
 * session, the relation getters and delete/refresh/update throw DaoException.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "FeatureValue".
 */
public class FeatureValue {

    private Long oid;
    private String guid;
    private Long featureOid;
    private Long featureLinkOid;
    private Long documentOid;
    private Long docDetailOid;
    private Long detailOid;
    private Long dictionaryItemOid;
    private String value;
    /**
     * A primitive, so it is never null; both isUpdated and getUpdated return it.
     */
    private boolean updated;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FeatureValueDao myDao;

    private Detail detail;
    /**
     * Each *__resolvedKey holds the id its cached object was loaded for; null means nothing has
     * been resolved yet. Like the session fields, these are transient.
     */
    private transient Long detail__resolvedKey;

    private DictionaryItems dictionaryItem;
    private transient Long dictionaryItem__resolvedKey;

    private DocDetail docDetail;
    private transient Long docDetail__resolvedKey;

    private Document document;
    private transient Long document__resolvedKey;

    private FeatureLink featureLink;
    private transient Long featureLink__resolvedKey;

    private Feature feature;
    private transient Long feature__resolvedKey;


    public FeatureValue() {
    }

    /**
     * Sets the stored columns only; every related object stays unloaded until its getter runs.
     */
    public FeatureValue(Long oid, String guid, Long featureOid, Long featureLinkOid, Long documentOid, Long docDetailOid, Long detailOid, Long dictionaryItemOid, String value, boolean updated) {
        this.oid = oid;
        this.guid = guid;
        this.featureOid = featureOid;
        this.featureLinkOid = featureLinkOid;
        this.documentOid = documentOid;
        this.docDetailOid = docDetailOid;
        this.detailOid = detailOid;
        this.dictionaryItemOid = dictionaryItemOid;
        this.value = value;
        this.updated = updated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null also clears myDao, which detaches the entity for delete, refresh and
        // update.
        myDao = daoSession != null ? daoSession.getFeatureValueDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getFeatureOid() {
        return featureOid;
    }

    public void setFeatureOid(Long featureOid) {
        this.featureOid = featureOid;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    /**
     * Falls back when the value or its resolved Feature is null, e.g. getNo(null, 3) returns 3; on
     * a detached value, getFeature throws instead.
     */
    public static int getNo(FeatureValue feature, int defaultNo) {
        int number = defaultNo;
        Feature f = feature!=null ? feature.getFeature() : null;
        if(f!=null) {
            number = f.getNo();
        }
        return number;
    }

    /**
     * Falls back also when the Feature has no name: a Feature with a null name and default "?"
     * yields "?".
     */
    public static String getFeatureName(FeatureValue feature, String defaultName) {
        String name = defaultName;
        Feature f = feature!=null ? feature.getFeature() : null;
        if(f!=null) {
            name = f.getName()!=null ? f.getName() : defaultName;
        }
        return name;
    }

    public Feature getFeature() {
        Long __key = this.featureOid;
        // Reloads when nothing has been resolved or featureOid has changed: resolved for 5 and
        // then set to 8 through setFeatureOid, the next call loads 8. A null id never counts as
        // resolved, so every call goes back to the DAO.
        if (feature__resolvedKey == null || !feature__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureDao targetDao = daoSession.getFeatureDao();
            // The load runs outside the lock; only the paired assignment is synchronized, so a
            // reader never sees an object from one id with the key of another.
            Feature featureNew = targetDao.load(__key);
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
            // The id is taken from the given object, and null clears both; an object with a null
            // oid leaves the resolved key null, so the next getFeature goes back to the DAO.
            featureOid = feature == null ? null : feature.getOid();
            feature__resolvedKey = featureOid;
        }
    }

    public Long getFeatureLinkOid() {
        return featureLinkOid;
    }

    public void setFeatureLinkOid(Long featureLinkOid) {
        this.featureLinkOid = featureLinkOid;
    }

    public Long getDocumentOid() {
        return documentOid;
    }

    public void setDocumentOid(Long documentOid) {
        this.documentOid = documentOid;
    }

    public Long getDocDetailOid() {
        return docDetailOid;
    }

    public void setDocDetailOid(Long docDetailOid) {
        this.docDetailOid = docDetailOid;
    }

    public FeatureLink getFeatureLink() {
        Long __key = this.featureLinkOid;
        if (featureLink__resolvedKey == null || !featureLink__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FeatureLinkDao targetDao = daoSession.getFeatureLinkDao();
            FeatureLink featureLinkNew = targetDao.load(__key);
            synchronized (this) {
                featureLink = featureLinkNew;
            	featureLink__resolvedKey = __key;
            }
        }
        return featureLink;
    }

    public void setFeatureLink(FeatureLink featureLink) {
        synchronized (this) {
            this.featureLink = featureLink;
            featureLinkOid = featureLink == null ? null : featureLink.getOid();
            featureLink__resolvedKey = featureLinkOid;
        }
    }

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
            // Document and DocDetail expose their key through getId, while the other related types
            // use getOid.
            documentOid = document == null ? null : document.getId();
            document__resolvedKey = documentOid;
        }
    }

    public DocDetail getDocDetail() {
        Long __key = this.docDetailOid;
        if (docDetail__resolvedKey == null || !docDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocDetailDao targetDao = daoSession.getDocDetailDao();
            DocDetail docDetailNew = targetDao.load(__key);
            synchronized (this) {
                docDetail = docDetailNew;
            	docDetail__resolvedKey = __key;
            }
        }
        return docDetail;
    }

    public void setDocDetail(DocDetail docDetail) {
        synchronized (this) {
            this.docDetail = docDetail;
            docDetailOid = docDetail == null ? null : docDetail.getId();
            docDetail__resolvedKey = docDetailOid;
        }
    }

    public Long getDictionaryItemOid() {
        return dictionaryItemOid;
    }

    public void setDictionaryItemOid(Long dictionaryItemOid) {
        this.dictionaryItemOid = dictionaryItemOid;
    }

    public DictionaryItems getDictionaryItem() {
        Long __key = this.dictionaryItemOid;
        if (dictionaryItem__resolvedKey == null || !dictionaryItem__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DictionaryItemsDao targetDao = daoSession.getDictionaryItemsDao();
            DictionaryItems dictionaryItemNew = targetDao.load(__key);
            synchronized (this) {
                dictionaryItem = dictionaryItemNew;
            	dictionaryItem__resolvedKey = __key;
            }
        }
        return dictionaryItem;
    }

    public void setDictionaryItem(DictionaryItems dictionaryItem) {
        synchronized (this) {
            this.dictionaryItem = dictionaryItem;
            dictionaryItemOid = dictionaryItem == null ? null : dictionaryItem.getOid();
            dictionaryItem__resolvedKey = dictionaryItemOid;
        }
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean getUpdated() {
        return updated;
    }

    public Detail getDetail() {
        Long __key = this.detailOid;
        if (detail__resolvedKey == null || !detail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailDao targetDao = daoSession.getDetailDao();
            Detail detailNew = targetDao.load(__key);
            synchronized (this) {
                detail = detailNew;
            	detail__resolvedKey = __key;
            }
        }
        return detail;
    }

    public void setDetail(Detail detail) {
        synchronized (this) {
            this.detail = detail;
            detailOid = detail == null ? null : detail.getOid();
            detail__resolvedKey = detailOid;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession has received a non-null session.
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
        // Re-reads this row from the database into this same instance.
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
