package pl.bridavik.zamawiaj24.greendao.model;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.utils.Common;

/**
 * One question's answer within a PoolAnswer. Only the value field matching the question's answer
 * type is normally set; the others stay null.
 */
public class PoolAnswerQuestion {

    private String poolAnswerGuid;
    private Long questionOid;
    private String guid;
    private String stringValue;
    private Integer intValue;
    private Double doubleValue;
    private Boolean boolValue;
    private Date dateValue;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PoolAnswerQuestionDao myDao;

    private PoolAnswer poolAnswer;
    private transient String poolAnswer__resolvedKey;

    private PoolQuestion question;
    private transient Long question__resolvedKey;

    public PoolAnswerQuestion() {
    }

    public PoolAnswerQuestion(String poolAnswerGuid, Long questionOid, String guid, String stringValue, Integer intValue, Double doubleValue, Boolean boolValue, Date dateValue) {
        this.poolAnswerGuid = poolAnswerGuid;
        this.questionOid = questionOid;
        this.guid = guid;
        this.stringValue = stringValue;
        this.intValue = intValue;
        this.doubleValue = doubleValue;
        this.boolValue = boolValue;
        this.dateValue = dateValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPoolAnswerQuestionDao() : null;
    }

    public String getPoolAnswerGuid() {
        return poolAnswerGuid;
    }

    public void setPoolAnswerGuid(String poolAnswerGuid) {
        this.poolAnswerGuid = poolAnswerGuid;
    }

    public Long getQuestionOid() {
        return questionOid;
    }

    public void setQuestionOid(Long questionOid) {
        this.questionOid = questionOid;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setIntValue(Integer intValue) {
        this.intValue = intValue;
    }

    public Double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public Boolean getBoolValue() {
        return boolValue;
    }

    public void setBoolValue(Boolean boolValue) {
        this.boolValue = boolValue;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    /**
     * New answer to the given question with a fresh random guid. The answer is attached to the
     * session, so its relations resolve before it is first stored.
     */
    public static PoolAnswerQuestion newInstance(DaoSession daoSession, PoolQuestion question) {
        PoolAnswerQuestion entity = new PoolAnswerQuestion();
        entity.__setDaoSession(daoSession);
        entity.setGuid(Common.randGuidStr());
        entity.setQuestion(question);
        return entity;
    }

    /** To-one relationship, resolved on first access. */
    public PoolAnswer getPoolAnswer() {
        String __key = this.poolAnswerGuid;
        if (poolAnswer__resolvedKey == null || poolAnswer__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolAnswerDao targetDao = daoSession.getPoolAnswerDao();
            PoolAnswer poolAnswerNew = targetDao.load(__key);
            synchronized (this) {
                poolAnswer = poolAnswerNew;
                poolAnswer__resolvedKey = __key;
            }
        }
        return poolAnswer;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPoolAnswer(PoolAnswer poolAnswer) {
        synchronized (this) {
            this.poolAnswer = poolAnswer;
            poolAnswerGuid = poolAnswer == null ? null : poolAnswer.getGuid();
            poolAnswer__resolvedKey = poolAnswerGuid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PoolQuestion getQuestion() {
        Long __key = this.questionOid;
        if (question__resolvedKey == null || !question__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolQuestionDao targetDao = daoSession.getPoolQuestionDao();
            PoolQuestion questionNew = targetDao.load(__key);
            synchronized (this) {
                question = questionNew;
                question__resolvedKey = __key;
            }
        }
        return question;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setQuestion(PoolQuestion question) {
        synchronized (this) {
            this.question = question;
            questionOid = question == null ? null : question.getOid();
            question__resolvedKey = questionOid;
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

}
