/*
 * Maps VehicleType objects to the two-column VehicleType SQLite table through greenDAO's
 * AbstractDao, keyed by the Long oid. The static createTable and dropTable manage the schema.
 * bindValues copies an entity into insert or update statements, and readKey and readEntity rebuild
 * keys and entities from cursor rows. Column positions must therefore agree across Properties, the
 * CREATE statement, the bind indexes and the cursor offsets. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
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
 * DAO for table "VehicleType".
*/
public class VehicleTypeDao extends AbstractDao<VehicleType, Long> {

    public static final String TABLENAME = "VehicleType";

    /**
     * Properties of entity VehicleType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is also the cursor offset read
         * in readEntity; Oid is flagged as the primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
    }

    public VehicleTypeDao(DaoConfig config) {
        super(config);
    }
    
    public VehicleTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VehicleType"
        // ..., so calling it when the table already exists does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VehicleType\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VehicleType\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VehicleType entity) {
        // Clearing first matters because statements are reused: a null oid or name is skipped
        // below and must reach SQLite as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // Bind indexes are 1-based, so parameter 1 is column 0 (Oid) and parameter 2 is column
            // 1 (Name).
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VehicleType entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VehicleType readEntity(Cursor cursor, int offset) {
        VehicleType entity = new VehicleType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VehicleType entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VehicleType entity, long rowId) {
        // Oid is declared INTEGER PRIMARY KEY, so SQLite's row id is the key itself; a row
        // inserted as row id 7 gets oid 7.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VehicleType entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VehicleType entity) {
        // A null oid means the entity counts as having no key yet.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
