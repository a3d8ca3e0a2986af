/*
 * Maps DetailCategory entities to the DetailCategory SQLite table through greenDAO's AbstractDao,
 * keyed by the Long oid. The static createTable and dropTable issue the DDL. bindValues writes an
 * entity's four fields into statement slots 1 to 4, and readKey and the two readEntity methods
 * read the same four columns back from a cursor, starting at an offset the caller gives. The
 * column order in Properties, the CREATE TABLE statement, the bind slots and the cursor offsets
 * must stay in step, because each refers to the same positions. After an insert,
 * updateKeyAfterInsert copies the SQLite row id into the entity's oid.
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
 * DAO for table "DetailCategory".
*/
public class DetailCategoryDao extends AbstractDao<DetailCategory, Long> {

    /**
     * createTable and dropTable write the table name as a literal, so changing this constant alone
     * does not rename the table they use.
     */
    public static final String TABLENAME = "DetailCategory";

    /**
     * Properties of entity DetailCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is its position in the column list, which is the
         * cursor offset used below and one less than its bind slot; the true flag makes Oid the
         * primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * The field parentCategoryOid is stored in a column named ParentCategory, so raw SQL must
         * use the column name while QueryBuilder calls can use this Property.
         */
        public final static Property ParentCategoryOid = new Property(2, Long.class, "parentCategoryOid", false, "ParentCategory");
        public final static Property ExternalId = new Property(3, String.class, "externalId", false, "ExternalId");
    }


    /**
     * This class keeps no session field and does not override attachEntity, so it hands no session
     * to the entities it loads.
     */
    public DetailCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public DetailCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets a repeated call on an existing schema succeed instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases the SQLite rowid, so inserting with a null oid
        // lets SQLite pick the key, which updateKeyAfterInsert then copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"DetailCategory\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"ParentCategory\" INTEGER," + // 2: parentCategoryOid
                "\"ExternalId\" TEXT);"); // 3: externalId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DetailCategory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailCategory entity) {
        // The statement is reused across entities and a null field skips its bind, so without
        // clearing, that slot would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        // Bind slots are 1-based, so the field at column index 0 binds to slot 1.
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long parentCategoryOid = entity.getParentCategoryOid();
        if (parentCategoryOid != null) {
            stmt.bindLong(3, parentCategoryOid);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(4, externalId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailCategory entity) {
        // Same binding as the DatabaseStatement overload but for a raw SQLiteStatement; a column
        // change must be made in both overloads.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long parentCategoryOid = entity.getParentCategoryOid();
        if (parentCategoryOid != null) {
            stmt.bindLong(3, parentCategoryOid);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(4, externalId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first because Cursor.getLong returns 0 for a NULL column, which would look
        // like a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DetailCategory readEntity(Cursor cursor, int offset) {
        // The offset lets the row be read when this entity's columns do not start at column 0; for
        // example, at offset 4 oid comes from column 4 and externalId from column 7.
        DetailCategory entity = new DetailCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parentCategoryOid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // externalId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailCategory entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor form above.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentCategoryOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setExternalId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DetailCategory entity, long rowId) {
        // Gives the entity its key after insert; because Oid aliases the rowid, the row id is also
        // its primary key value.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DetailCategory entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailCategory entity) {
        // Unlike getKey, this reads the oid without first checking the entity for null.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update rows of this table that already exist.
        return true;
    }
    
}
