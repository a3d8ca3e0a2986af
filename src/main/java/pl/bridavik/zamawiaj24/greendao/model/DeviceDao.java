/*
 * Maps Device entities to the Device table keyed by the Oid column. Writes go through bindValues,
 * which copies the eleven fields into parameters 1 to 11, and reads through readEntity, which
 * rebuilds them from a cursor row at a column offset. Both paths pass warrantyExpire through
 * NewDateConverter as text and deviceType through DeviceTypeConverter as an integer. The
 * contractorGuid field lives in a column named Contractor, and _queryContractor_Devices uses that
 * column to list one contractor's devices with a single cached query.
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

import pl.bridavik.zamawiaj24.greendao.converters.DeviceTypeConverter;
import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.DeviceType;

/** 
 * DAO for table "Device".
*/
public class DeviceDao extends AbstractDao<Device, Long> {

    public static final String TABLENAME = "Device";

    /**
     * Properties of entity Device.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Oid is both the entity key and the table's INTEGER PRIMARY KEY, so a null oid lets
         * SQLite assign one on insert.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "Identifier");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        /**
         * The property name and column name differ here: queries on ContractorGuid filter the
         * Contractor column.
         */
        public final static Property ContractorGuid = new Property(3, String.class, "contractorGuid", false, "Contractor");
        /**
         * Typed String because the column holds the converter's text form, not a Date. Values used
         * in queries on it must be in that same text form.
         */
        public final static Property WarrantyExpire = new Property(4, String.class, "warrantyExpire", false, "WarrantyExpire");
        public final static Property Inactive = new Property(5, boolean.class, "inactive", false, "Inactive");
        public final static Property Owned = new Property(6, boolean.class, "owned", false, "Owned");
        public final static Property Serviced = new Property(7, boolean.class, "serviced", false, "Serviced");
        public final static Property Rented = new Property(8, boolean.class, "rented", false, "Rented");
        /**
         * Holds the integer produced by DeviceTypeConverter, not the DeviceType itself.
         */
        public final static Property DeviceType = new Property(9, Integer.class, "deviceType", false, "DeviceType");
        public final static Property PatternName = new Property(10, String.class, "patternName", false, "PatternName");
    }

    /**
     * Each DAO instance keeps its own converters, which bindValues and both readEntity methods use
     * for the two converted fields.
     */
    private final NewDateConverter warrantyExpireConverter = new NewDateConverter();
    private final DeviceTypeConverter deviceTypeConverter = new DeviceTypeConverter();
    /**
     * Built once on first use by _queryContractor_Devices and reused afterwards.
     */
    private Query<Device> contractor_DevicesQuery;

    public DeviceDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; Device entities hold no session of their own.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Device\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Identifier\" TEXT," + // 1: identifier
                "\"Name\" TEXT," + // 2: name
                "\"Contractor\" TEXT," + // 3: contractorGuid
                "\"WarrantyExpire\" TEXT," + // 4: warrantyExpire
                "\"Inactive\" INTEGER NOT NULL ," + // 5: inactive
                "\"Owned\" INTEGER NOT NULL ," + // 6: owned
                "\"Serviced\" INTEGER NOT NULL ," + // 7: serviced
                "\"Rented\" INTEGER NOT NULL ," + // 8: rented
                "\"DeviceType\" INTEGER," + // 9: deviceType
                "\"PatternName\" TEXT);"); // 10: patternName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Device\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Device entity) {
        // Clears old bindings, so that each null field below stays unbound and is stored as SQL
        // NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(4, contractorGuid);
        }
 
        java.util.Date warrantyExpire = entity.getWarrantyExpire();
        if (warrantyExpire != null) {
            // Only a non-null date reaches the converter, and its text result is bound to the
            // WarrantyExpire column.
            stmt.bindString(5, warrantyExpireConverter.convertToDatabaseValue(warrantyExpire));
        }
        // The four flags are always bound, because their columns are NOT NULL, with true as 1L and
        // false as 0L.
        stmt.bindLong(6, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(7, entity.getOwned() ? 1L: 0L);
        stmt.bindLong(8, entity.getServiced() ? 1L: 0L);
        stmt.bindLong(9, entity.getRented() ? 1L: 0L);
 
        DeviceType deviceType = entity.getDeviceType();
        if (deviceType != null) {
            // A non-null type is turned into an integer by the converter and bound to the
            // DeviceType column; null leaves the column NULL.
            stmt.bindLong(10, deviceTypeConverter.convertToDatabaseValue(deviceType));
        }
 
        String patternName = entity.getPatternName();
        if (patternName != null) {
            stmt.bindString(11, patternName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Device entity) {
        // Mirror of the DatabaseStatement version, for the platform SQLiteStatement. Its parameter
        // order must match the one above and createTable.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(4, contractorGuid);
        }
 
        java.util.Date warrantyExpire = entity.getWarrantyExpire();
        if (warrantyExpire != null) {
            stmt.bindString(5, warrantyExpireConverter.convertToDatabaseValue(warrantyExpire));
        }
        stmt.bindLong(6, entity.getInactive() ? 1L: 0L);
        stmt.bindLong(7, entity.getOwned() ? 1L: 0L);
        stmt.bindLong(8, entity.getServiced() ? 1L: 0L);
        stmt.bindLong(9, entity.getRented() ? 1L: 0L);
 
        DeviceType deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(10, deviceTypeConverter.convertToDatabaseValue(deviceType));
        }
 
        String patternName = entity.getPatternName();
        if (patternName != null) {
            stmt.bindString(11, patternName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset plus zero.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Device readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in table order; for example, with offset 0 the
        // Rented flag comes from column 8 and PatternName from column 10. A NULL date or type
        // column stays null without calling the converter.
        Device entity = new Device( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // identifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contractorGuid
            cursor.isNull(offset + 4) ? null : warrantyExpireConverter.convertToEntityProperty(cursor.getString(offset + 4)), // warrantyExpire
            cursor.getShort(offset + 5) != 0, // inactive
            cursor.getShort(offset + 6) != 0, // owned
            cursor.getShort(offset + 7) != 0, // serviced
            cursor.getShort(offset + 8) != 0, // rented
            cursor.isNull(offset + 9) ? null : deviceTypeConverter.convertToEntityProperty(cursor.getInt(offset + 9)), // deviceType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // patternName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Device entity, int offset) {
        // Refills an existing Device in place, with the same null checks and conversions as the
        // constructor path.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContractorGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWarrantyExpire(cursor.isNull(offset + 4) ? null : warrantyExpireConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setInactive(cursor.getShort(offset + 5) != 0);
        entity.setOwned(cursor.getShort(offset + 6) != 0);
        entity.setServiced(cursor.getShort(offset + 7) != 0);
        entity.setRented(cursor.getShort(offset + 8) != 0);
        entity.setDeviceType(cursor.isNull(offset + 9) ? null : deviceTypeConverter.convertToEntityProperty(cursor.getInt(offset + 9)));
        entity.setPatternName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Device entity, long rowId) {
        // Stores the row id SQLite assigned into oid, so the entity now has a key.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Device entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Device entity) {
        // False for a Device not yet inserted and given no explicit oid. The entity itself must
        // not be null here, unlike in getKey.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "devices" to-many relationship of Contractor. */
    public List<Device> _queryContractor_Devices(String contractorGuid) {
        synchronized (this) {
            // Built under the lock so that concurrent first calls store a single query; eq(null)
            // reserves parameter 0 for the contractor value.
            if (contractor_DevicesQuery == null) {
                QueryBuilder<Device> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ContractorGuid.eq(null));
                contractor_DevicesQuery = queryBuilder.build();
            }
        }
        // A per-thread copy lets this thread set the parameter without changing the shared query
        // seen by other threads.
        Query<Device> query = contractor_DevicesQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        // Lists the devices whose Contractor column equals contractorGuid. A null argument
        // compares with NULL and returns an empty list.
        return query.list();
    }

}
