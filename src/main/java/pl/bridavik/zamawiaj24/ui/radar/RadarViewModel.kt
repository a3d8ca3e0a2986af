/*
 * Runs a screen that finds places near a point, lets the user pick some of them and adds the
 * picked ones to the repository. All UI data lives in one immutable State inside LiveData. Each
 * action reads the current value, checks guards based on phase and map screen, and writes a new
 * copy. search first settles on a center, which is either the chosen point or a device fix within
 * 20 seconds. It then runs OsmRadarSearch off the main thread, drops known places through
 * repository.newPlaces and publishes the results. importSelected passes the selected places to
 * repository.addSelected. Coroutines run in a main-thread scope that onCleared cancels.
 */
package pl.bridavik.zamawiaj24.ui.radar

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R

class RadarViewModel(application: Application) : AndroidViewModel(application) {

    enum class Phase { IDLE, LOCATING, SEARCHING, RESULTS, IMPORTING, ERROR }

    data class State(
        val phase: Phase = Phase.IDLE,
        val places: List<RadarPlace> = emptyList(),
        val selected: Set<String> = emptySet(),
        val message: Int = R.string.radarInitialState,
        val radiusKm: Int = RadarCategory.DEFAULT_RADIUS_KM,
        val duplicateCount: Int = 0,
        val limited: Boolean = false,
        val addedCount: Int = 0,
        val skippedCount: Int = 0,
        val map: RadarMapState = RadarMapState(),
    ) {
        /**
         * True only while a coroutine started by search or importSelected is working. Most actions
         * check it so that no second search or import can begin while one is running.
         */
        val busy: Boolean
            get() = phase in listOf(Phase.LOCATING, Phase.SEARCHING, Phase.IMPORTING)
    }

    /**
     * Set to true once any import adds at least one place, and never reset while this ViewModel
     * lives.
     */
    var hasAdded = false
        private set

    private val app = application as App
    val preferences = RadarPreferences(app)
    private val repository = RadarContractorRepository(app, preferences)
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Main.immediate lets the
     * coroutines write state.value directly, because setValue must run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val state = MutableLiveData(State(radiusKm = preferences.radiusKm))

