/*
 * Maps RetailChain objects to the SQLite table RetailChain and also answers which chains belong to
 * a given pool. Schema methods create and drop the table, bindValues fills insert and update
 * statements, readEntity and readKey rebuild objects from cursor rows, and updateKeyAfterInsert
 * writes the new row id back. The pool lookup joins through the PoolPools_RetailChainRetailChains
 * link table and caches its built query in a field shared by every caller of this DAO.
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
 * DAO for table "RetailChain".
*/
public class RetailChainDao extends AbstractDao<RetailChain, Long> {

    public static final String TABLENAME = "RetailChain";

    /**
     * Properties of entity RetailChain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * These column names use a different style from Oid and Name, and must match the
         * createTable text exactly.
         */
        public final static Property HasLogo = new Property(2, boolean.class, "hasLogo", false, "HAS_LOGO");
        public final static Property PathLogo = new Property(3, String.class, "pathLogo", false, "PATH_LOGO");
    }


    /**
     * Built on the first pool lookup and reused afterwards; its creation is guarded by this DAO's
     * monitor.
     */
    private Query<RetailChain> pool_RetailChainsQuery;

    public RetailChainDao(DaoConfig config) {
        super(config);
    }
    
    public RetailChainDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RetailChain\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"HAS_LOGO\" INTEGER NOT NULL ," + // 2: hasLogo
                "\"PATH_LOGO\" TEXT);"); // 3: pathLogo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RetailChain\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RetailChain entity) {
        // Needed because null fields are skipped rather than bound, so a reused statement would
        // otherwise keep the last entity's values.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // Left unbound when null, so SQLite assigns a row id on insert.
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // HAS_LOGO is NOT NULL and holds 1 or 0.
        stmt.bindLong(3, entity.getHasLogo() ? 1L: 0L);
 
        String pathLogo = entity.getPathLogo();
        if (pathLogo != null) {
            stmt.bindString(4, pathLogo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RetailChain entity) {
        // Mirror of the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getHasLogo() ? 1L: 0L);
 
        String pathLogo = entity.getPathLogo();
        if (pathLogo != null) {
            stmt.bindString(4, pathLogo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RetailChain readEntity(Cursor cursor, int offset) {
        // Columns are read in createTable order; HAS_LOGO becomes true for any nonzero value.
        RetailChain entity = new RetailChain( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // hasLogo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // pathLogo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RetailChain entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasLogo(cursor.getShort(offset + 2) != 0);
        entity.setPathLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RetailChain entity, long rowId) {
        // An insert that gets row id 7 sets oid to 7 and returns 7 as the key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RetailChain entity) {
        // Tolerates a null entity by returning null; hasKey does not.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RetailChain entity) {
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "retailChains" to-many relationship of Pool. */
    public List<RetailChain> _queryPool_RetailChains(Long poolOid) {
        // The lock covers only building the shared query, so two threads cannot both build it;
        // running the query happens outside the lock.
        synchronized (this) {
            if (pool_RetailChainsQuery == null) {
                QueryBuilder<RetailChain> queryBuilder = queryBuilder();
                // Joins RetailChain's primary key to the link table's RetailChainOid and keeps
                // only link rows whose PoolOid equals the pool; the value given here serves only
                // while building.
                queryBuilder.join(PoolPools_RetailChainRetailChains.class, PoolPools_RetailChainRetailChainsDao.Properties.RetailChainOid)
                    .where(PoolPools_RetailChainRetailChainsDao.Properties.PoolOid.eq(poolOid));
                pool_RetailChainsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a per-thread copy of the cached query, so setting the parameter
        // here does not disturb other threads.
        Query<RetailChain> query = pool_RetailChainsQuery.forCurrentThread();
        // Parameter 0 is the PoolOid condition; setting it on each call makes the cached query use
        // this call's pool, so it looks up pool 5 even if it was built for pool 3.
        query.setParameter(0, poolOid);
        return query.list();
    }

}
