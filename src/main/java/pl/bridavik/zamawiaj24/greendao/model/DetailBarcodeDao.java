/*
 * Persists DetailBarcode entities in the DetailBarcode table through greenDAO's AbstractDao, keyed
 * by the Long id in column _id. createTable builds the table and also an index on DetailOid.
 * bindValues writes the four fields into statement parameters 1 to 4 in column order, and
 * readEntity reads them back from a cursor at a given offset. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity. _queryDetail_DetailBarcodes lists
 * the barcodes whose DetailOid equals a given detail key, using a query built once and then
 * cached.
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
 * DAO for table "DetailBarcode".
*/
public class DetailBarcodeDao extends AbstractDao<DetailBarcode, Long> {

    public static final String TABLENAME = "DetailBarcode";

    /**
     * Properties of entity DetailBarcode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id, not Oid as in the other tables here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UnitOid = new Property(1, Long.class, "unitOid", false, "UnitOid");
        public final static Property DetailOid = new Property(2, Long.class, "detailOid", false, "DetailOid");
        public final static Property Barcode = new Property(3, String.class, "barcode", false, "Barcode");
    }

    /**
     * Built once under a lock on this DAO and then reused for every detail key.
     */
    private Query<DetailBarcode> detail_DetailBarcodesQuery;

    public DetailBarcodeDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass, because DetailBarcode keeps no session of its own.
     */
    public DetailBarcodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DetailBarcode\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"UnitOid\" INTEGER," + // 1: unitOid
                "\"DetailOid\" INTEGER," + // 2: detailOid
                "\"Barcode\" TEXT);"); // 3: barcode
        // Uses the same IF NOT EXISTS prefix as the table, so calling createTable(db, true) again
        // also skips an index that already exists.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DetailBarcode_Detail ON \"DetailBarcode\"" +
                " (\"DetailOid\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index IDX_DetailBarcode_Detail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DetailBarcode\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailBarcode entity) {
        // Clears the previous entity's values so that null fields are bound as NULL and not left
        // with stale data.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(2, unitOid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(3, detailOid);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(4, barcode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailBarcode entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(2, unitOid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(3, detailOid);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(4, barcode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DetailBarcode readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward; with offset 2, for example, id comes from column 2
        // and barcode from column 5.
        DetailBarcode entity = new DetailBarcode( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // unitOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // detailOid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // barcode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailBarcode entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUnitOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDetailOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBarcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DetailBarcode entity, long rowId) {
        // Puts the generated row id into id so that later updates and deletes match this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DetailBarcode entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailBarcode entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "detailBarcodes" to-many relationship of Detail. */
    public List<DetailBarcode> _queryDetail_DetailBarcodes(Long detailOid) {
        // Only one thread builds the shared query, and later calls skip the build.
        synchronized (this) {
            if (detail_DetailBarcodesQuery == null) {
                QueryBuilder<DetailBarcode> queryBuilder = queryBuilder();
                // The null is a placeholder at parameter index 0, which is filled with detailOid
                // on each call.
                queryBuilder.where(Properties.DetailOid.eq(null));
                detail_DetailBarcodesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so setting the parameter here does not change the
        // query of a concurrent caller.
        Query<DetailBarcode> query = detail_DetailBarcodesQuery.forCurrentThread();
        query.setParameter(0, detailOid);
        return query.list();
    }

}
