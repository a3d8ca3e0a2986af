/*
 * Installs SQLite triggers that invalidate cached route results on Trace whenever their inputs
 * change. Lock and metadata changes reset only the optimization fields via CLEAR_OPTIMIZATION.
 * Changes to stops, coordinates, contractors or the logged user also discard distance, duration
 * and legs via CLEAR and flag the trace for recalculation. Invalidation then happens inside each
 * writing statement, provided install ran first.
 */
package pl.bridavik.zamawiaj24.greendao

import org.greenrobot.greendao.database.Database

object RouteCalculationInvalidation {
    /**
     * Full reset. SQLite evaluates SET expressions against the old row, so UPDATED becomes 1 only
     * where OPTIMIZED was 1: OPTIMIZED=1, UPDATED=0 gives UPDATED=1, while OPTIMIZED=0 leaves
     * UPDATED unchanged.
     */
    private const val CLEAR =
        "LOCAL_DISTANCE_M=NULL, LOCAL_DURATION_S=NULL, LOCAL_CALCULATED_AT=NULL, " +
            "LOCAL_CALCULATION_KEY=NULL, LOCAL_CALCULATION_LEGS=NULL, " +
            "LOCAL_NEEDS_CALCULATION=1, OPTIMIZED=0, OPTIMIZATION_STATUS='none', LOCAL_OPTIMIZATION_KEY=NULL, " +
            "UPDATED=CASE WHEN OPTIMIZED=1 THEN 1 ELSE UPDATED END"
    /**
     * Resets optimization only, keeping distance, duration and legs, with the same UPDATED rule as
     * CLEAR.
     */
    private const val CLEAR_OPTIMIZATION =
        "OPTIMIZED=0, OPTIMIZATION_STATUS='none', LOCAL_OPTIMIZATION_KEY=NULL, " +
            "UPDATED=CASE WHEN OPTIMIZED=1 THEN 1 ELSE UPDATED END"
    /**
     * True when any of a trace's four own endpoint coordinates is NULL.
     */
    private const val MISSING_ENDPOINTS =
        "(ROUTE_START_LATITUDE IS NULL OR ROUTE_START_LONGITUDE IS NULL OR " +
            "ROUTE_END_LATITUDE IS NULL OR ROUTE_END_LONGITUDE IS NULL)"

