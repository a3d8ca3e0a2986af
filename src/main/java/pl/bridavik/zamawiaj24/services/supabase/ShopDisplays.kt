package pl.bridavik.zamawiaj24.services.supabase

import android.content.Context
import androidx.core.content.edit
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.gotrue.auth
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.supabase.SupabaseClientProvider

class ShopDisplays(private val app: App) {

    internal val downloader = SupabaseDownloader(app)
    // The signed-in identity is captured once; every later access is checked against it.
    internal val team = app.userLogged?.team_id.orEmpty()
    /**
     * Without a signed-in user both values are empty, and checkScope then fails on every call.
     */
    private val actor = app.userLogged?.auth_id.orEmpty()
    private val scope = "$team/$actor"

    /**
     * The store is opened only after the scope check, so it is never bound to an empty or
     * mismatched scope.
     */
    internal val store by lazy {
        checkScope()
        ShopDisplayStore(app.db().database, scope)
    }

    internal val supabase: SupabaseClient
        get() = SupabaseClientProvider.client

    private val preferences
        get() = app.getSharedPreferences("shop_display_settings", Context.MODE_PRIVATE)

    internal val teamId: String
        get() = team

    /** Reads the local display facts for one shop. */
    internal fun snapshot(guid: String, visitGuid: String? = null): DisplaySnapshot {
        checkScope()
        return store.snapshot(guid, visitGuid)
    }

    /** Returns the active display types from the local store in one call. */
    internal fun activeTypes(): List<DisplayType> {
        checkScope()
        return store.activeTypes()
    }

    /** The default is deny: false unless the captured scope is still signed in and allowed. */
    internal fun productsAllowed(): Boolean =
        app.isSupabase &&
            app.userLogged?.auth_id == actor &&
            app.userLogged?.team_id == team &&
            preferences.getBoolean(scope, false)

    internal fun saveProductsAllowed(allowed: Boolean) {
        checkScope()
        preferences.edit { putBoolean(scope, allowed) }
    }

    /**
     * Saves the product permission for the given team and account, only while that account is
     * the current Supabase Auth user.
     */
    internal fun saveProductsAllowedForAuthenticatedScope(
        allowed: Boolean,
        teamId: String,
        authId: String,
    ) {
        check(
            app.isSupabase &&
                teamId.isNotBlank() &&
                authId.isNotBlank() &&
                supabase.auth.currentUserOrNull()?.id == authId
        )
        // This uses the same "team/auth" key that productsAllowed reads, so the value takes effect
        // once that account matches the captured scope.
        preferences.edit { putBoolean("$teamId/$authId", allowed) }
    }

    /** Queues an observation of a display that belongs to the current team. */
    internal fun observe(
        guid: String,
        display: ShopDisplay,
        visitGuid: String?,
        addedAt: String? = null,
    ) {
        checkScope()
        // Observations of another team's display are rejected before they are queued.
        require(display.teamId == team)
        store.enqueue(guid, DisplayObservation(display, visitGuid), addedAt)
    }

    /** Downloads the complete display type catalog and replaces the local copy. */
    fun syncCatalogBlocking() {
        runBlocking(Dispatchers.IO) {
            networkLock.withLock {
                authenticate()
                val types = pages<DisplayType>("display_types")
                checkScope()
                store.replaceTypes(types)
            }
        }
    }

    /** Refreshes the displays of all contractors. */
    fun refreshAllBlocking() {
        // This blocks the calling thread until the shared lock is free and the refresh ends.
        runBlocking(Dispatchers.IO) { refresh(null) }
    }

    /**
     * With a guid, refreshes only that contractor's displays; an unknown guid leaves the store
     * untouched.
     */
    internal suspend fun refresh(guid: String?) {
        networkLock.withLock {
            authenticate()
            val distributors = pages<DisplayContractor>("contractors", guid = guid)
            // A null contractorId makes replace cover every contractor. With a guid, zero or
            // several matches return before the store is touched.
            val contractorId = when {
                guid == null -> null
                else -> distributors.singleOrNull()?.id ?: return@withLock
            }
            val displays = pages<ShopDisplay>("contractor_displays_view", contractorId)
            // The account can change during the download, so the scope is checked again before
            // local data is replaced.
            checkScope()
            store.replace(contractorId, displays, distributors)
        }
    }

    /** Sends the queued observations that are still waiting. */
    fun sendBlocking() {
        runBlocking(Dispatchers.IO) {
            networkLock.withLock {
                checkScope()
                val candidates = store.queued().filter { it.state == DisplaySendState.WAITING }
                // When nothing is waiting, there is no sign-in and no network request.
                if (candidates.isEmpty()) return@withLock

                authenticate()
                // Remembers each shop's Supabase contractor id so it is looked up once per send.
                val contractors = LinkedHashMap<String, Long?>()
                store.sendWaiting(candidates, VisitIdLookup(this@ShopDisplays), DisplaySaveAction(this@ShopDisplays, contractors))
            }
        }
    }

    private suspend fun authenticate() {
        // The scope is checked on both sides of ensureAuthenticated, so a change of account during
        // sign-in stops the operation.
        checkScope()
        downloader.ensureAuthenticated()
        checkScope()
    }

    /** Fails when the signed-in account no longer matches the captured scope. */
    internal fun checkScope() {
        check(
            app.isSupabase &&
                team.isNotBlank() &&
                actor.isNotBlank() &&
                app.userLogged?.team_id == team &&
                app.userLogged?.auth_id == actor
        )
    }

    private suspend inline fun <reified T : Any> pages(
        table: String,
        contractor: Long? = null,
        guid: String? = null,
    ): List<T> {
        // Pages advance by the rows actually received: 250 rows move from 0 to 250, and the next
        // request asks for 250..499. The loop stops only on an empty page, so every call makes one
        // extra request.
        val pageSize = 250L
        var from = 0L
        val result = mutableListOf<T>()
        do {
            checkScope()
            val response = supabase.from(table)
                .select(if (table == "contractors") Columns.list("id", "guid") else Columns.ALL) {
                    filter {
                        eq("team_id", team)
                        contractor?.let { eq("contractor_id", it) }
                        // Without a guid every contractor of the team is returned.
                        guid?.let { eq("guid", it) }
                    }
                    // Ordering by id keeps the pages from overlapping or skipping rows between
                    // requests.
                    order("id", Order.ASCENDING)
                    range(from, from + pageSize - 1)
                }
            val batch = response.decodeList<T>()
            result += batch
            from += batch.size
        } while (batch.isNotEmpty())
        return result
    }

    @Serializable
    internal data class SavedDisplay(
        val id: Long,
        val quantity: Int,
        @SerialName("location_note") val location: String? = null,
        val note: String? = null,
        @SerialName("last_observed_at") val observedAt: String,
    )

    internal companion object {
        /**
         * Unknown keys are ignored because the select returns every column of the row.
         */
        val responseJson = Json { ignoreUnknownKeys = true }

        /** Serializes the Supabase requests made by all instances of this class. */
        val networkLock = Mutex()
    }
}
