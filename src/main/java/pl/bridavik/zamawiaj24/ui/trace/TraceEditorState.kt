/*
 * Holds a serializable snapshot of a trace under edit: its name, period, day, parent link,
 * optimization flag, ordered points and route endpoints. The companion's capture builds it from a
 * Trace by turning each shop into a Point and packing the route coordinates into a flat list.
 */
package pl.bridavik.zamawiaj24.ui.trace

import java.io.Serializable
import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Trace

/**
 * endpoints defaults to empty, while capture always fills it with four values, so both sizes can
 * occur.
 */
data class TraceEditorState(
    val name: String,
    val period: String,
    val day: DayOfWeek?,
    val parentGuid: String?,
    val optimized: Boolean,
    val points: List<Point>,
    val endpoints: List<Double> = emptyList(),
    val lockedPrefixEndGuid: String? = null
) : Serializable {
    /**
     * Copies one shop; only the coordinates are required, and positionLocked defaults to false.
     */
    data class Point(
        val guid: String?,
        val type: TraceContractorType?,
        val contractorGuid: String?,
        val city: String?,
        val latitude: Double,
        val longitude: Double,
        val positionLocked: Boolean = false
    ) : Serializable

    companion object {
        @JvmStatic
        fun capture(
            trace: Trace,
            name: String,
            period: String,
            day: DayOfWeek?
        ): TraceEditorState {
            // Points keep the order of trace.shops; name, period and day come from the arguments
            // rather than the trace.
            return TraceEditorState(
                name,
                period,
                day,
                trace.parentTraceGuid,
                trace.optimized,
                trace.shops.map { shop ->
                    Point(
                        shop.guid,
                        shop.type,
                        shop.contractorGuid,
                        shop.city,
                        shop.latitude,
                        shop.longitude,
                        shop.positionLocked
                    )
                },
                // start latitude/longitude, then end latitude/longitude
                listOf(
                    trace.routeStartLatitude,
                    trace.routeStartLongitude,
                    trace.routeEndLatitude,
                    trace.routeEndLongitude
                ),
                trace.lockedPrefixEndGuid
            )
        }
    }
}
