package pl.bridavik.zamawiaj24.greendao.model;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "Vehicle".
 */
public class Vehicle {

    private Long oid;
    private String model;
    private String regNo;
    private Long typeOid;
    private boolean updated;
    private Integer odometerValue;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VehicleDao myDao;

    private VehicleType type;
    private transient Long type__resolvedKey;

    public Vehicle() {
    }

    public Vehicle(Long oid, String model, String regNo, Long typeOid, boolean updated, Integer odometerValue) {
        this.oid = oid;
        this.model = model;
        this.regNo = regNo;
        this.typeOid = typeOid;
        this.updated = updated;
        this.odometerValue = odometerValue;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVehicleDao() : null;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public Long getTypeOid() {
        return typeOid;
    }

    public void setTypeOid(Long typeOid) {
        this.typeOid = typeOid;
    }

    public boolean getUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public Integer getOdometerValue() {
        return odometerValue;
    }

    public void setOdometerValue(Integer odometerValue) {
        this.odometerValue = odometerValue;
    }

    /** To-one relationship, resolved on first access. */
    public VehicleType getType() {
        Long __key = this.typeOid;
        if (type__resolvedKey == null || !type__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VehicleTypeDao targetDao = daoSession.getVehicleTypeDao();
            VehicleType typeNew = targetDao.load(__key);
            synchronized (this) {
                type = typeNew;
                type__resolvedKey = __key;
            }
        }
        return type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setType(VehicleType type) {
        synchronized (this) {
            this.type = type;
            typeOid = type == null ? null : type.getOid();
            type__resolvedKey = typeOid;
        }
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

}
