/*
 * Maps DetailUnit entities to the DetailUnit table keyed by _id. bindValues copies the six fields
 * into statement parameters 1 to 6 in column order, and readEntity rebuilds them from a cursor row
 * starting at a column offset. updateKeyAfterInsert writes the assigned row id back into the
 * entity. attachEntity hands each entity the session its relation getters need, and
 * _queryDetail_DetailUnits answers Detail's list of units with one cached query.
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
 * DAO for table "DetailUnit".
*/
public class DetailUnitDao extends AbstractDao<DetailUnit, Long> {

    public static final String TABLENAME = "DetailUnit";

    /**
     * Properties of entity DetailUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals fix each column's position. bindValues uses ordinal plus one as the parameter
         * index and readEntity reads offset plus ordinal, so both must change together with
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DetailOid = new Property(1, Long.class, "detailOid", false, "DetailOid");
        public final static Property UnitOid = new Property(2, Long.class, "unitOid", false, "UnitOid");
        public final static Property Quantity = new Property(3, Double.class, "quantity", false, "Quantity");
        public final static Property AdditionalTradeUnit = new Property(4, boolean.class, "additionalTradeUnit", false, "AdditionalTradeUnit");
        public final static Property Ean = new Property(5, String.class, "ean", false, "Ean");
    }

    private DaoSession daoSession;

    private Query<DetailUnit> detail_DetailUnitsQuery;

    public DetailUnitDao(DaoConfig config) {
        super(config);
    }
    
    public DetailUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DetailUnit\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DetailOid\" INTEGER," + // 1: detailOid
                "\"UnitOid\" INTEGER," + // 2: unitOid
                "\"Quantity\" REAL," + // 3: quantity
                "\"AdditionalTradeUnit\" INTEGER NOT NULL ," + // 4: additionalTradeUnit
                "\"Ean\" TEXT);"); // 5: ean
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DetailUnit\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailUnit entity) {
        // Statements are reused, so bindings are cleared first. A null field is then left unbound
        // and written as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // With id null the _id parameter stays NULL, so SQLite assigns a new row id on insert.
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(3, unitOid);
        }
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(4, quantity);
        }
        // Always bound, since the column is NOT NULL: true becomes 1L and false becomes 0L.
        stmt.bindLong(5, entity.getAdditionalTradeUnit() ? 1L: 0L);
 
        String ean = entity.getEan();
        if (ean != null) {
            stmt.bindString(6, ean);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailUnit entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must keep the same parameter order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(3, unitOid);
        }
 
        Double quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindDouble(4, quantity);
        }
        stmt.bindLong(5, entity.getAdditionalTradeUnit() ? 1L: 0L);
 
        String ean = entity.getEan();
        if (ean != null) {
            stmt.bindString(6, ean);
        }
    }

    @Override
    protected final void attachEntity(DetailUnit entity) {
        // Lets the base class attach first, then gives the entity this DAO's session. With the
        // single-argument constructor that session is null and the entity stays detached.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DetailUnit readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row. For example, with
        // offset 3 the _id is read from column 3 and Ean from column 8.
        DetailUnit entity = new DetailUnit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // detailOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // unitOid
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // quantity
            cursor.getShort(offset + 4) != 0, // additionalTradeUnit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // ean
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailUnit entity, int offset) {
        // Overwrites every field of an existing instance in place from the row, using the same
        // column offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUnitOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setQuantity(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setAdditionalTradeUnit(cursor.getShort(offset + 4) != 0);
        entity.setEan(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DetailUnit entity, long rowId) {
        // Copies the row id SQLite assigned into id, so later updates and deletes address that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DetailUnit entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailUnit entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "detailUnits" to-many relationship of Detail. */
    public List<DetailUnit> _queryDetail_DetailUnits(Long detailOid) {
        synchronized (this) {
            // The null in eq is a placeholder for parameter 0. The query is built under the lock
            // so that only one instance is ever stored.
            if (detail_DetailUnitsQuery == null) {
                QueryBuilder<DetailUnit> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DetailOid.eq(null));
                detail_DetailUnitsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // disturb another thread using the shared query.
        Query<DetailUnit> query = detail_DetailUnitsQuery.forCurrentThread();
        query.setParameter(0, detailOid);
        // Returns every row whose DetailOid equals the argument; for example, 7 gives all units of
        // Detail 7. A null argument compares with NULL and matches no rows.
        return query.list();
    }

}
