package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DefVisitTab".
 */
public class DefVisitTab {

    private Long oid;
    private int no;
    private String title;
    private Long defVisitOid;
    private String tabTag;
    /** Not-null value. */
    private boolean invisible = false;;
    private String steps;
    private Integer stepsTextColor;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DefVisitTabDao myDao;

    private DefVisit defVisit;
    /**
     * This holds the defVisitOid value that defVisit was last loaded for; getDefVisit reloads when
     * the two differ.
     */
    private transient Long defVisit__resolvedKey;

    public DefVisitTab() {
    }

    public DefVisitTab(Long oid, int no, String title, Long defVisitOid, String tabTag, boolean invisible, String steps, Integer stepsTextColor) {
        this.oid = oid;
        this.no = no;
        this.title = title;
        this.defVisitOid = defVisitOid;
        this.tabTag = tabTag;
        this.invisible = invisible;
        this.steps = steps;
        this.stepsTextColor = stepsTextColor;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    /**
     * Not-null value.
     */
    public int getNo() {
        return no;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setNo(int no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDefVisitOid() {
        return defVisitOid;
    }

    public void setDefVisitOid(Long defVisitOid) {
        this.defVisitOid = defVisitOid;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    /**
     * Not-null value.
     */
    public boolean getInvisible() {
        return invisible;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DefVisit getDefVisit() {
        Long __key = this.defVisitOid;
        // This reloads when nothing has been resolved yet or the foreign key has changed. A null
        // defVisitOid keeps the resolved key null, so each call goes through this branch again and
        // needs a session.
        if (defVisit__resolvedKey == null || !defVisit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefVisitDao targetDao = daoSession.getDefVisitDao();
            DefVisit defVisitNew = targetDao.load(__key);
            // The load runs outside the lock, and only the pair of assignments is synchronized so
            // the relation and its key change together.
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
            // Setting the relation also sets the foreign key and marks it resolved, so getDefVisit
            // does not reload; null clears both.
            defVisitOid = defVisit == null ? null : defVisit.getOid();
            defVisit__resolvedKey = defVisitOid;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Only an entity given a session through __setDaoSession can delete, refresh or update
        // itself.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public Integer getStepsTextColor() {
        return stepsTextColor;
    }

    public void setStepsTextColor(Integer stepsTextColor) {
        this.stepsTextColor = stepsTextColor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, and delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getDefVisitTabDao() : null;
    }

}
