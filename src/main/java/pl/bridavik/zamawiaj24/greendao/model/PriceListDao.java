/*
 * Persists PriceList rows through greenDAO's AbstractDao, turning the PriceType enum into an
 * integer column with PriceTypeConverter on the way in and back on the way out. bindValues writes
 * entity fields into statements, readEntity rebuilds them from cursor rows, and
 * updateKeyAfterInsert stores the generated row id. attachEntity hands each attached PriceList
 * this DAO's session, which PriceList uses for its lazy getDefCurrency lookup and its delete,
 * refresh and update shortcuts. With the one-argument constructor that session is null, and those
 * PriceList calls throw DaoException.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pl.bridavik.zamawiaj24.greendao.converters.PriceTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;

/** 
 * DAO for table "PriceList".
*/
public class PriceListDao extends AbstractDao<PriceList, Long> {

    public static final String TABLENAME = "PriceList";

    /**
     * Properties of entity PriceList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property No = new Property(1, int.class, "no", false, "No");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        /**
         * Typed Integer because the column holds the converter's output rather than the enum, so
         * query values on this property must be that converted number.
         */
        public final static Property PriceType = new Property(3, Integer.class, "priceType", false, "PriceType");
        /**
         * defCurrencyOid is stored in a column named DefCurrency; PriceList loads the currency
         * object from this key on first access.
         */
        public final static Property DefCurrencyOid = new Property(4, Long.class, "defCurrencyOid", false, "DefCurrency");
    }

    /**
     * One converter per DAO, used by both bindValues overloads and both readEntity methods, so
     * writes and reads share one mapping.
     */
    private final PriceTypeConverter priceTypeConverter = new PriceTypeConverter();

    private DaoSession daoSession;


    public PriceListDao(DaoConfig config) {
        super(config);
    }
    
    public PriceListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No is the only column declared NOT NULL, matching its primitive int type; Name,
        // PriceType and DefCurrency may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PriceList\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"No\" INTEGER NOT NULL ," + // 1: no
                "\"Name\" TEXT," + // 2: name
                "\"PriceType\" INTEGER," + // 3: priceType
                "\"DefCurrency\" INTEGER);"); // 4: defCurrencyOid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PriceList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceList entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        // No is bound on every call, so 0 is stored as 0 and never as NULL.
        stmt.bindLong(2, entity.getNo());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // A null PriceType stays unbound and therefore NULL; the converter is only called for a
        // non-null enum.
        PriceType priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(4, priceTypeConverter.convertToDatabaseValue(priceType));
        }
 
        Long defCurrencyOid = entity.getDefCurrencyOid();
        if (defCurrencyOid != null) {
            stmt.bindLong(5, defCurrencyOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceList entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getNo());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        PriceType priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(4, priceTypeConverter.convertToDatabaseValue(priceType));
        }
 
        Long defCurrencyOid = entity.getDefCurrencyOid();
        if (defCurrencyOid != null) {
            stmt.bindLong(5, defCurrencyOid);
        }
    }

    @Override
    protected final void attachEntity(PriceList entity) {
        super.attachEntity(entity);
        // Follows the base class's attach so that the entity's session and its own DAO reference
        // both point at this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PriceList readEntity(Cursor cursor, int offset) {
        // For PriceType the isNull check runs first, so the converter sees only stored integers
        // and a NULL column yields a null enum.
        PriceList entity = new PriceList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : priceTypeConverter.convertToEntityProperty(cursor.getInt(offset + 3)), // priceType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // defCurrencyOid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PriceList entity, int offset) {
        // Refills an existing instance in place, so every field, including the nullable ones,
        // takes the row's current value.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriceType(cursor.isNull(offset + 3) ? null : priceTypeConverter.convertToEntityProperty(cursor.getInt(offset + 3)));
        entity.setDefCurrencyOid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PriceList entity, long rowId) {
        // Stores SQLite's generated row id in oid, after which hasKey reports true and the entity
        // can be updated or deleted by key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PriceList entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PriceList entity) {
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
