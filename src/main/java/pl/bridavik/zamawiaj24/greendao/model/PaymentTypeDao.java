/*
 * Maps PaymentType entities to the "PaymentType" table, which has an INTEGER PRIMARY KEY "Oid", a
 * nullable Name, and NOT NULL PaymentDays and IsDefault columns. Properties ordinals, createTable
 * column order, the 1-based parameters in bindValues and the cursor offsets in readEntity all
 * follow one order and must change together. A null oid on insert lets SQLite choose the rowid,
 * which updateKeyAfterInsert writes back.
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
 * DAO for table "PaymentType".
*/
public class PaymentTypeDao extends AbstractDao<PaymentType, Long> {

    public static final String TABLENAME = "PaymentType";

    /**
     * Properties of entity PaymentType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset in readEntity and one less than the parameter
         * index in bindValues.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property PaymentDays = new Property(2, int.class, "paymentDays", false, "PaymentDays");
        public final static Property IsDefault = new Property(3, boolean.class, "isDefault", false, "IsDefault");
    }



    public PaymentTypeDao(DaoConfig config) {
        super(config);
    }
    
    public PaymentTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid, as an INTEGER PRIMARY KEY, is the rowid alias. The two NOT NULL columns come from
        // primitives and are bound on every write.
        db.execSQL("CREATE TABLE " + constraint + "\"PaymentType\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"PaymentDays\" INTEGER NOT NULL ," + // 2: paymentDays
                "\"IsDefault\" INTEGER NOT NULL );"); // 3: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PaymentType\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PaymentType entity) {
        // Nullable fields are skipped when null, so clearing first keeps them NULL instead of
        // reusing the previous entity's bindings on this statement.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // paymentDays is a primitive int, so it is always bound, 0 included; isDefault is stored
        // as 1 or 0.
        stmt.bindLong(3, entity.getPaymentDays());
        stmt.bindLong(4, entity.getIsDefault() ? 1L: 0L);
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PaymentType entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getPaymentDays());
        stmt.bindLong(4, entity.getIsDefault() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PaymentType readEntity(Cursor cursor, int offset) {
        // getInt and getShort skip the isNull check because those columns are NOT NULL. IsDefault
        // reads as true for any nonzero stored value.
        PaymentType entity = new PaymentType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // paymentDays
            cursor.getShort(offset + 3) != 0 // isDefault
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PaymentType entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor call
        // above.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPaymentDays(cursor.getInt(offset + 2));
        entity.setIsDefault(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PaymentType entity, long rowId) {
        // The rowid SQLite assigned becomes the oid; for example, rowId 7 sets oid to 7 and
        // returns 7 as the key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PaymentType entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PaymentType entity) {
        // A null oid marks a payment type that has not been inserted yet.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
