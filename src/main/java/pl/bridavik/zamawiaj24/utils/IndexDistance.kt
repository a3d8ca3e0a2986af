/*
 * Pairs a position with a distance value in one immutable record.
 */
package pl.bridavik.zamawiaj24.utils

data class IndexDistance (
        val index: Int,
        val distance: Double
)
