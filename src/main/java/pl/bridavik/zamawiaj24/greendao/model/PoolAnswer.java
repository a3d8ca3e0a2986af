/*
 * Holds one stored answer record keyed by its guid, with foreign-key fields for pool, user,
 * contractor, visit and device, plus the answer and send times and a doSend flag. Each to-one
 * getter loads its target through the attached DaoSession on first use. It caches that result
 * together with the key it was loaded for, and loads again when the key field no longer matches.
 * The related-object setters write the object, its key field and the resolved key together under
 * the entity lock. The list of question answers is queried by guid once and kept until reset.
 * Relation loading and delete/refresh/update throw DaoException until __setDaoSession has supplied
 * a session, which PoolAnswerDao.attachEntity does.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PoolAnswer".
 */
public class PoolAnswer {

    /**
     * Foreign key to Pool, stored in the column "Pool"; getPool compares it with pool__resolvedKey
     * to decide whether to load again.
     */
    private Long poolOid;
    /** Not-null value. */
    private String guid;
    private Long userOid;
    private String contractorGuid;
    private Long visitId;
    private Date answerTime;
    /**
     * Stored as a NOT NULL 0/1 column, so unlike the other fields it can never be null.
     */
    private boolean doSend = false;
    private Long deviceOid;
    private Date sendTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PoolAnswerDao myDao;

    private Pool pool;
    /**
     * The poolOid value that pool was loaded or set for. While it is null, every getPool call goes
     * through the load again, including when poolOid itself is null.
     */
    private transient Long pool__resolvedKey;

    private Contractor contractor;
    private transient String contractor__resolvedKey;

    private Visit visit;
    private transient Long visit__resolvedKey;

    private Device device;
    private transient Long device__resolvedKey;

    /**
     * Null means not queried yet, or cleared by resetPoolAnswerQuestions.
     */
    private List<PoolAnswerQuestion> poolAnswerQuestions;

    public PoolAnswer() {
    }

    /**
     * The parameter order follows the table's column order, which is not the field order.
     * readEntity passes cursor columns 0 to 8 in exactly this sequence.
     */
    public PoolAnswer(Long poolOid, String guid, Long userOid, String contractorGuid, Long visitId, Long deviceOid, Date answerTime, Date sendTime, boolean doSend) {
        this.poolOid = poolOid;
        this.guid = guid;
        this.userOid = userOid;
        this.contractorGuid = contractorGuid;
        this.visitId = visitId;
        this.deviceOid = deviceOid;
        this.answerTime = answerTime;
        this.sendTime = sendTime;
        this.doSend = doSend;
    }

    public Long getPoolOid() {
        return poolOid;
    }

    public void setPoolOid(Long poolOid) {
        this.poolOid = poolOid;
    }

    /** Not-null value. */
    public String getGuid() {
        return guid;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getUserOid() {
        return userOid;
    }

    public void setUserOid(Long userOid) {
        this.userOid = userOid;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public Date getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(Date answerTime) {
        this.answerTime = answerTime;
    }

    /** To-one relationship, resolved on first access. */
    public Pool getPool() {
        Long __key = this.poolOid;
        // Example: pool was resolved for poolOid 5 and then setPoolOid(7) was called. The cached
        // key 5 does not equal 7, so the Pool with key 7 is loaded.
        if (pool__resolvedKey == null || !pool__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolDao targetDao = daoSession.getPoolDao();
            // The load runs outside the lock. Only the pair of assignments is synchronized, so
            // pool and pool__resolvedKey always change together.
            Pool poolNew = targetDao.load(__key);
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
            // Keeps the key column in step with the object, so saving after setPool(null) stores a
            // NULL Pool column.
            poolOid = pool == null ? null : pool.getOid();
            pool__resolvedKey = poolOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contractor getContractor() {
        String __key = this.contractorGuid;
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
            // contractorGuid follows the contractor's guid, so the stored Contractor column
            // matches the object that was set.
            contractorGuid = contractor == null ? null : contractor.getGuid();
            contractor__resolvedKey = contractorGuid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Visit getVisit() {
        Long __key = this.visitId;
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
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

    public void setVisit(Visit visit) {
        synchronized (this) {
            this.visit = visit;
            // Visit is keyed by getId, which the deep join in PoolAnswerDao matches against
            // Visit's "_id" column.
            visitId = visit == null ? null : visit.getId();
            visit__resolvedKey = visitId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<PoolAnswerQuestion> getPoolAnswerQuestions() {
        if (poolAnswerQuestions == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolAnswerQuestionDao targetDao = daoSession.getPoolAnswerQuestionDao();
            // Question answers are looked up by this answer's guid, so guid must be set before
            // this is called.
            List<PoolAnswerQuestion> poolAnswerQuestionsNew = targetDao._queryPoolAnswer_PoolAnswerQuestions(guid);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list in the meantime,
                // that list is kept so all callers share one instance.
                if(poolAnswerQuestions == null) {
                    poolAnswerQuestions = poolAnswerQuestionsNew;
                }
            }
        }
        return poolAnswerQuestions;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPoolAnswerQuestions() {
        // The next getPoolAnswerQuestions call queries the database again.
        poolAnswerQuestions = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // myDao is only non-null after __setDaoSession was given a session.
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long getVisitId() {
        return visitId;
    }

    public void setVisitId(Long visitId) {
        this.visitId = visitId;
    }

    @Override
    public String toString() {
        // Formatter prints null Longs and dates as "null". Object.toString is appended, which adds
        // the class name and identity hash.
        String s = String.format(Locale.ENGLISH, "guid: %s, pool: %d, userOid: %d, dateTime: %s || ", guid, poolOid, userOid, answerTime);
        return s + super.toString();
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public boolean getDoSend() {
        return doSend;
    }

    public void setDoSend(boolean doSend) {
        this.doSend = doSend;
    }

    public Long getDeviceOid() {
        return deviceOid;
    }

    public void setDeviceOid(Long deviceOid) {
        this.deviceOid = deviceOid;
    }

    /** To-one relationship, resolved on first access. */
    public Device getDevice() {
        Long __key = this.deviceOid;
        if (device__resolvedKey == null || !device__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DeviceDao targetDao = daoSession.getDeviceDao();
            Device deviceNew = targetDao.load(__key);
            synchronized (this) {
                device = deviceNew;
            	device__resolvedKey = __key;
            }
        }
        return device;
    }

    public void setDevice(Device device) {
        synchronized (this) {
            this.device = device;
            deviceOid = device == null ? null : device.getOid();
            device__resolvedKey = deviceOid;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao is cleared along with the session.
        myDao = daoSession != null ? daoSession.getPoolAnswerDao() : null;
    }

}
