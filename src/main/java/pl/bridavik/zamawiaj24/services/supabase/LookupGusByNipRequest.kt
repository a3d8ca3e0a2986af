/*
 * Configures a Ktor request as a POST to a Supabase function. It copies the given headers, adds
 * the region header, and attaches the JSON object after encoding it with the Functions serializer
 * on each call.
 */
package pl.bridavik.zamawiaj24.services.supabase

import io.github.jan.supabase.functions.FunctionRegion
import io.github.jan.supabase.functions.Functions
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.util.reflect.typeInfo
import kotlin.reflect.typeOf
import kotlinx.serialization.json.JsonObject

internal class LookupGusByNipRequest(
    private val regionAfter: FunctionRegion,
    private val headers: Headers,
    private val regionBefore: FunctionRegion,
    private val functions: Functions,
    private val body: JsonObject,
) : Function1<HttpRequestBuilder, Unit> {
    @OptIn(io.ktor.util.InternalAPI::class)
    override fun invoke(request: HttpRequestBuilder) {
        request.apply {
            method = HttpMethod.Post
            // The this@ qualifier is needed because inside apply the bare names headers and body
            // refer to the builder's own members, not the constructor properties.
            headers.appendAll(this@LookupGusByNipRequest.headers)
            header("x-region", regionBefore.value)
            // The body is sent as the JSON string produced by the Supabase serializer
            val encoded: Any? = functions.serializer.encode(typeOf<JsonObject>(), this@LookupGusByNipRequest.body)
            // A null encoding becomes an empty NullBody. OutgoingContent passes through with no
            // body type, so Ktor sends it unchanged. Any other value is declared a String.
            when (encoded) {
                null -> {
                    body = NullBody
                    bodyType = typeInfo<String>()
                }
                is OutgoingContent -> {
                    body = encoded
                    bodyType = null
                }
                else -> {
                    body = encoded
                    bodyType = typeInfo<String>()
                }
            }
            // header() appends rather than replaces, so x-region ends up listing regionBefore and
            // then regionAfter.
            header("x-region", regionAfter.value)
        }
    }
}
