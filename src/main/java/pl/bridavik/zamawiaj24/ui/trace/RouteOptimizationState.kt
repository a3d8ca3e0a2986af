/*
 * Keeps a route's "optimized" flag honest by storing a SHA-256 key of the route when optimization
 * is accepted and comparing it with a fresh key later. Any change to stops, endpoints, locks or
 * route fields yields a different key, so the flag is cleared. The status string is recomputed and
 * written back to the Trace whenever status or label is called. persist validates first, then
 * writes the flags to the Trace table.
 */
package pl.bridavik.zamawiaj24.ui.trace

import java.security.MessageDigest

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Trace

object RouteOptimizationState {
    // SHA-256 over the route's endpoints, locks, own fields and stops; changes whenever any of them change.
    internal fun fingerprint(trace: Trace, ownerAndBase: List<String?>): String {
        val shopParts = trace.shops.flatMap { shop ->
            val contractor = if (shop.type == TraceContractorType.CONTRACTOR) shop.contractor else null
            listOf(
                shop.guid,
                shop.type?.value?.toString(),
                shop.contractorGuid,
                shop.city,
                (contractor?.latitude ?: shop.latitude).toString(),
                (contractor?.longitude ?: shop.longitude).toString()
            )
        }
        val data = ownerAndBase + RouteOrderLock.signature(trace) + listOf(
            trace.guid,
            trace.name,
            trace.type?.value?.toString(),
            trace.dayOfWeek?.value?.toString(),
            trace.period?.toString(),
            trace.dateOfWork?.time?.toString(),
            trace.parentTraceGuid,
            trace.inactive.toString()
        ) + shopParts
        // JSON keeps element boundaries and nulls apart, so ["ab","c"] and ["a","bc"] hash
        // differently.
        val text = Json.encodeToString(ListSerializer(String.serializer().nullable), data)
        return MessageDigest.getInstance("SHA-256")
            .digest(text.toByteArray())
            .joinToString("") { byte -> "%02x".format(byte) }
    }

    @JvmStatic
    fun status(trace: Trace): String {
        // Locks only refine an optimized route; an unoptimized one is "none" regardless of locks.
        return when {
            !trace.optimized -> "none"
            RouteOrderLock.count(trace) > 0 -> "optimized_with_locks"
            else -> "optimized"
        }.also { status -> trace.optimizationStatus = status }
    }

    @JvmStatic
    fun label(trace: Trace): Int = when (status(trace)) {
        "optimized" -> R.string.routeOptimized
        "optimized_with_locks" -> R.string.routeOptimizedWithLocks
        else -> R.string.routeNotOptimized
    }

    private fun key(app: App, trace: Trace): String =
        fingerprint(trace, RouteEndpoints.signatureParts(app, trace))

    @JvmStatic
    fun clear(trace: Trace) {
        // Marks the row as changed only when an optimized flag is actually being dropped.
        if (trace.optimized) trace.updated = true
        trace.optimized = false
        trace.optimizationStatus = "none"
        trace.localOptimizationKey = null
    }

    @JvmStatic
    fun isCurrent(app: App, trace: Trace): Boolean {
        // A route edited since acceptance no longer matches its stored key and is reset here.
        if (!app.isSupabase || !trace.optimized || trace.localOptimizationKey != key(app, trace)) {
            clear(trace)
        }
        status(trace)
        return trace.optimized
    }

    @JvmStatic
    fun accept(app: App, trace: Trace) {
        // Routes with zero or one stop are never marked optimized and get no key.
        trace.optimized = app.isSupabase && trace.shops.size >= 2
        trace.localOptimizationKey = if (trace.optimized) key(app, trace) else null
        status(trace)
    }

    @JvmStatic
    fun inheritFrom(app: App, source: Trace, target: Trace) {
        // The target gets its own key from accept, computed from its own fields rather than copied
        // from the source.
        if (app.isSupabase && isCurrent(app, source) && canInherit(source, target)) {
            accept(app, target)
        } else {
            clear(target)
        }
    }

    internal fun canInherit(source: Trace, target: Trace): Boolean {
        // Shop guids are left out, so a copy with new guids but the same places and lock pattern
        // can still inherit.
        fun points(trace: Trace) = trace.shops.map { shop ->
            if (shop.type == TraceContractorType.CONTRACTOR) {
                val contractor = shop.contractor
                listOf(shop.type, shop.contractorGuid, contractor?.latitude, contractor?.longitude)
            } else {
                listOf(shop.type, shop.city, shop.latitude, shop.longitude)
            }
        }
        return source.optimized && source.shops.size >= 2 && points(source) == points(target) &&
            source.shops.map { it.positionLocked } == target.shops.map { it.positionLocked }
    }

    @JvmStatic
    fun persist(app: App, trace: Trace) {
        isCurrent(app, trace)
        // Revalidation above runs first, so the stored columns reflect the current key check.
        app.db().database.execSQL(
            "UPDATE Trace SET OPTIMIZED=?, LOCAL_OPTIMIZATION_KEY=?, UPDATED=?, OPTIMIZATION_STATUS=? WHERE GUID=?",
            arrayOf(
                if (trace.optimized) 1 else 0,
                trace.localOptimizationKey,
                if (trace.updated) 1 else 0,
                status(trace),
                trace.guid
            )
        )
    }

}
