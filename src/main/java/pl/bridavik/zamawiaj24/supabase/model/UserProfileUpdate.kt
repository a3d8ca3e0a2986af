/*
 * Carries a serializable partial update of a user's name, phone and route start point; every field
 * defaults to null.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.Serializable

/**
 * Property names are serialized as written, so these snake_case names become the payload keys.
 */
@Serializable
data class UserProfileUpdate(
    val name: String? = null,
    val phone: String? = null,
    val route_start_latitude: Double? = null,
    val route_start_longitude: Double? = null,
    val route_start_name: String? = null,
    val route_start_accuracy_m: Double? = null,
    val route_start_updated_at: String? = null
)
