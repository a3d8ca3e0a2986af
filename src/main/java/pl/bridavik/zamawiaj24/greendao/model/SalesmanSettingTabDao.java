/*
 * Maps SalesmanSettingTab to the SalesmanSettingTab table for greenDAO. The static methods manage
 * the schema, bindValues copies an entity into a prepared statement, and readKey and readEntity
 * rebuild it from cursor columns starting at a given offset. Property ordinals 0..3, the CREATE
 * TABLE order, bind indexes 1..4 and cursor offsets +0..+3 must stay aligned.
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
 * DAO for table "SalesmanSettingTab".
*/
public class SalesmanSettingTabDao extends AbstractDao<SalesmanSettingTab, Long> {

    public static final String TABLENAME = "SalesmanSettingTab";

    /**
     * Properties of entity SalesmanSettingTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The oid property is stored in the column _id, so queries must use these Property objects
         * rather than the field name.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "_id");
        public final static Property No = new Property(1, int.class, "no", false, "No");
        public final static Property Title = new Property(2, String.class, "title", false, "Title");
        public final static Property TabTag = new Property(3, String.class, "tabTag", false, "TabTag");
    }

    public SalesmanSettingTabDao(DaoConfig config) {
        super(config);
    }
    
    public SalesmanSettingTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, an unbound key lets SQLite pick the row id. No is
        // NOT NULL because its field is a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"SalesmanSettingTab\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"No\" INTEGER NOT NULL ," + // 1: no
                "\"Title\" TEXT," + // 2: title
                "\"TabTag\" TEXT);"); // 3: tabTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SalesmanSettingTab\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesmanSettingTab entity) {
        // The statement is reused, so old bindings are cleared first; a null oid, title or tabTag
        // is left unbound and becomes NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        // No is always bound because an int cannot be null, which satisfies the NOT NULL column.
        stmt.bindLong(2, entity.getNo());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String tabTag = entity.getTabTag();
        if (tabTag != null) {
            stmt.bindString(4, tabTag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesmanSettingTab entity) {
        // Same binding as the DatabaseStatement variant, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getNo());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String tabTag = entity.getTabTag();
        if (tabTag != null) {
            stmt.bindString(4, tabTag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SalesmanSettingTab readEntity(Cursor cursor, int offset) {
        // No is read without a NULL check because its column is NOT NULL. With offset 2, columns 2
        // to 5 hold oid, no, title and tabTag.
        SalesmanSettingTab entity = new SalesmanSettingTab( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // tabTag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SalesmanSettingTab entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same layout as the constructor path, overwriting the fields of an existing instance.
        entity.setNo(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTabTag(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SalesmanSettingTab entity, long rowId) {
        // Writes the assigned row id back so later updates and deletes find the row.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SalesmanSettingTab entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SalesmanSettingTab entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
