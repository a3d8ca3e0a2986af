/*
 * Serializable record of one answer option of a survey question, linked to it through question_id.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurveyQuestionOption(
    val id: Long,
    @SerialName("question_id") val questionId: Long,
    val value: String,
    val no: Int,
)
