/*
 * Maps rows of the link table between sales plan categories and details to and from SQLite for
 * greenDAO's AbstractDao, keyed by a Long that SQLite can generate. createTable and dropTable
 * manage the schema. The base class calls bindValues to fill insert and update statements, readKey
 * and readEntity to rebuild objects from cursor rows, and updateKeyAfterInsert to copy a new row
 * id back into the entity. Property ordinals 0-2 match the column order in createTable and the
 * cursor offsets, and plus one the statement parameter indexes, so they must change together.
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
 * DAO for table "SalesPlanCategorySalesPlanCategories_DetailDetails".
*/
public class SalesPlanCategorySalesPlanCategories_DetailDetailsDao extends AbstractDao<SalesPlanCategorySalesPlanCategories_DetailDetails, Long> {

    public static final String TABLENAME = "SalesPlanCategorySalesPlanCategories_DetailDetails";

    /**
     * Properties of entity SalesPlanCategorySalesPlanCategories_DetailDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names differ from column names (Detail, SalesPlanCategory), so raw SQL must use
         * the column names given here.
         */
        public final static Property DetailOid = new Property(1, Long.class, "detailOid", false, "Detail");
        public final static Property SalesPlanCategoryGUID = new Property(2, String.class, "salesPlanCategoryGUID", false, "SalesPlanCategory");
    }



    public SalesPlanCategorySalesPlanCategories_DetailDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public SalesPlanCategorySalesPlanCategories_DetailDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the key SQLite's rowid alias, so inserting with a null
        // id lets SQLite choose one; without AUTOINCREMENT, the id of a deleted highest row can be
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SalesPlanCategorySalesPlanCategories_DetailDetails\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Detail\" INTEGER," + // 1: detailOid
                "\"SalesPlanCategory\" TEXT);"); // 2: salesPlanCategoryGUID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SalesPlanCategorySalesPlanCategories_DetailDetails\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesPlanCategorySalesPlanCategories_DetailDetails entity) {
        // Statements are reused, so clearing first makes every skipped null field below bind SQL
        // NULL rather than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, so SQLite generates the key and
        // updateKeyAfterInsert copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        String salesPlanCategoryGUID = entity.getSalesPlanCategoryGUID();
        if (salesPlanCategoryGUID != null) {
            stmt.bindString(3, salesPlanCategoryGUID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesPlanCategorySalesPlanCategories_DetailDetails entity) {
        // Same bindings as the DatabaseStatement overload; which one runs depends on the statement
        // type the base class holds, so both must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        String salesPlanCategoryGUID = entity.getSalesPlanCategoryGUID();
        if (salesPlanCategoryGUID != null) {
            stmt.bindString(3, salesPlanCategoryGUID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the base class can look up an already loaded instance
        // before building a new object; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SalesPlanCategorySalesPlanCategories_DetailDetails readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row, nonzero when the cursor
        // carries other columns before it; every column here is nullable and a NULL maps to null
        // rather than 0.
        SalesPlanCategorySalesPlanCategories_DetailDetails entity = new SalesPlanCategorySalesPlanCategories_DetailDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // detailOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // salesPlanCategoryGUID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesPlanCategorySalesPlanCategories_DetailDetails entity, int offset) {
        // Overwrites all three fields of an existing instance in the same column order as the
        // constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSalesPlanCategoryGUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SalesPlanCategorySalesPlanCategories_DetailDetails entity, long rowId) {
        // Writes SQLite's new rowid into the entity so the inserted object carries its key; if the
        // highest _id is 41 and id was null, SQLite normally assigns 42 and getId() then returns
        // 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SalesPlanCategorySalesPlanCategories_DetailDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SalesPlanCategorySalesPlanCategories_DetailDetails entity) {
        // A non-null id is what marks the entity as having a key, which the base class uses to
        // tell stored rows from new ones.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
