/*
 * Serializable contractor status row, with teamId read from and written to the team_id key.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractorStatus(
    val id: Long,
    val name: String,
    val guid: String?,
    val color: String?,
    @SerialName("team_id") val teamId: String
)
