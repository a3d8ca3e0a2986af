/*
 * greenDAO mapping between CashRegister objects and the CashRegister table, with four columns: key
 * Oid, a main-register flag, a symbol and a name. createTable and dropTable run the DDL. The two
 * bindValues overloads write the fields into parameters 1 to 4, and the readEntity methods read
 * them back from a cursor at a given offset. Oid is the key: an insert's row id is stored into it,
 * and getKey and hasKey read it.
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
 * DAO for table "CashRegister".
*/
public class CashRegisterDao extends AbstractDao<CashRegister, Long> {

    public static final String TABLENAME = "CashRegister";

    /**
     * Properties of entity CashRegister.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals match the column order in createTable, and the last argument is the SQL
         * column name.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * Declared as primitive boolean because the column is NOT NULL, stored as an integer.
         */
        public final static Property IsMain = new Property(1, boolean.class, "isMain", false, "IsMain");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "Symbol");
        public final static Property Name = new Property(3, String.class, "name", false, "Name");
    }


    public CashRegisterDao(DaoConfig config) {
        super(config);
    }
    
    public CashRegisterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only if it is missing, and otherwise nothing
        // happens.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes Oid the SQLite rowid, so a row inserted without an Oid gets
        // one generated.
        db.execSQL("CREATE TABLE " + constraint + "\"CashRegister\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"IsMain\" INTEGER NOT NULL ," + // 1: isMain
                "\"Symbol\" TEXT," + // 2: symbol
                "\"Name\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CashRegister\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CashRegister entity) {
        // The statement may still hold the previous entity's values, and clearing makes each
        // skipped null field bind as NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        // isMain is written as 1 or 0 to match the INTEGER NOT NULL column.
        stmt.bindLong(2, entity.getIsMain() ? 1L: 0L);
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CashRegister entity) {
        // This mirrors the DatabaseStatement overload for the platform statement type, so both
        // must change together.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getIsMain() ? 1L: 0L);
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points to this entity's first column in the cursor, and the key is in that first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CashRegister readEntity(Cursor cursor, int offset) {
        // isMain needs no null check because its column is NOT NULL, and a stored 0 reads back as
        // false and anything else as true.
        CashRegister entity = new CashRegister( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.getShort(offset + 1) != 0, // isMain
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symbol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CashRegister entity, int offset) {
        // Writes every column into the given instance, and a NULL column resets the field to null.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsMain(cursor.getShort(offset + 1) != 0);
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CashRegister entity, long rowId) {
        // The row id from the insert is copied back as the Oid, so the caller's object now has its
        // key.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CashRegister entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CashRegister entity) {
        // This is false until the entity has an Oid, for example a new one before its first
        // insert.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
