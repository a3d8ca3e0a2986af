/*
 * Brings an existing on-device SQLite database up to the current greenDAO schema when the stored
 * version is older than the requested one. onUpgrade walks a fixed, ascending list of version
 * numbers and runs the step for each version the database has not reached yet. Each step edits the
 * schema in place with ALTER TABLE, CREATE TABLE or a table rebuild, and a few also backfill
 * existing rows. Most later steps guard each change with columnExistsInTable or IF NOT EXISTS, so
 * a column or table that is already present is left alone. Steps share only the Database handle
 * and the constraintNotExist fragment, and many build on tables created by earlier steps, so the
 * order of calls matters.
 */
package pl.bridavik.zamawiaj24.greendao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import org.greenrobot.greendao.database.Database
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.model.DaoMaster
import pl.bridavik.zamawiaj24.greendao.model.DetailRetailChainDao
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetailDao
import pl.bridavik.zamawiaj24.utils.Common

/**
 * Extends the greenDAO-generated DaoMaster.OpenHelper with the step-by-step upgrade path;
 * databaseName selects the database file the platform helper opens.
 */
class DaoOpenHelper(context: Context, databaseName: String) :
    DaoMaster.OpenHelper(context, databaseName) {
    /**
     * SQL fragment spliced into CREATE statements. Its trailing space lets it sit directly before
     * a quoted name, so CREATE TABLE ${constraintNotExist}"PaymentType" becomes CREATE TABLE IF
     * NOT EXISTS "PaymentType". Where a space is also written before the name, the doubled space
     * does no harm in SQL.
     */
    private val constraintNotExist = "IF NOT EXISTS "

    /**
     * Called by the platform helper when the stored version is lower than the version passed by
     * the generated DaoMaster. Steps run top to bottom in ascending order, each at most once per
     * call, so a database several versions behind gets every missing step in sequence. Example:
     * with oldVersion 125 and newVersion 130, every oldVersion < N test fails, check(126) and
     * check(127) pass, and the three route migrations for 128, 129 and 130 follow.
     */
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        // A null handle returns before logging, and the database is not touched.
        if (db == null) return
        // One checker per call holds both bounds, so every ch.check(n) below compares against the
        // same range.
        val ch: CheckerVersion = CheckerVersion(
            oldVersion,
            newVersion
        )
        // Logs both versions at info level before any change, so logcat shows which range of steps
        // should follow.
        Log.i("DaoOpenHelper", "Wersja bezy danych - oldVersion: " + oldVersion + " newVersion: " + newVersion)
        // The steps up to 13 test only the lower bound: they run whenever the stored version is
        // below their number, whatever newVersion is. From 14 on, ch.check also requires the step
        // number to be no higher than newVersion.
        if (oldVersion < 4) {
            onUpgradeV4(db)
        }
        if (oldVersion < 5) {
            onUpgredeV5(db)
        }
        if (oldVersion < 7) {
            onUpgradeV7(db)
        }
        if (oldVersion < 8) {
            onUpgradeV8(db)
        }
        if (oldVersion < 9) {
            onUpgredeV9(db)
        }
        if (oldVersion < 10) {
            onUpgradeV10(db)
        }
        if (oldVersion < 11) {
            onUpgradeV11(db)
        }
        if (oldVersion < 12) {
            onUpgradeV12(db)
        }
        if (oldVersion < 13) {
            onUpgradeV13(db)
        }
        // Example: check(14) is true for oldVersion 13 with newVersion 14 or higher, and false
        // once the stored version is already 14.
        if (ch.check(14)) {
            onUpgradeV14(db)
        }
        if (ch.check(15)) {
            onUpgradeV15(db)
        }
        if (ch.check(16)) {
            onUpgradeV16(db)
        }
        if (ch.check(17)) {
            onUpgradeV17(db)
        }
        if (ch.check(18)) {
            onUpgradeV18(db)
        }
        if (ch.check(19)) {
            onUpgradeV19(db)
        }
        if (ch.check(20)) {
            onUpgradeV20(db)
        }
        if (ch.check(21)) {
            onUpgradeV21(db)
        }
        if (ch.check(22)) {
            onUpgradeV22(db)
        }
        if (ch.check(23)) {
            onUpgradeV23(db)
        }
        if (ch.check(24)) {
            onUpgradeV24(db)
        }
        if (ch.check(25)) {
            onUpgradeV25(db)
        }
        if (ch.check(26)) {
            onUpgradeV26(db)
        }
        if (ch.check(27)) {
            onUpgradeV27(db)
        }
        if (ch.check(28)) {
            onUpgradeV28(db)
        }
        if (ch.check(29)) {
            onUpgradeV29(db)
        }
        if (ch.check(30)) {
            onUpgradeV30(db)
        }
        if (ch.check(31)) {
            onUpgradeV31(db)
        }
        if (ch.check(32)) {
            onUpgradeV32(db)
        }
        if (ch.check(33)) {
            onUpgradeV33(db)
        }
        if (ch.check(34)) {
            onUpgradeV34(db)
        }
        if (ch.check(35)) {
            onUpgradeV35(db)
        }
        if (ch.check(36)) {
            onUpgradeV36(db)
        }
        if (ch.check(37)) {
            onUpgradeV37(db)
        }
        if (ch.check(38)) {
            onUpgradeV38(db)
        }
        if (ch.check(39)) {
            onUpgradeV39(db)
        }
        if (ch.check(40)) {
            onUpgradeV40(db)
        }
        if (ch.check(41)) {
            onUpgradeV41(db)
        }
        if (ch.check(42)) {
            onUpgradeV42(db)
        }
        if (ch.check(43)) {
            onUpgradeV43(db)
        }
        if (ch.check(44)) {
            onUpgradeV44(db)
        }
        if (ch.check(45)) {
            onUpgradeV45(db)
        }
        if (ch.check(46)) {
            onUpgradeV46(db)
        }
        if (ch.check(47)) {
            onUpgradeV47(db)
        }
        if (ch.check(48)) {
            onUpgradeV48(db)
        }
        if (ch.check(49)) {
            onUpgradeV49(db)
        }
        if (ch.check(50)) {
            onUpgradeV50(db)
        }
        if (ch.check(51)) {
            onUpgradeV51(db)
        }
        if (ch.check(52)) {
            onUpgradeV52(db)
        }
        if (ch.check(53)) {
            onUpgradeV53(db)
        }
        if (ch.check(54)) {
            onUpgradeV54(db)
        }
        if (ch.check(55)) {
            onUpgradeV55(db)
        }
        if (ch.check(56)) {
            onUpgradeV56(db)
        }
        if (ch.check(57)) {
            onUpgradeV57(db)
        }
        if (ch.check(58)) {
            onUpgradeV58(db)
        }
        // No step is listed for versions 59 and 60, so a database passing through them gets only
        // the steps that follow.
        if (ch.check(61)) {
            onUpgradeV61(db)
        }
        if (ch.check(62)) {
            onUpgradeV62(db)
        }
        if (ch.check(63)) {
            onUpgradeV63(db)
        }
        if (ch.check(64)) {
            onUpgradeV64(db)
        }
        if (ch.check(65)) {
            onUpgradeV65(db)
        }
        if (ch.check(66)) {
            onUpgradeV66(db)
        }
        if (ch.check(67)) {
            onUpgradeV67(db)
        }
        if (ch.check(68)) {
            onUpgradeV68(db)
        }
        if (ch.check(69)) {
            onUpgradeV69(db)
        }
        if (ch.check(70)) {
            onUpgradeV70(db)
        }
        if (ch.check(71)) {
            onUpgradeV71(db)
        }
        if (ch.check(72)) {
            onUpgradeV72(db)
        }
        if (ch.check(73)) {
            onUpgradeV73(db)
        }
        if (ch.check(74)) {
            onUpgradeV74(db)
        }
        if (ch.check(75)) {
            onUpgradeV75(db)
        }
        if (ch.check(76)) {
            onUpgradeV76(db)
        }
        if (ch.check(77)) {
            onUpgradeV77(db)
        }
        if (ch.check(78)) {
            onUpgradeV78(db)
        }
        if (ch.check(79)) {
            onUpgradeV79(db)
        }
        if (ch.check(80)) {
            onUpgradeV80(db)
        }
        if (ch.check(81)) {
            onUpgradeV81(db)
        }
        if (ch.check(82)) {
            onUpgradeV82(db)
        }
        if (ch.check(83)) {
            onUpgradeV83(db)
        }
        if (ch.check(84)) {
            onUpgradeV84(db)
        }
        if (ch.check(85)) {
            onUpgradeV85(db)
        }
        if (ch.check(86)) {
            onUpgradeV86(db)
        }
        if (ch.check(87)) {
            onUpgradeV87(db)
        }
        if (ch.check(88)) {
            onUpgradeV88(db)
        }
        if (ch.check(89)) {
            onUpgradeV89(db)
        }
        if (ch.check(90)) {
            onUpgradeV90(db)
        }
        if (ch.check(91)) {
            onUpgradeV91(db)
        }
        if (ch.check(92)) {
            onUpgradeV92(db)
        }
        if (ch.check(93)) {
            onUpgradeV93(db)
        }
        if (ch.check(94)) {
            onUpgradeV94(db)
        }
        if (ch.check(95)) {
            onUpgradeV95(db)
        }
        if (ch.check(96)) {
            onUpgradeV96(db)
        }
        if (ch.check(97)) {
            onUpgradeV97(db)
        }
        if (ch.check(98)) {
            onUpgradeV98(db)
        }
        if (ch.check(99)) {
            onUpgradeV99(db)
        }
        if (ch.check(100)) {
            onUpgradeV100(db)
        }
        // Version 101 has no step in this list.
        if (ch.check(102)) {
            onUpgradeV102(db)
        }
        if (ch.check(103)) {
            onUpgradeV103(db)
        }
        if (ch.check(104)) {
            onUpgradeV104(db)
        }
        if (ch.check(105)) {
            onUpgradeV105(db)
        }
        if (ch.check(106)) {
            onUpgradeV106(db)
        }
        // Version 107 has no step in this list.
        if (ch.check(108)) {
            onUpgradeV108(db)
        }
        // Version 109 has no step in this list.
        if (ch.check(110)) {
            onUpgradeV110(db)
        }
        if (ch.check(111)) {
            onUpgradeV111(db)
        }
        if (ch.check(112)) {
            onUpgradeV112(db)
        }
        if (ch.check(113)) {
            onUpgradeV113(db)
        }
        if (ch.check(114)) {
            onUpgradeV114(db)
        }
        if (ch.check(115)) {
            onUpgradeV115(db)
        }
        if (ch.check(116)) {
            onUpgradeV116(db)
        }
        if (ch.check(117)) {
            onUpgradeV117(db)
        }
        if (ch.check(118)) {
            onUpgradeV118(db)
        }
        if (ch.check(119)) {
            onUpgradeV119(db)
        }
        if (ch.check(120)) {
            onUpgradeV120(db)
        }
        if (ch.check(121)) {
            onUpgradeV121(db)
        }
        if (ch.check(122)) {
            onUpgradeV122(db)
        }
        if (ch.check(123)) {
            onUpgradeV123(db)
        }
        if (ch.check(124)) {
            onUpgradeV124(db)
        }
        if (ch.check(125)) {
            onUpgradeV125(db)
        }

        if (ch.check(126)) {
            onUpgradeV126(db)
        }
        // V127 must run before V130, whose status update reads the OPTIMIZED column it adds.
        if (ch.check(127)) {
            onUpgradeV127(db)
        }
        // Versions 128 to 130 are handled by separate migration objects. Each gets the same
        // Database handle and runs after V127 in this list.
        if (ch.check(128)) {
            RouteEndpointsMigration.upgrade(db)
        }
        if (ch.check(129)) {
            RouteOrderLockMigration.upgrade(db)
        }
        if (ch.check(130)) {
            RoutePointLocksMigration.upgrade(db)
        }
    }

    /**
     * Columns read by the Supabase login and the route cache, plus the contractor, line and event
     * fields added with them. Only absent columns are added.
     */
    private fun onUpgradeV127(db: Database) {
        // Each Triple is destructured into table, column and SQL type and checked on its own, so a
        // database that already has some of these columns gets only the missing ones. The NOT NULL
        // columns carry defaults because SQLite will not add a NOT NULL column without a non-null
        // default. As a result, existing Trace rows read OPTIMIZED 0 and LOCAL_NEEDS_CALCULATION
        // 1, and existing DocDetail rows read PROMOTION_GIFT 0 and PROMOTION_AUTO_APPLIED 0.
        listOf(
            Triple("UserLogged", "AUTH_ID", "TEXT"), Triple("UserLogged", "USER_ID", "TEXT"),
            Triple("UserLogged", "MEMBER_ID", "TEXT"), Triple("UserLogged", "TEAM_ID", "TEXT"),
            Triple("UserLogged", "USER_EMAIL", "TEXT"), Triple("UserLogged", "PHONE", "TEXT"),
            Triple("UserLogged", "ROUTE_START_LATITUDE", "REAL"), Triple("UserLogged", "ROUTE_START_LONGITUDE", "REAL"),
            Triple("UserLogged", "ROUTE_START_NAME", "TEXT"), Triple("UserLogged", "ROUTE_START_ACCURACY_M", "REAL"),
            Triple("UserLogged", "ROUTE_START_UPDATED_AT", "TEXT"),
            Triple("Trace", "OPTIMIZED", "INTEGER NOT NULL DEFAULT 0"), Triple("Trace", "LOCAL_OPTIMIZATION_KEY", "TEXT"),
            Triple("Trace", "LOCAL_DISTANCE_M", "INTEGER"), Triple("Trace", "LOCAL_DURATION_S", "INTEGER"),
            Triple("Trace", "LOCAL_CALCULATED_AT", "INTEGER"), Triple("Trace", "LOCAL_CALCULATION_KEY", "TEXT"),
            Triple("Trace", "LOCAL_CALCULATION_LEGS", "TEXT"), Triple("Trace", "LOCAL_NEEDS_CALCULATION", "INTEGER NOT NULL DEFAULT 1"),
            Triple("Contractor", "GEOLOCATION_SOURCE", "TEXT"), Triple("EventLog", "EMP_SCHEDULE_EVENT_TYPE_OID", "INTEGER"),
            Triple("DocDetail", "PROMOTION_OID", "INTEGER"), Triple("DocDetail", "PROMOTION_GIFT", "INTEGER NOT NULL DEFAULT 0"),
            Triple("DocDetail", "PROMOTION_AUTO_APPLIED", "INTEGER NOT NULL DEFAULT 0")
        ).forEach { (table, column, type) ->
            if (!columnExistsInTable(db, table, column)) addColumn(db, table, column, type)
        }
    }

    /**
     * Adds two flag columns to the event type table created in V113. The declared type BIT matches
     * none of SQLite's named affinities, so these columns get numeric affinity.
     */
    private fun onUpgradeV126(db: Database) {
        if (!columnExistsInTable(db, "EmpScheduleEventType", "Inactive")) {
            addColumn(db, "EmpScheduleEventType", "Inactive", "BIT")
        }

        if (!columnExistsInTable(db, "EmpScheduleEventType", "ConfirmationNeeded")) {
            addColumn(db, "EmpScheduleEventType", "ConfirmationNeeded", "BIT")
        }
    }

    /**
     * Extends EmpScheduleEvent, created in V114, with an integer column. The guard turns a
     * repeated run into a no-op.
     */
    private fun onUpgradeV125(db: Database) {
        if (!columnExistsInTable(db, "EmpScheduleEvent", "SupervisingType")) {
            addColumn(db, "EmpScheduleEvent", "SupervisingType", "INTEGER");
        }
    }

    /**
     * Adds a text column to Detail only when Detail lacks it; existing rows hold NULL.
     */
    private fun onUpgradeV124(db: Database) {
        if (!columnExistsInTable(db, "Detail", "CatalogNumber")) {
            addColumn(db, "Detail", "CatalogNumber", "TEXT");
        }
    }

    /**
     * Two REAL weight columns on Detail, guarded separately, so one column already present does
     * not stop the other from being added.
     */
    private fun onUpgradeV123(db: Database) {
        if (!columnExistsInTable(db, "Detail", "WeightNet")) {
            addColumn(db, "Detail", "WeightNet", "REAL");
        }

        if (!columnExistsInTable(db, "Detail", "WeightGross")) {
            addColumn(db, "Detail", "WeightGross", "REAL");
        }
    }

    /**
     * Creates the barcode table with an _id key and indexes DetailOid, so lookups by detail need
     * no table scan. Both statements carry IF NOT EXISTS and pass over an existing table or index.
     */
    private fun onUpgradeV122(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"DetailBarcode\" (\"_id\" INTEGER PRIMARY KEY ,\"UnitOid\" INTEGER ,\"DetailOid\" INTEGER ,\"Barcode\" TEXT);")
        db.execSQL("CREATE INDEX ${constraintNotExist} IDX_DetailBarcode_Detail ON DetailBarcode (\"DetailOid\" ASC);")
    }

    /**
     * Adds two REAL list-price columns to DocDetail; both start as NULL on existing rows.
     */
    private fun onUpgradeV121(db: Database) {
        if (!columnExistsInTable(db, "DocDetail", "PriceGrossPriceList")) {
            addColumn(db, "DocDetail", "PriceGrossPriceList", "REAL");
        }
        if (!columnExistsInTable(db, "DocDetail", "PriceNetPriceList")) {
            addColumn(db, "DocDetail", "PriceNetPriceList", "REAL");
        }
    }

    /**
     * Creates two lookup tables keyed by Oid, then adds to UserLogged the two INTEGER columns that
     * hold one Oid from each.
     */
    private fun onUpgradeV120(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"Warehouse\" (\"Oid\" INTEGER PRIMARY KEY ,\"No\" INTEGER,\"Symbol\" TEXT,\"Name\" TEXT);")
        db.execSQL("CREATE TABLE ${constraintNotExist} \"CashRegister\" (\"Oid\" INTEGER PRIMARY KEY ,\"IsMain\" BIT,\"Symbol\" TEXT,\"Name\" TEXT);")

        if (!columnExistsInTable(db, "UserLogged", "DefaultWarehouseOid")) {
            addColumn(db, "UserLogged", "DefaultWarehouseOid", "INTEGER")
        }

        if (!columnExistsInTable(db, "UserLogged", "DefaultCashRegisterOid")) {
            addColumn(db, "UserLogged", "DefaultCashRegisterOid", "INTEGER")
        }
    }

    /**
     * Adds Guid text columns to DefDocument and Unit. Existing rows keep NULL: unlike the
     * TraceShop rows in V10, no value is generated here.
     */
    private fun onUpgradeV119(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "Guid")) {
            addColumn(db, "DefDocument", "Guid", "TEXT");
        }

        if (!columnExistsInTable(db, "Unit", "Guid")) {
            addColumn(db, "Unit", "Guid", "TEXT");
        }
    }

    /**
     * Adds Quantity to DetailContractor, the table created in V11.
     */
    private fun onUpgradeV118(db: Database) {
        if (!columnExistsInTable(db, "DetailContractor", "Quantity")) {
            addColumn(db, "DetailContractor", "Quantity", "REAL");
        }
    }

    /**
     * Single guarded text column on Document.
     */
    private fun onUpgradeV117(db: Database) {
        if (!columnExistsInTable(db, "Document", "DeliveryAddress")) {
            addColumn(db, "Document", "DeliveryAddress", "TEXT");
        }
    }

    /**
     * Creates the contractor address table keyed by a non-null text Guid. Contractor is declared
     * TEXT, like the contractor reference columns in the other tables of this file.
     */
    private fun onUpgradeV116(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist}\"ContractorAddress\" (\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"Contractor\" TEXT,\"Name\" TEXT,\"City\" TEXT,\"Zip\" TEXT,\"Street\" TEXT,\"HomeNumber\" TEXT,\"LocalNumber\" TEXT);")
    }

    /**
     * Adds the Deleted flag to the EmpScheduleEvent table from V114.
     */
    private fun onUpgradeV115(db: Database) {
        if (!columnExistsInTable(db, "EmpScheduleEvent", "Deleted")) {
            addColumn(db, "EmpScheduleEvent", "Deleted", "BIT");
        }
    }

    /**
     * Creates the schedule event table. Its EmpScheduleEventType column holds the Oid of a row in
     * the table created in V113, which runs earlier in the same pass.
     */
    private fun onUpgradeV114(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"EmpScheduleEvent\" (\"Oid\" INTEGER PRIMARY KEY ,\"Guid\" TEXT,\"Day\" TEXT,\"StartDate\" TEXT,\"EndDate\" TEXT,\"Notes\" TEXT,\"Updated\" BIT,\"EmpScheduleEventType\" INTEGER);")
    }

    /**
     * Creates the schedule event type table that V126 later extends. TimeFrom and Duration are
     * integers, not text times.
     */
    private fun onUpgradeV113(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"EmpScheduleEventType\" (\"Oid\" INTEGER PRIMARY KEY ,\"No\" INTEGER,\"Symbol\" TEXT,\"Name\" TEXT,\"DayType\" INTEGER,\"TimeFrom\" INTEGER,\"Duration\" INTEGER);")
    }

    /**
     * Adds a text date column to Trace, following the TEXT type used for the other date columns in
     * this file.
     */
    private fun onUpgradeV112(db: Database) {
        if (!columnExistsInTable(db, "Trace", "DateLastDone")) {
            addColumn(db, "Trace", "DateLastDone", "TEXT");
        }
    }

    /**
     * ParentTrace is TEXT, the same type as the Trace column of TraceContractor from V10.
     */
    private fun onUpgradeV111(db: Database) {
        if (!columnExistsInTable(db, "Trace", "ParentTrace")) {
            addColumn(db, "Trace", "ParentTrace", "TEXT");
        }
    }

    /**
     * Adds a price column to PromotionDetail and two integer columns to Promotion. Both tables
     * come from V19 and V20, which run earlier in the same pass.
     */
    private fun onUpgradeV110(db: Database) {
        if (!columnExistsInTable(db, "PromotionDetail", "Price")) {
            addColumn(db, "PromotionDetail", "Price", "REAL");
        }
        if (!columnExistsInTable(db, "Promotion", "PriceType")) {
            addColumn(db, "Promotion", "PriceType", "INTEGER");
        }
        if (!columnExistsInTable(db, "Promotion", "PromotionType")) {
            addColumn(db, "Promotion", "PromotionType", "INTEGER");
        }
    }

    /**
     * dropTable with true drops DetailRetailChain only if it exists; the table is then recreated,
     * so any rows it held are discarded. The two indexes cover lookups from either side of the
     * link.
     */
    private fun onUpgradeV108(db: Database) {
        DetailRetailChainDao.dropTable(db, true);
        db.execSQL("CREATE TABLE ${constraintNotExist} \"DetailRetailChain\" (\"_id\" INTEGER PRIMARY KEY ,\"Detail\" INTEGER ,\"RetailChain\" INTEGER);");
        db.execSQL("CREATE INDEX ${constraintNotExist} IDX_DetailRetailChain_Detail ON DetailRetailChain (\"Detail\" ASC);");
        db.execSQL("CREATE INDEX ${constraintNotExist} IDX_DetailRetailChain_RetailChain ON DetailRetailChain (\"RetailChain\" ASC);");
    }

    /**
     * Guarded text column on Promotion.
     */
    private fun onUpgradeV106(db: Database) {
        if (!columnExistsInTable(db, "Promotion", "Notes")) {
            addColumn(db, "Promotion", "Notes", "TEXT");
        }
    }

    /**
     * DocDetail.PriceDetail is an INTEGER reference column; existing document lines get NULL.
     */
    private fun onUpgradeV105(db: Database) {
        if (!columnExistsInTable(db, "DocDetail", "PriceDetail")) {
            addColumn(db, "DocDetail", "PriceDetail", "INTEGER");
        }
    }

    /**
     * Adds a REAL discount percentage to PriceDetail, guarded like the steps around it.
     */
    private fun onUpgradeV104(db: Database) {
        if (!columnExistsInTable(db, "PriceDetail", "DiscountPercent")) {
            addColumn(db, "PriceDetail", "DiscountPercent", "REAL");
        }
    }

    /**
     * Guarded text column on Detail.
     */
    private fun onUpgradeV103(db: Database) {
        if (!columnExistsInTable(db, "Detail", "CN")) {
            addColumn(db, "Detail", "CN", "TEXT");
        }
    }

    /**
     * Extends the User table created in V98 with an integer column.
     */
    private fun onUpgradeV102(db: Database) {
        if (!columnExistsInTable(db, "User", "SalesmanType")) {
            addColumn(db, "User", "SalesmanType", "INTEGER");
        }
    }

    /**
     * Adds FullName to the User table from V98; existing users hold NULL until the column is
     * filled.
     */
    private fun onUpgradeV100(db: Database) {
        if (!columnExistsInTable(db, "User", "FullName")) {
            addColumn(db, "User", "FullName", "TEXT");
        }
    }

    /**
     * Adds a Loaded flag to both Document and DocDetail; each is checked on its own.
     */
    private fun onUpgradeV99(db: Database) {
        if (!columnExistsInTable(db, "Document", "Loaded")) {
            addColumn(db, "Document", "Loaded", "BIT");
        }
        if (!columnExistsInTable(db, "DocDetail", "Loaded")) {
            addColumn(db, "DocDetail", "Loaded", "BIT");
        }
    }

    /**
     * Creates User keyed by Oid; V100 and V102 add columns to it later.
     */
    private fun onUpgradeV98(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"User\" (\"Oid\" INTEGER PRIMARY KEY ,\"FirstName\" TEXT ,\"LastName\" TEXT);");
    }

    /**
     * Guarded BIT flag on Contractor.
     */
    private fun onUpgradeV97(db: Database) {
        if (!columnExistsInTable(db, "Contractor", "UpdatedRelatedItems")) {
            addColumn(db, "Contractor", "UpdatedRelatedItems", "BIT");
        }
    }

    /**
     * The empty interpolation leaves out IF NOT EXISTS, so these statements expect that the link
     * table and both indexes do not exist when this step runs.
     */
    private fun onUpgradeV96(db: Database) {
        db.execSQL("CREATE TABLE ${""}\"PoolPools_RetailChainRetailChains\" (\"Oid\" INTEGER PRIMARY KEY ,\"RetailChains\" INTEGER,\"Pools\" INTEGER);");
        db.execSQL("CREATE INDEX ${""}IDX_PoolPools_RetailChainRetailChains_RetailChains ON PoolPools_RetailChainRetailChains (\"RetailChains\" ASC);") ;
        db.execSQL("CREATE INDEX ${""}IDX_PoolPools_RetailChainRetailChains_RetailChains_Pools ON PoolPools_RetailChainRetailChains (\"Pools\" ASC);") ;
    }

    /**
     * Guarded text column on Visit.
     */
    private fun onUpgradeV95(db: Database) {
        if (!columnExistsInTable(db, "Visit", "Notes")) {
            addColumn(db, "Visit", "Notes", "TEXT");
        }
    }

    /**
     * Guarded BIT flag on Pool, the table rebuilt in V7.
     */
    private fun onUpgradeV94(db: Database) {
        if (!columnExistsInTable(db, "Pool", "ValidateCarOdometer")) {
            addColumn(db, "Pool", "ValidateCarOdometer", "BIT");
        }
    }

    /**
     * EventLog.Visit holds a visit reference as INTEGER.
     */
    private fun onUpgradeV93(db: Database) {
        if (!columnExistsInTable(db, "EventLog", "Visit")) {
            addColumn(db, "EventLog", "Visit", "INTEGER");
        }
    }

    /**
     * Creates the vehicle type and vehicle tables; Vehicle.Type holds a VehicleType Oid.
     */
    private fun onUpgradeV92(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"VehicleType\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT);");
        db.execSQL("CREATE TABLE ${constraintNotExist} \"Vehicle\" (\"Oid\" INTEGER PRIMARY KEY ,\"Model\" TEXT,\"RegNo\" TEXT,\"Type\" INTEGER,\"Updated\" BIT,\"OdometerValue\" INTEGER);");
    }

    /**
     * Adds two integer scheduling columns to Trace, each guarded.
     */
    private fun onUpgradeV91(db: Database) {
        if (!columnExistsInTable(db, "Trace", "Period")) {
            addColumn(db, "Trace", "Period", "INTEGER");
        }
        if (!columnExistsInTable(db, "Trace", "DayOfWeek")) {
            addColumn(db, "Trace", "DayOfWeek", "INTEGER");
        }
    }

    /**
     * DateConditionValue and DateValue are TEXT, like the other date columns in this file.
     */
    private fun onUpgradeV90(db: Database) {
        if (!columnExistsInTable(db, "PoolQuestion", "DateConditionValue")) {
            addColumn(db, "PoolQuestion", "DateConditionValue", "TEXT");
        }
        if (!columnExistsInTable(db, "PoolAnswerQuestion", "DateValue")) {
            addColumn(db, "PoolAnswerQuestion", "DateValue", "TEXT");
        }
    }

    /**
     * Adds one Feature column and three Pool columns in a single step; each check is independent.
     */
    private fun onUpgradeV89(db: Database) {
        if (!columnExistsInTable(db, "Feature", "DefaultValue")) {
            addColumn(db, "Feature", "DefaultValue", "TEXT");
        }

        if (!columnExistsInTable(db, "Pool", "ValidateAnswer")) {
            addColumn(db, "Pool", "ValidateAnswer", "BIT");
        }
        if (!columnExistsInTable(db, "Pool", "LinkedPoolQuestion")) {
            addColumn(db, "Pool", "LinkedPoolQuestion", "INTEGER");
        }
        if (!columnExistsInTable(db, "Pool", "ConditionType")) {
            addColumn(db, "Pool", "ConditionType", "INTEGER");
        }
    }

    /**
     * Guarded integer column on Pool.
     */
    private fun onUpgradeV88(db: Database) {
        if (!columnExistsInTable(db, "Pool", "DefVisit")) {
            addColumn(db, "Pool", "DefVisit", "INTEGER");
        }
    }

    /**
     * Changes four tables in one step. Key is an SQL keyword, and it works as a column name
     * because addColumn wraps names in double quotes.
     */
    private fun onUpgradeV87(db: Database) {
        if (!columnExistsInTable(db, "SalesmanSettingObject", "DefDocument")) {
            addColumn(db, "SalesmanSettingObject", "DefDocument", "INTEGER");
        }

        if (!columnExistsInTable(db, "SalesmanSettingObject", "DefVisit")) {
            addColumn(db, "SalesmanSettingObject", "DefVisit", "INTEGER");
        }

        if (!columnExistsInTable(db, "DefDocument", "IsVirtual")) {
            addColumn(db, "DefDocument", "IsVirtual", "BIT");
        }

        if (!columnExistsInTable(db, "DictionaryItems", "Key")) {
            addColumn(db, "DictionaryItems", "Key", "TEXT");
        }

        if (!columnExistsInTable(db, "Feature", "Type")) {
            addColumn(db, "Feature", "Type", "INTEGER");
        }

        if (!columnExistsInTable(db, "PriceDetail", "RequiredQuantity")) {
            addColumn(db, "PriceDetail", "RequiredQuantity", "INTEGER");
        }

    }

    /**
     * Extends DefVisitTab, created in V74; the guard makes a repeat run harmless.
     */
    private fun onUpgradeV86(db: Database) {
        if (!columnExistsInTable(db, "DefVisitTab", "StepsTextColor")) {
            addColumn(db, "DefVisitTab", "StepsTextColor", "INTEGER");

        }
    }

    /**
     * Adds a text column to DefVisitTab from V74.
     */
    private fun onUpgradeV85(db: Database) {
        if (!columnExistsInTable(db, "DefVisitTab", "Steps")) {
            addColumn(db, "DefVisitTab", "Steps", "TEXT");

        }
    }

    /**
     * One-line guards, one per column. The new Guid columns stay NULL on existing Remark and
     * EventLog rows.
     */
    private fun onUpgradeV84(db: Database) {
        if (!columnExistsInTable(db, "Remark", "DoSend")) addColumn(db, "Remark", "DoSend", "BIT")
        if (!columnExistsInTable(db, "Remark", "Guid")) addColumn(db, "Remark", "Guid", "TEXT")
        if (!columnExistsInTable(db, "EventLog", "Guid")) addColumn(db, "EventLog", "Guid", "TEXT")
    }

    /**
     * Guarded text column on DocDetail.
     */
    private fun onUpgradeV83(db: Database) {
        if (!columnExistsInTable(db, "DocDetail", "Reading")) addColumn(db, "DocDetail", "Reading", "TEXT")
    }

    /**
     * Three text columns on ReportFormat, the table created in V35.
     */
    private fun onUpgradeV82(db: Database) {
        if (!columnExistsInTable(db, "ReportFormat", "TxtData")) addColumn(db, "ReportFormat", "TxtData", "TEXT")
        if (!columnExistsInTable(db, "ReportFormat", "Title")) addColumn(db, "ReportFormat", "Title", "TEXT")
        if (!columnExistsInTable(db, "ReportFormat", "Footer")) addColumn(db, "ReportFormat", "Footer", "TEXT")
    }

    /**
     * Adds one BIT flag each to DefDocument and DefVisit; DefVisit exists from V74.
     */
    private fun onUpgradeV81(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "AllowNegativeStocks")) addColumn(db, "DefDocument", "AllowNegativeStocks", "BIT")

        if (!columnExistsInTable(db, "DefVisit", "ContractorSelectionRequired")) addColumn(db, "DefVisit", "ContractorSelectionRequired", "BIT")
    }

    /**
     * EventLog.AdditionalWork refers to the AdditionalWork table that this step creates at the
     * end. Only declared types are involved, so the table does not have to exist before the column
     * is added.
     */
    private fun onUpgradeV80(db: Database) {
        if (!columnExistsInTable(db, "Document", "RealisationDate")) addColumn(db, "Document", "RealisationDate", "TEXT")
        if (!columnExistsInTable(db, "EventLog", "AdditionalWork")) addColumn(db, "EventLog", "AdditionalWork", "INTEGER")

        db.execSQL("CREATE TABLE ${constraintNotExist} \"AdditionalWork\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"EffortPoints\" REAL,\"DocumentNeeded\" BIT,\"ComputingType\" INTEGER);")
    }

    /**
     * Links PictureData to Document and adds two BIT flags to DefDocument.
     */
    private fun onUpgradeV79(db: Database) {
        if (!columnExistsInTable(db, "PictureData", "Document")) addColumn(db, "PictureData", "Document", "INTEGER")
        if (!columnExistsInTable(db, "DefDocument", "OnlyContractorsDetails")) addColumn(db, "DefDocument", "OnlyContractorsDetails", "BIT")
        if (!columnExistsInTable(db, "DefDocument", "PhotoRequired")) addColumn(db, "DefDocument", "PhotoRequired", "BIT")
    }

    /**
     * Creates ReadingInfo, then adds columns to Device (from V75), DefDocument and DefVisit (from
     * V74).
     */
    private fun onUpgradeV78(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"ReadingInfo\" (\"Oid\" INTEGER PRIMARY KEY ,\"Pattern\" TEXT,\"Contractor\" TEXT,\"DocDetail\" INTEGER);")

        if (!columnExistsInTable(db, "Device", "PatternName")) addColumn(db, "Device", "PatternName", "TEXT")
        if (!columnExistsInTable(db, "DefDocument", "CreateFromContract")) addColumn(db, "DefDocument", "CreateFromContract", "BIT")
        if (!columnExistsInTable(db, "DefVisit", "DefDocument")) addColumn(db, "DefVisit", "DefDocument", "INTEGER")
    }

    /**
     * The Device columns on PoolAnswer and DocDetail hold Oids from the Device table created in
     * V75.
     */
    private fun onUpgradeV77(db: Database) {
        if (!columnExistsInTable(db, "ContractorStatus", "ChangeOnVisitWithOrder")) addColumn(db, "ContractorStatus", "ChangeOnVisitWithOrder", "BIT")

        if (!columnExistsInTable(db, "PoolAnswer", "Device")) addColumn(db, "PoolAnswer", "Device", "INTEGER")
        if (!columnExistsInTable(db, "DocDetail", "Device")) addColumn(db, "DocDetail", "Device", "INTEGER")
    }

    /**
     * Guarded integer column on DefDocument.
     */
    private fun onUpgradeV76(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "ContractorStatusSelection")) addColumn(db, "DefDocument", "ContractorStatusSelection", "INTEGER")
    }

    /**
     * Creates the Device table keyed by Oid. Contractor is TEXT, and the ownership flags are BIT.
     */
    private fun onUpgradeV75(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"Device\" (\"Oid\" INTEGER PRIMARY KEY ,\"Identifier\" TEXT,\"Name\" TEXT,\"Contractor\" TEXT,\"WarrantyExpire\" TEXT,\"Inactive\" BIT,\"Owned\" BIT,\"Serviced\" BIT,\"Rented\" BIT,\"DeviceType\" INTEGER);")
    }

    /**
     * Creates DefVisit and its tabs, then links Visit rows to a DefVisit. Existing visits get NULL
     * Number and DefVisit.
     */
    private fun onUpgradeV74(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist} \"DefVisit\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"Symbol\" TEXT,\"No\" INTEGER,\"VisitType\" INTEGER,\"NumberingFormat\" TEXT,\"NumberingPeriod\" INTEGER,\"IsDefault\" BIT,\"MobileShowAsButton\" BIT,\"RequirePoolCompletedBeforeDoc\" BIT,\"EffortPoints\" INTEGER,\"PhotoRequired\" BIT,\"NextDayPlanRequired\" BIT,\"NoteRequired\" BIT,\"PhotoBeforeVisitRequired\" BIT,\"PhotoBeforeVisitCategory\" INTEGER,\"ContractorStatusChangeRequired\" BIT,\"ContractorStatus\" INTEGER);")
        db.execSQL("CREATE TABLE ${constraintNotExist} \"DefVisitTab\" (\"Oid\" INTEGER PRIMARY KEY ,\"No\" INTEGER,\"Title\" TEXT,\"DefVisit\" INTEGER,\"TabTag\" TEXT,\"Invisible\" BIT);")

        if (!columnExistsInTable(db, "Visit", "Number")) addColumn(db, "Visit", "Number", "TEXT")
        if (!columnExistsInTable(db, "Visit", "DefVisit")) addColumn(db, "Visit", "DefVisit", "INTEGER")
    }

    /**
     * Guarded BIT flag on DefDocument.
     */
    private fun onUpgradeV73(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "ContractorSelectionRequired")) addColumn(db, "DefDocument", "ContractorSelectionRequired", "BIT")
    }

    /**
     * Adds two integer limit columns to Contractor.
     */
    private fun onUpgradeV72(db: Database) {
        if (!columnExistsInTable(db, "Contractor", "TraceLimit")) addColumn(db, "Contractor", "TraceLimit", "INTEGER")
        if (!columnExistsInTable(db, "Contractor", "TraceOccurrences")) addColumn(db, "Contractor", "TraceOccurrences", "INTEGER")
    }

    /**
     * Guarded text column on Contractor.
     */
    private fun onUpgradeV71(db: Database) {
        if (!columnExistsInTable(db, "Contractor", "Province")) addColumn(db, "Contractor", "Province", "TEXT")
    }

    /**
     * Adds a time window to Pool: AvailableFrom and AvailableTo are INTEGER, with a BIT switch.
     */
    private fun onUpgradeV70(db: Database) {
        if (!columnExistsInTable(db, "Pool", "TimeConstrained")) addColumn(db, "Pool", "TimeConstrained", "BIT")
        if (!columnExistsInTable(db, "Pool", "AvailableFrom")) addColumn(db, "Pool", "AvailableFrom", "INTEGER")
        if (!columnExistsInTable(db, "Pool", "AvailableTo")) addColumn(db, "Pool", "AvailableTo", "INTEGER")
    }

    /**
     * Renames only when the old table is present; when it is absent, the step does nothing.
     */
    private fun onUpgradeV69(db: Database) {
        if (tableExists(db, "DetailFeatureValue")) {
            renameTable(db, "DetailFeatureValue", "FeatureValue")
        }
    }

    /**
     * Adds six condition columns, one per value kind, with declared types TEXT, INTEGER, REAL and
     * BIT as the names suggest.
     */
    private fun onUpgradeV68(db: Database) {
        if (!columnExistsInTable(db, "PoolQuestion", "LinkedQuestion")) addColumn(
            db, "PoolQuestion", "LinkedQuestion", "INTEGER"
        )
        if (!columnExistsInTable(db, "PoolQuestion", "Condition")) addColumn(
            db, "PoolQuestion", "Condition", "INTEGER"
        )
        if (!columnExistsInTable(db, "PoolQuestion", "StringConditionValue")) addColumn(
            db, "PoolQuestion", "StringConditionValue", "TEXT"
        )
        if (!columnExistsInTable(db, "PoolQuestion", "IntegerConditionValue")) addColumn(
            db, "PoolQuestion", "IntegerConditionValue", "INTEGER"
        )
        if (!columnExistsInTable(db, "PoolQuestion", "DoubleConditionValue")) addColumn(
            db, "PoolQuestion", "DoubleConditionValue", "REAL"
        )
        if (!columnExistsInTable(db, "PoolQuestion", "BooleanConditionValue")) addColumn(
            db, "PoolQuestion", "BooleanConditionValue", "BIT"
        )
    }

    /**
     * Guarded BIT flag on Feature, the table created in V45.
     */
    private fun onUpgradeV67(db: Database) {
        if (!columnExistsInTable(db, "Feature", "Required")) addColumn(db, "Feature", "Required", "BIT")
    }

    /**
     * Lets FeatureValue point at FeatureLink, Document, DocDetail and a dictionary item, and gives
     * it Updated and Guid. The FeatureLink table is created at the end of the step.
     */
    private fun onUpgradeV66(db: Database) {
        if (!columnExistsInTable(db, "Feature", "OnlyDictionary")) addColumn(db, "Feature", "OnlyDictionary", "BIT")
        if (!columnExistsInTable(db, "Feature", "Dictionary")) addColumn(db, "Feature", "Dictionary", "INTEGER")
        if (!columnExistsInTable(db, "FeatureValue", "FeatureLink")) addColumn(db, "FeatureValue", "FeatureLink", "INTEGER")
        if (!columnExistsInTable(db, "FeatureValue", "Document")) addColumn(db, "FeatureValue", "Document", "INTEGER")
        if (!columnExistsInTable(db, "FeatureValue", "DocDetail")) addColumn(db, "FeatureValue", "DocDetail", "INTEGER")
        if (!columnExistsInTable(db, "FeatureValue", "DictionaryItem")) addColumn(db, "FeatureValue", "DictionaryItem", "INTEGER")
        if (!columnExistsInTable(db, "FeatureValue", "Updated")) addColumn(db, "FeatureValue", "Updated", "BIT")
        if (!columnExistsInTable(db, "FeatureValue", "Guid")) addColumn(db, "FeatureValue", "Guid", "TEXT")

        db.execSQL("CREATE TABLE ${constraintNotExist} \"FeatureLink\" (\"Oid\" INTEGER PRIMARY KEY ,\"No\" INTEGER,\"Feature\" INTEGER,\"DefDocument\" INTEGER,\"DefDocumentPosition\" INTEGER,\"DefaultValue\" TEXT);")
    }

    /**
     * Guarded integer column on Contractor.
     */
    private fun onUpgradeV65(db: Database) {
        if (!columnExistsInTable(db, "Contractor", "PaymentTypeOid")) addColumn(db, "Contractor", "PaymentTypeOid", "INTEGER")
    }

    /**
     * Creates ContractorStatus keyed by Oid and adds Contractor.StatusOid, which holds one of
     * those Oids.
     */
    private fun onUpgradeV64(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist}\"ContractorStatus\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"Color\" INTEGER,\"isDefault\" BIT);")

        if (!columnExistsInTable(db, "Contractor", "StatusOid")) addColumn(db, "Contractor", "StatusOid", "INTEGER")
    }

    /**
     * Guarded integer column on Contractor.
     */
    private fun onUpgradeV63(db: Database) {
        if (!columnExistsInTable(db, "Contractor", "PaymentTime")) addColumn(db, "Contractor", "PaymentTime", "INTEGER")
    }


    /**
     * Guarded REAL discount on DocDetail.
     */
    private fun onUpgradeV62(db: Database) {
        if (!columnExistsInTable(db, "DocDetail", "Discount")) addColumn(db, "DocDetail", "Discount", "REAL")
    }

    /**
     * Guarded integer flag on Promotion.
     */
    private fun onUpgradeV61(db: Database) {
        if (!columnExistsInTable(db, "Promotion", "IgnoreContractorDiscount")) addColumn(db, "Promotion", "IgnoreContractorDiscount", "INTEGER")
    }

    /**
     * Adds three integer flags to DefDocument, each guarded.
     */
    private fun onUpgradeV58(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "MobileShowAsButton")) addColumn(db, "DefDocument", "MobileShowAsButton", "INTEGER")
        if (!columnExistsInTable(db, "DefDocument", "WarehouseRequired")) addColumn(db, "DefDocument", "WarehouseRequired", "INTEGER")
        if (!columnExistsInTable(db, "DefDocument", "Warehouse2Required")) addColumn(db, "DefDocument", "Warehouse2Required", "INTEGER")
    }

    /**
     * Pairs a requirement flag on DefDocument with the text column on Document that it governs.
     */
    private fun onUpgradeV57(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "ContactPersonRequired")) addColumn(db, "DefDocument", "ContactPersonRequired", "INTEGER")
        if (!columnExistsInTable(db, "Document", "ContactPerson")) addColumn(db, "Document", "ContactPerson", "TEXT")
    }

    /**
     * No is a keyword-like name; addColumn's quoting keeps it valid as a column.
     */
    private fun onUpgradeV56(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "RequirePaymentType")) addColumn(db, "DefDocument", "RequirePaymentType", "INTEGER")
        if (!columnExistsInTable(db, "DefDocument", "No")) addColumn(db, "DefDocument", "No", "INTEGER")
    }

    /**
     * Two integer flags on DefDocument.
     */
    private fun onUpgradeV55(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "Fiscal")) addColumn(db, "DefDocument", "Fiscal", "INTEGER")
        if (!columnExistsInTable(db, "DefDocument", "CalculateVatFromGrossPrice")) addColumn(db, "DefDocument", "CalculateVatFromGrossPrice", "INTEGER")
    }

    /**
     * Guarded integer flag on DefDocument.
     */
    private fun onUpgradeV54(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "ContractorsRequiredIsSet")) addColumn(db, "DefDocument", "ContractorsRequiredIsSet", "INTEGER")
    }

    /**
     * Guarded IsDefault flag on PaymentType, the table created in V39.
     */
    private fun onUpgradeV53(db: Database) {
        if (!columnExistsInTable(db, "PaymentType", "IsDefault")) addColumn(db, "PaymentType", "IsDefault", "INTEGER")
    }

    /**
     * The same integer flag is added to both Visit and Document.
     */
    private fun onUpgradeV52(db: Database) {
        if (!columnExistsInTable(db, "Visit", "WindowClosedByUser")) addColumn(db, "Visit", "WindowClosedByUser", "INTEGER")
        if (!columnExistsInTable(db, "Document", "WindowClosedByUser")) addColumn(db, "Document", "WindowClosedByUser", "INTEGER")
    }

    /**
     * Guarded text column on UserLogged.
     */
    private fun onUpgradeV51(db: Database) {
        if (!columnExistsInTable(db, "UserLogged", "TimeTo")) addColumn(db, "UserLogged", "TimeTo", "TEXT")
    }

    /**
     * Guarded REAL quantity column on DocDetail.
     */
    private fun onUpgradeV50(db: Database) {
        if (!columnExistsInTable(db, "DocDetail", "StockUpdateQuantity")) addColumn(db, "DocDetail", "StockUpdateQuantity", "REAL")
    }

    /**
     * Guarded integer column on DefDocument.
     */
    private fun onUpgradeV49(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "StoreDirection")) addColumn(db, "DefDocument", "StoreDirection", "INTEGER")
    }

    /**
     * Guarded text column on UserLogged.
     */
    private fun onUpgradeV48(db: Database) {
        if (!columnExistsInTable(db, "UserLogged", "DocumentsCode")) addColumn(db, "UserLogged", "DocumentsCode", "TEXT")
    }

    /**
     * Two integer flags on DefDocument.
     */
    private fun onUpgradeV47(db: Database) {
        if (!columnExistsInTable(db, "DefDocument", "ContractorRequired")) addColumn(db, "DefDocument", "ContractorRequired", "INTEGER")
        if (!columnExistsInTable(db, "DefDocument", "Contractor2Required")) addColumn(db, "DefDocument", "Contractor2Required", "INTEGER")
    }

    /**
     * Adds one column each to Detail and Contractor.
     */
    private fun onUpgradeV46(db: Database) {
        if (!columnExistsInTable(db, "Detail", "Description")) addColumn(db, "Detail", "Description", "TEXT")
        if (!columnExistsInTable(db, "Contractor", "NextVisitDayLimit")) addColumn(db, "Contractor", "NextVisitDayLimit", "INTEGER")
    }

    /**
     * Uses a literal IF NOT EXISTS instead of constraintNotExist. The two indexes on FeatureValue
     * serve lookups by detail and by feature.
     */
    private fun onUpgradeV45(db: Database) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"Feature\" (\"Oid\" INTEGER PRIMARY KEY ,\"No\" INTEGER,\"Name\" TEXT,\"ExternalName\" TEXT,\"ValueType\" INTEGER);")
        db.execSQL("CREATE TABLE IF NOT EXISTS \"FeatureValue\" (\"Oid\" INTEGER PRIMARY KEY ,\"DetailOid\" INTEGER,\"FeatureOid\" INTEGER,\"Value\" TEXT);")
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_FeatureValue_Detail ON FeatureValue (\"DetailOid\" ASC);")
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_FeatureValue_Feature ON FeatureValue (\"FeatureOid\" ASC);")
    }

    /**
     * The link table uses an AUTOINCREMENT _id, so SQLite never reuses the id of a deleted row.
     */
    private fun onUpgradeV44(db: Database) {
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesPlan_Contractor\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"Contractor\" TEXT,\"SalesPlan\" TEXT);")
    }

    /**
     * The steps from here down to V28 call addColumn without a column check, so they expect each
     * column to be absent. On a database that already has one, ALTER TABLE fails and the exception
     * ends the upgrade.
     */
    private fun onUpgradeV43(db: Database) {

        addColumn(db, "Document", "PrintCount", "INTEGER")
        addColumn(db, "Document", "EditedByUser", "INTEGER")
        addColumn(db, "Document", "EditedTime", "TEXT")
    }

    private fun onUpgradeV42(db: Database) {
        // Adds a single text column to Detail without a check.
        addColumn(db, "Detail", "Pkwiu", "TEXT")
    }

    private fun onUpgradeV41(db: Database) {
        // Two text columns on Contractor.
        addColumn(db, "Contractor", "Bank", "TEXT")
        addColumn(db, "Contractor", "AccountNumber", "TEXT")
    }

    private fun onUpgradeV40(db: Database) {
        // Integer flag on Trace.
        addColumn(db, "Trace", "Autocreated", "INTEGER")
    }

    private fun onUpgradeV39(db: Database) {
        // Creates PaymentType; Document.PaymentType from V38 holds its Oid.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"PaymentType\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"PaymentDays\" INTEGER);")
    }

    private fun onUpgradeV38(db: Database) {
        // Adds a payment type reference and a day count to Document.
        addColumn(db, "Document", "PaymentType", "INTEGER")
        addColumn(db, "Document", "PaymentDays", "INTEGER")
    }


    private fun onUpgradeV37(db: Database) {
        // REAL discount percentage on Contractor.
        addColumn(db, "Contractor", "DiscountPercent", "REAL")
    }

    private fun onUpgradeV36(db: Database) {
        // Limit is an SQL keyword; addColumn quotes column names, which lets it be used here.
        addColumn(db, "Contractor", "Limit", "REAL")
        addColumn(db, "Contractor", "Balance", "REAL")
        addColumn(db, "Contractor", "AmountOutstanding", "REAL")
    }

    private fun onUpgradeV35(db: Database) {
        // Contractor.ReportFormat refers to the table created on the next line; adding the column
        // first does not depend on that table.
        addColumn(db, "Contractor", "ReportFormat", "INTEGER")

        db.execSQL("CREATE TABLE ${constraintNotExist}\"ReportFormat\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"IsDefault\" INTEGER);")
    }

    private fun onUpgradeV34(db: Database) {
        // Integer flag on Detail.
        addColumn(db, "Detail", "Inactive", "INTEGER")
    }

    private fun onUpgradeV33(db: Database) {
        // Integer flag on Detail.
        addColumn(db, "Detail", "Updated", "INTEGER")
    }

    private fun onUpgradeV32(db: Database) {
        // One column each on Detail and Contractor.
        addColumn(db, "Detail", "StockQuantity", "REAL")
        addColumn(db, "Contractor", "Payer", "TEXT")
    }

    private fun onUpgradeV31(db: Database) {
        // Default is an SQL keyword, so it is quoted in the column list.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesmanSettingObject\" (\"Oid\" INTEGER PRIMARY KEY ,\"Type\" INTEGER,\"PriceList\" INTEGER,\"Default\" INTEGER);")
    }

    private fun onUpgradeV30(db: Database) {
        // Integer price list reference on Document.
        addColumn(db, "Document", "PriceList", "INTEGER")
    }

    private fun onUpgradeV29(db: Database) {
        // Integer column on UserLogged.
        addColumn(db, "UserLogged", "SalesmanZ24Type", "INTEGER")
    }

    private fun onUpgradeV28(db: Database) {
        // Adds a second coordinate pair to EventLog; existing rows hold NULL in both.
        addColumn(db, "EventLog", "Latitude2", "REAL")
        addColumn(db, "EventLog", "Longitude2", "REAL")
    }

    private fun onUpgradeV27(db: Database) {
        // Creates the concession tables, then links Detail and PictureData to them with direct
        // ALTER TABLE statements that have no guard.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"ConcessionDef\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"Description\" TEXT);")
        db.execSQL("CREATE TABLE ${constraintNotExist}\"ConcessionContractor\" (\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"Concession\" INTEGER,\"Contractor\" TEXT,\"DateFrom\" TEXT,\"DateTo\" TEXT,\"CreatedTime\" TEXT,\"CreatedByUser\" INTEGER,\"LastEditTime\" TEXT,\"EditedByUser\" INTEGER,\"IsAccepted\" INTEGER NOT NULL ,\"Updated\" INTEGER NOT NULL ,\"SendTimeToRemoteServer\" TEXT);")
        db.execSQL("ALTER TABLE Detail ADD COLUMN \"Concession\" INTEGER;")
        db.execSQL("ALTER TABLE PictureData ADD COLUMN \"ConcessionContractor\" TEXT;")
    }

    private fun onUpgradeV26(db: Database) {
        // AUTOINCREMENT link table between sales plans and contractors, both referenced as TEXT.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"Contractor\" TEXT,\"SalesPlan\" TEXT);");
    }

    private fun onUpgradeV25(db: Database) {
        // The NOT NULL columns need no default here because a newly created table starts empty.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesPlan\" (\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"Name\" TEXT,\"DateFrom\" TEXT,\"dateTo\" TEXT,\"Type\" INTEGER,\"TotalRequiredValue\" REAL NOT NULL ,\"CreatedBy\" TEXT,\"CreatedTime\" TEXT,\"LastEditedBy\" TEXT,\"LastEditTime\" TEXT);")
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesPlanCategory\" (\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"SalesPlan\" TEXT,\"Name\" TEXT,\"RequiredValue\" REAL NOT NULL );")
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesPlanCategorySalesPlanCategories_DetailDetails\" (\"_id\" INTEGER PRIMARY KEY ,\"Detail\" INTEGER,\"SalesPlanCategory\" TEXT);")
    }

    private fun onUpgradeV24(db: Database) {
        // Creates SalesmanSettingTab with a required No.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"SalesmanSettingTab\" (\"_id\" INTEGER PRIMARY KEY ,\"No\" INTEGER NOT NULL ,\"Title\" TEXT,\"TabTag\" TEXT);")
    }

    private fun onUpgradeV23(db: Database) {
        // Adds a text column to Visit without a check.
        db.execSQL("ALTER TABLE Visit ADD COLUMN \"NextVisitTraceContractor\" TEXT ;")
    }

    private fun onUpgradeV22(db: Database) {
        // Adds the end date and a second coordinate pair to Visit without checks.
        db.execSQL("ALTER TABLE Visit ADD COLUMN \"dateTo\" TEXT;")
        db.execSQL("ALTER TABLE Visit ADD COLUMN \"Latitude2\" REAL;")
        db.execSQL("ALTER TABLE Visit ADD COLUMN \"Longitude2\" REAL;")
        // Right after the ADD COLUMNs, every existing row has NULL in both coordinates, so this
        // sets both to 0 on every existing visit, while dateTo stays NULL.
        db.execSQL("UPDATE Visit SET Latitude2 = 0, Longitude2 = 0  WHERE Latitude2 is null AND Longitude2 is null")
    }

    private fun onUpgradeV21(db: Database) {
        // Adds type and location columns to Trace and TraceContractor; TraceContractor exists from
        // V10.
        db.execSQL("ALTER TABLE \"Trace\" ADD COLUMN \"Type\" INTEGER")
        db.execSQL("ALTER TABLE \"Trace\" ADD COLUMN \"DateOfWork\" TEXT")
        db.execSQL("ALTER TABLE \"TraceContractor\" ADD COLUMN \"Type\" INTEGER")
        db.execSQL("ALTER TABLE \"TraceContractor\" ADD COLUMN \"City\" TEXT")
        db.execSQL("ALTER TABLE \"TraceContractor\" ADD COLUMN \"Latitude\" REAL")
        db.execSQL("ALTER TABLE \"TraceContractor\" ADD COLUMN \"Longitude\" REAL")

        // Marks every existing Trace row as TraceType.TRACE and every TraceContractor row as
        // TraceContractorType.CONTRACTOR, using each enum's value, so old rows have a type before
        // the app reads it.
        db.execSQL("UPDATE \"Trace\" SET Type = ${TraceType.TRACE.value}")
        db.execSQL("UPDATE \"TraceContractor\" SET Type = ${TraceContractorType.CONTRACTOR.value}")

        // Message exists from V14, which runs earlier in the same pass.
        db.execSQL("ALTER TABLE \"Message\" ADD COLUMN \"LinkedVisit\" INTEGER;")
    }

    private fun onUpgradeV20(db: Database) {
        // Replaces the PromotionDetail table from V19, whose key was an AUTOINCREMENT _id, with
        // one keyed by Oid. dropTable with true drops it only if present, and any rows are lost.
        PromotionDetailDao.dropTable(db, true)
        db.execSQL("CREATE TABLE ${constraintNotExist}\"PromotionDetail\" (\"Oid\" INTEGER PRIMARY KEY ,\"Detail\" INTEGER,\"PromotionOid\" INTEGER);")
    }

    private fun onUpgradeV19(db: Database) {
        // Creates Promotion, its detail table and its contractor link, then references promotion
        // details from DocDetail.
        db.execSQL("CREATE TABLE ${constraintNotExist}\"Promotion\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"TimeFrom\" TEXT,\"TimeTo\" TEXT,\"DiscountPricesPercent\" REAL NOT NULL ,\"CreatedByUserOid\" INTEGER,\"CreatedTime\" TEXT,\"EditedTime\" TEXT,\"INACTIVE\" INTEGER NOT NULL );")
        db.execSQL("CREATE TABLE ${constraintNotExist}\"PromotionDetail\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"Detail\" INTEGER,\"PromotionOid\" INTEGER);")
        db.execSQL("CREATE TABLE ${constraintNotExist}\"PromotionPromotions_ContractorContractors\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"Contractor\" TEXT,\"Promotion\" INTEGER);")

        db.execSQL("ALTER TABLE DocDetail ADD COLUMN \"PromotionDetail\" INTEGER;")
    }

    private fun onUpgradeV18(db: Database) {
        // Crash record table keyed by a text GUID, with a NOT NULL send flag.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"CrashApp\" (\"GUID\" TEXT PRIMARY KEY NOT NULL ,\"Logcat\" TEXT,\"VersionApp\" TEXT,\"Device\" TEXT,\"AndroidSdkInt\" INTEGER NOT NULL ,\"DoSend\" INTEGER NOT NULL );")
    }

    private fun onUpgradeV17(db: Database) {
        // Adds Inactive to PictureCategory from V9; the UPDATE then fills 0 into every existing
        // row, since all of them hold NULL right after the ADD COLUMN.
        db.execSQL("ALTER TABLE PictureCategory ADD COLUMN \"Inactive\" INTEGER;")
        db.execSQL("Update PictureCategory set \"Inactive\" = 0 WHERE Inactive is null;")
    }

    private fun onUpgradeV16(db: Database) {
        // Adds three logo columns; the UPDATE sets HAS_LOGO to 0 on every existing contractor.
        db.execSQL("ALTER TABLE Contractor ADD COLUMN \"HAS_LOGO\" INTEGER;")
        db.execSQL("ALTER TABLE Contractor ADD COLUMN \"LOGO_PATH\" TEXT;")
        db.execSQL("ALTER TABLE Contractor ADD COLUMN \"LOGO_THUMB_PATH\" TEXT;")
        db.execSQL("UPDATE Contractor SET HAS_LOGO = 0;")
    }

    private fun onUpgradeV15(db: Database) {
        // Text column on UserLogged, added without a check.
        db.execSQL("ALTER TABLE UserLogged ADD COLUMN \"PASS_DECRYPT\" TEXT;")
    }

    private fun onUpgradeV14(db: Database) {
        // Creates the Message table with two NOT NULL integer flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"Message\" (\"GUID\" TEXT PRIMARY KEY NOT NULL ,\"CreatedTime\" TEXT,\"CreatedByUser\" INTEGER,\"MessageContent\" TEXT,\"LinkedDocument\" INTEGER,\"Contractor\" TEXT,\"DO_SEND\" INTEGER NOT NULL ,\"ON_REMOTE_SERVER\" INTEGER NOT NULL );")
    }

    private fun onUpgradeV13(db: Database) {
        // Adds a price list reference to Contractor and an Ean text to DetailUnit.
        db.execSQL("ALTER TABLE \"Contractor\" ADD COLUMN \"PriceList\" INTEGER;")
        db.execSQL("ALTER TABLE \"DetailUnit\" ADD COLUMN \"Ean\" TEXT;")
    }

    private fun onUpgradeV12(db: Database) {
        // Creates the unit–contractor link with an index on Contractor, then adds an integer
        // column to Contractor.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"UnitUnits_ContractorContractors\" (\"Contractor\" TEXT,\"Unit\" INTEGER,\"_id\" INTEGER PRIMARY KEY );")
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_UnitUnits_ContractorContractors_Contractor ON UnitUnits_ContractorContractors (\"Contractor\" ASC);")
        db.execSQL("ALTER TABLE Contractor ADD COLUMN \"DefaultSuppliersOrderDefinition\" INTEGER")
    }

    private fun onUpgradeV11(db: Database) {
        // Creates DetailContractor with an index on each side and adds Guid to Detail; existing
        // Detail rows keep NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"DetailContractor\" (\"_id\" INTEGER PRIMARY KEY ,\"Detail\" INTEGER,\"Contractor\" TEXT);")
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_DetailContractor_Detail ON DetailContractor (\"Detail\" ASC);")
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_DetailContractor_Contractor ON DetailContractor (\"Contractor\" ASC);")
        db.execSQL("ALTER TABLE Detail ADD COLUMN \"Guid\" TEXT")
    }

    /**
     * Replaces TraceShop with TraceContractor. The step reads and saves the foreign_keys setting,
     * turns it off, extends Trace, gives each TraceShop row a Guid, copies the rows across, drops
     * TraceShop, and then restores the saved setting. The same save, turn off and restore pattern
     * wraps V4.
     */
    private fun onUpgradeV10(db: Database) {
        var oldForeignKeys = 0
        val foreignKeys = db.rawQuery("PRAGMA foreign_keys;", null)
        if (foreignKeys.moveToFirst()) {
            oldForeignKeys = foreignKeys.getInt(0)
        }
        foreignKeys.close()
        db.execSQL("PRAGMA foreign_keys = 0;")
        db.execSQL("ALTER TABLE \"Trace\" ADD COLUMN \"No\" INTEGER ;")
        db.execSQL("ALTER TABLE \"Trace\" ADD COLUMN \"UPDATED\" INTEGER ;")
        db.execSQL("ALTER TABLE \"Trace\" ADD COLUMN \"Inactive\" INTEGER ;")
        // Backfills the three new Trace columns on every existing row: No 0, UPDATED 1, Inactive
        // 0.
        db.execSQL("UPDATE Trace SET \"No\" = 0, \"UPDATED\" = 1, \"Inactive\" = 0")
        db.execSQL("ALTER TABLE TraceShop ADD COLUMN Guid TEXT")
        // Each TraceShop row gets its own Guid through one parameterised UPDATE per row. This must
        // run before the copy below, because Guid becomes the non-null primary key of
        // TraceContractor.
        val cursor = db.rawQuery("Select _id FROM TraceShop", null)
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getLong(0)
                db.execSQL("UPDATE TraceShop SET Guid = ? WHERE _id = ?", arrayOf<Any>(Common.randGuidStr(), id))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.execSQL("CREATE TABLE ${constraintNotExist}\"TraceContractor\" (\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"No\" INTEGER NOT NULL ,\"Contractor\" TEXT,\"Trace\" TEXT);")
        // Copies each TraceShop row, moving Shop into Contractor. A NULL No in TraceShop would
        // break the NOT NULL constraint on TraceContractor.No.
        db.execSQL(
            "INSERT INTO TraceContractor (\n        [Guid],\n        [No],\n        Contractor,\n        Trace\n                    )\nSELECT  \"Guid\",\n        \"No\",\n        Shop,\n        Trace\nFROM TraceShop;"
        )
        // TraceShop is dropped only after its rows have been copied.
        db.execSQL("DROP TABLE TraceShop")
        // Restores the saved foreign key setting, 0 or 1, that was read at the start of the step.
        db.execSQL("PRAGMA foreign_keys = $oldForeignKeys ;")
    }

    private fun onUpgredeV9(db: Database) {
        // Creates PictureCategory and links PictureData to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"PictureCategory\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT);")
        db.execSQL("ALTER TABLE \"PictureData\" ADD COLUMN \"PictureCategory\" INTEGER;")
    }

    private fun onUpgradeV8(db: Database) {
        // The empty interpolation leaves out IF NOT EXISTS, so the link table and its two indexes
        // must be absent when this step runs.
        db.execSQL("CREATE TABLE ${""}\"PoolPools_ContractorCategoryContractorCategories\" (\"Oid\" INTEGER PRIMARY KEY ,\"ContractorCategories\" INTEGER,\"Pools\" INTEGER);");
        db.execSQL("CREATE INDEX ${""}IDX_PoolPools_ContractorCategoryContractorCategories_ContractorCategories ON PoolPools_ContractorCategoryContractorCategories (\"ContractorCategories\" ASC);");
        db.execSQL("CREATE INDEX ${""}IDX_PoolPools_ContractorCategoryContractorCategories_Pools ON PoolPools_ContractorCategoryContractorCategories (\"Pools\" ASC);");
    }

    private fun onUpgradeV7(db: Database) {
        // Each pool table is dropped if present and recreated, which discards any stored rows.
        // Because the CREATE directly follows its DROP, the table is absent by then even without
        // IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS Pool");
        db.execSQL("CREATE TABLE ${""}\"Pool\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT,\"Type\" INTEGER,\"Inactive\" INTEGER NOT NULL ,\"CreatedTime\" INTEGER,\"ForceAnswer\" INTEGER NOT NULL );");

        db.execSQL("DROP TABLE IF EXISTS PoolQuestion");
        db.execSQL("CREATE TABLE ${""}\"PoolQuestion\" (\"Oid\" INTEGER PRIMARY KEY ,\"Pool\" INTEGER,\"Pos\" INTEGER NOT NULL ,\"Question\" TEXT,\"AnswerType\" INTEGER,\"Dictionary\" INTEGER,\"OnlyDictionary\" INTEGER NOT NULL );");

        db.execSQL("DROP TABLE IF EXISTS PoolAnswer");
        db.execSQL("CREATE TABLE ${""}\"PoolAnswer\" (\"Pool\" INTEGER,\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"User\" INTEGER,\"Contractor\" TEXT,\"Visit\" INTEGER,\"AnswerTime\" INTEGER,\"SendTime\" INTEGER,\"DO_SEND\" INTEGER NOT NULL );");

        db.execSQL("DROP TABLE IF EXISTS PoolAnswerQuestion");
        db.execSQL("CREATE TABLE ${""}\"PoolAnswerQuestion\" (\"PoolAnswerGuid\" TEXT,\"Question\" INTEGER,\"Guid\" TEXT PRIMARY KEY NOT NULL ,\"StringValue\" TEXT,\"IntValue\" INTEGER,\"DoubleValue\" REAL,\"BoolValue\" INTEGER);");

        db.execSQL("DROP TABLE IF EXISTS Dictionary");
        db.execSQL("CREATE TABLE ${""}\"Dictionary\" (\"Oid\" INTEGER PRIMARY KEY ,\"Name\" TEXT);");

        db.execSQL("DROP TABLE IF EXISTS DictionaryItems");
        db.execSQL("CREATE TABLE ${""}\"DictionaryItems\" (\"Oid\" INTEGER PRIMARY KEY ,\"Dictionary\" INTEGER,\"Item\" TEXT);");
    }

    private fun onUpgredeV5(db: Database) {
        // NOT NULL DEFAULT 0 lets SQLite add the column to a populated table, and every existing
        // contractor reads 0.
        db.execSQL("ALTER TABLE Contractor ADD COLUMN Inactive INTEGER NOT NULL DEFAULT 0;")
    }

    private fun onUpgradeV4(db: Database) {
        // Rebuilds Visit through a copy: the rows are saved to a temporary table, Visit is
        // recreated with the new column list, the rows are copied back, and a unique Guid index is
        // added. Foreign keys are off while this runs.
        var oldForeignKeys = 0
        val foreignKeys = db.rawQuery("PRAGMA foreign_keys;", null)
        if (foreignKeys.moveToFirst()) {
            oldForeignKeys = foreignKeys.getInt(0)
        }
        foreignKeys.close()
        db.execSQL("PRAGMA foreign_keys = 0;")
        // CREATE TABLE AS copies the data but no constraints or keys into the temporary table.
        db.execSQL("CREATE TABLE sqlitestudio_temp_table AS SELECT *\n                                          FROM Visit;")
        db.execSQL("DROP TABLE Visit;")
        db.execSQL("CREATE TABLE Visit (\n    _id                INTEGER PRIMARY KEY AUTOINCREMENT,\n    userOid            INTEGER,\n    Guid               TEXT,\n    Date               INTEGER,\n    Contractor         TEXT,\n    Latitude           REAL    NOT NULL,\n    Longitude          REAL    NOT NULL,\n    DO_SEND_TO_SERVICE INTEGER NOT NULL,\n    SENT_TIME          INTEGER,\n    IS_DRAFT           INTEGER NOT NULL\n);")
        // Keeps each _id, so rows that refer to visits by id still match, and sets userOid to 1 on
        // every copied row.
        db.execSQL(
            "INSERT INTO Visit (\n                      _id,\n                      userOid,\n                      Guid,\n                      Date,\n                      Contractor,\n                      Latitude,\n                      Longitude,\n                      DO_SEND_TO_SERVICE,\n                      SENT_TIME,\n                      IS_DRAFT\n                  )\n                  SELECT _id,\n                         1,\n                         Guid,\n                         Date,\n                         Contractor,\n                         Latitude,\n                         Longitude,\n                         DO_SEND_TO_SERVICE,\n                         SENT_TIME,\n                         IS_DRAFT\n                    FROM sqlitestudio_temp_table;"
        )
        db.execSQL("DROP TABLE sqlitestudio_temp_table;")
        // If two copied rows share a Guid, creating this unique index fails and the upgrade
        // throws.
        db.execSQL("CREATE UNIQUE INDEX IDXVisit_Guid ON Visit (\n    \"Guid\" ASC\n);\n")
        db.execSQL("PRAGMA foreign_keys = $oldForeignKeys ;")
    }

    /**
     * Only the column name is quoted; the table name and type are spliced in as given, so
     * columnType may carry constraints such as INTEGER NOT NULL DEFAULT 0.
     */
    private fun addColumn(db: Database, tableName: String, columnName: String, columnType: String) {
        db.execSQL("ALTER TABLE $tableName ADD COLUMN \"$columnName\" $columnType;");
    }

    private fun renameTable(
        db: Database,
        oldTableName: String,
        newTableName: String
    ) {
        // Uses SQLite's RENAME TO; the new name must not already belong to another table.
        db.execSQL("ALTER TABLE $oldTableName RENAME TO $newTableName");
    }

    private fun tableExists(
        db: Database,
        tableName: String
    ): Boolean {
        // sqlite_master also lists indexes under their table's tbl_name, and DISTINCT collapses
        // those. Any returned row counts as the table being present.
        val sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '$tableName'";
        try {
            // The cursor is closed on both the found and the not-found path. An exception, for
            // example from the query, is logged and reported as false.
            val cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
                cursor.close();
            }
            return false;
        } catch (e: Exception) {
            Log.d(
                "existsTable",
                "When checking whether a table exists, an error occurred: " + e.message
            );
            return false;
        }
    }


    /**
     * Example: SELECT * FROM Trace LIMIT 0 returns no rows but the full column list, so
     * getColumnIndex("Period") is 0 or more when the column exists. If the query throws, for
     * instance on a missing table, the method logs and returns false, and the caller then attempts
     * the ALTER TABLE. The finally block closes the cursor on every path.
     */
    private fun columnExistsInTable(db: Database, inTable: String, columnToCheck: String): Boolean {
        var cursor: Cursor? = null
        try {
            // Query no rows, only the column set of the table
            cursor = db.rawQuery("SELECT * FROM $inTable LIMIT 0", null);

            // getColumnIndex gives us the index (0 to ...) of the column - otherwise we get a -1
            return cursor!!.getColumnIndex(columnToCheck) != -1
        } catch (e: Exception) {
            Log.d(
                "existsColumnInTable",
                "When checking whether a column exists in the table, an error occurred: " + e.message)
            return false;
        } finally {
            cursor?.close();
        }
    }


    /**
     * Overriding replaces the SQLiteOpenHelper default, which throws on a downgrade. Here a lower
     * requested version leaves the schema exactly as it is.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // do nothing
    }

    /**
     * Holds the version bounds of one onUpgrade call. Example: oldVersion 120 and newVersion 125
     * make check(121) to check(125) true, while check(120) and check(126) are false.
     */
    private inner class CheckerVersion(private val oldVersion: Int, private val newVersion: Int) {
        // True when the version lies in the range (oldVersion, newVersion]
        fun check(version: Int): Boolean =
             (version <= newVersion && oldVersion + 1 <= version)
    }

}
