/*
 * Maps ContractorAddress to the ContractorAddress table through greenDAO. It creates and drops the
 * table, binds entity fields to statement parameters, reads cursor rows back into entities and
 * handles the text guid key. The column order in Properties, createTable, bindValues (parameters 1
 * to 8) and readEntity (offset plus 0 to 7) must stay aligned; changing one without the others
 * shifts values into the wrong fields. The key comes from the caller, not from the SQLite row id.
 * _queryContractor_Addresses serves the contractor-to-addresses relation with a query that is
 * built once and then used per thread.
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
 * DAO for table "ContractorAddress".
*/
public class ContractorAddressDao extends AbstractDao<ContractorAddress, String> {

    public static final String TABLENAME = "ContractorAddress";

    /**
     * Properties of entity ContractorAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java property name, primary-key flag and column name.
         * Guid is the only key, and ContractorGuid maps to a column named "Contractor" rather than
         * to its property name.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        public final static Property ContractorGuid = new Property(1, String.class, "contractorGuid", false, "Contractor");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property City = new Property(3, String.class, "city", false, "City");
        public final static Property Zip = new Property(4, String.class, "zip", false, "Zip");
        public final static Property Street = new Property(5, String.class, "street", false, "Street");
        public final static Property HomeNumber = new Property(6, String.class, "homeNumber", false, "HomeNumber");
        public final static Property LocalNumber = new Property(7, String.class, "localNumber", false, "LocalNumber");
    }

    /**
     * Set only by the two-argument constructor. attachEntity passes it to every entity, so with
     * the one-argument constructor attached entities receive a null session and stay unable to
     * delete, refresh or update themselves.
     */
    private DaoSession daoSession;

    /**
     * The built relation query, created on the first call to _queryContractor_Addresses under
     * synchronized(this) and then reused.
     */
    private Query<ContractorAddress> contractor_AddressesQuery;

    public ContractorAddressDao(DaoConfig config) {
        super(config);
    }
    
    public ContractorAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Guid is TEXT PRIMARY KEY NOT NULL. bindValues leaves a null guid unbound, so the insert
        // stores NULL and the database rejects it.
        db.execSQL("CREATE TABLE " + constraint + "\"ContractorAddress\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"Contractor\" TEXT," + // 1: contractorGuid
                "\"Name\" TEXT," + // 2: name
                "\"City\" TEXT," + // 3: city
                "\"Zip\" TEXT," + // 4: zip
                "\"Street\" TEXT," + // 5: street
                "\"HomeNumber\" TEXT," + // 6: homeNumber
                "\"LocalNumber\" TEXT);"); // 7: localNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ContractorAddress\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContractorAddress entity) {
        // Clearing first makes each field that is skipped below go in as NULL. Without it, a
        // reused statement would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            // Parameter indexes are 1-based and follow the column order, from Guid at 1 to
            // LocalNumber at 8.
            stmt.bindString(1, guid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(2, contractorGuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(5, zip);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(6, street);
        }
 
        String homeNumber = entity.getHomeNumber();
        if (homeNumber != null) {
            stmt.bindString(7, homeNumber);
        }
 
        String localNumber = entity.getLocalNumber();
        if (localNumber != null) {
            stmt.bindString(8, localNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContractorAddress entity) {
        // Binds the same values as the DatabaseStatement overload, for the Android SQLiteStatement
        // path.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(2, contractorGuid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(5, zip);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(6, street);
        }
 
        String homeNumber = entity.getHomeNumber();
        if (homeNumber != null) {
            stmt.bindString(7, homeNumber);
        }
 
        String localNumber = entity.getLocalNumber();
        if (localNumber != null) {
            stmt.bindString(8, localNumber);
        }
    }

    @Override
    protected final void attachEntity(ContractorAddress entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, so its delete, refresh and update calls work once
        // the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so joined queries can
        // read several entities from one row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ContractorAddress readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field, not an empty string.
        ContractorAddress entity = new ContractorAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contractorGuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // zip
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // street
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // homeNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // localNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContractorAddress entity, int offset) {
        // Overwrites every field of an existing instance in place, which refresh needs for an
        // entity already held in memory.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContractorGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZip(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStreet(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHomeNumber(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContractorAddress entity, long rowId) {
        // The key is the guid the caller supplied, so the row id the insert produced is ignored
        // and the entity is left unchanged.
        return entity.getGuid();
    }
    
    @Override
    public String getKey(ContractorAddress entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContractorAddress entity) {
        // There is no null check here, so the entity passed in must not be null.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing instances to be refreshed in place through the
        // three-argument readEntity.
        return true;
    }
    
    /** Internal query to resolve the "addresses" to-many relationship of Contractor. */
    public List<ContractorAddress> _queryContractor_Addresses(String contractorGuid) {
        synchronized (this) {
            if (contractor_AddressesQuery == null) {
                QueryBuilder<ContractorAddress> queryBuilder = queryBuilder();
                // The null is a placeholder value. Each call sets the real contractor guid as
                // parameter 0, so the one built query serves every contractor.
                queryBuilder.where(Properties.ContractorGuid.eq(null));
                contractor_AddressesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not touch the instances other threads are using.
        Query<ContractorAddress> query = contractor_AddressesQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        // Returns the rows whose Contractor column equals contractorGuid. A null argument matches
        // no rows, because SQL equality with NULL is never true.
        return query.list();
    }

}
