/*
 * Checks the greenDAO schema in two ways. A fresh in-memory database filled by
 * DaoMaster.createAllTables must give every DAO a readable, empty table. A file database made to
 * look like schema 126 must, once opened through DaoOpenHelper, carry the same columns as a fresh
 * install. createVersion126 builds that old file from the current tables by dropping the columns
 * in ADDED_AFTER_126, stores one route with one shop and stamps version 126, and columns reads
 * back the column names for comparison.
 */
package pl.bridavik.zamawiaj24.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.TreeSet;
import java.util.Set;

import pl.bridavik.zamawiaj24.greendao.model.DaoMaster;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;

@RunWith(RobolectricTestRunner.class)
public class DaoSchemaTest {
    /** Columns added by the steps above 126: DaoOpenHelper's V127 and the three route migrations. */
    private static final String[][] ADDED_AFTER_126 = {
            {"UserLogged", "AUTH_ID"}, {"UserLogged", "USER_ID"}, {"UserLogged", "MEMBER_ID"},
            {"UserLogged", "TEAM_ID"}, {"UserLogged", "USER_EMAIL"}, {"UserLogged", "PHONE"},
            {"UserLogged", "ROUTE_START_LATITUDE"}, {"UserLogged", "ROUTE_START_LONGITUDE"},
            {"UserLogged", "ROUTE_START_NAME"}, {"UserLogged", "ROUTE_START_ACCURACY_M"},
            {"UserLogged", "ROUTE_START_UPDATED_AT"},
            {"Trace", "OPTIMIZED"}, {"Trace", "LOCAL_OPTIMIZATION_KEY"}, {"Trace", "LOCAL_DISTANCE_M"},
            {"Trace", "LOCAL_DURATION_S"}, {"Trace", "LOCAL_CALCULATED_AT"}, {"Trace", "LOCAL_CALCULATION_KEY"},
            {"Trace", "LOCAL_CALCULATION_LEGS"}, {"Trace", "LOCAL_NEEDS_CALCULATION"},
            {"Trace", "ROUTE_START_LATITUDE"}, {"Trace", "ROUTE_START_LONGITUDE"},
            {"Trace", "ROUTE_END_LATITUDE"}, {"Trace", "ROUTE_END_LONGITUDE"},
            {"Trace", "LOCKED_PREFIX_END_GUID"}, {"Trace", "OPTIMIZATION_STATUS"},
            {"TraceContractor", "POSITION_LOCKED"}, {"Contractor", "GEOLOCATION_SOURCE"},
            {"EventLog", "EMP_SCHEDULE_EVENT_TYPE_OID"}, {"DocDetail", "PROMOTION_OID"},
            {"DocDetail", "PROMOTION_GIFT"}, {"DocDetail", "PROMOTION_AUTO_APPLIED"},
    };
    /**
     * Each table named in ADDED_AFTER_126 appears here, so a column the upgrade fails to restore
     * shows up as a difference between the compared sets.
     */
    private static final String[] UPGRADED_TABLES = {"UserLogged", "Trace", "TraceContractor", "Contractor", "EventLog", "DocDetail"};

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createAllTablesGivesEveryDaoItsTableAndColumns() {
        // SQLiteDatabase.create(null) gives an in-memory database, so nothing carries over to
        // other tests.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        DaoMaster.createAllTables(db, false);
        DaoSession session = new DaoMaster(db).newSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // loadAll selects from the DAO's table and fails if the table or a mapped column is
            // missing. The table name serves as the failure message.
            assertEquals(dao.getTablename(), 0, dao.loadAll().size());
        }
        // This is the number of DAOs the session exposes, so adding or removing an entity means
        // changing this count.
        assertEquals(70, session.getAllDaos().size());
    }

    @Test
    public void upgradeFrom126GivesTheColumnsOfAFreshInstall() {
        createVersion126("old.db");
        // The file is stamped version 126, and opening it through the helper is the step under
        // test.
        Database upgraded = new DaoOpenHelper(app, "old.db").getWritableDb();
        Database fresh = new StandardDatabase(SQLiteDatabase.create(null));
        DaoMaster.createAllTables(fresh, false);
        for (String table : UPGRADED_TABLES) {
            // Sets are compared because columns added by ALTER TABLE land at the end, while a
            // fresh table lists them in declaration order.
            assertEquals(table, columns(fresh, table), columns(upgraded, table));
        }
    }

    @Test
    public void upgradeFrom126LeavesOldRoutesUnoptimizedAndUnlocked() {
        createVersion126("old.db");
        DaoSession session = new DaoMaster(new DaoOpenHelper(app, "old.db").getWritableDb()).newSession();
        Trace trace = session.getTraceDao().load("t1");
        // The route was stored before this column existed, so the value read here comes from the
        // upgrade.
        assertEquals("none", trace.getOptimizationStatus());
        assertEquals(1, trace.getShops().size());
        // The shop row predates the POSITION_LOCKED column, so it must read as not locked.
        assertFalse(trace.getShops().get(0).getPositionLocked());
    }

    /** A database file as an install at schema 126 left it, holding one route with one shop. */
    private void createVersion126(String name) {
        File file = app.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Passing false means plain CREATE TABLE statements, so the file must not already hold
        // these tables.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        for (String[] column : ADDED_AFTER_126) {
            // SQLite drops a column only if no index, key or constraint uses it, so each listed
            // column must be a plain one.
            db.execSQL("ALTER TABLE " + column[0] + " DROP COLUMN " + column[1]);
        }
        db.execSQL("INSERT INTO Trace (Guid, No, Name, Inactive, UPDATED, Autocreated) VALUES (?, 1, ?, 0, 0, 0)",
                new Object[]{"t1", "Trasa"});
        db.execSQL("INSERT INTO TraceContractor (Guid, No, Trace, Latitude, Longitude) VALUES (?, 1, ?, 0, 0)",
                new Object[]{"p1", "t1"});
        // The open helper compares this user_version of 126 with its own version.
        db.setVersion(126);
        db.close();
    }

    private static Set<String> columns(Database db, String table) {
        Set<String> names = new TreeSet<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            for (String column : cursor.getColumnNames()) {
                names.add(column);
            }
        }
        return names;
    }
}
