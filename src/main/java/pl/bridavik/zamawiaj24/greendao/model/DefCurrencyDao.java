/*
 * Maps DefCurrency objects to rows of the DefCurrency table for greenDAO. createTable and
 * dropTable manage the table, bindValues copies oid, isoCode and description into statement
 * parameters 1 to 3, and readEntity builds or refreshes objects from a cursor starting at a column
 * offset. The key is a Long Oid column declared INTEGER PRIMARY KEY, so SQLite can assign it. An
 * entity inserted with a null oid receives the new row id through updateKeyAfterInsert. Properties
 * ordinals, parameter numbers and cursor offsets must stay aligned: ordinal i is parameter i+1 and
 * column offset+i.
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
 * DAO for table "DefCurrency".
*/
public class DefCurrencyDao extends AbstractDao<DefCurrency, Long> {

    public static final String TABLENAME = "DefCurrency";

    /**
     * Properties of entity DefCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so null can mean the entity has no key yet; ordinal 0 is the primary-key
         * column.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property IsoCode = new Property(1, String.class, "isoCode", false, "IsoCode");
        public final static Property Description = new Property(2, String.class, "description", false, "Description");
    }


    public DefCurrencyDao(DaoConfig config) {
        super(config);
    }
    
    public DefCurrencyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid is declared INTEGER PRIMARY KEY without NOT NULL, which makes it an alias of the
        // SQLite rowid. Inserting NULL there stores the next row id instead, e.g. 1 in an empty
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"DefCurrency\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"IsoCode\" TEXT," + // 1: isoCode
                "\"Description\" TEXT);"); // 2: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DefCurrency\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefCurrency entity) {
        // Clearing first ensures that a null oid leaves parameter 1 as NULL. That NULL is what
        // lets SQLite pick the key, and it stops the previous entity's value from carrying over.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // The Long is unboxed only after the null check, so a keyless entity never reaches
            // bindLong.
            stmt.bindLong(1, oid);
        }
 
        String isoCode = entity.getIsoCode();
        if (isoCode != null) {
            stmt.bindString(2, isoCode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefCurrency entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement.
        // Both must be kept in step.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String isoCode = entity.getIsoCode();
        if (isoCode != null) {
            stmt.bindString(2, isoCode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */    
    @Override
    public DefCurrency readEntity(Cursor cursor, int offset) {
        // Arguments follow column order: oid, isoCode, description. Each is null when its column
        // is SQL NULL.
        DefCurrency entity = new DefCurrency( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // isoCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DefCurrency entity, int offset) {
        // Refreshes an existing instance in place with the same mapping as the constructing
        // overload.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsoCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DefCurrency entity, long rowId) {
        // The row id from the insert becomes the object's oid. For example, a keyless DefCurrency
        // inserted after rows 1 to 41 gets oid 42. If an oid was already set, rowId equals it and
        // nothing changes.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DefCurrency entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DefCurrency entity) {
        // Needs a non-null entity. A null oid means the currency has not been inserted yet.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update operations for this entity type; rows are matched on Oid.
        return true;
    }
    
}
