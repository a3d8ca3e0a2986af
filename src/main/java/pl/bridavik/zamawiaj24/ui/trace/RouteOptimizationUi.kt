/*
 * Runs route optimization for a trace from the UI and can put it in front of saving. The shop
 * coordinates, start and end points and locked ids go to a remote optimizer off the main thread.
 * The returned order is validated and shown as a preview that can reorder the trace in place. The
 * public entry points put the trace into pendingSaves so only one flow per trace runs, and their
 * wrapped runnables take it out again on save or cancel. Control flows optimize → showPreview →
 * apply, and after the platform check each rejection path runs onNotApplied.
 */
package pl.bridavik.zamawiaj24.ui.trace

import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.utils.hasLocation
import pl.bridavik.zamawiaj24.greendao.utils.latLng
import pl.bridavik.zamawiaj24.greendao.utils.renumberContractors
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationPoint
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationRequest
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationResponse
import pl.bridavik.zamawiaj24.supabase.model.RouteOptimizationStartPoint
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper

object RouteOptimizationUi {
    private const val TAG = "RouteOptimizationUi"
    /**
     * A set with weak keys: traces that are no longer referenced drop out by themselves, and add
     * returns false for a trace already in a flow.
     */
    private val pendingSaves = Collections.newSetFromMap(WeakHashMap<Trace, Boolean>())

    @JvmStatic
    @JvmOverloads
    fun beforeSave(activity: BaseAppCompatActivity, trace: Trace, save: Runnable, cancel: Runnable = Runnable { }) {
        // A repeated call while this trace is pending returns without running save or cancel.
        if (!pendingSaves.add(trace)) return
        // The finally block releases the trace even if save throws.
        val wrappedSave = Runnable { try { save.run() } finally { pendingSaves.remove(trace) } }
        val wrappedCancel = Runnable { pendingSaves.remove(trace); cancel.run() }
        // After the optimization step is applied or skipped, the save-calculation dialog runs with
        // the same wrapped callbacks, so the trace stays pending across both dialogs.
        val afterOptimization = Runnable { RouteSaveCalculationUi.beforeSave(activity, trace, wrappedSave, wrappedCancel) }
        offerOptimizationBeforeSave(activity, trace, afterOptimization, wrappedCancel)
    }

    @JvmStatic
    fun optimizeAndSave(activity: BaseAppCompatActivity, trace: Trace, save: Runnable) {
        // Returns silently, without saving, for non-Supabase apps, already optimized traces or a
        // trace already pending.
        if (!activity.app.isSupabase() || trace.optimized || !pendingSaves.add(trace)) return
        // Save runs only as onApplied; a declined or failed optimization only releases the trace
        // and never saves.
        optimize(activity, trace, Runnable { try { save.run() } finally { pendingSaves.remove(trace) } }, true, Runnable { pendingSaves.remove(trace) })
    }

    private fun offerOptimizationBeforeSave(activity: BaseAppCompatActivity, trace: Trace, save: Runnable, cancel: Runnable) {
        val app = activity.app
        val hasCurrentOptimization = RouteOptimizationState.isCurrent(app, trace)
        // Saves directly when optimization is unavailable, the current order already matches an
        // accepted optimization, or there are fewer than two shops to reorder.
        if (!activity.app.isSupabase() || hasCurrentOptimization || trace.shops.size < 2) {
            save.run()
            return
        }
        // Optimize makes save depend on the preview being applied (otherwise cancel runs); the
        // negative button saves unchanged; neutral or back cancels.
        AlertDialog.Builder(activity)
            .setTitle(R.string.routeOptimizePreviewTitle)
            .setMessage(R.string.routeOptimizeBeforeSave)
            .setPositiveButton(R.string.routeOptimize) { _, _ ->
                optimize(activity, trace, save, true, cancel)
            }
            .setNegativeButton(R.string.routeSaveWithoutOptimization) { _, _ -> save.run() }
            .setNeutralButton(R.string.cancel) { _, _ -> cancel.run() }
            .setOnCancelListener { cancel.run() }
            .show()
    }

