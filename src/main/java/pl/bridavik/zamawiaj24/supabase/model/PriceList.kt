/*
 * Price list record decoded with kotlinx.serialization, naming its currency and price type.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent currency_code, price_type or is_active decode as PLN, net and true.
 */
@Serializable
data class PriceList(
    val id: Long,
    val name: String,
    @SerialName("currency_code") val currencyCode: String = "PLN",
    @SerialName("price_type") val priceType: String = "net",
    @SerialName("is_active") val isActive: Boolean = true
)
