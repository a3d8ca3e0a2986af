/*
 * Holds one decoded record that combines a user's identity, an optional route start point, one
 * team membership with its role and alias, and that team's price visibility and license state, all
 * nullable beyond the user keys. JSON uses snake_case keys, which SerialName maps onto the Kotlin
 * properties.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, keys for nullable properties without a default must still appear,
 * even if null. Only phone and the route start fields may be absent from the input.
 */
@Serializable
data class UserMembershipView(
    @SerialName("user_id") val userId: String,
    @SerialName("user_name") val userName: String?,
    @SerialName("auth_id") val authId: String,
    val email: String,
    @SerialName("phone") val phone: String? = null,
    @SerialName("route_start_latitude") val routeStartLatitude: Double? = null,
    @SerialName("route_start_longitude") val routeStartLongitude: Double? = null,
    @SerialName("route_start_name") val routeStartName: String? = null,
    @SerialName("route_start_accuracy_m") val routeStartAccuracyM: Double? = null,
    @SerialName("route_start_updated_at") val routeStartUpdatedAt: String? = null,
    @SerialName("member_id") val memberId: String?,
    @SerialName("member_role") val memberRole: String?,
    @SerialName("member_user_alias") val memberUserAlias: String?,
    @SerialName("team_id") val teamId: String?,
    @SerialName("team_name") val teamName: String?,
    @SerialName("client_can_view_prices") val clientCanViewPrices: Boolean?,
    @SerialName("license_status") val licenseStatus: String?,
    @SerialName("license_plan") val licensePlan: String?,
    @SerialName("license_valid_to") val licenseValidTo: String?,
    @SerialName("grace_days") val graceDays: Int?,
    @SerialName("license_is_active") val licenseIsActive: Boolean?,
)
