/*
 * Holds one warehouse's stock entry, decoded by kotlinx.serialization from JSON keys such as
 * warehouse_name.
 */
package pl.bridavik.zamawiaj24.ui.detail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Only warehouse_name has no default, so decoding fails without it; id and quantity keep their raw
 * JSON form.
 */
@Serializable
internal data class ProductStockRow(
    val id: JsonElement? = null,
    @SerialName("warehouse_name") val warehouseName: String,
    @SerialName("unit_name") val unitName: String? = null,
    val quantity: JsonPrimitive? = null,
)
