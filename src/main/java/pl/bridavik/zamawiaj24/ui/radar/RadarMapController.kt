/*
 * Keeps a Google Map in step with the radar screen's state. `render` compares each `State` with
 * the markers, centre pin and radius circle it made before, and wipes them all when the screen
 * changes or the search version moves. Map taps, long presses, marker taps and pin drags become
 * `onPick` or `onFocus` calls, chosen by the screen that `render` last stored. Until the first
 * `render`, `screen` is null, so taps are treated as results taps. Framing turns a kilometre
 * radius into lat/lng bounds and waits for layout when the map container has no size yet.
 */
package pl.bridavik.zamawiaj24.ui.radar

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.cos
import kotlin.math.min
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.ActivityRadarBinding

/**
 * Owns the map objects of the radar screen.
 *
 * The controller never decides *what* should be on screen. It diffs the
 * immutable [RadarViewModel.State] it is handed against markers it previously
 * created, keyed by [RadarPlace.sourceId]: a marker that survives a re-render
 * is reused, and only its icon is updated when its selection changes.
 */
class RadarMapController(
    private val context: Context,
    private val binding: ActivityRadarBinding,
    private val map: GoogleMap,
    private val onPick: (RadarPoint) -> Unit,
    private val onFocus: (sourceId: String?) -> Unit,
) {
    /**
     * Shop markers keyed by sourceId. Each marker's tag holds the same id, which is how a marker
     * tap is mapped back to a place.
     */
    private val shops = LinkedHashMap<String, Marker>()
    private var centreMarker: Marker? = null
    private var circle: Circle? = null
    /**
     * `focusedId` and `selectedIds` record what was last applied to the map, so `render` touches
     * only the markers whose focus or selection changed.
     */
    private var focusedId: String? = null
    private var selectedIds: Set<String> = emptySet()

    /** Which search version the markers on the map belong to. */
    private var version = -1
    private var screen: RadarMapState.Screen? = null

    init {
        map.uiSettings.isZoomControlsEnabled = true
        map.uiSettings.isMapToolbarEnabled = false

        map.setOnMapClickListener { point ->
            if (screen == RadarMapState.Screen.PICK_POINT) {
                onPick(point.toRadarPoint())
            } else {
                // Results screen: a map tap simply clears the focused shop.
                onFocus(null)
            }
        }
        map.setOnMapLongClickListener { point ->
            if (screen == RadarMapState.Screen.PICK_POINT) {
                onPick(point.toRadarPoint())
            }
        }
        // Returning true consumes the tap for shop markers. The centre marker has no tag, so it
        // falls through.
        map.setOnMarkerClickListener { marker ->
            val sourceId = marker.tag as? String
            if (sourceId != null) {
                onFocus(sourceId)
                true
            } else {
                // The centre marker: keep the default behaviour.
                false
            }
        }
        // Only the centre marker can be dragged, and only when `drawCentre` created it with
        // `draggable = true`, which happens on the picker screen.
        map.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) = Unit

            override fun onMarkerDrag(marker: Marker) {
                // Keep the preview circle riding along while the pin is dragged.
                circle?.center = marker.position
            }

            override fun onMarkerDragEnd(marker: Marker) {
                onPick(marker.position.toRadarPoint())
            }
        })
    }

    fun render(state: RadarViewModel.State, pickerRadius: Int, fallback: RadarPoint?) {
        val mapState = state.map

        // Returning early leaves the map objects and `version` as they are. The next map render
        // then sees a different screen, so `enteredMap` is true and everything is rebuilt.
        if (mapState.screen == RadarMapState.Screen.LIST) {
            // The map is hidden on the list screen. Remember that, so that
            // coming back rebuilds the map.
            screen = RadarMapState.Screen.LIST
            return
        }

        val enteredMap = screen != mapState.screen
        val newSearch = version != mapState.searchVersion
        // For example, going from RESULTS to PICK_POINT, or a search version going from 3 to 4,
        // clears the map. The recorded state is reset too, so it never points at removed markers.
        if (enteredMap || newSearch) {
            map.clear()
            shops.clear()
            centreMarker = null
            circle = null
            selectedIds = emptySet()
            focusedId = null
        }
        // Stored before drawing so the click listeners already see the new mode.
        screen = mapState.screen
        version = mapState.searchVersion

        if (mapState.screen == RadarMapState.Screen.PICK_POINT) {
            // The draft is null when no centre was ever chosen. In that case no pin or circle
            // exists until a pick arrives.
            mapState.draft?.let { drawCentre(it, pickerRadius, draggable = true) }
            // The camera moves only when the picker opens, so later draft updates from taps or
            // drags do not make it jump. If every candidate point is null, a fixed wide view is
            // used.
            if (enteredMap) {
                (mapState.draft ?: mapState.chosenCenter ?: mapState.resultCenter ?: fallback)
                    ?.let { frame(it, pickerRadius) }
                    ?: map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 19.0), 5.5f))
            }
            return
        }

        // A results screen with no result centre shows nothing further.
        val centre = mapState.resultCenter ?: return
        // The centre and framing are redone only on entry or a new search. Shop markers are
        // compared on every call.
        if (enteredMap || newSearch) {
            drawCentre(centre, state.radiusKm, draggable = false)
            frame(centre, state.radiusKm)
        }

        // Drop markers for shops that are no longer in the list.
        val visible = state.places.map { it.sourceId }.toSet()
        // The stale ids are copied into a list first, so `shops` is not changed while its keys are
        // being iterated.
        shops.keys.filter { it !in visible }.forEach { sourceId ->
            shops.remove(sourceId)?.remove()
        }

        state.places.forEach { place ->
            val marker = shops[place.sourceId]
            if (marker == null) {
                // `addMarker` may return null. The place then stays out of `shops` and is tried
                // again on the next render.
                map.addMarker(
                    MarkerOptions()
                        .position(LatLng(place.latitude, place.longitude))
                        .title(place.name)
                        .snippet(place.address.ifBlank { context.getString(R.string.radarIncompleteAddress) }),
                )?.also { created ->
                    created.tag = place.sourceId
                    shops[place.sourceId] = created
                    created.applyIcon(place.sourceId in state.selected)
                }
            } else if ((place.sourceId in selectedIds) != (place.sourceId in state.selected)) {
                marker.applyIcon(place.sourceId in state.selected)
            }
        }
        selectedIds = state.selected

        // If the focused id has no marker, no window opens, but the id is still recorded.
        if (focusedId != mapState.focusedPlaceId) {
            // Close the previous info window and open the new one.
            focusedId?.let { shops[it]?.hideInfoWindow() }
            focusedId = mapState.focusedPlaceId
            focusedId?.let { shops[it]?.showInfoWindow() }
        }
    }

    /**
     * The first call after a clear creates the pin and circle. Later calls only move them and
     * resize the circle, so the title and draggability are fixed at creation.
     */
    private fun drawCentre(point: RadarPoint, radius: Int, draggable: Boolean) {
        val latLng = LatLng(point.latitude, point.longitude)
        val marker = centreMarker
        if (marker == null) {
            centreMarker = map.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .title(
                        context.getString(
                            if (draggable) R.string.radarChosenPoint
                            else R.string.radarSearchCentreMarker,
                        ),
                    )
                    .draggable(draggable)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)),
            )
            // The radius is given in kilometres but the circle takes metres, so 5 km becomes 5000
            // m.
            circle = map.addCircle(
                CircleOptions()
                    .center(latLng)
                    .radius(radius * METRES_PER_KM)
                    .strokeWidth(3f)
                    .strokeColor(Color.rgb(0x3F, 0x51, 0xB5))
                    .fillColor(0x183F51B5),
            )
        } else {
            marker.position = latLng
            circle?.center = latLng
            circle?.radius = radius * METRES_PER_KM
        }
    }

    /**
     * Fits the camera to the radius around [point]. Framing must wait for a
     * laid out map view, since before then its size is unknown.
     */
    private fun frame(point: RadarPoint, radius: Int) {
        // For example, 10 km at latitude 60 gives a latDelta of about 0.0904°. With cos 60° = 0.5,
        // lngDelta is 10 / 55.66 ≈ 0.1797°. The cosine floor of 0.01 keeps the divisor above zero
        // near the poles.
        val latDelta = radius / 110.574
        val lngDelta = radius /
            (111.320 * cos(Math.toRadians(point.latitude)).coerceAtLeast(0.01))
        val bounds = LatLngBounds.Builder()
            .include(LatLng((point.latitude - latDelta).coerceIn(-85.0, 85.0), point.longitude - lngDelta))
            .include(LatLng((point.latitude + latDelta).coerceIn(-85.0, 85.0), point.longitude + lngDelta))
            .build()

        val container = binding.radarMapContainer
        // If the map is laid out and no layout is pending, its size is final, so it is fitted now.
        if (ViewCompat.isLaidOut(container) && !container.isLayoutRequested) {
            fit(bounds)
        } else {
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // The listener removes itself so it runs only once. If the view still has no
                    // size, this framing is dropped.
                    view.removeOnLayoutChangeListener(this)
                    if (view.width > 0 && view.height > 0) fit(bounds)
                }
            })
        }
    }

    private fun fit(bounds: LatLngBounds) {
        val container = binding.radarMapContainer
        if (container.width <= 0 || container.height <= 0) return
        val density = context.resources.displayMetrics.density
        // A margin of 40 dp, capped at a fifth of the view's smallest side.
        val padding = min(
            (MAP_PADDING_DP * density).toInt(),
            min(container.width, container.height) / 5,
        )
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }

    private fun Marker.applyIcon(selected: Boolean) {
        // Selected shops are green, the others violet.
        icon = BitmapDescriptorFactory.defaultMarker(
            if (selected) BitmapDescriptorFactory.HUE_GREEN else BitmapDescriptorFactory.HUE_VIOLET,
        )
    }

    private fun LatLng.toRadarPoint(): RadarPoint = RadarPoint(latitude, longitude)

    companion object {
        private const val METRES_PER_KM = 1_000.0
        private const val MAP_PADDING_DP = 40
    }
}
