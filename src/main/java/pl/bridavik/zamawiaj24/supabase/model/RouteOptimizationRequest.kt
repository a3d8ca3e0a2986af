/*
 * Serializable request body for route optimization, with a start point, points to order, an
 * optional end point and locking settings under snake_case keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may omit the end point and both locking fields, since each has a default.
 */
@Serializable
data class RouteOptimizationRequest(
    @SerialName("start_point") val startPoint: RouteOptimizationStartPoint,
    val points: List<RouteOptimizationPoint>,
    @SerialName("end_point") val endPoint: RouteOptimizationStartPoint? = null,
    @SerialName("locked_prefix_count") val lockedPrefixCount: Int = 0,
    @SerialName("locked_point_ids") val lockedPointIds: List<String>? = null,
)
