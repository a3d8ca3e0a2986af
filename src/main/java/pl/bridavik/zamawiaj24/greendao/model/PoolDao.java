/*
 * Maps Pool entities to and from rows of the "Pool" SQLite table through greenDAO's AbstractDao,
 * with Oid as the single Long primary key. Writes go through bindValues, which fills 14 positional
 * parameters, and reads go through readEntity, which pulls columns from a cursor by offset. The
 * Properties ordinals, the CREATE TABLE column order, the bind indices (ordinal + 1) and the
 * cursor offsets must all stay in step. Enum fields pass through two converter instances, dates
 * are stored as epoch milliseconds and booleans as 0/1. The deep-load methods fetch the linked
 * DefVisit and PoolQuestion in one joined query and use the DaoSession given to the two-argument
 * constructor.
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

import pl.bridavik.zamawiaj24.greendao.converters.PoolQuestionConditionTypeConverter;
import pl.bridavik.zamawiaj24.greendao.converters.ReportTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;

/** 
 * DAO for table "Pool".
*/
public class PoolDao extends AbstractDao<Pool, Long> {

    /**
     * The SQL built in createTable, dropTable and getSelectDeep spells out "Pool" itself rather
     * than using this constant, so a rename must touch those strings too.
     */
    public static final String TABLENAME = "Pool";

    /**
     * Properties of entity Pool.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is cursor offset 0 and bind index 1; the fourth argument marks it as the
         * primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * Declared as Integer because the column holds the converter's integer, not the PoolType
         * value the entity exposes.
         */
        public final static Property Type = new Property(2, Integer.class, "type", false, "Type");
        /**
         * Primitive boolean properties map to the NOT NULL columns and are always bound.
         */
        public final static Property Inactive = new Property(3, boolean.class, "inactive", false, "Inactive");
        public final static Property TimeConstrained = new Property(4, boolean.class, "timeConstrained", false, "TimeConstrained");
        public final static Property AvailableFrom = new Property(5, Date.class, "availableFrom", false, "AvailableFrom");
        public final static Property AvailableTo = new Property(6, Date.class, "availableTo", false, "AvailableTo");
        public final static Property CreatedTime = new Property(7, Date.class, "createdTime", false, "CreatedTime");
        public final static Property ForceAnswer = new Property(8, boolean.class, "forceAnswer", false, "ForceAnswer");
        /**
         * The property name differs from the column name "DefVisit"; the LEFT JOIN in
         * getSelectDeep uses the column name.
         */
        public final static Property DefVisitOid = new Property(9, Long.class, "defVisitOid", false, "DefVisit");
        public final static Property ValidateAnswer = new Property(10, boolean.class, "validateAnswer", false, "ValidateAnswer");
        public final static Property LinkedPoolQuestionOid = new Property(11, Long.class, "linkedPoolQuestionOid", false, "LinkedPoolQuestion");
        /**
         * Stored as the integer produced by conditionTypeConverter.
         */
        public final static Property ConditionType = new Property(12, Integer.class, "conditionType", false, "ConditionType");
        public final static Property ValidateCarOdometer = new Property(13, boolean.class, "validateCarOdometer", false, "ValidateCarOdometer");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity and every deep-load path
     * read it.
     */
    private DaoSession daoSession;

    /**
     * Turns the entity's PoolType into the stored integer and back.
     */
    private final ReportTypeConverter typeConverter = new ReportTypeConverter();
    /**
     * Turns PoolQuestionConditionType into the stored integer and back.
     */
    private final PoolQuestionConditionTypeConverter conditionTypeConverter = new PoolQuestionConditionTypeConverter();

    /**
     * Leaves daoSession null, so attached entities receive a null session and getSelectDeep would
     * dereference null.
     */
    public PoolDao(DaoConfig config) {
        super(config);
    }
    
