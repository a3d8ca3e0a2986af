/*
 * Maps join rows between pools and contractor categories to and from a three-column SQLite table
 * through greenDAO's AbstractDao. createTable builds the table plus one index on each foreign-key
 * column. bindValues turns an entity into statement parameters, and readKey and the readEntity
 * methods turn a cursor row back into an entity. After an insert the generated row id is written
 * into the entity, and each attached entity receives this DAO's session, which is null when the
 * one-argument constructor was used.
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
 * DAO for table "PoolPools_ContractorCategoryContractorCategories".
*/
public class PoolPools_ContractorCategoryContractorCategoriesDao extends AbstractDao<PoolPools_ContractorCategoryContractorCategories, Long> {

    public static final String TABLENAME = "PoolPools_ContractorCategoryContractorCategories";

    /**
     * Properties of entity PoolPools_ContractorCategoryContractorCategories.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal sets both positions: the bind index is ordinal plus one and the cursor
         * column is offset plus ordinal, so poolOid (ordinal 2) binds at 3 and is read at offset +
         * 2.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * Property and column names differ here: contractorCategoryOid lives in the column
         * ContractorCategories and poolOid in Pools, and queries built from these constants use
         * the column names.
         */
        public final static Property ContractorCategoryOid = new Property(1, Long.class, "contractorCategoryOid", false, "ContractorCategories");
        public final static Property PoolOid = new Property(2, Long.class, "poolOid", false, "Pools");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;


    public PoolPools_ContractorCategoryContractorCategoriesDao(DaoConfig config) {
        super(config);
    }
    
    public PoolPools_ContractorCategoryContractorCategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix guards the table and both indexes, so with ifNotExists a second call on an
        // existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PoolPools_ContractorCategoryContractorCategories\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"ContractorCategories\" INTEGER," + // 1: contractorCategoryOid
                "\"Pools\" INTEGER);"); // 2: poolOid
        db.execSQL("CREATE INDEX " + constraint + "IDX_PoolPools_ContractorCategoryContractorCategories_ContractorCategories ON \"PoolPools_ContractorCategoryContractorCategories\"" +
                " (\"ContractorCategories\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PoolPools_ContractorCategoryContractorCategories_Pools ON \"PoolPools_ContractorCategoryContractorCategories\"" +
                " (\"Pools\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PoolPools_ContractorCategoryContractorCategories\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoolPools_ContractorCategoryContractorCategories entity) {
        // Statements are reused across rows, so old parameters are cleared first; a field skipped
        // below because it is null is then stored as NULL rather than as the previous row's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // With oid null nothing is bound, and since Oid is an INTEGER PRIMARY KEY, SQLite
            // assigns a new row id that updateKeyAfterInsert copies into the entity.
            stmt.bindLong(1, oid);
        }
 
        Long contractorCategoryOid = entity.getContractorCategoryOid();
        if (contractorCategoryOid != null) {
            stmt.bindLong(2, contractorCategoryOid);
        }
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(3, poolOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoolPools_ContractorCategoryContractorCategories entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long contractorCategoryOid = entity.getContractorCategoryOid();
        if (contractorCategoryOid != null) {
            stmt.bindLong(2, contractorCategoryOid);
        }
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(3, poolOid);
        }
    }

    @Override
    protected final void attachEntity(PoolPools_ContractorCategoryContractorCategories entity) {
        super.attachEntity(entity);
        // Runs after the base class's own attach step, then gives the entity this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so with offset 3 the key comes
        // from column 3; a NULL key is returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PoolPools_ContractorCategoryContractorCategories readEntity(Cursor cursor, int offset) {
        PoolPools_ContractorCategoryContractorCategories entity = new PoolPools_ContractorCategoryContractorCategories( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // contractorCategoryOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // poolOid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PoolPools_ContractorCategoryContractorCategories entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContractorCategoryOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPoolOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PoolPools_ContractorCategoryContractorCategories entity, long rowId) {
        // rowId is the id SQLite produced for the insert; once it is stored, hasKey is true and
        // the row can be found by key.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PoolPools_ContractorCategoryContractorCategories entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences its argument and
        // so needs a non-null entity.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PoolPools_ContractorCategoryContractorCategories entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
