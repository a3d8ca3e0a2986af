/*
 * Holds one vehicle record for JSON encoding and decoding, pairing snake_case keys with Kotlin
 * properties and keeping odometer readings and team or member links as plain values.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when id, guid, team_id or registration_number is absent, since they have no
 * defaults; any other key may be missing and falls back to null, or to true for is_active.
 */
@Serializable
data class Vehicle(
    val id: Long,
    val guid: String,
    @SerialName("team_id") val teamId: String,
    @SerialName("registration_number") val registrationNumber: String,
    val brand: String? = null,
    val model: String? = null,
    @SerialName("fuel_type") val fuelType: String? = null,
    @SerialName("is_active") val isActive: Boolean = true,
    @SerialName("current_odometer") val currentOdometer: Int? = null,
    @SerialName("last_odometer_at") val lastOdometerAt: String? = null,
    @SerialName("last_odometer_user_id") val lastOdometerUserId: String? = null,
    @SerialName("assigned_member_id") val assignedMemberId: String? = null,
)
