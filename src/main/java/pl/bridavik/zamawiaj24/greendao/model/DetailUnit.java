/*
 * Holds one row of the DetailUnit table, linking a Detail and a Unit through the keys detailOid
 * and unitOid, along with a quantity, a trade-unit flag and an EAN string. DetailUnitDao fills
 * these fields and, on attach, calls __setDaoSession; until then the relation getters and delete,
 * refresh and update throw DaoException. Each to-one getter loads its target once through the
 * session and then reuses it while the stored key still equals the key it was loaded with.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DetailUnit".
 */
public class DetailUnit {

    private Long id;
    private Long detailOid;
    private Long unitOid;
    private Double quantity;
    /** Not-null value. */
    private boolean additionalTradeUnit;
    private String ean;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DetailUnitDao myDao;

    private Detail detail;
    /**
     * Key the cached detail was resolved for. Null means nothing is cached, so a null detailOid is
     * looked up again on every call.
     */
    private transient Long detail__resolvedKey;

    private Unit unit;
    private transient Long unit__resolvedKey;

    public DetailUnit() {
    }

    public DetailUnit(Long id, Long detailOid, Long unitOid, Double quantity, boolean additionalTradeUnit, String ean) {
        this.id = id;
        this.detailOid = detailOid;
        this.unitOid = unitOid;
        this.quantity = quantity;
        this.additionalTradeUnit = additionalTradeUnit;
        this.ean = ean;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update throw again after
        // detaching.
        myDao = daoSession != null ? daoSession.getDetailUnitDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public Long getUnitOid() {
        return unitOid;
    }

    public void setUnitOid(Long unitOid) {
        this.unitOid = unitOid;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /** Not-null value. */
    public boolean getAdditionalTradeUnit() {
        return additionalTradeUnit;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setAdditionalTradeUnit(boolean additionalTradeUnit) {
        this.additionalTradeUnit = additionalTradeUnit;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    /** To-one relationship, resolved on first access. */
    public Detail getDetail() {
        Long __key = this.detailOid;
        // This is a cache hit only when a key was resolved and it equals the current detailOid.
        // For example, after setDetailOid(8) replaces a value resolved for 7, the next call loads
        // key 8.
        if (detail__resolvedKey == null || !detail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailDao targetDao = daoSession.getDetailDao();
            // The load runs outside the lock, so two threads may both load; the later one's
            // assignment is the one kept.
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
            // Takes the key from the given Detail's getOid, or null when detail is null, and marks
            // it resolved, so the next getDetail returns this object without a query.
            detailOid = detail == null ? null : detail.getOid();
            detail__resolvedKey = detailOid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Unit getUnit() {
        Long __key = this.unitOid;
        if (unit__resolvedKey == null || !unit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UnitDao targetDao = daoSession.getUnitDao();
            Unit unitNew = targetDao.load(__key);
            synchronized (this) {
                unit = unitNew;
            	unit__resolvedKey = __key;
            }
        }
        return unit;
    }

    public void setUnit(Unit unit) {
        synchronized (this) {
            this.unit = unit;
            // As in setDetail, the key comes from unit.getOid and is marked resolved, so getUnit
            // skips the query until unitOid changes.
            unitOid = unit == null ? null : unit.getOid();
            unit__resolvedKey = unitOid;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance built with new and never attached
        // by DetailUnitDao fails here.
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
