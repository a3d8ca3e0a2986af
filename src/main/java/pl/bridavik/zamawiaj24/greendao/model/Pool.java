/*
 * Holds one Pool record, with its name, type, inactive flag, availability window, creation time
 * and validation flags. It links the record to questions, contractor categories, answers and
 * retail chains, plus a default visit and a linked question. Plain fields are read and written
 * directly, while each relation is loaded lazily through the DaoSession stored by __setDaoSession.
 * To-many lists stay cached after their first query until their reset method clears them, and
 * to-one objects are cached together with the key they were loaded for. Relation getters, delete,
 * refresh and update throw DaoException until a session is set.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;

public class Pool {

    private Long oid;
    private String name;
    private PoolType type;
    private boolean inactive;
    private boolean timeConstrained;
    private java.util.Date availableFrom;
    private java.util.Date availableTo;
    private java.util.Date createdTime;
    /**
     * Filled lazily by getPoolQuestions; null means not loaded yet, not empty. The other list
     * fields follow the same rule with their own getters.
     */
    private List<PoolQuestion> poolQuestions;
    private boolean forceAnswer;
    private List<ContractorCategory> contractorCategories;
    private List<PoolAnswer> poolAnswers;
    /**
     * Foreign key that getDefVisit loads by.
     */
    private Long defVisitOid;
    /**
     * Key for which defVisit was last resolved. Being transient, it is null after deserialisation,
     * so the next getDefVisit call reloads.
     */
    private transient Long defVisit__resolvedKey;
    /**
     * This initializer only matters for the no-argument constructor, since the full constructor
     * assigns the field; the same holds for validateCarOdometer.
     */
    private boolean validateAnswer = false;
    private PoolQuestionConditionType conditionType;
    private Long linkedPoolQuestionOid;
    private transient Long linkedPoolQuestion__resolvedKey;
    private boolean validateCarOdometer = false;
    private List<RetailChain> retailChains;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PoolDao myDao;

    /**
     * Cached to-one targets, valid only while their __resolvedKey fields equal the current foreign
     * keys.
     */
    private DefVisit defVisit;
    private PoolQuestion linkedPoolQuestion;

    public Pool() {
    }

    /**
     * Sets columns and foreign keys only; the four lists and the two to-one objects stay unloaded
     * until first access. linkedPoolQuestionOid comes before conditionType here, unlike the field
     * order, so callers must match this argument order.
     */
    public Pool(Long oid, String name, PoolType type, boolean inactive, boolean timeConstrained, java.util.Date availableFrom, java.util.Date availableTo, java.util.Date createdTime, boolean forceAnswer, Long defVisitOid, boolean validateAnswer, Long linkedPoolQuestionOid, PoolQuestionConditionType conditionType, boolean validateCarOdometer) {
        this.oid = oid;
        this.name = name;
        this.type = type;
        this.inactive = inactive;
        this.timeConstrained = timeConstrained;
        this.availableFrom = availableFrom;
        this.availableTo = availableTo;
        this.createdTime = createdTime;
        this.forceAnswer = forceAnswer;
        this.defVisitOid = defVisitOid;
        this.validateAnswer = validateAnswer;
        this.linkedPoolQuestionOid = linkedPoolQuestionOid;
        this.conditionType = conditionType;
        this.validateCarOdometer = validateCarOdometer;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PoolType getType() {
        return type;
    }

    public void setType(PoolType type) {
        this.type = type;
    }

    public boolean getInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public java.util.Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(java.util.Date createdTime) {
        this.createdTime = createdTime;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PoolQuestion> getPoolQuestions() {
        // The query runs outside the lock. If two threads race, both may query, but only the first
        // result is stored and both return the stored list.
        if (poolQuestions == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolQuestionDao targetDao = daoSession.getPoolQuestionDao();
            // This pool's oid is the foreign-key value the question DAO filters on.
            List<PoolQuestion> poolQuestionsNew = targetDao._queryPool_PoolQuestions(oid);
            synchronized (this) {
                if(poolQuestions == null) {
                    poolQuestions = poolQuestionsNew;
                }
            }
        }
        return poolQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPoolQuestions() {
        // Synchronized like the locked assignment in getPoolQuestions, so a reset cannot
        // interleave with it.
        poolQuestions = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so a pool whose session was never set fails here.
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

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both the session and myDao are cleared, and later
        // relation loads and delete, refresh and update throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPoolDao() : null;
    }

    // KEEP METHODS - put your custom methods here
    @Override
    public String toString() {

        // Locale.ENGLISH keeps the output independent of the device locale, and a null oid prints
        // as null. Object.toString, the class name and hash, is appended after the " || "
        // separator.
        return String.format(Locale.ENGLISH, "name: %s, oid: %d, inputType: %s, " +
                        "inactive: %s, date: %s || ", name, oid, type, inactive, createdTime)
                + super.toString();
    }
    // KEEP METHODS END

    public boolean getForceAnswer() {
        return forceAnswer;
    }

    public void setForceAnswer(boolean forceAnswer) {
        this.forceAnswer = forceAnswer;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ContractorCategory> getContractorCategories() {
        if (contractorCategories == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorCategoryDao targetDao = daoSession.getContractorCategoryDao();
            // Same lazy pattern as getPoolQuestions, querying contractor categories by this pool's
            // oid.
            List<ContractorCategory> contractorCategoriesNew = targetDao._queryPool_ContractorCategories(oid);
            synchronized (this) {
                if(contractorCategories == null) {
                    contractorCategories = contractorCategoriesNew;
                }
            }
        }
        return contractorCategories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContractorCategories() {
        // The next getContractorCategories call queries again.
        contractorCategories = null;
    }

    public boolean isTimeConstrained() {
        return timeConstrained;
    }

    public void setTimeConstrained(boolean timeConstrained) {
        this.timeConstrained = timeConstrained;
    }

    public java.util.Date getAvailableFrom() {
        return availableFrom;
    }

    public void setAvailableFrom(java.util.Date availableFrom) {
        this.availableFrom = availableFrom;
    }

    public java.util.Date getAvailableTo() {
        return availableTo;
    }

    public void setAvailableTo(java.util.Date availableTo) {
        this.availableTo = availableTo;
    }

    public boolean getTimeConstrained() {
        return timeConstrained;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PoolAnswer> getPoolAnswers() {
        if (poolAnswers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolAnswerDao targetDao = daoSession.getPoolAnswerDao();
            // Same lazy pattern, querying answers by this pool's oid.
            List<PoolAnswer> poolAnswersNew = targetDao._queryPool_PoolAnswers(oid);
            synchronized (this) {
                if(poolAnswers == null) {
                    poolAnswers = poolAnswersNew;
                }
            }
        }
        return poolAnswers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPoolAnswers() {
        // The next getPoolAnswers call queries again.
        poolAnswers = null;
    }

    public Long getDefVisitOid() {
        return defVisitOid;
    }

    public void setDefVisitOid(Long defVisitOid) {
        this.defVisitOid = defVisitOid;
    }

    /** To-one relationship, resolved on first access. */
    public DefVisit getDefVisit() {
        Long __key = this.defVisitOid;
        // Reloads when nothing has been resolved yet or defVisitOid has changed since, e.g.
        // resolved for 5 and now set to 7 loads key 7. A null defVisitOid never counts as
        // resolved, so each call then goes to the DAO again.
        if (defVisit__resolvedKey == null || !defVisit__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefVisitDao targetDao = daoSession.getDefVisitDao();
            // The load runs outside the lock; the result and the key it belongs to are then stored
            // together inside it.
            DefVisit defVisitNew = targetDao.load(__key);
            synchronized (this) {
                defVisit = defVisitNew;
            	defVisit__resolvedKey = __key;
            }
        }
        return defVisit;
    }

    public void setDefVisit(DefVisit defVisit) {
        synchronized (this) {
            this.defVisit = defVisit;
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getDefVisit returns this object without loading; passing null clears the key.
            defVisitOid = defVisit == null ? null : defVisit.getOid();
            defVisit__resolvedKey = defVisitOid;
        }
    }

    public boolean getValidateAnswer() {
        return validateAnswer;
    }

    public void setValidateAnswer(boolean validateAnswer) {
        this.validateAnswer = validateAnswer;
    }

    public PoolQuestionConditionType getConditionType() {
        return conditionType;
    }

    public void setConditionType(PoolQuestionConditionType conditionType) {
        this.conditionType = conditionType;
    }

    public Long getLinkedPoolQuestionOid() {
        return linkedPoolQuestionOid;
    }

    public void setLinkedPoolQuestionOid(Long linkedPoolQuestionOid) {
        this.linkedPoolQuestionOid = linkedPoolQuestionOid;
    }

    /** To-one relationship, resolved on first access. */
    public PoolQuestion getLinkedPoolQuestion() {
        Long __key = this.linkedPoolQuestionOid;
        // Same key-checked reload as getDefVisit, keyed on linkedPoolQuestionOid and using the
        // question DAO that also serves getPoolQuestions.
        if (linkedPoolQuestion__resolvedKey == null || !linkedPoolQuestion__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolQuestionDao targetDao = daoSession.getPoolQuestionDao();
            PoolQuestion linkedPoolQuestionNew = targetDao.load(__key);
            synchronized (this) {
                linkedPoolQuestion = linkedPoolQuestionNew;
            	linkedPoolQuestion__resolvedKey = __key;
            }
        }
        return linkedPoolQuestion;
    }

    public void setLinkedPoolQuestion(PoolQuestion linkedPoolQuestion) {
        synchronized (this) {
            this.linkedPoolQuestion = linkedPoolQuestion;
            // Same syncing as setDefVisit: the key is taken from the question's oid and marked
            // resolved.
            linkedPoolQuestionOid = linkedPoolQuestion == null ? null : linkedPoolQuestion.getOid();
            linkedPoolQuestion__resolvedKey = linkedPoolQuestionOid;
        }
    }

    public boolean getValidateCarOdometer() {
        return validateCarOdometer;
    }

    public void setValidateCarOdometer(boolean validateCarOdometer) {
        this.validateCarOdometer = validateCarOdometer;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<RetailChain> getRetailChains() {
        if (retailChains == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RetailChainDao targetDao = daoSession.getRetailChainDao();
            // Same lazy, resettable pattern as the other to-many getters, filtered by this pool's
            // oid.
            List<RetailChain> retailChainsNew = targetDao._queryPool_RetailChains(oid);
            synchronized (this) {
                if(retailChains == null) {
                    retailChains = retailChainsNew;
                }
            }
        }
        return retailChains;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetRetailChains() {
        // The next getRetailChains call queries again.
        retailChains = null;
    }

}
