/*
 * Builds the same POST to a Supabase function as a plain function object. Headers are copied, the
 * region is added, and the JSON body is encoded again on each invoke.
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

internal class OptimizeRoutePreviewRequest(
    private val regionAfter: FunctionRegion,
    private val headers: Headers,
    private val regionBefore: FunctionRegion,
    private val functions: Functions,
    private val body: JsonObject,
) : (HttpRequestBuilder) -> Unit {
    /**
     * The opt-in is required because assigning body and bodyType directly uses Ktor's internal
     * API.
     */
    @OptIn(io.ktor.util.InternalAPI::class)
    override fun invoke(request: HttpRequestBuilder) {
        request.method = HttpMethod.Post
        request.headers.appendAll(headers)
        request.header("x-region", regionBefore.value)
        // The body is sent as the JSON string produced by the Supabase serializer
        val encoded: Any? = functions.serializer.encode(typeOf<JsonObject>(), body)
        // For example, a String result falls to the else branch and is typed String, while an
        // OutgoingContent keeps a null type so no further conversion applies.
        when (encoded) {
            null -> {
                request.body = NullBody
                request.bodyType = typeInfo<String>()
            }
            is OutgoingContent -> {
                request.body = encoded
                request.bodyType = null
            }
            else -> {
                request.body = encoded
                request.bodyType = typeInfo<String>()
            }
        }
        // header() appends, so x-region carries regionBefore and then regionAfter.
        request.header("x-region", regionAfter.value)
    }
}
