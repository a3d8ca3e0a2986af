/*
 * Serializable recovery row linking auth, user, team and member ids; team and member may be null.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MembershipRecoveryRow(
    @SerialName("auth_id") val authId: String,
    @SerialName("user_id") val userId: String,
    @SerialName("team_id") val teamId: String?,
    @SerialName("member_id") val memberId: String?,
)
