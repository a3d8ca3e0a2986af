/*
 * Maps Remark objects to the SQLite table Remark through greenDAO's AbstractDao, keyed by the Long
 * oid. createTable and dropTable manage the schema, bindValues copies an entity's fields into an
 * insert or update statement, readEntity and readKey rebuild objects from cursor rows, and
 * updateKeyAfterInsert stores the new row id back. All of these share one column order: the
 * ordinals in Properties, the createTable column list, the bind indices (ordinal plus one) and the
 * cursor offsets must stay aligned.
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
 * DAO for table "Remark".
*/
public class RemarkDao extends AbstractDao<Remark, Long> {

    public static final String TABLENAME = "Remark";

    /**
     * Properties of entity Remark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property oid maps to the column id, not Oid, so queries built from this constant
         * target id.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "id");
        public final static Property Notes = new Property(1, String.class, "notes", false, "Notes");
        public final static Property DoSend = new Property(2, boolean.class, "doSend", false, "DoSend");
        public final static Property Guid = new Property(3, String.class, "guid", false, "Guid");
    }



    public RemarkDao(DaoConfig config) {
        super(config);
    }
    
    public RemarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Remark\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Notes\" TEXT," + // 1: notes
                "\"DoSend\" INTEGER NOT NULL ," + // 2: doSend
                "\"Guid\" TEXT);"); // 3: guid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Remark\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Remark entity) {
        // Needed because null fields are skipped rather than bound; a reused statement would
        // otherwise keep the previous entity's values instead of NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // A null oid stays unbound, so SQLite assigns a fresh row id to the INTEGER PRIMARY
            // KEY on insert.
            stmt.bindLong(1, oid);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(2, notes);
        }
        // The NOT NULL DoSend column holds 1 for true and 0 for false.
        stmt.bindLong(3, entity.getDoSend() ? 1L: 0L);
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(4, guid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Remark entity) {
        // Same bindings on Android's own statement type; the two overloads must change together.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(2, notes);
        }
        stmt.bindLong(3, entity.getDoSend() ? 1L: 0L);
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(4, guid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Remark readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns starting at offset; NULL columns become null fields, and
        // DoSend reads true for any nonzero value, so 2 gives true.
        Remark entity = new Remark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // notes
            cursor.getShort(offset + 2) != 0, // doSend
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // guid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Remark entity, int offset) {
        // Refills an existing object from the same columns so it can be reloaded in place.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotes(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoSend(cursor.getShort(offset + 2) != 0);
        entity.setGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Remark entity, long rowId) {
        // An insert that receives row id 42 sets oid to 42 and returns 42 as the key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Remark entity) {
        // A null entity yields null here, while hasKey below would fail on it.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Remark entity) {
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
