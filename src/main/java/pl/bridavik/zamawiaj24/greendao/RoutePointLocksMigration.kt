/*
 * Adds a POSITION_LOCKED flag to route points and an OPTIMIZATION_STATUS text to traces, fills
 * both in from existing data, then drops route triggers found by name. The status backfill reads
 * the lock flags, so it must run after the lock backfill.
 */
package pl.bridavik.zamawiaj24.greendao

import org.greenrobot.greendao.database.Database

object RoutePointLocksMigration {

    fun upgrade(db: Database) {
        db.execSQL("ALTER TABLE TraceContractor ADD COLUMN POSITION_LOCKED INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE Trace ADD COLUMN OPTIMIZATION_STATUS TEXT")
        // A point is locked when its No is at or below the No of its trace's
        // LOCKED_PREFIX_END_GUID point; for example, a boundary No of 3 locks Nos 1 to 3.
        db.execSQL("""UPDATE TraceContractor SET POSITION_LOCKED=1 WHERE EXISTS (
            SELECT 1 FROM Trace r JOIN TraceContractor boundary ON boundary.Guid=r.LOCKED_PREFIX_END_GUID AND boundary.Trace=r.Guid
            WHERE r.Guid=TraceContractor.Trace AND TraceContractor.No<=boundary.No)""")
        db.execSQL("""UPDATE Trace SET OPTIMIZATION_STATUS=CASE WHEN OPTIMIZED=0 THEN 'none'
            WHEN EXISTS(SELECT 1 FROM TraceContractor p WHERE p.Trace=Trace.Guid AND p.POSITION_LOCKED=1)
            THEN 'optimized_with_locks' ELSE 'optimized' END""")
        val names = db.rawQuery("SELECT name FROM sqlite_master WHERE type='trigger' AND (name LIKE 'route_cache_%' OR name LIKE 'route_optimization_%' OR name='route_order_lock_update')", null).use { cursor -> generateSequence { if (cursor.moveToNext()) cursor.getString(0)!! else null }.toList() }
        names.forEach { name -> require(Regex("[a-z_]+").matches(name)); db.execSQL("DROP TRIGGER IF EXISTS $name") }
    }
}
