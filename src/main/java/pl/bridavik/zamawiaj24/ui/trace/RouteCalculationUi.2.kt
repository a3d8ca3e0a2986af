package pl.bridavik.zamawiaj24.ui.trace

import android.location.Geocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.UserLogged
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddressWithoutUl
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint
import java.util.concurrent.CancellationException

/**
 * Geocodes the addresses of route contractors without valid coordinates and stores the results.
 * Returns false when the logged user changes or Supabase is not in use.
 */
suspend fun resolveRouteContractorLocations(
    app: App,
    trace: Trace,
    user: UserLogged?,
): Boolean {
    // Checked before any lookup and again after each one.
    if (app.userLogged != user || !app.isSupabase()) return false

    val contractors =
        trace.shops
            .filter { it.type == TraceContractorType.CONTRACTOR }
            .mapNotNull { it.contractor }
            .distinctBy { it }

    for (contractor in contractors) {
        // Contractors that already have a valid location are never overwritten.
        if (RouteCalculationCache.validPoint(CalculationPoint(contractor.latitude, contractor.longitude))) {
            continue
        }
        val address = getFullAddressWithoutUl(contractor).trim().toString()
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
                    // Cancellation must propagate; any other geocoder failure only means no
                    // location for this contractor.
                    throw e
                } catch (e: Exception) {
                    null
                }
            }
        // Geocoding suspends, so the user or backend may have changed meanwhile; nothing is
        // written for a different session.
        if (app.userLogged != user || !app.isSupabase()) return false
        val point = resolved
        // Store only if the address is unchanged and no valid location was set meanwhile
        if (point != null &&
            getFullAddressWithoutUl(contractor).trim().toString() == address &&
            !RouteCalculationCache.validPoint(CalculationPoint(contractor.latitude, contractor.longitude))
        ) {
            contractor.latitude = point.latitude
            contractor.longitude = point.longitude
            contractor.geolocationSource = "address"
            contractor.setUpdated(true)
            app.db().update(contractor)
        }
    }
    // True even when nothing was resolved or stored.
    return true
}
