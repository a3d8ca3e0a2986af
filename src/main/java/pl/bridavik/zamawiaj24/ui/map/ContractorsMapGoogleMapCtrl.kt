/*
 * Shows the active recipient contractors on a Google map and lets the user pick one. Contractors
 * are loaded from greenDAO on an IO thread and split by whether a position is set. A marker is
 * drawn for each located contractor, and this happens on whichever comes second: the contractor
 * list arriving or the map finishing its load. If some contractors have no position, the user is
 * offered a one-time address lookup, after which everything is reloaded and redrawn. Marker clicks
 * raise the clicked marker and pass its contractor to the activity, and showHighlights recolors
 * markers from the app-wide filter data.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.greendao.model.VisitDao
import pl.bridavik.zamawiaj24.greendao.utils.latLng
import pl.bridavik.zamawiaj24.greendao.utils.TraceContractorUtil
import pl.bridavik.zamawiaj24.tasks.AutoSetLocationTask
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.isNullOrWhiteSpace
import pl.bridavik.zamawiaj24.utils.MapUtils
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper

/**
 * The activity supplies the database session, app, wait panel and select mode, and receives the
 * contractor behind a clicked marker.
 */
class ContractorsMapGoogleMapCtrl(val activity: ContractorsMapActivity, val fromTrace: String? = null) {

    /**
     * Index kolejności zooma dla mapy z kontrahentami
     */
    var zoomIndex = 0

    /**
     * Set before the dialog is shown, so the lookup question appears at most once per controller,
     * even when the user cancels or loadContractors runs again.
     */
    var locationsWasDownloaded = false
    /**
     * Incremented on the IO thread during the lookup and read on the main thread only after the
     * lookup completes, for the summary toast.
     */
    var newLocationCounter = 0

    companion object {
        /**
         * Higher z-index draws on top, so a clicked marker at 0.6 covers both trace markers (0.5)
         * and shop markers (0.0).
         */
        const val CLICKED_MARKER_Z_INDEX = 0.6f
        const val SHOPS_INDEX = 0.0f
        const val TRACE_INDEX = 0.5f

        const val TAG = "TraceMapGoogleMapCtrl"
    }

    val db: DaoSession = activity.db

    /**
     * Lazy, so the helper is built only when the first marker title is needed.
     */
    val contractorBindHelper by lazy { ContractorBindHelper(activity.app) }

    /**
     * Both lists are replaced as a whole on each load rather than mutated, and marker drawing and
     * highlighting read them.
     */
    var contractorsWithLocation = listOf<Contractor>()
    var contractorsWithoutLocation = listOf<Contractor>()

    var lastMarkerClicked: Marker? = null

    /** Znaczniki z kontrahentami */
    val contractorMarkerManager = ContractorMarkerManager()

    /**
     * Assigning a non-null map wires its listeners and load callback; markers are then drawn from
     * that callback or from the load result.
     */
    var googleMap: GoogleMap? = null
        set(value) {
            field = value
            if (value != null) onMapSetted(value)
        }

    fun onCreate(savedInstanceState: Bundle?) {
        loadContractors()
    }

    private fun filterContractorByTrace(found: List<Contractor>): List<Contractor> {
        fromTrace.isNullOrWhiteSpace()
        return found
    }

    private fun loadContractors() {
        // Runs the query for recipients with Inactive equal to 0 off the main thread. The result
        // comes back on the main thread and is dropped once the activity is destroyed.
        Observable.fromCallable {
            val found = db.contractorDao.queryBuilder()
                    .where(
                            ContractorDao.Properties.Recipient.eq(true),
                            ContractorDao.Properties.Inactive.eq(0))
                    .list()
            filterContractorByTrace(found)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent<List<Contractor>>(ActivityEvent.DESTROY))
                .subscribe {
                    // isPositionSet is a nullable Boolean, so a contractor with null there ends up
                    // in neither list and gets neither a marker nor a lookup.
                    contractorsWithLocation = it.filter { it.isPositionSet == true }
                    contractorsWithoutLocation = it.filter { it.isPositionSet == false }
                    // Does nothing while no map is set; the map's load callback draws the markers
                    // later instead.
                    initContractorsMarkersIfExistsMap()

                    if (contractorsWithoutLocation.isNotEmpty())
                        questionDownloadLocations()
                }
    }

