/*
 * Serializable record pairing a numeric contractor id with an optional guid.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlinx.serialization.Serializable

@Serializable
data class DisplayContractor(
    val id: Long,
    val guid: String?,
)
