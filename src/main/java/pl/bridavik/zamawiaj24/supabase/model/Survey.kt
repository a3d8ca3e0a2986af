/*
 * Holds one survey record as an immutable value that kotlinx.serialization converts to and from
 * JSON whose keys are the snake_case names given in each SerialName.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails unless the fields without a default (id, guid, teamId, name, surveyType,
 * periodKind, dateFrom, dateToExclusive, createdAt) are present; absent fields take their
 * defaults, so a missing is_active reads true and force_answer false. Dates and timestamps stay
 * plain strings and are not parsed or checked here.
 */
@Serializable
data class Survey(
    val id: Long,
    val guid: String,
    @SerialName("team_id") val teamId: String,
    val name: String,
    @SerialName("survey_type") val surveyType: String,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("force_answer") val forceAnswer: Boolean = false,
    @SerialName("visit_definition_id") val visitDefinitionId: Long? = null,
    @SerialName("included_contractor_group_id") val includedContractorGroupId: Long? = null,
    @SerialName("excluded_contractor_group_id") val excludedContractorGroupId: Long? = null,
    @SerialName("period_kind") val periodKind: String,
    @SerialName("period_year") val periodYear: Int? = null,
    @SerialName("period_no") val periodNo: Int? = null,
    @SerialName("date_from") val dateFrom: String,
    @SerialName("date_to_exclusive") val dateToExclusive: String,
    @SerialName("created_at") val createdAt: String,
    @SerialName("created_by") val createdBy: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("updated_by") val updatedBy: String? = null,
    @SerialName("included_member_group_id") val includedMemberGroupId: Long? = null,
)
