/*
 * Keeps locked contractors of a Trace at fixed indices and limits reordering to the runs of
 * unlocked points between them. start and end find the run around an index by scanning for the
 * nearest locked neighbours, and canMove, reverse and acceptsOrder all rely on that same split
 * into runs. When setLocked or reverse change the locks or the order, they mark the trace updated
 * and either clear or refresh its optimization state. signature turns the current locks into a
 * short list of strings.
 */
package pl.bridavik.zamawiaj24.ui.trace

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.renumberContractors

/**
 * Position locking for Trace contractors.
 */
object RouteOrderLock {
    @JvmStatic
    fun ids(trace: Trace) = trace.shops.filter { it.positionLocked }.map { it.guid }

    @JvmStatic
    fun count(trace: Trace) = trace.shops.count { it.positionLocked }

    @JvmStatic
    fun isLocked(trace: Trace, index: Int) = trace.shops.getOrNull(index)?.positionLocked == true

    /**
     * Example: with locks at 1 and 4, start(trace, 3) finds 1 and returns 2 and end(trace, 3)
     * returns 3; with no lock on a side the run reaches 0 or lastIndex.
     */
    @JvmStatic
    fun start(trace: Trace, index: Int) = (index - 1 downTo 0).firstOrNull { isLocked(trace, it) }?.plus(1) ?: 0

    @JvmStatic
    fun end(trace: Trace, index: Int) = (index + 1..<trace.shops.size).firstOrNull { isLocked(trace, it) }?.minus(1) ?: trace.shops.lastIndex

    /**
     * A move is allowed only between two unlocked indices in the same run, so a point can never
     * pass a locked one.
     */
    @JvmStatic
    fun canMove(trace: Trace, from: Int, to: Int) =
        from in trace.shops.indices && to in trace.shops.indices && !isLocked(trace, from) && !isLocked(trace, to) && to in start(trace, from)..end(trace, from)

    @JvmStatic
    fun setLocked(trace: Trace, point: TraceContractor, locked: Boolean) {
        // Nothing is cleared for a point outside the trace or for an unchanged flag.
        if (trace.shops.contains(point) && point.positionLocked != locked) {
            point.positionLocked = locked
            trace.lockedPrefixEndGuid = null
            trace.updated = true
            RouteOptimizationState.clear(trace)
        }
    }

    @JvmStatic
    fun beforeDelete(trace: Trace, point: TraceContractor) {
        if (trace.lockedPrefixEndGuid == point.guid) {
            trace.lockedPrefixEndGuid = null
        }
    }

    @JvmStatic
    fun reverse(app: App, trace: Trace, clearLocks: Boolean): Unit =
        reverse(trace, clearLocks, if (app.isSupabase) RouteEndpoints.signatureParts(app, trace) else null)

    internal fun reverse(trace: Trace, clearLocks: Boolean, ownerAndBase: List<String?>?) {
        val before = trace.shops.toList()
        val beforeIds = ids(trace)
        // The optimized state is kept only if the stored key matched the fingerprint before
        // reversing; the null check on ownerAndBase comes earlier in the same expression.
        val wasOptimized = ownerAndBase != null && trace.optimized && trace.shops.size >= 2 &&
                trace.localOptimizationKey == RouteOptimizationState.fingerprint(trace, ownerAndBase!!)

        if (clearLocks) {
            trace.shops.forEach { it.positionLocked = false }
            trace.lockedPrefixEndGuid = null
        }

        // Reverse each run of unlocked points between locked ones; locked points keep their index.
        var start = 0
        (0..trace.shops.size).forEach { index ->
            if (index == trace.shops.size || trace.shops[index].positionLocked) {
                // subList is a view, so this reverses trace.shops in place, e.g. A,B,[L],C,D
                // becomes B,A,[L],D,C; start = index + 1 skips the locked point.
                trace.shops.subList(start, index).reverse()
                start = index + 1
            }
        }

        // When nothing changed, for example a single unlocked point, renumbering, cache clearing
        // and state reset are all skipped.
        if (before != trace.shops || beforeIds != ids(trace)) {
            trace.renumberContractors()
            RouteCalculationCache.clear(trace)
            trace.updated = true
            if (wasOptimized) {
                trace.setOptimized(true)
                // The key is recomputed so that it matches the new order.
                trace.localOptimizationKey = RouteOptimizationState.fingerprint(trace, ownerAndBase!!)
                RouteOptimizationState.status(trace)
            } else {
                RouteOptimizationState.clear(trace)
            }
        }
    }

    @JvmStatic
    fun inherit(source: Trace, target: Trace) {
        // Locks are copied only when both traces list the same contractor and city pairs in the
        // same order; otherwise target is left as it is.
        if (source.shops.size != target.shops.size) return
        val sourceIdentities = source.shops.map { it.contractorGuid to it.city }
        val targetIdentities = target.shops.map { it.contractorGuid to it.city }
        if (sourceIdentities != targetIdentities) return

        source.shops.zip(target.shops).forEach { (from, to) -> to.positionLocked = from.positionLocked }
        target.lockedPrefixEndGuid = null
    }

    internal fun acceptsOrder(trace: Trace, proposed: List<String>): Boolean {
        val current = trace.shops.map { it.guid }
        // Rejects a wrong length, duplicate ids or ids that do not belong to the trace.
        if (proposed.size != current.size || proposed.toSet().size != proposed.size || proposed.toSet() != current.toSet()) return false

        // Locked points must stay in place; each segment between them may only be permuted.
        var start = 0
        for (index in 0..current.size) {
            if (index == current.size || trace.shops[index].positionLocked) {
                // A locked index must keep its guid, and each run between locks must hold the same
                // set of guids in any order.
                if (index < current.size && proposed[index] != current[index]) return false
                if (proposed.subList(start, index).toSet() != current.subList(start, index).toSet()) return false
                start = index + 1
            }
        }
        return true
    }

    internal fun signature(trace: Trace): List<String> {
        val locked = trace.shops.withIndex().filter { it.value.positionLocked }
        return if (locked.isEmpty()) {
            emptyList()
        } else if (locked.map { it.index } == locked.indices.toList()) {
            listOf("locked-prefix", locked.last().value.guid)
        } else {
            listOf("locked-points") + locked.map { it.value.guid }
        }
    }
}
