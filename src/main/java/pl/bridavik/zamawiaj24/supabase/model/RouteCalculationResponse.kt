/*
 * Carries a route-calculation reply: a success flag, point count, optional distance in metres and
 * duration in seconds, and per-leg details.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except ok has a default, so JSON without those keys still decodes.
 */
@Serializable
data class RouteCalculationResponse(
    val ok: Boolean,
    @SerialName("point_count")
    val pointCount: Int = 0,
    @SerialName("distance_m")
    val distanceM: Long? = null,
    @SerialName("duration_s")
    val durationS: Long? = null,
    val legs: List<CalculationLeg> = emptyList()
)
