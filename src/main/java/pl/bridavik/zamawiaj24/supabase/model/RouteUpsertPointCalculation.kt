/*
 * Serializable record pairing a guid with whole-number distanceM and durationS values, written and
 * read under the capitalized keys set by SerialName.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RouteUpsertPointCalculation(
    @SerialName("Guid")
    val guid: String,
    @SerialName("DistanceM")
    val distanceM: Long,
    @SerialName("DurationS")
    val durationS: Long,
)
