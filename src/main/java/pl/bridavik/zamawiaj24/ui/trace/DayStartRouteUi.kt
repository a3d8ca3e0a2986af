/*
 * After the surveys are done, this checks whether today's optimized route still starts where the
 * device actually is, and offers to reoptimize it from the current location. afterSurveys waits
 * until the fragment is resumed. checkOptimizedPlan then drops the ineligible cases, shows a
 * blocking progress dialog while a location fix is requested, and asks the user when the fix is
 * more than 500 m from the stored start. Every exit path goes through the local finish. It runs
 * the continuation at most once, and only while the same fragment, activity, user, Supabase mode
 * and day still hold. The running set allows one pending check per fragment.
 */
package pl.bridavik.zamawiaj24.ui.trace

import android.widget.ProgressBar

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import java.util.Collections
import java.util.Date
import java.util.WeakHashMap

import kotlin.math.roundToLong

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.model.UserLogged
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil
import pl.bridavik.zamawiaj24.greendao.utils.getTrace
import pl.bridavik.zamawiaj24.greendao.utils.refreshAll
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity
import pl.bridavik.zamawiaj24.ui.main.MainActivity
import pl.bridavik.zamawiaj24.utils.Common

internal object DayStartRouteUi {

    /**
     * Weak keys let a destroyed fragment fall out of the set even when finish never runs. add
     * returns false while a check is pending, so a second call for the same fragment returns
     * without running its continuation.
     */
    private val running =
        Collections.newSetFromMap(WeakHashMap<Fragment, Boolean>())

    @JvmStatic
    fun afterSurveys(
        fragment: Fragment,
        continuation: Runnable,
        onRouteSaved: Runnable
    ) {
        fragment.lifecycleScope.launchWhenResumed {
            checkOptimizedPlan(fragment, continuation, onRouteSaved)
        }
    }

