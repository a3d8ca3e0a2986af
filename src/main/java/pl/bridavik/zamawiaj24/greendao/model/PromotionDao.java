/*
 * Maps Promotion entities to and from rows of the SQLite table "Promotion" through greenDAO, and
 * creates or drops that table. Dates are stored as text through DateConverter, and PriceType and
 * PromotionType are stored as integers through their converters. Column positions must stay
 * aligned across Properties, createTable, both bindValues methods and both readEntity methods:
 * index n in a cursor row is parameter n+1 in a statement. Entities that are loaded or inserted
 * are attached to the DAO session so they can resolve their relations. A contractor's promotions
 * are found through a join table by a cached query that is built once.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.converters.DateConverter;
import pl.bridavik.zamawiaj24.greendao.converters.PriceTypeConverter;
import pl.bridavik.zamawiaj24.greendao.converters.PromotionTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType;
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType;

/**
 * DAO for table "Promotion".
 */
public class PromotionDao extends AbstractDao<Promotion, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name as a literal, so renaming the table
     * means changing those strings too.
     */
    public static final String TABLENAME = "Promotion";

    /**
     * Each converted column has its own converter instance, and both bindValues and readEntity use
     * that same instance, so writing and reading go through one conversion per column.
     */
    private final DateConverter timeFromConverter = new DateConverter();
    private final DateConverter timeToConverter = new DateConverter();
    private final DateConverter createdTimeConverter = new DateConverter();
    private final DateConverter editedTimeConverter = new DateConverter();
    private final PriceTypeConverter priceTypeConverter = new PriceTypeConverter();
    private final PromotionTypeConverter promotionTypeConverter = new PromotionTypeConverter();

    /**
     * Properties of entity Promotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal: readEntity reads it at offset plus ordinal,
         * and bindValues binds it at ordinal plus one. The fourth argument marks Oid as the
         * primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        /**
         * The type is declared as String, the stored text form, although the entity holds a Date
         * for this field.
         */
        public final static Property TimeFrom = new Property(2, String.class, "timeFrom", false, "TimeFrom");
        public final static Property TimeTo = new Property(3, String.class, "timeTo", false, "TimeTo");
        public final static Property DiscountPricesPercent = new Property(4, double.class, "discountPricesPercent", false, "DiscountPricesPercent");
        public final static Property IgnoreContractorDiscount = new Property(5, boolean.class, "ignoreContractorDiscount", false, "IgnoreContractorDiscount");
        public final static Property CreatedByUserOid = new Property(6, Integer.class, "createdByUserOid", false, "CreatedByUserOid");
        public final static Property CreatedTime = new Property(7, String.class, "createdTime", false, "CreatedTime");
        public final static Property EditedTime = new Property(8, String.class, "editedTime", false, "EditedTime");
        /**
         * Unlike the other columns, this column name is upper case, and createTable uses the same
         * spelling; queries built from this Property depend on that match.
         */
        public final static Property Inactive = new Property(9, boolean.class, "inactive", false, "INACTIVE");
        public final static Property Notes = new Property(10, String.class, "notes", false, "Notes");
        /**
         * The type is declared as Integer, the converter's numeric form, not the PriceType object
         * the entity holds.
         */
        public final static Property PriceType = new Property(11, Integer.class, "priceType", false, "PriceType");
        public final static Property PromotionType = new Property(12, Integer.class, "promotionType", false, "PromotionType");
    }

    /**
     * Built lazily on the first call to _queryContractor_Promotions and reused after that; only
     * its parameter changes between calls.
     */
    private Query<Promotion> contractor_PromotionsQuery;
    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public PromotionDao(DaoConfig config) {
        super(config);
    }

    public PromotionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "Promotion" (...), which
        // does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The double and boolean columns are NOT NULL because bindValues always binds them. The
        // other columns are bound only when the entity's value is non-null.
        db.execSQL("CREATE TABLE " + constraint + "\"Promotion\" (" +
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"TimeFrom\" TEXT," + // 2: timeFrom
                "\"TimeTo\" TEXT," + // 3: timeTo
                "\"DiscountPricesPercent\" REAL NOT NULL ," + // 4: discountPricesPercent
                "\"IgnoreContractorDiscount\" INTEGER NOT NULL ," + // 5: ignoreContractorDiscount
                "\"CreatedByUserOid\" INTEGER," + // 6: createdByUserOid
                "\"CreatedTime\" TEXT," + // 7: createdTime
                "\"EditedTime\" TEXT," + // 8: editedTime
                "\"INACTIVE\" INTEGER NOT NULL ," + // 9: inactive
                "\"Notes\" TEXT," + // 10: notes
                "\"PriceType\" INTEGER," + // 11: priceType
                "\"PromotionType\" INTEGER);"); // 12: promotionType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement is DROP TABLE "Promotion", which fails when the table
        // is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Promotion\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Promotion entity) {
        // Statements are reused, and null fields are skipped rather than bound. Without clearing,
        // a previous entity's value would stay at a skipped index; after clearing, that index
        // binds as NULL.
        stmt.clearBindings();

        Long oid = entity.getOid();
        // A null Oid leaves parameter 1 NULL, so SQLite assigns a rowid for the INTEGER PRIMARY
        // KEY, and updateKeyAfterInsert copies it back to the entity.
        if (oid != null) {
            stmt.bindLong(1, oid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Date timeFrom = entity.getTimeFrom();
        if (timeFrom != null) {
            // The converter turns the Date into a String, which readEntity parses back with the
            // same converter.
            stmt.bindString(3, timeFromConverter.convertToDatabaseValue(timeFrom));
        }

        Date timeTo = entity.getTimeTo();
        if (timeTo != null) {
            stmt.bindString(4, timeToConverter.convertToDatabaseValue(timeTo));
        }
        stmt.bindDouble(5, entity.getDiscountPricesPercent());
        // Stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(6, entity.getIgnoreContractorDiscount() ? 1L : 0L);

        Integer createdByUserOid = entity.getCreatedByUserOid();
        if (createdByUserOid != null) {
            stmt.bindLong(7, createdByUserOid);
        }

        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(8, createdTimeConverter.convertToDatabaseValue(createdTime));
        }

        Date editedTime = entity.getEditedTime();
        if (editedTime != null) {
            stmt.bindString(9, editedTimeConverter.convertToDatabaseValue(editedTime));
        }
        stmt.bindLong(10, entity.getInactive() ? 1L : 0L);

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(11, notes);
        }

        PriceType priceType = entity.getPriceType();
        if (priceType != null) {
            // The converter's numeric value for the PriceType is what gets stored; readEntity maps
            // it back with convertToEntityProperty.
            stmt.bindLong(12, priceTypeConverter.convertToDatabaseValue(priceType));
        }

        PromotionType promotionType = entity.getPromotionType();
        if (promotionType != null) {
            stmt.bindLong(13, promotionTypeConverter.convertToDatabaseValue(promotionType));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. The two
     * must keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Promotion entity) {
        stmt.clearBindings();

        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Date timeFrom = entity.getTimeFrom();
        if (timeFrom != null) {
            stmt.bindString(3, timeFromConverter.convertToDatabaseValue(timeFrom));
        }

        Date timeTo = entity.getTimeTo();
        if (timeTo != null) {
            stmt.bindString(4, timeToConverter.convertToDatabaseValue(timeTo));
        }
        stmt.bindDouble(5, entity.getDiscountPricesPercent());
        stmt.bindLong(6, entity.getIgnoreContractorDiscount() ? 1L : 0L);

        Integer createdByUserOid = entity.getCreatedByUserOid();
        if (createdByUserOid != null) {
            stmt.bindLong(7, createdByUserOid);
        }

        Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(8, createdTimeConverter.convertToDatabaseValue(createdTime));
        }

        Date editedTime = entity.getEditedTime();
        if (editedTime != null) {
            stmt.bindString(9, editedTimeConverter.convertToDatabaseValue(editedTime));
        }
        stmt.bindLong(10, entity.getInactive() ? 1L : 0L);

        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(11, notes);
        }

        PriceType priceType = entity.getPriceType();
        if (priceType != null) {
            stmt.bindLong(12, priceTypeConverter.convertToDatabaseValue(priceType));
        }

        PromotionType promotionType = entity.getPromotionType();
        if (promotionType != null) {
            stmt.bindLong(13, promotionTypeConverter.convertToDatabaseValue(promotionType));
        }
    }

    @Override
    protected final void attachEntity(Promotion entity) {
        super.attachEntity(entity);
        // The base attach runs first, then the entity receives this DAO's session for resolving
        // relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the reader start partway
        // through a wider row, such as a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Promotion readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable columns are checked with isNull first so that
        // NULL becomes null instead of a primitive read, while the NOT NULL columns 4, 5 and 9 are
        // read directly.
        Promotion entity = new Promotion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : timeFromConverter.convertToEntityProperty(cursor.getString(offset + 2)), // timeFrom
                cursor.isNull(offset + 3) ? null : timeToConverter.convertToEntityProperty(cursor.getString(offset + 3)), // timeTo
                cursor.getDouble(offset + 4), // discountPricesPercent
                cursor.getShort(offset + 5) != 0, // ignoreContractorDiscount
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // createdByUserOid
                cursor.isNull(offset + 7) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 7)), // createdTime
                cursor.isNull(offset + 8) ? null : editedTimeConverter.convertToEntityProperty(cursor.getString(offset + 8)), // editedTime
                cursor.getShort(offset + 9) != 0, // inactive
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // notes
                cursor.isNull(offset + 11) ? null : priceTypeConverter.convertToEntityProperty(cursor.getInt(offset + 11)), // priceType
                cursor.isNull(offset + 12) ? null : promotionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 12)) // promotionType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Promotion entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor form, so
        // the two readEntity methods must change together.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimeFrom(cursor.isNull(offset + 2) ? null : timeFromConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setTimeTo(cursor.isNull(offset + 3) ? null : timeToConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setDiscountPricesPercent(cursor.getDouble(offset + 4));
        entity.setIgnoreContractorDiscount(cursor.getShort(offset + 5) != 0);
        entity.setCreatedByUserOid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCreatedTime(cursor.isNull(offset + 7) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setEditedTime(cursor.isNull(offset + 8) ? null : editedTimeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setInactive(cursor.getShort(offset + 9) != 0);
        entity.setNotes(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPriceType(cursor.isNull(offset + 11) ? null : priceTypeConverter.convertToEntityProperty(cursor.getInt(offset + 11)));
        entity.setPromotionType(cursor.isNull(offset + 12) ? null : promotionTypeConverter.convertToEntityProperty(cursor.getInt(offset + 12)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Promotion entity, long rowId) {
        // For an entity inserted with a null Oid that receives rowId 42, Oid becomes 42; because
        // Oid is the INTEGER PRIMARY KEY, the rowid is its key.
        entity.setOid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Promotion entity) {
        // Tolerates a null entity by returning null, whereas hasKey requires a non-null entity.
        if (entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Promotion entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows by their key.
        return true;
    }

    /** Internal query to resolve the "promotions" to-many relationship of Contractor. */
    public List<Promotion> _queryContractor_Promotions(String contractorGuid) {
        // The lock only guards the one-time build, so concurrent first calls cannot each build and
        // assign the query.
        synchronized (this) {
            if (contractor_PromotionsQuery == null) {
                QueryBuilder<Promotion> queryBuilder = queryBuilder();
                // Joins Promotion's primary key to the join table's PromotionOid and filters on
                // ContractorGuid. The guid from the first call is built into the query, and later
                // calls replace it through setParameter.
                queryBuilder.join(PromotionPromotions_ContractorContractors.class, PromotionPromotions_ContractorContractorsDao.Properties.PromotionOid)
                        .where(PromotionPromotions_ContractorContractorsDao.Properties.ContractorGuid.eq(contractorGuid));
                // T is the alias greenDAO gives the main table. Rows are ordered by the stored
                // TimeFrom text in ascending order.
                queryBuilder.orderRaw("T.'TimeFrom' ASC");
                contractor_PromotionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting the parameter here does
        // not disturb a query running on another thread.
        Query<Promotion> query = contractor_PromotionsQuery.forCurrentThread();
        // Index 0 is the query's only parameter, the ContractorGuid value from the where clause.
        query.setParameter(0, contractorGuid);
        return query.list();
    }

}
