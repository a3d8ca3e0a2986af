/*
 * Builds the payloads used to upsert routes. TraceData and its contractor entries map field by
 * field onto RouteUpsert and RouteUpsertItem. A route calculation for a Trace is exported
 * separately: routeCalculationSnapshot requires Supabase mode and a current cache, then delegates
 * to buildRouteCalculationSnapshot. That function rebuilds a RouteCalculationResponse from the
 * trace's local totals and cached legs, and returns null on any failed check. Otherwise it returns
 * UTC-stamped totals plus one point per shop.
 */
package pl.bridavik.zamawiaj24.supabase.sync

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.services.rest.model.TraceContractorData
import pl.bridavik.zamawiaj24.services.rest.model.TraceData
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationResponse
import pl.bridavik.zamawiaj24.supabase.model.RouteUpsert
import pl.bridavik.zamawiaj24.supabase.model.RouteUpsertCalculation
import pl.bridavik.zamawiaj24.supabase.model.RouteUpsertItem
import pl.bridavik.zamawiaj24.supabase.model.RouteUpsertPointCalculation
import pl.bridavik.zamawiaj24.ui.trace.RouteCalculationCache

/**
 * Optimization status, calculation, endpoints and locks are always null and optimized is false, so
 * only identity, naming, date and items are carried over.
 */
fun TraceData.toRouteUpsert(): RouteUpsert = RouteUpsert(
    guid = Guid,
    parentGuid = null,
    no = No,
    name = Name,
    inactive = Inactive,
    dateOfWork = DateOfWork.toIsoDateOrNull(),
    items = Items.map { it.toRouteUpsertItem() },
    optimized = false,
    calculation = null,
    endpoints = null,
    orderLock = null,
    pointLocks = null,
    optimizationStatus = null,
)

fun TraceContractorData.toRouteUpsertItem(): RouteUpsertItem = RouteUpsertItem(
    guid = Guid,
    no = No,
    contractorGuid = ContractorGuid,
    city = City,
    latitude = Latitude,
    longitude = Longitude,
)

/**
 * SimpleDateFormat uses the default time zone here, so the day written is the device-local
 * calendar day of the Date.
 */
private fun Date?.toIsoDateOrNull(): String? {
    if (this == null) return null
    return SimpleDateFormat(
        "yyyy-MM-dd",
        Locale.US,
    ).format(this)
}

/**
 * Returns a calculation snapshot only when the cached route calculation is
 * current and passes every consistency check; otherwise returns null.
 */
fun routeCalculationSnapshot(app: App, trace: Trace): RouteUpsertCalculation? {
    if (!app.isSupabase) return null
    if (!RouteCalculationCache.isCurrent(app, trace)) return null
    return buildRouteCalculationSnapshot(trace)
}

/**
 * Unlike routeCalculationSnapshot, this does not check the Supabase flag or whether the cache is
 * current.
 */
fun buildRouteCalculationSnapshot(trace: Trace): RouteUpsertCalculation? {
    val legs = RouteCalculationCache.legs(trace)
    // pointCount is the shop count plus two extra points; e.g. 3 shops give 5, the same figure
    // passed to validate below.
    val response = RouteCalculationResponse(
        ok = true,
        pointCount = trace.shops.size + 2,
        distanceM = trace.localDistanceM,
        durationS = trace.localDurationS,
        legs = legs,
    )
    val calculatedAt = trace.localCalculatedAt ?: return null
    // Duplicate shop guids reject the snapshot, so every point guid in the result appears once.
    if (trace.shops.map { it.guid }.distinct().size != trace.shops.size) return null
    if (!RouteCalculationCache.validate(response, trace.shops.size + 2)) return null
    // Any leg, total distance or total duration above Int.MAX_VALUE rejects the whole snapshot
    // rather than emitting a value that does not fit in an Int.
    if (legs.any { it.distanceM > Int.MAX_VALUE || it.durationS > Int.MAX_VALUE }) {
        return null
    }
    val distanceM = response.distanceM!!
    if (distanceM > Int.MAX_VALUE) return null
    val durationS = response.durationS!!
    if (durationS > Int.MAX_VALUE) return null
    // calculatedAt is epoch milliseconds formatted in UTC with millisecond precision, e.g. 0
    // becomes 1970-01-01T00:00:00.000Z. Point i takes leg i's distance and duration, so legs are
    // matched to shops by position.
    return RouteUpsertCalculation(
        distanceM = distanceM,
        durationS = durationS,
        calculatedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date(calculatedAt)),
        points = trace.shops.mapIndexed { index, shop ->
            RouteUpsertPointCalculation(
                guid = shop.guid,
                distanceM = legs[index].distanceM,
                durationS = legs[index].durationS,
            )
        },
    )
}
