package pl.bridavik.zamawiaj24.supabase.model

import java.math.BigDecimal
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.supabase.serializers.BigDecimalSerializer

/**
 * Document line with product and unit fields.
 */
@Serializable
data class DocumentItemMobileView(
    val guid: String?,
    @SerialName("document_guid") val documentGuid: String?,
    @SerialName("product_guid") val productGuid: String?,
    @SerialName("position_number") val positionNumber: Int?,
    @Serializable(with = BigDecimalSerializer::class) val quantity: BigDecimal?,
    @SerialName("unit_price") @Serializable(with = BigDecimalSerializer::class) val unitPrice: BigDecimal?,
    @SerialName("total_price") @Serializable(with = BigDecimalSerializer::class) val totalPrice: BigDecimal?,
    @SerialName("total_vat_price") @Serializable(with = BigDecimalSerializer::class) val totalVatPrice: BigDecimal?,
    @SerialName("total_gross_price") @Serializable(with = BigDecimalSerializer::class) val totalGrossPrice: BigDecimal?,
    @SerialName("document_unit_id") val documentUnitId: Long?,
    @SerialName("document_unit_quantity") @Serializable(with = BigDecimalSerializer::class) val documentUnitQuantity: BigDecimal?,
    @SerialName("item_notes") val itemNotes: String?,
    @SerialName("product_name") val productName: String?,
    @SerialName("product_gtin") val productGtin: String?,
    @SerialName("product_unit_name") val productUnitName: String?,
    @SerialName("document_unit_name") val documentUnitName: String?,
    @SerialName("product_unit_id") val productUnitId: Long?,
    @SerialName("promotion_id") val promotionId: Long?,
    @SerialName("promotion_gift") val promotionGift: Boolean?,
    @SerialName("promotion_auto_applied") val promotionAutoApplied: Boolean?,
    @SerialName("created_at") val createdAt: Instant?,
    @SerialName("updated_at") val updatedAt: Instant?,
)
