/*
 * Turns an EventLogData record into a serializable payload for an upsert, keyed by a team id.
 * fromEventLog is the one entry point: it copies the log's fields, renders its dates through a
 * single shared UTC formatter, and replaces the integer event type with a text code. Fields left
 * null serialize as nulls or stay at their defaults.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.Serializable

import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType
import pl.bridavik.zamawiaj24.services.rest.model.EventLogData

/**
 * Property names are snake_case so that the serialized keys match the payload's expected field
 * names without extra annotations.
 */
@Serializable
data class EventLogUpsert(
    val guid: String? = null,
    val team_id: String,
    val event_type: String,
    val time_from: String,
    val time_to: String? = null,
    val created_at: String? = null,
    val note: String? = null,
    val schedule_event_type_id: Long? = null,
    val visit_guid: String? = null,
    val additional_work_type_id: Long? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val latitude2: Double? = null,
    val longitude2: Double? = null,
) {
    companion object {
        /**
         * The zone is forced to UTC so the literal 'Z' suffix is accurate, and Locale.US keeps the
         * digits ASCII. For example, 14:05:09 local time in UTC+2 formats as ...T12:05:09Z.
         */
        private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /**
         * A null date gives null instead of throwing, so optional timestamps simply stay empty.
         */
        private fun Date?.toDateTimeStringOrNull(): String? = this?.let { dateTimeFormatter.format(it) }

        fun fromEventLog(eventLog: EventLogData, teamId: String): EventLogUpsert {
            // time_from is the only required timestamp. A null timeFrom throws
            // IllegalArgumentException with this message before any payload is built.
            val timeFrom = requireNotNull(eventLog.timeFrom.toDateTimeStringOrNull()) { "timeFrom (time_from) is required" }
            return EventLogUpsert(
                guid = eventLog.guidStr,
                team_id = teamId,
                event_type = mapEventTypeToCode(eventLog.eventType),
                time_from = timeFrom,
                time_to = eventLog.timeTo.toDateTimeStringOrNull(),
                note = eventLog.info,
                schedule_event_type_id = eventLog.empScheduleEventTypeOid,
                visit_guid = eventLog.visitGuidStr,
                additional_work_type_id = eventLog.additionalWorkOid,
                latitude = eventLog.latitude,
                longitude = eventLog.longitude,
                latitude2 = eventLog.latitude2,
                longitude2 = eventLog.longitude2,
                created_at = eventLog.created.toDateTimeStringOrNull(),
            )
        }

        /**
         * A null or unmatched type falls back to "UNKNOWN" rather than failing. A type equal to
         * SHOP_VISIT.value, for example, yields "SHOP_VISIT".
         */
        private fun mapEventTypeToCode(type: Int?): String = when (type) {
            ProductionEventType.AdditionalWork.value -> "ADDITIONAL_WORK"
            ProductionEventType.WORK_TIME_REGISTRATION.value -> "WORK_TIME_REGISTRATION"
            ProductionEventType.SHOP_VISIT.value -> "SHOP_VISIT"
            ProductionEventType.SalesmanLogin.value -> "SALESMAN_LOGIN"
            else -> "UNKNOWN"
        }
    }
}