    private fun questionDownloadLocations() {
        if (contractorsWithoutLocation.isEmpty() || locationsWasDownloaded)
            return

        // Marked before the user answers, so pressing cancel also prevents the question from
        // coming back.
        locationsWasDownloaded = true
        AlertDialog.Builder(activity)
                .setTitle(R.string.updatePosition)
                .setMessage(activity.getString(R.string.loadLocationFromAddressQuestion, contractorsWithoutLocation.size))
                .setPositiveButton(R.string.update) { _, _ -> getLocationsFromAddress(contractorsWithoutLocation, 0.0) }
                .setNegativeButton(R.string.cancel, null).show()
    }

    private fun getLocationsFromAddress(listToSetLocation: List<Contractor>, tryWithDistance: Double) {
        activity.showWaitPanel()

        try {
            // Contractors are geocoded one after another in a single background call. Each one is
            // saved with db.update whether or not a position was found, and only those with a
            // position afterwards are counted.
            Observable.fromCallable {
                val task = AutoSetLocationTask(activity.app, listToSetLocation, tryWithDistance)
                listToSetLocation.forEach {
                    task.loadLocationExternal(it)

                    db.update(it)
                    if (it.isPositionSet == true)
                        newLocationCounter++
                }
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilEvent<Unit>(ActivityEvent.DESTROY))
                    .subscribe({
                        activity.hideWaitPanel()
                        Toast.makeText(
                                activity,
                                activity.getString(R.string.endOfDownloadLocationsCounters, newLocationCounter),
                                Toast.LENGTH_LONG)
                                .show()
                        // The reload rebuilds both lists and all markers. The dialog does not
                        // return because locationsWasDownloaded is already true.
                        loadContractors()
                    }, {
                        // On error the wait panel is hidden and the error is only logged; the
                        // contractors are not reloaded.
                        activity.hideWaitPanel()
                        Log.e(TAG, null, it)
                    })
        } catch (ex: Exception) {
        }
    }

    /** Ta metoda jest wywoływana gdy mapa jest gotowa do obsługi. Podepnij listenery na mapie tutaj  */
    private fun onMapSetted(map: GoogleMap) {
        // Returning true consumes the click, so the map skips its default camera move and info
        // window, and onMarkerClicked shows the info window itself.
        map.setOnMarkerClickListener { marker -> if (marker == null) false else({ onMarkerClicked(marker); true })() }
        map.setOnMapLongClickListener { onLongMapClicked(map, it) }

        // The callback removes itself after its first run, so this path draws markers only once
        // per map.
        map.setOnMapLoadedCallback {
            initContractorsMarkersIfReadedContractors(map)
            map.setOnMapLoadedCallback(null)
        }
    }

