/*
 * Maps PoolAnswerQuestion objects to rows keyed by a text guid held in the third column rather
 * than the first. Every answer value is nullable: bindValues leaves NULL for each unset value, and
 * readEntity turns NULL columns back into null. Booleans are stored as 0 or 1, and dates as text
 * through NewDateConverter. Entities attached through this DAO receive the shared session, and two
 * lazily built queries return the answers of one PoolAnswer or of one PoolQuestion for the to-many
 * sides of those relations. The Properties ordinals, column order, bind indices and cursor offsets
 * must stay aligned.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;

/** 
 * DAO for table "PoolAnswerQuestion".
*/
public class PoolAnswerQuestionDao extends AbstractDao<PoolAnswerQuestion, String> {

    public static final String TABLENAME = "PoolAnswerQuestion";

    /**
     * Properties of entity PoolAnswerQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order, so the guid key has ordinal 2 and is read at cursor
         * offset 2.
         */
        public final static Property PoolAnswerGuid = new Property(0, String.class, "poolAnswerGuid", false, "PoolAnswerGuid");
        /**
         * The column is named Question while the property is questionOid; raw SQL must use the
         * column name.
         */
        public final static Property QuestionOid = new Property(1, Long.class, "questionOid", false, "Question");
        public final static Property Guid = new Property(2, String.class, "guid", true, "Guid");
        public final static Property StringValue = new Property(3, String.class, "stringValue", false, "StringValue");
        public final static Property IntValue = new Property(4, Integer.class, "intValue", false, "IntValue");
        public final static Property DoubleValue = new Property(5, Double.class, "doubleValue", false, "DoubleValue");
        public final static Property BoolValue = new Property(6, Boolean.class, "boolValue", false, "BoolValue");
        /**
         * Typed as String because the column holds the converter's text form of the Date.
         */
        public final static Property DateValue = new Property(7, String.class, "dateValue", false, "DateValue");
    }

    /**
     * One converter per DAO, used in both directions: convertToDatabaseValue when binding and
     * convertToEntityProperty when reading.
     */
    private final NewDateConverter dateValueConverter = new NewDateConverter();

    /**
     * Set only by the two-argument constructor; otherwise attachEntity passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Each query starts null, is built on first use for its own relation, and is then reused as a
     * template.
     */
    private Query<PoolAnswerQuestion> poolAnswer_PoolAnswerQuestionsQuery;
    private Query<PoolAnswerQuestion> poolQuestion_PoolAnswerQuestionsQuery;

    public PoolAnswerQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public PoolAnswerQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only Guid is declared NOT NULL, so a row that has one value filled and every other value
        // NULL is valid.
        db.execSQL("CREATE TABLE " + constraint + "\"PoolAnswerQuestion\" (" + //
                "\"PoolAnswerGuid\" TEXT," + // 0: poolAnswerGuid
                "\"Question\" INTEGER," + // 1: questionOid
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 2: guid
                "\"StringValue\" TEXT," + // 3: stringValue
                "\"IntValue\" INTEGER," + // 4: intValue
                "\"DoubleValue\" REAL," + // 5: doubleValue
                "\"BoolValue\" INTEGER," + // 6: boolValue
                "\"DateValue\" TEXT);"); // 7: dateValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PoolAnswerQuestion\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoolAnswerQuestion entity) {
        // Most values are optional and an unset one is not bound; clearing first makes it NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        String poolAnswerGuid = entity.getPoolAnswerGuid();
        if (poolAnswerGuid != null) {
            stmt.bindString(1, poolAnswerGuid);
        }
 
        Long questionOid = entity.getQuestionOid();
        if (questionOid != null) {
            stmt.bindLong(2, questionOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            // The key binds at index 3, matching its place as the third column.
            stmt.bindString(3, guid);
        }
 
        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(4, stringValue);
        }
 
        Integer intValue = entity.getIntValue();
        if (intValue != null) {
            // The Integer is widened to long for binding; SQLite stores both in an INTEGER column.
            stmt.bindLong(5, intValue);
        }
 
        Double doubleValue = entity.getDoubleValue();
        if (doubleValue != null) {
            stmt.bindDouble(6, doubleValue);
        }
 
        Boolean boolValue = entity.getBoolValue();
        if (boolValue != null) {
            // Only a non-null Boolean is stored, as 1 or 0, and null stays NULL, so true, false
            // and unset all survive the round trip.
            stmt.bindLong(7, boolValue ? 1L: 0L);
        }
 
        Date dateValue = entity.getDateValue();
        if (dateValue != null) {
            // The Date is written in the converter's text form, which readEntity parses back with
            // the same converter.
            stmt.bindString(8, dateValueConverter.convertToDatabaseValue(dateValue));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoolAnswerQuestion entity) {
        // Mirror of the DatabaseStatement overload for the platform statement type; both must
        // change together.
        stmt.clearBindings();
 
        String poolAnswerGuid = entity.getPoolAnswerGuid();
        if (poolAnswerGuid != null) {
            stmt.bindString(1, poolAnswerGuid);
        }
 
        Long questionOid = entity.getQuestionOid();
        if (questionOid != null) {
            stmt.bindLong(2, questionOid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        String stringValue = entity.getStringValue();
        if (stringValue != null) {
            stmt.bindString(4, stringValue);
        }
 
        Integer intValue = entity.getIntValue();
        if (intValue != null) {
            stmt.bindLong(5, intValue);
        }
 
        Double doubleValue = entity.getDoubleValue();
        if (doubleValue != null) {
            stmt.bindDouble(6, doubleValue);
        }
 
        Boolean boolValue = entity.getBoolValue();
        if (boolValue != null) {
            stmt.bindLong(7, boolValue ? 1L: 0L);
        }
 
        Date dateValue = entity.getDateValue();
        if (dateValue != null) {
            stmt.bindString(8, dateValueConverter.convertToDatabaseValue(dateValue));
        }
    }

    @Override
    protected final void attachEntity(PoolAnswerQuestion entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs for getPoolAnswer and getQuestion lookups and for
        // its delete, refresh and update calls.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at offset + 2 because guid is the third column; offset + 0 would return the
        // pool answer's guid instead.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public PoolAnswerQuestion readEntity(Cursor cursor, int offset) {
        // Each NULL column yields null; BoolValue reads back true for any non-zero value, and
        // DateValue is parsed from text by the converter.
        PoolAnswerQuestion entity = new PoolAnswerQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // poolAnswerGuid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // questionOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // guid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stringValue
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // intValue
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // doubleValue
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // boolValue
            cursor.isNull(offset + 7) ? null : dateValueConverter.convertToEntityProperty(cursor.getString(offset + 7)) // dateValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PoolAnswerQuestion entity, int offset) {
        // Refills an existing instance in place from the same layout. Cached related objects in
        // the entity are reloaded only when their getters see a changed key.
        entity.setPoolAnswerGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStringValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntValue(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDoubleValue(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setBoolValue(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDateValue(cursor.isNull(offset + 7) ? null : dateValueConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(PoolAnswerQuestion entity, long rowId) {
        // SQLite's row id is ignored; the key is the guid the entity carries, which newInstance
        // fills with a random value.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PoolAnswerQuestion entity) {
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PoolAnswerQuestion entity) {
        // An entity whose guid is still null counts as having no key.
        return entity.getGuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "poolAnswerQuestions" to-many relationship of PoolAnswer. */
    public List<PoolAnswerQuestion> _queryPoolAnswer_PoolAnswerQuestions(String poolAnswerGuid) {
        // Only building the shared template is locked; each call then runs on a per-thread copy
        // from forCurrentThread.
        synchronized (this) {
            if (poolAnswer_PoolAnswerQuestionsQuery == null) {
                QueryBuilder<PoolAnswerQuestion> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, which is filled with the pool answer guid below.
                queryBuilder.where(Properties.PoolAnswerGuid.eq(null));
                poolAnswer_PoolAnswerQuestionsQuery = queryBuilder.build();
            }
        }
        Query<PoolAnswerQuestion> query = poolAnswer_PoolAnswerQuestionsQuery.forCurrentThread();
        query.setParameter(0, poolAnswerGuid);
        // Returns every answer row whose PoolAnswerGuid column equals the argument.
        return query.list();
    }

    /** Internal query to resolve the "poolAnswerQuestions" to-many relationship of PoolQuestion. */
    public List<PoolAnswerQuestion> _queryPoolQuestion_PoolAnswerQuestions(Long questionOid) {
        synchronized (this) {
            if (poolQuestion_PoolAnswerQuestionsQuery == null) {
                QueryBuilder<PoolAnswerQuestion> queryBuilder = queryBuilder();
                // Same pattern, matching on the Question column; parameter 0 is filled with
                // questionOid below.
                queryBuilder.where(Properties.QuestionOid.eq(null));
                poolQuestion_PoolAnswerQuestionsQuery = queryBuilder.build();
            }
        }
        Query<PoolAnswerQuestion> query = poolQuestion_PoolAnswerQuestionsQuery.forCurrentThread();
        query.setParameter(0, questionOid);
        // Returns every answer row whose Question column equals questionOid.
        return query.list();
    }

}
