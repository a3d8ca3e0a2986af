/*
 * Stores Visit objects in the 18-column Visit SQLite table through greenDAO's AbstractDao, keyed
 * by the autoincrement _id. bindValues turns an entity into statement parameters and readEntity
 * turns a cursor row back into one. Date and SentTime are stored as epoch milliseconds, DateTo as
 * text via DateConverter, and booleans as 1 or 0. attachEntity hands each managed entity the
 * DaoSession so its lazy relation getters work, and the _query methods serve other entities'
 * to-many lists from cached queries. loadDeep fetches a Visit with its Contractor, DefVisit and
 * TraceContractor in one LEFT JOIN query, which getSelectDeep builds and loadCurrentDeep splits
 * apart.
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

import org.greenrobot.greendao.internal.SqlUtils;
import pl.bridavik.zamawiaj24.greendao.converters.DateConverter;

/** 
 * DAO for table "Visit".
*/
public class VisitDao extends AbstractDao<Visit, Long> {

    public static final String TABLENAME = "Visit";

    /**
     * Properties of entity Visit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and cursor offset, and bind indexes are that
         * ordinal plus one. The last argument is the SQL column name, which can differ from the
         * field name: id lives in "_id" and contractorGuid in "Contractor".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserOid = new Property(1, Long.class, "userOid", false, "userOid");
        public final static Property Guid = new Property(2, String.class, "guid", false, "Guid");
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "Date");
        public final static Property ContractorGuid = new Property(4, String.class, "contractorGuid", false, "Contractor");
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "Latitude");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "Longitude");
        public final static Property DoSendToService = new Property(7, boolean.class, "doSendToService", false, "DO_SEND_TO_SERVICE");
        public final static Property SentTime = new Property(8, java.util.Date.class, "sentTime", false, "SENT_TIME");
        public final static Property IsDraft = new Property(9, boolean.class, "isDraft", false, "IS_DRAFT");
        public final static Property DateTo = new Property(10, String.class, "dateTo", false, "dateTo");
        public final static Property Latitude2 = new Property(11, double.class, "latitude2", false, "Latitude2");
        public final static Property Longitude2 = new Property(12, double.class, "longitude2", false, "Longitude2");
        public final static Property NextVisitTraceContractorGUID = new Property(13, String.class, "nextVisitTraceContractorGUID", false, "NextVisitTraceContractor");
        public final static Property WindowClosedByUser = new Property(14, boolean.class, "windowClosedByUser", false, "WindowClosedByUser");
        public final static Property Number = new Property(15, String.class, "number", false, "Number");
        public final static Property DefVisitOid = new Property(16, Long.class, "defVisitOid", false, "DefVisit");
        public final static Property Notes = new Property(17, String.class, "notes", false, "Notes");
    }

    /**
     * Converts dateTo between Date and the TEXT stored in column 10; date and sentTime bypass it
     * and are stored as raw epoch milliseconds.
     */
    private final DateConverter dateToConverter = new DateConverter();

    /**
     * Set only by the two-argument constructor. attachEntity hands it to each entity, and the
     * deep-load methods call its DAO getters, so they need that constructor.
     */
    private DaoSession daoSession;

    /**
     * Each query is built on first use by its matching _query method and then reused, with every
     * call taking a per-thread copy.
     */
    private Query<Visit> defVisit_VisitsQuery;
    private Query<Visit> traceContractor_PlannedInVisitsQuery;

    public VisitDao(DaoConfig config) {
        super(config);
    }
    
