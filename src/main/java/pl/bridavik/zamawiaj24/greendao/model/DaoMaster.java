/*
 * Gathers the DAOs of database schema version 130. createAllTables and dropAllTables call each
 * DAO's static createTable or dropTable in one fixed order. OpenHelper builds every table when
 * Android creates a new database file. DevOpenHelper, on a version change, drops all tables and
 * recreates them, so stored rows are lost. The constructor registers each DAO class into
 * daoConfigMap, which newSession hands to every DaoSession. newDevSession chains the steps: open a
 * writable database through DevOpenHelper, wrap it in a DaoMaster, then start a session. A DAO
 * must appear in the create, drop and register lists alike for its table to be built, reset and
 * reachable.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 130): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper as the database version. When a database file was saved under a
     * different number, Android runs onUpgrade before handing out the database. For example, a
     * file created at 129 opened with 130 would have its tables rebuilt by DevOpenHelper.
     */
    public static final int SCHEMA_VERSION = 130;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one after another in this order. With ifNotExists false, an existing
        // table makes execSQL throw, and the calls after it never run.
        AdditionalWorkDao.createTable(db, ifNotExists);
        CashRegisterDao.createTable(db, ifNotExists);
        ConcessionContractorDao.createTable(db, ifNotExists);
        ConcessionDefDao.createTable(db, ifNotExists);
        ContractorDao.createTable(db, ifNotExists);
        ContractorAddressDao.createTable(db, ifNotExists);
        ContractorCategoryDao.createTable(db, ifNotExists);
        ContractorStatusDao.createTable(db, ifNotExists);
        CrashAppDao.createTable(db, ifNotExists);
        DefCurrencyDao.createTable(db, ifNotExists);
        DefDocumentDao.createTable(db, ifNotExists);
        DefVisitDao.createTable(db, ifNotExists);
        DefVisitTabDao.createTable(db, ifNotExists);
        DetailDao.createTable(db, ifNotExists);
        DetailBarcodeDao.createTable(db, ifNotExists);
        DetailCategoryDao.createTable(db, ifNotExists);
        DetailContractorDao.createTable(db, ifNotExists);
        DetailPictureDao.createTable(db, ifNotExists);
        DetailRetailChainDao.createTable(db, ifNotExists);
        DetailUnitDao.createTable(db, ifNotExists);
        DeviceDao.createTable(db, ifNotExists);
        DictionaryDao.createTable(db, ifNotExists);
        DictionaryItemsDao.createTable(db, ifNotExists);
        DocDetailDao.createTable(db, ifNotExists);
        DocumentDao.createTable(db, ifNotExists);
        EmpScheduleEventDao.createTable(db, ifNotExists);
        EmpScheduleEventTypeDao.createTable(db, ifNotExists);
        EventLogDao.createTable(db, ifNotExists);
        FeatureDao.createTable(db, ifNotExists);
        FeatureLinkDao.createTable(db, ifNotExists);
        FeatureValueDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        PaymentTypeDao.createTable(db, ifNotExists);
        PersonDao.createTable(db, ifNotExists);
        PictureCategoryDao.createTable(db, ifNotExists);
        PictureDataDao.createTable(db, ifNotExists);
        PoolDao.createTable(db, ifNotExists);
        PoolAnswerDao.createTable(db, ifNotExists);
        PoolAnswerQuestionDao.createTable(db, ifNotExists);
        PoolPools_ContractorCategoryContractorCategoriesDao.createTable(db, ifNotExists);
        PoolPools_RetailChainRetailChainsDao.createTable(db, ifNotExists);
        PoolQuestionDao.createTable(db, ifNotExists);
        PriceDetailDao.createTable(db, ifNotExists);
        PriceListDao.createTable(db, ifNotExists);
        PromotionDao.createTable(db, ifNotExists);
        PromotionDetailDao.createTable(db, ifNotExists);
        PromotionPromotions_ContractorContractorsDao.createTable(db, ifNotExists);
        ReadingInfoDao.createTable(db, ifNotExists);
        RemarkDao.createTable(db, ifNotExists);
        ReportFormatDao.createTable(db, ifNotExists);
        RetailChainDao.createTable(db, ifNotExists);
        SalesPlanDao.createTable(db, ifNotExists);
        SalesPlanCategoryDao.createTable(db, ifNotExists);
        SalesPlanCategorySalesPlanCategories_DetailDetailsDao.createTable(db, ifNotExists);
        SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.createTable(db, ifNotExists);
        SalesPlan_ContractorDao.createTable(db, ifNotExists);
        SalesmanSettingObjectDao.createTable(db, ifNotExists);
        SalesmanSettingTabDao.createTable(db, ifNotExists);
        ShopAreaDao.createTable(db, ifNotExists);
        TraceDao.createTable(db, ifNotExists);
        TraceContractorDao.createTable(db, ifNotExists);
        UnitDao.createTable(db, ifNotExists);
        UnitUnits_ContractorContractorsDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserLoggedDao.createTable(db, ifNotExists);
        VehicleDao.createTable(db, ifNotExists);
        VehicleTypeDao.createTable(db, ifNotExists);
        VisitDao.createTable(db, ifNotExists);
        WarehouseDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that is missing is skipped instead of raising an error. This
        // lets a reset run on a database that lacks some tables.
        AdditionalWorkDao.dropTable(db, ifExists);
        CashRegisterDao.dropTable(db, ifExists);
        ConcessionContractorDao.dropTable(db, ifExists);
        ConcessionDefDao.dropTable(db, ifExists);
        ContractorDao.dropTable(db, ifExists);
        ContractorAddressDao.dropTable(db, ifExists);
        ContractorCategoryDao.dropTable(db, ifExists);
        ContractorStatusDao.dropTable(db, ifExists);
        CrashAppDao.dropTable(db, ifExists);
        DefCurrencyDao.dropTable(db, ifExists);
        DefDocumentDao.dropTable(db, ifExists);
        DefVisitDao.dropTable(db, ifExists);
        DefVisitTabDao.dropTable(db, ifExists);
        DetailDao.dropTable(db, ifExists);
        DetailBarcodeDao.dropTable(db, ifExists);
        DetailCategoryDao.dropTable(db, ifExists);
        DetailContractorDao.dropTable(db, ifExists);
        DetailPictureDao.dropTable(db, ifExists);
        DetailRetailChainDao.dropTable(db, ifExists);
        DetailUnitDao.dropTable(db, ifExists);
        DeviceDao.dropTable(db, ifExists);
        DictionaryDao.dropTable(db, ifExists);
        DictionaryItemsDao.dropTable(db, ifExists);
        DocDetailDao.dropTable(db, ifExists);
        DocumentDao.dropTable(db, ifExists);
        EmpScheduleEventDao.dropTable(db, ifExists);
        EmpScheduleEventTypeDao.dropTable(db, ifExists);
        EventLogDao.dropTable(db, ifExists);
        FeatureDao.dropTable(db, ifExists);
        FeatureLinkDao.dropTable(db, ifExists);
        FeatureValueDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        PaymentTypeDao.dropTable(db, ifExists);
        PersonDao.dropTable(db, ifExists);
        PictureCategoryDao.dropTable(db, ifExists);
        PictureDataDao.dropTable(db, ifExists);
        PoolDao.dropTable(db, ifExists);
        PoolAnswerDao.dropTable(db, ifExists);
        PoolAnswerQuestionDao.dropTable(db, ifExists);
        PoolPools_ContractorCategoryContractorCategoriesDao.dropTable(db, ifExists);
        PoolPools_RetailChainRetailChainsDao.dropTable(db, ifExists);
        PoolQuestionDao.dropTable(db, ifExists);
        PriceDetailDao.dropTable(db, ifExists);
        PriceListDao.dropTable(db, ifExists);
        PromotionDao.dropTable(db, ifExists);
        PromotionDetailDao.dropTable(db, ifExists);
        PromotionPromotions_ContractorContractorsDao.dropTable(db, ifExists);
        ReadingInfoDao.dropTable(db, ifExists);
        RemarkDao.dropTable(db, ifExists);
        ReportFormatDao.dropTable(db, ifExists);
        RetailChainDao.dropTable(db, ifExists);
        SalesPlanDao.dropTable(db, ifExists);
        SalesPlanCategoryDao.dropTable(db, ifExists);
        SalesPlanCategorySalesPlanCategories_DetailDetailsDao.dropTable(db, ifExists);
        SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.dropTable(db, ifExists);
        SalesPlan_ContractorDao.dropTable(db, ifExists);
        SalesmanSettingObjectDao.dropTable(db, ifExists);
        SalesmanSettingTabDao.dropTable(db, ifExists);
        ShopAreaDao.dropTable(db, ifExists);
        TraceDao.dropTable(db, ifExists);
        TraceContractorDao.dropTable(db, ifExists);
        UnitDao.dropTable(db, ifExists);
        UnitUnits_ContractorContractorsDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserLoggedDao.dropTable(db, ifExists);
        VehicleDao.dropTable(db, ifExists);
        VehicleTypeDao.dropTable(db, ifExists);
        VisitDao.dropTable(db, ifExists);
        WarehouseDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract, and it defines only first-time creation; concrete helpers such as DevOpenHelper
     * add upgrade handling.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Ties the version recorded in the database file to SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as the two-argument constructor, with a custom cursor factory handed through to
         * DatabaseOpenHelper.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs for a brand-new database, where no table should exist yet, so
            // ifNotExists is false and any clash throws.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Ignores oldVersion and newVersion except for logging. Every upgrade discards all tables
         * and their rows, then rebuilds them from the current definitions.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must run before onCreate, because onCreate creates with ifNotExists false
            // and would throw on any table left behind.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Opens the named database through DevOpenHelper, so a schema version change on this path
     * wipes existing data. The returned session uses the session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb is where Android runs onCreate or onUpgrade if needed, so the tables exist
        // before the DaoMaster is built.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter and delegates to
     * the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a config for that DAO to daoConfigMap. A DAO class not
        // listed here gets no entry, and sessions receive this map.
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdditionalWorkDao.class);
        registerDaoClass(CashRegisterDao.class);
        registerDaoClass(ConcessionContractorDao.class);
        registerDaoClass(ConcessionDefDao.class);
        registerDaoClass(ContractorDao.class);
        registerDaoClass(ContractorAddressDao.class);
        registerDaoClass(ContractorCategoryDao.class);
        registerDaoClass(ContractorStatusDao.class);
        registerDaoClass(CrashAppDao.class);
        registerDaoClass(DefCurrencyDao.class);
        registerDaoClass(DefDocumentDao.class);
        registerDaoClass(DefVisitDao.class);
        registerDaoClass(DefVisitTabDao.class);
        registerDaoClass(DetailDao.class);
        registerDaoClass(DetailBarcodeDao.class);
        registerDaoClass(DetailCategoryDao.class);
        registerDaoClass(DetailContractorDao.class);
        registerDaoClass(DetailPictureDao.class);
        registerDaoClass(DetailRetailChainDao.class);
        registerDaoClass(DetailUnitDao.class);
        registerDaoClass(DeviceDao.class);
        registerDaoClass(DictionaryDao.class);
        registerDaoClass(DictionaryItemsDao.class);
        registerDaoClass(DocDetailDao.class);
        registerDaoClass(DocumentDao.class);
        registerDaoClass(EmpScheduleEventDao.class);
        registerDaoClass(EmpScheduleEventTypeDao.class);
        registerDaoClass(EventLogDao.class);
        registerDaoClass(FeatureDao.class);
        registerDaoClass(FeatureLinkDao.class);
        registerDaoClass(FeatureValueDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(PaymentTypeDao.class);
        registerDaoClass(PersonDao.class);
        registerDaoClass(PictureCategoryDao.class);
        registerDaoClass(PictureDataDao.class);
        registerDaoClass(PoolDao.class);
        registerDaoClass(PoolAnswerDao.class);
        registerDaoClass(PoolAnswerQuestionDao.class);
        registerDaoClass(PoolPools_ContractorCategoryContractorCategoriesDao.class);
        registerDaoClass(PoolPools_RetailChainRetailChainsDao.class);
        registerDaoClass(PoolQuestionDao.class);
        registerDaoClass(PriceDetailDao.class);
        registerDaoClass(PriceListDao.class);
        registerDaoClass(PromotionDao.class);
        registerDaoClass(PromotionDetailDao.class);
        registerDaoClass(PromotionPromotions_ContractorContractorsDao.class);
        registerDaoClass(ReadingInfoDao.class);
        registerDaoClass(RemarkDao.class);
        registerDaoClass(ReportFormatDao.class);
        registerDaoClass(RetailChainDao.class);
        registerDaoClass(SalesPlanDao.class);
        registerDaoClass(SalesPlanCategoryDao.class);
        registerDaoClass(SalesPlanCategorySalesPlanCategories_DetailDetailsDao.class);
        registerDaoClass(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.class);
        registerDaoClass(SalesPlan_ContractorDao.class);
        registerDaoClass(SalesmanSettingObjectDao.class);
        registerDaoClass(SalesmanSettingTabDao.class);
        registerDaoClass(ShopAreaDao.class);
        registerDaoClass(TraceDao.class);
        registerDaoClass(TraceContractorDao.class);
        registerDaoClass(UnitDao.class);
        registerDaoClass(UnitUnits_ContractorContractorsDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserLoggedDao.class);
        registerDaoClass(VehicleDao.class);
        registerDaoClass(VehicleTypeDao.class);
        registerDaoClass(VisitDao.class);
        registerDaoClass(WarehouseDao.class);
    }
    
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key returns the same cached
        // object instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to skip
        // per-session object caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
