package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class PromotionDetail {

    private Long Oid;
    private Long detailOid;
    private Long promotionOid;
    private double price;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PromotionDetailDao myDao;

    private Detail detail;
    /**
     * The resolved key is transient, so a deserialized copy has it null. Its next getDetail
     * reloads, which needs a session.
     */
    private transient Long detail__resolvedKey;

    private Promotion promotion;
    private transient Long promotion__resolvedKey;

    private List<DocDetail> docDetails;

    public PromotionDetail(Long oid, Long detailOid, Long promotionOid, double price) {
        Oid = oid;
        this.detailOid = detailOid;
        this.promotionOid = promotionOid;
        this.price = price;
    }

    public PromotionDetail() {
    }

    public Long getOid() {
        return Oid;
    }

    public void setOid(Long oid) {
        Oid = oid;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public Long getPromotionOid() {
        return promotionOid;
    }

    public void setPromotionOid(Long promotionOid) {
        this.promotionOid = promotionOid;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Detail getDetail() {
        // The Detail is reloaded whenever detailOid differs from the key it was last resolved for,
        // so a direct change to detailOid is picked up on the next call. The load runs outside the
        // lock, so concurrent callers may each load, and the last assignment wins.
        Long __key = this.detailOid;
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
            // The key and the resolved key are set together, so the next getDetail returns this
            // object without loading from the database.
            detailOid = detail == null ? null : detail.getOid();
            detail__resolvedKey = detailOid;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Promotion getPromotion() {
        // Same resolution rule as getDetail, keyed by promotionOid.
        Long __key = this.promotionOid;
        if (promotion__resolvedKey == null || !promotion__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PromotionDao targetDao = daoSession.getPromotionDao();
            Promotion promotionNew = targetDao.load(__key);
            synchronized (this) {
                promotion = promotionNew;
                promotion__resolvedKey = __key;
            }
        }
        return promotion;
    }

    public void setPromotion(Promotion promotion) {
        synchronized (this) {
            this.promotion = promotion;
            promotionOid = promotion == null ? null : promotion.getOid();
            promotion__resolvedKey = promotionOid;
        }
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<DocDetail> getDocDetails() {
        // The list is loaded once and kept until resetDocDetails. If two threads load at the same
        // time, the recheck under the lock keeps whichever list was stored first. The query uses
        // this entity's own Oid.
        if (docDetails == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocDetailDao targetDao = daoSession.getDocDetailDao();
            List<DocDetail> docDetailsNew = targetDao._queryPromotionDetail_DocDetails(Oid);
            synchronized (this) {
                if(docDetails == null) {
                    docDetails = docDetailsNew;
                }
            }
        }
        return docDetails;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDocDetails() {
        docDetails = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. After that, the relation getters and delete, refresh
        // and update throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPromotionDetailDao() : null;
    }
}
