/*
 * Maps TraceContractor entities to and from the SQLite table TraceContractor, keyed by the
 * entity's string guid. Writes go through bindValues, which copies each field into the numbered
 * parameters of an insert or update statement. Reads go through readEntity, which rebuilds an
 * entity from cursor columns starting at a given offset. Both depend on the column order fixed by
 * Properties and createTable. attachEntity hands the DAO's session to each entity it attaches, and
 * _queryTrace_Shops lists the rows that share one trace guid, sorted by No.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.converters.TraceContractorTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType;

/** 
 * DAO for table "TraceContractor".
*/
public class TraceContractorDao extends AbstractDao<TraceContractor, String> {

    public static final String TABLENAME = "TraceContractor";

    /**
     * Properties of entity TraceContractor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal. It must equal the column's position in createTable
         * and the cursor offset in readEntity, and it is one less than the parameter index in
         * bindValues. Guid is ordinal 0 and the only property marked as primary key.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        /**
         * Declared as Integer because the enum reaches the database through
         * TraceContractorTypeConverter as an integer column.
         */
        public final static Property Type = new Property(1, Integer.class, "type", false, "Type");
        public final static Property No = new Property(2, int.class, "no", false, "No");
        /**
         * The Java property contractorGuid is stored in the column named Contractor. Raw SQL must
         * use the column name, while QueryBuilder conditions can use this constant.
         */
        public final static Property ContractorGuid = new Property(3, String.class, "contractorGuid", false, "Contractor");
        public final static Property TraceGuid = new Property(4, String.class, "traceGuid", false, "Trace");
        public final static Property City = new Property(5, String.class, "city", false, "City");
        public final static Property Latitude = new Property(6, double.class, "latitude", false, "Latitude");
        public final static Property Longitude = new Property(7, double.class, "longitude", false, "Longitude");
        /**
         * This column name is upper-case, unlike the others, so raw SQL has to spell it
         * POSITION_LOCKED.
         */
        public final static Property PositionLocked = new Property(8, boolean.class, "positionLocked", false, "POSITION_LOCKED");
    }

    /**
     * One converter instance serves every bind and read in this DAO.
     */
    private final TraceContractorTypeConverter typeConverter = new TraceContractorTypeConverter();

    /**
     * Stays null when the one-argument constructor is used. attachEntity then passes null, and the
     * entity's relationship getters throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryTrace_Shops and reused afterwards; only the trace guid
     * parameter changes between calls.
     */
    private Query<TraceContractor> trace_ShopsQuery;

    public TraceContractorDao(DaoConfig config) {
        super(config);
    }
    
    public TraceContractorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TraceContractor\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"Type\" INTEGER," + // 1: type
                "\"No\" INTEGER NOT NULL ," + // 2: no
                "\"Contractor\" TEXT," + // 3: contractorGuid
                "\"Trace\" TEXT," + // 4: traceGuid
                "\"City\" TEXT," + // 5: city
                "\"Latitude\" REAL NOT NULL ," + // 6: latitude
                "\"Longitude\" REAL NOT NULL ," + // 7: longitude
                "\"POSITION_LOCKED\" INTEGER NOT NULL );"); // 8: positionLocked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TraceContractor\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TraceContractor entity) {
        // Statements are reused, and null fields below are simply not bound. Without this reset, a
        // skipped parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        // Guid is PRIMARY KEY NOT NULL, so an entity with a null guid leaves parameter 1 unbound
        // and SQLite rejects the row.
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        TraceContractorType type = entity.getType();
        if (type != null) {
            // Parameter numbers sit one above the property ordinals: Type is ordinal 1 and goes to
            // parameter 2.
            stmt.bindLong(2, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(3, entity.getNo());
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(4, contractorGuid);
        }
 
        String traceGuid = entity.getTraceGuid();
        if (traceGuid != null) {
            stmt.bindString(5, traceGuid);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        // Stored as 1 or 0 to fit the INTEGER NOT NULL column; readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(9, entity.getPositionLocked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TraceContractor entity) {
        // Same binding for Android's SQLiteStatement. Any column change has to be made in both
        // overloads.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        TraceContractorType type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(3, entity.getNo());
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(4, contractorGuid);
        }
 
        String traceGuid = entity.getTraceGuid();
        if (traceGuid != null) {
            stmt.bindString(5, traceGuid);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
        stmt.bindDouble(7, entity.getLatitude());
        stmt.bindDouble(8, entity.getLongitude());
        stmt.bindLong(9, entity.getPositionLocked() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(TraceContractor entity) {
        super.attachEntity(entity);
        // Runs after the base attach step. An entity that never gets a session this way throws
        // "Entity is detached from DAO context" from getContractor, getTrace, getPlannedInVisits,
        // delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of the entity's columns at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TraceContractor readEntity(Cursor cursor, int offset) {
        // The offset lets the nine columns start anywhere in a wider row. With offset 0, guid is
        // column 0 and positionLocked is column 8; with offset 9, they are columns 9 and 17.
        TraceContractor entity = new TraceContractor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 1)), // type
            cursor.getInt(offset + 2), // no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contractorGuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // traceGuid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
            cursor.getDouble(offset + 6), // latitude
            cursor.getDouble(offset + 7) // longitude
        );
        // positionLocked is not a constructor argument, so it is set after construction.
        entity.setPositionLocked(cursor.getShort(offset + 8) != 0);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TraceContractor entity, int offset) {
        // Overwrites every field of an existing instance in place instead of creating a new one.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 1)));
        entity.setNo(cursor.getInt(offset + 2));
        entity.setContractorGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTraceGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLatitude(cursor.getDouble(offset + 6));
        entity.setLongitude(cursor.getDouble(offset + 7));
        entity.setPositionLocked(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(TraceContractor entity, long rowId) {
        // The key is the guid the entity already carries, so the row id returned by the insert is
        // ignored.
        return entity.getGuid();
    }
    
    @Override
    public String getKey(TraceContractor entity) {
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TraceContractor entity) {
        // Only a non-null guid counts as a key. The entity itself is dereferenced, so a null
        // entity throws here, whereas getKey returns null.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "shops" to-many relationship of Trace. */
    public List<TraceContractor> _queryTrace_Shops(String traceGuid) {
        // Locking on the DAO makes concurrent first calls build the shared query only once.
        synchronized (this) {
            if (trace_ShopsQuery == null) {
                QueryBuilder<TraceContractor> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder. The real trace guid is supplied per call
                // through setParameter(0, ...), so one built query serves every trace.
                queryBuilder.where(Properties.TraceGuid.eq(null));
                // The raw text is appended to the ORDER BY clause unchanged. T is the alias
                // QueryBuilder gives this table, so rows come back in ascending No order.
                queryBuilder.orderRaw("T.'No' ASC");
                trace_ShopsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns the query instance for the calling thread, so setting its
        // parameter does not disturb other threads using the same cached query.
        Query<TraceContractor> query = trace_ShopsQuery.forCurrentThread();
        query.setParameter(0, traceGuid);
        // Returns an empty list when no row has this trace guid. A null argument binds NULL, which
        // an equality comparison never matches.
        return query.list();
    }

}
