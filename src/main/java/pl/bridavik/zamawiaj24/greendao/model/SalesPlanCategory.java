package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Category of a sales plan: the products it counts and the value they must reach.
 */
public class SalesPlanCategory {

    private String guid;
    private String salesPlanGUID;
    private String name;
    private double requiredValue;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SalesPlanCategoryDao myDao;

    private SalesPlan salesPlan;
    private transient String salesPlan__resolvedKey;

    private List<Detail> details;

    public SalesPlanCategory() {
    }

    public SalesPlanCategory(String guid, String salesPlanGUID, String name, double requiredValue) {
        this.guid = guid;
        this.salesPlanGUID = salesPlanGUID;
        this.name = name;
        this.requiredValue = requiredValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSalesPlanCategoryDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getSalesPlanGUID() {
        return salesPlanGUID;
    }

    public void setSalesPlanGUID(String salesPlanGUID) {
        this.salesPlanGUID = salesPlanGUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRequiredValue() {
        return requiredValue;
    }

    public void setRequiredValue(double requiredValue) {
        this.requiredValue = requiredValue;
    }

    /** To-one relationship, resolved on first access. */
    public SalesPlan getSalesPlan() {
        String __key = this.salesPlanGUID;
        if (salesPlan__resolvedKey == null || salesPlan__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SalesPlanDao targetDao = daoSession.getSalesPlanDao();
            SalesPlan salesPlanNew = targetDao.load(__key);
            synchronized (this) {
                salesPlan = salesPlanNew;
                salesPlan__resolvedKey = __key;
            }
        }
        return salesPlan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setSalesPlan(SalesPlan salesPlan) {
        synchronized (this) {
            this.salesPlan = salesPlan;
            salesPlanGUID = salesPlan == null ? null : salesPlan.getGuid();
            salesPlan__resolvedKey = salesPlanGUID;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Detail> getDetails() {
        if (details == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailDao targetDao = daoSession.getDetailDao();
            List<Detail> detailsNew = targetDao._querySalesPlanCategory_Details(guid);
            synchronized (this) {
                if (details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetails() {
        details = null;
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
