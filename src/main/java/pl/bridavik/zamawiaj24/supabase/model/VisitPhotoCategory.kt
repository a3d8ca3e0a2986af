/*
 * Holds one visit photo category record for kotlinx.serialization, mapping snake_case JSON keys
 * onto camelCase properties and parsing both timestamps from ISO-8601 strings into Instant.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present; only createdBy and
 * updatedBy accept null.
 */
@Serializable
data class VisitPhotoCategory(
    val id: Long,
    @SerialName("team_id") val teamId: String,
    val name: String,
    @SerialName("sort_no") val sortNo: Int,
    @SerialName("is_active") val isActive: Boolean,
    @SerialName("created_at") @Serializable(InstantIso8601Serializer::class) val createdAt: Instant,
    @SerialName("created_by") val createdBy: String?,
    @SerialName("updated_at") @Serializable(InstantIso8601Serializer::class) val updatedAt: Instant,
    @SerialName("updated_by") val updatedBy: String?
)
