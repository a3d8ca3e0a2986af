/*
 * Maps Warehouse objects to the SQLite table Warehouse through greenDAO, with Oid as the INTEGER
 * PRIMARY KEY. createTable and dropTable run the schema statements. The bindValues overloads write
 * an entity's four fields into statement parameters 1 to 4, and readKey and the readEntity methods
 * read them back from a cursor, starting at a column offset. The column order in Properties, the
 * CREATE statement, the bind indexes and the cursor offsets must all agree. After an insert, the
 * new row id is written back into the entity's oid.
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
 * DAO for table "Warehouse".
*/
public class WarehouseDao extends AbstractDao<Warehouse, Long> {

    public static final String TABLENAME = "Warehouse";

    /**
     * Properties of entity Warehouse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its offset; true marks
         * Oid as the primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property No = new Property(1, Integer.class, "no", false, "No");
        public final static Property Symbol = new Property(2, String.class, "symbol", false, "Symbol");
        public final static Property Name = new Property(3, String.class, "name", false, "Name");
    }

    public WarehouseDao(DaoConfig config) {
        super(config);
    }
    
    public WarehouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Warehouse\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"No\" INTEGER," + // 1: no
                "\"Symbol\" TEXT," + // 2: symbol
                "\"Name\" TEXT);"); // 3: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Warehouse\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Warehouse entity) {
        // Clearing first matters because greenDAO reuses statements: a field that is null this
        // time is skipped below, and without the clear it would keep the previous entity's value
        // instead of binding NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // Bind indexes are 1-based, so column ordinal 0 (Oid) goes to parameter 1; a null oid
            // stays unbound, so on insert SQLite picks a new row id.
            stmt.bindLong(1, oid);
        }
 
        Integer no = entity.getNo();
        if (no != null) {
            stmt.bindLong(2, no);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(3, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the Android statement type; the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Warehouse entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Integer no = entity.getNo();
        if (no != null) {
            stmt.bindLong(2, no);
        }
 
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
        // offset is the index of this entity's first column in the cursor, so with offset 5 the
        // oid is read from column 5 and the name from column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Warehouse readEntity(Cursor cursor, int offset) {
        Warehouse entity = new Warehouse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // symbol
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Warehouse entity, int offset) {
        // Refills an existing instance with the same values the constructor form would get; every
        // field is overwritten, null included.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSymbol(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Warehouse entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the Oid value itself, so the
        // entity now carries its stored key.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Warehouse entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Warehouse entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
