/*
 * Maps ShopArea to a two-column ShopArea table for greenDAO. createTable and dropTable handle the
 * schema, bindValues copies oid and area into a prepared statement, and readKey and readEntity
 * rebuild them from a cursor row. Ordinals 0..1, the CREATE TABLE order, bind indexes 1..2 and
 * cursor offsets +0..+1 must stay aligned.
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
 * DAO for table "ShopArea".
*/
public class ShopAreaDao extends AbstractDao<ShopArea, Long> {

    public static final String TABLENAME = "ShopArea";

    /**
     * Properties of entity ShopArea.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Area = new Property(1, String.class, "area", false, "Area");
    }

    public ShopAreaDao(DaoConfig config) {
        super(config);
    }
    
    public ShopAreaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks the row id when no Oid
        // is bound, and ids of deleted rows can be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"ShopArea\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Area\" TEXT);"); // 1: area
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ShopArea\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopArea entity) {
        // The statement is reused, so bindings are cleared first; a null oid or area stays unbound
        // and is stored as NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopArea entity) {
        // Mirror of the DatabaseStatement variant; keep the indexes identical.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(2, area);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL Oid gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShopArea readEntity(Cursor cursor, int offset) {
        // With offset 4, oid comes from column 4 and area from column 5.
        ShopArea entity = new ShopArea( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // area
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopArea entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShopArea entity, long rowId) {
        // Stores the assigned row id as oid so the entity has its key after insert.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopArea entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopArea entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
