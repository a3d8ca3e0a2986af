/*
 * Stand-in for the Functions plugin of supabase-kt's functions-kt 2.x (io.github.jan.supabase.functions),
 * which no registry serves (only 3.x, built for supabase-kt 3). It holds only what the app calls:
 * install(Functions), FunctionRegion, Functions.serializer and invoke(function, body), which posts the
 * JSON-encoded body to <supabase url>/functions/v1/<function> with the session's bearer token, the
 * apikey and the x-region header, as the library does.
 */
package io.github.jan.supabase.functions

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.SupabaseSerializer
import io.github.jan.supabase.annotations.SupabaseInternal
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.exceptions.UnknownRestException
import io.github.jan.supabase.gotrue.authenticatedSupabaseApi
import io.github.jan.supabase.logging.SupabaseLogger
import io.github.jan.supabase.plugins.CustomSerializationConfig
import io.github.jan.supabase.plugins.CustomSerializationPlugin
import io.github.jan.supabase.plugins.MainConfig
import io.github.jan.supabase.plugins.MainPlugin
import io.github.jan.supabase.plugins.SupabasePluginProvider
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.contentType
import kotlin.reflect.typeOf

class Functions(
    override val config: Config,
    override val supabaseClient: SupabaseClient,
) : MainPlugin<Functions.Config>, CustomSerializationPlugin {

    override val pluginKey: String
        get() = key

    override val apiVersion: Int
        get() = API_VERSION

    override val serializer: SupabaseSerializer = config.serializer ?: supabaseClient.defaultSerializer

    @OptIn(SupabaseInternal::class)
    @PublishedApi
    internal val api = supabaseClient.authenticatedSupabaseApi(this)

    /**
     * Calls the edge function with the body encoded as JSON by [serializer] and returns the raw
     * response; a status of 300 or more ends in a RestException.
     */
    suspend inline operator fun <reified T : Any> invoke(
        function: String,
        body: T,
        region: FunctionRegion = config.defaultRegion,
        headers: Headers = Headers.Empty,
    ): HttpResponse = api.post(function) {
        this.headers.appendAll(headers)
        header("x-region", region.value)
        contentType(ContentType.Application.Json)
        setBody(serializer.encode(typeOf<T>(), body))
    }

    override suspend fun parseErrorResponse(response: HttpResponse): RestException =
        UnknownRestException(response.bodyAsText(), response)

    class Config : MainConfig(), CustomSerializationConfig {
        override var serializer: SupabaseSerializer? = null
        var defaultRegion: FunctionRegion = FunctionRegion.ANY
    }

    companion object : SupabasePluginProvider<Config, Functions> {
        override val key: String = "functions"
        override val logger: SupabaseLogger = SupabaseClient.createLogger("Supabase-Functions")
        const val API_VERSION = 1

        override fun createConfig(init: Config.() -> Unit) = Config().apply(init)

        override fun create(supabaseClient: SupabaseClient, config: Config): Functions =
            Functions(config, supabaseClient)
    }
}

/** The installed Functions plugin of this client. */
val SupabaseClient.functions: Functions
    get() = pluginManager.getPlugin(Functions)
