/*
 * Holds one visit record decoded with kotlinx.serialization, mapping snake_case keys to Kotlin
 * properties and parsing the four timestamps as ISO-8601 instants.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only isDeleted has a default, so under default Json settings every other key must appear, though
 * its value may be null. A missing is_deleted decodes as false, but an explicit null stays null.
 */
@Serializable
data class VisitMobileView(
    val guid: String?,
    @SerialName("visit_definition_id") val visitDefinitionId: Long?,
    val number: String?,
    @SerialName("started_at") @Serializable(with = InstantIso8601Serializer::class) val startedAt: Instant?,
    @SerialName("ended_at") @Serializable(with = InstantIso8601Serializer::class) val endedAt: Instant?,
    @SerialName("contractor_guid") val contractorGuid: String?,
    @SerialName("start_latitude") val startLatitude: Double?,
    @SerialName("start_longitude") val startLongitude: Double?,
    @SerialName("end_latitude") val endLatitude: Double?,
    @SerialName("end_longitude") val endLongitude: Double?,
    val notes: String?,
    @SerialName("ai_shelf_rating") val aiShelfRating: Double?,
    @SerialName("created_at") @Serializable(with = InstantIso8601Serializer::class) val createdAt: Instant?,
    @SerialName("updated_at") @Serializable(with = InstantIso8601Serializer::class) val updatedAt: Instant?,
    @SerialName("is_deleted") val isDeleted: Boolean? = false
)
