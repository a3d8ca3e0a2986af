/*
 * Displays one trace on a Google map, with a bottom sheet for details, a list controller and an
 * add/remove button controller. The launching intent carries a DataIntent holding the trace GUID,
 * whether cities may be added, and whether editing is allowed. On first creation, onCreate loads
 * the trace from the database into DataFragment, and the controllers read it from there lazily.
 * Marker clicks fill the bottom sheet and set the button controller's selection, while add and
 * remove events are passed in turn to the list, button and map controllers. Saving writes the
 * trace in a transaction and returns the DataIntent, which the caller's getTrace uses to reload
 * the trace.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView

import co.com.parsoniisolutions.custombottomsheetbehavior.lib.BottomSheetBehaviorGoogleMapsLike

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.zenlenia.autils.RXDialog

import java.io.Serializable
import java.util.Locale

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.TraceContractorUtil
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddress
import pl.bridavik.zamawiaj24.greendao.utils.hasLocation
import pl.bridavik.zamawiaj24.greendao.utils.refreshAll
import pl.bridavik.zamawiaj24.greendao.utils.saveAllInTx
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.ui.BaseDataFragment
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.build
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.utils.setVisible
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper

class TraceMapActivity : BaseAppCompatActivityKT() {
    /**
     * Null when the extra is missing or is not a DataIntent; on first creation onCreate then
     * throws.
     */
    private val dataIntent: DataIntent? by lazy {
        intent.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent
    }

    private val mapCtrl: TraceMapGoogleMapCtrl by lazy {
        // Both flags fall back to false without a DataIntent. Being lazy, this captures `trace` on
        // first access, so it must not be touched before onCreate assigns the fragment's trace.
        TraceMapGoogleMapCtrl(this, trace, allowAddCity = dataIntent?.allowAddCity ?: false, editable = dataIntent?.editable ?: false)
    }

    // Reuses the attached data fragment or attaches a new one
    val dataFragment: DataFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.dataFragment) as? DataFragment ?: run {
            val fr = DataFragment()
            supportFragmentManager.beginTransaction().replace(R.id.dataFragment, fr).commitNowAllowingStateLoss()
            fr
        }
    }

    /**
     * Delegates to the map controller; the value is set by the getMapAsync callback in onCreate.
     */
    private var googleMap: GoogleMap?
        get() = mapCtrl.googleMap
        set(value) {
            mapCtrl.googleMap = value
        }

    /**
     * Lazy, so the first read fixes the value. Reading it before onCreate stores the loaded trace
     * would capture the fragment's default empty Trace for the activity's lifetime.
     */
    private val trace: Trace by lazy { dataFragment.trace }

    private val mapFragment: SupportMapFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
    }

    private val rvCtrl: TraceMapRecyclerViewCtrl by lazy {
        TraceMapRecyclerViewCtrl(this, editable = dataIntent?.editable ?: false)
    }
    /**
     * Stays null until onCreate wraps the bottom content view.
     */
    var behavior: BottomSheetBehaviorGoogleMapsLike<FrameLayout>? = null
    private val traceMapBottomSheetCtrl: TraceMapBottomSheetCtrl by lazy { TraceMapBottomSheetCtrl(this) }
    val fabAddRemoveCtrl: ButtonAddRemoveCtrl by lazy { ButtonAddRemoveCtrl(this, trace) }
    val contractorBindHelper: ContractorBindHelper by lazy { ContractorBindHelper(app) }

    /**
     * Runs before onCreate, so the menu and its Save and Help handlers are registered before any
     * menu is built.
     */
    init {
        onCreateAutoInited(true,  true)
        setMenuId(R.menu.menu_trace_map)
        addOnOptionsItemSelectedListener(R.id.save) { onSaveClicked() }
        addOnOptionsItemSelectedListener(R.id.helpMe) { onHelpMeClicked() }
    }

    private fun onHelpMeClicked(): Boolean {
        AlertDialog.Builder(this).setTitle(R.string.help_in_menu)
                .setMessage(R.string.traceMapHelp)
                .setPositiveButton(R.string.close, null)
                .show()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trace_map)
        // The trace is loaded only on fresh creation; on recreation it comes from the fragment the
        // fragment manager already holds.
        if (savedInstanceState == null) {
            if (dataIntent == null) throw RuntimeException("Brak DataIntent in intent, key: ${ARG_DATA_INTENT}")
            val _trace = db.traceDao.load(dataIntent!!.traceGUID)
            if (_trace == null) {
                // Returning here skips all controller setup, because no trace exists to show.
                exitFail(getString(R.string.errTraceNotExists) + "\n\nID: " + dataIntent!!.traceGUID)
                return
            }
            dataFragment.trace = _trace
            // Only a warning: shops without a location are still loaded and the activity
            // continues.
            if (_trace.shops.any { !it.hasLocation }) {
                RXDialog.build(this, getString(R.string.anyShopNotHaveLocation), getString(R.string.error)).show()
            }
        }
        // Placed after the fragment's trace is set, because this first access builds mapCtrl and
        // so captures `trace`.
        mapCtrl.onCreate(savedInstanceState)
        mapFragment.getMapAsync { googleMap = it }
        fabAddRemoveCtrl.init()
        behavior = BottomSheetBehaviorGoogleMapsLike.from(findViewById<NestedScrollView>(R.id.bottomContent))
        behavior?.isHideable = true
        rvCtrl.onCreate(savedInstanceState)
        traceMapBottomSheetCtrl.onCreate(savedInstanceState)
        setTitle(getString(R.string.trace))
        if (!Common.isNullOrEmpty(trace.name)) {
            title = "$title: "+trace.name
        }
    }

    override fun onPostCreateOptionsMenu(menu: Menu?) {
        super.onPostCreateOptionsMenu(menu)
        if (menu == null) return
        // The Save item is visible only in editable mode and hidden when no DataIntent exists.
        menu.findItem(R.id.save)?.isVisible = dataIntent?.editable ?: false
    }

    override fun onPause() {
        super.onPause()
        rvCtrl.onPause()
    }

    override fun onHomeClicked(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Three paths: with no pending changes it just closes; read-only mode calls refreshAll before
     * closing; editable mode asks whether to save.
     */
    override fun onBackPressed() {
        if (!trace.updated) {
            finish()
            return
        }
        if (dataIntent?.editable != true) {
            refreshAll(trace)
            finish()
            return
        }
        AlertDialog.Builder(this).setMessage(R.string.saveChanges)
                .setPositiveButton(R.string.yes) { _, _ ->
                    onSaveClicked()
                }
                .setNegativeButton(R.string.no) { _, _ ->
                    refreshAll(trace)
                    // Calls the superclass directly, because calling this override again would
                    // find `updated` still set and reopen the dialog.
                    super.onBackPressed()
                }.setNeutralButton(R.string.cancel, null)
                .show()
    }

    private fun onSaveClicked(): Boolean {
        try {
            // Sets the flag before the transactional save, so it is stored along with the trace.
            trace.updated = true
            trace.saveAllInTx(db)
            shortToast(R.string.saved)
            // Returns the same DataIntent so the caller can reload the saved trace with getTrace.
            setResult(RESULT_OK, Intent().putExtra(ARG_DATA_INTENT, dataIntent))
            finish()
        } catch (e: Exception) {
            // On failure the activity stays open with the unsaved edits, and the error message is
            // shown.
            mBox(e.message, getString(R.string.error))
        }
        return true
    }


    fun onTraceContractorMarkerClicked(traceContractor: TraceContractor) {
        traceMapBottomSheetCtrl.contractorClicked()
        // Only CONTRACTOR entries use their linked contractor; every other type is shown as a city
        // point using its own name and coordinates.
        when (traceContractor.type) {
            TraceContractorType.CONTRACTOR -> {
                onContractorClicked(traceContractor.contractor)
            }
            else -> {
                onCityTraceContractorClicked(traceContractor)
            }
        }
        // Scrolls the bottom sheet back to the top, so the newly selected entry's details start in
        // view.
        findViewById<NestedScrollView>(R.id.bottomContent).scrollY = 0

        // Passes the selection to the add/remove button, which works with this trace entry.
        fabAddRemoveCtrl.selectedTraceContractor = traceContractor
    }

    fun onMarkerContractorClicked(contractor: Contractor) {
        traceMapBottomSheetCtrl.contractorClicked()
        onContractorClicked(contractor)
        findViewById<NestedScrollView>(R.id.bottomContent).scrollY = 0
        // Here the selection is a plain contractor rather than a trace entry, which sets a
        // different property on the button controller.
        fabAddRemoveCtrl.selectedContractor = contractor
    }

    private fun onCityTraceContractorClicked(traceContractor: TraceContractor) {
        findViewById<TextView>(R.id.tvShopName).text = traceContractor.city
        // Prints five decimals in the device locale: latitude 52.2297004 and longitude 21.0122287
        // become "52.22970; 21.01223", with a comma as the decimal separator in locales that use
        // one.
        findViewById<TextView>(R.id.tvShopAddress).text = String.format(Locale.getDefault(), "%.5f; %.5f", traceContractor.latitude, traceContractor.longitude)
    }

    private fun getMarkerTitleIfNotInTrace(contractor: Contractor?): String {
        return contractorBindHelper.getTv1(contractor)
    }

    private fun onContractorClicked(contractor: Contractor) {
        findViewById<TextView>(R.id.tvShopName).text = getMarkerTitleIfNotInTrace(contractor)
        findViewById<TextView>(R.id.tvShopAddress).text = contractor.getFullAddress()

        val tracesName = TraceContractorUtil.getContractorTraceNames(db, contractor.guid, null)

        // A null or empty result shows the "not on any trace" text instead of a list of names.
        if (!tracesName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvTraces).text = resources.getString(R.string.traceUpper, tracesName)
        } else {
            findViewById<TextView>(R.id.tvTraces).text = getString(R.string.notOccurOnTraces)
        }
    }

    fun refreshPolyline() {
        mapCtrl.refreshTraceLine()
    }

    /**
     * Each controller gets the same sender and index, in this order: list, then button, then map.
     */
    fun onAddedContractor(sender: Any, index: Int) {
        rvCtrl.onAddedContractor(sender, index)
        fabAddRemoveCtrl.onAddedContractor(sender, index)
        mapCtrl.onAddedContractor(sender, index)
    }

    fun onRemovedTraceContractor(sender: Any, traceContractor: TraceContractor, index: Int) {
        // Logs the shop count after the removal has already happened.
        Log.i(TAG, "onRemovedTraceContractor: $index,  ${trace.shops.size}")
        rvCtrl.onRemovedTraceContractor(sender, index)
        fabAddRemoveCtrl.onRemoveTraceContractor(sender, traceContractor, index)
        mapCtrl.onRemovedTraceContractor(sender, traceContractor, index)
    }

    fun showWaitPanel() {
        findViewById<FrameLayout>(R.id.waitProgressContent).setVisible()
    }

    fun hideWaitPanel() {
        findViewById<FrameLayout>(R.id.waitProgressContent).setGone()
    }

    companion object {
        private const val ARG_DATA_INTENT = "data-intent"


        fun newInstance(context: Context, trace: Trace, editable: Boolean = true): Intent {
            return   Intent(context, TraceMapActivity::class.java).build {
                // Allows adding cities only for DAY_OF_WORK traces; editing defaults to true.
                putExtra(ARG_DATA_INTENT, DataIntent(trace.guid, trace.type == TraceType.DAY_OF_WORK, editable))
            }
        }

        fun getTrace(db: DaoSession, resultIntent: Intent?): Trace? {
            val intent = resultIntent?.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent
            // Returns null without querying when the result intent or its DataIntent is missing.
            return db.traceDao.load(intent?.traceGUID  ?: return null)
        }
    }

    data class DataIntent(val traceGUID: String, val allowAddCity: Boolean, val editable: Boolean) : Serializable

    class DataFragment : BaseDataFragment() {
        /**
         * Holds an empty Trace until onCreate replaces it with the loaded one.
         */
        var trace: Trace = Trace()
    }
}
