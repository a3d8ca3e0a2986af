/*
 * Turns an employee schedule event from the REST model into a serializable row tied to a team,
 * ready for an upsert. The companion's factory formats the event's day as a plain date and its
 * start and end as UTC timestamps, then copies the other fields across. A missing day stops the
 * conversion with IllegalArgumentException, while a missing time, notes, guid or deletion flag
 * stays null.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.Serializable

import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleEventData

@Serializable
data class ScheduleEventUpsert(
    val guid: String? = null,
    val team_id: String,
    val event_date: String,
    val start_at: String? = null,
    val end_at: String? = null,
    val notes: String? = null,
    val schedule_event_type_id: Long,
    val is_deleted: Boolean? = null
) {
    companion object {
        /**
         * No time zone is set here, so the day is formatted in the JVM default zone, not in UTC
         * like the timestamps.
         */
        private val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * The 'Z' is literal text, so only setting UTC makes that suffix match the printed time.
         */
        private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        private fun Date?.toDateStringOrNull(): String? = this?.let { dateFormatter.format(it) }
        private fun Date?.toDateTimeStringOrNull(): String? = this?.let { dateTimeFormatter.format(it) }

        fun fromEmpScheduleEventData(
            eventData: EmpScheduleEventData,
            teamId: String
        ): ScheduleEventUpsert {
            val day = eventData.day ?: throw IllegalArgumentException("Day (event_date) is required")

            val eventDate = day.toDateStringOrNull() ?: throw IllegalArgumentException("Day (event_date) is required")

            val startAt = eventData.startDate?.toDateTimeStringOrNull()
            val endAt = eventData.endDate?.toDateTimeStringOrNull()

            return ScheduleEventUpsert(
                guid = eventData.guid,
                team_id = teamId,
                event_date = eventDate,
                start_at = startAt,
                end_at = endAt,
                notes = eventData.notes,
                schedule_event_type_id = eventData.empScheduleEventTypeOid,
                is_deleted = eventData.isDeleted
            )
        }
    }
}