    @JvmStatic
    @JvmOverloads
    fun optimize(
        activity: BaseAppCompatActivity,
        trace: Trace,
        onApplied: Runnable,
        saveAfterApply: Boolean = false,
        onNotApplied: Runnable = Runnable { },
        endpointOverride: RouteEndpoints? = null,
    ) {
        val app = activity.app
        if (!app.isSupabase()) return
        // The override wins; otherwise endpoints are resolved from app and trace, and null means
        // no usable start point.
        val endpoints = endpointOverride ?: RouteEndpoints.resolve(app, trace)
        if (endpoints == null) {
            AlertDialog.Builder(activity).setMessage(R.string.routeOptimizeMissingStart).setPositiveButton(android.R.string.ok, null).show()
            onNotApplied.run()
            return
        }
        if (trace.shops.size < 2) {
            toast(activity, R.string.routeOptimizeTooFewPoints)
            onNotApplied.run()
            return
        }

        // Every shop becomes a request point, so all need coordinates; the count of missing ones
        // goes into the message.
        val missingLocations = trace.shops.count { !it.hasLocation }
        if (missingLocations > 0) {
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.routeOptimizeMissingLocations, missingLocations))
                .setPositiveButton(android.R.string.ok, null)
                .show()
            onNotApplied.run()
            return
        }

        // These snapshots are taken before the request and compared later to detect edits made
        // while the request or preview was open.
        val calculationKey = RouteCalculationCache.key(app, trace)
        val lockedIdsAtRequest = RouteOrderLock.ids(trace)
        val request = RouteOptimizationRequest(
            startPoint = RouteOptimizationStartPoint(endpoints.start.latitude, endpoints.start.longitude),
            points = trace.shops.map { val pos = it.latLng(); RouteOptimizationPoint(it.guid, pos.latitude, pos.longitude) },
            endPoint = RouteOptimizationStartPoint(endpoints.end.latitude, endpoints.end.longitude),
            lockedPointIds = RouteOrderLock.ids(trace),
        )
        // Pokaż prosty dialog postępu
        val progressDialog = AlertDialog.Builder(activity)
            .setMessage(R.string.routeOptimizing)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .create()
        progressDialog.show()
        // The blocking call runs on the IO dispatcher; the result is handled back in
        // lifecycleScope, which is cancelled with the activity's lifecycle.
        activity.lifecycleScope.launch {
            try {
                val response = withContext(Dispatchers.IO) { SupabaseDownloader(app).optimizeRoutePreviewBlocking(request) }
                progressDialog.dismiss()
                // If lock state changed during the request, the response is dropped without a
                // message.
                if (RouteOrderLock.ids(trace) != lockedIdsAtRequest) {
                    onNotApplied.run()
                    return@launch
                }
                showPreview(activity, trace, response, onApplied, calculationKey, saveAfterApply, onNotApplied, endpoints)
            } catch (e: Exception) {
                Log.e(TAG, "Route optimization failed", e)
                progressDialog.dismiss()
                toast(activity, R.string.routeOptimizeError)
                onNotApplied.run()
            }
        }
    }

    private fun showPreview(
        activity: BaseAppCompatActivity,
        trace: Trace,
        response: RouteOptimizationResponse,
        onApplied: Runnable,
        calculationKey: String?,
        saveAfterApply: Boolean,
        onNotApplied: Runnable,
        endpoints: RouteEndpoints,
    ) {
        if (!response.ok) {
            toast(activity, R.string.routeOptimizeError)
            onNotApplied.run()
            return
        }
        val contractorsById = trace.shops.associateBy { it.guid }
        // Route order comes from each point's no field, not from list order.
        val orderedPoints = response.points.sortedBy { it.no }
        val responseIds = orderedPoints.map { it.id }
        val lockedIds = RouteOrderLock.ids(trace)
        // && binds tighter than ||: the response is rejected if it echoes different locked ids
        // (checked only when locks exist) or its order breaks the locks.
        if (lockedIds.isNotEmpty() && response.lockedPointIds != lockedIds ||
            !RouteOrderLock.acceptsOrder(trace, responseIds)
        ) {
            toast(activity, R.string.routeOptimizeInvalidResponse)
            onNotApplied.run()
            return
        }
        // The response must be a permutation of the trace's guids; e.g. for shops A, B, C the ids
        // A, A, C pass the size check but fail the duplicate check.
        if (responseIds.size != contractorsById.size ||
            responseIds.toSet().size != responseIds.size ||
            responseIds.toSet() != contractorsById.keys
        ) {
            toast(activity, R.string.routeOptimizeInvalidResponse)
            onNotApplied.run()
            return
        }

        val app = activity.app
        val contractorHelper = ContractorBindHelper(app)
        val orderedContractors = orderedPoints.mapNotNull { contractorsById[it.id] }
        // Each line is a 1-based position, then the contractor text for contractor entries or the
        // city otherwise, falling back to the guid when blank, plus a lock marker.
        val optimizedRoute = orderedContractors.mapIndexed { index, contractor ->
            val label = when (contractor.type) {
                TraceContractorType.CONTRACTOR -> contractor.contractor?.let(contractorHelper::getTv1).orEmpty()
                else -> contractor.city.orEmpty()
            }.ifBlank { contractor.guid }
            "${index + 1}. $label${if (contractor.positionLocked) " 🔒" else ""}"
        }.joinToString("\n")
        val optimizedSummary = activity.getString(
            if (saveAfterApply) R.string.routeOptimizePreviewAndSaveSummary else R.string.routeOptimizePreviewSummary,
            formatDistance(response.distanceM),
            formatDuration(response.durationS),
        )
        // The before/after block appears only if the calculation key is unchanged since the
        // request and the cached local calculation is current; otherwise it is empty.
        val comparison = if (calculationKey == RouteCalculationCache.key(app, trace)
            && RouteCalculationCache.isCurrent(app, trace)
        ) buildString {
            appendLine(
                activity.getString(
                    R.string.routeOptimizeBefore,
                    formatDistance(trace.localDistanceM),
                    formatDuration(trace.localDurationS),
                )
            )
            // Negative values from the server are treated as unknown and their line is skipped.
            response.distanceM?.takeIf { it >= 0 }?.let { optimizedDistance ->
                val saved = trace.localDistanceM - optimizedDistance
                appendLine(
                    when {
                        saved > 0 -> activity.getString(R.string.routeOptimizeDistanceSaved, formatDistance(saved))
                        saved < 0 -> activity.getString(R.string.routeOptimizeDistanceAdded, formatDistance(-saved))
                        else -> activity.getString(R.string.routeOptimizeDistanceUnchanged)
                    }
                )
            }
            response.durationS?.takeIf { it >= 0 }?.let { optimizedDuration ->
                val saved = trace.localDurationS - optimizedDuration
                // Under a minute is shown in seconds because formatDuration would print "0 min";
                // e.g. 45 gives "45 s" and 125 gives "2 min".
                val magnitude = abs(saved).let { if (it < 60) "${it} s" else formatDuration(it) }
                appendLine(
                    when {
                        saved > 0 -> activity.getString(R.string.routeOptimizeTimeSaved, magnitude)
                        saved < 0 -> activity.getString(R.string.routeOptimizeTimeAdded, magnitude)
                        else -> activity.getString(R.string.routeOptimizeTimeUnchanged)
                    }
                )
            }
            appendLine()
            appendLine(activity.getString(R.string.routeOptimizeAfter))
        } else {
            ""
        }

        AlertDialog.Builder(activity)
            .setTitle(R.string.routeOptimizePreviewTitle)
            .setMessage("${comparison}$optimizedSummary\n\n$optimizedRoute")
            .setPositiveButton(if (saveAfterApply) R.string.routeOptimizeApplyAndSave else R.string.routeOptimizeApply) { _, _ ->
                if (RouteOrderLock.ids(trace) != lockedIds ||
                    calculationKey == null || calculationKey != RouteCalculationCache.key(app, trace)
                ) {
                    toast(activity, R.string.routeCalculationChanged)
                    onNotApplied.run()
                    return@setPositiveButton
                }
                // Only day-of-work traces take the endpoints onto the trace itself.
                if (trace.type == TraceType.DAY_OF_WORK) endpoints.applyTo(trace)
                // The shop list is replaced in place with the validated order, renumbered and
                // marked updated before acceptance is recorded, so the stored state reflects the
                // new order.
                trace.shops.clear()
                trace.shops.addAll(orderedContractors)
                trace.renumberContractors()
                trace.setUpdated(true)
                RouteCalculationCache.acceptOptimization(app, trace, response)
                RouteOptimizationState.accept(app, trace)
                onApplied.run()
                // The toast appears only in apply-only mode.
                if (!saveAfterApply) toast(activity, R.string.routeOptimizeApplied)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> onNotApplied.run() }
            .setOnCancelListener { onNotApplied.run() }
            .show()
    }

    private fun formatDistance(distanceM: Long?): String {
        if (distanceM == null) return "-"
        // E.g. 999 gives "999 m" and 1500 gives "1.5 km", with the default locale's decimal
        // separator.
        return if (distanceM < 1000) "$distanceM m" else String.format(Locale.getDefault(), "%.1f km", distanceM / 1000.0)
    }

    /**
     * Leftover seconds are dropped: 3725 gives "1 h 2 min" and 59 gives "0 min".
     */
    private fun formatDuration(durationS: Long?): String {
        if (durationS == null) return "-"
        val hours = durationS / 3600
        val minutes = (durationS % 3600) / 60
        return buildString {
            if (hours > 0) append(hours).append(" h ")
            append(minutes).append(" min")
        }
    }

    private fun toast(activity: BaseAppCompatActivity, message: Int) =
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
}
