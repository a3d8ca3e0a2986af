/*
 * Holds one display record, mapping snake_case column names to Kotlin properties through kotlinx
 * serialization, and derives a key from it.
 */
package pl.bridavik.zamawiaj24.services.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be absent when decoding, while teamId, contractorId, itemType and
 * quantity are required.
 */
@Serializable
data class ShopDisplay(
    val id: Long? = null,
    @SerialName("team_id") val teamId: String,
    @SerialName("contractor_id") val contractorId: Long,
    @SerialName("display_type_id") val displayTypeId: Long? = null,
    @SerialName("product_id") val productId: Long? = null,
    @SerialName("item_type") val itemType: String,
    @SerialName("display_name") val name: String? = null,
    val quantity: Int,
    @SerialName("location_note") val location: String? = null,
    val note: String? = null,
    @SerialName("last_observed_at") val observedAt: String? = null,
    @SerialName("created_at") val createdAt: String? = null
) {
    /**
     * The key prefers displayTypeId over productId. For example, displayTypeId 5 gives "type:5",
     * and a null displayTypeId with productId 9 gives "product:9".
     */
    val key: String
        get() = if (displayTypeId != null) "type:$displayTypeId" else "product:$productId"
}
