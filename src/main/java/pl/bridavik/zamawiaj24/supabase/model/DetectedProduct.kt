/*
 * Holds one detected product decoded from JSON; snake_case keys map via SerialName, and null
 * defaults let missing keys decode.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DetectedProduct(
    @SerialName("product_id") val productId: Long? = null,
    @SerialName("detected_name") val detectedName: String? = null,
    val confidence: Double? = null,
    val product: DetectedProductDetails? = null
)
