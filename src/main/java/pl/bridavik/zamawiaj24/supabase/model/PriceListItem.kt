/*
 * One price entry tying a product to a price list by their ids, read from snake_case fields.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PriceListItem(
    val id: Long,
    @SerialName("price_list_id") val priceListId: Long,
    @SerialName("product_id") val productId: Long,
    val price: Double
)
