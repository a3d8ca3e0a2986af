/*
 * Maps DocDetail entities to and from the SQLite table "DocDetail" through greenDAO's AbstractDao.
 * Writes go through bindValues, which puts the 24 fields into statement parameters 1 to 24 in
 * column order, and reads go through readEntity, which takes them back from a cursor starting at a
 * given offset. Deep loading builds one SELECT that left-joins seven related tables, and
 * loadCurrentDeep then cuts each result row into the DocDetail part and seven related entities, in
 * the same order. The daoSession field must be set through the two-argument constructor before
 * deep loads, attachEntity or the lazily cached relation queries are used.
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
 * DAO for table "DocDetail".
*/
public class DocDetailDao extends AbstractDao<DocDetail, Long> {

    public static final String TABLENAME = "DocDetail";

    /**
     * Properties of entity DocDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position: createTable lists columns in this order,
         * bindValues binds ordinal+1, and readEntity reads offset+ordinal, so any reordering has
         * to be made in all of these places. The fifth argument is the SQL column name, which
         * differs from the field name here ("Id"), and only this property is flagged as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "Id");
        /**
         * Relation columns drop the suffix of the field name: documentId is stored in "Document",
         * detailOid in "Detail", and so on; getSelectDeep's join conditions refer to these SQL
         * names.
         */
        public final static Property DocumentId = new Property(1, Long.class, "documentId", false, "Document");
        public final static Property Guid = new Property(2, String.class, "guid", false, "GUID");
        public final static Property DetailOid = new Property(3, Long.class, "detailOid", false, "Detail");
        public final static Property DetailName = new Property(4, String.class, "detailName", false, "DetailName");
        /**
         * Properties with primitive types (int, double, boolean) become NOT NULL columns in
         * createTable, are always bound and are read without an isNull check.
         */
        public final static Property No = new Property(5, int.class, "no", false, "No");
        public final static Property Quantity = new Property(6, double.class, "quantity", false, "Quantity");
        public final static Property StockUpdateQuantity = new Property(7, double.class, "stockUpdateQuantity", false, "StockUpdateQuantity");
        public final static Property DocUnitOid = new Property(8, Long.class, "docUnitOid", false, "DocUnit");
        public final static Property DocUnitQuantity = new Property(9, double.class, "docUnitQuantity", false, "DocUnitQuantity");
        public final static Property Description = new Property(10, String.class, "description", false, "Description");
        public final static Property PriceGross = new Property(11, double.class, "priceGross", false, "PriceGross");
        public final static Property PriceNet = new Property(12, double.class, "priceNet", false, "PriceNet");
        public final static Property Discount = new Property(13, double.class, "discount", false, "Discount");
        public final static Property PriceGrossPriceList = new Property(14, double.class, "priceGrossPriceList", false, "PriceGrossPriceList");
        public final static Property PriceNetPriceList = new Property(15, double.class, "priceNetPriceList", false, "PriceNetPriceList");
        public final static Property PromotionDetailOid = new Property(16, Long.class, "promotionDetailOid", false, "PromotionDetail");
        public final static Property PriceDetailOid = new Property(17, Long.class, "priceDetailOid", false, "PriceDetail");
        public final static Property DeliveredAtVisitId = new Property(18, Long.class, "deliveredAtVisitId", false, "DeliveredAtVisit");
        public final static Property ReadingGuid = new Property(19, String.class, "readingGuid", false, "Reading");
        public final static Property Loaded = new Property(20, boolean.class, "loaded", false, "Loaded");
        /**
         * These last three columns use upper-case underscore names, unlike the rest, and
         * readEntity fills them through setters after the constructor call rather than as
         * constructor arguments.
         */
        public final static Property PromotionOid = new Property(21, Long.class, "promotionOid", false, "PROMOTION_OID");
        public final static Property PromotionGift = new Property(22, boolean.class, "promotionGift", false, "PROMOTION_GIFT");
        public final static Property PromotionAutoApplied = new Property(23, boolean.class, "promotionAutoApplied", false, "PROMOTION_AUTO_APPLIED");
    }

    /**
     * Stays null when the one-argument constructor is used; getSelectDeep, loadCurrentDeep and
     * attachEntity all read it.
     */
    private DaoSession daoSession;

    /**
     * Each relation query is built once under synchronized(this) with a placeholder value and then
     * reused with a new parameter per call.
     */
    private Query<DocDetail> document_DocDetailsQuery;
    private Query<DocDetail> promotionDetail_DocDetailsQuery;
    private Query<DocDetail> visit_DeliveredDocDetailsQuery;
    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    /**
     * Column groups are listed as T (DocDetail), then T0 to T6, and loadCurrentDeep relies on
     * exactly this order to find where each group starts. Every join is a LEFT JOIN, so a
     * DocDetail row whose foreign key is null or dangling is still returned, with that group's
     * columns all NULL. The text ends with a space so callers can append "WHERE ..." directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDetailDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getUnitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getPromotionDetailDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getPriceDetailDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getPoolAnswerQuestionDao().getAllColumns());
            // Each join pairs a DocDetail foreign-key column with the key column of the target
            // table; the Visit key is "_id" and the PoolAnswerQuestion key is the text column
            // "Guid", which matches the TEXT type of "Reading".
            builder.append(" FROM DocDetail T");
            builder.append(" LEFT JOIN Document T0 ON T.\"Document\"=T0.\"id\"");
            builder.append(" LEFT JOIN Detail T1 ON T.\"Detail\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN Unit T2 ON T.\"DocUnit\"=T2.\"Oid\"");
            builder.append(" LEFT JOIN PromotionDetail T3 ON T.\"PromotionDetail\"=T3.\"Oid\"");
            builder.append(" LEFT JOIN PriceDetail T4 ON T.\"PriceDetail\"=T4.\"Oid\"");
            builder.append(" LEFT JOIN Visit T5 ON T.\"DeliveredAtVisit\"=T5.\"_id\"");
            builder.append(" LEFT JOIN PoolAnswerQuestion T6 ON T.\"Reading\"=T6.\"Guid\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row produced by getSelectDeep and moves a running offset past each column
     * group. For example, DocDetail has 24 columns, so Document's columns start at index 24, and
     * Detail's start at 24 plus the Document DAO's column count. The lock flag is passed to
     * loadCurrent for the identity scope, and the final group needs no offset increase.
     */
    protected DocDetail loadCurrentDeep(Cursor cursor, boolean lock) {
        DocDetail entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // For a LEFT JOIN row with no match, the related key column is NULL; greenDAO's deep-load
        // path yields null for that entity in that case, and the setter then receives null.
        Document document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(document);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        Detail detail = loadCurrentOther(daoSession.getDetailDao(), cursor, offset);
        entity.setDetail(detail);
        offset += daoSession.getDetailDao().getAllColumns().length;

        Unit docUnit = loadCurrentOther(daoSession.getUnitDao(), cursor, offset);
        entity.setDocUnit(docUnit);
        offset += daoSession.getUnitDao().getAllColumns().length;

        PromotionDetail promotionDetail = loadCurrentOther(daoSession.getPromotionDetailDao(), cursor, offset);
        entity.setPromotionDetail(promotionDetail);
        offset += daoSession.getPromotionDetailDao().getAllColumns().length;

        PriceDetail priceDetail = loadCurrentOther(daoSession.getPriceDetailDao(), cursor, offset);
        entity.setPriceDetail(priceDetail);
        offset += daoSession.getPriceDetailDao().getAllColumns().length;

        Visit deliveredAtVisit = loadCurrentOther(daoSession.getVisitDao(), cursor, offset);
        entity.setDeliveredAtVisit(deliveredAtVisit);
        offset += daoSession.getVisitDao().getAllColumns().length;

        PoolAnswerQuestion reading = loadCurrentOther(daoSession.getPoolAnswerQuestionDao(), cursor, offset);
        entity.setReading(reading);

        return entity ;
    }

    /**
     * Loads one DocDetail by primary key, together with its related entities, in a single query. A
     * null key returns null without touching the database. No matching row also returns null, and
     * more than one row throws, reporting the row count.
     */
    public DocDetail loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."Id"=? through the primary-key column list, so the key travels as a bound
        // argument and not as SQL text.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no identity-scope lock is held here, unlike in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DocDetail objects. */
    public List<DocDetail> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the cursor's row count, and that count is also used to reserve
        // space in the identity scope.
        int count = cursor.getCount();
        List<DocDetail> list = new ArrayList<DocDetail>(count);
        
        // An empty cursor skips the whole block and returns an empty list without ever taking the
        // lock.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for all rows instead of once per row, which is why
            // loadCurrentDeep is called with lock=false; the finally block releases it even if
            // reading a row throws.
            if (identityScope != null) {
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
        return list;
    }
    
    /**
     * Closes the cursor even when reading fails; loadAllDeepFromCursor leaves closing to its
     * caller.
     */
    protected List<DocDetail> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DocDetail> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the deep SELECT, so it must start with its own
        // "WHERE" (or another clause) and name DocDetail columns through alias T, for example
        // queryDeep("WHERE T.\"Document\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

    /**
     * With this constructor daoSession stays null, so deep loading and session attachment need the
     * two-argument form.
     */
    public DocDetailDao(DaoConfig config) {
        super(config);
    }
    
    public DocDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to the table and to both indexes, so a repeated
        // call with true leaves all three in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "Id" is INTEGER PRIMARY KEY, which in SQLite is the rowid, so an insert with an unbound
        // Id gets a generated value; updateKeyAfterInsert relies on this.
        db.execSQL("CREATE TABLE " + constraint + "\"DocDetail\" (" + //
                "\"Id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Document\" INTEGER," + // 1: documentId
                "\"GUID\" TEXT," + // 2: guid
                "\"Detail\" INTEGER," + // 3: detailOid
                "\"DetailName\" TEXT," + // 4: detailName
                "\"No\" INTEGER NOT NULL ," + // 5: no
                "\"Quantity\" REAL NOT NULL ," + // 6: quantity
                "\"StockUpdateQuantity\" REAL NOT NULL ," + // 7: stockUpdateQuantity
                "\"DocUnit\" INTEGER," + // 8: docUnitOid
                "\"DocUnitQuantity\" REAL NOT NULL ," + // 9: docUnitQuantity
                "\"Description\" TEXT," + // 10: description
                "\"PriceGross\" REAL NOT NULL ," + // 11: priceGross
                "\"PriceNet\" REAL NOT NULL ," + // 12: priceNet
                "\"Discount\" REAL NOT NULL ," + // 13: discount
                "\"PriceGrossPriceList\" REAL NOT NULL ," + // 14: priceGrossPriceList
                "\"PriceNetPriceList\" REAL NOT NULL ," + // 15: priceNetPriceList
                "\"PromotionDetail\" INTEGER," + // 16: promotionDetailOid
                "\"PriceDetail\" INTEGER," + // 17: priceDetailOid
                "\"DeliveredAtVisit\" INTEGER," + // 18: deliveredAtVisitId
                "\"Reading\" TEXT," + // 19: readingGuid
                "\"Loaded\" INTEGER NOT NULL ," + // 20: loaded
                "\"PROMOTION_OID\" INTEGER," + // 21: promotionOid
                "\"PROMOTION_GIFT\" INTEGER NOT NULL ," + // 22: promotionGift
                "\"PROMOTION_AUTO_APPLIED\" INTEGER NOT NULL );"); // 23: promotionAutoApplied
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DocDetail_Document ON \"DocDetail\"" +
                " (\"Document\" ASC);");
        // The two indexes cover "Document" and "DeliveredAtVisit", the columns filtered by
        // _queryDocument_DocDetails and _queryVisit_DeliveredDocDetails; the "PromotionDetail"
        // filter in _queryPromotionDetail_DocDetails has no index here.
        db.execSQL("CREATE INDEX " + constraint + "IDX_DocDetail_DeliveredAtVisit ON \"DocDetail\"" +
                " (\"DeliveredAtVisit\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists only adds IF EXISTS; no separate statement drops the indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DocDetail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DocDetail entity) {
        // Statements are reused between entities, so clearing first makes every parameter skipped
        // for a null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter n holds the column with ordinal n-1; a null id stays NULL, and SQLite then
        // assigns the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long documentId = entity.getDocumentId();
        if (documentId != null) {
            stmt.bindLong(2, documentId);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(4, detailOid);
        }
 
        String detailName = entity.getDetailName();
        if (detailName != null) {
            stmt.bindString(5, detailName);
        }
        // Primitive fields are bound every time, which satisfies the NOT NULL columns.
        stmt.bindLong(6, entity.getNo());
        stmt.bindDouble(7, entity.getQuantity());
        stmt.bindDouble(8, entity.getStockUpdateQuantity());
 
        Long docUnitOid = entity.getDocUnitOid();
        if (docUnitOid != null) {
            stmt.bindLong(9, docUnitOid);
        }
        stmt.bindDouble(10, entity.getDocUnitQuantity());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        stmt.bindDouble(12, entity.getPriceGross());
        stmt.bindDouble(13, entity.getPriceNet());
        stmt.bindDouble(14, entity.getDiscount());
        stmt.bindDouble(15, entity.getPriceGrossPriceList());
        stmt.bindDouble(16, entity.getPriceNetPriceList());
 
        Long promotionDetailOid = entity.getPromotionDetailOid();
        if (promotionDetailOid != null) {
            stmt.bindLong(17, promotionDetailOid);
        }
 
        Long priceDetailOid = entity.getPriceDetailOid();
        if (priceDetailOid != null) {
            stmt.bindLong(18, priceDetailOid);
        }
 
        Long deliveredAtVisitId = entity.getDeliveredAtVisitId();
        if (deliveredAtVisitId != null) {
            stmt.bindLong(19, deliveredAtVisitId);
        }
 
        String readingGuid = entity.getReadingGuid();
        if (readingGuid != null) {
            stmt.bindString(20, readingGuid);
        }
        // Booleans are stored as 1 or 0, and readEntity turns them back with getShort(...) != 0.
        stmt.bindLong(21, entity.getLoaded() ? 1L: 0L);
 
        Long promotionOid = entity.getPromotionOid();
        if (promotionOid != null) {
            stmt.bindLong(22, promotionOid);
        }
        stmt.bindLong(23, entity.getPromotionGift() ? 1L: 0L);
        stmt.bindLong(24, entity.getPromotionAutoApplied() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; any change
     * to one must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DocDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long documentId = entity.getDocumentId();
        if (documentId != null) {
            stmt.bindLong(2, documentId);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(3, guid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(4, detailOid);
        }
 
        String detailName = entity.getDetailName();
        if (detailName != null) {
            stmt.bindString(5, detailName);
        }
        stmt.bindLong(6, entity.getNo());
        stmt.bindDouble(7, entity.getQuantity());
        stmt.bindDouble(8, entity.getStockUpdateQuantity());
 
        Long docUnitOid = entity.getDocUnitOid();
        if (docUnitOid != null) {
            stmt.bindLong(9, docUnitOid);
        }
        stmt.bindDouble(10, entity.getDocUnitQuantity());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        stmt.bindDouble(12, entity.getPriceGross());
        stmt.bindDouble(13, entity.getPriceNet());
        stmt.bindDouble(14, entity.getDiscount());
        stmt.bindDouble(15, entity.getPriceGrossPriceList());
        stmt.bindDouble(16, entity.getPriceNetPriceList());
 
        Long promotionDetailOid = entity.getPromotionDetailOid();
        if (promotionDetailOid != null) {
            stmt.bindLong(17, promotionDetailOid);
        }
 
        Long priceDetailOid = entity.getPriceDetailOid();
        if (priceDetailOid != null) {
            stmt.bindLong(18, priceDetailOid);
        }
 
        Long deliveredAtVisitId = entity.getDeliveredAtVisitId();
        if (deliveredAtVisitId != null) {
            stmt.bindLong(19, deliveredAtVisitId);
        }
 
        String readingGuid = entity.getReadingGuid();
        if (readingGuid != null) {
            stmt.bindString(20, readingGuid);
        }
        stmt.bindLong(21, entity.getLoaded() ? 1L: 0L);
 
        Long promotionOid = entity.getPromotionOid();
        if (promotionOid != null) {
            stmt.bindLong(22, promotionOid);
        }
        stmt.bindLong(23, entity.getPromotionGift() ? 1L: 0L);
        stmt.bindLong(24, entity.getPromotionAutoApplied() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(DocDetail entity) {
        super.attachEntity(entity);
        // Giving the entity the session lets it resolve its relations later through this session's
        // DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the group, so offset points at "Id" both for plain rows
        // (offset 0) and for a group inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DocDetail readEntity(Cursor cursor, int offset) {
        // The constructor takes columns 0 to 20 in ordinal order; nullable columns become null
        // through isNull checks, and NOT NULL columns are read directly.
        DocDetail entity = new DocDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // documentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // guid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // detailOid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailName
            cursor.getInt(offset + 5), // no
            cursor.getDouble(offset + 6), // quantity
            cursor.getDouble(offset + 7), // stockUpdateQuantity
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // docUnitOid
            cursor.getDouble(offset + 9), // docUnitQuantity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.getDouble(offset + 11), // priceGross
            cursor.getDouble(offset + 12), // priceNet
            cursor.getDouble(offset + 13), // discount
            cursor.getDouble(offset + 14), // priceGrossPriceList
            cursor.getDouble(offset + 15), // priceNetPriceList
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // promotionDetailOid
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // priceDetailOid
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // deliveredAtVisitId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // readingGuid
            cursor.getShort(offset + 20) != 0 // loaded
        );
        // Columns 21 to 23 are outside the constructor's arguments, so they are set afterwards.
        entity.setPromotionOid(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setPromotionGift(cursor.getShort(offset + 22) != 0);
        entity.setPromotionAutoApplied(cursor.getShort(offset + 23) != 0);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DocDetail entity, int offset) {
        // Overwrites all 24 fields of an existing entity in place, reading the same offsets as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setGuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetailOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDetailName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNo(cursor.getInt(offset + 5));
        entity.setQuantity(cursor.getDouble(offset + 6));
        entity.setStockUpdateQuantity(cursor.getDouble(offset + 7));
        entity.setDocUnitOid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setDocUnitQuantity(cursor.getDouble(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPriceGross(cursor.getDouble(offset + 11));
        entity.setPriceNet(cursor.getDouble(offset + 12));
        entity.setDiscount(cursor.getDouble(offset + 13));
        entity.setPriceGrossPriceList(cursor.getDouble(offset + 14));
        entity.setPriceNetPriceList(cursor.getDouble(offset + 15));
        entity.setPromotionDetailOid(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setPriceDetailOid(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDeliveredAtVisitId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setReadingGuid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLoaded(cursor.getShort(offset + 20) != 0);
        entity.setPromotionOid(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setPromotionGift(cursor.getShort(offset + 22) != 0);
        entity.setPromotionAutoApplied(cursor.getShort(offset + 23) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DocDetail entity, long rowId) {
        // Because "Id" is the rowid, the row id returned by the insert is the new primary key and
        // is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DocDetail entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DocDetail entity) {
        // True once an id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows of this table to be updated through the DAO.
        return true;
    }
    
    /** Internal query to resolve the "docDetails" to-many relationship of Document. */
    public List<DocDetail> _queryDocument_DocDetails(Long documentId) {
        // The lock guards only the lazy build; eq(null) creates parameter 0, which setParameter
        // replaces with the real value on each call.
        synchronized (this) {
            if (document_DocDetailsQuery == null) {
                QueryBuilder<DocDetail> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DocumentId.eq(null));
                document_DocDetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb callers on other threads that share the cached query.
        Query<DocDetail> query = document_DocDetailsQuery.forCurrentThread();
        query.setParameter(0, documentId);
        return query.list();
    }

    /** Internal query to resolve the "docDetails" to-many relationship of PromotionDetail. */
    public List<DocDetail> _queryPromotionDetail_DocDetails(Long oid) {
        // Same pattern as the Document relation, filtering on "PromotionDetail" with the given
        // oid.
        synchronized (this) {
            if (promotionDetail_DocDetailsQuery == null) {
                QueryBuilder<DocDetail> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.PromotionDetailOid.eq(null));
                promotionDetail_DocDetailsQuery = queryBuilder.build();
            }
        }
        Query<DocDetail> query = promotionDetail_DocDetailsQuery.forCurrentThread();
        query.setParameter(0, oid);
        return query.list();
    }

    /** Internal query to resolve the "deliveredDocDetails" to-many relationship of Visit. */
    public List<DocDetail> _queryVisit_DeliveredDocDetails(Long deliveredAtVisitId) {
        // Same pattern, filtering on the indexed "DeliveredAtVisit" column with the given visit
        // id.
        synchronized (this) {
            if (visit_DeliveredDocDetailsQuery == null) {
                QueryBuilder<DocDetail> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DeliveredAtVisitId.eq(null));
                visit_DeliveredDocDetailsQuery = queryBuilder.build();
            }
        }
        Query<DocDetail> query = visit_DeliveredDocDetailsQuery.forCurrentThread();
        query.setParameter(0, deliveredAtVisitId);
        return query.list();
    }

}
