/*
 * Maps Detail entities to and from rows of the SQLite table "Detail" for greenDAO. The ordinals in
 * Properties, the column order in createTable, the 1-based indexes in both bindValues methods and
 * the 0-based cursor offsets in readEntity all follow one column order, so a change to one must be
 * made to all of them. The relationship queries are built once, cached, and then copied per thread
 * with the caller's value set as parameter 0. The deep-load methods join Unit, DetailCategory and
 * ConcessionDef in a single SELECT and read each entity from the row by moving a column offset
 * forward. attachEntity and the deep methods use daoSession, so they need the instance built with
 * the session constructor.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "Detail".
 */
public class DetailDao extends AbstractDao<Detail, Long> {

    public static final String TABLENAME = "Detail";

    /**
     * Properties of entity Detail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which is the cursor offset read in
         * readEntity; the bind index is one higher. For example, Tax has ordinal 13, so it is read
         * at offset+13 and bound at index 14.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "Identifier");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property CatalogNumber = new Property(3, String.class, "catalogNumber", false, "CatalogNumber");
        public final static Property Description = new Property(4, String.class, "description", false, "Description");
        public final static Property Updated = new Property(5, boolean.class, "updated", false, "Updated");
        public final static Property Inactive = new Property(6, boolean.class, "inactive", false, "Inactive");
        public final static Property UnitOid = new Property(7, Long.class, "unitOid", false, "UnitOid");
        public final static Property ExternalId = new Property(8, String.class, "externalId", false, "ExternalId");
        public final static Property Pkwiu = new Property(9, String.class, "pkwiu", false, "Pkwiu");
        /**
         * The column name is "CN" while the property name is "cn"; SQL must use the column name.
         */
        public final static Property Cn = new Property(10, String.class, "cn", false, "CN");
        public final static Property CategoryOid = new Property(11, Long.class, "categoryOid", false, "CategoryOid");
        public final static Property IsProduct = new Property(12, boolean.class, "isProduct", false, "IsProduct");
        public final static Property Tax = new Property(13, Double.class, "tax", false, "Tax");
        public final static Property Ean = new Property(14, String.class, "ean", false, "Ean");
        public final static Property SfaAskAmount = new Property(15, boolean.class, "sfaAskAmount", false, "SfaAskAmount");
        public final static Property Guid = new Property(16, String.class, "guid", false, "Guid");
        public final static Property StockQuantity = new Property(17, Double.class, "stockQuantity", false, "StockQuantity");
        /**
         * The property is concessionOid but the column is named "Concession", and the deep select
         * joins ConcessionDef on that column.
         */
        public final static Property ConcessionOid = new Property(18, Long.class, "concessionOid", false, "Concession");
        public final static Property WeightNet = new Property(19, Double.class, "weightNet", false, "WeightNet");
        public final static Property WeightGross = new Property(20, Double.class, "weightGross", false, "WeightGross");
    }

    /**
     * This field is null when the config-only constructor is used, and attachEntity, getSelectDeep
     * and loadCurrentDeep read it without checking.
     */
    private DaoSession daoSession;

    /**
     * These three queries are built lazily on first use, once each, and the builds are guarded by
     * synchronized(this) in the _query methods.
     */
    private Query<Detail> concessionDef_DetailsQuery;
    private Query<Detail> contractor_DetailsQuery;
    private Query<Detail> salesPlanCategory_DetailsQuery;

    public DetailDao(DaoConfig config) {
        super(config);
    }
    
    public DetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns marked NOT NULL are exactly the ones that bindValues binds without a null
        // check: Updated, Inactive, IsProduct, Tax, SfaAskAmount and StockQuantity. The nullable
        // columns are skipped when their value is null.
        db.execSQL("CREATE TABLE " + constraint + "\"Detail\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: oid
                "\"Identifier\" TEXT," + // 1: identifier
                "\"Name\" TEXT," + // 2: name
                "\"CatalogNumber\" TEXT," + // 3: catalogNumber
                "\"Description\" TEXT," + // 4: description
                "\"Updated\" INTEGER NOT NULL ," + // 5: updated
                "\"Inactive\" INTEGER NOT NULL ," + // 6: inactive
                "\"UnitOid\" INTEGER," + // 7: unitOid
                "\"ExternalId\" TEXT," + // 8: externalId
                "\"Pkwiu\" TEXT," + // 9: pkwiu
                "\"CN\" TEXT," + // 10: cn
                "\"CategoryOid\" INTEGER," + // 11: categoryOid
                "\"IsProduct\" INTEGER NOT NULL ," + // 12: isProduct
                "\"Tax\" REAL NOT NULL ," + // 13: tax
                "\"Ean\" TEXT," + // 14: ean
                "\"SfaAskAmount\" INTEGER NOT NULL ," + // 15: sfaAskAmount
                "\"Guid\" TEXT," + // 16: guid
                "\"StockQuantity\" REAL NOT NULL ," + // 17: stockQuantity
                "\"Concession\" INTEGER," + // 18: concessionOid
                "\"WeightNet\" REAL," + // 19: weightNet
                "\"WeightGross\" REAL);"); // 20: weightGross
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Detail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Detail entity) {
        // Prepared statements are reused, so the bindings are cleared first. Any parameter skipped
        // below then reaches SQLite as NULL instead of keeping the value from the previously bound
        // entity.
        stmt.clearBindings();
 
        // When oid is null, index 1 stays NULL, and on insert the INTEGER PRIMARY KEY
        // AUTOINCREMENT column gets a new row id, which updateKeyAfterInsert then copies back to
        // the entity.
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String catalogNumber = entity.getCatalogNumber();
        if (catalogNumber != null) {
            stmt.bindString(4, catalogNumber);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // Booleans are stored as 1 or 0 in INTEGER columns, and readEntity turns them back into
        // booleans with getShort(...) != 0.
        stmt.bindLong(6, entity.getUpdated() ? 1L: 0L);
        stmt.bindLong(7, entity.getInactive() ? 1L: 0L);
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(8, unitOid);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(9, externalId);
        }
 
        String pkwiu = entity.getPkwiu();
        if (pkwiu != null) {
            stmt.bindString(10, pkwiu);
        }
 
        String cn = entity.getCn();
        if (cn != null) {
            stmt.bindString(11, cn);
        }
 
        Long categoryOid = entity.getCategoryOid();
        if (categoryOid != null) {
            stmt.bindLong(12, categoryOid);
        }
        stmt.bindLong(13, entity.getIsProduct() ? 1L: 0L);
        // Tax and, further down, StockQuantity are bound without a null check, which matches their
        // REAL NOT NULL columns.
        stmt.bindDouble(14, entity.getTax());
 
        String ean = entity.getEan();
        if (ean != null) {
            stmt.bindString(15, ean);
        }
        stmt.bindLong(16, entity.getSfaAskAmount() ? 1L: 0L);
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(17, guid);
        }
        stmt.bindDouble(18, entity.getStockQuantity());
 
        Long concessionOid = entity.getConcessionOid();
        if (concessionOid != null) {
            stmt.bindLong(19, concessionOid);
        }
 
        Double weightNet = entity.getWeightNet();
        if (weightNet != null) {
            stmt.bindDouble(20, weightNet);
        }
 
        Double weightGross = entity.getWeightGross();
        if (weightGross != null) {
            stmt.bindDouble(21, weightGross);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Detail entity) {
        // This is the same binding as the DatabaseStatement overload, written for Android's
        // SQLiteStatement. The two must keep identical indexes and null handling.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String catalogNumber = entity.getCatalogNumber();
        if (catalogNumber != null) {
            stmt.bindString(4, catalogNumber);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getUpdated() ? 1L: 0L);
        stmt.bindLong(7, entity.getInactive() ? 1L: 0L);
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(8, unitOid);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(9, externalId);
        }
 
        String pkwiu = entity.getPkwiu();
        if (pkwiu != null) {
            stmt.bindString(10, pkwiu);
        }
 
        String cn = entity.getCn();
        if (cn != null) {
            stmt.bindString(11, cn);
        }
 
        Long categoryOid = entity.getCategoryOid();
        if (categoryOid != null) {
            stmt.bindLong(12, categoryOid);
        }
        stmt.bindLong(13, entity.getIsProduct() ? 1L: 0L);
        stmt.bindDouble(14, entity.getTax());
 
        String ean = entity.getEan();
        if (ean != null) {
            stmt.bindString(15, ean);
        }
        stmt.bindLong(16, entity.getSfaAskAmount() ? 1L: 0L);
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(17, guid);
        }
        stmt.bindDouble(18, entity.getStockQuantity());
 
        Long concessionOid = entity.getConcessionOid();
        if (concessionOid != null) {
            stmt.bindLong(19, concessionOid);
        }
 
        Double weightNet = entity.getWeightNet();
        if (weightNet != null) {
            stmt.bindDouble(20, weightNet);
        }
 
        Double weightGross = entity.getWeightGross();
        if (weightGross != null) {
            stmt.bindDouble(21, weightGross);
        }
    }

    @Override
    protected final void attachEntity(Detail entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and then the entity is given this DAO's
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the Oid column at the row's starting offset; a NULL key comes back as null,
        // not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Detail readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 21 columns begin in the row. It is 0 for a plain select
        // and also for the deep select, because getSelectDeep lists the Detail columns first.
        Detail entity = new Detail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // identifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalogNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getShort(offset + 5) != 0, // updated
            cursor.getShort(offset + 6) != 0, // inactive
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // unitOid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // externalId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pkwiu
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cn
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // categoryOid
            cursor.getShort(offset + 12) != 0, // isProduct
            cursor.getDouble(offset + 13), // tax
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ean
            cursor.getShort(offset + 15) != 0, // sfaAskAmount
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // guid
            cursor.getDouble(offset + 17), // stockQuantity
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // concessionOid
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // weightNet
            cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20) // weightGross
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Detail entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same offsets and
        // null rules as the constructor-based readEntity.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdated(cursor.getShort(offset + 5) != 0);
        entity.setInactive(cursor.getShort(offset + 6) != 0);
        entity.setUnitOid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExternalId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPkwiu(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCn(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryOid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setIsProduct(cursor.getShort(offset + 12) != 0);
        entity.setTax(cursor.getDouble(offset + 13));
        entity.setEan(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSfaAskAmount(cursor.getShort(offset + 15) != 0);
        entity.setGuid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStockQuantity(cursor.getDouble(offset + 17));
        entity.setConcessionOid(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setWeightNet(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setWeightGross(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Detail entity, long rowId) {
        // For this table the SQLite row id equals the Oid primary key, so it is stored on the
        // entity, and later updates and deletes can find the row.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Detail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Detail entity) {
        // Unlike getKey, this dereferences entity without a null check, so the caller must pass a
        // non-null entity.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
    /** Internal query to resolve the "Details" to-many relationship of ConcessionDef. */
    public List<Detail> _queryConcessionDef_Details(Long concessionOid) {
        // The lock covers only the one-time build. After that, forCurrentThread gives each thread
        // its own copy, so setParameter on one thread does not change another thread's query.
        synchronized (this) {
            if (concessionDef_DetailsQuery == null) {
                QueryBuilder<Detail> queryBuilder = queryBuilder();
                // The condition holds one parameter, at index 0. Because the built query is
                // cached, every call supplies its value through setParameter below.
                queryBuilder.where(Properties.ConcessionOid.eq(null));
                concessionDef_DetailsQuery = queryBuilder.build();
            }
        }
        Query<Detail> query = concessionDef_DetailsQuery.forCurrentThread();
        query.setParameter(0, concessionOid);
        return query.list();
    }

    /** Internal query to resolve the "details" to-many relationship of Contractor. */
    public List<Detail> _queryContractor_Details(String contractorGuid) {
        synchronized (this) {
            if (contractor_DetailsQuery == null) {
                QueryBuilder<Detail> queryBuilder = queryBuilder();
                // Joins the DetailContractor link table, matching its DetailOid to this Detail's
                // primary key, and filters on ContractorGuid. The guid from the first call is
                // built in, but each call replaces it through setParameter(0, ...).
                queryBuilder.join(DetailContractor.class, DetailContractorDao.Properties.DetailOid)
                    .where(DetailContractorDao.Properties.ContractorGuid.eq(contractorGuid));
                contractor_DetailsQuery = queryBuilder.build();
            }
        }
        Query<Detail> query = contractor_DetailsQuery.forCurrentThread();
        // The ContractorGuid condition on the joined table is the query's only parameter, so index
        // 0 refers to it.
        query.setParameter(0, contractorGuid);
        return query.list();
    }

    /** Internal query to resolve the "details" to-many relationship of SalesPlanCategory. */
    public List<Detail> _querySalesPlanCategory_Details(String salesPlanCategoryGuid) {
        synchronized (this) {
            if (salesPlanCategory_DetailsQuery == null) {
                QueryBuilder<Detail> queryBuilder = queryBuilder();
                // This uses the same join-and-filter pattern as the contractor query, through the
                // SalesPlanCategory link table, filtered on SalesPlanCategoryGUID.
                queryBuilder.join(SalesPlanCategorySalesPlanCategories_DetailDetails.class, SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.DetailOid)
                    .where(SalesPlanCategorySalesPlanCategories_DetailDetailsDao.Properties.SalesPlanCategoryGUID.eq(salesPlanCategoryGuid));
                salesPlanCategory_DetailsQuery = queryBuilder.build();
            }
        }
        Query<Detail> query = salesPlanCategory_DetailsQuery.forCurrentThread();
        query.setParameter(0, salesPlanCategoryGuid);
        return query.list();
    }

    /**
     * The deep SELECT text is built once and then reused, because the column lists of the four
     * DAOs do not change at runtime.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The column lists appear in the order T (Detail), T0 (Unit), T1 (DetailCategory), T2
            // (ConcessionDef). loadCurrentDeep relies on this order to compute each entity's
            // starting offset.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getUnitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDetailCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getConcessionDefDao().getAllColumns());
            builder.append(" FROM Detail T");
            // LEFT JOIN keeps Details that have no matching Unit, category or concession; the
            // joined columns for those rows are NULL.
            builder.append(" LEFT JOIN Unit T0 ON T.\"UnitOid\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN DetailCategory T1 ON T.\"CategoryOid\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN ConcessionDef T2 ON T.\"Concession\"=T2.\"Oid\"");
            // The trailing space lets callers append "WHERE ..." or another clause directly, as
            // loadDeep and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Detail loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Detail is read at offset 0, and lock controls whether the identity scope is locked
        // for this one row.
        Detail entity = loadCurrent(cursor, 0, lock);
        // The related entities start right after the Detail columns. With 21 Detail columns, Unit
        // starts at 21, DetailCategory at 21 plus Unit's column count, and so on.
        int offset = getAllColumns().length;

        Unit unit = loadCurrentOther(daoSession.getUnitDao(), cursor, offset);
        entity.setUnit(unit);
        offset += daoSession.getUnitDao().getAllColumns().length;

        DetailCategory detailCategory = loadCurrentOther(daoSession.getDetailCategoryDao(), cursor, offset);
        entity.setDetailCategory(detailCategory);
        offset += daoSession.getDetailCategoryDao().getAllColumns().length;

        // ConcessionDef is the last block, so no offset is needed after it.
        ConcessionDef concession = loadCurrentOther(daoSession.getConcessionDefDao(), cursor, offset);
        entity.setConcession(concession);

        return entity;    
    }

    public Detail loadDeep(Long key) {
        // This method builds its WHERE clause from the primary key columns and passes one key
        // value, so the DAO must have exactly one primary key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."Oid"=? so that only the Detail's own key column is filtered, not a joined
        // table's Oid.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument to rawQuery and is bound to the single ? from the
        // WHERE clause.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. More than one row throws, because a lookup by primary key must
            // match at most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because a single row is loaded without locking the identity scope
            // around it, unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Detail objects. */
    public List<Detail> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and, if an identity scope exists, reserves room in it
        // for that many entities.
        int count = cursor.getCount();
        List<Detail> list = new ArrayList<Detail>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when the DAO has no identity scope, and then no locking is
            // done.
            if (identityScope != null) {
                // The scope is locked once for the whole loop, which is why each row is loaded
                // with lock set to false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor returns an empty list. The cursor is not closed here;
        // loadDeepAllAndCloseCursor closes it.
        return list;
    }
    
    protected List<Detail> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // finally closes the cursor even when reading a row throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Detail> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the deep SELECT and its trailing space, so it must
        // begin with a clause such as "WHERE". It refers to the aliases T, T0, T1 and T2, and its
        // ? placeholders are filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
