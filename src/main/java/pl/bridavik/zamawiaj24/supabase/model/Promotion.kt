/*
 * Holds one promotion record as kotlinx.serialization decodes or encodes it, mapping snake_case
 * keys onto Kotlin properties.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties declared without a default, such as guid, aggregationMode, conditionType, effectType,
 * dateFrom and periodKind, must be present and non-null in the input or decoding fails, while
 * those defaulting to null may be left out. Condition, effect and period kinds and every date or
 * timestamp stay raw strings, so nothing here checks their values or parses dates, and callers
 * must interpret them.
 */
@Serializable
data class Promotion(
    val id: Long,
    val guid: String,
    @SerialName("team_id") val teamId: String,
    val name: String,
    val description: String? = null,
    @SerialName("product_set_id") val productSetId: Long? = null,
    @SerialName("aggregation_mode") val aggregationMode: String,
    @SerialName("condition_type") val conditionType: String,
    @SerialName("min_quantity") val minQuantity: Double? = null,
    @SerialName("min_value") val minValue: Double? = null,
    @SerialName("effect_type") val effectType: String,
    @SerialName("promotional_price") val promotionalPrice: Double? = null,
    @SerialName("discount_percent") val discountPercent: Double? = null,
    @SerialName("effect_product_id") val effectProductId: Long? = null,
    @SerialName("gift_quantity") val giftQuantity: Double? = null,
    val priority: Int? = null,
    val exclusive: Boolean? = null,
    @SerialName("date_from") val dateFrom: String,
    @SerialName("date_to_exclusive") val dateToExclusive: String,
    val active: Boolean,
    @SerialName("created_at") val createdAt: String,
    @SerialName("created_by") val createdBy: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("updated_by") val updatedBy: String? = null,
    @SerialName("period_kind") val periodKind: String,
    @SerialName("period_year") val periodYear: Int? = null,
    @SerialName("period_no") val periodNo: Int? = null,
    @SerialName("included_contractor_group_id") val includedContractorGroupId: Long? = null,
    @SerialName("excluded_contractor_group_id") val excludedContractorGroupId: Long? = null
)
