/*
 * Holds one notification for a user in a team, decoded from JSON whose snake_case keys are mapped
 * to properties by SerialName; all timestamps stay as strings.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The six leading fields are required, while the five entity, read and archive fields default to
 * null so JSON missing those keys still decodes.
 */
@Serializable
data class UserNotification(
    val id: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("team_id")
    val teamId: String,
    @SerialName("user_id")
    val userId: String,
    @SerialName("event_type")
    val eventType: String,
    val priority: String,
    @SerialName("entity_type")
    val entityType: String? = null,
    @SerialName("entity_id")
    val entityId: String? = null,
    @SerialName("entity_info")
    val entityInfo: String? = null,
    @SerialName("read_at")
    val readAt: String? = null,
    @SerialName("archived_at")
    val archivedAt: String? = null
)
