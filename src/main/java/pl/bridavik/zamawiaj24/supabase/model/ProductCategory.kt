/*
 * Declares a serializable product category model whose snake_case JSON keys map to camelCase
 * properties.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except id accepts a JSON null value.
 */
@Serializable
data class ProductCategory(
    val id: Int,
    val name: String?,
    @SerialName("parent_id") val parentId: Int?,
    val guid: String?,
    @SerialName("team_id") val teamId: String?,
)
