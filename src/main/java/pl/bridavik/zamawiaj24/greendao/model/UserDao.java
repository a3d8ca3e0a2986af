/*
 * Maps User objects to and from the SQLite table User through the AbstractDao base class.
 * createTable and dropTable manage the schema. The two bindValues overloads copy the five fields
 * into statement positions 1 to 5, and the readEntity overloads read them back from cursor columns
 * offset + 0 to offset + 4, both in Properties ordinal order. The Oid column is the key: left NULL
 * on insert, it is filled by SQLite and copied back by updateKeyAfterInsert.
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
 * DAO for table "User".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "User";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals fix the column order shared by createTable, the bind positions (ordinal +
         * 1) and the cursor offsets; reordering one without the others misreads data.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FirstName");
        public final static Property LastName = new Property(2, String.class, "lastName", false, "LastName");
        public final static Property FullName = new Property(3, String.class, "fullName", false, "FullName");
        public final static Property SalesmanType = new Property(4, int.class, "salesmanType", false, "SalesmanType");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails in execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"User\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"FirstName\" TEXT," + // 1: firstName
                "\"LastName\" TEXT," + // 2: lastName
                "\"FullName\" TEXT," + // 3: fullName
                "\"SalesmanType\" INTEGER NOT NULL );"); // 4: salesmanType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"User\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first keeps a skipped null field NULL instead of carrying over the last
        // statement's value at that position.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }
        // salesmanType is a primitive and its column is NOT NULL, so it is bound unconditionally;
        // 0 is stored as 0, not NULL.
        stmt.bindLong(5, entity.getSalesmanType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same positions.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }
        stmt.bindLong(5, entity.getSalesmanType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // offset lets this read a User whose five columns start partway through a joined row;
        // salesmanType skips the null check because its column is NOT NULL.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullName
            cursor.getInt(offset + 4) // salesmanType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of the given instance, so a NULL text column resets the matching
        // field to null rather than keeping its old value.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSalesmanType(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Example: a User inserted with oid null and stored as row 5 ends up with oid 5.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Calls getOid directly, so unlike getKey it needs a non-null entity.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
