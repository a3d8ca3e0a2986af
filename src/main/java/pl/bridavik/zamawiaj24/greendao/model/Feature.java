package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.FeatureType;

/**
 * Entity mapped to table "Feature".
 */
public class Feature {

    private Long oid;
    /** Not-null value. */
    private int no;
    private FeatureType type;
    private String name;
    /** Not-null value. */
    private int valueType;
    private String externalName;
    /** Not-null value. */
    private boolean onlyDictionary;
    private Long dictionaryOid;
    /** Not-null value. */
    private boolean required;
    private String defaultValue;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient FeatureDao myDao;

    private Dictionary dictionary;
    private transient Long dictionary__resolvedKey;

    public Feature() {
    }

    public Feature(Long oid, int no, FeatureType type, String name, int valueType, String externalName, boolean onlyDictionary, Long dictionaryOid, boolean required, String defaultValue) {
        this.oid = oid;
        this.no = no;
        this.type = type;
        this.name = name;
        this.valueType = valueType;
        this.externalName = externalName;
        this.onlyDictionary = onlyDictionary;
        this.dictionaryOid = dictionaryOid;
        this.required = required;
        this.defaultValue = defaultValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getFeatureDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    /** Not-null value. */
    public int getNo() {
        return no;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setNo(int no) {
        this.no = no;
    }

    public FeatureType getType() {
        return type;
    }

    public void setType(FeatureType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Not-null value. */
    public int getValueType() {
        return valueType;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    /** Not-null value. */
    public boolean getOnlyDictionary() {
        return onlyDictionary;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setOnlyDictionary(boolean onlyDictionary) {
        this.onlyDictionary = onlyDictionary;
    }

    public Long getDictionaryOid() {
        return dictionaryOid;
    }

    public void setDictionaryOid(Long dictionaryOid) {
        this.dictionaryOid = dictionaryOid;
    }

    /** Not-null value. */
    public boolean getRequired() {
        return required;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** To-one relationship, resolved on first access. */
    public Dictionary getDictionary() {
        Long __key = this.dictionaryOid;
        if (dictionary__resolvedKey == null || !dictionary__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DictionaryDao targetDao = daoSession.getDictionaryDao();
            Dictionary dictionaryNew = targetDao.load(__key);
            synchronized (this) {
                dictionary = dictionaryNew;
            	dictionary__resolvedKey = __key;
            }
        }
        return dictionary;
    }

    public void setDictionary(Dictionary dictionary) {
        synchronized (this) {
            this.dictionary = dictionary;
            dictionaryOid = dictionary == null ? null : dictionary.getOid();
            dictionary__resolvedKey = dictionaryOid;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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

    public boolean isOnlyDictionary() {
        return onlyDictionary;
    }

    public boolean isRequired() {
        return required;
    }

}
