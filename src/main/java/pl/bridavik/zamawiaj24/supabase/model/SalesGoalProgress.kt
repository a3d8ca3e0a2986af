/*
 * Holds one row of sales-goal progress decoded from JSON through kotlinx.serialization, with each
 * property bound to its snake_case key by @SerialName. It has no logic of its own: the period
 * kind, goal type and the two date bounds stay as raw strings and are neither parsed nor checked
 * here, so any caller must interpret and validate them.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be absent from the input and then decode as null. Every other
 * property has no default, so a missing key, or a JSON null for a non-nullable number or flag,
 * makes decoding fail instead of giving a partial object.
 */
@Serializable
data class SalesGoalProgress(
    @SerialName("sales_goal_id") val salesGoalId: Long,
    @SerialName("sales_goal_name") val salesGoalName: String,
    @SerialName("team_id") val teamId: String,
    @SerialName("period_kind") val periodKind: String,
    @SerialName("period_year") val periodYear: Int? = null,
    @SerialName("period_no") val periodNo: Int? = null,
    @SerialName("date_from") val dateFrom: String,
    @SerialName("date_to_exclusive") val dateToExclusive: String,
    @SerialName("goal_type") val goalType: String,
    @SerialName("currency_code") val currencyCode: String? = null,
    @SerialName("has_started") val hasStarted: Boolean,
    @SerialName("is_overdue") val isOverdue: Boolean,
    @SerialName("user_id") val userId: String,
    @SerialName("user_name") val userName: String? = null,
    @SerialName("target_value") val targetValue: Double,
    @SerialName("sales_goal_total_value") val salesGoalTotalValue: Double,
    @SerialName("user_share_percent") val userSharePercent: Double? = null,
    @SerialName("user_target_realized_percent") val userTargetRealizedPercent: Double? = null,
    @SerialName("realized_value") val realizedValue: Double,
    @SerialName("realized_quantity") val realizedQuantity: Double,
    @SerialName("realized_amount") val realizedAmount: Double,
    @SerialName("realized_percent_amount") val realizedPercentAmount: Double? = null,
    @SerialName("remaining_amount") val remainingAmount: Double,
    @SerialName("remaining_value") val remainingValue: Double,
    @SerialName("remaining_quantity") val remainingQuantity: Double,
    @SerialName("total_target_value") val totalTargetValue: Double? = null,
    @SerialName("total_realized_amount") val totalRealizedAmount: Double? = null,
    @SerialName("total_remaining_amount") val totalRemainingAmount: Double? = null,
    @SerialName("total_realized_percent") val totalRealizedPercent: Double? = null,
)
