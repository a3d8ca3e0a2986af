/*
 * Serializable coordinate pair whose property names are used directly as JSON keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class CalculationPoint(
    val latitude: Double,
    val longitude: Double,
)
