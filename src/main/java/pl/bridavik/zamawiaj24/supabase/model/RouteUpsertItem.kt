/*
 * Describes one route point that kotlinx.serialization writes under PascalCase JSON keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Contractor and city may be null, while latitude and longitude are required.
 */
@Serializable
data class RouteUpsertItem(
    @SerialName("Guid") val guid: String,
    @SerialName("No") val no: Int,
    @SerialName("ContractorGuid") val contractorGuid: String?,
    @SerialName("City") val city: String?,
    @SerialName("Latitude") val latitude: Double,
    @SerialName("Longitude") val longitude: Double,
)
