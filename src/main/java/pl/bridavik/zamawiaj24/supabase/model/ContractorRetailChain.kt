/*
 * Serializable record where only guid may be null, and the key team_id maps to teamId.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractorRetailChain(
    val id: Long,
    val name: String,
    val guid: String?,
    @SerialName("team_id") val teamId: String
)
