package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;

/**
 * Price list: whether its prices are net or gross, and their currency.
 */
public class PriceList {

    private Long oid;
    private int no;
    private String name;
    private PriceType priceType;
    private Long defCurrencyOid;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceListDao myDao;

    private DefCurrency defCurrency;
    private transient Long defCurrency__resolvedKey;

    public PriceList() {
    }

    public PriceList(Long oid, int no, String name, PriceType priceType, Long defCurrencyOid) {
        this.oid = oid;
        this.no = no;
        this.name = name;
        this.priceType = priceType;
        this.defCurrencyOid = defCurrencyOid;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceListDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PriceType getPriceType() {
        return priceType;
    }

    public void setPriceType(PriceType priceType) {
        this.priceType = priceType;
    }

    public Long getDefCurrencyOid() {
        return defCurrencyOid;
    }

    public void setDefCurrencyOid(Long defCurrencyOid) {
        this.defCurrencyOid = defCurrencyOid;
    }

    /** To-one relationship, resolved on first access. */
    public DefCurrency getDefCurrency() {
        Long __key = this.defCurrencyOid;
        if (defCurrency__resolvedKey == null || !defCurrency__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefCurrencyDao targetDao = daoSession.getDefCurrencyDao();
            DefCurrency defCurrencyNew = targetDao.load(__key);
            synchronized (this) {
                defCurrency = defCurrencyNew;
                defCurrency__resolvedKey = __key;
            }
        }
        return defCurrency;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDefCurrency(DefCurrency defCurrency) {
        synchronized (this) {
            this.defCurrency = defCurrency;
            defCurrencyOid = defCurrency == null ? null : defCurrency.getOid();
            defCurrency__resolvedKey = defCurrencyOid;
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
