/*
 * Persists sales plans in SQLite through greenDAO's AbstractDao, keyed by a text Guid supplied by
 * the application. Dates and the plan type are not stored directly: per-property converters turn
 * Date values into TEXT and SalesPlanCategoryType into INTEGER on the way in, and back again on
 * the way out. The base class calls bindValues to fill statements, readKey and readEntity to
 * rebuild objects from cursor rows, and attachEntity to give each tracked plan the DaoSession.
 * Property ordinals 0-9 match the column order in createTable and the cursor offsets, and plus one
 * the statement parameter indexes, so they must change together.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pl.bridavik.zamawiaj24.greendao.converters.DateConverter;
import pl.bridavik.zamawiaj24.greendao.converters.SalesPlanCategoryTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesPlanCategoryType;

/** 
 * DAO for table "SalesPlan".
*/
public class SalesPlanDao extends AbstractDao<SalesPlan, String> {

    public static final String TABLENAME = "SalesPlan";

    /**
     * Properties of entity SalesPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * Date and type properties are declared with the database-side types, String and Integer,
         * matching what the converters write, not the entity's Date and SalesPlanCategoryType.
         */
        public final static Property DateFrom = new Property(2, String.class, "dateFrom", false, "DateFrom");
        /**
         * Unlike its neighbours, this column is named in lower case, "dateTo"; raw SQL must spell
         * it exactly so, and QueryBuilder code should use this property.
         */
        public final static Property DateTo = new Property(3, String.class, "dateTo", false, "dateTo");
        public final static Property Type = new Property(4, Integer.class, "type", false, "Type");
        /**
         * Primitive double, hence REAL NOT NULL in the table and an unconditional bind below.
         */
        public final static Property TotalRequiredValue = new Property(5, double.class, "totalRequiredValue", false, "TotalRequiredValue");
        public final static Property CreatedBy = new Property(6, String.class, "createdBy", false, "CreatedBy");
        public final static Property CreatedTime = new Property(7, String.class, "createdTime", false, "CreatedTime");
        public final static Property LastEditedBy = new Property(8, String.class, "lastEditedBy", false, "LastEditedBy");
        public final static Property LastEditTime = new Property(9, String.class, "lastEditTime", false, "LastEditTime");
    }

    /**
     * One converter instance per converted property; the converters are called only for non-null
     * values, because both bindValues and the readers check for null first.
     */
    private final DateConverter dateFromConverter = new DateConverter();
    private final DateConverter dateToConverter = new DateConverter();
    private final SalesPlanCategoryTypeConverter typeConverter = new SalesPlanCategoryTypeConverter();
    private final DateConverter createdTimeConverter = new DateConverter();
    private final DateConverter lastEditTimeConverter = new DateConverter();

    /**
     * Set only by the two-argument constructor; otherwise it remains null and attachEntity passes
     * null to each plan.
     */
    private DaoSession daoSession;


    public SalesPlanDao(DaoConfig config) {
        super(config);
    }
    
    public SalesPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SalesPlan\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"Name\" TEXT," + // 1: name
                "\"DateFrom\" TEXT," + // 2: dateFrom
                "\"dateTo\" TEXT," + // 3: dateTo
                "\"Type\" INTEGER," + // 4: type
                "\"TotalRequiredValue\" REAL NOT NULL ," + // 5: totalRequiredValue
                "\"CreatedBy\" TEXT," + // 6: createdBy
                "\"CreatedTime\" TEXT," + // 7: createdTime
                "\"LastEditedBy\" TEXT," + // 8: lastEditedBy
                "\"LastEditTime\" TEXT);"); // 9: lastEditTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SalesPlan\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesPlan entity) {
        // Statements are reused, so clearing first makes each skipped null field bind SQL NULL
        // instead of the previous plan's value.
        stmt.clearBindings();
 
        // A null guid leaves parameter 1 NULL, which the NOT NULL primary key rejects, so plans
        // need a guid before insert.
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // A null Date skips the converter entirely and the column stays NULL; a non-null Date is
        // stored as the text the converter returns.
        Date dateFrom = entity.getDateFrom();
        if (dateFrom != null) {
            stmt.bindString(3, dateFromConverter.convertToDatabaseValue(dateFrom));
        }
 
        Date dateTo = entity.getDateTo();
        if (dateTo != null) {
            stmt.bindString(4, dateToConverter.convertToDatabaseValue(dateTo));
        }
 
        // The enum is stored as the integer its converter returns and read back with getInt, so
        // the converter's mapping must stay stable for existing rows to decode.
        SalesPlanCategoryType type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindDouble(6, entity.getTotalRequiredValue());
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(7, createdBy);
        }
 
        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(8, createdTimeConverter.convertToDatabaseValue(createdTime));
        }
 
        String lastEditedBy = entity.getLastEditedBy();
        if (lastEditedBy != null) {
            stmt.bindString(9, lastEditedBy);
        }
 
        Date lastEditTime = entity.getLastEditTime();
        if (lastEditTime != null) {
            stmt.bindString(10, lastEditTimeConverter.convertToDatabaseValue(lastEditTime));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesPlan entity) {
        // Same bindings as the DatabaseStatement overload; which one runs depends on the statement
        // type the base class holds, so both must stay in step.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Date dateFrom = entity.getDateFrom();
        if (dateFrom != null) {
            stmt.bindString(3, dateFromConverter.convertToDatabaseValue(dateFrom));
        }
 
        Date dateTo = entity.getDateTo();
        if (dateTo != null) {
            stmt.bindString(4, dateToConverter.convertToDatabaseValue(dateTo));
        }
 
        SalesPlanCategoryType type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindDouble(6, entity.getTotalRequiredValue());
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(7, createdBy);
        }
 
        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(8, createdTimeConverter.convertToDatabaseValue(createdTime));
        }
 
        String lastEditedBy = entity.getLastEditedBy();
        if (lastEditedBy != null) {
            stmt.bindString(9, lastEditedBy);
        }
 
        Date lastEditTime = entity.getLastEditTime();
        if (lastEditTime != null) {
            stmt.bindString(10, lastEditTimeConverter.convertToDatabaseValue(lastEditTime));
        }
    }

    @Override
    protected final void attachEntity(SalesPlan entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity so that plans loaded or inserted here can
        // reach related data through the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the Guid column so the base class can look up an already loaded plan before
        // building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SalesPlan readEntity(Cursor cursor, int offset) {
        // Each converted column is checked with isNull first, so a NULL date or type becomes null
        // without calling the converter; offset shifts all ten columns when this plan's columns
        // start later in a wider row.
        SalesPlan entity = new SalesPlan( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : dateFromConverter.convertToEntityProperty(cursor.getString(offset + 2)), // dateFrom
            cursor.isNull(offset + 3) ? null : dateToConverter.convertToEntityProperty(cursor.getString(offset + 3)), // dateTo
            cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 4)), // type
            cursor.getDouble(offset + 5), // totalRequiredValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createdBy
            cursor.isNull(offset + 7) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 7)), // createdTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastEditedBy
            cursor.isNull(offset + 9) ? null : lastEditTimeConverter.convertToEntityProperty(cursor.getString(offset + 9)) // lastEditTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesPlan entity, int offset) {
        // Refills an existing instance with the same column order and null handling as the
        // constructor-based overload above.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateFrom(cursor.isNull(offset + 2) ? null : dateFromConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setDateTo(cursor.isNull(offset + 3) ? null : dateToConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setType(cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setTotalRequiredValue(cursor.getDouble(offset + 5));
        entity.setCreatedBy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedTime(cursor.isNull(offset + 7) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setLastEditedBy(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastEditTime(cursor.isNull(offset + 9) ? null : lastEditTimeConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SalesPlan entity, long rowId) {
        // The key is the plan's own guid, so the SQLite rowId is ignored and nothing is written
        // back.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SalesPlan entity) {
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SalesPlan entity) {
        // A non-null guid is what the base class treats as the plan having a key.
        return entity.getGuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
