/*
 * Maps ReadingInfo objects to rows of "ReadingInfo" through greenDAO's AbstractDao, which calls
 * these overrides to bind fields into statements and read cursor rows back. It also serves two
 * relation lookups, one listing the rows for a contractor guid and one listing the rows for a
 * document line oid; each builds its query once and reuses it. The Properties ordinals, CREATE
 * TABLE column order and readEntity offsets must agree, and no session is stored, so loaded
 * entities get none handed to them.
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
 * DAO for table "ReadingInfo".
*/
public class ReadingInfoDao extends AbstractDao<ReadingInfo, Long> {

    public static final String TABLENAME = "ReadingInfo";

    /**
     * Properties of entity ReadingInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Pattern = new Property(1, String.class, "pattern", false, "Pattern");
        /**
         * contractorGuid lives in column "Contractor" and docDetailOid in "DocDetail"; queries
         * should use these constants, not the field names.
         */
        public final static Property ContractorGuid = new Property(2, String.class, "contractorGuid", false, "Contractor");
        public final static Property DocDetailOid = new Property(3, Long.class, "docDetailOid", false, "DocDetail");
    }


    /**
     * Both queries are built lazily under the DAO's monitor and reused for every call; null means
     * the query has not been built yet.
     */
    private Query<ReadingInfo> contractor_ReadingInfosQuery;
    private Query<ReadingInfo> docDetail_ReadingInfoQuery;

    public ReadingInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ReadingInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "Oid" INTEGER PRIMARY KEY is an alias of SQLite's rowid, so an insert with a null oid
        // gets an assigned key that updateKeyAfterInsert copies back; every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ReadingInfo\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Pattern\" TEXT," + // 1: pattern
                "\"Contractor\" TEXT," + // 2: contractorGuid
                "\"DocDetail\" INTEGER);"); // 3: docDetailOid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReadingInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadingInfo entity) {
        // Clearing first is needed because the statement is reused and each null field skips its
        // bind, so without it a slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String pattern = entity.getPattern();
        if (pattern != null) {
            stmt.bindString(2, pattern);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(3, contractorGuid);
        }
 
        Long docDetailOid = entity.getDocDetailOid();
        if (docDetailOid != null) {
            stmt.bindLong(4, docDetailOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadingInfo entity) {
        // Must stay identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String pattern = entity.getPattern();
        if (pattern != null) {
            stmt.bindString(2, pattern);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(3, contractorGuid);
        }
 
        Long docDetailOid = entity.getDocDetailOid();
        if (docDetailOid != null) {
            stmt.bindLong(4, docDetailOid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns start in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadingInfo readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each is checked with isNull first; Cursor.getLong cannot
        // return null and would otherwise turn a missing DocDetail reference into a number.
        ReadingInfo entity = new ReadingInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pattern
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contractorGuid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // docDetailOid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadingInfo entity, int offset) {
        // Same reads as above into an existing instance, as refresh needs.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPattern(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContractorGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDocDetailOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReadingInfo entity, long rowId) {
        // Example: inserting a ReadingInfo with oid null and receiving rowId 3 sets oid to 3.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReadingInfo entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReadingInfo entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "readingInfos" to-many relationship of Contractor. */
    public List<ReadingInfo> _queryContractor_ReadingInfos(String contractorGuid) {
        synchronized (this) {
            if (contractor_ReadingInfosQuery == null) {
                QueryBuilder<ReadingInfo> queryBuilder = queryBuilder();
                // Parameter 0 starts as a null placeholder and is replaced with the guid on each
                // call.
                queryBuilder.where(Properties.ContractorGuid.eq(null));
                contractor_ReadingInfosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands each thread its own copy, so setting the parameter cannot disturb
        // a concurrent caller; the synchronized block only guards the one-time build.
        Query<ReadingInfo> query = contractor_ReadingInfosQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        return query.list();
    }

    /** Internal query to resolve the "readingInfo" to-many relationship of DocDetail. */
    public List<ReadingInfo> _queryDocDetail_ReadingInfo(Long docDetailOid) {
        // Same build-once pattern as above, here matching the DocDetail column against a document
        // line oid.
        synchronized (this) {
            if (docDetail_ReadingInfoQuery == null) {
                QueryBuilder<ReadingInfo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DocDetailOid.eq(null));
                docDetail_ReadingInfoQuery = queryBuilder.build();
            }
        }
        Query<ReadingInfo> query = docDetail_ReadingInfoQuery.forCurrentThread();
        // Example: passing 42 returns every ReadingInfo whose DocDetail column holds 42, or an
        // empty list if there is none.
        query.setParameter(0, docDetailOid);
        return query.list();
    }

}