    fun search() {
        // state starts with a State and is only ever given non-null values, so the !! cannot fail.
        val current = state.value!!
        if (current.busy) return
        val query = preferences.query.trim()
        if (query.isBlank()) return
        val radiusKm = preferences.radiusKm
        val needsDeviceLocation = current.map.needsDeviceLocation
        // A fresh State is built instead of a copy, so places, selection and counts from the last
        // search are dropped. The map is kept, but its old result center and focus are cleared and
        // it returns to the list screen.
        val initial = State(
            phase = if (needsDeviceLocation) Phase.LOCATING else Phase.SEARCHING,
            message = if (needsDeviceLocation) R.string.radarLocating else R.string.radarSearching,
            radiusKm = radiusKm,
            map = current.map.copy(
                resultCenter = null,
                screen = RadarMapState.Screen.LIST,
                focusedPlaceId = null,
            ),
        )
        state.value = initial
        scope.launch {
            try {
                // A chosen center wins, and the device is asked only when there is none. A
                // timeout, a missing permission or a failed fix all give null.
                val center = current.map.chosenCenter
                    ?: withTimeoutOrNull(20_000L) {
                        currentLocation()?.let { RadarPoint(it.latitude, it.longitude) }
                    }
                if (center == null) {
                    // Error states copy initial, so the cleared map and the radius stay as they
                    // were set when the search began.
                    state.value = initial.copy(
                        phase = Phase.ERROR,
                        message = R.string.radarLocationError,
                    )
                    return@launch
                }
                val afterLocation = initial.copy(
                    phase = Phase.SEARCHING,
                    message = R.string.radarSearching,
                    map = initial.map.searchedAt(center),
                )
                state.value = afterLocation

                // The search runs on Dispatchers.Default, and the code continues on the main
                // thread once it returns.
                val result = withContext(Dispatchers.Default) {
                    OsmRadarSearch().search(
                        query,
                        radiusKm,
                        center.latitude,
                        center.longitude,
                    )
                }
                // The repository removes places it already knows. How many it removed is shown as
                // duplicateCount.
                val filtered = repository.newPlaces(result.places)

                state.value = afterLocation.copy(
                    phase = Phase.RESULTS,
                    places = filtered.places,
                    message = if (filtered.places.isEmpty()) R.string.radarNoResults else R.string.radarResults,
                    duplicateCount = filtered.duplicateCount,
                    limited = result.limited,
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancellation from onCleared stops the coroutine and is not
                // shown as a search error.
                throw e
            } catch (e: Exception) {
                state.value = initial.copy(
                    phase = Phase.ERROR,
                    message = if (e is OsmRadarSearch.BusyException) {
                        // A busy service gets its own message. Every other failure shares the
                        // generic search error.
                        R.string.radarServiceBusy
                    } else {
                        R.string.radarSearchError
                    },
                )
            }
        }
    }

    fun showMap() {
        val current = state.value!!
        if (!current.busy) state.value = current.copy(map = current.map.showResults())
    }

    fun showList() {
        val current = state.value!!
        // The list can be reached during locating or searching, and is blocked only while an
        // import is writing.
        if (current.phase == Phase.IMPORTING) return
        state.value = current.copy(
            map = when (current.map.screen) {
                // Leaving point picking goes through cancelPicking instead of just switching the
                // screen.
                RadarMapState.Screen.PICK_POINT -> current.map.cancelPicking()
                else -> current.map.copy(screen = RadarMapState.Screen.LIST)
            },
        )
    }

    fun beginPicking() {
        val current = state.value!!
        if (!current.busy) state.value = current.copy(map = current.map.beginPicking())
    }

    fun pickPoint(point: RadarPoint) {
        val current = state.value!!
        if (!current.busy && current.map.screen == RadarMapState.Screen.PICK_POINT) {
            // Only stores the draft point. The search center changes later, in confirmPoint.
            state.value = current.copy(map = current.map.copy(draft = point))
        }
    }

    fun confirmPoint() {
        val current = state.value!!
        if (!current.busy &&
            current.map.screen == RadarMapState.Screen.PICK_POINT &&
            current.map.draft != null
        ) {
            val radiusKm = preferences.radiusKm
            // A new center makes the old results invalid, so places, selection and counts are
            // reset, and the message says the point is ready.
            state.value = State(
                message = R.string.radarPointReady,
                radiusKm = radiusKm,
                map = current.map.confirmPicking(),
            )
        }
    }

    fun useDeviceLocation() {
        val current = state.value!!
        if (!current.busy) {
            val radiusKm = preferences.radiusKm
            // Same reset as confirmPoint, but the message goes back to the default initial text.
            state.value = State(
                radiusKm = radiusKm,
                map = current.map.useDeviceLocation(),
            )
        }
    }

    fun focusPlace(sourceId: String?) {
        val current = state.value!!
        // Null clears the focus and unknown ids are ignored. This is not checked against busy, so
        // focus can change during a search.
        if (sourceId == null || current.places.any { it.sourceId == sourceId }) {
            state.value = current.copy(map = current.map.copy(focusedPlaceId = sourceId))
        }
    }

    fun select(sourceId: String, selected: Boolean) {
        val current = state.value!!
        if (!current.busy && current.places.any { it.sourceId == sourceId }) {
            state.value = current.copy(
                selected = if (selected) current.selected + sourceId else current.selected - sourceId,
            )
        }
    }

    fun selectAll(selected: Boolean) {
        val current = state.value!!
        if (!current.busy) {
            state.value = current.copy(
                selected = if (selected) current.places.map { it.sourceId }.toSet() else emptySet(),
            )
        }
    }

    fun importSelected() {
        val current = state.value!!
        if (current.busy || current.selected.isEmpty()) return
        // The coroutine below works from this snapshot, current, and not from later state values.
        state.value = current.copy(phase = Phase.IMPORTING, message = R.string.radarAdding)
        scope.launch {
            try {
                val selectedPlaces = current.places.filter { it.sourceId in current.selected }
                val result = repository.addSelected(selectedPlaces)
                if (result.count > 0) hasAdded = true
                // Every selected place leaves the list, including places the repository skipped.
                // For example, with 5 places and 2 selected, where 1 is added and 1 is skipped, 3
                // places remain, addedCount is 1 and skippedCount is 1.
                state.value = current.copy(
                    phase = Phase.RESULTS,
                    places = current.places.filter { it.sourceId !in current.selected },
                    selected = emptySet(),
                    message = R.string.radarAdded,
                    addedCount = result.count,
                    skippedCount = result.duplicateCount,
                    map = current.map.copy(focusedPlaceId = null),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Places and selection are kept, so the user can try the import again.
                state.value = current.copy(
                    phase = Phase.ERROR,
                    message = R.string.radarAddError,
                )
            }
        }
    }

    internal suspend fun currentLocation(): Location? {
        val fine = ContextCompat.checkSelfPermission(
            app,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            app,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        // Returns null without asking for permission when neither fine nor coarse location is
        // granted.
        if (!fine && !coarse) return null
        return suspendCancellableCoroutine { continuation ->
            val cancellation = CancellationTokenSource()
            // Cancelling the coroutine, for example through search's 20-second timeout, also
            // cancels the fused location request.
            continuation.invokeOnCancellation { cancellation.cancel() }
            // Uses high accuracy only with fine permission. A cached fix up to 15 seconds old is
            // accepted, and the request lasts at most 15 seconds, which is inside the caller's
            // 20-second limit.
            val request = CurrentLocationRequest.Builder()
                .setPriority(
                    if (fine) Priority.PRIORITY_HIGH_ACCURACY
                    else Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                )
                .setMaxUpdateAgeMillis(15_000L)
                .setDurationMillis(15_000L)
                .build()
            try {
                LocationServices.getFusedLocationProviderClient(app)
                    .getCurrentLocation(request, cancellation.token)
                    .addOnSuccessListener { location ->
                        if (!continuation.isCancelled) continuation.resume(location)
                    }
                    .addOnFailureListener {
                        // A failed or cancelled task resumes with null, so search shows the
                        // location error instead of throwing.
                        if (!continuation.isCancelled) continuation.resume(null)
                    }
                    .addOnCanceledListener {
                        if (!continuation.isCancelled) continuation.resume(null)
                    }
            } catch (_: Exception) {
                // A synchronous throw, such as a SecurityException if permission was revoked after
                // the check, also becomes null.
                if (!continuation.isCancelled) continuation.resume(null)
            }
        }
    }

    override fun onCleared() {
        // Cancels any running search or import so that it does not write state after the ViewModel
        // is gone.
        scope.cancel()
        super.onCleared()
    }
}
