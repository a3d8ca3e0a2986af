package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Powiązanie produktu z plikiem multimedialnym. */
@Serializable
data class ProductPhoto(
    val id: Long,
    @SerialName("team_id") val teamId: String,
    @SerialName("product_id") val productId: Long,
    @SerialName("media_file_id") val mediaFileId: Long,
    @SerialName("sort_order") val sortOrder: Int? = null,
)
