/*
 * Maps Vehicle entities to the "Vehicle" table through greenDAO's AbstractDao, keyed by the
 * nullable Long oid in the "Oid" column. The bind and read methods share the ordinal order of
 * Properties; they store the updated flag as a 0/1 INTEGER and the typeOid field in a column named
 * "Type". Each Vehicle passing through attachEntity receives the session held by this DAO, which
 * its getType, delete, refresh and update methods need. A DAO built with the one-argument
 * constructor hands them null.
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
 * DAO for table "Vehicle".
*/
public class VehicleDao extends AbstractDao<Vehicle, Long> {

    public static final String TABLENAME = "Vehicle";

    /**
     * Properties of entity Vehicle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Model = new Property(1, String.class, "model", false, "Model");
        public final static Property RegNo = new Property(2, String.class, "regNo", false, "RegNo");
        /**
         * The entity field typeOid maps to a column named "Type", not "TypeOid", so queries should
         * reference it through this Property. Its value is the key Vehicle.getType loads the
         * VehicleType with.
         */
        public final static Property TypeOid = new Property(3, Long.class, "typeOid", false, "Type");
        /**
         * A boolean stored in an INTEGER NOT NULL column that holds 1 or 0.
         */
        public final static Property Updated = new Property(4, boolean.class, "updated", false, "Updated");
        public final static Property OdometerValue = new Property(5, Integer.class, "odometerValue", false, "OdometerValue");
    }

    /**
     * Only the two-argument constructor sets this; with the one-argument constructor it stays
     * null.
     */
    private DaoSession daoSession;

    public VehicleDao(DaoConfig config) {
        super(config);
    }
    
    public VehicleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow Property ordinal order, and "Oid" INTEGER PRIMARY KEY is the rowid alias
        // that updateKeyAfterInsert relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"Vehicle\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Model\" TEXT," + // 1: model
                "\"RegNo\" TEXT," + // 2: regNo
                "\"Type\" INTEGER," + // 3: typeOid
                "\"Updated\" INTEGER NOT NULL ," + // 4: updated
                "\"OdometerValue\" INTEGER);"); // 5: odometerValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Vehicle\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vehicle entity) {
        // The reset stops a null field from keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(2, model);
        }
 
        String regNo = entity.getRegNo();
        if (regNo != null) {
            stmt.bindString(3, regNo);
        }
 
        Long typeOid = entity.getTypeOid();
        if (typeOid != null) {
            stmt.bindLong(4, typeOid);
        }
        // The flag is always bound, 1 for true and 0 for false, which satisfies the NOT NULL
        // column.
        stmt.bindLong(5, entity.getUpdated() ? 1L: 0L);
 
        Integer odometerValue = entity.getOdometerValue();
        if (odometerValue != null) {
            // The Integer odometer value is widened to long for bindLong.
            stmt.bindLong(6, odometerValue);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain SQLiteStatement; both must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Vehicle entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(2, model);
        }
 
        String regNo = entity.getRegNo();
        if (regNo != null) {
            stmt.bindString(3, regNo);
        }
 
        Long typeOid = entity.getTypeOid();
        if (typeOid != null) {
            stmt.bindLong(4, typeOid);
        }
        stmt.bindLong(5, entity.getUpdated() ? 1L: 0L);
 
        Integer odometerValue = entity.getOdometerValue();
        if (odometerValue != null) {
            stmt.bindLong(6, odometerValue);
        }
    }

    /**
     * Runs AbstractDao's attach first, then gives the entity the session. Vehicle.getType needs it
     * to load its VehicleType lazily, and delete, refresh and update need it to reach this DAO.
     * With a null session those Vehicle methods throw DaoException.
     */
    @Override
    protected final void attachEntity(Vehicle entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Vehicle readEntity(Cursor cursor, int offset) {
        // The updated column is read with getShort, and any nonzero value counts as true; a stored
        // 2 reads as true and is written back as 1.
        Vehicle entity = new Vehicle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // model
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // regNo
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // typeOid
            cursor.getShort(offset + 4) != 0, // updated
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // odometerValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vehicle entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setModel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTypeOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        // The same nonzero test applies here when an existing entity is refreshed.
        entity.setUpdated(cursor.getShort(offset + 4) != 0);
        entity.setOdometerValue(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /**
     * The row id SQLite returns is the "Oid" key; it is copied into the entity so that later
     * update and delete calls can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Vehicle entity, long rowId) {
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vehicle entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /**
     * An entity whose oid is null counts as having no key, so save inserts it.
     */
    @Override
    public boolean hasKey(Vehicle entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
