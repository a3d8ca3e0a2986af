/*
 * Holds one decoded record that combines membership fields with user profile fields, mapping each
 * snake_case JSON key to a Kotlin property through SerialName. Timestamps stay as raw strings and
 * the counts are Long values, so no date parsing happens here.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default decoding, a missing key or a null value for a non-nullable property such as
 * isActive or userEmail makes decoding throw. The nullable properties accept an explicit null.
 */
@Serializable
data class MembersView(
    @SerialName("member_id") val memberId: String,
    @SerialName("team_id") val teamId: String?,
    @SerialName("user_id") val userId: String,
    @SerialName("user_email") val userEmail: String,
    @SerialName("role") val role: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("created_by") val createdBy: String?,
    @SerialName("updated_at") val updatedAt: String?,
    @SerialName("updated_by") val updatedBy: String?,
    @SerialName("user_alias") val userAlias: String?,
    @SerialName("manager_id") val managerId: String?,
    @SerialName("store_count") val storeCount: Long?,
    @SerialName("distributor_count") val distributorCount: Long?,
    @SerialName("is_active") val isActive: Boolean,

    @SerialName("user_uuid") val userUuid: String,
    @SerialName("auth_id") val authId: String,
    @SerialName("email") val email: String,
    @SerialName("name") val name: String?,
    @SerialName("phone") val phone: String?,
    @SerialName("user_created_at") val userCreatedAt: String,
    @SerialName("user_created_by") val userCreatedBy: String?,
    @SerialName("user_updated_at") val userUpdatedAt: String?,
    @SerialName("user_updated_by") val userUpdatedBy: String?,
    @SerialName("manager_name") val managerName: String?,
    @SerialName("team_name") val teamName: String?,
    @SerialName("is_team_main_admin") val isTeamMainAdmin: Boolean,
    @SerialName("filter_string") val filterString: String?
)
