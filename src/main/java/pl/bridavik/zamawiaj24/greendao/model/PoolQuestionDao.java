/*
 * Maps PoolQuestion entities to and from the SQLite table "PoolQuestion" for greenDAO. Enum and
 * date fields go through three converters, and booleans are stored as 0/1 integers. The Properties
 * ordinals fix one column order that createTable, both bindValues methods (ordinal plus one as
 * bind index) and both readEntity methods (offset plus ordinal) must all follow. Questions of one
 * pool come from a lazily built, cached parameterised query. The deep methods LEFT JOIN the pool,
 * dictionary and linked question in one SELECT and split each row by column counts, using the
 * DaoSession that is also handed to loaded entities.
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

import pl.bridavik.zamawiaj24.greendao.converters.AnswerTypeConverter;
import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;
import pl.bridavik.zamawiaj24.greendao.converters.PoolQuestionConditionTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;

/**
 * DAO for table "\"PoolQuestion\"".
*/
public class PoolQuestionDao extends AbstractDao<PoolQuestion, Long> {

    /**
     * Used unquoted in the deep SELECT and quoted in the DDL and DROP statements.
     */
    public static final String TABLENAME = "PoolQuestion";

    /**
     * Properties of entity PoolQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; readKey reads it at offset plus 0, so it must stay the
         * first column.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * The SQL column is "Pool" while the Java property is poolOid; the deep join matches on
         * "Pool", so renaming the column means changing the join too.
         */
        public final static Property PoolOid = new Property(1, Long.class, "poolOid", false, "Pool");
        /**
         * A primitive int, so the column is NOT NULL and is bound and read without a null check.
         */
        public final static Property Pos = new Property(2, int.class, "pos", false, "Pos");
        public final static Property Question = new Property(3, String.class, "question", false, "Question");
        /**
         * Stored as the integer produced by answerTypeConverter; a null enum leaves the column
         * NULL.
         */
        public final static Property AnswerType = new Property(4, Integer.class, "answerType", false, "AnswerType");
        public final static Property DictionaryOid = new Property(5, Long.class, "dictionaryOid", false, "Dictionary");
        public final static Property OnlyDictionary = new Property(6, boolean.class, "onlyDictionary", false, "OnlyDictionary");
        /**
         * Refers to another row of this same table, which is why the deep SELECT self-joins
         * PoolQuestion.
         */
        public final static Property LinkedQuestionOid = new Property(7, Long.class, "linkedQuestionOid", false, "LinkedQuestion");
        public final static Property Condition = new Property(8, Integer.class, "condition", false, "Condition");
        public final static Property StringConditionValue = new Property(9, String.class, "stringConditionValue", false, "StringConditionValue");
        public final static Property IntegerConditionValue = new Property(10, int.class, "integerConditionValue", false, "IntegerConditionValue");
        public final static Property DoubleConditionValue = new Property(11, double.class, "doubleConditionValue", false, "DoubleConditionValue");
        public final static Property BooleanConditionValue = new Property(12, boolean.class, "booleanConditionValue", false, "BooleanConditionValue");
        /**
         * Declared as String because the column holds the text form from NewDateConverter, while
         * the entity exposes a Date.
         */
        public final static Property DateConditionValue = new Property(13, String.class, "dateConditionValue", false, "DateConditionValue");
    }

    /**
     * Each converter is used in both directions, so whatever convertToDatabaseValue writes must be
     * accepted by convertToEntityProperty for a row to round-trip.
     */
    private final AnswerTypeConverter answerTypeConverter = new AnswerTypeConverter();
    private final PoolQuestionConditionTypeConverter conditionConverter = new PoolQuestionConditionTypeConverter();
    private final NewDateConverter dateConditionValueConverter = new NewDateConverter();

    /**
     * Stays null with the one-argument constructor; attachEntity hands it to entities and the
     * deep-loading methods call it to reach the other DAOs.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryPool_PoolQuestions call and then reused with a new parameter on
     * every later call.
     */
    private Query<PoolQuestion> pool_PoolQuestionsQuery;

    /**
     * Leaves daoSession null, so entities attached through this instance get no session.
     */
    public PoolQuestionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session for attaching entities and for reaching PoolDao, DictionaryDao and this
     * DAO in deep queries.
     */
    public PoolQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists; without it,
        // creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns of primitive properties (Pos, OnlyDictionary and the integer, double and boolean
        // condition values) are NOT NULL, the rest accept NULL; Oid as INTEGER PRIMARY KEY makes
        // it SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"PoolQuestion\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Pool\" INTEGER," + // 1: poolOid
                "\"Pos\" INTEGER NOT NULL ," + // 2: pos
                "\"Question\" TEXT," + // 3: question
                "\"AnswerType\" INTEGER," + // 4: answerType
                "\"Dictionary\" INTEGER," + // 5: dictionaryOid
                "\"OnlyDictionary\" INTEGER NOT NULL ," + // 6: onlyDictionary
                "\"LinkedQuestion\" INTEGER," + // 7: linkedQuestionOid
                "\"Condition\" INTEGER," + // 8: condition
                "\"StringConditionValue\" TEXT," + // 9: stringConditionValue
                "\"IntegerConditionValue\" INTEGER NOT NULL ," + // 10: integerConditionValue
                "\"DoubleConditionValue\" REAL NOT NULL ," + // 11: doubleConditionValue
                "\"BooleanConditionValue\" INTEGER NOT NULL ," + // 12: booleanConditionValue
                "\"DateConditionValue\" TEXT);"); // 13: dateConditionValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PoolQuestion\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PoolQuestion entity) {
        // The statement is reused across entities; clearing first resets every parameter to NULL,
        // so a null field left unbound writes NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        // A null oid stays unbound, and a NULL for an INTEGER PRIMARY KEY lets SQLite assign the
        // next rowid on insert.
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(2, poolOid);
        }
        // The bind index is the ordinal plus one because SQLite parameters start at 1: pos has
        // ordinal 2 and binds at 3.
        stmt.bindLong(3, entity.getPos());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(4, question);
        }
 
        AnswerType answerType = entity.getAnswerType();
        if (answerType != null) {
            stmt.bindLong(5, answerTypeConverter.convertToDatabaseValue(answerType));
        }
 
        Long dictionaryOid = entity.getDictionaryOid();
        if (dictionaryOid != null) {
            stmt.bindLong(6, dictionaryOid);
        }
        // Booleans are written as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getOnlyDictionary() ? 1L: 0L);
 
        Long linkedQuestionOid = entity.getLinkedQuestionOid();
        if (linkedQuestionOid != null) {
            stmt.bindLong(8, linkedQuestionOid);
        }
 
        PoolQuestionConditionType condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(9, conditionConverter.convertToDatabaseValue(condition));
        }
 
        String stringConditionValue = entity.getStringConditionValue();
        if (stringConditionValue != null) {
            stmt.bindString(10, stringConditionValue);
        }
        stmt.bindLong(11, entity.getIntegerConditionValue());
        stmt.bindDouble(12, entity.getDoubleConditionValue());
        stmt.bindLong(13, entity.getBooleanConditionValue() ? 1L: 0L);
 
        Date dateConditionValue = entity.getDateConditionValue();
        if (dateConditionValue != null) {
            // The Date goes into the TEXT column as the converter's string form.
            stmt.bindString(14, dateConditionValueConverter.convertToDatabaseValue(dateConditionValue));
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PoolQuestion entity) {
        // Same bindings as the DatabaseStatement variant, for the platform SQLiteStatement; both
        // must change together when a column is added or reordered.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(2, poolOid);
        }
        stmt.bindLong(3, entity.getPos());
 
        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(4, question);
        }
 
        AnswerType answerType = entity.getAnswerType();
        if (answerType != null) {
            stmt.bindLong(5, answerTypeConverter.convertToDatabaseValue(answerType));
        }
 
        Long dictionaryOid = entity.getDictionaryOid();
        if (dictionaryOid != null) {
            stmt.bindLong(6, dictionaryOid);
        }
        stmt.bindLong(7, entity.getOnlyDictionary() ? 1L: 0L);
 
        Long linkedQuestionOid = entity.getLinkedQuestionOid();
        if (linkedQuestionOid != null) {
            stmt.bindLong(8, linkedQuestionOid);
        }
 
        PoolQuestionConditionType condition = entity.getCondition();
        if (condition != null) {
            stmt.bindLong(9, conditionConverter.convertToDatabaseValue(condition));
        }
 
        String stringConditionValue = entity.getStringConditionValue();
        if (stringConditionValue != null) {
            stmt.bindString(10, stringConditionValue);
        }
        stmt.bindLong(11, entity.getIntegerConditionValue());
        stmt.bindDouble(12, entity.getDoubleConditionValue());
        stmt.bindLong(13, entity.getBooleanConditionValue() ? 1L: 0L);
 
        Date dateConditionValue = entity.getDateConditionValue();
        if (dateConditionValue != null) {
            stmt.bindString(14, dateConditionValueConverter.convertToDatabaseValue(dateConditionValue));
        }
    }

    @Override
    protected final void attachEntity(PoolQuestion entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its lazy relation getters can load related rows.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read relative to offset, so the same method works where an entity's columns
        // start after another table's columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PoolQuestion readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; nullable columns are checked with isNull
        // first, while NOT NULL primitive columns are read directly, e.g. with offset 0 the
        // question text comes from column 3.
        PoolQuestion entity = new PoolQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // poolOid
            cursor.getInt(offset + 2), // pos
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question
            cursor.isNull(offset + 4) ? null : answerTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)), // answerType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // dictionaryOid
            cursor.getShort(offset + 6) != 0, // onlyDictionary
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // linkedQuestionOid
            cursor.isNull(offset + 8) ? null : conditionConverter.convertToEntityProperty(cursor.getInt(offset + 8)), // condition
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stringConditionValue
            cursor.getInt(offset + 10), // integerConditionValue
            cursor.getDouble(offset + 11), // doubleConditionValue
            cursor.getShort(offset + 12) != 0, // booleanConditionValue
            cursor.isNull(offset + 13) ? null : dateConditionValueConverter.convertToEntityProperty(cursor.getString(offset + 13)) // dateConditionValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PoolQuestion entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructing
        // readEntity.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPoolOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPos(cursor.getInt(offset + 2));
        entity.setQuestion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAnswerType(cursor.isNull(offset + 4) ? null : answerTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setDictionaryOid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOnlyDictionary(cursor.getShort(offset + 6) != 0);
        entity.setLinkedQuestionOid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCondition(cursor.isNull(offset + 8) ? null : conditionConverter.convertToEntityProperty(cursor.getInt(offset + 8)));
        entity.setStringConditionValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIntegerConditionValue(cursor.getInt(offset + 10));
        entity.setDoubleConditionValue(cursor.getDouble(offset + 11));
        entity.setBooleanConditionValue(cursor.getShort(offset + 12) != 0);
        entity.setDateConditionValue(cursor.isNull(offset + 13) ? null : dateConditionValueConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PoolQuestion entity, long rowId) {
        // Oid is an INTEGER PRIMARY KEY, so the row id returned by the insert is the key; copying
        // it back gives the entity its key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PoolQuestion entity) {
        // Returns null both for a null entity and for an entity without an oid.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PoolQuestion entity) {
        // True once an oid is set, either by the caller or by updateKeyAfterInsert.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "PoolQuestions" to-many relationship of Pool. */
    public List<PoolQuestion> _queryPool_PoolQuestions(Long poolOid) {
        // Building under the DAO lock stops concurrent first callers from each creating the query;
        // later calls skip the block.
        synchronized (this) {
            if (pool_PoolQuestionsQuery == null) {
                QueryBuilder<PoolQuestion> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter fills with the
                // real pool key on each call.
                queryBuilder.where(Properties.PoolOid.eq(null));
                pool_PoolQuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads using the shared query.
        Query<PoolQuestion> query = pool_PoolQuestionsQuery.forCurrentThread();
        query.setParameter(0, poolOid);
        // No ORDER BY is added, so the rows come back in no specified order.
        return query.list();
    }

    /**
     * SQL prefix built once by getSelectDeep and reused by every deep query.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column groups are appended in the order T, T0, T1, T2, the same order in which
            // loadCurrentDeep advances its offsets; changing one requires changing the other.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPoolDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDictionaryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPoolQuestionDao().getAllColumns());
            builder.append(" FROM PoolQuestion T");
            // LEFT JOINs keep a question row even when its Pool, Dictionary or LinkedQuestion key
            // is NULL or unmatched; that table's columns then come back NULL.
            builder.append(" LEFT JOIN Pool T0 ON T.\"Pool\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN Dictionary T1 ON T.\"Dictionary\"=T1.\"Oid\"");
            // The self-join aliases the linked question as T2 so its columns do not clash with the
            // main question's T columns.
            builder.append(" LEFT JOIN PoolQuestion T2 ON T.\"LinkedQuestion\"=T2.\"Oid\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PoolQuestion loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main question takes the first getAllColumns().length columns, 14 here, starting at
        // 0.
        PoolQuestion entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // The Pool columns start at offset 14; the Dictionary columns follow at 14 plus the Pool
        // column count, and the linked question comes after those.
        Pool pool = loadCurrentOther(daoSession.getPoolDao(), cursor, offset);
        entity.setPool(pool);
        offset += daoSession.getPoolDao().getAllColumns().length;

        Dictionary dictionary = loadCurrentOther(daoSession.getDictionaryDao(), cursor, offset);
        entity.setDictionary(dictionary);
        offset += daoSession.getDictionaryDao().getAllColumns().length;

        PoolQuestion linkedQuestion = loadCurrentOther(daoSession.getPoolQuestionDao(), cursor, offset);
        entity.setLinkedQuestion(linkedQuestion);

        return entity;    
    }

    public PoolQuestion loadDeep(Long key) {
        // The single-column WHERE and the one-element argument array below work only with exactly
        // one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        // Produces the prefix followed by WHERE with the primary-key column of T compared to a ?,
        // which the key fills as a string argument.
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row yields null; more than one row means the key matched several times and is
            // rejected with the row count in the message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this single load is not already inside a held
            // identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PoolQuestion objects. */
    public List<PoolQuestion> loadAllDeepFromCursor(Cursor cursor) {
        // The count sizes the list and reserves identity-scope room for all rows in advance.
        int count = cursor.getCount();
        List<PoolQuestion> list = new ArrayList<PoolQuestion>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, so each row is loaded with
            // lock false; the finally releases it even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list; the cursor is left open here, and
        // loadDeepAllAndCloseCursor is the variant that closes it.
        return list;
    }
    
    protected List<PoolQuestion> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PoolQuestion> queryDeep(String where, String... selectionArg) {
        // The where text follows the trailing space of the deep SELECT, so it must begin with its
        // own keyword such as WHERE and refer to columns through the aliases T, T0, T1 or T2;
        // selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
