/*
 * Runs a route calculation for a trace and stores the result. When no current cached result
 * exists, open starts the calculation at once; otherwise it first shows a summary dialog.
 * calculate checks the preconditions and adds the trace guid to the shared running set. It then
 * works in the view's lifecycle scope: it geocodes contractors that lack coordinates, sends the
 * points to Supabase, and keeps the response only if the cache key is unchanged. The changed
 * callback runs when a calculation starts and again when it ends, so callers can redraw using
 * isRunning.
 */
package pl.bridavik.zamawiaj24.ui.trace

import android.location.Geocoder
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.UserLogged
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddressWithoutUl
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationRequest
import pl.bridavik.zamawiaj24.ui.main.MainActivity
import pl.bridavik.zamawiaj24.ui.main.profile.UserProfileFragment

object RouteCalculationUi {
    /**
     * Guids of traces whose calculation is in progress; a guid is added only in calculate and
     * removed in its finally block.
     */
    private val running = linkedSetOf<String>()

    @JvmStatic
    fun isRunning(trace: Trace) = running.contains(trace.guid)

    @JvmStatic
    fun open(fragment: Fragment, trace: Trace, changed: Runnable) {
        val app = App.getInstance()
        // Returns quietly when Supabase is off or a calculation for this trace is already running,
        // so repeated taps start nothing.
        if (!app.isSupabase || isRunning(trace)) return
        if (!RouteCalculationCache.isCurrent(app, trace)) {
            calculate(fragment, trace, changed)
            return
        }
        AlertDialog.Builder(fragment.requireContext()).setTitle(R.string.routeCalculationTitle)
            .setMessage(fragment.getString(R.string.routeCalculationSummary, RouteCalculationCache.distance(trace.localDistanceM.toLong()), RouteCalculationCache.duration(trace.localDurationS.toLong()), RouteEndpoints.description(app, trace)))
            .setPositiveButton(R.string.routeCalculate) { _, _ -> calculate(fragment, trace, changed) }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    private fun calculate(fragment: Fragment, trace: Trace, changed: Runnable) {
        val app = App.getInstance()
        // The dialog button can fire after the fragment has lost its view, so this guard runs
        // again here.
        if (!fragment.isAdded || fragment.view == null || !app.isSupabase) return
        // Captured before launching, so the coroutine is cancelled when the fragment's view is
        // destroyed.
        val owner = fragment.viewLifecycleOwner
        val user = app.userLogged
        // Without resolvable endpoints the user is sent to the profile screen, on the back stack
        // so Back returns here.
        if (RouteEndpoints.resolve(app, trace) == null) {
            Toast.makeText(fragment.requireContext(), R.string.routeCalculationMissingBase, Toast.LENGTH_LONG).show()
            val main = fragment.activity as? MainActivity ?: return
            fragment.parentFragmentManager.beginTransaction()
                .replace(main.idCenterContainer, UserProfileFragment.returningToPrevious() as Fragment, "user-profile")
                .addToBackStack(null).commit()
            return
        }
        if (trace.shops.isEmpty()) {
            AlertDialog.Builder(fragment.requireContext()).setMessage(R.string.routeCalculationEmpty).setPositiveButton(android.R.string.ok, null).show()
            return
        }
        // add returns false for a guid already present, which stops a second concurrent
        // calculation.
        if (!running.add(trace.guid)) return
        changed.run()
        owner.lifecycleScope.launch {
            try {
                // False means the user changed or Supabase was switched off during geocoding; the
                // finally block still clears the running flag.
                if (!resolveRouteContractorLocations(app, trace, user)) return@launch
                // Shops without usable coordinates, listed with their 1-based position
                val unresolved = trace.shops.mapIndexedNotNull { index, shop ->
                    val contractor = if (shop.type == TraceContractorType.CONTRACTOR) shop.contractor else null
                    val point = if (shop.type == TraceContractorType.CONTRACTOR) contractor?.let { CalculationPoint(it.latitude, it.longitude) } else CalculationPoint(shop.latitude, shop.longitude)
                    // Non-contractor stops use their own coordinates and city. For example, a
                    // deleted contractor at index 2 gives "3. " followed by the deleted-shop text.
                    if (point == null || !RouteCalculationCache.validPoint(point)) "${index + 1}. ${if (shop.type == TraceContractorType.CONTRACTOR && contractor == null) fragment.getString(R.string.routeCalculationDeletedShop) else contractor?.name ?: shop.city.orEmpty()}" else null
                }
                if (unresolved.isNotEmpty()) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setMessage(fragment.getString(R.string.routeCalculationUnresolved, unresolved.joinToString("\n")))
                        .setPositiveButton(android.R.string.ok, null).show(); return@launch
                }
                val points = RouteCalculationCache.points(app, trace)
                val key = RouteCalculationCache.key(app, trace)
                // The logged-in user must still be the same instance as when the calculation started
                if (points == null || key == null || app.userLogged !== user) {
                    Toast.makeText(fragment.context, R.string.routeCalculationChanged, Toast.LENGTH_LONG).show(); return@launch
                }
                // 45 s limit. TimeoutCancellationException is a CancellationException, so it is
                // caught first to show a failure toast instead of being rethrown.
                val response = withTimeout(45_000) {
                    SupabaseDownloader(app).calculateRoutePoints(RouteCalculationRequest(points))
                }
                // The IllegalStateException raised by error falls through to the generic handler
                // and shows the failure toast.
                if (!RouteCalculationCache.validate(response, points.size)) error("Invalid route result")
                // The key is recomputed after the request; if the trace changed meanwhile, the
                // response is discarded.
                if (key != RouteCalculationCache.key(app, trace)) {
                    Toast.makeText(fragment.context, R.string.routeCalculationChanged, Toast.LENGTH_LONG).show()
                    return@launch
                }
                RouteEndpoints.rememberDayPlan(app, trace)
                RouteCalculationCache.store(trace, key, response)
                RouteCalculationCache.persistWithEndpoints(app, trace)
                trace.updated = true
                // Marks the trace as updated in the database as well as on the in-memory object.
                app.db().database.execSQL("UPDATE Trace SET UPDATED=1 WHERE GUID=?", arrayOf(trace.guid))
            } catch (_: TimeoutCancellationException) {
                Toast.makeText(fragment.context, R.string.routeCalculationFailed, Toast.LENGTH_LONG).show()
            } catch (error: CancellationException) {
                // Plain cancellation, such as the view being destroyed, is rethrown without a
                // toast.
                throw error
            } catch (_: Exception) {
                Toast.makeText(fragment.context, R.string.routeCalculationFailed, Toast.LENGTH_LONG).show()
            } finally {
                running.remove(trace.guid)
                // Skipped when the view is below STARTED, so a stopped or destroyed screen is not
                // redrawn.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) changed.run()
            }
        }
    }
}

