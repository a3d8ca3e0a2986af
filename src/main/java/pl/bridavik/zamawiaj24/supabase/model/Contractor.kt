/*
 * Holds one contractor record for kotlinx.serialization, mapping snake_case keys to Kotlin
 * properties through SerialName. Category, status, area, payer and retail chain each carry both a
 * numeric id and a guid.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, every property without a default must be present in the input, even
 * if it is nullable. Only the four properties defaulted to null may be left out. id and totalCount
 * are the only non-nullable fields, so a null in either fails decoding.
 */
@Serializable
data class Contractor(
    val id: Long,
    val guid: String?,
    val name: String?,
    val identifier: String?,
    val city: String?,
    val zip: String?,
    val voivodeship: String?,
    val street: String?,
    @SerialName("local_number") val localNumber: String?,
    @SerialName("home_number") val homeNumber: String?,
    @SerialName("is_distributor") val isDistributor: Boolean?,
    @SerialName("default_distributor_guid") val defaultDistributorGuid: String? = null,
    @SerialName("is_active") val isActive: Boolean?,
    val latitude: Double?,
    val longitude: Double?,
    @SerialName("geolocation_source") val geolocationSource: String? = null,
    val phone: String?,
    val email: String?,
    val nip: String?,
    @SerialName("category_id") val categoryId: Long?,
    @SerialName("status_id") val statusId: Long?,
    @SerialName("area_id") val areaId: Long?,
    @SerialName("payer_id") val payerd: Long?,
    @SerialName("retail_chain_id") val retailChainId: Long?,
    @SerialName("category_guid") val categoryGuid: String?,
    @SerialName("status_guid") val statusGuid: String?,
    @SerialName("area_guid") val areaGuid: String?,
    @SerialName("payer_guid") val payerGuid: String?,
    @SerialName("retail_chain_guid") val retailChainGuid: String?,
    @SerialName("price_list_id") val priceListId: Long? = null,
    @SerialName("discount_percent") val discountPercent: Double? = null,
    @SerialName("total_count") val totalCount: Long,
)
