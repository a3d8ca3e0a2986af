/*
 * Pairs warehouse name and quantity as ready text for one StockAdapter row.
 */
package pl.bridavik.zamawiaj24.ui.detail

internal data class StockLine(
    val warehouse: String,
    val quantity: String,
)
