/*
 * Models the JSON reply to a route optimization request: a success flag, optional distance and
 * duration totals, returned points, and an error text.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only ok must be present; any other missing key decodes to its null, zero or empty-list default.
 */
@Serializable
data class RouteOptimizationResponse(
    val ok: Boolean,
    @SerialName("distance_m") val distanceM: Long? = null,
    @SerialName("duration_s") val durationS: Long? = null,
    val points: List<RouteOptimizationResponsePoint> = emptyList(),
    val error: String? = null,
    @SerialName("locked_prefix_count") val lockedPrefixCount: Int = 0,
    @SerialName("locked_point_ids") val lockedPointIds: List<String>? = null
)
