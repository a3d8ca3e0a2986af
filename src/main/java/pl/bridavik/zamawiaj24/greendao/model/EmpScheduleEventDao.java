/*
 * Maps EmpScheduleEvent objects to the EmpScheduleEvent SQLite table through greenDAO's
 * AbstractDao. It also hands each attached entity the DaoSession, so the entity's relation and
 * active-entity methods work. Dates are stored as INTEGER epoch milliseconds, booleans as 1 or 0,
 * and null fields as SQL NULL. The Properties ordinals, createTable column order, 1-based bind
 * indices and cursor offsets all describe the same ten columns and must change together.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EmpScheduleEvent".
*/
public class EmpScheduleEventDao extends AbstractDao<EmpScheduleEvent, Long> {

    public static final String TABLENAME = "EmpScheduleEvent";

    /**
     * Properties of entity EmpScheduleEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Guid = new Property(1, String.class, "guid", false, "Guid");
        public final static Property Day = new Property(2, java.util.Date.class, "day", false, "Day");
        public final static Property StartDate = new Property(3, java.util.Date.class, "startDate", false, "StartDate");
        public final static Property EndDate = new Property(4, java.util.Date.class, "endDate", false, "EndDate");
        public final static Property Notes = new Property(5, String.class, "notes", false, "Notes");
        public final static Property Updated = new Property(6, boolean.class, "updated", false, "Updated");
        /**
         * Field and column names differ here: raw SQL must use EmpScheduleEventType for
         * empScheduleEventTypeOid.
         */
        public final static Property EmpScheduleEventTypeOid = new Property(7, Long.class, "empScheduleEventTypeOid", false, "EmpScheduleEventType");
        public final static Property Deleted = new Property(8, Boolean.class, "deleted", false, "Deleted");
        public final static Property SupervisingType = new Property(9, Long.class, "supervisingType", false, "SupervisingType");
    }

    /**
     * Kept only to pass to entities in attachEntity; with the one-argument constructor it stays
     * null, and entities attached then receive a null session.
     */
    private DaoSession daoSession;


    public EmpScheduleEventDao(DaoConfig config) {
        super(config);
    }
    
    public EmpScheduleEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Day, StartDate and EndDate are INTEGER because dates are bound as milliseconds; Updated
        // is NOT NULL to match its primitive boolean field, while Deleted allows NULL for its
        // Boolean field.
        db.execSQL("CREATE TABLE " + constraint + "\"EmpScheduleEvent\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Guid\" TEXT," + // 1: guid
                "\"Day\" INTEGER," + // 2: day
                "\"StartDate\" INTEGER," + // 3: startDate
                "\"EndDate\" INTEGER," + // 4: endDate
                "\"Notes\" TEXT," + // 5: notes
                "\"Updated\" INTEGER NOT NULL ," + // 6: updated
                "\"EmpScheduleEventType\" INTEGER," + // 7: empScheduleEventTypeOid
                "\"Deleted\" INTEGER," + // 8: deleted
                "\"SupervisingType\" INTEGER);"); // 9: supervisingType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EmpScheduleEvent\"";
        db.execSQL(sql);
    }

    /**
     * Clears earlier bindings because statements are reused; a null field is simply not bound and
     * so is written as NULL. Bind index n is column n-1 of createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EmpScheduleEvent entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        java.util.Date day = entity.getDay();
        if (day != null) {
            // Stored as epoch milliseconds from getTime: new Date(1000) binds 1000 and reads back
            // as an equal Date.
            stmt.bindLong(3, day.getTime());
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(6, notes);
        }
        // Always bound, 1 for true and 0 for false, since the column is NOT NULL and the field is
        // primitive.
        stmt.bindLong(7, entity.getUpdated() ? 1L: 0L);
 
        Long empScheduleEventTypeOid = entity.getEmpScheduleEventTypeOid();
        if (empScheduleEventTypeOid != null) {
            stmt.bindLong(8, empScheduleEventTypeOid);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            // Nullable Boolean: true binds 1, false binds 0, and null binds nothing and is stored
            // as NULL, so all three states survive a round trip.
            stmt.bindLong(9, deleted ? 1L: 0L);
        }
 
        Long supervisingType = entity.getSupervisingType();
        if (supervisingType != null) {
            stmt.bindLong(10, supervisingType);
        }
    }

    /**
     * Same bindings for a raw SQLiteStatement; the indices must match the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmpScheduleEvent entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        java.util.Date day = entity.getDay();
        if (day != null) {
            stmt.bindLong(3, day.getTime());
        }
 
        java.util.Date startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindLong(4, startDate.getTime());
        }
 
        java.util.Date endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindLong(5, endDate.getTime());
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(6, notes);
        }
        stmt.bindLong(7, entity.getUpdated() ? 1L: 0L);
 
        Long empScheduleEventTypeOid = entity.getEmpScheduleEventTypeOid();
        if (empScheduleEventTypeOid != null) {
            stmt.bindLong(8, empScheduleEventTypeOid);
        }
 
        Boolean deleted = entity.getDeleted();
        if (deleted != null) {
            stmt.bindLong(9, deleted ? 1L: 0L);
        }
 
        Long supervisingType = entity.getSupervisingType();
        if (supervisingType != null) {
            stmt.bindLong(10, supervisingType);
        }
    }

    @Override
    protected final void attachEntity(EmpScheduleEvent entity) {
        // After the base attach step, the entity gets the session so getEmpScheduleEventType,
        // delete, refresh and update can reach the database.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, which start at offset in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EmpScheduleEvent readEntity(Cursor cursor, int offset) {
        // Reads the columns in createTable order from offset onward, with isNull checks keeping
        // SQL NULL as null. updated skips that check because its column is NOT NULL, and any
        // nonzero value reads as true.
        EmpScheduleEvent entity = new EmpScheduleEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // day
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // startDate
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // endDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notes
            cursor.getShort(offset + 6) != 0, // updated
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // empScheduleEventTypeOid
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // deleted
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // supervisingType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmpScheduleEvent entity, int offset) {
        // Refreshes an existing instance field by field with the same conversions as the
        // constructing readEntity.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDay(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setStartDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setEndDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setNotes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdated(cursor.getShort(offset + 6) != 0);
        entity.setEmpScheduleEventTypeOid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDeleted(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setSupervisingType(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    /**
     * Writes the row id SQLite assigned on insert back into oid; since Oid is INTEGER PRIMARY KEY,
     * the row id and the key are the same value.
     */
    @Override
    protected final Long updateKeyAfterInsert(EmpScheduleEvent entity, long rowId) {
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EmpScheduleEvent entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmpScheduleEvent entity) {
        // A null oid means the entity carries no key yet, e.g. it was built with new and not yet
        // inserted.
        return entity.getOid() != null;
    }

    /**
     * Reports that instances are mutable, which the setters used by readEntity(cursor, entity,
     * offset) and updateKeyAfterInsert rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
