/*
 * Maps ContractorStatus to its table. The two flags, isDefault and changeOnVisitWithOrder, are
 * stored as NOT NULL integers 1 or 0 and read back as true for any non-zero value. Oid is an
 * INTEGER PRIMARY KEY that the database assigns when it is null, and updateKeyAfterInsert copies
 * the assigned id back into the entity. The DAO has no relation queries and keeps no session
 * field, so its entities carry no session.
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
 * DAO for table "ContractorStatus".
*/
public class ContractorStatusDao extends AbstractDao<ContractorStatus, Long> {

    public static final String TABLENAME = "ContractorStatus";

    /**
     * Properties of entity ContractorStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * Nullable Integer stored in an INTEGER column; a null color is left unbound and stored as
         * NULL.
         */
        public final static Property Color = new Property(2, Integer.class, "color", false, "Color");
        /**
         * Declared as boolean.class and stored as a NOT NULL INTEGER holding 1 or 0.
         */
        public final static Property IsDefault = new Property(3, boolean.class, "isDefault", false, "isDefault");
        public final static Property ChangeOnVisitWithOrder = new Property(4, boolean.class, "changeOnVisitWithOrder", false, "ChangeOnVisitWithOrder");
    }


    public ContractorStatusDao(DaoConfig config) {
        super(config);
    }
    
    public ContractorStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two flag columns are NOT NULL, which is why bindValues always binds them instead of
        // skipping them like the nullable fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ContractorStatus\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"Color\" INTEGER," + // 2: color
                "\"isDefault\" INTEGER NOT NULL ," + // 3: isDefault
                "\"ChangeOnVisitWithOrder\" INTEGER NOT NULL );"); // 4: changeOnVisitWithOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContractorStatus\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractorStatus entity) {
        // Clearing first makes a skipped oid, name or color go in as NULL rather than keep the
        // previous entity's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer color = entity.getColor();
        if (color != null) {
            // The int color is widened to long for binding.
            stmt.bindLong(3, color);
        }
        // Flags are always bound as 1 or 0, never left NULL. For example, isDefault true and
        // changeOnVisitWithOrder false bind 1 and 0.
        stmt.bindLong(4, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(5, entity.getChangeOnVisitWithOrder() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractorStatus entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(3, color);
        }
        // Same flag encoding as the DatabaseStatement overload, for the Android SQLiteStatement
        // path.
        stmt.bindLong(4, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(5, entity.getChangeOnVisitWithOrder() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContractorStatus readEntity(Cursor cursor, int offset) {
        // The flag columns are read with getShort and compared with 0, so any non-zero stored
        // value becomes true. They get no null check because both columns are NOT NULL.
        ContractorStatus entity = new ContractorStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // color
            cursor.getShort(offset + 3) != 0, // isDefault
            cursor.getShort(offset + 4) != 0 // changeOnVisitWithOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContractorStatus entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColor(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Decodes the flags the same way as the two-argument readEntity when an existing instance
        // is refreshed in place.
        entity.setIsDefault(cursor.getShort(offset + 3) != 0);
        entity.setChangeOnVisitWithOrder(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContractorStatus entity, long rowId) {
        // Copies the row id the database assigned into oid, so a later update or delete targets
        // the inserted row.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContractorStatus entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContractorStatus entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing instances to be refreshed in place through the
        // three-argument readEntity.
        return true;
    }
    
}
