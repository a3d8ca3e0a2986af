/*
 * Persists DetailContractor link rows, each tying a detail oid to a contractor guid with a
 * quantity, through greenDAO's AbstractDao, keyed by the Long id in column _id. createTable builds
 * the table plus an index on its Detail column and one on its Contractor column. bindValues and
 * the two readEntity methods move the four fields between entities and statement slots or cursor
 * columns in the same fixed order. When the DAO is built with a DaoSession, attachEntity passes
 * that session to each entity AbstractDao attaches, which DetailContractor needs for getDetail,
 * delete, refresh and update. _queryContractor_ContractorDetails lists the links for one
 * contractor guid, using a query it builds once and reuses.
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
 * DAO for table "DetailContractor".
*/
public class DetailContractorDao extends AbstractDao<DetailContractor, Long> {

    public static final String TABLENAME = "DetailContractor";

    /**
     * Properties of entity DetailContractor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column here is _id, not Oid as in DetailCategory or DetailPicture; position 0
         * with the true flag makes it the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The field detailOid is stored in column Detail and contractorGuid in column Contractor,
         * so raw SQL must use these column names.
         */
        public final static Property DetailOid = new Property(1, Long.class, "detailOid", false, "Detail");
        public final static Property ContractorGuid = new Property(2, String.class, "contractorGuid", false, "Contractor");
        public final static Property Quantity = new Property(3, Double.class, "quantity", false, "Quantity");
    }

    /**
     * Set only by the two-argument constructor; with the config-only constructor it stays null,
     * and attachEntity then gives entities a null session, so their relation and update calls
     * throw DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryContractor_ContractorDetails and then reused by every
     * thread through forCurrentThread.
     */
    private Query<DetailContractor> contractor_ContractorDetailsQuery;

    public DetailContractorDao(DaoConfig config) {
        super(config);
    }
    
    public DetailContractorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Contractor is TEXT because it holds the guid string, and Quantity is REAL to hold the
        // Double.
        db.execSQL("CREATE TABLE " + constraint + "\"DetailContractor\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Detail\" INTEGER," + // 1: detailOid
                "\"Contractor\" TEXT," + // 2: contractorGuid
                "\"Quantity\" REAL);"); // 3: quantity
        // These indexes speed lookups from either side of the link, such as the contractor query
        // below; constraint adds IF NOT EXISTS to the indexes as well.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DetailContractor_Detail ON \"DetailContractor\"" +
                " (\"Detail\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_DetailContractor_Contractor ON \"DetailContractor\"" +
                " (\"Contractor\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DetailContractor\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailContractor entity) {
        // The statement is reused, so this clear is what turns a skipped null field into a bound
        // NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(3, contractorGuid);
        }
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            // The Double is bound with bindDouble to match the REAL column.
            stmt.bindDouble(4, quantity);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailContractor entity) {
        // Mirrors the DatabaseStatement overload; a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(3, contractorGuid);
        }
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(4, quantity);
        }
    }

    @Override
    protected final void attachEntity(DetailContractor entity) {
        // The superclass registers the entity first; injecting the session afterwards lets the
        // entity resolve getDetail and run its active-entity calls.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull because getLong would turn a NULL key into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DetailContractor readEntity(Cursor cursor, int offset) {
        // Reads from columns offset to offset plus 3; for example, at offset 0 the quantity comes
        // from column 3.
        DetailContractor entity = new DetailContractor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // detailOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contractorGuid
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // quantity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailContractor entity, int offset) {
        // Overwrites every field of an existing instance, with a NULL column becoming null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContractorGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuantity(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DetailContractor entity, long rowId) {
        // Copies the row id SQLite assigned into id; _id is INTEGER PRIMARY KEY, so the row id is
        // the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DetailContractor entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailContractor entity) {
        // Reads the id without a null check on the entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing rows of this table.
        return true;
    }
    
    /** Internal query to resolve the "contractorDetails" to-many relationship of Contractor. */
    public List<DetailContractor> _queryContractor_ContractorDetails(String contractorGuid) {
        // The lock makes sure only one thread builds and stores the shared query, so it is built
        // just once.
        synchronized (this) {
            if (contractor_ContractorDetailsQuery == null) {
                QueryBuilder<DetailContractor> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter at index 0 that each call fills below, so one built
                // query serves every guid.
                queryBuilder.where(Properties.ContractorGuid.eq(null));
                contractor_ContractorDetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not clash with other threads using the shared query.
        Query<DetailContractor> query = contractor_ContractorDetailsQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        // Returns an empty list when no link row has this guid.
        return query.list();
    }

}
