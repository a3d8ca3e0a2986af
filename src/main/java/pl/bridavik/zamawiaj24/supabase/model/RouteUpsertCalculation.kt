/*
 * Holds one route calculation's totals, timestamp text and per-point results as a serializable
 * value.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every PascalCase key is present.
 */
@Serializable
data class RouteUpsertCalculation(
    @SerialName("DistanceM") val distanceM: Long,
    @SerialName("DurationS") val durationS: Long,
    @SerialName("CalculatedAt") val calculatedAt: String,
    @SerialName("Points") val points: List<RouteUpsertPointCalculation>
)
