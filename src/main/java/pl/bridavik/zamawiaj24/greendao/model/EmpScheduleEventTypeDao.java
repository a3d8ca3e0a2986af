/*
 * Maps EmpScheduleEventType objects to the EmpScheduleEventType SQLite table through greenDAO's
 * AbstractDao. Its one conversion beyond plain columns is dayType: a DayTypeConverter owned by the
 * DAO turns it into an integer when binding and back into a DayType when reading. The Properties
 * ordinals, createTable column order, 1-based bind indices and cursor offsets describe the same
 * nine columns and must change together. It keeps no DaoSession field and does not hand a session
 * to its entities.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pl.bridavik.zamawiaj24.greendao.converters.DayTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.DayType;

/** 
 * DAO for table "EmpScheduleEventType".
*/
public class EmpScheduleEventTypeDao extends AbstractDao<EmpScheduleEventType, Long> {

    public static final String TABLENAME = "EmpScheduleEventType";

    /**
     * Properties of entity EmpScheduleEventType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property No = new Property(1, Long.class, "no", false, "No");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "Symbol");
        public final static Property Name = new Property(3, String.class, "name", false, "Name");
        /**
         * Declared Integer, not DayType, because the column holds the converted value; query
         * conditions on it must use that integer form.
         */
        public final static Property DayType = new Property(4, Integer.class, "dayType", false, "DayType");
        public final static Property TimeFrom = new Property(5, Integer.class, "timeFrom", false, "TimeFrom");
        public final static Property Duration = new Property(6, Integer.class, "duration", false, "Duration");
        public final static Property Inactive = new Property(7, boolean.class, "inactive", false, "Inactive");
        public final static Property ConfirmationNeeded = new Property(8, boolean.class, "confirmationNeeded", false, "ConfirmationNeeded");
    }

    /**
     * One converter per DAO, used both when binding and when reading so the two directions stay
     * matched.
     */
    private final DayTypeConverter dayTypeConverter = new DayTypeConverter();

    public EmpScheduleEventTypeDao(DaoConfig config) {
        super(config);
    }
    
    public EmpScheduleEventTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inactive and ConfirmationNeeded are NOT NULL to match their primitive boolean fields;
        // DayType is INTEGER because it holds the converter's output.
        db.execSQL("CREATE TABLE " + constraint + "\"EmpScheduleEventType\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"No\" INTEGER," + // 1: no
                "\"Symbol\" TEXT," + // 2: symbol
                "\"Name\" TEXT," + // 3: name
                "\"DayType\" INTEGER," + // 4: dayType
                "\"TimeFrom\" INTEGER," + // 5: timeFrom
                "\"Duration\" INTEGER," + // 6: duration
                "\"Inactive\" INTEGER NOT NULL ," + // 7: inactive
                "\"ConfirmationNeeded\" INTEGER NOT NULL );"); // 8: confirmationNeeded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EmpScheduleEventType\"";
        db.execSQL(sql);
    }

    /**
     * Clears earlier bindings because statements are reused, so a skipped null field is written as
     * NULL. Bind index n is column n-1 of createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmpScheduleEventType entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long no = entity.getNo();
        if (no != null) {
            stmt.bindLong(2, no);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        DayType dayType = entity.getDayType();
        if (dayType != null) {
            // The converter runs only for a non-null dayType, and its result is bound as a long.
            stmt.bindLong(5, dayTypeConverter.convertToDatabaseValue(dayType));
        }
 
        Integer timeFrom = entity.getTimeFrom();
        if (timeFrom != null) {
            stmt.bindLong(6, timeFrom);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }
        // Both flags are bound on every call, true as 1 and false as 0, since their columns are
        // NOT NULL.
        stmt.bindLong(8, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(9, entity.getConfirmationNeeded() ? 1L: 0L);
    }

    /**
     * Same bindings for a raw SQLiteStatement; the indices must match the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmpScheduleEventType entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long no = entity.getNo();
        if (no != null) {
            stmt.bindLong(2, no);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        DayType dayType = entity.getDayType();
        if (dayType != null) {
            stmt.bindLong(5, dayTypeConverter.convertToDatabaseValue(dayType));
        }
 
        Integer timeFrom = entity.getTimeFrom();
        if (timeFrom != null) {
            stmt.bindLong(6, timeFrom);
        }
 
        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(7, duration);
        }
        stmt.bindLong(8, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(9, entity.getConfirmationNeeded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, found at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmpScheduleEventType readEntity(Cursor cursor, int offset) {
        // Reads the nine columns in createTable order starting at offset. The two flags skip
        // isNull because their columns are NOT NULL, and any nonzero value reads as true.
        EmpScheduleEventType entity = new EmpScheduleEventType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symbol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : dayTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)), // dayType
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // timeFrom
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // duration
            cursor.getShort(offset + 7) != 0, // inactive
            cursor.getShort(offset + 8) != 0 // confirmationNeeded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmpScheduleEventType entity, int offset) {
        // Refreshes an existing instance in place with the same conversions as the constructing
        // readEntity.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The converter runs only for non-NULL values, so NULL in the column gives a null dayType.
        entity.setDayType(cursor.isNull(offset + 4) ? null : dayTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setTimeFrom(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setInactive(cursor.getShort(offset + 7) != 0);
        entity.setConfirmationNeeded(cursor.getShort(offset + 8) != 0);
     }
    
    /**
     * Copies the row id SQLite assigned on insert into oid; Oid is INTEGER PRIMARY KEY, so this is
     * the stored key.
     */
    @Override
    protected final Long updateKeyAfterInsert(EmpScheduleEventType entity, long rowId) {
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmpScheduleEventType entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmpScheduleEventType entity) {
        // A null oid means the entity carries no key yet.
        return entity.getOid() != null;
    }

    /**
     * Reports that instances are mutable, as the setters used by readEntity(cursor, entity,
     * offset) and updateKeyAfterInsert require.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