    public PoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this on a database that already has the table does not raise
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the boolean columns are NOT NULL; Oid as INTEGER PRIMARY KEY is SQLite's rowid
        // alias, so a NULL Oid on insert gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"Pool\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"Type\" INTEGER," + // 2: type
                "\"Inactive\" INTEGER NOT NULL ," + // 3: inactive
                "\"TimeConstrained\" INTEGER NOT NULL ," + // 4: timeConstrained
                "\"AvailableFrom\" INTEGER," + // 5: availableFrom
                "\"AvailableTo\" INTEGER," + // 6: availableTo
                "\"CreatedTime\" INTEGER," + // 7: createdTime
                "\"ForceAnswer\" INTEGER NOT NULL ," + // 8: forceAnswer
                "\"DefVisit\" INTEGER," + // 9: defVisitOid
                "\"ValidateAnswer\" INTEGER NOT NULL ," + // 10: validateAnswer
                "\"LinkedPoolQuestion\" INTEGER," + // 11: linkedPoolQuestionOid
                "\"ConditionType\" INTEGER," + // 12: conditionType
                "\"ValidateCarOdometer\" INTEGER NOT NULL );"); // 13: validateCarOdometer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Pool\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Pool entity) {
        // Statements are reused, so clearing first makes every field skipped below as null bind as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // When oid is null the slot stays NULL and SQLite assigns the key, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        PoolType type = entity.getType();
        if (type != null) {
            // The converter's integer is widened to long for binding; a null type leaves the
            // column NULL.
            stmt.bindLong(3, typeConverter.convertToDatabaseValue(type));
        }
        // Booleans are always bound as 1 or 0, matching the NOT NULL columns.
        stmt.bindLong(4, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(5, entity.getTimeConstrained() ? 1L: 0L);
 
        Date availableFrom = entity.getAvailableFrom();
        if (availableFrom != null) {
            // Dates are stored as milliseconds since the epoch, e.g. a Date 1500 ms after the
            // epoch is stored as 1500.
            stmt.bindLong(6, availableFrom.getTime());
        }
 
        Date availableTo = entity.getAvailableTo();
        if (availableTo != null) {
            stmt.bindLong(7, availableTo.getTime());
        }
 
        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(8, createdTime.getTime());
        }
        stmt.bindLong(9, entity.getForceAnswer() ? 1L: 0L);
 
        Long defVisitOid = entity.getDefVisitOid();
        if (defVisitOid != null) {
            stmt.bindLong(10, defVisitOid);
        }
        stmt.bindLong(11, entity.getValidateAnswer() ? 1L: 0L);
 
        Long linkedPoolQuestionOid = entity.getLinkedPoolQuestionOid();
        if (linkedPoolQuestionOid != null) {
            stmt.bindLong(12, linkedPoolQuestionOid);
        }
 
        PoolQuestionConditionType conditionType = entity.getConditionType();
        if (conditionType != null) {
            stmt.bindLong(13, conditionTypeConverter.convertToDatabaseValue(conditionType));
        }
        stmt.bindLong(14, entity.getValidateCarOdometer() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Pool entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement;
        // both must change together.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        PoolType type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(4, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(5, entity.getTimeConstrained() ? 1L: 0L);
 
        Date availableFrom = entity.getAvailableFrom();
        if (availableFrom != null) {
            stmt.bindLong(6, availableFrom.getTime());
        }
 
        Date availableTo = entity.getAvailableTo();
        if (availableTo != null) {
            stmt.bindLong(7, availableTo.getTime());
        }
 
        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(8, createdTime.getTime());
        }
        stmt.bindLong(9, entity.getForceAnswer() ? 1L: 0L);
 
        Long defVisitOid = entity.getDefVisitOid();
        if (defVisitOid != null) {
            stmt.bindLong(10, defVisitOid);
        }
        stmt.bindLong(11, entity.getValidateAnswer() ? 1L: 0L);
 
        Long linkedPoolQuestionOid = entity.getLinkedPoolQuestionOid();
        if (linkedPoolQuestionOid != null) {
            stmt.bindLong(12, linkedPoolQuestionOid);
        }
 
        PoolQuestionConditionType conditionType = entity.getConditionType();
        if (conditionType != null) {
            stmt.bindLong(13, conditionTypeConverter.convertToDatabaseValue(conditionType));
        }
        stmt.bindLong(14, entity.getValidateCarOdometer() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Pool entity) {
        // After the base class attaches the entity, the session is handed on so the entity can
        // resolve its relations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, read at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pool readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; offset lets the Pool block sit inside a wider
        // joined row, and loadCurrentDeep reads it starting at 0.
        Pool entity = new Pool( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 2)), // type
            cursor.getShort(offset + 3) != 0, // inactive
            cursor.getShort(offset + 4) != 0, // timeConstrained
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)), // availableFrom
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // availableTo
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // createdTime
            cursor.getShort(offset + 8) != 0, // forceAnswer
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // defVisitOid
            cursor.getShort(offset + 10) != 0, // validateAnswer
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // linkedPoolQuestionOid
            cursor.isNull(offset + 12) ? null : conditionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 12)), // conditionType
            cursor.getShort(offset + 13) != 0 // validateCarOdometer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pool entity, int offset) {
        // Same mapping as the constructor-based readEntity, but overwrites the fields of an
        // existing instance, as a refresh does.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setInactive(cursor.getShort(offset + 3) != 0);
        entity.setTimeConstrained(cursor.getShort(offset + 4) != 0);
        entity.setAvailableFrom(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
        entity.setAvailableTo(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setCreatedTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setForceAnswer(cursor.getShort(offset + 8) != 0);
        entity.setDefVisitOid(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setValidateAnswer(cursor.getShort(offset + 10) != 0);
        entity.setLinkedPoolQuestionOid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setConditionType(cursor.isNull(offset + 12) ? null : conditionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 12)));
        entity.setValidateCarOdometer(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Pool entity, long rowId) {
        // Oid aliases the rowid, so the rowid returned by the insert is the entity's new key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Pool entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Pool entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Cached deep SELECT text, built once per DAO instance.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        // Columns are listed Pool, then DefVisit, then PoolQuestion; loadCurrentDeep relies on
        // that order to compute offsets.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDefVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPoolQuestionDao().getAllColumns());
            builder.append(" FROM Pool T");
            // LEFT JOIN keeps Pools with no matching DefVisit; the DefVisit columns then come back
            // NULL.
            builder.append(" LEFT JOIN DefVisit T0 ON T.\"DefVisit\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN PoolQuestion T1 ON T.\"LinkedPoolQuestion\"=T1.\"Oid\"");
            // The trailing space lets loadDeep and queryDeep append a clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Pool loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Pool block starts at column 0 of the joined row.
        Pool entity = loadCurrent(cursor, 0, lock);
        // DefVisit columns begin right after the 14 Pool columns, i.e. at offset 14.
        int offset = getAllColumns().length;

        DefVisit defVisitOid = loadCurrentOther(daoSession.getDefVisitDao(), cursor, offset);
        entity.setDefVisit(defVisitOid);
        // Advance past the DefVisit block; if DefVisit has n columns, PoolQuestion starts at 14 +
        // n.
        offset += daoSession.getDefVisitDao().getAllColumns().length;

        PoolQuestion linkedPoolQuestion = loadCurrentOther(daoSession.getPoolQuestionDao(), cursor, offset);
        entity.setLinkedPoolQuestion(linkedPoolQuestion);

        return entity;    
    }
     
    public Pool loadDeep(Long key) {
        // Only a single-column primary key can be bound by the WHERE built below.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality with a placeholder on T's key column, filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as text because rawQuery takes string arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Pool objects. */
    public List<Pool> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front.
        int count = cursor.getCount();
        List<Pool> list = new ArrayList<Pool>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, which is why each row is
            // loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
            // Unlocking in finally releases the scope even if loading a row throws.
            if (identityScope != null) {
                identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether or not reading succeeds.
     */
    protected List<Pool> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Pool> queryDeep(String where, String... selectionArg) {
        // where is raw SQL appended after the trailing space, so it must start with a clause
        // keyword such as WHERE; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
    /**
     * Returns the Pools linked to one contractor category through the join table.
     */
    public List<Pool> _queryContractorCategory_Pools(Long contractorCategoryOid) {
        // The query is built once under the lock; the contractorCategoryOid baked in at build time
        // is replaced on every call by setParameter.
        synchronized (this) {
            if (contractorCategory_PoolsQuery == null) {
                QueryBuilder<Pool> queryBuilder = queryBuilder();
                // Joins join-table rows whose PoolOid equals the Pool primary key and filters them
                // by category.
                queryBuilder.join(PoolPools_ContractorCategoryContractorCategories.class, PoolPools_ContractorCategoryContractorCategoriesDao.Properties.PoolOid)
                    .where(PoolPools_ContractorCategoryContractorCategoriesDao.Properties.ContractorCategoryOid.eq(contractorCategoryOid));
                contractorCategory_PoolsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb other threads.
        Query<Pool> query = contractorCategory_PoolsQuery.forCurrentThread();
        query.setParameter(0, contractorCategoryOid);
        return query.list();
    }

    /**
     * Built lazily inside _queryContractorCategory_Pools and reused for later calls.
     */
    private Query<Pool> contractorCategory_PoolsQuery;
}
