/*
 * Holds one price row for a detail within a price list, with a required quantity and a discount
 * percent. The related Detail and PriceList load lazily through the DaoSession set by
 * __setDaoSession. Each to-one getter caches the loaded object with the foreign key it was loaded
 * for and reloads when the key changes, while the setters update object, key and cache together.
 * delete, refresh and update forward to the session's PriceDetailDao and throw DaoException until
 * a non-null session is set.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

public class PriceDetail {

    private Long oid;
    private double price;
    private Long priceListOid;
    private Long detailOid;
    private int requiredQuantity;
    private double discountPercent;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceDetailDao myDao;

    /**
     * Cached related Detail, valid only while detail__resolvedKey equals detailOid.
     */
    private Detail detail;
    private transient Long detail__resolvedKey;

    private PriceList priceList;
    private transient Long priceList__resolvedKey;

    public PriceDetail() {
    }

    public PriceDetail(Long oid, double price, Long priceListOid, Long detailOid, int requiredQuantity, double discountPercent) {
        this.oid = oid;
        this.price = price;
        this.priceListOid = priceListOid;
        this.detailOid = detailOid;
        this.requiredQuantity = requiredQuantity;
        this.discountPercent = discountPercent;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    /**
     * Boxes the stored primitive price into a Double.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Long getPriceListOid() {
        return priceListOid;
    }

    public void setPriceListOid(Long priceListOid) {
        this.priceListOid = priceListOid;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    /** To-one relationship, resolved on first access. */
    public PriceList getPriceList() {
        Long __key = this.priceListOid;
        // Reloads when the cache is unset or was filled for a different priceListOid; with a null
        // priceListOid the resolved key stays null, so every call queries the DAO again.
        if (priceList__resolvedKey == null || !priceList__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceListDao targetDao = daoSession.getPriceListDao();
            PriceList priceListNew = targetDao.load(__key);
            // Object and key are set together under the entity lock so other threads see a
            // matching pair.
            synchronized (this) {
                priceList = priceListNew;
            	priceList__resolvedKey = __key;
            }
        }
        return priceList;
    }

    public void setPriceList(PriceList priceList) {
        synchronized (this) {
            this.priceList = priceList;
            // Keeps key and cache in step: a null priceList clears priceListOid, and setting the
            // resolved key lets the next getPriceList return this object without a query.
            priceListOid = priceList == null ? null : priceList.getOid();
            priceList__resolvedKey = priceListOid;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns defaultValue when detailUnit is null, when its unit is null, or when the unit has no
     * symbol; otherwise returns the unit's symbol.
     */
    public static String getSymbol(DetailUnit detailUnit, String defaultValue) {
        Unit  u  = detailUnit != null  ? detailUnit.getUnit() : null;
        if (u == null) {
            return defaultValue;
        }
        String symbol = u.getSymbol();
        return symbol != null ? symbol : defaultValue;
    }

    public Detail getDetail() {
        Long __key = this.detailOid;
        // Same caching rule as getPriceList, keyed on detailOid.
        if (detail__resolvedKey == null || !detail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DetailDao targetDao = daoSession.getDetailDao();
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
            // Updates the foreign key and resolved key with the object, as setPriceList does.
            detailOid = detail == null ? null : detail.getOid();
            detail__resolvedKey = detailOid;
        }
    }

    public int getRequiredQuantity() {
        return requiredQuantity;
    }

    public void setRequiredQuantity(int requiredQuantity) {
        this.requiredQuantity = requiredQuantity;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: delete, refresh, update and any relation getter that
        // needs to load then throw DaoException.
        myDao = daoSession != null ? daoSession.getPriceDetailDao() : null;
    }

}
