/*
 * Holds a route's start and end coordinates as four doubles for serialization.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All four PascalCase keys are required when decoding, since none has a default.
 */
@Serializable
data class RouteUpsertEndpoints(
    @SerialName("StartLatitude") val startLatitude: Double,
    @SerialName("StartLongitude") val startLongitude: Double,
    @SerialName("EndLatitude") val endLatitude: Double,
    @SerialName("EndLongitude") val endLongitude: Double
)
