package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DetailPicture".
 */
public class DetailPicture {

    private Long oid;
    private Long detailOid;
    private String path;
    private String thumbPath;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DetailPictureDao myDao;

    private Detail detail;
    private transient Long detail__resolvedKey;

    public DetailPicture() {
    }

    public DetailPicture(Long oid, Long detailOid, String path, String thumbPath) {
        this.oid = oid;
        this.detailOid = detailOid;
        this.path = path;
        this.thumbPath = thumbPath;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDetailPictureDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getDetailOid() {
        return detailOid;
    }

    public void setDetailOid(Long detailOid) {
        this.detailOid = detailOid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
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

}
