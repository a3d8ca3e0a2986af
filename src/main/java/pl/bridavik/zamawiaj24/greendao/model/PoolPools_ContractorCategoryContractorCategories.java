/*
 * Holds one row of the join table that pairs a pool Oid with a contractor category Oid, the link
 * that PoolDao._queryContractorCategory_Pools joins through. Each side keeps a raw key field plus
 * a lazily loaded object, cached together with the key it was loaded for, and the object setters
 * keep key and object in step. The relation getters need a non-null session from __setDaoSession,
 * and delete, refresh and update need the DAO derived from it; otherwise they throw DaoException.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Join entity linking a pool with a contractor category.
 */
public class PoolPools_ContractorCategoryContractorCategories {

    /**
     * Primary key of the join row.
     */
    private Long oid;
    private Long contractorCategoryOid;
    private Long poolOid;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PoolPools_ContractorCategoryContractorCategoriesDao myDao;

    private ContractorCategory contractorCategory;
    /**
     * Key for which contractorCategory was last loaded or set; a differing contractorCategoryOid
     * forces a reload.
     */
    private transient Long contractorCategory__resolvedKey;

    private Pool pool;
    private transient Long pool__resolvedKey;


    public PoolPools_ContractorCategoryContractorCategories() {
    }

    public PoolPools_ContractorCategoryContractorCategories(Long oid, Long contractorCategoryOid, Long poolOid) {
        this.oid = oid;
        this.contractorCategoryOid = contractorCategoryOid;
        this.poolOid = poolOid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, detaching the entity.
        myDao = daoSession != null ? daoSession.getPoolPools_ContractorCategoryContractorCategoriesDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getContractorCategoryOid() {
        return contractorCategoryOid;
    }

    public void setContractorCategoryOid(Long contractorCategoryOid) {
        this.contractorCategoryOid = contractorCategoryOid;
    }

    public Long getPoolOid() {
        return poolOid;
    }

    public void setPoolOid(Long poolOid) {
        this.poolOid = poolOid;
    }

    /** To-one relationship, resolved on first access. */
    public ContractorCategory getContractorCategory() {
        Long __key = this.contractorCategoryOid;
        // Reloads only when the key has changed since the last resolve, e.g. cached for 5 and then
        // contractorCategoryOid set to 7.
        if (contractorCategory__resolvedKey == null || !contractorCategory__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorCategoryDao targetDao = daoSession.getContractorCategoryDao();
            ContractorCategory contractorCategoryNew = targetDao.load(__key);
            // The object and its resolved key are published together so other threads see a
            // matching pair.
            synchronized (this) {
                contractorCategory = contractorCategoryNew;
            	contractorCategory__resolvedKey = __key;
            }
        }
        return contractorCategory;
    }

    public void setContractorCategory(ContractorCategory contractorCategory) {
        synchronized (this) {
            this.contractorCategory = contractorCategory;
            // Setting the object also sets the raw key, so the next getter call finds them
            // matching and does not reload.
            contractorCategoryOid = contractorCategory == null ? null : contractorCategory.getOid();
            contractorCategory__resolvedKey = contractorCategoryOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Pool getPool() {
        Long __key = this.poolOid;
        // Same cache check as getContractorCategory, keyed on poolOid.
        if (pool__resolvedKey == null || !pool__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PoolDao targetDao = daoSession.getPoolDao();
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
            // Keeps poolOid and the cached Pool consistent so getPool returns this instance
            // without a load.
            poolOid = pool == null ? null : pool.getOid();
            pool__resolvedKey = poolOid;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity that was never attached cannot
        // delete itself.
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
