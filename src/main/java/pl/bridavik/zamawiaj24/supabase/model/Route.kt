package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Route summary as the server keeps it. The totals stay null until the server has calculated the
 * route, and lastCalculatedAt is an ISO-8601 string.
 */
@Serializable
data class Route(
    val guid: String,
    @SerialName("needs_calculation") val needsCalculation: Boolean = true,
    @SerialName("calculated_distance_m") val calculatedDistanceM: Long? = null,
    @SerialName("calculated_duration_s") val calculatedDurationS: Long? = null,
    @SerialName("last_calculated_at") val lastCalculatedAt: String? = null,
)