    public VisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the bind and cursor indexes. The NOT
        // NULL columns are exactly the primitive fields, which bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"Visit\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userOid\" INTEGER," + // 1: userOid
                "\"Guid\" TEXT," + // 2: guid
                "\"Date\" INTEGER," + // 3: date
                "\"Contractor\" TEXT," + // 4: contractorGuid
                "\"Latitude\" REAL NOT NULL ," + // 5: latitude
                "\"Longitude\" REAL NOT NULL ," + // 6: longitude
                "\"DO_SEND_TO_SERVICE\" INTEGER NOT NULL ," + // 7: doSendToService
                "\"SENT_TIME\" INTEGER," + // 8: sentTime
                "\"IS_DRAFT\" INTEGER NOT NULL ," + // 9: isDraft
                "\"dateTo\" TEXT," + // 10: dateTo
                "\"Latitude2\" REAL NOT NULL ," + // 11: latitude2
                "\"Longitude2\" REAL NOT NULL ," + // 12: longitude2
                "\"NextVisitTraceContractor\" TEXT," + // 13: nextVisitTraceContractorGUID
                "\"WindowClosedByUser\" INTEGER NOT NULL ," + // 14: windowClosedByUser
                "\"Number\" TEXT," + // 15: number
                "\"DefVisit\" INTEGER," + // 16: defVisitOid
                "\"Notes\" TEXT);"); // 17: notes
        // The unique index makes any insert or update fail with a constraint error when its Guid
        // is already held by another row. Rows with a NULL Guid do not collide, because SQLite
        // does not treat NULLs as equal in unique indexes.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDXVisit_Guid ON \"Visit\"" +
                " (\"Guid\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Visit\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Visit entity) {
        // Clearing is needed because the statement is reused: nullable fields skipped below must
        // end up as NULL, not as the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userOid = entity.getUserOid();
        if (userOid != null) {
            stmt.bindLong(2, userOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as epoch milliseconds in an INTEGER column; a Date whose getTime() is 1000
            // binds as 1000 and is read back with new Date(1000).
            stmt.bindLong(4, date.getTime());
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(5, contractorGuid);
        }
        // Primitive doubles are bound unconditionally, so a coordinate that was never set is
        // stored as 0.0, never NULL.
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        // Stored as 1 or 0; readEntity reads it back with getShort(...) != 0, so any non-zero
        // stored value reads as true.
        stmt.bindLong(8, entity.getDoSendToService() ? 1L: 0L);
 
        java.util.Date sentTime = entity.getSentTime();
        if (sentTime != null) {
            stmt.bindLong(9, sentTime.getTime());
        }
        stmt.bindLong(10, entity.getIsDraft() ? 1L: 0L);
 
        java.util.Date dateTo = entity.getDateTo();
        if (dateTo != null) {
            // Unlike date and sentTime, dateTo goes through DateConverter as TEXT, so readEntity
            // must read it back through the same converter.
            stmt.bindString(11, dateToConverter.convertToDatabaseValue(dateTo));
        }
        stmt.bindDouble(12, entity.getLatitude2());
        stmt.bindDouble(13, entity.getLongitude2());
 
        String nextVisitTraceContractorGUID = entity.getNextVisitTraceContractorGUID();
        if (nextVisitTraceContractorGUID != null) {
            stmt.bindString(14, nextVisitTraceContractorGUID);
        }
        stmt.bindLong(15, entity.getWindowClosedByUser() ? 1L: 0L);
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }
 
        Long defVisitOid = entity.getDefVisitOid();
        if (defVisitOid != null) {
            stmt.bindLong(17, defVisitOid);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(18, notes);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement variant above, for the platform
     * SQLiteStatement type; a change to one must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Visit entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userOid = entity.getUserOid();
        if (userOid != null) {
            stmt.bindLong(2, userOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(5, contractorGuid);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindLong(8, entity.getDoSendToService() ? 1L: 0L);
 
        java.util.Date sentTime = entity.getSentTime();
        if (sentTime != null) {
            stmt.bindLong(9, sentTime.getTime());
        }
        stmt.bindLong(10, entity.getIsDraft() ? 1L: 0L);
 
        java.util.Date dateTo = entity.getDateTo();
        if (dateTo != null) {
            stmt.bindString(11, dateToConverter.convertToDatabaseValue(dateTo));
        }
        stmt.bindDouble(12, entity.getLatitude2());
        stmt.bindDouble(13, entity.getLongitude2());
 
        String nextVisitTraceContractorGUID = entity.getNextVisitTraceContractorGUID();
        if (nextVisitTraceContractorGUID != null) {
            stmt.bindString(14, nextVisitTraceContractorGUID);
        }
        stmt.bindLong(15, entity.getWindowClosedByUser() ? 1L: 0L);
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(16, number);
        }
 
        Long defVisitOid = entity.getDefVisitOid();
        if (defVisitOid != null) {
            stmt.bindLong(17, defVisitOid);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(18, notes);
        }
    }

    @Override
    protected final void attachEntity(Visit entity) {
        super.attachEntity(entity);
        // Wiring the session into the entity lets Visit's lazy getters and its delete, refresh and
        // update calls reach the DAOs; with a null session they throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Visit readEntity(Cursor cursor, int offset) {
        // Arguments follow the Visit constructor and column ordinals 0 to 17. NOT NULL columns are
        // read directly, and the rest map SQL NULL to Java null.
        Visit entity = new Visit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // guid
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contractorGuid
            cursor.getDouble(offset + 5), // latitude
            cursor.getDouble(offset + 6), // longitude
            cursor.getShort(offset + 7) != 0, // doSendToService
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // sentTime
            cursor.getShort(offset + 9) != 0, // isDraft
            cursor.isNull(offset + 10) ? null : dateToConverter.convertToEntityProperty(cursor.getString(offset + 10)), // dateTo
            cursor.getDouble(offset + 11), // latitude2
            cursor.getDouble(offset + 12), // longitude2
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nextVisitTraceContractorGUID
            cursor.getShort(offset + 14) != 0, // windowClosedByUser
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // number
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // defVisitOid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // notes
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Visit entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructor-based
        // readEntity, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setContractorGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        entity.setDoSendToService(cursor.getShort(offset + 7) != 0);
        entity.setSentTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setIsDraft(cursor.getShort(offset + 9) != 0);
        entity.setDateTo(cursor.isNull(offset + 10) ? null : dateToConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setLatitude2(cursor.getDouble(offset + 11));
        entity.setLongitude2(cursor.getDouble(offset + 12));
        entity.setNextVisitTraceContractorGUID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWindowClosedByUser(cursor.getShort(offset + 14) != 0);
        entity.setNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDefVisitOid(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setNotes(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Visit entity, long rowId) {
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, which makes it the row id, so the inserted
        // row's id becomes the entity's key and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Visit entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Visit entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "visits" to-many relationship of DefVisit. */
    public List<Visit> _queryDefVisit_Visits(Long defVisitOid) {
        // The lock lets only one thread build the shared cached query; the query then runs outside
        // the lock on a per-thread copy.
        synchronized (this) {
            if (defVisit_VisitsQuery == null) {
                QueryBuilder<Visit> queryBuilder = queryBuilder();
                // eq(null) only creates the single placeholder parameter; each call fills it with
                // setParameter(0, ...).
                queryBuilder.where(Properties.DefVisitOid.eq(null));
                defVisit_VisitsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own Query instance, so setting the
        // parameter here does not disturb other threads using the same cached query.
        Query<Visit> query = defVisit_VisitsQuery.forCurrentThread();
        query.setParameter(0, defVisitOid);
        return query.list();
    }

    /** Internal query to resolve the "plannedInVisits" to-many relationship of TraceContractor. */
    public List<Visit> _queryTraceContractor_PlannedInVisits(String nextVisitTraceContractorGUID) {
        synchronized (this) {
            if (traceContractor_PlannedInVisitsQuery == null) {
                QueryBuilder<Visit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NextVisitTraceContractorGUID.eq(null));
                traceContractor_PlannedInVisitsQuery = queryBuilder.build();
            }
        }
        Query<Visit> query = traceContractor_PlannedInVisitsQuery.forCurrentThread();
        // Parameter 0 is a TraceContractor Guid, matched against the NextVisitTraceContractor
        // column.
        query.setParameter(0, nextVisitTraceContractorGUID);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Visit columns come first under alias T, followed by Contractor (T0), DefVisit (T1)
            // and TraceContractor (T2); loadCurrentDeep reads them back by offset in exactly this
            // order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContractorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDefVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getTraceContractorDao().getAllColumns());
            builder.append(" FROM Visit T");
            // LEFT JOINs keep a Visit row even when its foreign key is NULL or matches nothing;
            // the joined columns are then NULL.
            builder.append(" LEFT JOIN Contractor T0 ON T.\"Contractor\"=T0.\"Guid\"");
            builder.append(" LEFT JOIN DefVisit T1 ON T.\"DefVisit\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN TraceContractor T2 ON T.\"NextVisitTraceContractor\"=T2.\"Guid\"");
            // The trailing space lets callers append WHERE directly, as loadDeep does.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Visit loadCurrentDeep(Cursor cursor, boolean lock) {
        Visit entity = loadCurrent(cursor, 0, lock);
        // Each related entity starts right after the previous block. With Visit's 18 columns,
        // Contractor starts at offset 18, and DefVisit starts at 18 plus Contractor's column
        // count.
        int offset = getAllColumns().length;

        Contractor contractor = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        // setContractor also rewrites contractorGuid from the loaded object and marks it resolved,
        // so getContractor does not query again; a null result clears contractorGuid.
        entity.setContractor(contractor);
        offset += daoSession.getContractorDao().getAllColumns().length;

        DefVisit defVisit = loadCurrentOther(daoSession.getDefVisitDao(), cursor, offset);
        entity.setDefVisit(defVisit);
        offset += daoSession.getDefVisitDao().getAllColumns().length;

        TraceContractor nextVisitTraceContractor = loadCurrentOther(daoSession.getTraceContractorDao(), cursor, offset);
        entity.setNextVisitTraceContractor(nextVisitTraceContractor);

        return entity;    
    }

    public Visit loadDeep(Long key) {
        // Requires a single-column primary key; here that key is _id.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key with one ? placeholder, which is bound from
        // keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound in its string form, so key 42 becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // With no row there is no Visit with that id, so the method returns null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A second row means the result is not unique; the exception reports the row
                // count.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The finally block closes the cursor on every path, including the null return and the
            // exception.
            cursor.close();
        }
    }

}
