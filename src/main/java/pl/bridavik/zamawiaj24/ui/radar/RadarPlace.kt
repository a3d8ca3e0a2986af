/*
 * Holds one place found by the radar search, with its address parts, coordinates, distance and map
 * link, and is Serializable so it can be passed as a whole.
 */
package pl.bridavik.zamawiaj24.ui.radar

import java.io.Serializable

data class RadarPlace(
    val sourceId: String,
    val name: String,
    val address: String,
    val street: String,
    val houseNumber: String,
    val city: String,
    val zip: String,
    val latitude: Double,
    val longitude: Double,
    val distanceKm: Double,
    val mapUrl: String
) : Serializable {
    /**
     * Blank parts are dropped, so a blank house number gives just the street, with no trailing
     * space.
     */
    val streetAndNumber: String
        get() = listOf(street, houseNumber).filter { it.isNotBlank() }.joinToString(separator = " ")
}
