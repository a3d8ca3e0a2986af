/*
 * Holds one leg between two points referenced by index, with whole-number distance and duration,
 * each read from a snake_case JSON key.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalculationLeg(
    @SerialName("from_index") val fromIndex: Int,
    @SerialName("to_index") val toIndex: Int,
    @SerialName("distance_m") val distanceM: Long,
    @SerialName("duration_s") val durationS: Long,
)
