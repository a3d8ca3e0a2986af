/*
 * Serializable latitude and longitude pair that gives the starting coordinate for route
 * optimization.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteOptimizationStartPoint(
    val latitude: Double,
    val longitude: Double
)
