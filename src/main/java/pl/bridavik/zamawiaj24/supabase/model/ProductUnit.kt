/*
 * Serializable product unit record that maps the team_id key to teamId; every field except id is
 * nullable.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductUnit(
    val id: Int,
    val name: String?,
    val uuid: String?,
    @SerialName("team_id") val teamId: String?,
    val order: Int?,
    val precision: Int?,
)
