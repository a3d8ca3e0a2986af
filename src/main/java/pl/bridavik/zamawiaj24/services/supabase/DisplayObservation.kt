/*
 * Serializable pairing of a ShopDisplay with an optional visit guid string.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlinx.serialization.Serializable

@Serializable
data class DisplayObservation(
    val display: ShopDisplay,
    val visitGuid: String?,
)
