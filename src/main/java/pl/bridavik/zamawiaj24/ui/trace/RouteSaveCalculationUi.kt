/*
 * Saves a route after first asking the server to calculate it, but only when the account uses
 * Supabase and the route cache does not already report the trace as current. beforeSave snapshots
 * the account, endpoints and editor fields, then shows a progress dialog that cannot be dismissed.
 * It launches a coroutine in the activity's lifecycle scope that resolves locations, builds the
 * request, fetches and validates the result, all under one timeout. Afterwards it compares the
 * snapshots again: any difference runs cancel, otherwise it caches any result and runs save, even
 * when the calculation failed.
 */
package pl.bridavik.zamawiaj24.ui.trace

import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationRequest
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationResponse
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity

object RouteSaveCalculationUi {
    fun beforeSave(
        activity: BaseAppCompatActivity,
        trace: Trace,
        save: Runnable,
        cancel: Runnable
    ) {
        val app = activity.app
        if (!app.isSupabase || RouteCalculationCache.isCurrent(app, trace)) {
            save.run()
            return
        }

        // Compared later by identity (!==), so a replaced user object counts as a change even if
        // it holds the same data.
        val accountSnapshot = app.userLogged
        val endpointSnapshot = RouteEndpoints.resolve(app, trace)
        if (trace.shops.isEmpty() || endpointSnapshot == null) {
            save.run()
            return
        }

        // Null name and period become empty strings here and in the later capture, so the two
        // states compare on equal terms.
        val editorState = TraceEditorState.capture(
            trace,
            trace.name ?: "",
            (trace.period ?: "").toString(),
            trace.dayOfWeek
        )
        // Not cancelable, so only the coroutine closes it; the finally block dismisses it on every
        // path.
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.routeCalculating)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .create()
        dialog.show()

        activity.lifecycleScope.launch {
            // Set inside prepare before fetch runs; if prepare fails earlier it stays null and the
            // key comparison below is skipped.
            var calculationKey: String? = null
            try {
                val response = try {
                    requestPreparedCalculationForSave(
                        prepare = {
                            if (!resolveRouteContractorLocations(app, trace, accountSnapshot)) {
                                throw IllegalStateException("Route account changed")
                            }
                            val points = checkNotNull(RouteCalculationCache.points(app, trace)) {
                                "Unresolved route locations"
                            }
                            calculationKey = checkNotNull(RouteCalculationCache.key(app, trace)) {
                                "Missing route calculation key"
                            }
                            RouteCalculationRequest(points)
                        },
                        fetch = { request ->
                            withContext(Dispatchers.IO) {
                                SupabaseDownloader(app).calculateRoutePoints(request)
                            }
                        }
                    )
                } catch (ex: TimeoutCancellationException) {
                    // TimeoutCancellationException is a subclass of CancellationException, so it
                    // must be caught first; a timeout then falls back to saving without a result
                    // instead of cancelling.
                    Log.w("RouteSaveCalculation", "Calculation timed out", ex)
                    null
                } catch (ex: CancellationException) {
                    // Real coroutine cancellation, such as the lifecycle scope ending, goes to the
                    // outer handler, which runs cancel.
                    throw ex
                } catch (ex: Exception) {
                    Log.w("RouteSaveCalculation", "Calculation failed", ex)
                    // Covers the account-change error from prepare, missing points or key, network
                    // errors and the failed validation check.
                    null
                }

                // Anything that changed while calculating makes the result unusable
                val changed = app.userLogged !== accountSnapshot ||
                    !app.isSupabase ||
                    RouteEndpoints.resolve(app, trace) != endpointSnapshot ||
                    editorState != TraceEditorState.capture(
                        trace,
                        trace.name ?: "",
                        (trace.period ?: "").toString(),
                        trace.dayOfWeek
                    ) ||
                    (calculationKey != null &&
                        calculationKey != RouteCalculationCache.key(app, trace))

                if (changed) {
                    dialog.dismiss()
                    Toast.makeText(app, R.string.routeCalculationChanged, Toast.LENGTH_LONG).show()
                    cancel.run()
                    return@launch
                }

                if (response != null) {
                    RouteEndpoints.rememberDayPlan(app, trace)
                    // A non-null response implies prepare finished, so calculationKey was already
                    // assigned before fetch ran.
                    RouteCalculationCache.store(
                        trace,
                        requireNotNull(calculationKey) { "Required value was null." },
                        response
                    )
                }
                dialog.dismiss()
                if (response == null) {
                    Toast.makeText(
                        app,
                        R.string.routeCalculationSaveWithoutResult,
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Runs whether or not a response arrived; the toast above tells the user when it
                // did not.
                save.run()
            } catch (ex: CancellationException) {
                // Runs cancel so the caller learns the save did not happen, then rethrows to keep
                // the cancellation going.
                cancel.run()
                throw ex
            } finally {
                dialog.dismiss()
            }
        }
    }
}

/**
 * Wraps an already built request as the prepare step, so it gets the same timeout and validation.
 */
suspend fun requestCalculationForSave(
    request: RouteCalculationRequest,
    timeoutMs: Long = 10_000L,
    fetch: suspend (RouteCalculationRequest) -> RouteCalculationResponse
): RouteCalculationResponse {
    return requestPreparedCalculationForSave(
        prepare = { request },
        timeoutMs = timeoutMs,
        fetch = fetch
    )
}

suspend fun requestPreparedCalculationForSave(
    prepare: suspend () -> RouteCalculationRequest,
    timeoutMs: Long = 10_000L,
    fetch: suspend (RouteCalculationRequest) -> RouteCalculationResponse
): RouteCalculationResponse {
    // One timeout covers prepare, fetch and validation together; with the default 10000 ms, a
    // prepare taking 4000 ms leaves 6000 ms for fetch. A response failing validation against the
    // request's point count throws IllegalStateException.
    return withTimeout(timeoutMs) {
        val request = prepare()
        val response = fetch(request)
        check(RouteCalculationCache.validate(response, request.points.size)) { "Invalid route calculation" }
        response
    }
}
