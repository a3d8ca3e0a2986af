/*
 * Keeps a route's locally calculated distance, duration and per-leg data on a Trace, and ties that
 * data to a SHA-256 fingerprint of the logged-in user, the route guid, its stops and their
 * coordinates. points builds the start, stops and end list, key hashes it, and isCurrent compares
 * the hash with the stored key, clearing and persisting stale data. Server summaries are stored
 * under a separate "server-summary-v1:" key and stay flagged as needing calculation. store and
 * acceptOptimization change only the in-memory trace, so callers must call persist afterwards.
 * legs, distance and duration decode and format stored values for display.
 */
package pl.bridavik.zamawiaj24.ui.trace

import java.security.MessageDigest
import kotlinx.datetime.Instant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.supabase.model.CalculationLeg
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint
import pl.bridavik.zamawiaj24.supabase.model.Route
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationResponse
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationResponse

object RouteCalculationCache {
  /**
   * Rejects NaN, infinite and out-of-range coordinates, and the exact point (0,0).
   */
  fun validPoint(p: CalculationPoint): Boolean = (
    !p.latitude.isNaN() &&
    !p.longitude.isNaN() &&
    !p.latitude.isInfinite() &&
    !p.longitude.isInfinite() &&
    p.latitude in -90.0..90.0 &&
    p.longitude in -180.0..180.0 &&
    !(p.latitude == 0.0 && p.longitude == 0.0)
  )

  /**
   * Returns null when the endpoints cannot be resolved, a contractor stop has no contractor, there
   * are no stops, or any point fails validPoint.
   */
  fun points(app: App, trace: Trace): List<CalculationPoint>? {
    val endpoints = RouteEndpoints.resolve(app, trace) ?: return null
    val stops = trace.shops.map {
      // Contractor stops take the contractor's coordinates and other stops take their own; the
      // return null inside the inline map leaves points itself.
      if (it.type == TraceContractorType.CONTRACTOR) {
        val contractor = it.contractor ?: return null
        CalculationPoint(contractor.latitude, contractor.longitude)
      } else {
        CalculationPoint(it.latitude, it.longitude)
      }
    }
    val result = listOf(endpoints.start) + stops + endpoints.end
    if (trace.shops.isEmpty()) return null
    return if (result.all(::validPoint)) result else null
  }

  fun key(app: App, trace: Trace): String? {
    if (!app.isSupabase) return null
    val points = points(app, trace) ?: return null
    val user = app.getUserLogged() ?: return null
    val owner = listOf(user.team_id, user.auth_id, user.user_id).joinToString("|")
    // Stop type and contractor guid are part of the key, so changing either invalidates the cache
    // even if the coordinates stay the same.
    val shops = trace.shops.map { "${it.guid}:${it.type}:${it.contractorGuid}" }
    return fingerprint(owner, trace.guid, shops, points)
  }

  internal fun fingerprint(
    owner: String,
    route: String,
    pointIds: List<String>,
    points: List<CalculationPoint>,
  ): String {
    // Changing the "roundtrip-v1" prefix or the order of these parts makes every stored key stale.
    val source = listOf(
      "roundtrip-v1",
      owner,
      route,
      pointIds.joinToString(";"),
      points.joinToString(";") { "${it.latitude},${it.longitude}" },
    ).joinToString("|")
    // Each digest byte becomes two lowercase hex digits, so the key is 64 characters.
    return MessageDigest.getInstance("SHA-256")
      .digest(source.toByteArray())
      .joinToString("") { "%02x".format(it) }
  }

  @JvmStatic
  fun isCurrent(app: App, trace: Trace): Boolean {
    val currentKey = key(app, trace)
    val current = currentKey != null &&
      currentKey == trace.localCalculationKey &&
      !trace.localNeedsCalculation &&
      trace.localDistanceM != null &&
      trace.localDurationS != null
    // A summary downloaded from the server is kept even though it is not a local calculation
    if (!current && app.isSupabase &&
      matchesDownloadedSummary(trace, downloadedSummaryKey(app, trace))
    ) {
      return false
    }

    // Clears only when there is something to clear, so a trace that is already empty is not
    // written to the database on every call.
    if (!current && (trace.localCalculationKey != null || !trace.localNeedsCalculation)) {
      clear(trace)
      persist(app, trace)
    }
    return current
  }

