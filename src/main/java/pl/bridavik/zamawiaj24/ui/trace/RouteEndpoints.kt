/*
 * Resolves a trace's route start and end coordinates, using the trace's own values first and
 * falling back to the logged-in user's profile start point. The resolved points are then written
 * back onto the trace or formatted for display. The public companion methods read the user from
 * App and delegate to internal overloads that take the profile coordinates directly.
 * signatureParts lists owner ids plus the effective coordinates, adding end coordinates only when
 * they differ from the start.
 */
package pl.bridavik.zamawiaj24.ui.trace

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.UserLogged
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint
import java.util.Locale

/**
 * Resolved route start and end coordinates of a trace.
 *
 * When the route end is unset, the end equals the resolved start.
 */
data class RouteEndpoints(
    val start: CalculationPoint,
    val end: CalculationPoint,
) {
    /**
     * Overwrites all four route fields, so a trace whose end was unset gets the start copied into
     * its end fields.
     */
    fun applyTo(trace: Trace) {
        trace.routeStartLatitude = start.latitude
        trace.routeStartLongitude = start.longitude
        trace.routeEndLatitude = end.latitude
        trace.routeEndLongitude = end.longitude
    }

    companion object {
        fun resolve(
            app: App,
            trace: Trace,
        ): RouteEndpoints? {
            // Returns null when isSupabase is false or no user is logged in, so description and
            // rememberDayPlan then do nothing.
            if (!app.isSupabase()) return null
            val userLogged = app.userLogged ?: return null
            return resolve(trace, userLogged.routeStartLatitude, userLogged.routeStartLongitude)
        }

        private fun resolvePoint(
            profileLatitude: Double?,
            profileLongitude: Double?,
            traceLatitude: Double?,
            traceLongitude: Double?,
        ): CalculationPoint? =
            when {
                // Trace coordinates win as soon as either one is set, and a half-set pair yields
                // null rather than mixing with the profile. For example, trace latitude 52.1 with
                // a null longitude gives null even if the profile has both values.
                traceLatitude != null || traceLongitude != null ->
                    if (traceLatitude == null || traceLongitude == null) {
                        null
                    } else {
                        CalculationPoint(traceLatitude, traceLongitude)
                    }
                profileLatitude != null && profileLongitude != null ->
                    CalculationPoint(profileLatitude, profileLongitude)
                else -> null
            }

        internal fun resolve(
            trace: Trace,
            profileLatitude: Double?,
            profileLongitude: Double?,
        ): RouteEndpoints? {
            // An unresolvable start aborts the whole resolution.
            val start = resolvePoint(profileLatitude, profileLongitude, trace.routeStartLatitude, trace.routeStartLongitude)
                ?: return null
            val end =
                if (trace.routeEndLatitude == null && trace.routeEndLongitude == null) {
                    start
                } else {
                    resolvePoint(profileLatitude, profileLongitude, trace.routeEndLatitude, trace.routeEndLongitude)
                        ?: return null
                }
            // Discards the pair if either point fails RouteCalculationCache.validPoint.
            return RouteEndpoints(start, end).takeIf {
                RouteCalculationCache.validPoint(it.start) && RouteCalculationCache.validPoint(it.end)
            }
        }

        fun signatureParts(
            app: App,
            trace: Trace,
        ): List<String?> {
            val user = app.userLogged
            return signatureParts(
                trace,
                owner = listOf(user?.team_id, user?.auth_id, user?.user_id),
                profileLatitude = user?.routeStartLatitude,
                profileLongitude = user?.routeStartLongitude,
            )
        }

        internal fun signatureParts(
            trace: Trace,
            owner: List<String?>,
            profileLatitude: Double?,
            profileLongitude: Double?,
        ): List<String?> {
            // Unlike resolve, each coordinate falls back to the profile separately, so a half-set
            // trace pair yields a mix of trace and profile values here.
            val startLatitude = trace.routeStartLatitude ?: profileLatitude
            val startLongitude = trace.routeStartLongitude ?: profileLongitude
            val endLatitude = trace.routeEndLatitude ?: startLatitude
            val endLongitude = trace.routeEndLongitude ?: startLongitude
            val parts = owner + listOf(startLatitude?.toString(), startLongitude?.toString())
            // Example: a start of 52.0, 21.0 with no trace end gives the owner ids plus two
            // strings, while an end of 52.1, 21.0 adds two more.
            return if (startLatitude != endLatitude || startLongitude != endLongitude) {
                parts + listOf(endLatitude?.toString(), endLongitude?.toString())
            } else {
                parts
            }
        }

        fun description(
            app: App,
            trace: Trace,
        ): String {
            val endpoints = resolve(app, trace) ?: return ""
            // Resolution succeeded, so null trace latitudes mean both points came from the
            // profile, and the profile's routeStartName is shown instead of numbers.
            return if (trace.routeStartLatitude == null && trace.routeEndLatitude == null) {
                app.userLogged?.routeStartName.orEmpty()
            } else {
                "%.5f, %.5f → %.5f, %.5f".format(
                    Locale.getDefault(),
                    endpoints.start.latitude,
                    endpoints.start.longitude,
                    endpoints.end.latitude,
                    endpoints.end.longitude,
                )
            }
        }

        fun rememberDayPlan(
            app: App,
            trace: Trace,
        ) {
            // Only day-of-work traces with a dateOfWork get endpoints stored, and an unresolvable
            // trace is left unchanged.
            if (app.isSupabase() && trace.type == TraceType.DAY_OF_WORK && trace.dateOfWork != null) {
                resolve(app, trace)?.applyTo(trace)
            }
        }
    }
}
