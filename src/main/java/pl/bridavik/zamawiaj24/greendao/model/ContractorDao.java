/*
 * Maps Contractor entities to and from the SQLite table "Contractor" for the greenDAO framework,
 * keyed by a text Guid. Writes go through bindValues, which fills statement parameters in
 * property-ordinal order. Reads go through readEntity, which pulls cursor columns at the same
 * ordinals, so Properties, createTable, bindValues and readEntity must all list the 48 columns in
 * one order. Each relationship query method builds one join query on first use, caches it, and
 * reuses it per thread with a new parameter. The deep-load methods build one cached SELECT that
 * left-joins ten related rows, slice each cursor row by accumulated column counts, and need the
 * DaoSession given to the two-argument constructor.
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
 * DAO for table "Contractor".
*/
public class ContractorDao extends AbstractDao<Contractor, String> {

    /**
     * Table name matching createTable; the SQL strings in this class write the name literally
     * rather than reading this constant, so changing the constant alone does not rename the table.
     */
    public static final String TABLENAME = "Contractor";

    /**
     * Properties of entity Contractor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose fourth argument marks it as primary key; readKey,
         * getKey and the deep WHERE clause all use this column, and the last argument is the
         * column name SQL sees.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "Identifier");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property Province = new Property(3, String.class, "province", false, "Province");
        public final static Property Street = new Property(4, String.class, "street", false, "Street");
        public final static Property City = new Property(5, String.class, "city", false, "City");
        public final static Property Zip = new Property(6, String.class, "zip", false, "Zip");
        public final static Property Tax = new Property(7, String.class, "tax", false, "Tax");
        public final static Property TaxEu = new Property(8, String.class, "taxEu", false, "TaxEu");
        public final static Property ExternalId = new Property(9, String.class, "externalId", false, "ExternalId");
        /**
         * CategoryOid is the column that getSelectDeep joins to ContractorCategory, and
         * loadCurrentDeep fills the category relation from that join.
         */
        public final static Property CategoryOid = new Property(10, Long.class, "categoryOid", false, "CategoryOid");
        public final static Property Phone = new Property(11, String.class, "phone", false, "Phone");
        public final static Property Email = new Property(12, String.class, "email", false, "Email");
        public final static Property Website = new Property(13, String.class, "website", false, "Website");
        public final static Property ContractorType = new Property(14, Integer.class, "contractorType", false, "ContractorType");
        /**
         * Properties of primitive type (double, boolean) map to NOT NULL columns and are written
         * and read without null checks; boxed Long and Integer properties may be null.
         */
        public final static Property Latitude = new Property(15, double.class, "latitude", false, "Latitude");
        public final static Property Longitude = new Property(16, double.class, "longitude", false, "Longitude");
        public final static Property Recipient = new Property(17, boolean.class, "recipient", false, "Recipient");
        public final static Property Distributor = new Property(18, boolean.class, "distributor", false, "Distributor");
        /**
         * Several properties from here map to a column name without the Oid, Id or Guid suffix
         * (ShopArea, ReportFormat, RetailChain, PriceList, DefaultSuppliersOrderDefinition,
         * DefaultDistributor, Payer); the joins in getSelectDeep use these column names, not the
         * field names.
         */
        public final static Property ShopAreaOid = new Property(19, Long.class, "shopAreaOid", false, "ShopArea");
        public final static Property ReportFormatOid = new Property(20, Long.class, "reportFormatOid", false, "ReportFormat");
        public final static Property RetailChainOid = new Property(21, Long.class, "retailChainOid", false, "RetailChain");
        public final static Property HomeNumber = new Property(22, String.class, "homeNumber", false, "HomeNumber");
        public final static Property LocalNumber = new Property(23, String.class, "localNumber", false, "LocalNumber");
        public final static Property OrderEmail = new Property(24, String.class, "orderEmail", false, "OrderEmail");
        public final static Property Updated = new Property(25, boolean.class, "updated", false, "Updated");
        public final static Property UpdatedRelatedItems = new Property(26, boolean.class, "updatedRelatedItems", false, "UpdatedRelatedItems");
        public final static Property Inactive = new Property(27, boolean.class, "inactive", false, "Inactive");
        public final static Property PriceListOid = new Property(28, Long.class, "priceListOid", false, "PriceList");
        public final static Property DefaultSuppliersOrderDefinitionId = new Property(29, Long.class, "defaultSuppliersOrderDefinitionId", false, "DefaultSuppliersOrderDefinition");
        public final static Property DefaultDistributorGuid = new Property(30, String.class, "defaultDistributorGuid", false, "DefaultDistributor");
        public final static Property PayerGuid = new Property(31, String.class, "payerGuid", false, "Payer");
        public final static Property Limit = new Property(32, double.class, "limit", false, "Limit");
        public final static Property Balance = new Property(33, double.class, "balance", false, "Balance");
        public final static Property AmountOutstanding = new Property(34, double.class, "amountOutstanding", false, "AmountOutstanding");
        public final static Property DiscountPercent = new Property(35, double.class, "discountPercent", false, "DiscountPercent");
        public final static Property Bank = new Property(36, String.class, "bank", false, "Bank");
        public final static Property AccountNumber = new Property(37, String.class, "accountNumber", false, "AccountNumber");
        public final static Property NextVisitDayLimit = new Property(38, Integer.class, "nextVisitDayLimit", false, "NextVisitDayLimit");
        public final static Property PaymentTime = new Property(39, Integer.class, "paymentTime", false, "PaymentTime");
        public final static Property StatusOid = new Property(40, Long.class, "statusOid", false, "StatusOid");
        public final static Property PaymentTypeOid = new Property(41, Long.class, "paymentTypeOid", false, "PaymentTypeOid");
        /**
         * These three columns and GEOLOCATION_SOURCE use upper snake-case names unlike the rest of
         * the table, so SQL that refers to them must quote these exact names.
         */
        public final static Property HasLogo = new Property(42, boolean.class, "hasLogo", false, "HAS_LOGO");
        public final static Property LogoPath = new Property(43, String.class, "logoPath", false, "LOGO_PATH");
        public final static Property LogoThumbPath = new Property(44, String.class, "logoThumbPath", false, "LOGO_THUMB_PATH");
        public final static Property TraceLimit = new Property(45, Integer.class, "traceLimit", false, "TraceLimit");
        public final static Property TraceOccurrences = new Property(46, Integer.class, "traceOccurrences", false, "TraceOccurrences");
        /**
         * The last ordinal is 47, so the table has 48 columns: bind indexes run 1 to 48 and cursor
         * offsets 0 to 47 from the row start.
         */
        public final static Property GeolocationSource = new Property(47, String.class, "geolocationSource", false, "GEOLOCATION_SOURCE");
    }

    /**
     * Session used by attachEntity and by the deep-load methods to reach related DAOs; it stays
     * null when the one-argument constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Join queries that the _query methods build at most once each, under a lock on this DAO, then
     * reuse with a fresh parameter per call.
     */
    private Query<Contractor> detail_ContractorsQuery;
    private Query<Contractor> promotion_ContractorsQuery;
    private Query<Contractor> salesPlan_ContractorsQuery;
    private Query<Contractor> salesPlan_IgnoredContractors2Query;

    /**
     * SELECT text built on the first getSelectDeep call and returned as is on every later call.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so attachEntity hands entities a null session and the deep-load
     * methods cannot run.
     */
    public ContractorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps a typed reference to the session because the deep loads call its per-entity DAO
     * accessors.
     */
    public ContractorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals in each trailing comment; Guid is the TEXT
        // primary key, and every primitive-backed column is NOT NULL so readEntity can read it
        // without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"Contractor\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"Identifier\" TEXT," + // 1: identifier
                "\"Name\" TEXT," + // 2: name
                "\"Province\" TEXT," + // 3: province
                "\"Street\" TEXT," + // 4: street
                "\"City\" TEXT," + // 5: city
                "\"Zip\" TEXT," + // 6: zip
                "\"Tax\" TEXT," + // 7: tax
                "\"TaxEu\" TEXT," + // 8: taxEu
                "\"ExternalId\" TEXT," + // 9: externalId
                "\"CategoryOid\" INTEGER," + // 10: categoryOid
                "\"Phone\" TEXT," + // 11: phone
                "\"Email\" TEXT," + // 12: email
                "\"Website\" TEXT," + // 13: website
                "\"ContractorType\" INTEGER," + // 14: contractorType
                "\"Latitude\" REAL NOT NULL ," + // 15: latitude
                "\"Longitude\" REAL NOT NULL ," + // 16: longitude
                "\"Recipient\" INTEGER NOT NULL ," + // 17: recipient
                "\"Distributor\" INTEGER NOT NULL ," + // 18: distributor
                "\"ShopArea\" INTEGER," + // 19: shopAreaOid
                "\"ReportFormat\" INTEGER," + // 20: reportFormatOid
                "\"RetailChain\" INTEGER," + // 21: retailChainOid
                "\"HomeNumber\" TEXT," + // 22: homeNumber
                "\"LocalNumber\" TEXT," + // 23: localNumber
                "\"OrderEmail\" TEXT," + // 24: orderEmail
                "\"Updated\" INTEGER NOT NULL ," + // 25: updated
                "\"UpdatedRelatedItems\" INTEGER NOT NULL ," + // 26: updatedRelatedItems
                "\"Inactive\" INTEGER NOT NULL ," + // 27: inactive
                "\"PriceList\" INTEGER," + // 28: priceListOid
                "\"DefaultSuppliersOrderDefinition\" INTEGER," + // 29: defaultSuppliersOrderDefinitionId
                "\"DefaultDistributor\" TEXT," + // 30: defaultDistributorGuid
                "\"Payer\" TEXT," + // 31: payerGuid
                "\"Limit\" REAL NOT NULL ," + // 32: limit
                "\"Balance\" REAL NOT NULL ," + // 33: balance
                "\"AmountOutstanding\" REAL NOT NULL ," + // 34: amountOutstanding
                "\"DiscountPercent\" REAL NOT NULL ," + // 35: discountPercent
                "\"Bank\" TEXT," + // 36: bank
                "\"AccountNumber\" TEXT," + // 37: accountNumber
                "\"NextVisitDayLimit\" INTEGER," + // 38: nextVisitDayLimit
                "\"PaymentTime\" INTEGER," + // 39: paymentTime
                "\"StatusOid\" INTEGER," + // 40: statusOid
                "\"PaymentTypeOid\" INTEGER," + // 41: paymentTypeOid
                "\"HAS_LOGO\" INTEGER NOT NULL ," + // 42: hasLogo
                "\"LOGO_PATH\" TEXT," + // 43: logoPath
                "\"LOGO_THUMB_PATH\" TEXT," + // 44: logoThumbPath
                "\"TraceLimit\" INTEGER," + // 45: traceLimit
                "\"TraceOccurrences\" INTEGER," + // 46: traceOccurrences
                "\"GEOLOCATION_SOURCE\" TEXT);"); // 47: geolocationSource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail; true turns that case
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Contractor\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through the generic Database wrapper; parameter n holds
     * the property with ordinal n-1, e.g. identifier (ordinal 1) goes to parameter 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Contractor entity) {
        // Clearing first matters because a null field is simply skipped below; without it a reused
        // statement would keep the previous entity's value where SQL NULL is intended.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            // A null guid leaves parameter 1 unbound, which the NOT NULL primary key column then
            // rejects.
            stmt.bindString(1, guid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(5, street);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(7, zip);
        }
 
        String tax = entity.getTax();
        if (tax != null) {
            stmt.bindString(8, tax);
        }
 
        String taxEu = entity.getTaxEu();
        if (taxEu != null) {
            stmt.bindString(9, taxEu);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(10, externalId);
        }
 
        Long categoryOid = entity.getCategoryOid();
        if (categoryOid != null) {
            stmt.bindLong(11, categoryOid);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(14, website);
        }
 
        Integer contractorType = entity.getContractorType();
        if (contractorType != null) {
            // Integer values go through bindLong, a lossless widening; readEntity reads them back
            // with getInt.
            stmt.bindLong(15, contractorType);
        }
        // Latitude and longitude are primitives, so they are bound on every call with no null
        // branch, 0.0 included.
        stmt.bindDouble(16, entity.getLatitude());
        stmt.bindDouble(17, entity.getLongitude());
        // Booleans are stored as INTEGER 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(18, entity.getRecipient() ? 1L: 0L);
        stmt.bindLong(19, entity.getDistributor() ? 1L: 0L);
 
        Long shopAreaOid = entity.getShopAreaOid();
        if (shopAreaOid != null) {
            stmt.bindLong(20, shopAreaOid);
        }
 
        Long reportFormatOid = entity.getReportFormatOid();
        if (reportFormatOid != null) {
            stmt.bindLong(21, reportFormatOid);
        }
 
        Long retailChainOid = entity.getRetailChainOid();
        if (retailChainOid != null) {
            stmt.bindLong(22, retailChainOid);
        }
 
        String homeNumber = entity.getHomeNumber();
        if (homeNumber != null) {
            stmt.bindString(23, homeNumber);
        }
 
        String localNumber = entity.getLocalNumber();
        if (localNumber != null) {
            stmt.bindString(24, localNumber);
        }
 
        String orderEmail = entity.getOrderEmail();
        if (orderEmail != null) {
            stmt.bindString(25, orderEmail);
        }
        // Three flags bound as 1 or 0 at parameters 26 to 28, matching ordinals 25 to 27.
        stmt.bindLong(26, entity.getUpdated() ? 1L: 0L);
        stmt.bindLong(27, entity.getUpdatedRelatedItems() ? 1L: 0L);
        stmt.bindLong(28, entity.getInactive() ? 1L: 0L);
 
        Long priceListOid = entity.getPriceListOid();
        if (priceListOid != null) {
            stmt.bindLong(29, priceListOid);
        }
 
        Long defaultSuppliersOrderDefinitionId = entity.getDefaultSuppliersOrderDefinitionId();
        if (defaultSuppliersOrderDefinitionId != null) {
            stmt.bindLong(30, defaultSuppliersOrderDefinitionId);
        }
 
        String defaultDistributorGuid = entity.getDefaultDistributorGuid();
        if (defaultDistributorGuid != null) {
            stmt.bindString(31, defaultDistributorGuid);
        }
 
        String payerGuid = entity.getPayerGuid();
        if (payerGuid != null) {
            stmt.bindString(32, payerGuid);
        }
        // The four double columns (ordinals 32 to 35) are always bound, so a missing value cannot
        // be stored in them.
        stmt.bindDouble(33, entity.getLimit());
        stmt.bindDouble(34, entity.getBalance());
        stmt.bindDouble(35, entity.getAmountOutstanding());
        stmt.bindDouble(36, entity.getDiscountPercent());
 
        String bank = entity.getBank();
        if (bank != null) {
            stmt.bindString(37, bank);
        }
 
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(38, accountNumber);
        }
 
        Integer nextVisitDayLimit = entity.getNextVisitDayLimit();
        if (nextVisitDayLimit != null) {
            stmt.bindLong(39, nextVisitDayLimit);
        }
 
        Integer paymentTime = entity.getPaymentTime();
        if (paymentTime != null) {
            stmt.bindLong(40, paymentTime);
        }
 
        Long statusOid = entity.getStatusOid();
        if (statusOid != null) {
            stmt.bindLong(41, statusOid);
        }
 
        Long paymentTypeOid = entity.getPaymentTypeOid();
        if (paymentTypeOid != null) {
            stmt.bindLong(42, paymentTypeOid);
        }
        // hasLogo is the only primitive among the logo fields; the two path columns after it may
        // stay NULL.
        stmt.bindLong(43, entity.getHasLogo() ? 1L: 0L);
 
        String logoPath = entity.getLogoPath();
        if (logoPath != null) {
            stmt.bindString(44, logoPath);
        }
 
        String logoThumbPath = entity.getLogoThumbPath();
        if (logoThumbPath != null) {
            stmt.bindString(45, logoThumbPath);
        }
 
        Integer traceLimit = entity.getTraceLimit();
        if (traceLimit != null) {
            stmt.bindLong(46, traceLimit);
        }
 
        Integer traceOccurrences = entity.getTraceOccurrences();
        if (traceOccurrences != null) {
            stmt.bindLong(47, traceOccurrences);
        }
 
        String geolocationSource = entity.getGeolocationSource();
        if (geolocationSource != null) {
            // Parameter 48 is the last one, matching the 48 columns created by createTable.
            stmt.bindString(48, geolocationSource);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, against a raw Android SQLiteStatement; any
     * column change must be made identically in both methods or the two write paths store
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Contractor entity) {
        // Reset for the same reason as in the other overload: skipped nulls must not inherit
        // earlier bound values.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindString(2, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(4, province);
        }
 
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(5, street);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(6, city);
        }
 
        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(7, zip);
        }
 
        String tax = entity.getTax();
        if (tax != null) {
            stmt.bindString(8, tax);
        }
 
        String taxEu = entity.getTaxEu();
        if (taxEu != null) {
            stmt.bindString(9, taxEu);
        }
 
        String externalId = entity.getExternalId();
        if (externalId != null) {
            stmt.bindString(10, externalId);
        }
 
        Long categoryOid = entity.getCategoryOid();
        if (categoryOid != null) {
            stmt.bindLong(11, categoryOid);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(13, email);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(14, website);
        }
 
        Integer contractorType = entity.getContractorType();
        if (contractorType != null) {
            stmt.bindLong(15, contractorType);
        }
        stmt.bindDouble(16, entity.getLatitude());
        stmt.bindDouble(17, entity.getLongitude());
        stmt.bindLong(18, entity.getRecipient() ? 1L: 0L);
        stmt.bindLong(19, entity.getDistributor() ? 1L: 0L);
 
        Long shopAreaOid = entity.getShopAreaOid();
        if (shopAreaOid != null) {
            stmt.bindLong(20, shopAreaOid);
        }
 
        Long reportFormatOid = entity.getReportFormatOid();
        if (reportFormatOid != null) {
            stmt.bindLong(21, reportFormatOid);
        }
 
        Long retailChainOid = entity.getRetailChainOid();
        if (retailChainOid != null) {
            stmt.bindLong(22, retailChainOid);
        }
 
        String homeNumber = entity.getHomeNumber();
        if (homeNumber != null) {
            stmt.bindString(23, homeNumber);
        }
 
        String localNumber = entity.getLocalNumber();
        if (localNumber != null) {
            stmt.bindString(24, localNumber);
        }
 
        String orderEmail = entity.getOrderEmail();
        if (orderEmail != null) {
            stmt.bindString(25, orderEmail);
        }
        stmt.bindLong(26, entity.getUpdated() ? 1L: 0L);
        stmt.bindLong(27, entity.getUpdatedRelatedItems() ? 1L: 0L);
        stmt.bindLong(28, entity.getInactive() ? 1L: 0L);
 
        Long priceListOid = entity.getPriceListOid();
        if (priceListOid != null) {
            stmt.bindLong(29, priceListOid);
        }
 
        Long defaultSuppliersOrderDefinitionId = entity.getDefaultSuppliersOrderDefinitionId();
        if (defaultSuppliersOrderDefinitionId != null) {
            stmt.bindLong(30, defaultSuppliersOrderDefinitionId);
        }
 
        String defaultDistributorGuid = entity.getDefaultDistributorGuid();
        if (defaultDistributorGuid != null) {
            stmt.bindString(31, defaultDistributorGuid);
        }
 
        String payerGuid = entity.getPayerGuid();
        if (payerGuid != null) {
            stmt.bindString(32, payerGuid);
        }
        stmt.bindDouble(33, entity.getLimit());
        stmt.bindDouble(34, entity.getBalance());
        stmt.bindDouble(35, entity.getAmountOutstanding());
        stmt.bindDouble(36, entity.getDiscountPercent());
 
        String bank = entity.getBank();
        if (bank != null) {
            stmt.bindString(37, bank);
        }
 
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(38, accountNumber);
        }
 
        Integer nextVisitDayLimit = entity.getNextVisitDayLimit();
        if (nextVisitDayLimit != null) {
            stmt.bindLong(39, nextVisitDayLimit);
        }
 
        Integer paymentTime = entity.getPaymentTime();
        if (paymentTime != null) {
            stmt.bindLong(40, paymentTime);
        }
 
        Long statusOid = entity.getStatusOid();
        if (statusOid != null) {
            stmt.bindLong(41, statusOid);
        }
 
        Long paymentTypeOid = entity.getPaymentTypeOid();
        if (paymentTypeOid != null) {
            stmt.bindLong(42, paymentTypeOid);
        }
        stmt.bindLong(43, entity.getHasLogo() ? 1L: 0L);
 
        String logoPath = entity.getLogoPath();
        if (logoPath != null) {
            stmt.bindString(44, logoPath);
        }
 
        String logoThumbPath = entity.getLogoThumbPath();
        if (logoThumbPath != null) {
            stmt.bindString(45, logoThumbPath);
        }
 
        Integer traceLimit = entity.getTraceLimit();
        if (traceLimit != null) {
            stmt.bindLong(46, traceLimit);
        }
 
        Integer traceOccurrences = entity.getTraceOccurrences();
        if (traceOccurrences != null) {
            stmt.bindLong(47, traceOccurrences);
        }
 
        String geolocationSource = entity.getGeolocationSource();
        if (geolocationSource != null) {
            stmt.bindString(48, geolocationSource);
        }
    }

    @Override
    protected final void attachEntity(Contractor entity) {
        // The superclass registers the entity first; the entity then receives this DAO's session,
        // which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the row's start; offset is nonzero when Contractor columns
        // follow another entity's columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contractor readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 48 columns starting at offset; nullable columns pass
        // through isNull so SQL NULL becomes a Java null, while NOT NULL columns are read
        // directly. The constructor takes the first 47 values, ordinals 0 to 46.
        Contractor entity = new Contractor( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // identifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // province
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // street
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // city
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // zip
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tax
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taxEu
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // externalId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // categoryOid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phone
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // email
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // website
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // contractorType
            cursor.getDouble(offset + 15), // latitude
            cursor.getDouble(offset + 16), // longitude
            cursor.getShort(offset + 17) != 0, // recipient
            cursor.getShort(offset + 18) != 0, // distributor
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // shopAreaOid
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // reportFormatOid
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // retailChainOid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // homeNumber
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // localNumber
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // orderEmail
            cursor.getShort(offset + 25) != 0, // updated
            cursor.getShort(offset + 26) != 0, // updatedRelatedItems
            cursor.getShort(offset + 27) != 0, // inactive
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // priceListOid
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // defaultSuppliersOrderDefinitionId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // defaultDistributorGuid
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // payerGuid
            cursor.getDouble(offset + 32), // limit
            cursor.getDouble(offset + 33), // balance
            cursor.getDouble(offset + 34), // amountOutstanding
            cursor.getDouble(offset + 35), // discountPercent
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // bank
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // accountNumber
            cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38), // nextVisitDayLimit
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // paymentTime
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // statusOid
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // paymentTypeOid
            cursor.getShort(offset + 42) != 0, // hasLogo
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // logoPath
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // logoThumbPath
            cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45), // traceLimit
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46) // traceOccurrences
        );
        // geolocationSource (ordinal 47) is not a constructor argument, so it is applied through
        // its setter after construction.
        entity.setGeolocationSource(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contractor entity, int offset) {
        // Overwrites every field of an existing entity in place from the same 48 columns, in the
        // same order and with the same null handling as the constructor-based readEntity,
        // geolocationSource included.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvince(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStreet(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZip(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTax(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTaxEu(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExternalId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCategoryOid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWebsite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setContractorType(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setLatitude(cursor.getDouble(offset + 15));
        entity.setLongitude(cursor.getDouble(offset + 16));
        // getShort(...) != 0 turns the stored 1 into true and 0 into false.
        entity.setRecipient(cursor.getShort(offset + 17) != 0);
        entity.setDistributor(cursor.getShort(offset + 18) != 0);
        entity.setShopAreaOid(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setReportFormatOid(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setRetailChainOid(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setHomeNumber(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLocalNumber(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOrderEmail(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUpdated(cursor.getShort(offset + 25) != 0);
        entity.setUpdatedRelatedItems(cursor.getShort(offset + 26) != 0);
        entity.setInactive(cursor.getShort(offset + 27) != 0);
        entity.setPriceListOid(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setDefaultSuppliersOrderDefinitionId(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setDefaultDistributorGuid(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setPayerGuid(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLimit(cursor.getDouble(offset + 32));
        entity.setBalance(cursor.getDouble(offset + 33));
        entity.setAmountOutstanding(cursor.getDouble(offset + 34));
        entity.setDiscountPercent(cursor.getDouble(offset + 35));
        entity.setBank(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAccountNumber(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setNextVisitDayLimit(cursor.isNull(offset + 38) ? null : cursor.getInt(offset + 38));
        entity.setPaymentTime(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setStatusOid(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setPaymentTypeOid(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setHasLogo(cursor.getShort(offset + 42) != 0);
        entity.setLogoPath(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setLogoThumbPath(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setTraceLimit(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
        entity.setTraceOccurrences(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        entity.setGeolocationSource(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Contractor entity, long rowId) {
        // The key is the caller-assigned guid, so the SQLite rowId from the insert is ignored and
        // the entity's guid is returned unchanged.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Contractor entity) {
        // Yields null both for a null entity and for an entity whose guid is unset.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Contractor entity) {
        // Requires a non-null entity; true only once a guid has been assigned.
        return entity.getGuid() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing Contractor objects to be updated and refreshed, which
        // uses the in-place readEntity overload.
        return true;
    }
 
    /** Internal query to resolve the "Detail_Contractors" to-many relationship of Detail. */
    public List<Contractor> _queryDetail_Contractors(Long detailOid) {
        // The lock makes the null check and the build one step, so concurrent first callers build
        // detail_ContractorsQuery only once.
        synchronized (this) {
            if (detail_ContractorsQuery == null) {
                QueryBuilder<Contractor> queryBuilder = queryBuilder();
                // Joins the DetailContractor link table on its ContractorGuid column against
                // Contractor's primary key and filters on the link's DetailOid; the detailOid of
                // the first call only seeds the query.
                queryBuilder.join(DetailContractor.class, DetailContractorDao.Properties.ContractorGuid)
                    .where(DetailContractorDao.Properties.DetailOid.eq(detailOid));
                detail_ContractorsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own instance of the cached query, so setting its
        // parameter does not disturb another thread using the same query.
        Query<Contractor> query = detail_ContractorsQuery.forCurrentThread();
        // Parameter 0 is the single where condition; this replaces whatever value the query was
        // built with.
        query.setParameter(0, detailOid);
        return query.list();
    }
 
    /** Internal query to resolve the "Promotion_Contractors" to-many relationship of Promotion. */
    public List<Contractor> _queryPromotion_Contractors(Long promotionOid) {
        // Same build-once pattern as _queryDetail_Contractors, here through the
        // PromotionPromotions_ContractorContractors link table filtered by PromotionOid.
        synchronized (this) {
            if (promotion_ContractorsQuery == null) {
                QueryBuilder<Contractor> queryBuilder = queryBuilder();
                queryBuilder.join(PromotionPromotions_ContractorContractors.class, PromotionPromotions_ContractorContractorsDao.Properties.ContractorGuid)
                    .where(PromotionPromotions_ContractorContractorsDao.Properties.PromotionOid.eq(promotionOid));
                promotion_ContractorsQuery = queryBuilder.build();
            }
        }
        Query<Contractor> query = promotion_ContractorsQuery.forCurrentThread();
        // promotionOid replaces parameter 0 on this thread's copy before the rows are listed.
        query.setParameter(0, promotionOid);
        return query.list();
    }
 
    /** Internal query to resolve the "SalesPlan_IgnoredContractors2" to-many relationship of SalesPlan. */
    public List<Contractor> _querySalesPlan_IgnoredContractors2(String salePlanGuid) {
        // Build-once pattern again, joining the
        // SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2 link table on ContractorGUID
        // and filtering by its text key SalePlanGUID.
        synchronized (this) {
            if (salesPlan_IgnoredContractors2Query == null) {
                QueryBuilder<Contractor> queryBuilder = queryBuilder();
                queryBuilder.join(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2.class, SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.ContractorGUID)
                    .where(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.Properties.SalePlanGUID.eq(salePlanGuid));
                salesPlan_IgnoredContractors2Query = queryBuilder.build();
            }
        }
        Query<Contractor> query = salesPlan_IgnoredContractors2Query.forCurrentThread();
        query.setParameter(0, salePlanGuid);
        // The same salePlanGuid string that seeded the build is set again here, since a later call
        // may pass a different plan.
        return query.list();
    }
 
    /** Internal query to resolve the "SalesPlan_Contractors" to-many relationship of SalesPlan. */
    public List<Contractor> _querySalesPlan_Contractors(String salePlanGuid) {
        // Like the ignored-contractors query but through the SalesPlan_Contractor link table; it
        // caches in its own field, so the two plan queries never share a built query.
        synchronized (this) {
            if (salesPlan_ContractorsQuery == null) {
                QueryBuilder<Contractor> queryBuilder = queryBuilder();
                queryBuilder.join(SalesPlan_Contractor.class, SalesPlan_ContractorDao.Properties.ContractorGUID)
                    .where(SalesPlan_ContractorDao.Properties.SalePlanGUID.eq(salePlanGuid));
                salesPlan_ContractorsQuery = queryBuilder.build();
            }
        }
        Query<Contractor> query = salesPlan_ContractorsQuery.forCurrentThread();
        // salePlanGuid replaces parameter 0 on this thread's copy before listing.
        query.setParameter(0, salePlanGuid);
        return query.list();
    }

    /**
     * Builds and caches the SELECT used by loadDeep and queryDeep: all Contractor columns under
     * alias T, then the columns of ten left-joined tables under T0 to T9. The alias order must
     * match the order loadCurrentDeep reads them in, because that method finds each entity only by
     * summed column counts.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // appendColumns qualifies each column with the alias, so the row holds every table's
            // columns side by side and positions, not names, identify them.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getContractorCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getShopAreaDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getReportFormatDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getRetailChainDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getPriceListDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getDefDocumentDao().getAllColumns());
            builder.append(',');
            // Contractor is listed twice more, as T6 and T7, for the default distributor and the
            // payer; both copies use the full 48-column Contractor list.
            SqlUtils.appendColumns(builder, "T6", daoSession.getContractorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getContractorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getContractorStatusDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getPaymentTypeDao().getAllColumns());
            // LEFT JOINs keep the main row when a reference is NULL or matches no row; the joined
            // columns are then NULL and loadCurrentOther returns null for that relation.
            builder.append(" FROM Contractor T");
            builder.append(" LEFT JOIN ContractorCategory T0 ON T.\"CategoryOid\"=T0.\"Oid\"");
            // Each join compares a foreign-key column of T, named as in Properties (ShopArea, not
            // shopAreaOid), with the Oid or Guid key of the target table.
            builder.append(" LEFT JOIN ShopArea T1 ON T.\"ShopArea\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN ReportFormat T2 ON T.\"ReportFormat\"=T2.\"Oid\"");
            builder.append(" LEFT JOIN RetailChain T3 ON T.\"RetailChain\"=T3.\"Oid\"");
            builder.append(" LEFT JOIN PriceList T4 ON T.\"PriceList\"=T4.\"Oid\"");
            builder.append(" LEFT JOIN DefDocument T5 ON T.\"DefaultSuppliersOrderDefinition\"=T5.\"Oid\"");
            // Self-join: T6 is the contractor whose Guid equals this row's DefaultDistributor
            // text, and T7 below does the same for Payer.
            builder.append(" LEFT JOIN Contractor T6 ON T.\"DefaultDistributor\"=T6.\"Guid\"");
            builder.append(" LEFT JOIN Contractor T7 ON T.\"Payer\"=T7.\"Guid\"");
            builder.append(" LEFT JOIN ContractorStatus T8 ON T.\"StatusOid\"=T8.\"Oid\"");
            builder.append(" LEFT JOIN PaymentType T9 ON T.\"PaymentTypeOid\"=T9.\"Oid\"");
            // The trailing space lets callers append a clause such as WHERE directly, as loadDeep
            // and queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Splits one deep row into the Contractor at offset 0 and its ten related entities, setting
     * each through the matching setter; lock applies only to the main loadCurrent call.
     */
    protected Contractor loadCurrentDeep(Cursor cursor, boolean lock) {
        Contractor entity = loadCurrent(cursor, 0, lock);
        // The first related entity begins right after Contractor's 48 columns, so
        // ContractorCategory is read from offset 48 and each later offset adds the previous DAO's
        // column count.
        int offset = getAllColumns().length;

        ContractorCategory category = loadCurrentOther(daoSession.getContractorCategoryDao(), cursor, offset);
        entity.setCategory(category);
        // Advancing by the category DAO's own column count keeps the offset in step with the
        // columns getSelectDeep listed for T0.
        offset += daoSession.getContractorCategoryDao().getAllColumns().length;

        ShopArea shopArea = loadCurrentOther(daoSession.getShopAreaDao(), cursor, offset);
        entity.setShopArea(shopArea);
        offset += daoSession.getShopAreaDao().getAllColumns().length;

        ReportFormat reportFormat = loadCurrentOther(daoSession.getReportFormatDao(), cursor, offset);
        entity.setReportFormat(reportFormat);
        offset += daoSession.getReportFormatDao().getAllColumns().length;

        RetailChain retailChain = loadCurrentOther(daoSession.getRetailChainDao(), cursor, offset);
        entity.setRetailChain(retailChain);
        offset += daoSession.getRetailChainDao().getAllColumns().length;

        PriceList priceList = loadCurrentOther(daoSession.getPriceListDao(), cursor, offset);
        entity.setPriceList(priceList);
        offset += daoSession.getPriceListDao().getAllColumns().length;

        DefDocument defaultSuppliersOrderDefinition = loadCurrentOther(daoSession.getDefDocumentDao(), cursor, offset);
        entity.setDefaultSuppliersOrderDefinition(defaultSuppliersOrderDefinition);
        offset += daoSession.getDefDocumentDao().getAllColumns().length;

        // defaultDistributor and payer are both read with the Contractor DAO, each spanning 48
        // columns, so payer starts exactly 48 columns after defaultDistributor.
        Contractor defaultDistributor = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        entity.setDefaultDistributor(defaultDistributor);
        offset += daoSession.getContractorDao().getAllColumns().length;

        Contractor payer = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        entity.setPayer(payer);
        offset += daoSession.getContractorDao().getAllColumns().length;

        ContractorStatus status = loadCurrentOther(daoSession.getContractorStatusDao(), cursor, offset);
        entity.setStatus(status);
        offset += daoSession.getContractorStatusDao().getAllColumns().length;

        // PaymentType is the last block, so the offset is not advanced after it.
        PaymentType paymentType = loadCurrentOther(daoSession.getPaymentTypeDao(), cursor, offset);
        entity.setPaymentType(paymentType);

        return entity;    
    }

    /**
     * Loads one Contractor by guid together with its ten referenced entities in a single query.
     */
    public Contractor loadDeep(String key) {
        // Fails unless the entity has exactly one primary key column, since the WHERE below binds
        // a single argument.
        assertSinglePk();
        // A null guid returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."Guid"=? from the primary key columns, so the key fills the one placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The guid key is passed as it is.
        String[] keyArray = new String[] { key.toString() };
        // The key travels as a bound argument, not as text spliced into the SQL.
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result gives null; isLast being false right after moving to the first row
            // means a second row exists, which is reported with the total count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load is not inside a batch-wide identity-scope
            // lock, unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs on every path, including the early null return and the exception.
            cursor.close();
        }
    } 
    
    /** Reads all available rows from the given cursor and returns a list of new Contractor objects. */
    public List<Contractor> loadAllDeepFromCursor(Cursor cursor) {
        // Converts every row of a cursor shaped by getSelectDeep into entities, leaving the cursor
        // open for the caller; the list is presized to the row count.
        int count = cursor.getCount();
        List<Contractor> list = new ArrayList<Contractor>(count);
        
        // An empty cursor skips both the loop and the locking and returns an empty list.
        if (cursor.moveToFirst()) {
            // With an identity scope, the scope is locked once for the whole batch and sized for
            // count entries rather than locked per row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // lock is false because the scope lock is already held around the loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading some row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Same as loadAllDeepFromCursor but closes the cursor afterwards, also when reading throws.
     */
    protected List<Contractor> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Contractor> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, which ends with a space, so it must
        // begin with its own keyword, e.g. WHERE T."City"=?, and refer to Contractor columns
        // through alias T; selectionArg fills its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
