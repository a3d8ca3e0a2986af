package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DetailContractor".
 */
public class DetailContractor {

    private Long id;
    private Long detailOid;
    private String contractorGuid;
    private Double quantity;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DetailContractorDao myDao;

    private Detail detail;
    private transient Long detail__resolvedKey;

    public DetailContractor() {
    }

    public DetailContractor(Long id, Long detailOid, String contractorGuid, Double quantity) {
        this.id = id;
        this.detailOid = detailOid;
        this.contractorGuid = contractorGuid;
        this.quantity = quantity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDetailContractorDao() : null;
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

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    /** To-one relationship, resolved on first access. */
    public Detail getDetail() {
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
            detailOid = detail == null ? null : detail.getOid();
            detail__resolvedKey = detailOid;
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

    /** A new link of the detail to the contractor, attached to the session so that its relations resolve. */
    public static DetailContractor newInstance(DaoSession daoSession, Contractor contractor, Detail detail, double quantity) {
        DetailContractor detailContractor = new DetailContractor();
        detailContractor.__setDaoSession(daoSession);
        detailContractor.setDetail(detail);
        detailContractor.setContractorGuid(contractor.getGuid());
        detailContractor.setQuantity(quantity);
        return detailContractor;
    }

}
