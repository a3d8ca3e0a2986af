/*
 * Decodes and encodes a record whose keys id, name, guid and team_id map to these properties
 * through kotlinx.serialization, with guid allowed to be null.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractorArea(
  @SerialName("id") val id      : Long,
  @SerialName("name") val name    : String,
  @SerialName("guid") val guid    : String?,
  @SerialName("team_id") val teamId: String
)
