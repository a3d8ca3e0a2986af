/*
 * Holds one route as a serializable record, with its item list and optional calculation, endpoint,
 * lock and optimization-status parts.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property travels under its capitalized SerialName key. The last five properties default to
 * null, so input may omit them, and whether they are written out depends on the Json settings
 * used.
 */
@Serializable
data class RouteUpsert(
    @SerialName("Guid") val guid: String,
    @SerialName("ParentGuid") val parentGuid: String?,
    @SerialName("No") val no: Int,
    @SerialName("Name") val name: String?,
    @SerialName("Inactive") val inactive: Boolean,
    @SerialName("DateOfWork") val dateOfWork: String?,
    @SerialName("Items") val items: List<RouteUpsertItem>,
    @SerialName("Optimized") val optimized: Boolean,
    @SerialName("Calculation") val calculation: RouteUpsertCalculation? = null,
    @SerialName("Endpoints") val endpoints: RouteUpsertEndpoints? = null,
    @SerialName("OrderLock") val orderLock: RouteUpsertOrderLock? = null,
    @SerialName("PointLocks") val pointLocks: RouteUpsertPointLocks? = null,
    @SerialName("OptimizationStatus") val optimizationStatus: String? = null
)
