package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One task row of the task view, with the contractor and the latest comment joined in. Every
 * field defaults to null, so rows missing any key still decode. Dates stay plain strings:
 * dueDate is "yyyy-MM-dd", lastCommentAt an ISO-8601 timestamp.
 */
@Serializable
data class TaskData(
    val id: Long? = null,
    val guid: String? = null,
    val title: String? = null,
    val description: String? = null,
    val status: String? = null,
    val priority: String? = null,
    @SerialName("due_date") val dueDate: String? = null,
    @SerialName("contractor_name") val contractorName: String? = null,
    @SerialName("contractor_address") val contractorAddress: String? = null,
    @SerialName("last_comment") val lastComment: String? = null,
    @SerialName("last_comment_at") val lastCommentAt: String? = null,
    @SerialName("created_by") val createdBy: String? = null,
    @SerialName("created_by_name") val createdByName: String? = null,
)
