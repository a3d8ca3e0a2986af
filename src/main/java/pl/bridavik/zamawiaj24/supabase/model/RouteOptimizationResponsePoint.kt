/*
 * Serializable model of one stop in a route optimization response, carrying its id and its
 * position number.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Leg fields map to snake_case JSON keys and become null when the key is absent.
 */
@Serializable
data class RouteOptimizationResponsePoint(
    val id: String,
    val no: Int,
    @SerialName("distance_from_previous_m")
    val distanceFromPreviousM: Long? = null,
    @SerialName("duration_from_previous_s")
    val durationFromPreviousS: Long? = null
)
