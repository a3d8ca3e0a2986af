/*
 * Configures a Ktor request as a POST for a Functions call. It copies the given headers, encodes
 * the body with the Functions serializer, and chooses the body and body type from the encoded
 * result before it settles the x-region header.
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
import io.ktor.util.reflect.typeInfoImpl
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.JsonObject

class ProductPhotoLinkRequest(
    private val region: FunctionRegion,
    private val headers: Headers,
    private val requestRegion: FunctionRegion,
    private val functions: Functions,
    private val body: Any
) : (HttpRequestBuilder) -> Unit {
    @OptIn(ExperimentalStdlibApi::class, io.ktor.util.InternalAPI::class)
    override fun invoke(requestBuilder: HttpRequestBuilder) {
        requestBuilder.method = HttpMethod.Post
        requestBuilder.headers.appendAll(headers)
        // This value is temporary, because the assignment at the end replaces every x-region
        // value, so region wins.
        requestBuilder.header("x-region", requestRegion.value)
        val encodedBody: Any? = functions.serializer.encode(typeOf<JsonObject>(), body)
        when (encodedBody) {
            null -> {
                // A null encoding still sends an empty body, typed as String.
                requestBuilder.body = NullBody
                val type = typeOf<String>()
                requestBuilder.bodyType = typeInfoImpl(type.javaType, String::class, type)
            }
            is OutgoingContent -> {
                requestBuilder.body = encodedBody
                // OutgoingContent is already in wire form, so no type info is attached.
                requestBuilder.bodyType = null
            }
            else -> {
                requestBuilder.body = encodedBody
                val type = typeOf<String>()
                requestBuilder.bodyType = typeInfoImpl(type.javaType, String::class, type)
            }
        }
        requestBuilder.headers["x-region"] = region.value
    }
}
