/*
 * Maps PromotionPromotions_ContractorContractors rows to objects through greenDAO's AbstractDao,
 * which calls these overrides to bind fields into statements and read cursor rows back. Unlike the
 * other DAOs here it stores no session, does not override attachEntity and offers no relation
 * query, so entities it loads get no session handed to them. The Properties ordinals, the CREATE
 * TABLE column order and the readEntity offsets must all agree.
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
 * DAO for table "PromotionPromotions_ContractorContractors".
*/
public class PromotionPromotions_ContractorContractorsDao extends AbstractDao<PromotionPromotions_ContractorContractors, Long> {

    public static final String TABLENAME = "PromotionPromotions_ContractorContractors";

    /**
     * Properties of entity PromotionPromotions_ContractorContractors.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "_id", unlike the "Oid" keys of the other tables here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * contractorGuid is stored in column "Contractor" and promotionOid in "Promotion", so
         * queries should use these constants rather than the field names.
         */
        public final static Property ContractorGuid = new Property(1, String.class, "contractorGuid", false, "Contractor");
        public final static Property PromotionOid = new Property(2, Long.class, "promotionOid", false, "Promotion");
    }



    public PromotionPromotions_ContractorContractorsDao(DaoConfig config) {
        super(config);
    }
    
    public PromotionPromotions_ContractorContractorsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row; a row inserted with a
        // null id gets a new one, which updateKeyAfterInsert writes back. Both link columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PromotionPromotions_ContractorContractors\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"Contractor\" TEXT," + // 1: contractorGuid
                "\"Promotion\" INTEGER);"); // 2: promotionOid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PromotionPromotions_ContractorContractors\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PromotionPromotions_ContractorContractors entity) {
        // Clearing is needed because the statement is reused and a null field skips its bind;
        // without it the slot would keep the previous row's value rather than becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(2, contractorGuid);
        }
 
        Long promotionOid = entity.getPromotionOid();
        if (promotionOid != null) {
            stmt.bindLong(3, promotionOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PromotionPromotions_ContractorContractors entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(2, contractorGuid);
        }
 
        Long promotionOid = entity.getPromotionOid();
        if (promotionOid != null) {
            stmt.bindLong(3, promotionOid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset, the index where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PromotionPromotions_ContractorContractors readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, since Cursor.getLong cannot return null and a
        // NULL promotion reference would otherwise come back as a number.
        PromotionPromotions_ContractorContractors entity = new PromotionPromotions_ContractorContractors( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // contractorGuid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // promotionOid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PromotionPromotions_ContractorContractors entity, int offset) {
        // Same reads as above, written into an existing instance, as refresh needs.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContractorGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPromotionOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PromotionPromotions_ContractorContractors entity, long rowId) {
        // Example: inserting a link with a null id and getting rowId 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PromotionPromotions_ContractorContractors entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PromotionPromotions_ContractorContractors entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
