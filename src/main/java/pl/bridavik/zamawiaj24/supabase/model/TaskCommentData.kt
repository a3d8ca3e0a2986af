/*
 * Mutable serializable record of one task comment; every field defaults to null, so JSON missing
 * any of its keys still decodes.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskCommentData(
    var id: Long? = null,
    @SerialName("task_id") var taskId: Long? = null,
    var comment: String? = null,
    @SerialName("created_at") var createdAt: String? = null,
    @SerialName("created_by_name") var createdByName: String? = null
)
