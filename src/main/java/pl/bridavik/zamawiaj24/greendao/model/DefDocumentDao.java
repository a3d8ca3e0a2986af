/*
 * Maps DefDocument entities to and from the SQLite table "DefDocument" through greenDAO.
 * createTable and dropTable manage the schema. Both bindValues overloads write the entity's 28
 * fields into statement parameters 1–28 in column order, and readKey and both readEntity methods
 * read them back from a cursor starting at a given offset. Booleans are stored as 0/1 integers,
 * null strings and references are left unbound, and DocumentType passes through
 * DocumentTypeConverter in both directions. The deep-load methods build one cached SELECT that
 * left-joins PriceList and ContractorStatus, then cut each result row into three entities by
 * column count, which relies on the session given to the two-argument constructor.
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

import pl.bridavik.zamawiaj24.greendao.converters.DocumentTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;

/**
 * DAO for table "DefDocument".
*/
public class DefDocumentDao extends AbstractDao<DefDocument, Long> {

    public static final String TABLENAME = "DefDocument";

    /**
     * Properties of entity DefDocument.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column index. bindValues uses that index plus one
         * as the parameter position, and readEntity reads offset plus that index, so reordering
         * these ordinals means changing createTable, both bindValues and both readEntity methods
         * in step. Oid is the only property flagged as primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Symbol = new Property(1, String.class, "symbol", false, "Symbol");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property Guid = new Property(3, String.class, "guid", false, "Guid");
        public final static Property NumberingFormat = new Property(4, String.class, "numberingFormat", false, "NumberingFormat");
        public final static Property ContractorRequired = new Property(5, boolean.class, "contractorRequired", false, "ContractorRequired");
        public final static Property Contractor2Required = new Property(6, boolean.class, "contractor2Required", false, "Contractor2Required");
        public final static Property ContactPersonRequired = new Property(7, boolean.class, "contactPersonRequired", false, "ContactPersonRequired");
        public final static Property ContractorsRequiredIsSet = new Property(8, boolean.class, "contractorsRequiredIsSet", false, "ContractorsRequiredIsSet");
        public final static Property StoreDirection = new Property(9, int.class, "storeDirection", false, "StoreDirection");
        public final static Property NumberingPeriod = new Property(10, int.class, "numberingPeriod", false, "NumberingPeriod");
        /**
         * The column is a nullable Integer, while the entity holds a DocumentType. The conversion
         * happens in bindValues and readEntity through documentTypeConverter, not here.
         */
        public final static Property DocumentType = new Property(11, Integer.class, "documentType", false, "DocumentType");
        public final static Property Fiscal = new Property(12, boolean.class, "fiscal", false, "Fiscal");
        public final static Property CalculateVatFromGrossPrice = new Property(13, boolean.class, "calculateVatFromGrossPrice", false, "CalculateVatFromGrossPrice");
        public final static Property RequirePaymentType = new Property(14, boolean.class, "requirePaymentType", false, "RequirePaymentType");
        public final static Property No = new Property(15, int.class, "no", false, "No");
        public final static Property IsDefault = new Property(16, boolean.class, "isDefault", false, "IsDefault");
        public final static Property MobileShowAsButton = new Property(17, boolean.class, "mobileShowAsButton", false, "MobileShowAsButton");
        public final static Property WarehouseRequired = new Property(18, boolean.class, "warehouseRequired", false, "WarehouseRequired");
        public final static Property Warehouse2Required = new Property(19, boolean.class, "warehouse2Required", false, "Warehouse2Required");
        public final static Property ContractorSelectionRequired = new Property(20, boolean.class, "contractorSelectionRequired", false, "ContractorSelectionRequired");
        /**
         * The property name ends in Oid but the column is "DefPriceList". The join in
         * getSelectDeep must use this column name.
         */
        public final static Property DefPriceListOid = new Property(21, Long.class, "defPriceListOid", false, "DefPriceList");
        public final static Property ContractorStatusSelectionOid = new Property(22, Long.class, "contractorStatusSelectionOid", false, "ContractorStatusSelection");
        public final static Property CreateFromContract = new Property(23, boolean.class, "createFromContract", false, "CreateFromContract");
        public final static Property OnlyContractorsDetails = new Property(24, boolean.class, "onlyContractorsDetails", false, "OnlyContractorsDetails");
        public final static Property PhotoRequired = new Property(25, boolean.class, "photoRequired", false, "PhotoRequired");
        public final static Property AllowNegativeStocks = new Property(26, boolean.class, "allowNegativeStocks", false, "AllowNegativeStocks");
        public final static Property IsVirtual = new Property(27, boolean.class, "isVirtual", false, "IsVirtual");
    }

    /**
     * Single converter instance, shared by both bindValues overloads and both readEntity methods.
     */
    private final DocumentTypeConverter documentTypeConverter = new DocumentTypeConverter();
    /**
     * Stays null when the one-argument constructor is used. attachEntity and every deep-load
     * method read it.
     */
    private DaoSession daoSession;


    public DefDocumentDao(DaoConfig config) {
        super(config);
    }
    
    public DefDocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table leaves the table in place
        // instead of making execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals. Columns marked NOT NULL back
        // primitive entity fields, and the rest back nullable objects. Because Oid is declared
        // INTEGER PRIMARY KEY, SQLite treats it as the rowid, so inserting with no Oid bound
        // assigns one automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"DefDocument\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Symbol\" TEXT," + // 1: symbol
                "\"Name\" TEXT," + // 2: name
                "\"Guid\" TEXT," + // 3: guid
                "\"NumberingFormat\" TEXT," + // 4: numberingFormat
                "\"ContractorRequired\" INTEGER NOT NULL ," + // 5: contractorRequired
                "\"Contractor2Required\" INTEGER NOT NULL ," + // 6: contractor2Required
                "\"ContactPersonRequired\" INTEGER NOT NULL ," + // 7: contactPersonRequired
                "\"ContractorsRequiredIsSet\" INTEGER NOT NULL ," + // 8: contractorsRequiredIsSet
                "\"StoreDirection\" INTEGER NOT NULL ," + // 9: storeDirection
                "\"NumberingPeriod\" INTEGER NOT NULL ," + // 10: numberingPeriod
                "\"DocumentType\" INTEGER," + // 11: documentType
                "\"Fiscal\" INTEGER NOT NULL ," + // 12: fiscal
                "\"CalculateVatFromGrossPrice\" INTEGER NOT NULL ," + // 13: calculateVatFromGrossPrice
                "\"RequirePaymentType\" INTEGER NOT NULL ," + // 14: requirePaymentType
                "\"No\" INTEGER NOT NULL ," + // 15: no
                "\"IsDefault\" INTEGER NOT NULL ," + // 16: isDefault
                "\"MobileShowAsButton\" INTEGER NOT NULL ," + // 17: mobileShowAsButton
                "\"WarehouseRequired\" INTEGER NOT NULL ," + // 18: warehouseRequired
                "\"Warehouse2Required\" INTEGER NOT NULL ," + // 19: warehouse2Required
                "\"ContractorSelectionRequired\" INTEGER NOT NULL ," + // 20: contractorSelectionRequired
                "\"DefPriceList\" INTEGER," + // 21: defPriceListOid
                "\"ContractorStatusSelection\" INTEGER," + // 22: contractorStatusSelectionOid
                "\"CreateFromContract\" INTEGER NOT NULL ," + // 23: createFromContract
                "\"OnlyContractorsDetails\" INTEGER NOT NULL ," + // 24: onlyContractorsDetails
                "\"PhotoRequired\" INTEGER NOT NULL ," + // 25: photoRequired
                "\"AllowNegativeStocks\" INTEGER NOT NULL ," + // 26: allowNegativeStocks
                "\"IsVirtual\" INTEGER NOT NULL );"); // 27: isVirtual
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DefDocument\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefDocument entity) {
        // The statement is reused from call to call, and null fields are skipped rather than
        // bound. Without clearing, a skipped slot would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();
 
        // A null Oid leaves parameter 1 unbound, so it is NULL and SQLite picks the rowid.
        // updateKeyAfterInsert then copies that rowid back into the entity.
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(4, guid);
        }
 
        String numberingFormat = entity.getNumberingFormat();
        if (numberingFormat != null) {
            stmt.bindString(5, numberingFormat);
        }
        // Booleans become 1L or 0L. For example, contractorRequired true binds 1 into parameter 6,
        // and readEntity turns the stored 1 back into true with getShort(offset + 5) != 0.
        stmt.bindLong(6, entity.getContractorRequired() ? 1L: 0L);
        stmt.bindLong(7, entity.getContractor2Required() ? 1L: 0L);
        stmt.bindLong(8, entity.getContactPersonRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getContractorsRequiredIsSet() ? 1L: 0L);
        stmt.bindLong(10, entity.getStoreDirection());
        stmt.bindLong(11, entity.getNumberingPeriod());
 
        // A null documentType leaves parameter 12 NULL. readEntity checks isNull for that column
        // and restores null.
        DocumentType documentType = entity.getDocumentType();
        if (documentType != null) {
            stmt.bindLong(12, documentTypeConverter.convertToDatabaseValue(documentType));
        }
        stmt.bindLong(13, entity.getFiscal() ? 1L: 0L);
        stmt.bindLong(14, entity.getCalculateVatFromGrossPrice() ? 1L: 0L);
        stmt.bindLong(15, entity.getRequirePaymentType() ? 1L: 0L);
        stmt.bindLong(16, entity.getNo());
        stmt.bindLong(17, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(18, entity.getMobileShowAsButton() ? 1L: 0L);
        stmt.bindLong(19, entity.getWarehouseRequired() ? 1L: 0L);
        stmt.bindLong(20, entity.getWarehouse2Required() ? 1L: 0L);
        stmt.bindLong(21, entity.getContractorSelectionRequired() ? 1L: 0L);
 
        // Both foreign-key columns are nullable. When they are unbound, the LEFT JOINs in
        // getSelectDeep find no row for them.
        Long defPriceListOid = entity.getDefPriceListOid();
        if (defPriceListOid != null) {
            stmt.bindLong(22, defPriceListOid);
        }
 
        Long contractorStatusSelectionOid = entity.getContractorStatusSelectionOid();
        if (contractorStatusSelectionOid != null) {
            stmt.bindLong(23, contractorStatusSelectionOid);
        }
        stmt.bindLong(24, entity.getCreateFromContract() ? 1L: 0L);
        stmt.bindLong(25, entity.getOnlyContractorsDetails() ? 1L: 0L);
        stmt.bindLong(26, entity.getPhotoRequired() ? 1L: 0L);
        stmt.bindLong(27, entity.getAllowNegativeStocks() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsVirtual() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefDocument entity) {
        // Same mapping as the DatabaseStatement overload, for the raw Android statement type. Any
        // column change has to be applied to both.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(4, guid);
        }
 
        String numberingFormat = entity.getNumberingFormat();
        if (numberingFormat != null) {
            stmt.bindString(5, numberingFormat);
        }
        stmt.bindLong(6, entity.getContractorRequired() ? 1L: 0L);
        stmt.bindLong(7, entity.getContractor2Required() ? 1L: 0L);
        stmt.bindLong(8, entity.getContactPersonRequired() ? 1L: 0L);
        stmt.bindLong(9, entity.getContractorsRequiredIsSet() ? 1L: 0L);
        stmt.bindLong(10, entity.getStoreDirection());
        stmt.bindLong(11, entity.getNumberingPeriod());
 
        DocumentType documentType = entity.getDocumentType();
        if (documentType != null) {
            stmt.bindLong(12, documentTypeConverter.convertToDatabaseValue(documentType));
        }
        stmt.bindLong(13, entity.getFiscal() ? 1L: 0L);
        stmt.bindLong(14, entity.getCalculateVatFromGrossPrice() ? 1L: 0L);
        stmt.bindLong(15, entity.getRequirePaymentType() ? 1L: 0L);
        stmt.bindLong(16, entity.getNo());
        stmt.bindLong(17, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(18, entity.getMobileShowAsButton() ? 1L: 0L);
        stmt.bindLong(19, entity.getWarehouseRequired() ? 1L: 0L);
        stmt.bindLong(20, entity.getWarehouse2Required() ? 1L: 0L);
        stmt.bindLong(21, entity.getContractorSelectionRequired() ? 1L: 0L);
 
        Long defPriceListOid = entity.getDefPriceListOid();
        if (defPriceListOid != null) {
            stmt.bindLong(22, defPriceListOid);
        }
 
        Long contractorStatusSelectionOid = entity.getContractorStatusSelectionOid();
        if (contractorStatusSelectionOid != null) {
            stmt.bindLong(23, contractorStatusSelectionOid);
        }
        stmt.bindLong(24, entity.getCreateFromContract() ? 1L: 0L);
        stmt.bindLong(25, entity.getOnlyContractorsDetails() ? 1L: 0L);
        stmt.bindLong(26, entity.getPhotoRequired() ? 1L: 0L);
        stmt.bindLong(27, entity.getAllowNegativeStocks() ? 1L: 0L);
        stmt.bindLong(28, entity.getIsVirtual() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(DefDocument entity) {
        // super.attachEntity handles the framework side of attaching. The entity then receives
        // this DAO's session field, which is null if the DAO was built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at offset + 0, whatever offset
        // the caller starts at.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DefDocument readEntity(Cursor cursor, int offset) {
        // Arguments must follow DefDocument's constructor parameter order, which here equals the
        // column order. The offset lets the same code read a joined row in which this entity's
        // columns do not start at zero. Nullable columns are checked with isNull first, and NOT
        // NULL booleans are read as short compared with zero.
        DefDocument entity = new DefDocument( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // symbol
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // guid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // numberingFormat
            cursor.getShort(offset + 5) != 0, // contractorRequired
            cursor.getShort(offset + 6) != 0, // contractor2Required
            cursor.getShort(offset + 7) != 0, // contactPersonRequired
            cursor.getShort(offset + 8) != 0, // contractorsRequiredIsSet
            cursor.getInt(offset + 9), // storeDirection
            cursor.getInt(offset + 10), // numberingPeriod
            cursor.isNull(offset + 11) ? null : documentTypeConverter.convertToEntityProperty(cursor.getInt(offset + 11)), // documentType
            cursor.getShort(offset + 12) != 0, // fiscal
            cursor.getShort(offset + 13) != 0, // calculateVatFromGrossPrice
            cursor.getShort(offset + 14) != 0, // requirePaymentType
            cursor.getInt(offset + 15), // no
            cursor.getShort(offset + 16) != 0, // isDefault
            cursor.getShort(offset + 17) != 0, // mobileShowAsButton
            cursor.getShort(offset + 18) != 0, // warehouseRequired
            cursor.getShort(offset + 19) != 0, // warehouse2Required
            cursor.getShort(offset + 20) != 0, // contractorSelectionRequired
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // defPriceListOid
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // contractorStatusSelectionOid
            cursor.getShort(offset + 23) != 0, // createFromContract
            cursor.getShort(offset + 24) != 0, // onlyContractorsDetails
            cursor.getShort(offset + 25) != 0, // photoRequired
            cursor.getShort(offset + 26) != 0, // allowNegativeStocks
            cursor.getShort(offset + 27) != 0 // isVirtual
        );
        // Returns a new instance each call. Identity-scope lookup is left to the base class
        // callers.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DefDocument entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping and null
        // handling as the constructing overload.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymbol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumberingFormat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContractorRequired(cursor.getShort(offset + 5) != 0);
        entity.setContractor2Required(cursor.getShort(offset + 6) != 0);
        entity.setContactPersonRequired(cursor.getShort(offset + 7) != 0);
        entity.setContractorsRequiredIsSet(cursor.getShort(offset + 8) != 0);
        entity.setStoreDirection(cursor.getInt(offset + 9));
        entity.setNumberingPeriod(cursor.getInt(offset + 10));
        // The isNull check stops a NULL column from reaching the converter as a number, keeping a
        // missing document type as null.
        entity.setDocumentType(cursor.isNull(offset + 11) ? null : documentTypeConverter.convertToEntityProperty(cursor.getInt(offset + 11)));
        entity.setFiscal(cursor.getShort(offset + 12) != 0);
        entity.setCalculateVatFromGrossPrice(cursor.getShort(offset + 13) != 0);
        entity.setRequirePaymentType(cursor.getShort(offset + 14) != 0);
        entity.setNo(cursor.getInt(offset + 15));
        entity.setIsDefault(cursor.getShort(offset + 16) != 0);
        entity.setMobileShowAsButton(cursor.getShort(offset + 17) != 0);
        entity.setWarehouseRequired(cursor.getShort(offset + 18) != 0);
        entity.setWarehouse2Required(cursor.getShort(offset + 19) != 0);
        entity.setContractorSelectionRequired(cursor.getShort(offset + 20) != 0);
        entity.setDefPriceListOid(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setContractorStatusSelectionOid(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setCreateFromContract(cursor.getShort(offset + 23) != 0);
        entity.setOnlyContractorsDetails(cursor.getShort(offset + 24) != 0);
        entity.setPhotoRequired(cursor.getShort(offset + 25) != 0);
        entity.setAllowNegativeStocks(cursor.getShort(offset + 26) != 0);
        entity.setIsVirtual(cursor.getShort(offset + 27) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DefDocument entity, long rowId) {
        // The rowid returned by the insert becomes the Oid. Since Oid is the INTEGER PRIMARY KEY,
        // the two are the same value.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DefDocument entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DefDocument entity) {
        // Unlike getKey, this needs a non-null entity. An entity whose Oid is unset counts as
        // having no key.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing DefDocument rows may be updated in
        // place.
        return true;
    }
    
    /**
     * Built lazily on first use by getSelectDeep and then reused by loadDeep and queryDeep.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the form "SELECT T.cols, T0.cols, T1.cols FROM DefDocument T LEFT
            // JOIN PriceList T0 … LEFT JOIN ContractorStatus T1 … ". The column blocks appear in
            // the order T, T0, T1, and loadCurrentDeep depends on exactly that order when it
            // computes offsets.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPriceListDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getContractorStatusDao().getAllColumns());
            builder.append(" FROM DefDocument T");
            // LEFT JOIN keeps documents whose DefPriceList is NULL or has no matching PriceList
            // row. In that case the T0 columns come back NULL instead of the document being
            // dropped.
            builder.append(" LEFT JOIN PriceList T0 ON T.\"DefPriceList\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN ContractorStatus T1 ON T.\"ContractorStatusSelection\"=T1.\"Oid\"");
            // The trailing space lets loadDeep append "WHERE " and lets queryDeep append the
            // caller's clause directly, with no separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DefDocument loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the DefDocument from the T block at offset 0, passing the caller's lock choice
        // through.
        DefDocument entity = loadCurrent(cursor, 0, lock);
        // Equals 28, the DefDocument column count, so the PriceList block starts at column 28. If
        // PriceList has n columns, the ContractorStatus block then starts at 28 + n.
        int offset = getAllColumns().length;

        // Reads the PriceList from its slice of the same row and attaches it to the document as
        // its related object.
        PriceList defPriceList = loadCurrentOther(daoSession.getPriceListDao(), cursor, offset);
        entity.setDefPriceList(defPriceList);
        offset += daoSession.getPriceListDao().getAllColumns().length;

        // Reads the ContractorStatus from the last column block, starting at the offset advanced
        // past the PriceList columns.
        ContractorStatus contractorStatusSelection = loadCurrentOther(daoSession.getContractorStatusDao(), cursor, offset);
        entity.setContractorStatusSelection(contractorStatusSelection);

        return entity;    
    }

    public DefDocument loadDeep(Long key) {
        // Only one key value is bound below, so the DAO must have exactly one primary-key column.
        assertSinglePk();
        // A null key returns null at once, without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition with a "?" placeholder for each primary-key column,
        // qualified with the alias T so it refers to the document's own Oid and not a joined
        // table's.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the key is passed as its decimal text. For example,
        // key 42 is bound as "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null. A second row throws with the row count, because the lookup
            // must match at most one row.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this loads a single row and holds no identity-scope lock of
            // its own.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the early null return and the exception, so the cursor
            // is always closed here.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DefDocument objects. */
    public List<DefDocument> loadAllDeepFromCursor(Cursor cursor) {
        // The row count sizes the list up front and tells the identity scope how many entries to
        // reserve.
        int count = cursor.getCount();
        List<DefDocument> list = new ArrayList<DefDocument>(count);
        
        // An empty cursor skips locking and returns the empty list.
        if (cursor.moveToFirst()) {
            // identityScope is null when the DAO is configured without one. Both the locking and
            // the reservation are then skipped.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passes lock false because the identity-scope lock, when present, is already
                    // held for the whole loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the identity scope from staying locked when reading a
                // row throws partway through.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * loadAllDeepFromCursor leaves the cursor open. This wrapper closes it even when loading
     * fails.
     */
    protected List<DefDocument> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DefDocument> queryDeep(String where, String... selectionArg) {
        // The where string is appended straight after the cached SELECT and its trailing space, so
        // it must supply its own keyword and use the aliases T, T0 and T1. For example,
        // queryDeep("WHERE T.\"Symbol\"=?", "FV") binds "FV" to the placeholder. The cursor is
        // closed before this returns.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