/**
 * Geocodes the addresses of route contractors without valid coordinates and stores the results.
 * Returns false when the logged user changes or Supabase is not in use.
 */
suspend fun resolveRouteContractorLocations(
    app: App,
    trace: Trace,
    user: UserLogged?,
): Boolean {
    // Compares users with equals here, unlike the identity check in calculate.
    if (app.userLogged != user || !app.isSupabase()) return false

    val contractors =
        trace.shops
            .filter { it.type == TraceContractorType.CONTRACTOR }
            .mapNotNull { it.contractor }
            .distinctBy { it }

    for (contractor in contractors) {
        if (RouteCalculationCache.validPoint(CalculationPoint(contractor.latitude, contractor.longitude))) {
            continue
        }
        val address = contractor.getFullAddressWithoutUl().trim().toString()
        // Addresses without any letter are not worth geocoding
        if (!address.any { it.isLetter() }) {
            continue
        }
        val resolved =
            withContext(Dispatchers.IO) {
                try {
                    @Suppress("DEPRECATION")
                    Geocoder(app).getFromLocationName(address, 1)
                        ?.firstOrNull()
                        ?.takeIf { it.hasLatitude() && it.hasLongitude() }
                        ?.let { CalculationPoint(it.latitude, it.longitude) }
                        ?.takeIf(RouteCalculationCache::validPoint)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Any geocoder error counts as no result; that contractor is skipped and the
                    // loop continues.
                    null
                }
            }
        // Checked again after each suspension, since the user or mode may have changed during the
        // lookup.
        if (app.userLogged != user || !app.isSupabase()) return false
        val point = resolved
        // Store only if the address is unchanged and no valid location was set meanwhile
        if (point != null &&
            contractor.getFullAddressWithoutUl().trim().toString() == address &&
            !RouteCalculationCache.validPoint(CalculationPoint(contractor.latitude, contractor.longitude))
        ) {
            contractor.latitude = point.latitude
            contractor.longitude = point.longitude
            // Records that these coordinates came from the address and flags the contractor as
            // updated before saving it.
            contractor.geolocationSource = "address"
            contractor.setUpdated(true)
            app.db().update(contractor)
        }
    }
    return true
}
