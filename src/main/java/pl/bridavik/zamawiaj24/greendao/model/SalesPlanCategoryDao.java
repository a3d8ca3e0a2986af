/*
 * Persists sales plan categories in SQLite through greenDAO's AbstractDao, keyed by a text Guid
 * that the application supplies rather than SQLite. The base class drives the flow: bindValues
 * fills insert and update statements, readKey and readEntity rebuild objects from cursor rows, and
 * attachEntity gives each tracked entity the DaoSession so it can reach related data. Property
 * ordinals 0-3 match the column order in createTable and the cursor offsets, and plus one they
 * match the statement parameter indexes, so all of these must change together.
 * _querySalesPlan_Categories lists the categories that belong to one sales plan.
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
 * DAO for table "SalesPlanCategory".
*/
public class SalesPlanCategoryDao extends AbstractDao<SalesPlanCategory, String> {

    public static final String TABLENAME = "SalesPlanCategory";

    /**
     * Properties of entity SalesPlanCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        /**
         * The owning plan's GUID lives in a column named SalesPlan, not salesPlanGUID, so raw SQL
         * must use the column name while QueryBuilder code goes through this property.
         */
        public final static Property SalesPlanGUID = new Property(1, String.class, "salesPlanGUID", false, "SalesPlan");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        /**
         * Typed as primitive double, which is why the column is REAL NOT NULL and is bound
         * unconditionally: there is no null state to store.
         */
        public final static Property RequiredValue = new Property(3, double.class, "requiredValue", false, "RequiredValue");
    }


    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands null to every entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then shared by all callers; each thread runs its own copy
     * obtained through forCurrentThread.
     */
    private Query<SalesPlanCategory> salesPlan_CategoriesQuery;

    public SalesPlanCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public SalesPlanCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SalesPlanCategory\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"SalesPlan\" TEXT," + // 1: salesPlanGUID
                "\"Name\" TEXT," + // 2: name
                "\"RequiredValue\" REAL NOT NULL );"); // 3: requiredValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SalesPlanCategory\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SalesPlanCategory entity) {
        // Statements are reused from row to row, so clearing first makes every skipped null field
        // below bind SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null guid leaves parameter 1 NULL, which the Guid column's NOT NULL constraint
        // rejects, so the guid must be set before insert.
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String salesPlanGUID = entity.getSalesPlanGUID();
        if (salesPlanGUID != null) {
            stmt.bindString(2, salesPlanGUID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindDouble(4, entity.getRequiredValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SalesPlanCategory entity) {
        // Mirrors the DatabaseStatement overload binding for binding; the two must be edited
        // together.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String salesPlanGUID = entity.getSalesPlanGUID();
        if (salesPlanGUID != null) {
            stmt.bindString(2, salesPlanGUID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindDouble(4, entity.getRequiredValue());
    }

    @Override
    protected final void attachEntity(SalesPlanCategory entity) {
        super.attachEntity(entity);
        // Runs after the base class registers the entity so that loaded or inserted entities can
        // resolve their relationships through the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SalesPlanCategory readEntity(Cursor cursor, int offset) {
        SalesPlanCategory entity = new SalesPlanCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // salesPlanGUID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getDouble(offset + 3) // requiredValue
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SalesPlanCategory entity, int offset) {
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSalesPlanGUID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRequiredValue(cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(SalesPlanCategory entity, long rowId) {
        // The key is the entity's own guid, so the SQLite rowId passed in plays no part and
        // nothing is written back to the entity.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(SalesPlanCategory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SalesPlanCategory entity) {
        return entity.getGuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "categories" to-many relationship of SalesPlan. */
    public List<SalesPlanCategory> _querySalesPlan_Categories(String salesPlanGUID) {
        // Guards the lazy build so two threads calling at once do not both create and assign the
        // shared query.
        synchronized (this) {
            if (salesPlan_CategoriesQuery == null) {
                QueryBuilder<SalesPlanCategory> queryBuilder = queryBuilder();
                // The null passed to eq is only a placeholder for parameter 0, which every call
                // overwrites with the requested plan GUID.
                queryBuilder.where(Properties.SalesPlanGUID.eq(null));
                salesPlan_CategoriesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setParameter cannot disturb another
        // thread's run; calling with "A" lists the rows whose SalesPlan column equals "A".
        Query<SalesPlanCategory> query = salesPlan_CategoriesQuery.forCurrentThread();
        query.setParameter(0, salesPlanGUID);
        return query.list();
    }

}
