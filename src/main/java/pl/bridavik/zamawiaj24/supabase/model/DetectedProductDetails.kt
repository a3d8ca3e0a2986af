/*
 * Nested product details for a detection; package_name maps to packageName, and null defaults let
 * absent keys decode.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DetectedProductDetails(
    val id: Long? = null,
    val name: String? = null,
    @SerialName("package_name") val packageName: String? = null
)
