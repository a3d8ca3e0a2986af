/*
 * Persists PriceDetail rows (a price, a required quantity and a discount percent, plus optional
 * PriceListOid and DetailOid keys) through greenDAO's AbstractDao. The three primitive fields are
 * NOT NULL columns that are always bound and read without null checks. The key and the two foreign
 * keys are nullable Longs. Entities attached by the base class receive this DAO's session.
 * _queryDetail_Prices answers the prices list of a Detail by selecting rows whose DetailOid
 * matches, using one cached query shared by all threads.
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
 * DAO for table "PriceDetail".
*/
public class PriceDetailDao extends AbstractDao<PriceDetail, Long> {

    public static final String TABLENAME = "PriceDetail";

    /**
     * Properties of entity PriceDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * Primitive property types here match the NOT NULL columns below; Price, RequiredQuantity
         * and DiscountPercent are bound on every call.
         */
        public final static Property Price = new Property(1, double.class, "price", false, "Price");
        public final static Property PriceListOid = new Property(2, Long.class, "priceListOid", false, "PriceListOid");
        public final static Property DetailOid = new Property(3, Long.class, "detailOid", false, "DetailOid");
        public final static Property RequiredQuantity = new Property(4, int.class, "requiredQuantity", false, "RequiredQuantity");
        public final static Property DiscountPercent = new Property(5, double.class, "discountPercent", false, "DiscountPercent");
    }

    private DaoSession daoSession;

    /**
     * Built on the first _queryDetail_Prices call and reused afterwards; its creation is guarded
     * by synchronizing on this DAO.
     */
    private Query<PriceDetail> detail_PricesQuery;

    public PriceDetailDao(DaoConfig config) {
        super(config);
    }
    
    public PriceDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three primitive columns carry NOT NULL, matching bindValues and readEntity,
        // which treat them as always present.
        db.execSQL("CREATE TABLE " + constraint + "\"PriceDetail\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Price\" REAL NOT NULL ," + // 1: price
                "\"PriceListOid\" INTEGER," + // 2: priceListOid
                "\"DetailOid\" INTEGER," + // 3: detailOid
                "\"RequiredQuantity\" INTEGER NOT NULL ," + // 4: requiredQuantity
                "\"DiscountPercent\" REAL NOT NULL );"); // 5: discountPercent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PriceDetail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceDetail entity) {
        // Statements are reused, so old parameters are cleared first and any nullable field
        // skipped below is stored as NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        // Bound even when zero: primitives have no null case, so 0.0 is stored as a real value,
        // not NULL.
        stmt.bindDouble(2, entity.getPrice());
 
        Long priceListOid = entity.getPriceListOid();
        if (priceListOid != null) {
            stmt.bindLong(3, priceListOid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(4, detailOid);
        }
        stmt.bindLong(5, entity.getRequiredQuantity());
        stmt.bindDouble(6, entity.getDiscountPercent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceDetail entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindDouble(2, entity.getPrice());
 
        Long priceListOid = entity.getPriceListOid();
        if (priceListOid != null) {
            stmt.bindLong(3, priceListOid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(4, detailOid);
        }
        stmt.bindLong(5, entity.getRequiredQuantity());
        stmt.bindDouble(6, entity.getDiscountPercent());
    }

    @Override
    protected final void attachEntity(PriceDetail entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PriceDetail readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are tested with isNull; price, requiredQuantity and
        // discountPercent are read directly, relying on their NOT NULL columns.
        PriceDetail entity = new PriceDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.getDouble(offset + 1), // price
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // priceListOid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // detailOid
            cursor.getInt(offset + 4), // requiredQuantity
            cursor.getDouble(offset + 5) // discountPercent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PriceDetail entity, int offset) {
        // Refills an existing instance in place, so each field takes the row's current value.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrice(cursor.getDouble(offset + 1));
        entity.setPriceListOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDetailOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRequiredQuantity(cursor.getInt(offset + 4));
        entity.setDiscountPercent(cursor.getDouble(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PriceDetail entity, long rowId) {
        // Stores SQLite's generated row id in oid and returns it as the entity's key.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PriceDetail entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceDetail entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "prices" to-many relationship of Detail. */
    public List<PriceDetail> _queryDetail_Prices(Long detailOid) {
        // The lock covers only the lazy build, so two threads calling at once cannot both create
        // the shared query; the rest of the method runs outside it.
        synchronized (this) {
            if (detail_PricesQuery == null) {
                QueryBuilder<PriceDetail> queryBuilder = queryBuilder();
                // eq(null) only reserves the single parameter slot, index 0; the real detailOid is
                // supplied on each call below.
                queryBuilder.where(Properties.DetailOid.eq(null));
                detail_PricesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by the calling thread, so setting the parameter here
        // does not disturb another thread using the same cached query.
        Query<PriceDetail> query = detail_PricesQuery.forCurrentThread();
        // A null detailOid binds NULL, and since DetailOid = NULL is never true in SQL the list is
        // empty; with detailOid 42 it returns every PriceDetail whose DetailOid is 42.
        query.setParameter(0, detailOid);
        return query.list();
    }

}
