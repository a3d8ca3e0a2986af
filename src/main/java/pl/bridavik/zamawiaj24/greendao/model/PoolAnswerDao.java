/*
 * Maps PoolAnswer to the "PoolAnswer" table through greenDAO's AbstractDao, using the guid text
 * column as primary key. createTable, Properties, both bindValues and both readEntity methods
 * share one fixed order of nine columns. attachEntity gives every loaded or saved entity the
 * session, so its lazy relations work. Four cached parameterized queries supply the inverse
 * to-many lists of Contractor, Device, Pool and Visit. The deep methods build a single SELECT that
 * LEFT JOINs the four related tables. They then read each cursor row in column blocks: PoolAnswer
 * first, then Pool, Contractor, Visit and Device. getSelectDeep and loadCurrentDeep must keep that
 * same block order.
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

/**
 * DAO for table "PoolAnswer".
*/
public class PoolAnswerDao extends AbstractDao<PoolAnswer, String> {

    public static final String TABLENAME = "PoolAnswer";

    /**
     * Properties of entity PoolAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position used in cursor reads. Only Guid is
         * marked as primary key. The database column names differ from the field names, e.g.
         * userOid is stored in "User".
         */
        public final static Property PoolOid = new Property(0, Long.class, "poolOid", false, "Pool");
        public final static Property Guid = new Property(1, String.class, "guid", true, "Guid");
        public final static Property UserOid = new Property(2, Long.class, "userOid", false, "User");
        public final static Property ContractorGuid = new Property(3, String.class, "contractorGuid", false, "Contractor");
        public final static Property VisitId = new Property(4, Long.class, "visitId", false, "Visit");
        public final static Property DeviceOid = new Property(5, Long.class, "deviceOid", false, "Device");
        public final static Property AnswerTime = new Property(6, Date.class, "answerTime", false, "AnswerTime");
        public final static Property SendTime = new Property(7, Date.class, "sendTime", false, "SendTime");
        public final static Property DoSend = new Property(8, boolean.class, "doSend", false, "DO_SEND");
    }

    /**
     * Stays null with the one-argument constructor; attachEntity then hands entities a null
     * session, leaving them detached.
     */
    private DaoSession daoSession;

    /**
     * Each of these queries is built on first use under the DAO lock and reused afterwards.
     */
    private Query<PoolAnswer> contractor_PoolAnswersQuery;
    private Query<PoolAnswer> device_PoolAnswersQuery;
    private Query<PoolAnswer> pool_PoolAnswersQuery;
    private Query<PoolAnswer> visit_PoolAnswersQuery;
    /**
     * SELECT/JOIN prefix, built once by getSelectDeep and then reused.
     */
    private String selectDeep;

    public PoolAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public PoolAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates are stored as INTEGER milliseconds and DO_SEND as 0/1. Only Guid and DO_SEND are
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PoolAnswer\" (" + //
                "\"Pool\" INTEGER," + // 0: poolOid
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 1: guid
                "\"User\" INTEGER," + // 2: userOid
                "\"Contractor\" TEXT," + // 3: contractorGuid
                "\"Visit\" INTEGER," + // 4: visitId
                "\"Device\" INTEGER," + // 5: deviceOid
                "\"AnswerTime\" INTEGER," + // 6: answerTime
                "\"SendTime\" INTEGER," + // 7: sendTime
                "\"DO_SEND\" INTEGER NOT NULL );"); // 8: doSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PoolAnswer\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoolAnswer entity) {
        // Clearing first means a null field leaves its slot unbound, which SQLite treats as NULL,
        // instead of keeping a value from the statement's previous use.
        stmt.clearBindings();
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            // Bind indices are one-based: property 0 (poolOid) goes to parameter 1, and so on up
            // to doSend at 9.
            stmt.bindLong(1, poolOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        Long userOid = entity.getUserOid();
        if (userOid != null) {
            stmt.bindLong(3, userOid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(4, contractorGuid);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(5, visitId);
        }
 
        Long deviceOid = entity.getDeviceOid();
        if (deviceOid != null) {
            stmt.bindLong(6, deviceOid);
        }
 
        java.util.Date answerTime = entity.getAnswerTime();
        if (answerTime != null) {
            // Example: a Date 1000 ms after the epoch is stored as 1000.
            stmt.bindLong(7, answerTime.getTime());
        }
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(8, sendTime.getTime());
        }
        stmt.bindLong(9, entity.getDoSend() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoolAnswer entity) {
        stmt.clearBindings();
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(1, poolOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        Long userOid = entity.getUserOid();
        if (userOid != null) {
            stmt.bindLong(3, userOid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(4, contractorGuid);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(5, visitId);
        }
 
        Long deviceOid = entity.getDeviceOid();
        if (deviceOid != null) {
            stmt.bindLong(6, deviceOid);
        }
 
        java.util.Date answerTime = entity.getAnswerTime();
        if (answerTime != null) {
            stmt.bindLong(7, answerTime.getTime());
        }
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(8, sendTime.getTime());
        }
        stmt.bindLong(9, entity.getDoSend() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(PoolAnswer entity) {
        super.attachEntity(entity);
        // Without this, relation getters and delete/update/refresh on the entity throw
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the guid at column offset+1, not the first column.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PoolAnswer readEntity(Cursor cursor, int offset) {
        // doSend is read as a short, and any nonzero value counts as true.
        PoolAnswer entity = new PoolAnswer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // poolOid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userOid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contractorGuid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // visitId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // deviceOid
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // answerTime
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // sendTime
            cursor.getShort(offset + 8) != 0 // doSend
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PoolAnswer entity, int offset) {
        // Overwrites every field in place. The cached question list is not reset by this.
        entity.setPoolOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setContractorGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisitId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDeviceOid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setAnswerTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setSendTime(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setDoSend(cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PoolAnswer entity, long rowId) {
        // The key is the caller-supplied guid, so the SQLite row id from the insert is ignored;
        // guid must be set before inserting.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PoolAnswer entity) {
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PoolAnswer entity) {
        // Only entities with a non-null guid count as keyed.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "poolAnswers" to-many relationship of Contractor. */
    public List<PoolAnswer> _queryContractor_PoolAnswers(String contractorGuid) {
        synchronized (this) {
            if (contractor_PoolAnswersQuery == null) {
                QueryBuilder<PoolAnswer> queryBuilder = queryBuilder();
                // The null is a placeholder; the real value is set on each call with
                // setParameter(0, ...).
                queryBuilder.where(Properties.ContractorGuid.eq(null));
                contractor_PoolAnswersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // affect the same query on other threads.
        Query<PoolAnswer> query = contractor_PoolAnswersQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        return query.list();
    }

    /** Internal query to resolve the "poolAnswers" to-many relationship of Device. */
    public List<PoolAnswer> _queryDevice_PoolAnswers(Long deviceOid) {
        synchronized (this) {
            if (device_PoolAnswersQuery == null) {
                QueryBuilder<PoolAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DeviceOid.eq(null));
                device_PoolAnswersQuery = queryBuilder.build();
            }
        }
        Query<PoolAnswer> query = device_PoolAnswersQuery.forCurrentThread();
        query.setParameter(0, deviceOid);
        return query.list();
    }

    /** Internal query to resolve the "poolAnswers" to-many relationship of Pool. */
    public List<PoolAnswer> _queryPool_PoolAnswers(Long poolOid) {
        synchronized (this) {
            if (pool_PoolAnswersQuery == null) {
                QueryBuilder<PoolAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PoolOid.eq(null));
                pool_PoolAnswersQuery = queryBuilder.build();
            }
        }
        Query<PoolAnswer> query = pool_PoolAnswersQuery.forCurrentThread();
        query.setParameter(0, poolOid);
        return query.list();
    }

    /** Internal query to resolve the "poolAnswers" to-many relationship of Visit. */
    public List<PoolAnswer> _queryVisit_PoolAnswers(Long visitId) {
        synchronized (this) {
            if (visit_PoolAnswersQuery == null) {
                QueryBuilder<PoolAnswer> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitId.eq(null));
                visit_PoolAnswersQuery = queryBuilder.build();
            }
        }
        Query<PoolAnswer> query = visit_PoolAnswersQuery.forCurrentThread();
        query.setParameter(0, visitId);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Aliases: T is PoolAnswer and T0 to T3 are Pool, Contractor, Visit and Device, in the
            // order their columns are read back.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPoolDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getContractorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDeviceDao().getAllColumns());
            // LEFT JOIN keeps answers whose foreign key has no matching row; the related columns
            // then come back NULL for that row.
            builder.append(" FROM PoolAnswer T");
            builder.append(" LEFT JOIN Pool T0 ON T.\"Pool\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN Contractor T1 ON T.\"Contractor\"=T1.\"Guid\"");
            builder.append(" LEFT JOIN Visit T2 ON T.\"Visit\"=T2.\"_id\"");
            builder.append(" LEFT JOIN Device T3 ON T.\"Device\"=T3.\"Oid\"");
            // The trailing space separates the prefix from the WHERE text that loadDeep and
            // queryDeep append.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PoolAnswer loadCurrentDeep(Cursor cursor, boolean lock) {
        PoolAnswer entity = loadCurrent(cursor, 0, lock);
        // PoolAnswer has nine columns, so the Pool block starts at offset 9. Each later block
        // starts after the previous table's column count.
        int offset = getAllColumns().length;

        Pool pool = loadCurrentOther(daoSession.getPoolDao(), cursor, offset);
        // Using the setter also records the resolved key, so a later getPool does not query again
        // for the same key.
        entity.setPool(pool);
        offset += daoSession.getPoolDao().getAllColumns().length;

        Contractor contractor = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        entity.setContractor(contractor);
        offset += daoSession.getContractorDao().getAllColumns().length;

        Visit visit = loadCurrentOther(daoSession.getVisitDao(), cursor, offset);
        entity.setVisit(visit);
        offset += daoSession.getVisitDao().getAllColumns().length;

        Device device = loadCurrentOther(daoSession.getDeviceDao(), cursor, offset);
        entity.setDevice(device);

        return entity;    
    }

    public PoolAnswer loadDeep(String key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a T."Guid"=? condition, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The guid key is bound as it is.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. A second row raises IllegalStateException reporting the row
            // count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because no outer identity-scope lock is held.
            // loadAllDeepFromCursor locks once for the whole batch and passes false instead.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PoolAnswer objects. */
    public List<PoolAnswer> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<PoolAnswer> list = new ArrayList<PoolAnswer>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // Locks once for all rows and reserves room for count entities. Each row is then
                // loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocked in finally, so a failure while reading a row does not leave the
                    // identity scope locked.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<PoolAnswer> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when reading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PoolAnswer> queryDeep(String where, String... selectionArg) {
        // where is appended directly after the prefix, so it must start with WHERE and reference
        // columns through alias T, e.g. queryDeep("WHERE T.\"DO_SEND\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
