package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Dto wiążące zestaw produktów z konkretnymi produktami
@Serializable
data class ProductSetProduct(
    @SerialName("team_id") val teamId: String,
    @SerialName("product_set_id") val productSetId: Long,
    @SerialName("product_id") val productId: Long,
    @SerialName("product_guid") val productGuid: String,
)
