/*
 * Holds a trace's stored values and its links as a greenDAO active entity. Once __setDaoSession
 * attaches it, getParentTrace loads the parent by parentTraceGuid, getShops loads TraceContractor
 * rows by guid, and delete, refresh and update forward to TraceDao; each of these throws
 * DaoException while the entity is detached. Both relations are cached in fields guarded by
 * synchronized blocks on this object, and setParentTrace and resetShops adjust those caches. The
 * other fields are plain values, and the route, optimization and local calculation ones are set
 * only through setters.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;

/**
 * Entity mapped to table "Trace".
 */
public class Trace {

    /**
     * This is the key other traces hold in parentTraceGuid, and getShops also queries by it.
     */
    private String guid;
    private int no;
    private String name;
    private Long userOid;
    private boolean inactive;
    private boolean updated;
    private TraceType type;
    private java.util.Date dateOfWork;
    private String parentTraceGuid;
    private boolean autocreated;
    private Integer period;
    private DayOfWeek dayOfWeek;
    private java.util.Date dateLastDone;
    private Double routeStartLatitude;
    private Double routeStartLongitude;
    private Double routeEndLatitude;
    private Double routeEndLongitude;
    private String lockedPrefixEndGuid;
    private String optimizationStatus;
    private boolean optimized;
    private String localOptimizationKey;
    private Long localDistanceM;
    private Long localDurationS;
    private Long localCalculatedAt;
    private String localCalculationKey;
    private String localCalculationLegs;
    /**
     * Starts true, so a new trace reports that it needs calculation until something sets this to
     * false.
     */
    private boolean localNeedsCalculation = true;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TraceDao myDao;

    /**
     * Cached parent, valid only while parentTrace__resolvedKey matches parentTraceGuid.
     */
    private Trace parentTrace;
    /**
     * The key the cached parent was loaded for; null means nothing has been resolved yet.
     */
    private transient String parentTrace__resolvedKey;

    /**
     * Null until the first getShops call, and again after resetShops.
     */
    private List<TraceContractor> shops;

    public Trace() {
    }

