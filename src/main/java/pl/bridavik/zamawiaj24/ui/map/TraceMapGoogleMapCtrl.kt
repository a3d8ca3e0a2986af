/*
 * Draws a trace and the active recipient contractors on a Google map, and keeps markers, titles
 * and the connecting line in step with the trace's list of shops. Loading contractors in onCreate
 * and loading the map can finish in either order. Whichever comes second builds the markers,
 * checked through contractorsReaded and the googleMap property. Contractor markers are tracked in
 * contractorMarkerManager and city markers in cityMarkerMap, and both are cleared together with
 * the map. A long press geocodes the point, inserts a city entry into the trace and reports it to
 * the activity, while outside changes arrive through onAddedContractor and
 * onRemovedTraceContractor.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.TraceContractorUtil
import pl.bridavik.zamawiaj24.greendao.utils.adjustIndexForOptimalLengthOfTrace
import pl.bridavik.zamawiaj24.greendao.utils.createTraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.hasLocation
import pl.bridavik.zamawiaj24.greendao.utils.latLng
import pl.bridavik.zamawiaj24.greendao.utils.renumberContractors
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity
import pl.bridavik.zamawiaj24.utils.DoubleSidedMap
import pl.bridavik.zamawiaj24.utils.activityCompose
import pl.bridavik.zamawiaj24.utils.isNullOrWhiteSpace
import pl.bridavik.zamawiaj24.utils.MapUtils
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper

/**
 * A long press adds a city only when allowAddCity and editable are both true. trace.shops is
 * modified in place.
 */
class TraceMapGoogleMapCtrl(val activity: TraceMapActivity, val trace: Trace, val allowAddCity: Boolean, val editable: Boolean) {

    /**
     * Assigning a non-null map registers its listeners. Assigning null only drops the reference.
     */
    var googleMap: GoogleMap? = null
    set(value) {
        field = value
        if(value != null) {
            onSettedMap(value)
        }
    }

    var lastMarkerClicked : Marker? = null
    var polyline : Polyline? = null

    /**
     * Returning true consumes the marker click, so the map neither centres on the marker nor opens
     * its info window by itself, and onMarkerClicked opens it instead. The loaded callback removes
     * itself, so it builds markers on the first load only.
     */
    private fun onSettedMap(googleMap: GoogleMap) {
        googleMap.setOnMarkerClickListener { marker ->
            if (marker == null) return@setOnMarkerClickListener false
            onMarkerClicked(marker)
            return@setOnMarkerClickListener true
        }
        googleMap.setOnMapLongClickListener { latLng -> onLongMapClicked(googleMap, latLng) }
        googleMap.setOnMapLoadedCallback {
            initContractorsMarkersIfReadedContractors(googleMap)
            googleMap.setOnMapLoadedCallback(null)
        }
    }

