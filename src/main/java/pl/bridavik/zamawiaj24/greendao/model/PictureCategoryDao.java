/*
 * Maps PictureCategory objects to the PictureCategory table, which holds a numeric Oid key, a name
 * and an inactive flag. An entity inserted without an oid gets SQLite's row id written back as its
 * key through updateKeyAfterInsert. The flag is stored as an integer, and any non-zero value reads
 * back as true. There is no attachEntity override, since PictureCategory holds no session.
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
 * DAO for table "PictureCategory".
*/
public class PictureCategoryDao extends AbstractDao<PictureCategory, Long> {

    public static final String TABLENAME = "PictureCategory";

    /**
     * Properties of entity PictureCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * As an INTEGER PRIMARY KEY column, Oid is SQLite's row id, which is how an unset oid
         * receives a value on insert.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * Typed as primitive boolean, so the flag can never be null and is always bound.
         */
        public final static Property Inactive = new Property(2, boolean.class, "inactive", false, "Inactive");
    }



    public PictureCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public PictureCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inactive is INTEGER NOT NULL, which matches the primitive field that bindValues always
        // writes.
        db.execSQL("CREATE TABLE " + constraint + "\"PictureCategory\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"Inactive\" INTEGER NOT NULL );"); // 2: inactive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PictureCategory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PictureCategory entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // When oid is null nothing is bound here, so SQLite picks the row id itself; with
            // existing oids 1 and 7, an insert usually receives 8.
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // true becomes 1 and false becomes 0, bound unconditionally to satisfy the NOT NULL
        // column.
        stmt.bindLong(3, entity.getInactive() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PictureCategory entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getInactive() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column; getLong is called only when that column is not
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PictureCategory readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 turns the stored 1 back into true and 0 into false; any other
        // non-zero value also reads as true.
        PictureCategory entity = new PictureCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0 // inactive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PictureCategory entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInactive(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PictureCategory entity, long rowId) {
        // Copies the assigned row id into the entity so the object and its row share one key, for
        // example 8 after the insert described above.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PictureCategory entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PictureCategory entity) {
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