    /**
     * The route coordinate, optimization and local calculation fields are not parameters here and
     * keep their defaults: null, false, and true for localNeedsCalculation.
     */
    public Trace(String guid, int no, String name, Long userOid, boolean inactive, boolean updated, TraceType type, java.util.Date dateOfWork, String parentTraceGuid, boolean autocreated, Integer period, DayOfWeek dayOfWeek, java.util.Date dateLastDone) {
        this.guid = guid;
        this.no = no;
        this.name = name;
        this.userOid = userOid;
        this.inactive = inactive;
        this.updated = updated;
        this.type = type;
        this.dateOfWork = dateOfWork;
        this.parentTraceGuid = parentTraceGuid;
        this.autocreated = autocreated;
        this.period = period;
        this.dayOfWeek = dayOfWeek;
        this.dateLastDone = dateLastDone;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update then throw.
        myDao = daoSession != null ? daoSession.getTraceDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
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

    public Long getUserOid() {
        return userOid;
    }

    public void setUserOid(Long userOid) {
        this.userOid = userOid;
    }

    public boolean getInactive() {
        return inactive;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
    }

    public boolean getUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public TraceType getType() {
        return type;
    }

    public void setType(TraceType type) {
        this.type = type;
    }

    public java.util.Date getDateOfWork() {
        return dateOfWork;
    }

    public void setDateOfWork(java.util.Date dateOfWork) {
        this.dateOfWork = dateOfWork;
    }

    public String getParentTraceGuid() {
        return parentTraceGuid;
    }

    public void setParentTraceGuid(String parentTraceGuid) {
        this.parentTraceGuid = parentTraceGuid;
    }

    public boolean getAutocreated() {
        return autocreated;
    }

    public void setAutocreated(boolean autocreated) {
        this.autocreated = autocreated;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public DayOfWeek getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(DayOfWeek dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public java.util.Date getDateLastDone() {
        return dateLastDone;
    }

    public void setDateLastDone(java.util.Date dateLastDone) {
        this.dateLastDone = dateLastDone;
    }

    public Double getRouteStartLatitude() {
        return routeStartLatitude;
    }

    public void setRouteStartLatitude(Double routeStartLatitude) {
        this.routeStartLatitude = routeStartLatitude;
    }

    public Double getRouteStartLongitude() {
        return routeStartLongitude;
    }

    public void setRouteStartLongitude(Double routeStartLongitude) {
        this.routeStartLongitude = routeStartLongitude;
    }

    public Double getRouteEndLatitude() {
        return routeEndLatitude;
    }

    public void setRouteEndLatitude(Double routeEndLatitude) {
        this.routeEndLatitude = routeEndLatitude;
    }

    public Double getRouteEndLongitude() {
        return routeEndLongitude;
    }

    public void setRouteEndLongitude(Double routeEndLongitude) {
        this.routeEndLongitude = routeEndLongitude;
    }

    public String getLockedPrefixEndGuid() {
        return lockedPrefixEndGuid;
    }

    public void setLockedPrefixEndGuid(String lockedPrefixEndGuid) {
        this.lockedPrefixEndGuid = lockedPrefixEndGuid;
    }

    public String getOptimizationStatus() {
        return optimizationStatus;
    }

    public void setOptimizationStatus(String optimizationStatus) {
        this.optimizationStatus = optimizationStatus;
    }

    public boolean getOptimized() {
        return optimized;
    }

    public void setOptimized(boolean optimized) {
        this.optimized = optimized;
    }

    public String getLocalOptimizationKey() {
        return localOptimizationKey;
    }

    public void setLocalOptimizationKey(String localOptimizationKey) {
        this.localOptimizationKey = localOptimizationKey;
    }

    public Long getLocalDistanceM() {
        return localDistanceM;
    }

    public void setLocalDistanceM(Long localDistanceM) {
        this.localDistanceM = localDistanceM;
    }

    public Long getLocalDurationS() {
        return localDurationS;
    }

    public void setLocalDurationS(Long localDurationS) {
        this.localDurationS = localDurationS;
    }

    public Long getLocalCalculatedAt() {
        return localCalculatedAt;
    }

    public void setLocalCalculatedAt(Long localCalculatedAt) {
        this.localCalculatedAt = localCalculatedAt;
    }

    public String getLocalCalculationKey() {
        return localCalculationKey;
    }

    public void setLocalCalculationKey(String localCalculationKey) {
        this.localCalculationKey = localCalculationKey;
    }

    public String getLocalCalculationLegs() {
        return localCalculationLegs;
    }

    public void setLocalCalculationLegs(String localCalculationLegs) {
        this.localCalculationLegs = localCalculationLegs;
    }

    public boolean getLocalNeedsCalculation() {
        return localNeedsCalculation;
    }

    public void setLocalNeedsCalculation(boolean localNeedsCalculation) {
        this.localNeedsCalculation = localNeedsCalculation;
    }

    /** To-one relationship, resolved on first access. */
    public Trace getParentTrace() {
        String __key = this.parentTraceGuid;
        // Reloads when nothing is cached or when the cached key is not the same String object as
        // parentTraceGuid, so changing parentTraceGuid through its setter forces a fresh load on
        // the next call.
        if (parentTrace__resolvedKey == null || parentTrace__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A detached trace cannot resolve its parent, even when parentTraceGuid is set.
                throw new DaoException("Entity is detached from DAO context");
            }
            TraceDao targetDao = daoSession.getTraceDao();
            // The load runs outside the lock; only storing the result and its key is synchronized.
            Trace parentTraceNew = targetDao.load(__key);
            synchronized (this) {
                parentTrace = parentTraceNew;
                parentTrace__resolvedKey = __key;
            }
        }
        return parentTrace;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setParentTrace(Trace parentTrace) {
        synchronized (this) {
            this.parentTrace = parentTrace;
            // Keeps the foreign key and the cache in step. A null parent clears parentTraceGuid;
            // otherwise parentTraceGuid takes the parent's guid and is marked resolved, so
            // getParentTrace returns this object without a database load.
            parentTraceGuid = parentTrace == null ? null : parentTrace.getGuid();
            parentTrace__resolvedKey = parentTraceGuid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TraceContractor> getShops() {
        // Loads only while the cache is null, so an empty list from the query is cached and not
        // reloaded.
        if (shops == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TraceContractorDao targetDao = daoSession.getTraceContractorDao();
            // Queries the rows for this guid outside the lock.
            List<TraceContractor> shopsNew = targetDao._queryTrace_Shops(guid);
            synchronized (this) {
                // Checked again under the lock, so if two threads race, the first stored list wins
                // and both callers return it.
                if (shops == null) {
                    shops = shopsNew;
                }
            }
        }
        // This is the cached list, so later changes in the database show only after resetShops.
        return shops;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetShops() {
        // Synchronized like the store in getShops, so a reset cannot interleave with that store.
        shops = null;
    }

    /** True when one of the shops points at this contractor object. */
    public boolean contractorExists(Contractor contractor) {
        // The first call may run the shops query, and it throws DaoException when detached.
        // Matching uses == on the object each shop's getContractor returns, so an equal but
        // separately loaded Contractor does not count.
        for (TraceContractor shop : getShops()) {
            if (shop.getContractor() == contractor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the parent trace and puts the parent's name in front of this trace's name, unless the
     * name already starts with it.
     */
    public void setParentTraceWithNameEdit(Trace parentTrace) {
        // The relation is set first, so the parent link changes even when the name is left alone.
        setParentTrace(parentTrace);
        if (parentTrace == null || parentTrace.getName() == null || (name != null && name.startsWith(parentTrace.getName()))) {
            return;
        }
        // For a parent named North, the name Route 1 becomes North Route 1, a null or empty name
        // becomes North, and North 2 stays unchanged.
        name = name == null || name.isEmpty() ? parentTrace.getName() : parentTrace.getName() + " " + name;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Needs an earlier __setDaoSession call with a non-null session; otherwise myDao is null
        // and this throws.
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
        // Reloads this object's mapped fields from its database row through TraceDao.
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
        // Writes this object's current field values to its row through TraceDao.
        myDao.update(this);
    }

}
