/*
 * Lets the user set a contractor's position on a Google map and save it. The position travels in a
 * serializable DataIntent. onCreate reads it from saved state or from the launching intent, each
 * setMarker call replaces it, onSaveInstanceState keeps it across recreation, and saving returns
 * it as the result. The map arrives asynchronously. A long press asks for confirmation before the
 * marker moves. Saving writes the coordinates to the contractor row, sets RESULT_OK and finishes.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import java.io.Serializable

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.build
import pl.bridavik.zamawiaj24.utils.MapUtils

class PickGeoLocationActivity : BaseAppCompatActivityKT() {
    /**
     * Holds the chosen position; after each setMarker call its lat and lon match the marker on the
     * map.
     */
    var data: DataIntent? = null
    /**
     * Assigned only when getMapAsync calls back, and until then setMarker does nothing.
     */
    var googleMap: GoogleMap? = null
    private var contractor: Contractor = Contractor()

    /**
     * Runs at construction, before onCreate, so the save menu item is bound to onSaveClicked from
     * the start.
     */
    init {
        onCreateAutoInited(true, true)
        setMenuId(R.menu.menu_pick_geo_location)
        addOnOptionsItemSelectedListener(R.id.save) { onSaveClicked() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_geo_location)
        // Saved state comes before the intent, so a moved but unsaved position survives
        // recreation; if both lack the extra, the activity throws.
        data = savedInstanceState?.getSerializable(ARG_DATA_INTENT) as? DataIntent ?:
                intent.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent ?: throw RuntimeException("Brak DataIntent")
        contractor = db.contractorDao.load(data?.contractorGUID)
        initMap(getMapFragment())
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_DATA_INTENT, data)
    }

    private fun initMap(mapFragment: SupportMapFragment?) {
        if (mapFragment == null) return
        mapFragment.getMapAsync { initGoogleMap(it) }
    }


    private fun initGoogleMap(map: GoogleMap) {
        googleMap = map
        map.setOnMapLongClickListener { onLongMapClicked(map, it) }
        // The long-press listener is attached first, and then the passed position gets its marker
        // and the camera zooms to level 12.
        val data = data ?: return
        setMarker(map, LatLng(data.lat, data.lon))
        zoomToPosition(map, data)

    }

    private fun zoomToPosition(map: GoogleMap, data: DataIntent) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(data.lat, data.lon), 12f))
    }

    private fun onLongMapClicked(map: GoogleMap, latLng: LatLng) {
        AlertDialog.Builder(this)
                .setMessage(R.string.mapNewPositionQuestion)
                .setPositiveButton(R.string.yes) { _, _ ->
                    setMarker(map, latLng)
                    shortToast(R.string.rememberToSaveInfo)
                }
                .setNeutralButton(R.string.cancel, null)
                .show()
    }

    private fun setMarker(map: GoogleMap, latLng: LatLng) {
        val googleMap = googleMap ?: return
        // Clearing first keeps only one marker on the map.
        googleMap.clear()
        googleMap.addMarker(MarkerOptions()
                .position(latLng)
                .title(contractor.name)
                .icon(BitmapDescriptorFactory.defaultMarker(MapUtils.getHueColorFromContractor(contractor)))
        )
        // Keeps the GUID but swaps in the new coordinates, which later feed onSaveInstanceState
        // and onSaveClicked.
        data = DataIntent(data!!.contractorGUID,latLng.latitude, latLng.longitude)
    }


    private fun getMapFragment(): SupportMapFragment {
        return supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }

    private fun onSaveClicked(): Boolean {
        // Copies the chosen coordinates onto the loaded contractor, then updates its row through
        // db.
        contractor.latitude = data?.lat ?: 0.0
        contractor.longitude = data?.lon ?: 0.0
        db.update(contractor)
        val intent = DataIntent(data!!.contractorGUID,data!!.lat,data!!.lon)
        // The returned extra can be read back with getDataIntent.
        setResult(Activity.RESULT_OK, build(Intent()) { putExtra(ARG_DATA_INTENT, intent as Serializable) })
        finish()
        return true;
    }

    /**
     * Serializable so it can be put into Intent extras and the saved-state Bundle.
     */
    class DataIntent(
            val contractorGUID :  String?,
            val lat: Double,
            val lon: Double
     ) : Serializable


    companion object {
        private const val ARG_DATA_INTENT = "data-intent"

        /**
         * Builds the launch intent; the caller reads the result through getDataIntent.
         */
        fun newInstance(context: Context, data: DataIntent): Intent {
            return build(Intent(context, PickGeoLocationActivity::class.java)) { putExtra(ARG_DATA_INTENT, data as Serializable) }
        }

        fun getDataIntent(intent: Intent?): DataIntent? {
            // Gives null when the intent is null, lacks the extra, or holds a different type.
            return intent?.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent
        }
    }
}
