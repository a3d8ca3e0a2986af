/*
 * Serializable wrapper that holds a list of CalculationPoint values under the key points.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteCalculationRequest(
    val points: List<CalculationPoint>,
)
