package pl.bridavik.zamawiaj24.greendao

import org.greenrobot.greendao.database.Database

/**
 * Adds the LOCKED_PREFIX_END_GUID column to Trace when it is missing.
 */
object RouteOrderLockMigration {
    /**
     * ALTER TABLE ADD COLUMN fails if the column exists, hence the check first. Existing rows get
     * NULL.
     */
    fun upgrade(db: Database) {
        var present = false
        db.rawQuery("PRAGMA table_info(Trace)", null).use { cursor ->
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndexOrThrow("name")) ==
                    "LOCKED_PREFIX_END_GUID"
                ) {
                    present = true
                }
            }
        }
        if (!present) {
            db.execSQL("ALTER TABLE Trace ADD COLUMN LOCKED_PREFIX_END_GUID TEXT")
        }
    }
}
