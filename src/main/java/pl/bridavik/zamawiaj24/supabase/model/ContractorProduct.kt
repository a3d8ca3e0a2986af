/*
 * Serializable contractor product row with a quantity; every field is nullable and defaults to
 * null when missing from the input.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractorProduct(
    @SerialName("product_guid") val productGuid: String? = null,
    @SerialName("detail_oid") val detailOid: Long? = null,
    @SerialName("contractor_guid") val contractorGuid: String? = null,
    val quantity: Double? = null
)
