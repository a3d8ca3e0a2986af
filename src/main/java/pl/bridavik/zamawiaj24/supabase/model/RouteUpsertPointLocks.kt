/*
 * Wraps a list of guid strings so it serializes as one object with a single Guids array.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteUpsertPointLocks(
    @SerialName("Guids")
    val guids: List<String>,
)
