package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Entity mapped to table "TraceContractor".
 */
public class TraceContractor {

    private String guid;
    private TraceContractorType type;
    private int no;
    private String contractorGuid;
    private String traceGuid;
    private String city;
    private double latitude;
    private double longitude;
    private boolean positionLocked;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TraceContractorDao myDao;

    private Contractor contractor;
    private transient String contractor__resolvedKey;

    private Trace trace;
    private transient String trace__resolvedKey;

    private List<Visit> plannedInVisits;

    public TraceContractor() {
    }

    public TraceContractor(String guid, TraceContractorType type, int no, String contractorGuid, String traceGuid, String city, double latitude, double longitude) {
        this.guid = guid;
        this.type = type;
        this.no = no;
        this.contractorGuid = contractorGuid;
        this.traceGuid = traceGuid;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTraceContractorDao() : null;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public TraceContractorType getType() {
        return type;
    }

    public void setType(TraceContractorType type) {
        this.type = type;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public String getTraceGuid() {
        return traceGuid;
    }

    public void setTraceGuid(String traceGuid) {
        this.traceGuid = traceGuid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean getPositionLocked() {
        return positionLocked;
    }

    public void setPositionLocked(boolean positionLocked) {
        this.positionLocked = positionLocked;
    }

    /** To-one relationship, resolved on first access. */
    public Contractor getContractor() {
        String __key = this.contractorGuid;
        if (contractor__resolvedKey == null || contractor__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor contractorNew = targetDao.load(__key);
            synchronized (this) {
                contractor = contractorNew;
                contractor__resolvedKey = __key;
            }
        }
        return contractor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setContractor(Contractor contractor) {
        synchronized (this) {
            this.contractor = contractor;
            contractorGuid = contractor == null ? null : contractor.getGuid();
            contractor__resolvedKey = contractorGuid;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Trace getTrace() {
        String __key = this.traceGuid;
        if (trace__resolvedKey == null || trace__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TraceDao targetDao = daoSession.getTraceDao();
            Trace traceNew = targetDao.load(__key);
            synchronized (this) {
                trace = traceNew;
                trace__resolvedKey = __key;
            }
        }
        return trace;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTrace(Trace trace) {
        synchronized (this) {
            this.trace = trace;
            traceGuid = trace == null ? null : trace.getGuid();
            trace__resolvedKey = traceGuid;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Visit> getPlannedInVisits() {
        if (plannedInVisits == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            List<Visit> plannedInVisitsNew = targetDao._queryTraceContractor_PlannedInVisits(guid);
            synchronized (this) {
                if (plannedInVisits == null) {
                    plannedInVisits = plannedInVisitsNew;
                }
            }
        }
        return plannedInVisits;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlannedInVisits() {
        plannedInVisits = null;
    }

    /** A new contractor point with a fresh guid, not yet attached to a trace. */
    public static TraceContractor newInstance() {
        TraceContractor traceContractor = new TraceContractor();
        traceContractor.setGuid(Common.randGuidStr());
        traceContractor.setType(TraceContractorType.CONTRACTOR);
        return traceContractor;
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