    private fun checkOptimizedPlan(fragment: Fragment, continuation: Runnable, onRouteSaved: Runnable) {
        val app = App.getInstance()
        val activity = fragment.activity as? BaseAppCompatActivity
        // Without Supabase or a BaseAppCompatActivity host, the continuation runs at once and
        // running is never touched.
        if (!app.isSupabase || activity == null) {
            continuation.run()
            return
        }

        if (!running.add(fragment)) return

        val logged = app.userLogged
        val today = Date()
        var done = false

        // The done flag makes repeated calls harmless, for example a button callback followed by
        // the cancel listener. The context is checked now and again after resume, so the
        // continuation never runs for another user, a new day or a closed screen.
        fun finish() {
            if (done) return
            done = true
            running.remove(fragment)
            if (sameContext(fragment, activity, app, logged, today)) {
                fragment.lifecycleScope.launchWhenResumed {
                    if (sameContext(fragment, activity, app, logged, today)) {
                        continuation.run()
                    }
                }
            }
        }

        val trace = getTrace(app.db(), today)
        val fallbackLatitude = logged?.routeStartLatitude
        val fallbackLongitude = logged?.routeStartLongitude
        val eligible = trace != null && eligibleDailyPlan(trace, today) &&
            RouteOptimizationState.isCurrent(app, trace)
        val originalPoint =
            if (fallbackLatitude != null && fallbackLongitude != null)
                CalculationPoint(fallbackLatitude, fallbackLongitude)
            else null
        // A missing trace, a stale or ineligible plan, or a missing or invalid stored start point
        // skips the offer.
        if (trace == null || !eligible || originalPoint == null || !RouteCalculationCache.validPoint(originalPoint)) {
            finish(); return
        }

        // The dialog is not cancelable, so the user cannot act while the location is pending; the
        // callback dismisses it first.
        val waiting = AlertDialog.Builder(activity)
            .setMessage(pl.bridavik.zamawiaj24.R.string.routeCheckingCurrentLocation)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .show()

        app.requestEventLocation { position ->
            waiting.dismiss()
            if (!isLive(fragment, activity, app, logged, today)) {
                finish(); return@requestEventLocation
            }
            val currentPoint = CalculationPoint(position.latitude, position.longitude)
            // Eligibility is rechecked with a fresh Date because the fix may arrive after midnight
            // or after the plan changed.
            if (!position.isSetted ||
                !shouldOfferCurrentStart(
                    base = originalPoint,
                    current = currentPoint,
                    accuracyM = position.accuracy,
                    measuredAt = position.unixTime,
                    now = System.currentTimeMillis()
                ) ||
                !eligibleDailyPlan(trace, Date()) ||
                !RouteOptimizationState.isCurrent(app, trace)
            ) {
                finish(); return@requestEventLocation
            }

            val currentEndpoints = RouteEndpoints.resolve(app, trace)
            // If the current plan already starts within 500 m of the device and ends where it
            // starts, it already uses this position. For example, a start 300 m away with start ==
            // end finishes without asking.
            val samePlan =
                RouteOptimizationState.isCurrent(app, trace) &&
                    currentEndpoints != null &&
                    metersBetween(currentEndpoints.start, currentPoint) <= 500.0 &&
                    currentEndpoints.start == currentEndpoints.end
            if (samePlan) {
                finish(); return@requestEventLocation
            }

            // The message shows the distance from the stored start to the device, rounded to whole
            // metres.
            AlertDialog.Builder(activity)
                .setTitle(pl.bridavik.zamawiaj24.R.string.routeCurrentLocationTitle)
                .setMessage(activity.getString(
                    pl.bridavik.zamawiaj24.R.string.routeCurrentLocationQuestion,
                    RouteCalculationCache.distance(metersBetween(originalPoint, currentPoint).roundToLong())))
                .setPositiveButton(pl.bridavik.zamawiaj24.R.string.routeUseCurrentLocation) { _, _ ->
                    // Пользователь видел расстояние до исходной точки; некоторое время
                    // диалог мог оставаться открытым. Повторная проверка запрещает
                    // отправить на оптимизацию новый день или изменившуюся очередь.
                    if (!isLive(fragment, activity, app, logged, today) ||
                        !eligibleDailyPlan(trace, Date()) ||
                        !RouteOptimizationState.isCurrent(app, trace)
                    ) {
                        finish(); return@setPositiveButton
                    }
                    // Both endpoints are set to the current point, so the new route is a round
                    // trip from here. The failure callback only finishes.
                    RouteOptimizationUi.optimize(
                        activity,
                        trace,
                        {
                            if (isLive(fragment, activity, app, logged, today)) {
                                // The trace is saved inside a transaction; when that fails,
                                // refreshAll(trace) is called and onRouteSaved is not run.
                                if (Common.dbTaskInTx(activity, app.db()) {
                                        TraceUtil.save(app.db(), trace)
                                    }) {
                                    onRouteSaved.run()
                                    MainActivity.updateSyncCounter(activity)
                                } else {
                                    refreshAll(trace)
                                }
                            }
                            // finish runs even when the screen is gone so that running is cleared;
                            // its own context check then drops the continuation.
                            finish()
                        },
                        true,
                        { finish() },
                        RouteEndpoints(currentPoint, currentPoint))
                }
                .setNegativeButton(pl.bridavik.zamawiaj24.R.string.routeKeepPlannedStart) {
                    _, _ -> finish()
                }
                .setOnCancelListener { finish() }
                .show()
        }
    }

    /**
     * The user is compared by identity, so a new UserLogged object counts as a different context
     * even with equal data.
     */
    private fun sameContext(
        fragment: Fragment,
        activity: BaseAppCompatActivity,
        app: App,
        logged: UserLogged?,
        today: Date
    ): Boolean =
        fragment.isAdded &&
            !activity.isFinishing &&
            !activity.isDestroyed &&
            app.userLogged === logged &&
            app.isSupabase &&
            sameDay(today, Date())

    /**
     * Also requires the resumed state, because it gates showing dialogs and saving the route.
     */
    private fun isLive(
        fragment: Fragment,
        activity: BaseAppCompatActivity,
        app: App,
        logged: UserLogged?,
        today: Date
    ): Boolean =
        sameContext(fragment, activity, app, logged, today) && fragment.isResumed
}
