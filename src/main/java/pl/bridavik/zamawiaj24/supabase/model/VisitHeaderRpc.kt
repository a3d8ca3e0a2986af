/*
 * Builds a serializable visit header whose JSON keys are snake_case names set by SerialName, from
 * a VisitData plus a caller-supplied team id. The companion's copyFrom maps each field, converts
 * java.util.Date values to kotlinx Instant through epoch milliseconds, and turns the document
 * guids into a List.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.util.Date

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.bridavik.zamawiaj24.services.rest.model.VisitData

/**
 * Only teamId is non-null, so any null coming from VisitData passes through unchanged.
 */
@Serializable
data class VisitHeaderRpc(
    val guid: String?,
    @SerialName("team_id") val teamId: String,
    @SerialName("visit_definition_id") val visitDefinitionId: Long?,
    @SerialName("number") val number: String?,
    @SerialName("contractor_guid") val contractorGuid: String?,
    @SerialName("started_at") val startedAt: Instant?,
    @SerialName("ended_at") val endedAt: Instant?,
    @SerialName("start_latitude") val startLatitude: Double?,
    @SerialName("start_longitude") val startLongitude: Double?,
    @SerialName("end_latitude") val endLatitude: Double?,
    @SerialName("end_longitude") val endLongitude: Double?,
    @SerialName("notes") val notes: String?,
    @SerialName("documents_guids") val documentsGuids: List<String>?
) {
    companion object {
        /**
         * The fields are renamed: date and dateTo become startedAt and endedAt, and
         * latitude/longitude and latitude2/longitude2 become the start and end coordinates.
         */
        fun copyFrom(source: VisitData, teamId: String): VisitHeaderRpc = VisitHeaderRpc(
            guid = source.guid,
            teamId = teamId,
            visitDefinitionId = source.defVisitOid,
            number = source.number,
            contractorGuid = source.contractorGuid,
            startedAt = source.date?.toKotlinInstantCompat(),
            endedAt = source.dateTo?.toKotlinInstantCompat(),
            startLatitude = source.latitude,
            startLongitude = source.longitude,
            endLatitude = source.latitude2,
            endLongitude = source.longitude2,
            notes = source.notes,
            documentsGuids = source.documentsGuid?.toList()
        )

        /**
         * Keeps millisecond precision, so a Date whose time is 1500 becomes the Instant
         * 1970-01-01T00:00:01.500Z.
         */
        fun Date.toKotlinInstantCompat(): Instant{
            return Instant.fromEpochMilliseconds(this.time)
        }
    }
}
