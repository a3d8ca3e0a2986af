/*
 * Holds one schedule event type record as an immutable data class that kotlinx.serialization can
 * encode and decode.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleEventTypeData(
    val id: Long,
    val team_id: String,
    val no: Int,
    val code: String,
    val name: String,
    val category: String,
    val is_active: Boolean,
    val requires_confirmation: Boolean
)
