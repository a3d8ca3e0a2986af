/*
 * Maps ContractorCategory to its three-column table. Oid is an INTEGER PRIMARY KEY, which the
 * database assigns when it is left null on insert, and ParentCategory stores parentOid as a plain
 * integer. The bind and read methods keep the column order Oid, Name, ParentCategory.
 * _queryPool_ContractorCategories returns the categories of one pool by joining a link table; it
 * builds that query once and runs a per-thread copy on each call.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ContractorCategory".
*/
public class ContractorCategoryDao extends AbstractDao<ContractorCategory, Long> {

    public static final String TABLENAME = "ContractorCategory";

    /**
     * Properties of entity ContractorCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * The column is named "ParentCategory", not after the property, and createTable declares
         * no foreign-key constraint on it.
         */
        public final static Property ParentOid = new Property(2, Long.class, "parentOid", false, "ParentCategory");
    }

    /**
     * Built once under synchronized(this) and then reused for every pool.
     */
    private Query<ContractorCategory> pool_ContractorCategoriesQuery;

    public ContractorCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public ContractorCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes Oid an alias of SQLite's row id, which is why
        // updateKeyAfterInsert can copy the insert's row id into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"ContractorCategory\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"ParentCategory\" INTEGER);"); // 2: parentOid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContractorCategory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractorCategory entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        // A null oid stays unbound after clearBindings, so the insert stores NULL and SQLite picks
        // the next row id.
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long parentOid = entity.getParentOid();
        if (parentOid != null) {
            stmt.bindLong(3, parentOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractorCategory entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long parentOid = entity.getParentOid();
        if (parentOid != null) {
            stmt.bindLong(3, parentOid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key as a Long, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContractorCategory readEntity(Cursor cursor, int offset) {
        ContractorCategory entity = new ContractorCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // parentOid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContractorCategory entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContractorCategory entity, long rowId) {
        // Writes the generated id back so the in-memory entity matches its row. For example, an
        // insert that got row id 7 sets oid to 7 and returns 7.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContractorCategory entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContractorCategory entity) {
        // There is no null check here, so the entity passed in must not be null.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "contractorCategories" to-many relationship of Pool. */
    public List<ContractorCategory> _queryPool_ContractorCategories(Long poolOid) {
        synchronized (this) {
            if (pool_ContractorCategoriesQuery == null) {
                QueryBuilder<ContractorCategory> queryBuilder = queryBuilder();
                // Joins the link table's ContractorCategoryOid to this entity's key and filters on
                // the link table's PoolOid, so only categories linked to the given pool come back.
                queryBuilder.join(PoolPools_ContractorCategoryContractorCategories.class, PoolPools_ContractorCategoryContractorCategoriesDao.Properties.ContractorCategoryOid)
                    .where(PoolPools_ContractorCategoryContractorCategoriesDao.Properties.PoolOid.eq(poolOid));
                pool_ContractorCategoriesQuery = queryBuilder.build();
            }
        }
        Query<ContractorCategory> query = pool_ContractorCategoriesQuery.forCurrentThread();
        // The first build captures the first caller's poolOid. Each call then replaces it as
        // parameter 0, which is the query's only parameter.
        query.setParameter(0, poolOid);
        return query.list();
    }

}