    /**
     * Lazy descriptors are built only when a marker icon is first set.
     */
    private val iconContractor: BitmapDescriptor by lazy { BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE) }
    private val iconContractorHighlighted: BitmapDescriptor by lazy { BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED) }

    /** Przywraca domyślne ikony znaczników i wyróżnia kontrahentów pasujących do filtra */
    fun showHighlights() {
        // Reads the DAO session from the App instance rather than the one taken from the activity.
        val db = App.instance().db()
        val filterData = App.instance().contractorsMapFilterData

        contractorsWithLocation.forEach { contractor ->
            contractorMarkerManager.get(contractor)?.setIcon(iconContractor) ?: return
        }

        if (filterData.category != null) {
            contractorsWithLocation.filter { it.categoryOid == filterData.category.oid }.forEach { contractor ->
                contractorMarkerManager.get(contractor)?.setIcon(iconContractorHighlighted) ?: return
            }
        }

        if (filterData.status != null) {
            contractorsWithLocation.filter { it.status != null && it.status.oid == filterData.status.oid }.forEach { contractor ->
                contractorMarkerManager.get(contractor)?.setIcon(iconContractorHighlighted) ?: return
            }
        }

        if (!Common.isNullOrEmpty(filterData.city)) {
            contractorsWithLocation.filter { it.city != null && it.city.equals(filterData.city, true) }.forEach { contractor ->
                contractorMarkerManager.get(contractor)?.setIcon(iconContractorHighlighted) ?: return
            }
        }

        // Runs one trace-name lookup per contractor and highlights those whose joined trace names
        // are null or empty.
        if (filterData.noTrace) {
            contractorsWithLocation.forEach { contractor ->
                val traceNames = TraceContractorUtil.getContractorTraceNames(db, contractor.guid, "")
                if (traceNames == null || traceNames.length == 0) {
                    contractorMarkerManager.get(contractor)?.setIcon(iconContractorHighlighted) ?: return
                }
            }
        }

        // cutDate comes from the start of today passed to Common.addDays with minus lastVisit
        // days. For lastVisit 7, only visits dated strictly after that cut count, and one such
        // visit is enough.
        if (filterData.lastVisit != null && filterData.lastVisit > 0) {
            val now = Common.startOfDay(Date())
            val cutDate = Common.addDays(now, filterData.lastVisit * -1)
            contractorsWithLocation.forEach { contractor ->
                val count = db.visitDao.queryBuilder()
                        .where(VisitDao.Properties.ContractorGuid.eq(contractor.guid), VisitDao.Properties.Date.gt(cutDate))
                        .count()
                if (count > 0)
                    contractorMarkerManager.get(contractor)?.setIcon(iconContractorHighlighted) ?: return
            }
        }

        // Uses the same cut-date rule as the visit filter, but counts documents instead of visits.
        if (filterData.lastDocument != null && filterData.lastDocument > 0) {
            val now = Common.startOfDay(Date())
            val cutDate = Common.addDays(now, filterData.lastDocument * -1)
            contractorsWithLocation.forEach { contractor ->
                val count = db.documentDao.queryBuilder()
                        .where(DocumentDao.Properties.ContractorGuid.eq(contractor.guid), DocumentDao.Properties.Date.gt(cutDate))
                        .count()
                if (count > 0)
                    contractorMarkerManager.get(contractor)?.setIcon(iconContractorHighlighted) ?: return
            }
        }
    }

    /**
     * This is the load-result path, and it is skipped until a map is set.
     */
    private fun initContractorsMarkersIfExistsMap() {
        Log.d(TAG, "initContractorsMarkersIfExistsMap")
        val googleMap = googleMap ?: return
        initContractorsMarkers(googleMap)
    }

    /**
     * This is the map-loaded path, and it is skipped until located contractors exist; the load
     * result then draws them instead.
     */
    private fun initContractorsMarkersIfReadedContractors(googleMap: GoogleMap) {
        Log.d(TAG, "initContractorsMarkersIfReadedContractors")
        if (contractorsWithLocation.isEmpty())
            return

        initContractorsMarkers(googleMap)
    }

    private fun initContractorsMarkers(googleMap: GoogleMap) {
        Log.i(TAG, "initContractorsMarkers")

        // Drawing runs again after each reload, so the map and the marker manager are emptied
        // first to avoid duplicate or stale markers.
        clearGoogleMap(googleMap)

        contractorsWithLocation.forEach {
            // createMarker sets the blue icon and the shop z-index. The icon is then replaced by a
            // hue chosen from the contractor, and the title is the helper's first text line.
            val marker = googleMap.addMarker(createMarker(it, googleMap)
                    .title(getMarkerTitleIfNotInTrace(it))
                    .icon(BitmapDescriptorFactory.defaultMarker(MapUtils.getHueColorFromContractor(it))))
            contractorMarkerManager.add(ContractorMaker(it, marker))
        }

        initZoom(googleMap)

        try {
            // Enabling the location layer throws SecurityException when the location permission is
            // missing, and it is then only logged.
            googleMap.isMyLocationEnabled = true
            googleMap.uiSettings.isMyLocationButtonEnabled = true
        } catch (ex: SecurityException) {
            Log.e("Exception: ", ex.message.orEmpty())
        }

        // In select mode the camera then animates to the user's own position, overriding the
        // fitted bounds.
        if (activity.isSelectMode()) {
            initZoomToMyLocation(googleMap)
        }
    }

    private fun clearGoogleMap(googleMap: GoogleMap) {
        googleMap.clear()   // Czyścimy i ustawiamy znaczniki ponownie
        contractorMarkerManager.clear()
    }

    private fun createMarker(contractor: Contractor, googleMap: GoogleMap): MarkerOptions {
        val options = MarkerOptions()
                .position(contractor.latLng())
                .icon(iconContractor)
                .zIndex(SHOPS_INDEX)
        return options
    }

    private fun getMarkerTitleIfNotInTrace(contractor: Contractor): String {
        return contractorBindHelper.getTv1(contractor)
    }

    private fun initZoom(googleMap: GoogleMap) {
        // zoomIndex 0 means the camera has not been positioned yet. It is set to 1 even with no
        // contractors, so a later reload, such as the one after a lookup, keeps the user's current
        // view.
        if (zoomIndex < 1) {
            zoomIndex = 1
            if (contractorsWithLocation.isNotEmpty()) {
                zoomToPoints(googleMap, contractorsWithLocation.map { it.latLng() })
            }
        }
    }

    private fun zoomToPoints(googleMap: GoogleMap, latLngs: List<LatLng>) {
        if (latLngs.isEmpty()) return

        val bounds = LatLngBounds.Builder()

        // w paddingu 75 nie chcemy stawiać markerów zbyt blisko krawędzi mapy
        latLngs.forEach { bounds.include(it) }

        // newLatLngBounds with padding fails if the map view has no size yet, which is why the
        // move is wrapped and only logged.
        val cu = CameraUpdateFactory.newLatLngBounds(bounds.build(), 75)
        try {
            googleMap.moveCamera(cu)
        } catch (e: Exception) {
            Log.e(TAG, null, e)
        }

    }

    fun initZoomToMyLocation(googleMap: GoogleMap) {
        // Runs only when a position is known and zoomIndex is below 2. Setting it to 2 means
        // neither this nor initZoom moves the camera again, and the target zoom is 14.
        if (activity.app.myLocation.isSetted && zoomIndex < 2) {
            zoomIndex = 2
            val target = LatLng(activity.app.myLocation.latitude, activity.app.myLocation.longitude)
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(target).zoom(14f).build()))
        }
    }

    /** Zmieniamy klikniętego markera  */
    private fun changeLastMarkerClicked(marker: Marker?) {
        // The previous marker's info window is hidden before the new marker is raised.
        val lastMarker = lastMarkerClicked
        if (lastMarker != null) {
            lastMarker.hideInfoWindow()
            restoreDefaultZIndex(lastMarker)
        }

        lastMarkerClicked = marker
        if (marker == null) return
        marker.showInfoWindow()
        // Lifts the clicked marker above unclicked shop markers at 0.0.
        marker.zIndex = CLICKED_MARKER_Z_INDEX
        lastMarkerClicked = marker
    }

    private fun restoreDefaultZIndex(marker: Marker) {
        contractorMarkerManager.get(marker)
    }

    /** Marker na mapie został kliknięty  */
    private fun onMarkerClicked(marker: Marker) {
        Log.i(TAG, "onMarkerClicked: " + marker.position)

        marker.showInfoWindow()

        // The title is refreshed on every click, but the highlighted marker changes only when a
        // different marker is clicked.
        if (lastMarkerClicked != marker) {
            Log.i(TAG, "ChangeLastMarkerClicked")
            changeLastMarkerClicked(marker)
            refreshActivityTitle(marker)
        } else {
            refreshActivityTitle(marker)
        }
    }

    private fun refreshActivityTitle(marker: Marker) {
        Log.i(TAG, "refreshActivityTitle")

        // A marker unknown to the manager yields no contractor, and the activity is then not
        // notified.
        val contractor = contractorMarkerManager.get(marker)

        if (contractor != null)
            activity.onMarkerContractorClicked(contractor)
    }

    private fun onLongMapClicked(map: GoogleMap, latLng: LatLng) {
    }

}
