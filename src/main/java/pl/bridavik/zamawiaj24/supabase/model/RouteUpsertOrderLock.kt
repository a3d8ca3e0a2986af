/*
 * Carries one end identifier, serialized to JSON under the key EndGuid.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteUpsertOrderLock(
    @SerialName("EndGuid") val endGuid: String,
)
