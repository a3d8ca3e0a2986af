/*
 * Maps rows of the table linking contractors to sales plans to and from SQLite for greenDAO's
 * AbstractDao, keyed by a Long that SQLite generates. createTable and dropTable manage the schema.
 * The base class calls bindValues to fill insert and update statements, readKey and readEntity to
 * rebuild objects from cursor rows, and updateKeyAfterInsert to copy the new row id into the
 * entity. Property ordinals 0-2 match the column order in createTable and the cursor offsets, and
 * plus one the statement parameter indexes, so they must change together.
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
 * DAO for table "SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2".
*/
public class SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao extends AbstractDao<SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2, Long> {

    public static final String TABLENAME = "SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2";

    /**
     * Properties of entity SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property names differ from column names (Contractor, SalesPlan), so raw SQL must use the
         * column names given here.
         */
        public final static Property ContractorGUID = new Property(1, String.class, "contractorGUID", false, "Contractor");
        public final static Property SalePlanGUID = new Property(2, String.class, "salePlanGUID", false, "SalesPlan");
    }



    public SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao(DaoConfig config) {
        super(config);
    }
    
    public SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that only grow, so an id is never reused even
        // after its row, or the highest row, is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"Contractor\" TEXT," + // 1: contractorGUID
                "\"SalesPlan\" TEXT);"); // 2: salePlanGUID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity) {
        // Statements are reused, so clearing first makes each skipped null field bind SQL NULL
        // rather than a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the next id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contractorGUID = entity.getContractorGUID();
        if (contractorGUID != null) {
            stmt.bindString(2, contractorGUID);
        }
 
        String salePlanGUID = entity.getSalePlanGUID();
        if (salePlanGUID != null) {
            stmt.bindString(3, salePlanGUID);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity) {
        // Same bindings as the DatabaseStatement overload; which one runs depends on the statement
        // type the base class holds, so both must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contractorGUID = entity.getContractorGUID();
        if (contractorGUID != null) {
            stmt.bindString(2, contractorGUID);
        }
 
        String salePlanGUID = entity.getSalePlanGUID();
        if (salePlanGUID != null) {
            stmt.bindString(3, salePlanGUID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column so the base class can look up an already loaded instance
        // before building a new one; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row; each of the three columns is
        // nullable and a NULL maps to null.
        SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity = new SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contractorGUID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // salePlanGUID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity, int offset) {
        // Refills an existing instance in the same column order as the constructor-based overload
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContractorGUID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSalePlanGUID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity, long rowId) {
        // Copies SQLite's generated rowid into the entity; with AUTOINCREMENT, if the largest id
        // ever used is 9, a new row gets 10 even when row 9 was deleted, and getId() returns 10.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 entity) {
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