  /**
   * Checks the summary first; isCurrent, which may clear and persist the trace, runs only when no
   * summary matches.
   */
  @JvmStatic
  fun hasDisplayResult(app: App, trace: Trace): Boolean =
    (
      app.isSupabase &&
        matchesDownloadedSummary(trace, downloadedSummaryKey(app, trace))
    ) || isCurrent(app, trace)

  private fun downloadedSummaryKey(app: App, trace: Trace): String =
    downloadedSummaryKey(trace, RouteEndpoints.signatureParts(app, trace))

  /**
   * This key is built from RouteOptimizationState's fingerprint rather than the coordinate hash
   * used by key.
   */
  internal fun downloadedSummaryKey(trace: Trace, ownerAndBase: List<String?>): String =
    "server-summary-v1:" + RouteOptimizationState.fingerprint(trace, ownerAndBase)

  // Downloaded summaries still need a local calculation, so the flag stays set
  internal fun matchesDownloadedSummary(trace: Trace, key: String): Boolean = (
    trace.localCalculationKey == key &&
    key.startsWith("server-summary-v1:") &&
    trace.localNeedsCalculation &&
    trace.localDistanceM != null &&
    trace.localDistanceM!! >= 0 &&
    trace.localDurationS != null &&
    trace.localDurationS!! >= 0
  )

  @JvmStatic
  fun importDownloadedSummary(app: App, trace: Trace, route: Route?) {
    restoreDownloadedSummary(trace, downloadedSummaryKey(app, trace), route)
  }

  /**
   * Clearing first means a rejected route leaves the trace empty and needing calculation.
   */
  internal fun restoreDownloadedSummary(trace: Trace, key: String, route: Route?) {
    clear(trace)
    if (
      route == null ||
      route.guid != trace.guid ||
      route.needsCalculation ||
      route.calculatedDistanceM == null ||
      route.calculatedDistanceM!! < 0 ||
      route.calculatedDurationS == null ||
      route.calculatedDurationS!! < 0
    ) {
      return
    }

    trace.localDistanceM = route.calculatedDistanceM
    trace.localDurationS = route.calculatedDurationS
    // A missing or unparsable lastCalculatedAt throws inside runCatching and leaves the timestamp
    // null.
    trace.localCalculatedAt = runCatching {
      Instant.parse(requireNotNull(route.lastCalculatedAt))
        .toEpochMilliseconds()
    }.getOrNull()
    trace.localCalculationKey = key
    // The flag stays set so that matchesDownloadedSummary accepts this data and isCurrent still
    // returns false.
    trace.localNeedsCalculation = true
  }

  /**
   * Only changes memory; persist must follow to reach the database.
   */
  fun clear(trace: Trace) {
    trace.localDistanceM = null
    trace.localDurationS = null
    trace.localCalculatedAt = null
    trace.localCalculationKey = null
    trace.localCalculationLegs = null
    trace.localNeedsCalculation = true
  }

  /**
   * For 3 shops pointCount is 5, so exactly 4 legs are expected, indexed 0→1, 1→2, 2→3 and 3→4, in
   * that order.
   */
  fun validate(response: RouteCalculationResponse, pointCount: Int): Boolean {
    val distance = response.distanceM ?: return false
    val duration = response.durationS ?: return false
    if (!response.ok || response.pointCount != pointCount) return false
    if (distance < 0 || duration < 0) return false
    if (response.legs.size != pointCount - 1) return false
    if (response.legs.withIndex().any { (index, leg) ->
        leg.fromIndex != index ||
          leg.toIndex != index + 1 ||
          leg.distanceM < 0 ||
          leg.durationS < 0
      }
    ) return false
    // Totals may differ from the sum of legs by at most one unit per point
    if (kotlin.math.abs(response.legs.sumOf { it.distanceM } - distance) > pointCount) return false
    return kotlin.math.abs(response.legs.sumOf { it.durationS } - duration) <= pointCount
  }

  fun store(trace: Trace, key: String, response: RouteCalculationResponse) {
    // Two extra points for the start and end; an invalid response throws IllegalArgumentException.
    require(validate(response, trace.shops.size + 2))
    trace.localDistanceM = response.distanceM
    trace.localDurationS = response.durationS
    // Device clock in epoch milliseconds.
    trace.localCalculatedAt = System.currentTimeMillis()
    trace.localCalculationKey = key
    trace.localCalculationLegs = Json.encodeToString(ListSerializer(CalculationLeg.serializer()), response.legs)
    trace.localNeedsCalculation = false
  }

