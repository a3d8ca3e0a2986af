/*
 * Holds one visit definition's settings as a serializable data class, with each camelCase property
 * mapped to a snake_case JSON key through SerialName, so the object can be decoded from or encoded
 * to those keys.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the default Json configuration, only id, teamId and name have no default, so their keys
 * must be present when decoding; teamId may be null but its key is still required. Every other
 * property defaults to null, so an absent key reads as null, which keeps "not set" distinct from
 * false or 0.
 */
@Serializable
data class VisitDefinition(
    val id: Int,
    @SerialName("team_id") val teamId: String?,
    val name: String,
    @SerialName("numbering_format") val numberingFormat: String? = null,
    @SerialName("numbering_period") val numberingPeriod: Int? = null,
    val no: Int? = null,
    @SerialName("is_default") val isDefault: Boolean? = null,
    @SerialName("mobile_show_as_button") val mobileShowAsButton: Boolean? = null,
    @SerialName("contractor_status_change_required") val contractorStatusChangeRequired: Boolean? = null,
    @SerialName("contractor_status_id") val contractorStatusId: Int? = null,
    @SerialName("next_day_plan_required") val nextDayPlanRequired: Boolean? = null,
    @SerialName("note_required") val noteRequired: Boolean? = null,
    @SerialName("photo_required") val photoRequired: Boolean? = null,
    @SerialName("photo_before_visit_required") val photoBeforeVisitRequired: Boolean? = null,
    @SerialName("photo_before_visit_category_id") val photoBeforeVisitCategoryId: Int? = null,
    @SerialName("required_pool_completed_before_doc") val requiredPoolCompletedBeforeDoc: Boolean? = null,
    @SerialName("document_type_id") val documentTypeId: Int? = null,
    @SerialName("contractor_selection_required") val contractorSelectionRequired: Boolean? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("created_by") val createdBy: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("updated_by") val updatedBy: String? = null,
    @SerialName("is_active") val isActive: Boolean? = null
)
