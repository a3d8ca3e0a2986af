/*
 * Holds one decoded record as an immutable data class, with @SerialName mapping snake_case JSON
 * keys such as unit_id and package2_quantity onto camelCase properties for kotlinx.serialization.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under the default Json configuration, only the properties given a default of null may be absent
 * from the input. Every other key must be present, so a missing id or total_count makes decoding
 * throw. Nullable properties without a default still need their key, though they accept an
 * explicit null.
 */
@Serializable
data class Detail(
    val id: Long,
    val guid: String?,
    val name: String?,
    val identifier: String?,
    val gtin: String?,

    @SerialName("is_active")
    val isActive: Boolean?,

    @SerialName("category_guid")
    val categoryGuid: String?,

    @SerialName("category_id")
    val categoryId: Long?,

    @SerialName("unit_id")
    val unitId: Long?,

    @SerialName("multipack_unit_id")
    val multipackUnitId: Long?,

    @SerialName("package2_unit_id")
    val package2UnitId: Long? = null,

    @SerialName("package3_unit_id")
    val package3UnitId: Long? = null,

    @SerialName("unit_name")
    val unitName: String?,

    @SerialName("unit_precision")
    val unitPrecision: Int?,

    @SerialName("multipack_quantity")
    val multipackQuantity: Double?,

    @SerialName("package2_quantity")
    val package2Quantity: Double? = null,

    @SerialName("package3_quantity")
    val package3Quantity: Double? = null,

    @SerialName("multipack_unit_name")
    val multipackUnitName: String?,

    @SerialName("multipack_unit_precision")
    val multipackUnitPrecision: Int?,

    val price: Double?,
    val vat: Double?,

    @SerialName("default_stock_quantity")
    val defaultStockQuantity: Double? = null,

    @SerialName("total_count")
    val totalCount: Long
)
