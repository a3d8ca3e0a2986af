/*
 * Maps DictionaryItems objects to and from the DictionaryItems SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the 1-based parameters in
 * bindValues and the cursor offsets in readEntity all describe the same four columns, so they must
 * change together. On insert the values are bound, and the row id SQLite assigns is copied back
 * into oid. _queryDictionary_Items lists the items belonging to one dictionary oid, reusing a
 * single lazily built query.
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
 * DAO for table "DictionaryItems".
*/
public class DictionaryItemsDao extends AbstractDao<DictionaryItems, Long> {

    public static final String TABLENAME = "DictionaryItems";

    /**
     * Properties of entity DictionaryItems.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * dictionaryOid field is stored in a column named Dictionary, which raw SQL must use.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property DictionaryOid = new Property(1, Long.class, "dictionaryOid", false, "Dictionary");
        public final static Property Item = new Property(2, String.class, "item", false, "Item");
        public final static Property Key = new Property(3, String.class, "key", false, "Key");
    }

    /**
     * Built on the first call to _queryDictionary_Items and then shared by all threads; creation
     * is guarded by this DAO's monitor.
     */
    private Query<DictionaryItems> dictionary_ItemsQuery;

    public DictionaryItemsDao(DaoConfig config) {
        super(config);
    }
    
    public DictionaryItemsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid is INTEGER PRIMARY KEY, so SQLite treats it as the row id and assigns one when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DictionaryItems\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Dictionary\" INTEGER," + // 1: dictionaryOid
                "\"Item\" TEXT," + // 2: item
                "\"Key\" TEXT);"); // 3: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DictionaryItems\"";
        db.execSQL(sql);
    }

    /**
     * Clearing first matters because statements are reused: a field skipped for being null is
     * written as NULL instead of keeping the previous entity's value. Parameter n is column n-1 of
     * createTable, e.g. item is parameter 3, the Item column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DictionaryItems entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long dictionaryOid = entity.getDictionaryOid();
        if (dictionaryOid != null) {
            stmt.bindLong(2, dictionaryOid);
        }
 
        String item = entity.getItem();
        if (item != null) {
            stmt.bindString(3, item);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; the indices must stay in step with the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DictionaryItems entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long dictionaryOid = entity.getDictionaryOid();
        if (dictionaryOid != null) {
            stmt.bindLong(2, dictionaryOid);
        }
 
        String item = entity.getItem();
        if (item != null) {
            stmt.bindString(3, item);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(4, key);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // This entity's columns start at offset, which is non-zero when the cursor row holds other
        // columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The isNull checks keep SQL NULL as null in the Long and String fields; with offset 0, column
     * 2 becomes item.
     */
    @Override
    public DictionaryItems readEntity(Cursor cursor, int offset) {
        DictionaryItems entity = new DictionaryItems( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dictionaryOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // item
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // key
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DictionaryItems entity, int offset) {
        // Overwrites an existing instance in place with the same column order as the constructing
        // readEntity.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDictionaryOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setItem(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /**
     * Receives the row id SQLite assigned on insert; because Oid is the row id, this stores the
     * real key so later update and delete find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DictionaryItems entity, long rowId) {
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DictionaryItems entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DictionaryItems entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "items" to-many relationship of Dictionary. */
    public List<DictionaryItems> _queryDictionary_Items(Long dictionaryOid) {
        // The where clause is built once with a null placeholder, which each call replaces as
        // parameter 0.
        synchronized (this) {
            if (dictionary_ItemsQuery == null) {
                QueryBuilder<DictionaryItems> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DictionaryOid.eq(null));
                dictionary_ItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // does not disturb another thread's run; e.g. dictionaryOid 12 lists every row whose
        // Dictionary column is 12.
        Query<DictionaryItems> query = dictionary_ItemsQuery.forCurrentThread();
        query.setParameter(0, dictionaryOid);
        return query.list();
    }

}
