/*
 * Maps Unit objects to and from the SQLite table Unit for the AbstractDao base class. createTable
 * and dropTable manage the schema, the two bindValues overloads copy fields into statements, and
 * the readEntity overloads rebuild objects from cursor rows. Property n is bound at position n + 1
 * and read from cursor column offset + n, so the Properties ordinals fix one column order for all
 * of them. A cached join query lists the units linked to a contractor through the
 * UnitUnits_ContractorContractors table.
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
 * DAO for table "Unit".
*/
public class UnitDao extends AbstractDao<Unit, Long> {

    public static final String TABLENAME = "Unit";

    /**
     * Properties of entity Unit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals must stay in step with the column order in createTable, the bind positions
         * and the cursor offsets; reordering one alone misreads data.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Symbol = new Property(1, String.class, "symbol", false, "Symbol");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property Precision = new Property(3, int.class, "precision", false, "Precision");
        public final static Property IsDefault = new Property(4, boolean.class, "isDefault", false, "IsDefault");
        public final static Property ExternalId = new Property(5, String.class, "externalId", false, "ExternalId");
        public final static Property Guid = new Property(6, String.class, "guid", false, "Guid");
    }

    /**
     * Built on the first call of _queryContractor_Units and reused afterwards, guarded by the
     * DAO's own lock.
     */
    private Query<Unit> contractor_UnitsQuery;

    public UnitDao(DaoConfig config) {
        super(config);
    }
    
    public UnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Unit\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Symbol\" TEXT," + // 1: symbol
                "\"Name\" TEXT," + // 2: name
                "\"Precision\" INTEGER NOT NULL ," + // 3: precision
                "\"IsDefault\" INTEGER NOT NULL ," + // 4: isDefault
                "\"ExternalId\" TEXT," + // 5: externalId
                "\"Guid\" TEXT);"); // 6: guid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Unit\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Unit entity) {
        // Clearing first matters because null fields are skipped below; otherwise a reused
        // statement would keep the previous entity's value at that position instead of NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        // A null oid leaves position 1 unbound, so the INTEGER PRIMARY KEY column receives NULL
        // and SQLite assigns the next row id.
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getPrecision());
        // Stored as 1 or 0 in an INTEGER column; readEntity turns any non-zero value back into
        // true.
        stmt.bindLong(5, entity.getIsDefault() ? 1L: 0L);
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(6, externalId);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(7, guid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Unit entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; both must be
        // changed together.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getPrecision());
        stmt.bindLong(5, entity.getIsDefault() ? 1L: 0L);
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(6, externalId);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(7, guid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Unit readEntity(Cursor cursor, int offset) {
        // offset is where this entity's seven columns start, so a Unit can be read from a joined
        // row. Precision and IsDefault skip the null check because the schema makes them NOT NULL.
        Unit entity = new Unit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // symbol
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // precision
            cursor.getShort(offset + 4) != 0, // isDefault
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // externalId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // guid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Unit entity, int offset) {
        // Refills an existing instance in place with the same offsets as the overload above.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymbol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrecision(cursor.getInt(offset + 3));
        entity.setIsDefault(cursor.getShort(offset + 4) != 0);
        entity.setExternalId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Unit entity, long rowId) {
        // Example: a Unit inserted with oid null and stored as row 12 ends up with oid 12, so
        // later updates and deletes find the row.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Unit entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Unit entity) {
        // Calls getOid directly, so unlike getKey it needs a non-null entity.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "units" to-many relationship of Contractor. */
    public List<Unit> _queryContractor_Units(String contractorGUID) {
        synchronized (this) {
            // Built inside the lock so concurrent first calls share one query; the join matches
            // the link table's Unit column to Unit's primary key and filters on its Contractor
            // column.
            if (contractor_UnitsQuery == null) {
                QueryBuilder<Unit> queryBuilder = queryBuilder();
                queryBuilder.join(UnitUnits_ContractorContractors.class, UnitUnits_ContractorContractorsDao.Properties.UnitOid)
                    .where(UnitUnits_ContractorContractorsDao.Properties.ContractorGUID.eq(contractorGUID));
                contractor_UnitsQuery = queryBuilder.build();
            }
        }
        Query<Unit> query = contractor_UnitsQuery.forCurrentThread();
        // forCurrentThread gives each thread its own copy, so replacing parameter 0 with this
        // call's GUID does not clash with other threads and does not keep the GUID used when the
        // query was first built.
        query.setParameter(0, contractorGUID);
        return query.list();
    }

}
