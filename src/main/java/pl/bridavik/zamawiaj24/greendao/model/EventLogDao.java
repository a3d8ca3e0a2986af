/*
 * Maps EventLog objects to and from rows of the EventLog SQLite table for greenDAO. The Properties
 * ordinals fix each field's column position. bindValues writes an entity into statement slot
 * ordinal+1, and readEntity reads it back from cursor position offset+ordinal, with the event type
 * passing through ProductionEventTypeConverter in both directions. Three lazily built, cached
 * queries resolve to-many relations by a foreign-key column. The deep-load methods build one LEFT
 * JOIN select over five related tables and split each cursor row into the EventLog and its related
 * objects, using the DaoSession given at construction.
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

import pl.bridavik.zamawiaj24.greendao.converters.ProductionEventTypeConverter;

/** 
 * DAO for table "EventLog".
*/
public class EventLogDao extends AbstractDao<EventLog, Long> {

    /**
     * Table name used by the deep select, and the name quoted in the CREATE and DROP statements
     * below.
     */
    public static final String TABLENAME = "EventLog";

    /**
     * Properties of entity EventLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is flagged as primary key and maps to "_id". readKey and the
         * self-join on T2 in getSelectDeep both read this column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Created = new Property(1, Date.class, "created", false, "Created");
        public final static Property TimeFrom = new Property(2, Date.class, "timeFrom", false, "TimeFrom");
        public final static Property TimeTo = new Property(3, Date.class, "timeTo", false, "TimeTo");
        /**
         * A primitive long, so it is never null; this matches the NOT NULL column, and bindValues
         * binds it without a null check.
         */
        public final static Property TimeDiff = new Property(4, long.class, "timeDiff", false, "TimeDiff");
        public final static Property User = new Property(5, Long.class, "user", false, "User");
        /**
         * The field name differs from the column name "Document"; conditions built from this
         * property target the "Document" column.
         */
        public final static Property DocumentOid = new Property(6, Long.class, "documentOid", false, "Document");
        public final static Property Info = new Property(7, String.class, "info", false, "Info");
        /**
         * Held as an int column; the converter turns the entity's event type into that int and
         * back.
         */
        public final static Property EventType = new Property(8, int.class, "eventType", false, "EventType");
        public final static Property RemarkId = new Property(9, Long.class, "remarkId", false, "Remark");
        public final static Property ParentEventLogOid = new Property(10, Long.class, "parentEventLogOid", false, "ParentEventLog");
        public final static Property Latitude = new Property(11, double.class, "latitude", false, "Latitude");
        public final static Property Longitude = new Property(12, double.class, "longitude", false, "Longitude");
        public final static Property Latitude2 = new Property(13, double.class, "latitude2", false, "Latitude2");
        public final static Property Longitude2 = new Property(14, double.class, "longitude2", false, "Longitude2");
        public final static Property AdditionalWorkOid = new Property(15, Long.class, "additionalWorkOid", false, "AdditionalWork");
        public final static Property Guid = new Property(16, String.class, "guid", false, "Guid");
        public final static Property VisitId = new Property(17, Long.class, "visitId", false, "Visit");
        /**
         * A boolean stored as an INTEGER column: bindValues writes 1 or 0, and readEntity treats
         * any non-zero value as true.
         */
        public final static Property Updated = new Property(18, boolean.class, "updated", false, "UPDATED");
        public final static Property EmpScheduleEventTypeOid = new Property(19, Long.class, "empScheduleEventTypeOid", false, "EMP_SCHEDULE_EVENT_TYPE_OID");
    }

    /**
     * One converter instance, shared by both bindValues overloads and both readEntity overloads.
     */
    private final ProductionEventTypeConverter eventTypeConverter = new ProductionEventTypeConverter();
    /**
     * Stays null when the one-argument constructor is used. attachEntity passes it to each entity,
     * and the deep-load methods call methods on it, so deep loading needs the two-argument
     * constructor.
     */
    private DaoSession daoSession;

    /**
     * Relation queries are compiled once on first use and reused. Each call rebinds only parameter
     * 0.
     */
    private Query<EventLog> document_EventLogsQuery;
    private Query<EventLog> eventLog_ChildEventLogsQuery;
    private Query<EventLog> visit_EventLogsQuery;

    /**
     * Builds the DAO without a session, leaving daoSession null.
     */
    public EventLogDao(DaoConfig config) {
        super(config);
    }
    
    public EventLogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, running createTable on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the binding slots. The NOT NULL
        // columns are exactly the ones backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"EventLog\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Created\" INTEGER," + // 1: created
                "\"TimeFrom\" INTEGER," + // 2: timeFrom
                "\"TimeTo\" INTEGER," + // 3: timeTo
                "\"TimeDiff\" INTEGER NOT NULL ," + // 4: timeDiff
                "\"User\" INTEGER," + // 5: user
                "\"Document\" INTEGER," + // 6: documentOid
                "\"Info\" TEXT," + // 7: info
                "\"EventType\" INTEGER NOT NULL ," + // 8: eventType
                "\"Remark\" INTEGER," + // 9: remarkId
                "\"ParentEventLog\" INTEGER," + // 10: parentEventLogOid
                "\"Latitude\" REAL NOT NULL ," + // 11: latitude
                "\"Longitude\" REAL NOT NULL ," + // 12: longitude
                "\"Latitude2\" REAL NOT NULL ," + // 13: latitude2
                "\"Longitude2\" REAL NOT NULL ," + // 14: longitude2
                "\"AdditionalWork\" INTEGER," + // 15: additionalWorkOid
                "\"Guid\" TEXT," + // 16: guid
                "\"Visit\" INTEGER," + // 17: visitId
                "\"UPDATED\" INTEGER NOT NULL ," + // 18: updated
                "\"EMP_SCHEDULE_EVENT_TYPE_OID\" INTEGER);"); // 19: empScheduleEventTypeOid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EventLog\"";
        db.execSQL(sql);
    }

    /**
     * Slot numbers are the ordinal plus one; for example, Info has ordinal 7 and binds to slot 8.
     * Nullable fields are bound only when non-null.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EventLog entity) {
        // Statements are reused, so clearing first makes every slot skipped for a null field bind
        // as SQL NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 as NULL, so SQLite assigns a new rowid to the INTEGER
            // PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
 
        Date created = entity.getCreated();
        if (created != null) {
            // Dates are stored as epoch milliseconds from getTime(); readEntity rebuilds them with
            // new Date(long).
            stmt.bindLong(2, created.getTime());
        }
 
        Date timeFrom = entity.getTimeFrom();
        if (timeFrom != null) {
            stmt.bindLong(3, timeFrom.getTime());
        }
 
        Date timeTo = entity.getTimeTo();
        if (timeTo != null) {
            stmt.bindLong(4, timeTo.getTime());
        }
        stmt.bindLong(5, entity.getTimeDiff());
 
        Long user = entity.getUser();
        if (user != null) {
            stmt.bindLong(6, user);
        }
 
        Long documentOid = entity.getDocumentOid();
        if (documentOid != null) {
            stmt.bindLong(7, documentOid);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(8, info);
        }
        // Always bound, because the EventType column is NOT NULL.
        stmt.bindLong(9, eventTypeConverter.convertToDatabaseValue(entity.getEventType()));
 
        Long remarkId = entity.getRemarkId();
        if (remarkId != null) {
            stmt.bindLong(10, remarkId);
        }
 
        Long parentEventLogOid = entity.getParentEventLogOid();
        if (parentEventLogOid != null) {
            stmt.bindLong(11, parentEventLogOid);
        }
        // The four coordinates are primitive doubles and are bound on every call, matching their
        // REAL NOT NULL columns.
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindDouble(13, entity.getLongitude());
        stmt.bindDouble(14, entity.getLatitude2());
        stmt.bindDouble(15, entity.getLongitude2());
 
        Long additionalWorkOid = entity.getAdditionalWorkOid();
        if (additionalWorkOid != null) {
            stmt.bindLong(16, additionalWorkOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(17, guid);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(18, visitId);
        }
        // Maps true to 1 and false to 0 for the integer UPDATED column.
        stmt.bindLong(19, entity.getUpdated() ? 1L: 0L);
 
        Long empScheduleEventTypeOid = entity.getEmpScheduleEventTypeOid();
        if (empScheduleEventTypeOid != null) {
            stmt.bindLong(20, empScheduleEventTypeOid);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload above. A change to one overload must be
     * repeated in the other, or rows written through the two paths will differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(2, created.getTime());
        }
 
        Date timeFrom = entity.getTimeFrom();
        if (timeFrom != null) {
            stmt.bindLong(3, timeFrom.getTime());
        }
 
        Date timeTo = entity.getTimeTo();
        if (timeTo != null) {
            stmt.bindLong(4, timeTo.getTime());
        }
        stmt.bindLong(5, entity.getTimeDiff());
 
        Long user = entity.getUser();
        if (user != null) {
            stmt.bindLong(6, user);
        }
 
        Long documentOid = entity.getDocumentOid();
        if (documentOid != null) {
            stmt.bindLong(7, documentOid);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(8, info);
        }
        stmt.bindLong(9, eventTypeConverter.convertToDatabaseValue(entity.getEventType()));
 
        Long remarkId = entity.getRemarkId();
        if (remarkId != null) {
            stmt.bindLong(10, remarkId);
        }
 
        Long parentEventLogOid = entity.getParentEventLogOid();
        if (parentEventLogOid != null) {
            stmt.bindLong(11, parentEventLogOid);
        }
        stmt.bindDouble(12, entity.getLatitude());
        stmt.bindDouble(13, entity.getLongitude());
        stmt.bindDouble(14, entity.getLatitude2());
        stmt.bindDouble(15, entity.getLongitude2());
 
        Long additionalWorkOid = entity.getAdditionalWorkOid();
        if (additionalWorkOid != null) {
            stmt.bindLong(16, additionalWorkOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(17, guid);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(18, visitId);
        }
        stmt.bindLong(19, entity.getUpdated() ? 1L: 0L);
 
        Long empScheduleEventTypeOid = entity.getEmpScheduleEventTypeOid();
        if (empScheduleEventTypeOid != null) {
            stmt.bindLong(20, empScheduleEventTypeOid);
        }
    }

    /**
     * Hands the entity this DAO's session, which is null when the one-argument constructor was
     * used.
     */
    @Override
    protected final void attachEntity(EventLog entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 ("_id") relative to offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EventLog readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Nullable columns are checked with isNull first so
        // that SQL NULL becomes a Java null. The NOT NULL columns are read directly, and the
        // integer event type is turned back into the entity's type by the converter.
        EventLog entity = new EventLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // created
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // timeFrom
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // timeTo
            cursor.getLong(offset + 4), // timeDiff
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // user
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // documentOid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // info
            eventTypeConverter.convertToEntityProperty(cursor.getInt(offset + 8)), // eventType
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // remarkId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // parentEventLogOid
            cursor.getDouble(offset + 11), // latitude
            cursor.getDouble(offset + 12), // longitude
            cursor.getDouble(offset + 13), // latitude2
            cursor.getDouble(offset + 14), // longitude2
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // additionalWorkOid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // guid
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // visitId
            cursor.getShort(offset + 18) != 0 // updated
        );
        // The twentieth column is set after construction through its setter, since the constructor
        // call above takes only the first nineteen values.
        entity.setEmpScheduleEventTypeOid(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        // Returns a new object on every call. greenDAO's identity scope, used by the loadCurrent
        // call in loadCurrentDeep, decides whether an already cached instance is used instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EventLog entity, int offset) {
        // Refills an existing instance in place, with the same column mapping and null handling as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTimeFrom(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setTimeTo(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setTimeDiff(cursor.getLong(offset + 4));
        entity.setUser(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDocumentOid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEventType(eventTypeConverter.convertToEntityProperty(cursor.getInt(offset + 8)));
        entity.setRemarkId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setParentEventLogOid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLatitude(cursor.getDouble(offset + 11));
        entity.setLongitude(cursor.getDouble(offset + 12));
        entity.setLatitude2(cursor.getDouble(offset + 13));
        entity.setLongitude2(cursor.getDouble(offset + 14));
        entity.setAdditionalWorkOid(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setGuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVisitId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        // Any non-zero stored value reads back as true.
        entity.setUpdated(cursor.getShort(offset + 18) != 0);
        entity.setEmpScheduleEventTypeOid(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EventLog entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so the insert's rowId is the new id. It is written back
        // so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EventLog entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EventLog entity) {
        // Unlike getKey, this calls getId() on the argument directly, so the entity must be
        // non-null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for EventLog rows through this DAO.
        return true;
    }
    
    /** Internal query to resolve the "eventLogs" to-many relationship of Document. */
    public List<EventLog> _queryDocument_EventLogs(Long _id) {
        // Locking on the DAO keeps concurrent first calls from each building the query. eq(null)
        // only creates parameter 0, which is filled per call below.
        synchronized (this) {
            if (document_EventLogsQuery == null) {
                QueryBuilder<EventLog> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DocumentOid.eq(null));
                document_EventLogsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy, so setting its parameter does not disturb
        // other threads running the same cached query.
        Query<EventLog> query = document_EventLogsQuery.forCurrentThread();
        // For example, _id 42 returns every EventLog whose Document column is 42; a null _id binds
        // as NULL.
        query.setParameter(0, _id);
        return query.list();
    }

    /** Internal query to resolve the "childEventLogs" to-many relationship of EventLog. */
    public List<EventLog> _queryEventLog_ChildEventLogs(Long _id) {
        // Same lazy, locked build as the Document relation. Here parameter 0 matches the
        // ParentEventLog column, so the result is the children of one event log.
        synchronized (this) {
            if (eventLog_ChildEventLogsQuery == null) {
                QueryBuilder<EventLog> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ParentEventLogOid.eq(null));
                eventLog_ChildEventLogsQuery = queryBuilder.build();
            }
        }
        // Passing the id of a parent row returns the rows that point to it through ParentEventLog.
        Query<EventLog> query = eventLog_ChildEventLogsQuery.forCurrentThread();
        query.setParameter(0, _id);
        return query.list();
    }

    /** Internal query to resolve the "eventLogs" to-many relationship of Visit. */
    public List<EventLog> _queryVisit_EventLogs(Long _id) {
        // Same pattern, filtering on the Visit column.
        synchronized (this) {
            if (visit_EventLogsQuery == null) {
                QueryBuilder<EventLog> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitId.eq(null));
                visit_EventLogsQuery = queryBuilder.build();
            }
        }
        // A per-thread copy again, so parameter 0 can be set without disturbing other threads.
        Query<EventLog> query = visit_EventLogsQuery.forCurrentThread();
        query.setParameter(0, _id);
        return query.list();
    }

    /**
     * Deep SELECT prefix, built on first use and then reused by loadDeep and queryDeep.
     */
    private String selectDeep;

    /**
     * Columns are listed in the order T, T0, T1, T2, T3, T4. loadCurrentDeep depends on that order
     * when it advances offsets. LEFT JOINs keep an event log in the result even when a referenced
     * row is missing or the foreign key is NULL.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getRemarkDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getEventLogDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getAdditionalWorkDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getVisitDao().getAllColumns());
            builder.append(" FROM EventLog T");
            builder.append(" LEFT JOIN Document T0 ON T.\"Document\"=T0.\"id\"");
            builder.append(" LEFT JOIN Remark T1 ON T.\"Remark\"=T1.\"id\"");
            // A self-join: T2 is the parent row from this same table, matched through
            // ParentEventLog.
            builder.append(" LEFT JOIN EventLog T2 ON T.\"ParentEventLog\"=T2.\"_id\"");
            builder.append(" LEFT JOIN AdditionalWork T3 ON T.\"AdditionalWork\"=T3.\"Oid\"");
            builder.append(" LEFT JOIN Visit T4 ON T.\"Visit\"=T4.\"_id\"");
            // The trailing space lets callers append "WHERE ..." straight after the prefix, as
            // loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row. The EventLog occupies the first getAllColumns().length positions, and
     * each related entity starts where the previous one ended. With the 20 EventLog columns listed
     * in Properties, Document starts at position 20, and Remark starts at 20 plus the Document
     * column count.
     */
    protected EventLog loadCurrentDeep(Cursor cursor, boolean lock) {
        // Offset 0 is the T alias. The lock flag is passed on to loadCurrent unchanged.
        EventLog entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Document document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(document);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        Remark remark = loadCurrentOther(daoSession.getRemarkDao(), cursor, offset);
        entity.setRemark(remark);
        offset += daoSession.getRemarkDao().getAllColumns().length;

        // The parent is read with this same table's DAO taken from the session, starting after the
        // Remark columns.
        EventLog parentEventLog = loadCurrentOther(daoSession.getEventLogDao(), cursor, offset);
        entity.setParentEventLog(parentEventLog);
        offset += daoSession.getEventLogDao().getAllColumns().length;

        AdditionalWork additionalWork = loadCurrentOther(daoSession.getAdditionalWorkDao(), cursor, offset);
        entity.setAdditionalWork(additionalWork);
        offset += daoSession.getAdditionalWorkDao().getAllColumns().length;

        // Visit is the last block, so the offset does not need to advance further.
        Visit visit = loadCurrentOther(daoSession.getVisitDao(), cursor, offset);
        entity.setVisit(visit);

        return entity;    
    }

    /**
     * Returns null for a null key or when no row matches.
     */
    public EventLog loadDeep(Long key) {
        // Deep loading by key works only for a single-column primary key.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition on T's primary-key column with a placeholder for the key.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string selection argument for that placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result returns null. More than one row throws, with the row count in the
            // message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // The row is read while the cursor is still open; the finally block closes it even if
            // reading throws.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new EventLog objects. */    
    public List<EventLog> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the cursor's row count up front.
        int count = cursor.getCount();
        List<EventLog> list = new ArrayList<EventLog>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // loadCurrentDeep is called with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, including when loading throws.
     */
    protected List<EventLog> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<EventLog> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the prefix's trailing space, so it must start
        // with its own keyword, such as "WHERE", and refer to columns through the aliases T and T0
        // to T4. selectionArg values bind to its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