    /**
     * IF NOT EXISTS makes repeat calls harmless but never replaces an already created trigger with
     * a changed definition.
     */
    fun install(db: Database) {
        // IS NOT compares null-safely, so NULL to 1 counts as a change, while rewriting the same
        // value fires nothing.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_point_lock_update AFTER UPDATE OF POSITION_LOCKED ON TraceContractor\n" +
                "            WHEN OLD.POSITION_LOCKED IS NOT NEW.POSITION_LOCKED\n" +
                "            BEGIN UPDATE Trace SET $CLEAR_OPTIMIZATION WHERE Guid=NEW.Trace; END",
        )
        // The trigger's own UPDATE touches none of the watched columns, so it does not fire itself
        // again.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_order_lock_update AFTER UPDATE OF LOCKED_PREFIX_END_GUID ON Trace\n" +
                "            WHEN OLD.LOCKED_PREFIX_END_GUID IS NOT NEW.LOCKED_PREFIX_END_GUID\n" +
                "            BEGIN UPDATE Trace SET $CLEAR_OPTIMIZATION WHERE GUID=NEW.GUID; END",
        )
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_optimization_metadata AFTER UPDATE OF Name, DayOfWeek, Period, DateOfWork, ParentTrace, Inactive ON Trace\n" +
                "            WHEN OLD.Name IS NOT NEW.Name OR OLD.DayOfWeek IS NOT NEW.DayOfWeek OR OLD.Period IS NOT NEW.Period OR OLD.DateOfWork IS NOT NEW.DateOfWork OR OLD.ParentTrace IS NOT NEW.ParentTrace OR OLD.Inactive IS NOT NEW.Inactive\n" +
                "            BEGIN UPDATE Trace SET $CLEAR_OPTIMIZATION WHERE GUID=NEW.GUID; END",
        )
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_endpoints_update AFTER UPDATE OF ROUTE_START_LATITUDE, ROUTE_START_LONGITUDE, ROUTE_END_LATITUDE, ROUTE_END_LONGITUDE ON Trace\n" +
                "            WHEN OLD.ROUTE_START_LATITUDE IS NOT NEW.ROUTE_START_LATITUDE OR OLD.ROUTE_START_LONGITUDE IS NOT NEW.ROUTE_START_LONGITUDE OR OLD.ROUTE_END_LATITUDE IS NOT NEW.ROUTE_END_LATITUDE OR OLD.ROUTE_END_LONGITUDE IS NOT NEW.ROUTE_END_LONGITUDE\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE GUID=NEW.GUID; END",
        )
        // Adding or removing a stop clears its trace with no WHEN condition.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_point_insert AFTER INSERT ON TraceContractor " +
                "BEGIN UPDATE Trace SET $CLEAR WHERE GUID=NEW.Trace; END",
        )
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_point_delete AFTER DELETE ON TraceContractor " +
                "BEGIN UPDATE Trace SET $CLEAR WHERE GUID=OLD.Trace; END",
        )
        // Both OLD.Trace and NEW.Trace are cleared, so moving a stop from trace A to B invalidates
        // both.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_point_update AFTER UPDATE OF No, Contractor, Trace, Latitude, Longitude, Type, City ON TraceContractor\n" +
                "            WHEN OLD.No IS NOT NEW.No OR OLD.Contractor IS NOT NEW.Contractor OR OLD.Trace IS NOT NEW.Trace OR OLD.Latitude IS NOT NEW.Latitude OR OLD.Longitude IS NOT NEW.Longitude OR OLD.Type IS NOT NEW.Type OR OLD.City IS NOT NEW.City\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE GUID=OLD.Trace OR GUID=NEW.Trace; END",
        )
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_contractor_update AFTER UPDATE OF Latitude, Longitude ON Contractor\n" +
                "            WHEN OLD.Latitude IS NOT NEW.Latitude OR OLD.Longitude IS NOT NEW.Longitude\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE GUID IN (SELECT Trace FROM TraceContractor WHERE Contractor=NEW.GUID); END",
        )
        // An INSERT that replaces an existing GUID row does not fire the UPDATE trigger above.
        // This trigger therefore runs before the insert and compares against the row still
        // present; a new GUID or unchanged coordinates clear nothing.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_contractor_replace BEFORE INSERT ON Contractor\n" +
                "            WHEN EXISTS (SELECT 1 FROM Contractor WHERE GUID=NEW.GUID AND (Latitude IS NOT NEW.Latitude OR Longitude IS NOT NEW.Longitude))\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE GUID IN (SELECT Trace FROM TraceContractor WHERE Contractor=NEW.GUID); END",
        )
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_contractor_delete AFTER DELETE ON Contractor\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE GUID IN (SELECT Trace FROM TraceContractor WHERE Contractor=OLD.GUID); END",
        )
        // The OLD/NEW identity test is the same for every Trace row. A changed AUTH_ID, USER_ID or
        // TEAM_ID clears all traces, while a start-coordinate change alone clears only those
        // matching MISSING_ENDPOINTS.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_base_update AFTER UPDATE OF ROUTE_START_LATITUDE, ROUTE_START_LONGITUDE, AUTH_ID, USER_ID, TEAM_ID ON UserLogged\n" +
                "            WHEN OLD.ROUTE_START_LATITUDE IS NOT NEW.ROUTE_START_LATITUDE OR OLD.ROUTE_START_LONGITUDE IS NOT NEW.ROUTE_START_LONGITUDE OR OLD.AUTH_ID IS NOT NEW.AUTH_ID OR OLD.USER_ID IS NOT NEW.USER_ID OR OLD.TEAM_ID IS NOT NEW.TEAM_ID\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE $MISSING_ENDPOINTS OR OLD.AUTH_ID IS NOT NEW.AUTH_ID OR OLD.USER_ID IS NOT NEW.USER_ID OR OLD.TEAM_ID IS NOT NEW.TEAM_ID; END",
        )
        // Skipped when an identical UserLogged row exists. Otherwise traces missing endpoints are
        // cleared, or every trace is cleared when no row shares the new AUTH_ID, USER_ID and
        // TEAM_ID, as for a different user.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_base_replace BEFORE INSERT ON UserLogged\n" +
                "            WHEN NOT EXISTS (SELECT 1 FROM UserLogged WHERE ROUTE_START_LATITUDE IS NEW.ROUTE_START_LATITUDE AND ROUTE_START_LONGITUDE IS NEW.ROUTE_START_LONGITUDE AND AUTH_ID IS NEW.AUTH_ID AND USER_ID IS NEW.USER_ID AND TEAM_ID IS NEW.TEAM_ID)\n" +
                "            BEGIN UPDATE Trace SET $CLEAR WHERE $MISSING_ENDPOINTS OR NOT EXISTS (SELECT 1 FROM UserLogged WHERE AUTH_ID IS NEW.AUTH_ID AND USER_ID IS NEW.USER_ID AND TEAM_ID IS NEW.TEAM_ID); END",
        )
        // Deleting the logged user clears every trace unconditionally.
        db.execSQL(
            "CREATE TRIGGER IF NOT EXISTS route_cache_base_delete AFTER DELETE ON UserLogged " +
                "BEGIN UPDATE Trace SET $CLEAR; END",
        )
    }
}