  fun acceptOptimization(
    app: App,
    trace: Trace,
    response: RouteOptimizationResponse,
  ) {
    // Any early return below leaves the trace cleared, that is, needing calculation.
    clear(trace)
    val key = key(app, trace) ?: return
    val distance = response.distanceM ?: return
    val duration = response.durationS ?: return
    val legs = mutableListOf<CalculationLeg>()
    // Each point sorted by its number gives the leg ending at it; a missing distance or duration
    // returns from acceptOptimization entirely.
    response.points.sortedBy { it.no }.forEachIndexed { index, point ->
      legs.add(
        CalculationLeg(
          fromIndex = index,
          toIndex = index + 1,
          distanceM = point.distanceFromPreviousM ?: return,
          durationS = point.durationFromPreviousS ?: return,
        ),
      )
    }
    // Drift is what the totals hold beyond the summed legs; for example, legs summing to 9 000 m
    // with a total of 10 500 m give a final leg of 1 500 m.
    val distanceDrift = distance - legs.sumOf { it.distanceM }
    val durationDrift = duration - legs.sumOf { it.durationS }
    // Negative drift up to one unit per leg is treated as rounding and becomes a zero-length final
    // leg; anything larger rejects the response.
    if (
      distanceDrift < -legs.size ||
      durationDrift < -legs.size
    ) return
    // The remaining distance and time form the final leg to the route end
    legs.add(
      CalculationLeg(
        fromIndex = legs.size,
        toIndex = legs.size + 1,
        distanceM = distanceDrift.coerceAtLeast(0),
        durationS = durationDrift.coerceAtLeast(0),
      ),
    )
    val result = RouteCalculationResponse(
      ok = true,
      pointCount = trace.shops.size + 2,
      distanceM = distance,
      durationS = duration,
      legs = legs,
    )
    // Fails unless the response has exactly one point per shop, because validate requires shops +
    // 1 legs.
    if (validate(result, trace.shops.size + 2)) {
      store(trace, key, result)
    }
  }

  fun persist(app: App, trace: Trace) {
    // The boolean is stored as 1 or 0 and the row is matched by GUID.
    app.db().database.execSQL(
      "UPDATE Trace SET LOCAL_DISTANCE_M=?, LOCAL_DURATION_S=?, LOCAL_CALCULATED_AT=?, LOCAL_CALCULATION_KEY=?, LOCAL_CALCULATION_LEGS=?, LOCAL_NEEDS_CALCULATION=? WHERE GUID=?",
      arrayOf<Any?>(
        trace.localDistanceM,
        trace.localDurationS,
        trace.localCalculatedAt,
        trace.localCalculationKey,
        trace.localCalculationLegs,
        if (trace.localNeedsCalculation) 1 else 0,
        trace.guid,
      ),
    )
  }

  fun persistWithEndpoints(app: App, trace: Trace) {
    // Endpoints, calculation cache and optimization state are written in one transaction, so a
    // failure writes none of them.
    app.db().runInTx {
      app.db().database.execSQL(
        "UPDATE Trace SET ROUTE_START_LATITUDE=?, ROUTE_START_LONGITUDE=?, ROUTE_END_LATITUDE=?, ROUTE_END_LONGITUDE=? WHERE GUID=?",
        arrayOf<Any?>(
          trace.routeStartLatitude,
          trace.routeStartLongitude,
          trace.routeEndLatitude,
          trace.routeEndLongitude,
          trace.guid,
        ),
      )
      persist(app, trace)
      RouteOptimizationState.persist(app, trace)
    }
  }

  @JvmStatic
  fun legs(trace: Trace): List<CalculationLeg> = runCatching {
    Json.decodeFromString(ListSerializer(CalculationLeg.serializer()), trace.localCalculationLegs ?: "[]")
  }.getOrDefault(emptyList())

  @JvmStatic
  fun distance(meters: Long): String = if (meters < 1000) {
    "${meters} m"
  } else {
    String.format(java.util.Locale.getDefault(), "%.1f km", meters / 1000.0)
  }

  @JvmStatic
  fun duration(seconds: Long): String {
    // Rounds up to whole minutes: 61 s gives "2m", 3 660 s gives "1h 1m" and 0 gives "0m".
    val totalMinutes = (seconds + 59) / 60
    val hours = totalMinutes / 60
    val minutes = totalMinutes % 60
    return buildString {
      if (hours > 0) append(hours).append("h ")
      append(minutes).append("m")
    }
  }
}
