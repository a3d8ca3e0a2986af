/*
 * Checks that a profile read back after saving equals the requested values, throwing
 * ProfileSaveVerificationException that reports which of name, phone and both route-start
 * coordinates differ.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlin.math.abs

internal fun profileCoordinateMatches(saved: Double?, requested: Double?): Boolean {
    // Two nulls match; a null against a number does not.
    if (saved == null || requested == null) return saved == null && requested == null
    if (!saved.isFinite() || !requested.isFinite()) return false
    // Tolerance is 1e-7, so 52.2297 and 52.22970005 match.
    return abs(saved - requested) <= 0.0000001
}

internal fun UserProfileUpdate.verifySavedProfile(
    name: String,
    phone: String,
    latitude: Double?,
    longitude: Double?,
) {
    // Only the requested text is trimmed; the saved value is compared as stored.
    val nameMatches = this.name == name.trim()
    val phoneMatches = this.phone == phone.trim()
    val latitudeMatches = profileCoordinateMatches(route_start_latitude, latitude)
    val longitudeMatches = profileCoordinateMatches(route_start_longitude, longitude)

    if (!nameMatches || !phoneMatches || !latitudeMatches || !longitudeMatches) {
        throw ProfileSaveVerificationException(
            "Profile verification: name=$nameMatches, phone=$phoneMatches, " +
                "latitude=$latitudeMatches, longitude=$longitudeMatches",
        )
    }
}
