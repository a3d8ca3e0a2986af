/*
 * Maps PromotionDetail objects to rows of the "PromotionDetail" table through greenDAO's
 * AbstractDao, which calls the overrides here to bind fields into insert and update statements and
 * to read cursor rows back into objects. Column order is fixed in three places that must agree:
 * the Properties ordinals, the CREATE TABLE statement and the cursor offsets in readEntity.
 * Promotion.getDetails reaches this class through the session and calls _queryPromotion_Details
 * with its own oid, so a promotion's details are the rows whose PromotionOid column equals that
 * oid.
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
 * DAO for table "PromotionDetail".
*/
public class PromotionDetailDao extends AbstractDao<PromotionDetail, Long> {

    public static final String TABLENAME = "PromotionDetail";

    /**
     * Properties of entity PromotionDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, Java type, field name, primary-key flag and SQL column
         * name; the ordinal is the column's 0-based position and must match createTable and
         * readEntity.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * The field detailOid is stored in a column named "Detail", so queries must use these
         * constants rather than hand-written column names.
         */
        public final static Property DetailOid = new Property(1, Long.class, "detailOid", false, "Detail");
        public final static Property PromotionOid = new Property(2, Long.class, "promotionOid", false, "PromotionOid");
        public final static Property Price = new Property(3, double.class, "price", false, "Price");
    }

    /**
     * Kept only to hand on to each loaded entity in attachEntity; it stays null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then reused; see _queryPromotion_Details.
     */
    private Query<PromotionDetail> promotion_DetailsQuery;

    public PromotionDetailDao(DaoConfig config) {
        super(config);
    }
    
    public PromotionDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "Oid" INTEGER PRIMARY KEY is an alias of SQLite's rowid, so a row inserted with no oid
        // gets one assigned, which updateKeyAfterInsert copies back. Price is the only NOT NULL
        // column, matching the primitive double field.
        db.execSQL("CREATE TABLE " + constraint + "\"PromotionDetail\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Detail\" INTEGER," + // 1: detailOid
                "\"PromotionOid\" INTEGER," + // 2: promotionOid
                "\"Price\" REAL NOT NULL );"); // 3: price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PromotionDetail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionDetail entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind
        // below, and without this the slot would keep the previous entity's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        Long promotionOid = entity.getPromotionOid();
        if (promotionOid != null) {
            stmt.bindLong(3, promotionOid);
        }
        // Price is a primitive and so is always bound; bind indexes are 1-based while Property
        // ordinals are 0-based, so ordinal n binds at n + 1.
        stmt.bindDouble(4, entity.getPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionDetail entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type; the
        // two must be kept identical.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        Long promotionOid = entity.getPromotionOid();
        if (promotionOid != null) {
            stmt.bindLong(3, promotionOid);
        }
        stmt.bindDouble(4, entity.getPrice());
    }

    @Override
    protected final void attachEntity(PromotionDetail entity) {
        super.attachEntity(entity);
        // Passes the session stored by the two-argument constructor to the entity once the base
        // class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, which lets the base class
        // read it from a row that holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PromotionDetail readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first because Cursor.getLong returns a
        // primitive and cannot yield null; price is read directly since its column is NOT NULL.
        PromotionDetail entity = new PromotionDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // detailOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // promotionOid
            cursor.getDouble(offset + 3) // price
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PromotionDetail entity, int offset) {
        // Overwrites every field of an existing instance in place, as refresh needs, using the
        // same offsets as the constructor form above.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPromotionOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPrice(cursor.getDouble(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PromotionDetail entity, long rowId) {
        // For example, inserting a detail whose oid is null and receiving rowId 57 sets oid to 57,
        // so the object can be updated or deleted by key afterwards.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PromotionDetail entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PromotionDetail entity) {
        // Unlike getKey this does not check for a null entity.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity updateable to the base class, which the in-place readEntity overload
        // supports.
        return true;
    }
    
    /** Internal query to resolve the "details" to-many relationship of Promotion. */
    public List<PromotionDetail> _queryPromotion_Details(Long promotionOid) {
        synchronized (this) {
            if (promotion_DetailsQuery == null) {
                // The eq(null) value is only a placeholder for parameter 0; it is replaced on
                // every call below.
                QueryBuilder<PromotionDetail> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PromotionOid.eq(null));
                promotion_DetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy bound to the calling thread, so setting the parameter
        // here cannot change the query another thread is running; the synchronized block above
        // only guards the one-time build.
        Query<PromotionDetail> query = promotion_DetailsQuery.forCurrentThread();
        query.setParameter(0, promotionOid);
        return query.list();
    }

}
