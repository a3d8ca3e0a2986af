/*
 * Stores and reads join rows between pools and retail chains in a three-column SQLite table via
 * greenDAO's AbstractDao. createTable makes the table plus an index per foreign-key column.
 * bindValues fills statements from an entity, readKey and readEntity rebuild entities from cursor
 * rows at a given column offset, and updateKeyAfterInsert copies the generated row id back. This
 * DAO stores no session and does not override attachEntity, so its entities are never given one.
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
 * DAO for table "PoolPools_RetailChainRetailChains".
*/
public class PoolPools_RetailChainRetailChainsDao extends AbstractDao<PoolPools_RetailChainRetailChains, Long> {

    public static final String TABLENAME = "PoolPools_RetailChainRetailChains";

    /**
     * Properties of entity PoolPools_RetailChainRetailChains.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * Column names differ from property names: retailChainOid maps to RetailChains and poolOid
         * to Pools; the ordinal sets both the bind index (ordinal + 1) and the cursor column
         * (offset + ordinal).
         */
        public final static Property RetailChainOid = new Property(1, Long.class, "retailChainOid", false, "RetailChains");
        public final static Property PoolOid = new Property(2, Long.class, "poolOid", false, "Pools");
    }



    public PoolPools_RetailChainRetailChainsDao(DaoConfig config) {
        super(config);
    }
    
    public PoolPools_RetailChainRetailChainsDao(DaoConfig config, DaoSession daoSession) {
        // The session is passed only to the base class; no field here keeps it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statements fail if the table or either index already exists;
        // with true a repeated call changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PoolPools_RetailChainRetailChains\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"RetailChains\" INTEGER," + // 1: retailChainOid
                "\"Pools\" INTEGER);"); // 2: poolOid
        // Index names as created by the schema upgrade, so both paths give the same schema.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PoolPools_RetailChainRetailChains_RetailChains ON \"PoolPools_RetailChainRetailChains\"" +
                " (\"RetailChains\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_PoolPools_RetailChainRetailChains_RetailChains_Pools ON \"PoolPools_RetailChainRetailChains\"" +
                " (\"Pools\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PoolPools_RetailChainRetailChains\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoolPools_RetailChainRetailChains entity) {
        // Cleared first because statements are reused, so a null field left unbound goes in as
        // NULL instead of a stale value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        // Left unbound when null so that SQLite picks the row id for the INTEGER PRIMARY KEY
        // column on insert.
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long retailChainOid = entity.getRetailChainOid();
        if (retailChainOid != null) {
            stmt.bindLong(2, retailChainOid);
        }
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(3, poolOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoolPools_RetailChainRetailChains entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long retailChainOid = entity.getRetailChainOid();
        if (retailChainOid != null) {
            stmt.bindLong(2, retailChainOid);
        }
 
        Long poolOid = entity.getPoolOid();
        if (poolOid != null) {
            stmt.bindLong(3, poolOid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0; NULL becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PoolPools_RetailChainRetailChains readEntity(Cursor cursor, int offset) {
        PoolPools_RetailChainRetailChains entity = new PoolPools_RetailChainRetailChains( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // retailChainOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // poolOid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PoolPools_RetailChainRetailChains entity, int offset) {
        // Overwrites every field of an existing instance in place, so NULL columns set fields back
        // to null rather than keeping old values.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRetailChainOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPoolOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PoolPools_RetailChainRetailChains entity, long rowId) {
        // Writes the row id SQLite generated into the entity and returns it as the key, after
        // which hasKey is true.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PoolPools_RetailChainRetailChains entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PoolPools_RetailChainRetailChains entity) {
        // Needs a non-null entity, unlike getKey above, which returns null for one.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
