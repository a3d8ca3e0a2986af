package pl.bridavik.zamawiaj24.greendao.model;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType;

/**
 * Sales plan for a date range. Its categories hold the required values; the type says whether
 * they are measured by net value, gross value or quantity.
 */
public class SalesPlan {

    private String guid;
    private String name;
    private Date dateFrom;
    private Date dateTo;
    private SalesPlanCategoryType type;
    private double totalRequiredValue;
    private String createdBy;
    private Date createdTime;
    private String lastEditedBy;
    private Date lastEditTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SalesPlanDao myDao;

    private List<SalesPlanCategory> categories;

    private List<Contractor> contractors;

    public SalesPlan() {
    }

    public SalesPlan(String guid, String name, Date dateFrom, Date dateTo, SalesPlanCategoryType type, double totalRequiredValue, String createdBy, Date createdTime, String lastEditedBy, Date lastEditTime) {
        this.guid = guid;
        this.name = name;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.type = type;
        this.totalRequiredValue = totalRequiredValue;
        this.createdBy = createdBy;
        this.createdTime = createdTime;
        this.lastEditedBy = lastEditedBy;
        this.lastEditTime = lastEditTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSalesPlanDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public SalesPlanCategoryType getType() {
        return type;
    }

    public void setType(SalesPlanCategoryType type) {
        this.type = type;
    }

    public double getTotalRequiredValue() {
        return totalRequiredValue;
    }

    public void setTotalRequiredValue(double totalRequiredValue) {
        this.totalRequiredValue = totalRequiredValue;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public String getLastEditedBy() {
        return lastEditedBy;
    }

    public void setLastEditedBy(String lastEditedBy) {
        this.lastEditedBy = lastEditedBy;
    }

    public Date getLastEditTime() {
        return lastEditTime;
    }

    public void setLastEditTime(Date lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<SalesPlanCategory> getCategories() {
        if (categories == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SalesPlanCategoryDao targetDao = daoSession.getSalesPlanCategoryDao();
            List<SalesPlanCategory> categoriesNew = targetDao._querySalesPlan_Categories(guid);
            synchronized (this) {
                if (categories == null) {
                    categories = categoriesNew;
                }
            }
        }
        return categories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCategories() {
        categories = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Contractor> getContractors() {
        if (contractors == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            List<Contractor> contractorsNew = targetDao._querySalesPlan_Contractors(guid);
            synchronized (this) {
                if (contractors == null) {
                    contractors = contractorsNew;
                }
            }
        }
        return contractors;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetContractors() {
        contractors = null;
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
