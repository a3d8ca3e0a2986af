package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Pytania ankiety.
 */
@Serializable
data class SurveyQuestion(
    val id: Long,
    val guid: String,
    @SerialName("team_id") val teamId: String,
    @SerialName("survey_id") val surveyId: Long,
    val question: String,
    val description: String? = null,
    @SerialName("answer_type") val answerType: String,
    @SerialName("metric_code") val metricCode: String,
    @SerialName("is_required") val isRequired: Boolean = false,
    @SerialName("is_multiple_choice") val isMultipleChoice: Boolean = false,
    @SerialName("allow_custom_answer") val allowCustomAnswer: Boolean = false,
    val no: Int,
    @SerialName("is_active") val isActive: Boolean = true
)
