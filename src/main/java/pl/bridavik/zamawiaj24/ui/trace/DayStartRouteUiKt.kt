/*
 * Pure helpers for the day-start route check: calendar-day comparison, trace eligibility, the rule
 * for offering the current location, and great-circle distance.
 */
@file:JvmName("DayStartRouteUiKt")

package pl.bridavik.zamawiaj24.ui.trace

import java.util.Calendar
import java.util.Date

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.ranges.coerceIn

import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint

/**
 * Uses the default time zone; matching year and day of year means 31 Dec and 1 Jan of the next
 * year differ.
 */
fun sameDay(first: Date, second: Date): Boolean {
    val firstCalendar = Calendar.getInstance().apply { time = first }
    val secondCalendar = Calendar.getInstance().apply { time = second }
    return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
        firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR)
}

/**
 * A plan with fewer than two shops is never eligible.
 */
fun eligibleDailyPlan(trace: Trace, today: Date): Boolean =
    trace.optimized &&
        trace.type == TraceType.DAY_OF_WORK &&
        !trace.inactive &&
        trace.dateOfWork != null &&
        sameDay(trace.dateOfWork, today) &&
        trace.shops.size >= 2

/**
 * The fix must be accurate to within 50 m and taken 0 to 120 s ago, so future timestamps fail. For
 * example, a 20 m fix taken 30 s ago and 800 m from the base returns true, while the same fix 400
 * m from the base returns false.
 */
fun shouldOfferCurrentStart(
    base: CalculationPoint,
    current: CalculationPoint,
    accuracyM: Float,
    measuredAt: Long,
    now: Long
): Boolean =
    RouteCalculationCache.validPoint(base) &&
        RouteCalculationCache.validPoint(current) &&
        accuracyM.isFinite() &&
        accuracyM > 0 &&
        accuracyM <= 50f &&
        now - measuredAt in 0..120_000L &&
        metersBetween(base, current) > 500.0

fun metersBetween(a: CalculationPoint, b: CalculationPoint): Double {
    val latitudeA = Math.toRadians(a.latitude)
    val latitudeB = Math.toRadians(b.latitude)
    val deltaLatitude = latitudeB - latitudeA
    val deltaLongitude = Math.toRadians(b.longitude - a.longitude)
    val h =
        sin(deltaLatitude / 2.0).pow(2.0) +
            cos(latitudeA) * cos(latitudeB) * sin(deltaLongitude / 2.0).pow(2.0)
    // Haversine on a 6,371 km radius; clamping stops rounding from pushing h past 1 and making
    // asin return NaN.
    return 2.0 * 6_371_000.0 * asin(sqrt(h.coerceIn(0.0, 1.0)))
}
