/*
 * Serializable row tying one contractor, by both numeric id and guid, to a contractor group within
 * a team, under snake_case keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractorGroupContractor(
    @SerialName("team_id") val teamId: String,
    @SerialName("contractor_group_id") val contractorGroupId: Long,
    @SerialName("contractor_id") val contractorId: Long,
    @SerialName("contractor_guid") val contractorGuid: String,
)
