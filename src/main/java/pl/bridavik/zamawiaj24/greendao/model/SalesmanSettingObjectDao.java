/*
 * Maps SalesmanSettingObject to the SalesmanSettingObject table for greenDAO. The static methods
 * create and drop the table, bindValues writes an entity into a prepared statement, and readKey
 * and readEntity rebuild it from a cursor row. Property ordinals 0..5, the CREATE TABLE column
 * order, bind indexes 1..6 and cursor offsets +0..+5 must stay aligned. Every column is nullable,
 * and each null field round-trips as SQL NULL.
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
 * DAO for table "SalesmanSettingObject".
*/
public class SalesmanSettingObjectDao extends AbstractDao<SalesmanSettingObject, Long> {

    public static final String TABLENAME = "SalesmanSettingObject";

    /**
     * Properties of entity SalesmanSettingObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Type = new Property(1, Integer.class, "type", false, "Type");
        public final static Property PriceList = new Property(2, Long.class, "priceList", false, "PriceList");
        /**
         * The column is named Default while the Java property is default. DEFAULT is an SQL
         * keyword, so the name works only because every statement here quotes it.
         */
        public final static Property Default = new Property(3, Boolean.class, "default", false, "Default");
        public final static Property DefDocument = new Property(4, Long.class, "defDocument", false, "DefDocument");
        public final static Property DefVisit = new Property(5, Long.class, "defVisit", false, "DefVisit");
    }

    public SalesmanSettingObjectDao(DaoConfig config) {
        super(config);
    }
    
    public SalesmanSettingObjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite assigns a row id when none
        // is bound and may reuse ids of deleted rows. Quoting every column name keeps the keyword
        // Default usable as a name.
        db.execSQL("CREATE TABLE " + constraint + "\"SalesmanSettingObject\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Type\" INTEGER," + // 1: type
                "\"PriceList\" INTEGER," + // 2: priceList
                "\"Default\" INTEGER," + // 3: default
                "\"DefDocument\" INTEGER," + // 4: defDocument
                "\"DefVisit\" INTEGER);"); // 5: defVisit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SalesmanSettingObject\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesmanSettingObject entity) {
        // Clearing first matters because the statement is reused; any null field then stays
        // unbound and is stored as NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            // The Integer is widened to long because the statement binds integer values only as
            // 64-bit longs.
            stmt.bindLong(2, type);
        }
 
        Long priceList = entity.getPriceList();
        if (priceList != null) {
            stmt.bindLong(3, priceList);
        }
 
        Boolean default_ = entity.getDefault();
        if (default_ != null) {
            // The Boolean is stored as 1 for true and 0 for false, and readEntity turns any
            // nonzero value back into true.
            stmt.bindLong(4, default_ ? 1L: 0L);
        }
 
        Long defDocument = entity.getDefDocument();
        if (defDocument != null) {
            stmt.bindLong(5, defDocument);
        }
 
        Long defVisit = entity.getDefVisit();
        if (defVisit != null) {
            stmt.bindLong(6, defVisit);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesmanSettingObject entity) {
        // Mirror of the DatabaseStatement variant for the platform SQLiteStatement; both must bind
        // the same indexes.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Long priceList = entity.getPriceList();
        if (priceList != null) {
            stmt.bindLong(3, priceList);
        }
 
        Boolean default_ = entity.getDefault();
        if (default_ != null) {
            stmt.bindLong(4, default_ ? 1L: 0L);
        }
 
        Long defDocument = entity.getDefDocument();
        if (defDocument != null) {
            stmt.bindLong(5, defDocument);
        }
 
        Long defVisit = entity.getDefVisit();
        if (defVisit != null) {
            stmt.bindLong(6, defVisit);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL Oid yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SalesmanSettingObject readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 through offset+5. With offset 0, column 3 holding 1 gives
        // default true, 0 gives false and NULL gives null.
        SalesmanSettingObject entity = new SalesmanSettingObject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // priceList
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // default
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // defDocument
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // defVisit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SalesmanSettingObject entity, int offset) {
        // Overwrites all six fields of the given instance from the row, with the same offsets and
        // null handling as the constructor path.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPriceList(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDefault(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setDefDocument(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDefVisit(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SalesmanSettingObject entity, long rowId) {
        // Stores the assigned row id as oid so the entity can be updated or deleted by key
        // afterwards.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SalesmanSettingObject entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SalesmanSettingObject entity) {
        // Only oid decides whether the entity counts as already having a key.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
