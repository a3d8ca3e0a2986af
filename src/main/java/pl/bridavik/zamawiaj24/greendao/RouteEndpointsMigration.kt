package pl.bridavik.zamawiaj24.greendao

import org.greenrobot.greendao.database.Database

/**
 * Adds the route endpoint columns missing from Trace and drops the base cache triggers.
 */
object RouteEndpointsMigration {
    val columns = listOf(
        "ROUTE_START_LATITUDE",
        "ROUTE_START_LONGITUDE",
        "ROUTE_END_LATITUDE",
        "ROUTE_END_LONGITUDE",
    )

    fun upgrade(db: Database) {
        val present = mutableSetOf<String>()
        db.rawQuery("PRAGMA table_info(Trace)", null).use { cursor ->
            while (cursor.moveToNext()) {
                present += cursor.getString(cursor.getColumnIndexOrThrow("name"))
            }
        }
        // Added REAL columns are NULL on existing rows, which matches MISSING_ENDPOINTS.
        columns.filter { it !in present }.forEach { column ->
            db.execSQL("ALTER TABLE Trace ADD COLUMN $column REAL")
        }
        // IF EXISTS tolerates absent triggers; RouteCalculationInvalidation.install recreates them
        // if it is called afterwards.
        listOf(
            "route_cache_base_update",
            "route_cache_base_replace",
            "route_cache_base_delete",
        ).forEach { trigger -> db.execSQL("DROP TRIGGER IF EXISTS $trigger") }
    }
}
