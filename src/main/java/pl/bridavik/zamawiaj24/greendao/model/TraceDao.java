/*
 * Maps Trace entities to and from the SQLite table Trace, keyed by a string guid, across 27
 * columns, most of them nullable. bindValues writes the fields into statement parameters and
 * readEntity reads them back from cursor columns, both in the order fixed by Properties and
 * createTable. Type, day of week and the two date fields pass through converter objects held by
 * the DAO. attachEntity gives each attached Trace the session this DAO was created with.
 * TraceContractor.getTrace reaches this DAO through the session and loads a trace by its guid.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pl.bridavik.zamawiaj24.greendao.converters.DateConverter;
import pl.bridavik.zamawiaj24.greendao.converters.DayOfWeekConverter;
import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;
import pl.bridavik.zamawiaj24.greendao.converters.TraceTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;

/** 
 * DAO for table "Trace".
*/
public class TraceDao extends AbstractDao<Trace, String> {

    public static final String TABLENAME = "Trace";

    /**
     * Properties of entity Trace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 26. Each must match the column position in createTable and the
         * cursor offset in readEntity, and it is one less than the parameter index in bindValues.
         * Adding a column means updating all of these together.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        public final static Property No = new Property(1, int.class, "no", false, "No");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        /**
         * The Java property userOid is stored in the column named User. Because it is a nullable
         * Long, an absent value stays NULL rather than becoming 0.
         */
        public final static Property UserOid = new Property(3, Long.class, "userOid", false, "User");
        public final static Property Inactive = new Property(4, boolean.class, "inactive", false, "Inactive");
        /**
         * Column names are upper-case here (UPDATED) and for every property from ordinal 13 on,
         * but mixed case elsewhere. Raw SQL has to use the names exactly as listed.
         */
        public final static Property Updated = new Property(5, boolean.class, "updated", false, "UPDATED");
        /**
         * Type, DateOfWork, DayOfWeek and DateLastDone are declared with their stored types,
         * Integer or String, because the entity values pass through converters before reaching the
         * database.
         */
        public final static Property Type = new Property(6, Integer.class, "type", false, "Type");
        public final static Property DateOfWork = new Property(7, String.class, "dateOfWork", false, "DateOfWork");
        public final static Property ParentTraceGuid = new Property(8, String.class, "parentTraceGuid", false, "ParentTrace");
        public final static Property Autocreated = new Property(9, boolean.class, "autocreated", false, "Autocreated");
        public final static Property Period = new Property(10, Integer.class, "period", false, "Period");
        public final static Property DayOfWeek = new Property(11, Integer.class, "dayOfWeek", false, "DayOfWeek");
        public final static Property DateLastDone = new Property(12, String.class, "dateLastDone", false, "DateLastDone");
        /**
         * The four route coordinates are nullable Double, so a trace can lack a start or end
         * point. This differs from TraceContractor, whose coordinates are NOT NULL REAL columns.
         */
        public final static Property RouteStartLatitude = new Property(13, Double.class, "routeStartLatitude", false, "ROUTE_START_LATITUDE");
        public final static Property RouteStartLongitude = new Property(14, Double.class, "routeStartLongitude", false, "ROUTE_START_LONGITUDE");
        public final static Property RouteEndLatitude = new Property(15, Double.class, "routeEndLatitude", false, "ROUTE_END_LATITUDE");
        public final static Property RouteEndLongitude = new Property(16, Double.class, "routeEndLongitude", false, "ROUTE_END_LONGITUDE");
        public final static Property LockedPrefixEndGuid = new Property(17, String.class, "lockedPrefixEndGuid", false, "LOCKED_PREFIX_END_GUID");
        public final static Property OptimizationStatus = new Property(18, String.class, "optimizationStatus", false, "OPTIMIZATION_STATUS");
        public final static Property Optimized = new Property(19, boolean.class, "optimized", false, "OPTIMIZED");
        public final static Property LocalOptimizationKey = new Property(20, String.class, "localOptimizationKey", false, "LOCAL_OPTIMIZATION_KEY");
        public final static Property LocalDistanceM = new Property(21, Long.class, "localDistanceM", false, "LOCAL_DISTANCE_M");
        public final static Property LocalDurationS = new Property(22, Long.class, "localDurationS", false, "LOCAL_DURATION_S");
        public final static Property LocalCalculatedAt = new Property(23, Long.class, "localCalculatedAt", false, "LOCAL_CALCULATED_AT");
        public final static Property LocalCalculationKey = new Property(24, String.class, "localCalculationKey", false, "LOCAL_CALCULATION_KEY");
        public final static Property LocalCalculationLegs = new Property(25, String.class, "localCalculationLegs", false, "LOCAL_CALCULATION_LEGS");
        public final static Property LocalNeedsCalculation = new Property(26, boolean.class, "localNeedsCalculation", false, "LOCAL_NEEDS_CALCULATION");
    }

    /**
     * The converters are instance fields shared by every bind and read. Each date column must be
     * read back with the same converter class that wrote it, and the two date columns use
     * different classes.
     */
    private final TraceTypeConverter typeConverter = new TraceTypeConverter();
    private final DateConverter dateOfWorkConverter = new DateConverter();
    private final DayOfWeekConverter dayOfWeekConverter = new DayOfWeekConverter();
    private final NewDateConverter dateLastDoneConverter = new NewDateConverter();

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null to each Trace.
     */
    private DaoSession daoSession;

    public TraceDao(DaoConfig config) {
        super(config);
    }
    
    public TraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table on a database that already has it does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column types follow the Java types. Primitive int and boolean fields are INTEGER NOT
        // NULL, converted enums are INTEGER, converted dates are TEXT, and the Double, Long and
        // Integer wrappers are nullable REAL or INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"Trace\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"No\" INTEGER NOT NULL ," + // 1: no
                "\"Name\" TEXT," + // 2: name
                "\"User\" INTEGER," + // 3: userOid
                "\"Inactive\" INTEGER NOT NULL ," + // 4: inactive
                "\"UPDATED\" INTEGER NOT NULL ," + // 5: updated
                "\"Type\" INTEGER," + // 6: type
                "\"DateOfWork\" TEXT," + // 7: dateOfWork
                "\"ParentTrace\" TEXT," + // 8: parentTraceGuid
                "\"Autocreated\" INTEGER NOT NULL ," + // 9: autocreated
                "\"Period\" INTEGER," + // 10: period
                "\"DayOfWeek\" INTEGER," + // 11: dayOfWeek
                "\"DateLastDone\" TEXT," + // 12: dateLastDone
                "\"ROUTE_START_LATITUDE\" REAL," + // 13: routeStartLatitude
                "\"ROUTE_START_LONGITUDE\" REAL," + // 14: routeStartLongitude
                "\"ROUTE_END_LATITUDE\" REAL," + // 15: routeEndLatitude
                "\"ROUTE_END_LONGITUDE\" REAL," + // 16: routeEndLongitude
                "\"LOCKED_PREFIX_END_GUID\" TEXT," + // 17: lockedPrefixEndGuid
                "\"OPTIMIZATION_STATUS\" TEXT," + // 18: optimizationStatus
                "\"OPTIMIZED\" INTEGER NOT NULL ," + // 19: optimized
                "\"LOCAL_OPTIMIZATION_KEY\" TEXT," + // 20: localOptimizationKey
                "\"LOCAL_DISTANCE_M\" INTEGER," + // 21: localDistanceM
                "\"LOCAL_DURATION_S\" INTEGER," + // 22: localDurationS
                "\"LOCAL_CALCULATED_AT\" INTEGER," + // 23: localCalculatedAt
                "\"LOCAL_CALCULATION_KEY\" TEXT," + // 24: localCalculationKey
                "\"LOCAL_CALCULATION_LEGS\" TEXT," + // 25: localCalculationLegs
                "\"LOCAL_NEEDS_CALCULATION\" INTEGER NOT NULL );"); // 26: localNeedsCalculation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Trace\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Trace entity) {
        // Clearing removes every earlier binding. Each field skipped below because it is null
        // therefore ends up NULL in the row, rather than keeping a previous entity's value.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            // A null guid leaves parameter 1 unbound, and the PRIMARY KEY NOT NULL column rejects
            // the row.
            stmt.bindString(1, guid);
        }
        // No is a primitive and is always bound, unlike the nullable fields around it.
        stmt.bindLong(2, entity.getNo());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long userOid = entity.getUserOid();
        if (userOid != null) {
            // The Long is unboxed only after the null check, so a missing userOid becomes NULL
            // instead of throwing NullPointerException.
            stmt.bindLong(4, userOid);
        }
        // Booleans are written as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(5, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdated() ? 1L: 0L);
 
        TraceType type = entity.getType();
        if (type != null) {
            // The converter turns the TraceType into the integer stored in Type, and readEntity
            // applies the same converter in reverse.
            stmt.bindLong(7, typeConverter.convertToDatabaseValue(type));
        }
 
        java.util.Date dateOfWork = entity.getDateOfWork();
        if (dateOfWork != null) {
            // DateConverter turns the date into text for the DateOfWork column; readEntity must
            // use the same converter for the value to round-trip.
            stmt.bindString(8, dateOfWorkConverter.convertToDatabaseValue(dateOfWork));
        }
 
        String parentTraceGuid = entity.getParentTraceGuid();
        if (parentTraceGuid != null) {
            // parentTraceGuid is a plain string column with no constraint here, so NULL is stored
            // when it is absent.
            stmt.bindString(9, parentTraceGuid);
        }
        stmt.bindLong(10, entity.getAutocreated() ? 1L: 0L);
 
        Integer period = entity.getPeriod();
        if (period != null) {
            // period is a nullable Integer and is unboxed only when present; otherwise parameter
            // 11 stays NULL.
            stmt.bindLong(11, period);
        }
 
        DayOfWeek dayOfWeek = entity.getDayOfWeek();
        if (dayOfWeek != null) {
            // The day of week is stored as an integer through its converter and read back through
            // the same one.
            stmt.bindLong(12, dayOfWeekConverter.convertToDatabaseValue(dayOfWeek));
        }
 
        java.util.Date dateLastDone = entity.getDateLastDone();
        if (dateLastDone != null) {
            // dateLastDone goes through NewDateConverter, a different class from the DateConverter
            // used for dateOfWork at parameter 8.
            stmt.bindString(13, dateLastDoneConverter.convertToDatabaseValue(dateLastDone));
        }
 
        Double routeStartLatitude = entity.getRouteStartLatitude();
        if (routeStartLatitude != null) {
            // Example: a trace with routeStartLatitude 52.2 binds 52.2 to parameter 14. When it is
            // null, parameter 14 stays cleared, the column holds NULL, and readEntity turns it
            // back into null.
            stmt.bindDouble(14, routeStartLatitude);
        }
 
        Double routeStartLongitude = entity.getRouteStartLongitude();
        if (routeStartLongitude != null) {
            stmt.bindDouble(15, routeStartLongitude);
        }
 
        Double routeEndLatitude = entity.getRouteEndLatitude();
        if (routeEndLatitude != null) {
            stmt.bindDouble(16, routeEndLatitude);
        }
 
        Double routeEndLongitude = entity.getRouteEndLongitude();
        if (routeEndLongitude != null) {
            stmt.bindDouble(17, routeEndLongitude);
        }
 
        String lockedPrefixEndGuid = entity.getLockedPrefixEndGuid();
        if (lockedPrefixEndGuid != null) {
            // The optional strings from here to parameter 19 follow the same pattern: bound when
            // present, NULL when null.
            stmt.bindString(18, lockedPrefixEndGuid);
        }
 
        String optimizationStatus = entity.getOptimizationStatus();
        if (optimizationStatus != null) {
            stmt.bindString(19, optimizationStatus);
        }
        // optimized is a primitive flag and is always written, unlike the optional status text
        // bound just before it.
        stmt.bindLong(20, entity.getOptimized() ? 1L: 0L);
 
        String localOptimizationKey = entity.getLocalOptimizationKey();
        if (localOptimizationKey != null) {
            stmt.bindString(21, localOptimizationKey);
        }
 
        Long localDistanceM = entity.getLocalDistanceM();
        if (localDistanceM != null) {
            // The three local numeric values at parameters 22 to 24 are optional Long values and
            // are skipped when null.
            stmt.bindLong(22, localDistanceM);
        }
 
        Long localDurationS = entity.getLocalDurationS();
        if (localDurationS != null) {
            stmt.bindLong(23, localDurationS);
        }
 
        Long localCalculatedAt = entity.getLocalCalculatedAt();
        if (localCalculatedAt != null) {
            stmt.bindLong(24, localCalculatedAt);
        }
 
        String localCalculationKey = entity.getLocalCalculationKey();
        if (localCalculationKey != null) {
            // The two local calculation strings at parameters 25 and 26 are stored as plain TEXT
            // without conversion.
            stmt.bindString(25, localCalculationKey);
        }
 
        String localCalculationLegs = entity.getLocalCalculationLegs();
        if (localCalculationLegs != null) {
            stmt.bindString(26, localCalculationLegs);
        }
        // Parameter 27 matches ordinal 26 and the last column, LOCAL_NEEDS_CALCULATION. An
        // off-by-one anywhere in this sequence would put values into the wrong columns.
        stmt.bindLong(27, entity.getLocalNeedsCalculation() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Trace entity) {
        // Identical binding for Android's SQLiteStatement. Both overloads must change together
        // whenever columns are added or reordered.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
        stmt.bindLong(2, entity.getNo());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Long userOid = entity.getUserOid();
        if (userOid != null) {
            stmt.bindLong(4, userOid);
        }
        stmt.bindLong(5, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(6, entity.getUpdated() ? 1L: 0L);
 
        TraceType type = entity.getType();
        if (type != null) {
            stmt.bindLong(7, typeConverter.convertToDatabaseValue(type));
        }
 
        java.util.Date dateOfWork = entity.getDateOfWork();
        if (dateOfWork != null) {
            // Same DateConverter as the other overload, so both statement kinds store dateOfWork
            // in the same text form.
            stmt.bindString(8, dateOfWorkConverter.convertToDatabaseValue(dateOfWork));
        }
 
        String parentTraceGuid = entity.getParentTraceGuid();
        if (parentTraceGuid != null) {
            stmt.bindString(9, parentTraceGuid);
        }
        stmt.bindLong(10, entity.getAutocreated() ? 1L: 0L);
 
        Integer period = entity.getPeriod();
        if (period != null) {
            stmt.bindLong(11, period);
        }
 
        DayOfWeek dayOfWeek = entity.getDayOfWeek();
        if (dayOfWeek != null) {
            stmt.bindLong(12, dayOfWeekConverter.convertToDatabaseValue(dayOfWeek));
        }
 
        java.util.Date dateLastDone = entity.getDateLastDone();
        if (dateLastDone != null) {
            // Same NewDateConverter as the other overload, keeping DateLastDone consistent across
            // both statement kinds.
            stmt.bindString(13, dateLastDoneConverter.convertToDatabaseValue(dateLastDone));
        }
 
        Double routeStartLatitude = entity.getRouteStartLatitude();
        if (routeStartLatitude != null) {
            stmt.bindDouble(14, routeStartLatitude);
        }
 
        Double routeStartLongitude = entity.getRouteStartLongitude();
        if (routeStartLongitude != null) {
            stmt.bindDouble(15, routeStartLongitude);
        }
 
        Double routeEndLatitude = entity.getRouteEndLatitude();
        if (routeEndLatitude != null) {
            stmt.bindDouble(16, routeEndLatitude);
        }
 
        Double routeEndLongitude = entity.getRouteEndLongitude();
        if (routeEndLongitude != null) {
            stmt.bindDouble(17, routeEndLongitude);
        }
 
        String lockedPrefixEndGuid = entity.getLockedPrefixEndGuid();
        if (lockedPrefixEndGuid != null) {
            stmt.bindString(18, lockedPrefixEndGuid);
        }
 
        String optimizationStatus = entity.getOptimizationStatus();
        if (optimizationStatus != null) {
            stmt.bindString(19, optimizationStatus);
        }
        stmt.bindLong(20, entity.getOptimized() ? 1L: 0L);
 
        String localOptimizationKey = entity.getLocalOptimizationKey();
        if (localOptimizationKey != null) {
            stmt.bindString(21, localOptimizationKey);
        }
 
        Long localDistanceM = entity.getLocalDistanceM();
        if (localDistanceM != null) {
            stmt.bindLong(22, localDistanceM);
        }
 
        Long localDurationS = entity.getLocalDurationS();
        if (localDurationS != null) {
            stmt.bindLong(23, localDurationS);
        }
 
        Long localCalculatedAt = entity.getLocalCalculatedAt();
        if (localCalculatedAt != null) {
            stmt.bindLong(24, localCalculatedAt);
        }
 
        String localCalculationKey = entity.getLocalCalculationKey();
        if (localCalculationKey != null) {
            stmt.bindString(25, localCalculationKey);
        }
 
        String localCalculationLegs = entity.getLocalCalculationLegs();
        if (localCalculationLegs != null) {
            stmt.bindString(26, localCalculationLegs);
        }
        // Final parameter 27, as in the DatabaseStatement overload.
        stmt.bindLong(27, entity.getLocalNeedsCalculation() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Trace entity) {
        super.attachEntity(entity);
        // Runs after the base attach step and hands the Trace the session this DAO was constructed
        // with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the guid, the first of the entity's columns at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Trace readEntity(Cursor cursor, int offset) {
        // The constructor takes the first 13 columns, offsets 0 to 12, guid through dateLastDone.
        // Nullable columns are checked with isNull so that NULL becomes null rather than 0 or an
        // empty value. Flag columns compare against zero, and converted columns pass through the
        // same converters used when binding.
        Trace entity = new Trace( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // userOid
            cursor.getShort(offset + 4) != 0, // inactive
            cursor.getShort(offset + 5) != 0, // updated
            cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 6)), // type
            cursor.isNull(offset + 7) ? null : dateOfWorkConverter.convertToEntityProperty(cursor.getString(offset + 7)), // dateOfWork
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentTraceGuid
            cursor.getShort(offset + 9) != 0, // autocreated
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // period
            cursor.isNull(offset + 11) ? null : dayOfWeekConverter.convertToEntityProperty(cursor.getInt(offset + 11)), // dayOfWeek
            cursor.isNull(offset + 12) ? null : dateLastDoneConverter.convertToEntityProperty(cursor.getString(offset + 12)) // dateLastDone
        );
        // Columns from offset 13 on are not constructor arguments, so setters fill them after
        // construction. A NULL coordinate stays null instead of becoming 0.0.
        entity.setRouteStartLatitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setRouteStartLongitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setRouteEndLatitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setRouteEndLongitude(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setLockedPrefixEndGuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOptimizationStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // The NOT NULL flag columns are read with getShort and no isNull check.
        entity.setOptimized(cursor.getShort(offset + 19) != 0);
        entity.setLocalOptimizationKey(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The local Long values keep NULL as null, so an uncalculated distance, duration or
        // timestamp is distinguishable from 0.
        entity.setLocalDistanceM(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setLocalDurationS(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setLocalCalculatedAt(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setLocalCalculationKey(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocalCalculationLegs(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Last column, offset 26. With offset 0 that is column 26, matching parameter 27 in
        // bindValues.
        entity.setLocalNeedsCalculation(cursor.getShort(offset + 26) != 0);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Trace entity, int offset) {
        // Refills an existing Trace in place with all 27 columns, in the same offset order as the
        // readEntity that creates a new instance.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNo(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setInactive(cursor.getShort(offset + 4) != 0);
        entity.setUpdated(cursor.getShort(offset + 5) != 0);
        entity.setType(cursor.isNull(offset + 6) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
        // The dates come back through the same converter classes used at parameters 8 and 13 when
        // binding.
        entity.setDateOfWork(cursor.isNull(offset + 7) ? null : dateOfWorkConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setParentTraceGuid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAutocreated(cursor.getShort(offset + 9) != 0);
        entity.setPeriod(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // The day of week is decoded with the same converter that encoded it at parameter 12.
        entity.setDayOfWeek(cursor.isNull(offset + 11) ? null : dayOfWeekConverter.convertToEntityProperty(cursor.getInt(offset + 11)));
        entity.setDateLastDone(cursor.isNull(offset + 12) ? null : dateLastDoneConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setRouteStartLatitude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setRouteStartLongitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setRouteEndLatitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setRouteEndLongitude(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setLockedPrefixEndGuid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOptimizationStatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOptimized(cursor.getShort(offset + 19) != 0);
        entity.setLocalOptimizationKey(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLocalDistanceM(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setLocalDurationS(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setLocalCalculatedAt(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setLocalCalculationKey(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setLocalCalculationLegs(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // Like the other overload, this ends at offset 26, so every column is refreshed and no
        // field keeps a stale value.
        entity.setLocalNeedsCalculation(cursor.getShort(offset + 26) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Trace entity, long rowId) {
        // Returns the guid already on the entity; the row id from the insert plays no part in the
        // key.
        return entity.getGuid();
    }
    
    @Override
    public String getKey(Trace entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Trace entity) {
        // The entity is dereferenced, so it must not be null; only a non-null guid counts as
        // having a key.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
