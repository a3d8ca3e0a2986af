/*
 * Pairs a string id with latitude and longitude for one serializable point.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class RouteOptimizationPoint(
    val id: String,
    val latitude: Double,
    val longitude: Double,
)
