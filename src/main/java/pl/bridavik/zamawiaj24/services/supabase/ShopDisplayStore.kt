/*
 * Keeps a per-scope local copy of shop display data and an outbox of pending observations in a
 * SQLite database reached through greenDAO's Database. Server rows and display types are stored as
 * JSON payloads, contractor GUIDs are mapped to numeric ids, and observations made during a visit
 * are also recorded per visit and item. snapshot merges stored rows, queued observations and visit
 * records into one sorted list for a contractor. The send path is: queued lists outbox entries in
 * seq order, sendWaiting hands the waiting ones to a caller-supplied send function, and setState
 * or acknowledge then update or remove them. Multi-statement writes go through transaction, so a
 * thrown exception rolls the whole write back.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlinx.datetime.Instant
import kotlinx.serialization.json.Json
import org.greenrobot.greendao.database.Database

/**
 * Every statement filters or writes on scope, so several scopes can share the same tables without
 * seeing each other's rows.
 */
class ShopDisplayStore(private val db: Database, private val scope: String) {
    /**
     * Ignoring unknown keys lets stored payloads that carry extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The tables are created with IF NOT EXISTS, so building the store again keeps the existing
     * data.
     */
    init {
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS SHOP_DISPLAY (
            scope TEXT NOT NULL, contractor INTEGER NOT NULL, item_key TEXT NOT NULL,
            payload TEXT NOT NULL, PRIMARY KEY (scope, contractor, item_key))"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS SHOP_DISPLAY_FETCH (
            scope TEXT NOT NULL, contractor INTEGER NOT NULL, PRIMARY KEY (scope, contractor))"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS SHOP_DISPLAY_CONTRACTOR (
            scope TEXT NOT NULL, guid TEXT NOT NULL, id INTEGER NOT NULL, PRIMARY KEY (scope, guid))"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS SHOP_DISPLAY_TYPE (
            scope TEXT NOT NULL, id INTEGER NOT NULL, payload TEXT NOT NULL, PRIMARY KEY (scope, id))"""
        )
        // seq gives the queue order; a new row gets state 0, which queued reads as the first
        // constant of DisplaySendState.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS SHOP_DISPLAY_OUTBOX (
            seq INTEGER PRIMARY KEY AUTOINCREMENT, scope TEXT NOT NULL, contractor_guid TEXT NOT NULL,
            payload TEXT NOT NULL, state INTEGER NOT NULL DEFAULT 0)"""
        )
        // The key includes the visit and the item, so each visit holds one row per item, which
        // enqueue inserts or updates.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS SHOP_DISPLAY_VISIT (
            scope TEXT NOT NULL, contractor_guid TEXT NOT NULL, visit_guid TEXT NOT NULL,
            item_key TEXT NOT NULL, quantity INTEGER NOT NULL, added_at TEXT,
            PRIMARY KEY (scope, contractor_guid, visit_guid, item_key))"""
        )
        // The index covers the scope and contractor filter and the seq ordering that queued uses.
        db.execSQL(
            """CREATE INDEX IF NOT EXISTS SHOP_DISPLAY_OUTBOX_SCOPE
            ON SHOP_DISPLAY_OUTBOX(scope, contractor_guid, seq)"""
        )

    }

    /**
     * Decodes every stored type for the scope, drops inactive ones and sorts the rest by name.
     */
    fun activeTypes(): List<DisplayType> =
        db.rawQuery("SELECT payload FROM SHOP_DISPLAY_TYPE WHERE scope = ?", arrayOf(scope)).use { c ->
            buildList {
                while (c.moveToNext()) json.decodeFromString<DisplayType>(DisplayType.serializer(), c.getString(0))
                    .takeIf { it.active }?.let(::add)
            }.sortedBy { it.name }
        }

    /**
     * Replaces the whole set for the scope, so an empty list clears it.
     */
    fun replaceTypes(types: List<DisplayType>) = transaction {
        db.execSQL("DELETE FROM SHOP_DISPLAY_TYPE WHERE scope = ?", arrayOf(scope))
        types.forEach {
            db.execSQL(
                "INSERT INTO SHOP_DISPLAY_TYPE VALUES (?, ?, ?)",
                arrayOf(scope, it.id, json.encodeToString(DisplayType.serializer(), it))
            )
        }
    }

    fun contractorId(guid: String): Long? =
        db.rawQuery("SELECT id FROM SHOP_DISPLAY_CONTRACTOR WHERE scope = ? AND guid = ?", arrayOf(scope, guid)).use {
            if (it.moveToFirst()) it.getLong(0) else null
        }

    /**
     * A null contractor means a full refresh that clears every row and fetch marker in the scope;
     * otherwise only that contractor's rows are cleared and its fetch marker stays.
     */
    fun replace(contractor: Long?, rows: List<ShopDisplay>, shops: List<DisplayContractor>) = transaction {
        if (contractor == null) {
            db.execSQL("DELETE FROM SHOP_DISPLAY WHERE scope = ?", arrayOf(scope))
            db.execSQL("DELETE FROM SHOP_DISPLAY_FETCH WHERE scope = ?", arrayOf(scope))
        } else {
            db.execSQL("DELETE FROM SHOP_DISPLAY WHERE scope = ? AND contractor = ?", arrayOf(scope, contractor))
        }
        rows.forEach(::saveServerRow)
        shops.forEach {
            // Shops without a GUID are neither mapped nor marked as fetched, because
            // saveContractor needs a GUID.
            if (!it.guid.isNullOrBlank()) {
                saveContractor(it)
                // INSERT OR IGNORE lets a contractor that is already marked as fetched be marked
                // again without a key conflict.
                db.execSQL("INSERT OR IGNORE INTO SHOP_DISPLAY_FETCH VALUES (?, ?)", arrayOf(scope, it.id))
            }
        }
    }

    fun snapshot(guid: String, visitGuid: String? = null) = transaction {
        val id = contractorId(guid)
        val items = linkedMapOf<String, DisplayListItem>()
        // An unknown GUID yields no server rows, but its queued observations are still added
        // below.
        if (id != null) db.rawQuery(
            "SELECT payload FROM SHOP_DISPLAY WHERE scope = ? AND contractor = ?",
            arrayOf(scope, id.toString())
        ).use { c ->
            while (c.moveToNext()) {
                val row = json.decodeFromString(ShopDisplay.serializer(), c.getString(0))
                items[row.key] = DisplayListItem(row)
            }
        }
        queued(guid).forEach {
            val row = it.observation.display
            val saved = items[row.key]
            // Items are updated as the loop runs, so once an earlier entry for a key is
            // UNCONFIRMED, later entries for that key keep that state.
            val state = if (saved?.state == DisplaySendState.UNCONFIRMED) saved.state else it.state
            // The stored server row wins when the queued observation is older than it
            val savedNewer = saved != null && saved.state == null &&
                saved.display.observedAt?.let { old ->
                    row.observedAt?.let { current -> Instant.parse(current) < Instant.parse(old) }
                } == true
            // Example: a stored row observed at 10:00 and a non-waiting queued entry observed at
            // 09:00 show the stored row with the entry's state; a WAITING entry always shows its
            // own row.
            val merged = if (it.state != DisplaySendState.WAITING && savedNewer) saved!!.display else row
            // A visit quantity comes from the entry only when it belongs to the requested visit;
            // otherwise the earlier value is kept.
            val visited = if (visitGuid != null && it.observation.visitGuid == visitGuid) row.quantity else saved?.visitQuantity
            items[row.key] = DisplayListItem(merged, state, visited)
        }
        val loaded = id != null && db.rawQuery(
            "SELECT 1 FROM SHOP_DISPLAY_FETCH WHERE scope = ? AND contractor = ? LIMIT 1",
            arrayOf(scope, id.toString())
        ).use { it.moveToFirst() }
        // MIN(added_at) gives each item's earliest add time, and the CASE keeps a quantity only
        // for rows of the requested visit, leaving it null otherwise.
        db.rawQuery(
            """SELECT item_key, MIN(added_at), MAX(CASE WHEN visit_guid = ? THEN quantity END)
                FROM SHOP_DISPLAY_VISIT WHERE scope = ? AND contractor_guid = ?
                AND (visit_guid = ? OR added_at IS NOT NULL) GROUP BY item_key""",
            arrayOf(visitGuid.orEmpty(), scope, guid, visitGuid.orEmpty())
        ).use { c ->
            while (c.moveToNext()) {
                // Only keys already in the list are updated, and an existing createdAt is never
                // overwritten.
                items[c.getString(0)]?.let {
                    items[c.getString(0)] = it.copy(
                        display = it.display.copy(createdAt = it.display.createdAt ?: c.getString(1)),
                        visitQuantity = if (c.isNull(2)) it.visitQuantity else c.getInt(2)
                    )
                }
            }
        }
        DisplaySnapshot(loaded, items.values.sortedBy { it.display.name })
    }

    /**
     * require throws before anything is written when displayTypeId and productId are both set or
     * both null, or when the quantity is negative.
     */
    fun enqueue(guid: String, observation: DisplayObservation, addedAt: String? = null) = transaction {
        val row = observation.display
        require((row.displayTypeId == null) != (row.productId == null) && row.quantity >= 0)
        db.execSQL(
            "INSERT INTO SHOP_DISPLAY_OUTBOX (scope, contractor_guid, payload) VALUES (?, ?, ?)",
            arrayOf(scope, guid, json.encodeToString(DisplayObservation.serializer(), observation))
        )
        // The insert is ignored if the visit row already exists, so added_at keeps its first value
        // while the update below always sets the latest quantity.
        observation.visitGuid?.let { visit ->
            db.execSQL(
                "INSERT OR IGNORE INTO SHOP_DISPLAY_VISIT VALUES (?, ?, ?, ?, ?, ?)",
                arrayOf(scope, guid, visit, row.key, row.quantity, addedAt)
            )
            db.execSQL(
                """UPDATE SHOP_DISPLAY_VISIT SET quantity = ?
                WHERE scope = ? AND contractor_guid = ? AND visit_guid = ? AND item_key = ?""",
                arrayOf(row.quantity, scope, guid, visit, row.key)
            )
        }
    }

    /**
     * A null guid lists the outbox for every contractor in the scope; the stored state is an
     * ordinal, so reordering the enum constants would change how saved rows are read.
     */
    fun queued(guid: String? = null): List<Entry> =
        db.rawQuery(
            "SELECT seq, contractor_guid, payload, state FROM SHOP_DISPLAY_OUTBOX WHERE scope = ?${if (guid == null) "" else " AND contractor_guid = ?"} ORDER BY seq",
            if (guid == null) arrayOf(scope) else arrayOf(scope, guid)
        ).use { c ->
            buildList {
                while (c.moveToNext()) add(
                    Entry(
                        c.getLong(0), c.getString(1),
                        json.decodeFromString(DisplayObservation.serializer(), c.getString(2)),
                        DisplaySendState.entries[c.getInt(3)]
                    )
                )
            }
        }

    /**
     * resolveVisit runs at most once per visit GUID, and null results are cached too.
     */
    suspend fun sendWaiting(
        entries: List<Entry>,
        resolveVisit: suspend (String) -> Long?,
        send: suspend (Entry, Long?) -> Boolean,
    ) {
        val visits = mutableMapOf<String, Long?>()
        for (entry in entries) {
            if (entry.state != DisplaySendState.WAITING) continue
            val visitGuid = entry.observation.visitGuid
            // Entries whose visit can't be resolved are skipped; a failed send stops the run
            val visitId = if (visitGuid == null) null else {
                if (visitGuid !in visits) visits[visitGuid] = resolveVisit(visitGuid)
                // An entry whose visit resolves to null is skipped, and the run goes on with the
                // next one.
                visits[visitGuid] ?: continue
            }
            // Later entries stay in the outbox for a later run.
            if (!send(entry, visitId)) return
        }
    }

    /**
     * A single update, so it runs without a transaction.
     */
    fun setState(seq: Long, state: DisplaySendState) {
        db.execSQL(
            "UPDATE SHOP_DISPLAY_OUTBOX SET state = ? WHERE scope = ? AND seq = ?",
            arrayOf(state.ordinal, scope, seq)
        )
    }

    /**
     * Storing the contractor mapping, saving the server row and deleting the outbox entry happen
     * together or not at all.
     */
    fun acknowledge(seq: Long, guid: String, row: ShopDisplay) = transaction {
        saveContractor(DisplayContractor(row.contractorId, guid))
        saveServerRow(row)
        db.execSQL("DELETE FROM SHOP_DISPLAY_OUTBOX WHERE scope = ? AND seq = ?", arrayOf(scope, seq))
    }

    /**
     * requireNotNull throws if the GUID is null.
     */
    private fun saveContractor(shop: DisplayContractor) {
        db.execSQL(
            "INSERT OR REPLACE INTO SHOP_DISPLAY_CONTRACTOR VALUES (?, ?, ?)",
            arrayOf(scope, requireNotNull(shop.guid), shop.id)
        )
    }

    private fun saveServerRow(row: ShopDisplay) {
        db.execSQL(
            "INSERT OR REPLACE INTO SHOP_DISPLAY VALUES (?, ?, ?, ?)",
            arrayOf(scope, row.contractorId, row.key, json.encodeToString(ShopDisplay.serializer(), row))
        )
    }

    /**
     * If the block throws, setTransactionSuccessful is skipped and endTransaction rolls every
     * write back.
     */
    private fun <T> transaction(block: () -> T): T {
        db.beginTransaction()
        return try { block().also { db.setTransactionSuccessful() } } finally { db.endTransaction() }
    }

    /**
     * One outbox row: its seq, contractor GUID, decoded observation and send state.
     */
    data class Entry(val seq: Long, val guid: String, val observation: DisplayObservation, val state: DisplaySendState)
}
