/*
 * Lets the user pick a route start point on a Google map and hands it back to the calling screen.
 * A caller builds the launch intent with newIntent, optionally passing an earlier location, and
 * onCreate turns it into the initial selection. A long press replaces the selection and redraws
 * the marker. The save menu item returns the point as a Result extra, which the caller reads with
 * getResult; saving with nothing selected only shows an instruction dialog.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.Serializable
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.build

class PickRouteStartActivity : BaseAppCompatActivityKT() {
    /**
     * Stays null until the intent supplies both coordinates or the user long-presses the map.
     */
    private var selected: LatLng? = null

    init {
        onCreateAutoInited(true, true)
        setMenuId(R.menu.menu_pick_geo_location)
        addOnOptionsItemSelectedListener(R.id.save) { saveSelection() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_route_start)
        title = getString(R.string.profileRouteStartMapTitle)

        val data = intent.getSerializableExtra(ARG_DATA) as? DataIntent
        selected = data?.let {
            // A point is preselected only when both coordinates are present; a single null leaves
            // nothing selected.
            if (it.latitude != null && it.longitude != null) {
                LatLng(checkNotNull(it.latitude), checkNotNull(it.longitude))
            } else null
        }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync { map ->
            map.setOnMapLongClickListener { point ->
                selected = point
                showMarker(map, point)
            }

            // Without a selected point the camera shows the whole country at a lower zoom
            val startPlace = selected ?: LatLng(52.0, 19.0)
            selected?.let { showMarker(map, it) }
            // With a selected point the camera centres on it at zoom 14, instead of 52,19 at zoom
            // 6.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(startPlace, if (selected == null) 6f else 14f))
        }
    }

    private fun showMarker(map: GoogleMap, point: LatLng) {
        // Clearing first keeps at most one marker on the map.
        map.clear()
        map.addMarker(MarkerOptions().position(point).title(getString(R.string.profileRouteStartMapTitle)))
    }

    private fun saveSelection(): Boolean {
        val point = selected
        if (point == null) {
            AlertDialog.Builder(this)
                .setMessage(R.string.profileRouteStartMapInstruction)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            // Returns true in both branches so the menu event counts as handled, and the screen
            // stays open until a point exists.
            return true
        }

        setResult(RESULT_OK, build(Intent()) {
            putExtra(ARG_RESULT, Result(point.latitude, point.longitude))
        })
        finish()
        return true
    }

    data class DataIntent(
        val latitude: Double?,
        val longitude: Double?
    ) : Serializable

    data class Result(
        val latitude: Double,
        val longitude: Double
    ) : Serializable

    companion object {
        private const val ARG_DATA = "data"
        private const val ARG_RESULT = "result"

        fun newIntent(context: Context, latitude: Double?, longitude: Double?): Intent {
            return build(Intent(context, PickRouteStartActivity::class.java)) {
                putExtra(ARG_DATA, DataIntent(latitude, longitude))
            }
        }

        /**
         * Returns null for a null intent, or when the result extra is absent or not a Result, e.g.
         * when the user left without saving.
         */
        fun getResult(intent: Intent?): Result? {
            return intent?.getSerializableExtra(ARG_RESULT) as? Result
        }
    }
}
