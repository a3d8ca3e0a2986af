/*
 * Holds one sales goal record for a user as decoded from JSON, keeping dates, period kind and goal
 * type as raw strings rather than parsed types.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case keys map to properties through SerialName, while guid and name keep their own names;
 * properties with a null default may be missing from the input, but currencyCode is nullable with
 * no default, so with default settings its key must be present.
 */
@Serializable
data class SalesGoalForUser(
    @SerialName("user_id") val userId: String,
    @SerialName("sales_goal_id") val salesGoalId: Long,
    val guid: String,
    @SerialName("team_id") val teamId: String,
    val name: String,
    @SerialName("period_kind") val periodKind: String,
    @SerialName("period_year") val periodYear: Int? = null,
    @SerialName("period_no") val periodNo: Int? = null,
    @SerialName("date_from") val dateFrom: String,
    @SerialName("date_to_exclusive") val dateToExclusive: String,
    @SerialName("goal_type") val goalType: String,
    @SerialName("currency_code") val currencyCode: String?,
    @SerialName("target_value") val targetValue: Double,
    @SerialName("total_value") val totalValue: Double,
    @SerialName("product_set_id") val productSetId: Long? = null,
    @SerialName("included_contractor_group_id") val includedContractorGroupId: Long? = null,
    @SerialName("excluded_contractor_group_id") val excludedContractorGroupId: Long? = null
)
