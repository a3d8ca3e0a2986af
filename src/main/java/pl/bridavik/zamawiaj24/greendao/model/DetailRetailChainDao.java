/*
 * Maps DetailRetailChain link rows, each pairing a detail oid with a retail chain oid, to the
 * DetailRetailChain table through greenDAO's AbstractDao, keyed by the Long id in column _id.
 * createTable makes the table and an index on each of the two link columns. bindValues and the two
 * readEntity methods carry the three fields between entities and statement slots or cursor columns
 * in one fixed order. No session is kept here and attachEntity is not overridden, so loaded
 * entities remain plain value objects.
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
 * DAO for table "DetailRetailChain".
*/
public class DetailRetailChainDao extends AbstractDao<DetailRetailChain, Long> {

    public static final String TABLENAME = "DetailRetailChain";

    /**
     * Properties of entity DetailRetailChain.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * detailOid is stored in column Detail and retailChainOid in column RetailChain, so raw
         * SQL must use these column names.
         */
        public final static Property DetailOid = new Property(1, Long.class, "detailOid", false, "Detail");
        public final static Property RetailChainOid = new Property(2, Long.class, "retailChainOid", false, "RetailChain");
    }


    public DetailRetailChainDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; this class keeps no reference to it.
     */
    public DetailRetailChainDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, the SQLite rowid alias, so a null id on insert lets SQLite
        // assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"DetailRetailChain\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Detail\" INTEGER," + // 1: detailOid
                "\"RetailChain\" INTEGER);"); // 2: retailChainOid
        // One index per link column lets lookups by either detail or retail chain avoid a full
        // scan; constraint applies IF NOT EXISTS to the indexes too.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DetailRetailChain_Detail ON \"DetailRetailChain\"" +
                " (\"Detail\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DetailRetailChain_RetailChain ON \"DetailRetailChain\"" +
                " (\"RetailChain\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DetailRetailChain\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailRetailChain entity) {
        // The statement is reused, so clearing first makes a null field bind as NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        Long retailChainOid = entity.getRetailChainOid();
        if (retailChainOid != null) {
            stmt.bindLong(3, retailChainOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailRetailChain entity) {
        // Same three slots as the DatabaseStatement overload; a column change must be made in
        // both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        Long retailChainOid = entity.getRetailChainOid();
        if (retailChainOid != null) {
            stmt.bindLong(3, retailChainOid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull because getLong would give 0 for a NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DetailRetailChain readEntity(Cursor cursor, int offset) {
        // The offset shifts every column read; for example, at offset 2 the id comes from column 2
        // and retailChainOid from column 4.
        DetailRetailChain entity = new DetailRetailChain( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // detailOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // retailChainOid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailRetailChain entity, int offset) {
        // Overwrites each field of an existing instance, with NULL columns becoming null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRetailChainOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DetailRetailChain entity, long rowId) {
        // Stores the row id SQLite assigned as the entity's id, since _id aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DetailRetailChain entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailRetailChain entity) {
        // Reads the id without a null check on the entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing rows of this table.
        return true;
    }
    
}