    /**
     * Geocoding starts only for a non-null point. doFinally hides the wait panel whether the
     * stream succeeds or fails.
     */
    private fun onLongMapClicked(googleMap: GoogleMap, latLng: LatLng?) {
        Log.d(TAG, "onLongMapClicked, allowAddCity: ${allowAddCity}")

        if (allowAddCity && editable && latLng != null) {
            activity.showWaitPanel()

            Observable.fromCallable {
                Log.d(TAG, "pobieranie adresow thread: " + Thread.currentThread().name)
                val geocoder = Geocoder(activity)
                // Asks for up to five addresses, but only the first is used. A null answer becomes
                // an empty list, so the subscriber reports "no city" instead of failing.
                val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 5)

                return@fromCallable addresses ?: emptyList()
            }
                    .activityCompose(activity, ActivityEvent.PAUSE)
                    .doFinally { activity.hideWaitPanel() }
                    .subscribe({ selectedCities ->

                        try {
                            val selectedCity = selectedCities.firstOrNull()
                            Log.d(TAG, "end selectedCity: " + Thread.currentThread().name)

                            // A missing address and an address without a locality both raise
                            // MessageTitleException, which the catch below turns into a toast
                            // instead of taking the generic error path.
                            if (selectedCity == null) {
                                throw BaseAppCompatActivity.MessageTitleException(activity.getString(R.string.noSearchedCity))
                            }

                            val city = selectedCity?.locality

                            if (city.isNullOrWhiteSpace()) {
                                throw BaseAppCompatActivity.MessageTitleException(activity.getString(R.string.noSearchedCity))
                            }

                            // The entry takes the pressed coordinates rather than the geocoded
                            // address position, so the marker sits where the user pressed.
                            val traceContractor = trace.createTraceContractor(this.db, TraceContractorType.CITY)
                            traceContractor.latitude = latLng.latitude
                            traceContractor.longitude = latLng.longitude
                            traceContractor.city = city

                            // insert the city where it keeps the trace shortest
                            val index = trace.adjustIndexForOptimalLengthOfTrace(latLng)
                            trace.shops.add(index, traceContractor)
                            // The trace is flagged as updated and renumbered after the insert, and
                            // the polyline is later drawn in the order of each entry's no.
                            trace.setUpdated(true)
                            trace.renumberContractors()

                            // Reports the insert with this controller as sender, so
                            // onAddedContractor skips it if it is passed back.
                            activity.onAddedContractor(this, index)

                            val marker = googleMap.addMarker(MarkerOptions()
                                    .position(latLng)
                                    .title(traceContractor.city))

                            // The numbered title uses the raw list index first. refreshMarkerTrace
                            // below renumbers by position among located entries, so an index of 2
                            // becomes "2." when one earlier shop has no location.
                            marker.setTitle(this.getMarkerTitleInTrace(traceContractor, index))

                            cityMarkerMap.add(traceContractor, marker)

                            // Shows the new marker's info window and lifts it to
                            // CLICKED_MARKER_Z_INDEX.
                            changeLastMarkerClicked(marker)

                            refreshMarkerTrace()

                            redrawTracePolyline(googleMap, trace)

                        } catch (e: BaseAppCompatActivity.MessageTitleException) {
                            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                        }
                    }, { e ->
                        Log.e(TAG, e.message, e)
                        // Errors raised by the geocoding stream itself land here and get the
                        // generic error prefix.
                        Toast.makeText(activity, activity.getString(R.string.error) + " - " + e.message, Toast.LENGTH_LONG).show()
                    })
        }
    }

    /**
     * Called once contractors are read, and does nothing until a map has been assigned.
     */
    private fun initContractorsMarkersIfExistsMap() {
        Log.d(TAG, "initContractorsMarkersIfExistsMap")
        if (googleMap == null) return
        initContractorsMarkers(googleMap!!)
    }

    /**
     * Called from the map-loaded callback, and does nothing until onCreate's query has delivered.
     */
    private fun initContractorsMarkersIfReadedContractors(googleMap: GoogleMap) {
        Log.d(TAG, "initContractorsMarkersIfReadedContractors")
        if (!contractorsReaded) return
        initContractorsMarkers(googleMap)
    }

    /**
     * Rebuilds from scratch by clearing the map and both registries, adding one marker per located
     * contractor, then overlaying the trace, line and camera. Each contractor costs one
     * hasContractorTraces call with the DAO session on the calling thread.
     */
    private fun initContractorsMarkers(googleMap: GoogleMap) {
        Log.i(TAG, "initContractorsMarkers")
        clearGoogleMap(googleMap)
        contractosWithLocation.forEach { contractor ->
            val hasContractorTrace = TraceContractorUtil.hasContractorTraces(this.db, contractor.guid, this.trace.guid)

            // The final icon is the MapUtils hue for the contractor, because it is set after
            // createMarker's icon. The z-index stays SHOPS_INDEX because isInTrace is false until
            // initTrace promotes trace members.
            val marker = googleMap.addMarker(createMarker(contractor, googleMap, false, hasContractorTrace)
                    .title(getMarkerTitleIfNotInTrace(contractor))
                    .icon(BitmapDescriptorFactory.defaultMarker(MapUtils.getHueColorFromContractor(contractor))))

            contractorMarkerManager.add(ContractorMaker(contractor, marker))
        }

        initTrace(googleMap, this.trace)
    }

    /**
     * The map and both registries are cleared together, so the registries never hold markers
     * already gone from the map.
     */
    private fun clearGoogleMap(googleMap: GoogleMap) {
        googleMap.clear()
        cityMarkerMap.clear()
        contractorMarkerManager.clear()
    }

    /**
     * Active recipients with non-zero coordinates, filled by onCreate. They get markers and serve
     * as the zoom fallback when no trace entry has a location.
     */
    var contractosWithLocation: List<Contractor> = emptyList()
    /**
     * Set only after the query delivers, so the map-loaded callback can tell whether markers can
     * be built yet.
     */
    private var contractorsReaded = false
    val db: DaoSession = activity.db
    val contractorMarkerManager = ContractorMarkerManager()
    /**
     * Links each city trace entry and its marker both ways, so a clicked marker maps back to its
     * entry and an entry to its marker.
     */
    val cityMarkerMap = DoubleSidedMap<TraceContractor, Marker>()

    val contractorBindHelper by lazy { ContractorBindHelper(activity.app) }

    /**
     * Blue marks contractors in no trace, cyan those in another trace and yellow entries of this
     * trace. The descriptors are created on first use.
     */
    private val iconContractor by lazy { BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE) }
    private val iconContractorInOtherTrace by lazy { BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN) }
    private val iconContractorInTrace by lazy { BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW) }

    /**
     * Picks yellow when in the trace, else cyan when in another trace, else blue. Trace members
     * get TRACE_INDEX so they draw above plain shops at SHOPS_INDEX.
     */
    private fun createMarker(contractor: Contractor, googleMap: GoogleMap, isInTrace: Boolean, isInOtherTrace: Boolean): MarkerOptions {
        return MarkerOptions()
                .position(contractor.latLng())
                .icon(if (!isInTrace) {
                    if (!isInOtherTrace) iconContractor else iconContractorInOtherTrace
                } else iconContractorInTrace)
                .zIndex(if (!isInTrace) SHOPS_INDEX else TRACE_INDEX)
    }

    /**
     * Every type other than CONTRACTOR is handled as a city.
     */
    private fun setAsInTrace(traceContractor: TraceContractor, googleMap: GoogleMap, noInTrace: Int) {
        when (traceContractor.type) {
            TraceContractorType.CONTRACTOR -> showInTraceContractor(traceContractor, noInTrace)
            else -> showCityInTrace(googleMap, traceContractor, noInTrace)
        }
    }

    /**
     * Reuses an existing city marker and updates only its z-index and number, so repeated
     * refreshes do not stack duplicate markers.
     */
    private fun showCityInTrace(googleMap: GoogleMap, traceContractor: TraceContractor, noInTrace: Int) {
        val existingMarker = cityMarkerMap.getT2(traceContractor)

        if (existingMarker != null) {
            existingMarker.setZIndex(TRACE_INDEX)
            existingMarker.setTitle(getMarkerTitleInTrace(traceContractor, noInTrace))
        } else {
            val marker = googleMap.addMarker(MarkerOptions()
                    .zIndex(TRACE_INDEX)
                    .icon(iconContractorInTrace)
                    .title(getMarkerTitleInTrace(traceContractor, noInTrace))
                    .position(traceContractor.latLng()))
            cityMarkerMap.add(traceContractor, marker)
        }
    }

    /**
     * Skips entries without a linked contractor, and contractors without a marker, such as one not
     * among contractosWithLocation.
     */
    private fun showInTraceContractor(traceContractor: TraceContractor, noInTrace: Int) {
        var contractor = traceContractor.contractor ?: return
        var marker = contractorMarkerManager.get(contractor) ?: return
        marker.setIcon(iconContractorInTrace)
        marker.setZIndex(TRACE_INDEX)
        marker.setTitle(getMarkerTitleInTrace(traceContractor, noInTrace))
    }

    /**
     * noInTrace is zero-based, so index 0 gives "1. " followed by the name or the city.
     */
    private fun getMarkerTitleInTrace(traceContractor: TraceContractor, noInTrace: Int): String {
        return when (traceContractor.type) {
            TraceContractorType.CONTRACTOR -> "${noInTrace + 1}. ${traceContractor.contractor.name}"
            else -> "${noInTrace + 1}. ${traceContractor.city}"
        }
    }

    /**
     * A city with a blank name shows "???".
     */
    private fun getMarkerTitleIfNotInTrace(traceContractor: TraceContractor): String {
        return when (traceContractor.type) {
            TraceContractorType.CONTRACTOR -> getMarkerTitleIfNotInTrace(traceContractor.contractor)
            else -> return if (traceContractor.city.isNullOrWhiteSpace()) "???" else traceContractor.city
        }
    }

    private fun getMarkerTitleIfNotInTrace(contractor: Contractor): String {
        return contractorBindHelper.getTv1(contractor)
    }

    /**
     * Without a map there is nothing to update, so removal does nothing.
     */
    private fun setAsNotInTrace(traceContractor: TraceContractor) {
        val googleMap = this.googleMap ?: return

        when (traceContractor.type) {
            TraceContractorType.CONTRACTOR -> setContractorAsNotInTrace(traceContractor)
            else -> setCityAsNotInTrace(googleMap, traceContractor)
        }
    }

    /**
     * Chooses cyan when hasContractorTraces reports a trace for this contractor given this trace's
     * guid, otherwise blue, and drops the marker back to SHOPS_INDEX with its plain title.
     */
    private fun setContractorAsNotInTrace(traceContractor: TraceContractor) {
        val contractor = traceContractor.contractor ?: return
        val marker = contractorMarkerManager.get(contractor) ?: return
        val hasContractorTrace = TraceContractorUtil.hasContractorTraces(this.db, contractor.guid, this.trace.guid)

        marker.setIcon(if(!hasContractorTrace) {
            iconContractor
        }else {
            iconContractorInOtherTrace
        })

        marker.setZIndex(SHOPS_INDEX)

        marker.setTitle(getMarkerTitleIfNotInTrace(traceContractor))
    }

    /**
     * City markers exist only while their entry is in the trace, so leaving the trace removes the
     * marker from both the map and the registry.
     */
    private fun setCityAsNotInTrace(googleMap: GoogleMap, traceContractor: TraceContractor) {
        val marker = cityMarkerMap.getT2(traceContractor) ?: return
        marker.remove()
        cityMarkerMap.removeT2(marker)
    }

    /**
     * Numbers entries by position among located shops, then draws the line and fits the camera.
     */
    private fun initTrace(googleMap: GoogleMap, trace: Trace) {
        Log.i(TAG, "initTrace")
        trace.shops.filter { it.hasLocation }.forEachIndexed { index, traceContractor ->
            this.setAsInTrace(traceContractor, googleMap, index)
        }

        this.redrawTracePolyline(googleMap, trace)
        this.initZoom(googleMap)
    }

    /**
     * Fits the camera to the located trace entries if there are any, else to all located
     * contractors, else leaves the camera alone.
     */
    private fun initZoom(googleMap: GoogleMap) {
        val traceWithLocation = trace.shops.filter { it.hasLocation }

        if (traceWithLocation.isNotEmpty()) {
            zoomToPoints(googleMap, traceWithLocation.map { it.latLng() })
        } else if (contractosWithLocation.isNotEmpty()) {
            zoomToPoints(googleMap, contractosWithLocation.map { it.latLng() })
        }
    }

    private fun zoomToPoints(googleMap: GoogleMap, latLngs: List<LatLng>) {
        if (latLngs.isEmpty()) return
        val builder = LatLngBounds.Builder()
        latLngs.forEach { builder.include(it) }
        // 75 is the padding in pixels around the bounds. moveCamera with bounds throws if the map
        // has not been laid out yet, so failures are logged instead of crashing.
        val update = CameraUpdateFactory.newLatLngBounds(builder.build(), 75)

        try {
            googleMap.moveCamera(update)
        } catch (e: Exception) {
            Log.e(TAG, null, e)
        }
    }

    /**
     * The line follows each entry's no rather than list order, and skips entries without a
     * location.
     */
    private fun redrawTracePolyline(googleMap: GoogleMap, trace: Trace) {
        val contractors = trace.shops.sortedBy { it.no }.filter { it.hasLocation }
        redrawTracePolyline(googleMap, contractors)
    }

    /**
     * The old line is always removed first. With fewer than two points nothing is drawn, so
     * shrinking the trace to one located entry clears the line.
     */
    private fun redrawTracePolyline(googleMap: GoogleMap, contractors: List<TraceContractor>) {
        this.polyline?.remove()

        if (contractors.size < 2) {
            return
        }

        // Sits just below TRACE_INDEX, so the line (0.4) draws above plain shops (0.0) but under
        // trace markers (0.5).
        val options = PolylineOptions().zIndex(TRACE_INDEX - 0.1f)

        contractors.forEach { options.add(it.latLng()) }

        this.polyline = googleMap.addPolyline(options)
    }

    /**
     * Only one marker stays highlighted. The previous one loses its info window and returns to its
     * normal z-index before the new one rises to 0.6. Passing null only clears the highlight.
     */
    private fun changeLastMarkerClicked(marker: Marker?) {
        var lastMarker = this.lastMarkerClicked
        if (lastMarker != null) {
            lastMarker.hideInfoWindow()
            restoreDefaultZIndex(lastMarker)
        }

        this.lastMarkerClicked = marker

        if (marker == null) {
            return
        }

        marker.showInfoWindow()
        marker.setZIndex(CLICKED_MARKER_Z_INDEX)
        this.lastMarkerClicked = marker
    }

    /**
     * A contractor marker returns to TRACE_INDEX if some CONTRACTOR entry points at its
     * contractor, else SHOPS_INDEX. City markers exist only inside the trace, so they return to
     * TRACE_INDEX. Markers in neither registry are left as they are.
     */
    private fun restoreDefaultZIndex(marker: Marker) {
        val contractor = contractorMarkerManager.get(marker)
        if (contractor != null) {
            val inTrace = this.trace.shops.any { it.type == TraceContractorType.CONTRACTOR && it.contractor == contractor }

            marker.setZIndex(if (inTrace) TRACE_INDEX else SHOPS_INDEX)
        } else if (cityMarkerMap.getT1(marker) != null) {
            marker.setZIndex(TRACE_INDEX);
        }
    }

    private fun onMarkerClicked(marker: Marker) {
        Log.i(TAG, "onMarkerClicked: " + marker.position)
        marker.showInfoWindow()
        refreshActivityTitle(marker)
    }

    /**
     * Contractor markers are checked before city markers, and a marker in neither registry is
     * ignored.
     */
    private fun refreshActivityTitle(marker: Marker) {
        Log.i(TAG, "refreshActivityTitle")
        var contractor = contractorMarkerManager.get(marker)
        if (contractor != null) {
            activity.onMarkerContractorClicked(contractor)
            return
        }

        var traceContractor = cityMarkerMap.getT1(marker);
        if (traceContractor != null) {
            activity.onTraceContractorMarkerClicked(traceContractor)
        }
    }

    /**
     * Reapplies the in-trace look and numbers to every located entry, so titles shift after an
     * insert or removal.
     */
    private fun refreshMarkerTrace() {
        val googleMap = this.googleMap ?: return
        val contractorsWithLoation = this.trace.shops.filter { it.hasLocation }

        contractorsWithLoation.forEachIndexed { index, traceContractor ->
            this.setAsInTrace(traceContractor, googleMap, index)
        }
    }

    fun refreshTraceLine() {
        Log.i(TAG, "refreshPolyline")

        val googleMap = this.googleMap ?: return

        Log.i(TAG, "refreshPolyline - execute")

        this.redrawTracePolyline(googleMap, this.trace)
    }

    /**
     * Ignores events this controller sent itself. Otherwise it resets the removed entry's marker,
     * redraws the line and renumbers the remaining entries.
     */
    fun onRemovedTraceContractor(sender: Any, traceContractor:TraceContractor, index: Int) {
        if(sender == this) return
        setAsNotInTrace(traceContractor)
        refreshTraceLine()
        refreshMarkerTrace()
    }

    /**
     * index refers to trace.shops, which already holds the new entry. The refresh that follows
     * corrects the numbers, since the index also counts entries without a location.
     */
    fun onAddedContractor(sender: Any, index: Int) {
        if(sender == this) return

        val googleMap = this.googleMap
        if(googleMap != null) {
            val traceContractor = trace.shops[index]
            setAsInTrace(traceContractor, googleMap, index)
        }

        refreshTraceLine()
        refreshMarkerTrace()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        // Queries on the io scheduler and delivers on the main thread. Binding to DESTROY drops
        // the result if the activity is destroyed first.
        Observable.fromCallable {
            // Coordinates of exactly 0.0 count as missing, and Inactive must equal 0.
            return@fromCallable db.contractorDao.queryBuilder().where(ContractorDao.Properties.Recipient.eq(true),
                    ContractorDao.Properties.Latitude.notEq(0.0),
                    ContractorDao.Properties.Longitude.notEq(0.0),
                    ContractorDao.Properties.Inactive.eq(0)).list()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent<List<Contractor>>(ActivityEvent.DESTROY))
                .subscribe {
                    contractosWithLocation = it
                    contractorsReaded = true
                    // Builds markers now if a map is already assigned, otherwise the map-loaded
                    // callback does it.
                    initContractorsMarkersIfExistsMap()
                }
    }

    companion object {
        val TAG = "TraceMapGoogleMapCtrl"
        val SHOPS_INDEX = 0.0F
        val TRACE_INDEX = 0.5F
        val CLICKED_MARKER_Z_INDEX = 0.6F
    }

}
