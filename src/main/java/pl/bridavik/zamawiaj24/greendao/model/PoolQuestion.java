/*
 * Holds one question of a pool as a greenDAO entity, with its text, position, answer type, foreign
 * keys to a pool, a dictionary and another question, and a condition with one value field per
 * type. The to-one getters load their target through the DaoSession and cache it with the key it
 * was loaded for, loading again when that key changes. The setters for related objects update the
 * object, its key and the cached key together. The list of PoolAnswerQuestion rows is queried once
 * by this entity's oid and kept until reset. Until __setDaoSession gives a non-null session, every
 * relation getter and delete, refresh and update throws DaoException.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;

@SuppressWarnings("ALL")
public class PoolQuestion {

    /**
     * Primary key, which getPoolAnswerQuestions passes to its query, and which setLinkedQuestion
     * on another question copies as that question's linkedQuestionOid.
     */
    private Long oid;
    private Long poolOid;
    private int pos;
    private String question;
    private AnswerType answerType;
    private Long dictionaryOid;
    private boolean onlyDictionary;
    private Long linkedQuestionOid;
    /**
     * Each of the typed condition values below is stored on its own, and nothing in this class
     * ties one of them to the condition type.
     */
    private PoolQuestionConditionType condition;
    private String stringConditionValue;
    private int integerConditionValue;
    private double doubleConditionValue;
    private boolean booleanConditionValue;
    private Date dateConditionValue;

    /** Used for active entity operations. */
    private transient PoolQuestionDao myDao;

    private Pool pool;
    /**
     * Holds the poolOid that pool was last loaded or set for, with null meaning not resolved;
     * getPool compares it with poolOid to find a stale cache.
     */
    private transient Long pool__resolvedKey;

    private Dictionary dictionary;
    private transient Long dictionary__resolvedKey;

    private PoolQuestion linkedQuestion;
    private transient Long linkedQuestion__resolvedKey;

    private List<PoolAnswerQuestion> poolAnswerQuestions;

    /**
     * Sets only the column fields and no session, so the relation getters throw until
     * __setDaoSession is called.
     */
    public PoolQuestion(Long oid, Long poolOid, int pos, String question, AnswerType answerType, Long dictionaryOid, boolean onlyDictionary, Long linkedQuestionOid, PoolQuestionConditionType condition, String stringConditionValue, int integerConditionValue, double doubleConditionValue, boolean booleanConditionValue, Date dateConditionValue) {
        this.oid = oid;
        this.poolOid = poolOid;
        this.pos = pos;
        this.question = question;
        this.answerType = answerType;
        this.dictionaryOid = dictionaryOid;
        this.onlyDictionary = onlyDictionary;
        this.linkedQuestionOid = linkedQuestionOid;
        this.condition = condition;
        this.stringConditionValue = stringConditionValue;
        this.integerConditionValue = integerConditionValue;
        this.doubleConditionValue = doubleConditionValue;
        this.booleanConditionValue = booleanConditionValue;
        this.dateConditionValue = dateConditionValue;
    }

    public PoolQuestion(){

    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getPoolOid() {
        return poolOid;
    }

    public void setPoolOid(Long poolOid) {
        this.poolOid = poolOid;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public AnswerType getAnswerType() {
        return answerType;
    }

    public void setAnswerType(AnswerType answerType) {
        this.answerType = answerType;
    }
/** To-one relationship, resolved on first access. */
    public Pool getPool() {
        // Reads the key once, so the check, the load and the stored key all use the same value
        // even if poolOid is changed meanwhile.
        Long __key = this.poolOid;
        // If poolOid is 5 and the resolved key is 5, the cached pool is returned; after
        // setPoolOid(7) the keys differ and the pool is loaded again. While poolOid is null the
        // resolved key also stays null, so every call loads again.
        if (pool__resolvedKey == null || !pool__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, which guards only the pair of writes, so pool and
            // its resolved key always change together.
            Pool poolNew = daoSession.getPoolDao().load(__key);
            synchronized (this) {
                pool = poolNew;
                pool__resolvedKey = __key;
            }
        }
        return pool;
    }

    public void setPool(Pool pool) {
        synchronized (this) {
            this.pool = pool;
            // Marks the key resolved, so the next getPool returns this object without loading.
            // When null is passed, both the key and the resolved key become null.
            poolOid = pool == null ? null : pool.getOid();
            pool__resolvedKey = poolOid;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built by a constructor and never
        // given a session is detached.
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

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the number formatting the same on every device; a null oid or
        // poolOid prints as "null". The text ends with Object's class name and hash code.
        return String.format(Locale.ENGLISH, "oid: %d, pos: %d, question: %s, answerType: %s, poolOid: %d || ", oid, pos, question, answerType, poolOid) + super.toString();
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;


    public Long getDictionaryOid() {
        return dictionaryOid;
    }

    public void setDictionaryOid(Long dictionaryOid) {
        this.dictionaryOid = dictionaryOid;
    }

    public boolean getOnlyDictionary() {
        return onlyDictionary;
    }

    public void setOnlyDictionary(boolean onlyDictionary) {
        this.onlyDictionary = onlyDictionary;
    }

    /** To-one relationship, resolved on first access. */
    public Dictionary getDictionary() {
        Long __key = this.dictionaryOid;
        // Same check as in getPool: a missing or changed dictionaryOid causes a new load through
        // the DictionaryDao.
        if (dictionary__resolvedKey == null || !dictionary__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Dictionary dictionaryNew = daoSession.getDictionaryDao().load(__key);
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
            // Takes the key from the dictionary's own oid and marks it resolved, so getDictionary
            // will not load it again.
            dictionaryOid = dictionary == null ? null : dictionary.getOid();
            dictionary__resolvedKey = dictionaryOid;
        }
    }

    public Long getLinkedQuestionOid() {
        return linkedQuestionOid;
    }

    public void setLinkedQuestionOid(Long linkedQuestionOid) {
        this.linkedQuestionOid = linkedQuestionOid;
    }

    public PoolQuestionConditionType getCondition() {
        return condition;
    }

    public void setCondition(PoolQuestionConditionType condition) {
        this.condition = condition;
    }

    public String getStringConditionValue() {
        return stringConditionValue;
    }

    public void setStringConditionValue(String stringConditionValue) {
        this.stringConditionValue = stringConditionValue;
    }

    public int getIntegerConditionValue() {
        return integerConditionValue;
    }

    public void setIntegerConditionValue(int integerConditionValue) {
        this.integerConditionValue = integerConditionValue;
    }

    public double getDoubleConditionValue() {
        return doubleConditionValue;
    }

    public void setDoubleConditionValue(double doubleConditionValue) {
        this.doubleConditionValue = doubleConditionValue;
    }

    public boolean getBooleanConditionValue() {
        return booleanConditionValue;
    }

    public void setBooleanConditionValue(boolean booleanConditionValue) {
        this.booleanConditionValue = booleanConditionValue;
    }

    /** To-one relationship, resolved on first access. */
    public PoolQuestion getLinkedQuestion() {
        // Resolves a question that points to another row of this same entity, loaded through
        // PoolQuestionDao, with the same key-change check as the other to-one getters.
        Long __key = this.linkedQuestionOid;
        if (linkedQuestion__resolvedKey == null || !linkedQuestion__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolQuestion linkedQuestionNew = daoSession.getPoolQuestionDao().load(__key);
            synchronized (this) {
                linkedQuestion = linkedQuestionNew;
                linkedQuestion__resolvedKey = __key;
            }
        }
        return linkedQuestion;
    }

    public void setLinkedQuestion(PoolQuestion linkedQuestion) {
        synchronized (this) {
            this.linkedQuestion = linkedQuestion;
            // If the given question has no oid yet, the key becomes null, and getLinkedQuestion
            // will then load with a null key.
            linkedQuestionOid = linkedQuestion == null ? null : linkedQuestion.getOid();
            linkedQuestion__resolvedKey = linkedQuestionOid;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PoolAnswerQuestion> getPoolAnswerQuestions() {
        // Null means not loaded; an empty list returned by the query is kept like any other result
        // and is not queried again.
        if (poolAnswerQuestions == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolAnswerQuestionDao targetDao = daoSession.getPoolAnswerQuestionDao();
            // Selects the rows linked to this entity's oid, so an entity not yet given an oid is
            // queried with null.
            List<PoolAnswerQuestion> poolAnswerQuestionsNew = targetDao._queryPoolQuestion_PoolAnswerQuestions(oid);
            synchronized (this) {
                // Another thread may have filled the list while this query ran; the list stored
                // first is kept and this result is dropped.
                if (poolAnswerQuestions == null) {
                    poolAnswerQuestions = poolAnswerQuestionsNew;
                }
            }
        }
        return poolAnswerQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPoolAnswerQuestions() {
        // The next getPoolAnswerQuestions runs the query again, so call this after changing the
        // answer rows to see them.
        poolAnswerQuestions = null;
    }

    public Date getDateConditionValue() {
        return dateConditionValue;
    }

    public void setDateConditionValue(Date dateConditionValue) {
        this.dateConditionValue = dateConditionValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity for delete, refresh and
        // update as well as for the relation getters.
        myDao = daoSession != null ? daoSession.getPoolQuestionDao() : null;
    }
}
