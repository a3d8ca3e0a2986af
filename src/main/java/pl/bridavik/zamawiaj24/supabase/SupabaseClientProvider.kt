package pl.bridavik.zamawiaj24.supabase

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.MemoryCodeVerifierCache
import io.github.jan.supabase.gotrue.MemorySessionManager
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.serializer.KotlinXSerializer
import kotlinx.serialization.json.Json
import pl.bridavik.zamawiaj24.App

/**
 * The one Supabase client of the app, built from the project address and key in the connection
 * settings. Changing either setting builds a new client on the next access, so a session never
 * crosses to another project.
 */
object SupabaseClientProvider {

    private var current: SupabaseClient? = null
    private var builtFor: Pair<String, String>? = null

    val client: SupabaseClient
        @Synchronized get() {
            val prefs = App.getInstance().prefs()
            val settings = prefs.supabaseUrl to prefs.supabaseKey
            // Without an address there is no Supabase project to talk to.
            require(settings.first.isNotEmpty()) { "Brak adresu Supabase w ustawieniach." }
            current?.takeIf { builtFor == settings }?.let { return it }
            return build(settings.first, settings.second).also {
                current = it
                builtFor = settings
            }
        }

    private fun build(url: String, key: String): SupabaseClient = createSupabaseClient(url, key) {
        // Rows may carry more columns than a model reads, and null defaults are sent explicitly,
        // so an update can clear a column.
        defaultSerializer = KotlinXSerializer(Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        })
        install(Auth) {
            // The session lives only as long as the process; the stored login signs in again.
            sessionManager = MemorySessionManager()
            codeVerifierCache = MemoryCodeVerifierCache()
        }
        install(Postgrest)
        install(Functions)
    }
}
