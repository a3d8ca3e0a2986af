/*
 * Keeps radar query, radius and imported-place guids in a private preferences file picked per
 * database, team and account scope, which is fixed when the instance is built.
 */
package pl.bridavik.zamawiaj24.ui.radar

import android.content.Context
import pl.bridavik.zamawiaj24.App
import java.security.MessageDigest

class RadarPreferences(app: App) {

    private val scope = scope(app)
    // Preferences file name is derived from a SHA-256 hex digest of the database/team/user scope
    private val hash = MessageDigest.getInstance("SHA-256").digest(scope.toByteArray()).joinToString("") { "%02x".format(it) }
    private val preferences = app.getSharedPreferences("radar_$hash", Context.MODE_PRIVATE)

    /**
     * Compares the scope captured at construction with the app's current one; false means this
     * instance reads another scope's file.
     */
    fun belongsTo(app: App): Boolean = this.scope == scope(app)

    var query: String
        get() = preferences.getString("query", "").orEmpty()
        set(value) = preferences.edit().putString("query", value).apply()

    /**
     * Both read and write clamp to 1..MAX_RADIUS_KM, so a stored 0 reads back as 1.
     */
    var radiusKm: Int
        get() = preferences.getInt("radius_km", RadarCategory.DEFAULT_RADIUS_KM).coerceIn(
            1,
            RadarCategory.MAX_RADIUS_KM
        )
        set(value) = preferences.edit().putInt("radius_km", value.coerceIn(1, RadarCategory.MAX_RADIUS_KM)).apply()

    fun contractorGuid(sourceId: String): String? = preferences.getString("place:$sourceId", null)

    /**
     * Stores each source id's contractor guid under a "place:" key, applying all puts in one
     * batch.
     */
    fun rememberImported(places: Map<String, String>) {
        val editor = preferences.edit()

        places.forEach { (sourceId, guid) -> editor.putString("place:$sourceId", guid) }

        editor.apply()
    }

    companion object {
        private fun scope(app: App): String {
            val user = app.userLogged
            // A blank user_id falls back to the user name; with no user, the account part is
            // empty.
            val account = user?.user_id?.takeIf { it.isNotBlank() } ?: user?.name.orEmpty()

            return "${app.databaseName}:${user?.team_id.orEmpty()}:$account"
        }
    }
}
