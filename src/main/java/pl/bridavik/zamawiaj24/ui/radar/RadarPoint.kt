/*
 * Holds a coordinate pair whose constructor rejects out-of-range latitude or longitude.
 */
package pl.bridavik.zamawiaj24.ui.radar

data class RadarPoint(
    val latitude: Double,
    val longitude: Double
) {
    init {
        require(latitude in -90.0..90.0)
        require(longitude in -180.0..180.0)
    }
}
