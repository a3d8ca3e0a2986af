/*
 * Maps ConcessionContractor entities, keyed by a text Guid and linking a concession (numeric
 * "Concession" column) with a contractor (text "Contractor" column), to SQLite rows for greenDAO's
 * AbstractDao. Fields go out through the two bindValues methods and come back through readEntity.
 * Dates pass through NewDateConverter into TEXT columns, and booleans are stored as 0/1. Two
 * cached parameterised queries resolve the to-many lists of ConcessionDef and Contractor. The
 * deep-load methods build one LEFT JOIN select and must read its columns back at matching offsets
 * to fill both related objects in one pass.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;

/**
 * DAO for table "ConcessionContractor".
 */
public class ConcessionContractorDao extends AbstractDao<ConcessionContractor, String> {

    public static final String TABLENAME = "ConcessionContractor";

    /**
     * Properties of entity ConcessionContractor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which must equal the column's position in
         * createTable, the bind index minus one, and the cursor offset in readEntity. The last
         * argument is the SQL column name, which can differ from the field name.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        /**
         * Holds a ConcessionDef Oid; getSelectDeep joins this "Concession" column to
         * ConcessionDef."Oid", and ContractorGUID's "Contractor" column to Contractor."Guid".
         */
        public final static Property ConcessionOid = new Property(1, Long.class, "concessionOid", false, "Concession");
        public final static Property ContractorGUID = new Property(2, String.class, "contractorGUID", false, "Contractor");
        public final static Property DateFrom = new Property(3, String.class, "dateFrom", false, "DateFrom");
        public final static Property DateTo = new Property(4, String.class, "dateTo", false, "DateTo");
        public final static Property CreatedTime = new Property(5, String.class, "createdTime", false, "CreatedTime");
        public final static Property CreatedByUserOid = new Property(6, Long.class, "createdByUserOid", false, "CreatedByUser");
        public final static Property LastEditTime = new Property(7, String.class, "lastEditTime", false, "LastEditTime");
        public final static Property EditedByUser = new Property(8, Long.class, "editedByUser", false, "EditedByUser");
        /**
         * Primitive booleans have no null value, so these two map to NOT NULL INTEGER columns.
         */
        public final static Property IsAccepted = new Property(9, boolean.class, "isAccepted", false, "IsAccepted");
        public final static Property Updated = new Property(10, boolean.class, "updated", false, "Updated");
        public final static Property SendTimeToRemoteServer = new Property(11, String.class, "sendTimeToRemoteServer", false, "SendTimeToRemoteServer");
    }

    /**
     * Built lazily on first use under synchronized(this) and reused for every later call.
     */
    private Query<ConcessionContractor> concessionDef_ConcessionContractorsQuery;
    private Query<ConcessionContractor> contractor_ConcessionsQuery;
    /**
     * Cached SQL text from getSelectDeep, built once from the current column lists of this DAO and
     * the two joined DAOs.
     */
    private String selectDeep;

    /**
     * One converter per Date column; each turns a Date into the String bound to its TEXT column
     * and parses that String back in readEntity.
     */
    private final NewDateConverter dateFromConverter = new NewDateConverter();
    private final NewDateConverter dateToConverter = new NewDateConverter();
    private final NewDateConverter createdTimeConverter = new NewDateConverter();
    private final NewDateConverter lastEditTimeConverter = new NewDateConverter();
    private final NewDateConverter sendTimeToRemoteServerConverter = new NewDateConverter();
    /**
     * Stays null when the one-argument constructor is used, so deep loading and relation access
     * need the session-aware constructor.
     */
    private DaoSession daoSession;


    public ConcessionContractorDao(DaoConfig config) {
        super(config);
    }
    
    public ConcessionContractorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ConcessionContractor\" (" +
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"Concession\" INTEGER," + // 1: concessionOid
                "\"Contractor\" TEXT," + // 2: contractorGUID
                "\"DateFrom\" TEXT," + // 3: dateFrom
                "\"DateTo\" TEXT," + // 4: dateTo
                "\"CreatedTime\" TEXT," + // 5: createdTime
                "\"CreatedByUser\" INTEGER," + // 6: createdByUserOid
                "\"LastEditTime\" TEXT," + // 7: lastEditTime
                "\"EditedByUser\" INTEGER," + // 8: editedByUser
                "\"IsAccepted\" INTEGER NOT NULL ," + // 9: isAccepted
                "\"Updated\" INTEGER NOT NULL ," + // 10: updated
                "\"SendTimeToRemoteServer\" TEXT);"); // 11: sendTimeToRemoteServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ConcessionContractor\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement using 1-based bind indexes (ordinal + 1). It must stay
     * identical to the SQLiteStatement overload below, which differs only in statement type.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConcessionContractor entity) {
        // Statements are reused across entities, so bindings are cleared first; a null field then
        // stays unbound and is written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        Long concessionOid = entity.getConcessionOid();
        if (concessionOid != null) {
            stmt.bindLong(2, concessionOid);
        }
 
        String contractorGUID = entity.getContractorGUID();
        if (contractorGUID != null) {
            stmt.bindString(3, contractorGUID);
        }
 
        java.util.Date dateFrom = entity.getDateFrom();
        if (dateFrom != null) {
            // The Date is stored as the converter's String form, not as a number.
            stmt.bindString(4, dateFromConverter.convertToDatabaseValue(dateFrom));
        }
 
        java.util.Date dateTo = entity.getDateTo();
        if (dateTo != null) {
            stmt.bindString(5, dateToConverter.convertToDatabaseValue(dateTo));
        }
 
        java.util.Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(6, createdTimeConverter.convertToDatabaseValue(createdTime));
        }
 
        Long createdByUserOid = entity.getCreatedByUserOid();
        if (createdByUserOid != null) {
            stmt.bindLong(7, createdByUserOid);
        }
 
        java.util.Date lastEditTime = entity.getLastEditTime();
        if (lastEditTime != null) {
            stmt.bindString(8, lastEditTimeConverter.convertToDatabaseValue(lastEditTime));
        }
 
        Long editedByUser = entity.getEditedByUser();
        if (editedByUser != null) {
            stmt.bindLong(9, editedByUser);
        }
        // True is written as 1 and false as 0, which satisfies the NOT NULL constraint on both
        // flag columns.
        stmt.bindLong(10, entity.getIsAccepted() ? 1L: 0L);
        stmt.bindLong(11, entity.getUpdated() ? 1L: 0L);
 
        java.util.Date sendTimeToRemoteServer = entity.getSendTimeToRemoteServer();
        if (sendTimeToRemoteServer != null) {
            stmt.bindString(12, sendTimeToRemoteServerConverter.convertToDatabaseValue(sendTimeToRemoteServer));
        }
    }

    /**
     * Same column order, indexes and null handling as the DatabaseStatement overload; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ConcessionContractor entity) {
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        Long concessionOid = entity.getConcessionOid();
        if (concessionOid != null) {
            stmt.bindLong(2, concessionOid);
        }
 
        String contractorGUID = entity.getContractorGUID();
        if (contractorGUID != null) {
            stmt.bindString(3, contractorGUID);
        }
 
        java.util.Date dateFrom = entity.getDateFrom();
        if (dateFrom != null) {
            stmt.bindString(4, dateFromConverter.convertToDatabaseValue(dateFrom));
        }
 
        java.util.Date dateTo = entity.getDateTo();
        if (dateTo != null) {
            stmt.bindString(5, dateToConverter.convertToDatabaseValue(dateTo));
        }
 
        java.util.Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(6, createdTimeConverter.convertToDatabaseValue(createdTime));
        }
 
        Long createdByUserOid = entity.getCreatedByUserOid();
        if (createdByUserOid != null) {
            stmt.bindLong(7, createdByUserOid);
        }
 
        java.util.Date lastEditTime = entity.getLastEditTime();
        if (lastEditTime != null) {
            stmt.bindString(8, lastEditTimeConverter.convertToDatabaseValue(lastEditTime));
        }
 
        Long editedByUser = entity.getEditedByUser();
        if (editedByUser != null) {
            stmt.bindLong(9, editedByUser);
        }
        stmt.bindLong(10, entity.getIsAccepted() ? 1L: 0L);
        stmt.bindLong(11, entity.getUpdated() ? 1L: 0L);
 
        java.util.Date sendTimeToRemoteServer = entity.getSendTimeToRemoteServer();
        if (sendTimeToRemoteServer != null) {
            stmt.bindString(12, sendTimeToRemoteServerConverter.convertToDatabaseValue(sendTimeToRemoteServer));
        }
    }

    /**
     * Called when greenDAO attaches an inserted or loaded entity; giving it the session lets the
     * entity reach other DAOs for its relations.
     */
    @Override
    protected final void attachEntity(ConcessionContractor entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Guid is column 0 of this entity's block, so it is read at offset, which is nonzero when
        // these columns follow others in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ConcessionContractor readEntity(Cursor cursor, int offset) {
        // Reads twelve consecutive columns starting at offset. SQL NULL becomes Java null for each
        // object field, date text is parsed by its converter, and any nonzero flag value reads as
        // true.
        ConcessionContractor entity = new ConcessionContractor(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // concessionOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contractorGUID
            cursor.isNull(offset + 3) ? null : dateFromConverter.convertToEntityProperty(cursor.getString(offset + 3)), // dateFrom
            cursor.isNull(offset + 4) ? null : dateToConverter.convertToEntityProperty(cursor.getString(offset + 4)), // dateTo
            cursor.isNull(offset + 5) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 5)), // createdTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // createdByUserOid
            cursor.isNull(offset + 7) ? null : lastEditTimeConverter.convertToEntityProperty(cursor.getString(offset + 7)), // lastEditTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // editedByUser
            cursor.getShort(offset + 9) != 0, // isAccepted
            cursor.getShort(offset + 10) != 0, // updated
            cursor.isNull(offset + 11) ? null : sendTimeToRemoteServerConverter.convertToEntityProperty(cursor.getString(offset + 11)) // sendTimeToRemoteServer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConcessionContractor entity, int offset) {
        // Refreshes an existing instance in place with the same column-to-offset mapping as the
        // constructor path above; the two must change together.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConcessionOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContractorGUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateFrom(cursor.isNull(offset + 3) ? null : dateFromConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setDateTo(cursor.isNull(offset + 4) ? null : dateToConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCreatedTime(cursor.isNull(offset + 5) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setCreatedByUserOid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setLastEditTime(cursor.isNull(offset + 7) ? null : lastEditTimeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setEditedByUser(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsAccepted(cursor.getShort(offset + 9) != 0);
        entity.setUpdated(cursor.getShort(offset + 10) != 0);
        entity.setSendTimeToRemoteServer(cursor.isNull(offset + 11) ? null : sendTimeToRemoteServerConverter.convertToEntityProperty(cursor.getString(offset + 11)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ConcessionContractor entity, long rowId) {
        // The key is a Guid set on the entity before insert, so SQLite's rowId is ignored and the
        // Guid is returned as the key.
        return entity.getGuid();
    }
    
    @Override
    public String getKey(ConcessionContractor entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConcessionContractor entity) {
        // Only a non-null Guid counts as having a key; unlike getKey, this dereferences the entity
        // directly.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "concessionContractors" to-many relationship of ConcessionDef. */
    public List<ConcessionContractor> _queryConcessionDef_ConcessionContractors(Long concessionOid) {
        // The query is built once under the DAO's lock; eq(null) only reserves parameter 0, which
        // is filled per call.
        synchronized (this) {
            if (concessionDef_ConcessionContractorsQuery == null) {
                QueryBuilder<ConcessionContractor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcessionOid.eq(null));
                concessionDef_ConcessionContractorsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting its parameter
        // does not change a query another thread is running.
        Query<ConcessionContractor> query = concessionDef_ConcessionContractorsQuery.forCurrentThread();
        // For example, concessionOid 5 lists every row whose "Concession" column holds 5.
        query.setParameter(0, concessionOid);
        return query.list();
    }

    /** Internal query to resolve the "concessions" to-many relationship of Contractor. */
    public List<ConcessionContractor> _queryContractor_Concessions(String contractorGuid) {
        // Same build-once pattern as above, here filtering on the "Contractor" column.
        synchronized (this) {
            if (contractor_ConcessionsQuery == null) {
                QueryBuilder<ConcessionContractor> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContractorGUID.eq(null));
                contractor_ConcessionsQuery = queryBuilder.build();
            }
        }
        Query<ConcessionContractor> query = contractor_ConcessionsQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        return query.list();
    }

    /**
     * Lists every column of this table (alias T), then ConcessionDef (T0), then Contractor (T1),
     * in the order loadCurrentDeep reads them. The check-then-build is unsynchronised, so
     * concurrent first callers may each build the same text.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getConcessionDefDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getContractorDao().getAllColumns());
            // LEFT JOIN keeps every ConcessionContractor row even when no concession or contractor
            // row matches; the joined columns for that side then come back NULL.
            builder.append(" FROM ConcessionContractor T");
            builder.append(" LEFT JOIN ConcessionDef T0 ON T.\"Concession\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN Contractor T1 ON T.\"Contractor\"=T1.\"Guid\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads the main entity at offset 0, then each related object from the columns that follow.
     * With twelve columns here and three in ConcessionDef, the concession is read from offset 12
     * and the contractor from offset 15.
     */
    protected ConcessionContractor loadCurrentDeep(Cursor cursor, boolean lock) {
        ConcessionContractor entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        ConcessionDef concession = loadCurrentOther(daoSession.getConcessionDefDao(), cursor, offset);
        entity.setConcession(concession);
        offset += daoSession.getConcessionDefDao().getAllColumns().length;

        Contractor contractor = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        entity.setContractor(contractor);

        return entity;    
    }

    /**
     * Loads one entity with its concession and contractor by Guid. A null key returns null without
     * running a query.
     */
    public ConcessionContractor loadDeep(String key) {
        // The WHERE clause below binds a single argument, so exactly one primary-key column is
        // required; Guid satisfies that.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T-qualified Guid column compared to "?", so the key is passed as the only
        // bind argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock true makes loadCurrent take the identity-scope lock for this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new ConcessionContractor objects. */
    public List<ConcessionContractor> loadAllDeepFromCursor(Cursor cursor) {
        // An empty cursor skips the loop and returns an empty list without locking the identity
        // scope.
        int count = cursor.getCount();
        List<ConcessionContractor> list = new ArrayList<ConcessionContractor>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, with room reserved for count
            // entries. Rows are then loaded with lock false because the lock is already held.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * The cursor is closed whether loading succeeds or throws, so callers must not use it
     * afterwards.
     */
    protected List<ConcessionContractor> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<ConcessionContractor> queryDeep(String where, String... selectionArg) {
        // where is appended after the select's trailing space, so it must carry its own keyword
        // and use the T, T0 or T1 aliases. For example, pass "WHERE T.\"Contractor\"=?" with a
        // contractor Guid as the one selection argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
