/*
 * Shows contractors on a Google map with a bottom sheet describing the tapped contractor, and in
 * select mode hands the chosen contractor back to the caller. A marker tap arrives at
 * onMarkerContractorClicked, which fills the sheet through showContractorData and stores the
 * contractor on fabButtonsCtrl. The select menu item and the visit and document handlers later
 * read that stored contractor in onSelectClicked and finish with a result. Launch options and the
 * result both travel as a serializable DataIntent under one extra key. The filter dialog writes
 * its data into the app object and asks the map controller to redraw highlights.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import co.com.parsoniisolutions.custombottomsheetbehavior.lib.BottomSheetBehaviorGoogleMapsLike
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.zenlenia.quickdialog.PositiveButtonQD
import com.zenlenia.quickdialog.QuickDialog
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.RowCb4tvIvBinding
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.Person
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddress
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil
import pl.bridavik.zamawiaj24.greendao.utils.TraceContractorUtil
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.build
import pl.bridavik.zamawiaj24.utils.dateToSimpleString
import pl.bridavik.zamawiaj24.utils.setGone
import pl.bridavik.zamawiaj24.utils.setVisible
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper
import pl.bridavik.zamawiaj24.widgets.controllers.FilterContractorsMapQDCtrl
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding

class ContractorsMapActivity : BaseAppCompatActivityKT() {
    companion object {
        /**
         * Key shared by every launch intent and by the result intent, so getDataIntent can parse
         * what this screen returns.
         */
        private const val ARG_DATA_INTENT = "data-intent"

        /**
         * Launches with no extra, so dataIntent is null, isSelectMode returns false and the map
         * controller gets a null fromTrace.
         */
        fun newInstance(context: Context) = build(Intent(context, ContractorsMapActivity::class.java)) {

        }

        /**
         * A call with only a context resolves to the overload above, because Kotlin prefers the
         * candidate that needs no default arguments.
         */
        fun newInstance(context: Context, selectMode: Boolean = true) = build(Intent(context, ContractorsMapActivity::class.java)) {
            putExtra(ARG_DATA_INTENT, DataIntent(selectMode))
        }

        fun newInstance(context: Context, selectMode: Boolean = true, fromTrace: String?) = build(Intent(context, ContractorsMapActivity::class.java)) {
            putExtra(ARG_DATA_INTENT, DataIntent(selectMode, fromTrace))
        }

        /**
         * The contractor's guid is passed as the second DataIntent argument, which is fromTrace,
         * with select mode on; JvmStatic exposes this to Java callers.
         */
        @JvmStatic
        fun newInstance(context: Context, contractor: Contractor): Intent {
            return Intent(context, ContractorsMapActivity::class.java).apply {
                putExtra(ARG_DATA_INTENT, DataIntent(true, contractor.guid))
            }
        }

        /**
         * Returns null for a null intent and for a missing extra or one of another type, thanks to
         * the safe cast.
         */
        fun getDataIntent(intent: Intent?): DataIntent? {
            return intent?.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent
        }
    }

    /**
     * Read lazily because the intent is only available once the activity exists; null when
     * launched without the extra.
     */
    private val dataIntent by lazy { intent.getSerializableExtra(ARG_DATA_INTENT) as? DataIntent }
    private val bottomContent by lazy { findViewById<View>(R.id.bottomContent) }
    private val tvShopName by lazy { findViewById<TextView>(R.id.tvShopName) }
    private val tvShopAddress by lazy { findViewById<TextView>(R.id.tvShopAddress) }
    private val tvTraces by lazy { findViewById<TextView>(R.id.tvTraces) }
    private val tvInfo by lazy { findViewById<TextView>(R.id.tvInfo) }
    private val tvContractorCategory by lazy { findViewById<TextView>(R.id.tvContractorCategory) }
    private val tvContractorStatus by lazy { findViewById<TextView>(R.id.tvContractorStatus) }
    private val tvContractorRetailChain by lazy { findViewById<TextView>(R.id.tvContractorRetailChain) }
    private val tvContractorPhone by lazy { findViewById<TextView>(R.id.tvContractorPhone) }
    private val tvContractorEmail by lazy { findViewById<TextView>(R.id.tvContractorEmail) }
    private val tvContractorNip by lazy { findViewById<TextView>(R.id.tvContractorNip) }
    private val tvContractorArea by lazy { findViewById<TextView>(R.id.tvContractorArea) }
    private val rvContractorPersons by lazy { findViewById<RecyclerView>(R.id.rvContractorPersons) }
    private val waitProgressContent by lazy { findViewById<View>(R.id.waitProgressContent) }


    /**
     * Handlers are registered in the constructor, before onCreate; the select item passes false
     * for both flags, so its result carries only the contractor guid.
     */
    init {
        onCreateAutoInited(true, true)
        setMenuId(R.menu.menu_contractor_map)
        addOnOptionsItemSelectedListener(R.id.select) { onSelectClicked(false, false) }
        addOnOptionsItemSelectedListener(R.id.actionFilters) { onShowFilter() }
    }

    val contractorBindHelper by lazy { ContractorBindHelper(app) }

    /**
     * Created on first use in onCreate, receiving fromTrace from the launch data.
     */
    private val mapCtrl by lazy { ContractorsMapGoogleMapCtrl(this, dataIntent?.fromTrace) }
    private val mapFragment by lazy { supportFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment }
    /**
     * Holds no state of its own; the value lives in mapCtrl and is set asynchronously once
     * getMapAsync delivers the map.
     */
    private var googleMap: GoogleMap?
        get() = mapCtrl.googleMap
        set(v) {
            mapCtrl.googleMap = v
        }

    fun showHighlights() {
        mapCtrl.showHighlights()
    }

    private val contractorsMapBottomSheetCtrl by lazy { ContractorsMapBottomSheetCtrl(this) }


    var behavior: BottomSheetBehaviorGoogleMapsLike<FrameLayout>? = null
    val fabButtonsCtrl by lazy { ContractorsMapButtonCtrl(this) }

    fun isSelectMode(): Boolean {
        return dataIntent?.selectMode ?: false
    }

    fun onVisitButtonClicked() {
        onSelectClicked(false, true)
    }

    fun onDocumentButtonClicked() {
        onSelectClicked(true, false)
    }

    /**
     * Order matters: the lazy view lookups only work after setContentView, and mapCtrl.onCreate
     * runs before the map is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contractors_map)
        // Filter data is reset on each creation, so filters chosen in an earlier visit to this
        // screen do not carry over.
        App.instance().resetContractorsMapFilterData()
        mapCtrl.onCreate(savedInstanceState)
        mapFragment.getMapAsync { googleMap = it }
        fabButtonsCtrl.init()
        behavior = BottomSheetBehaviorGoogleMapsLike.from(bottomContent as View)
        behavior?.isHideable = true
        contractorsMapBottomSheetCtrl.onCreate(savedInstanceState)
    }

    override fun onPostCreateOptionsMenu(menu: Menu?) {
        super.onPostCreateOptionsMenu(menu)
        if (menu == null) {
            return
        }
        // The select item is shown only when the launch data asks for select mode; otherwise it
        // stays hidden.
        menu.findItem(R.id.select)?.isVisible = dataIntent?.selectMode ?: false
    }

    override fun onHomeClicked(): Boolean {
        // Calls the superclass back handling directly, skipping the override below, so the toolbar
        // home button closes the screen even when the sheet is not in state 6.
        super.onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The first back press moves the sheet to state 6 and clears both the selection and the
        // sheet contents; only a press while the sheet is already in state 6 closes the screen.
        if (contractorsMapBottomSheetCtrl.behavior.state != 6) {
            contractorsMapBottomSheetCtrl.behavior.state = 6
            fabButtonsCtrl.selectedContractor = null
            showContractorData(null)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Serializable so it can ride in intent extras; launches set selectMode and fromTrace, while
     * the result sets contractorGUID and the two flags.
     */
    data class DataIntent(val selectMode: Boolean,
                          val fromTrace: String? = null,
                          val contractorGUID: String? = null,
                          val newDocument: Boolean = false,
                          val newVisit: Boolean = false

    ) : Serializable


    /**
     * The sheet controller is notified first, then the details are filled and scrolled to the top,
     * and finally the contractor is stored so onSelectClicked can return it.
     */
    fun onMarkerContractorClicked(contractor: Contractor) {
        contractorsMapBottomSheetCtrl.contractorClicked()
        onContractorClicked(contractor)
        bottomContent.scrollY = 0
        fabButtonsCtrl.selectedContractor = contractor
    }

    private fun getMarkerTitleIfNotInTrace(contractor: Contractor): String? {
        return contractorBindHelper.getTv1(contractor)
    }

    private fun onContractorClicked(contractor: Contractor) {
        showContractorData(contractor)
    }


    inner class MyAdapter : ArrayRVAdapter<Person, MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            return MyViewHolder(parent)
        }
    }

    /**
     * Rows show only the person's name and contacts: the checkbox and image are hidden, and tv3
     * and tv4 keep the empty text set in init because bind never touches them.
     */
    inner class MyViewHolder(vg: ViewGroup) : ViewHolderBinding<RowCb4tvIvBinding, Person>(RowCb4tvIvBinding.inflate(AndroidUtil.inflater(vg), vg, false)) {
        val df: DateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        init {
            AndroidUtil.setTextView("", binding.tv1, binding.tv2, binding.tv3, binding.tv4)
            binding.cb1.visibility = View.GONE
            binding.imageView.visibility = View.GONE
        }

        override fun bind(binder: RowCb4tvIvBinding, value: Person?, position: Int) {
            binder.tv1.text = value?.fullName
            binder.tv2.text = value?.allContacts


        }
    }

    private var adapter: MyAdapter? = null

    /**
     * A null contractor resets the sheet: name and address show a dash, every other field is
     * blanked and the persons list is detached.
     */
    private fun showContractorData(contractor: Contractor?) {

        if (contractor == null) {
            tvShopName.text = "-"
            tvShopAddress.text = "-"
            tvTraces.text = ""
            tvInfo.text = ""
            tvContractorCategory.text = ""
            tvContractorStatus.text = ""
            tvContractorRetailChain.text = ""
            tvContractorPhone.text = ""
            tvContractorEmail.text = ""
            tvContractorNip.text = ""
            tvContractorArea.text = ""
            adapter = null
            rvContractorPersons.adapter = null
            return
        }
        tvShopName.text = getMarkerTitleIfNotInTrace(contractor)
        tvShopAddress.text = contractor.getFullAddress()
        val traces = TraceContractorUtil.getContractorTraceNames(db, contractor.guid, "")
        // A null or empty trace list shows the not-on-traces message instead of the formatted
        // trace names.
        if (!traces.isNullOrEmpty()) {
            tvTraces.text = getString(R.string.traceUpper, traces)
        } else {
            tvTraces.text = getString(R.string.notOccurOnTraces)
        }

        val lastVisit = VisitUtil.getLast(db, contractor.guid)
        val lastDocument = DocumentUtil.getLast(db, contractor.guid)
        // Each date falls back to the none string on its own; with no visit but one document, the
        // first placeholder gets none and the second the document's date.
        tvInfo.text = getString(R.string.contractorInfo, if (lastVisit != null) dateToSimpleString(lastVisit.date) else getString(R.string.none), if (lastDocument != null) dateToSimpleString(lastDocument.date) else getString(R.string.none))
        tvContractorPhone.text = contractor.phone
        tvContractorEmail.text = contractor.email
        tvContractorNip.text = contractor.tax
        // Each related object is null-checked so contractors without a category, status, chain or
        // area show an empty field.
        tvContractorCategory.text = if (contractor.category != null) contractor.category.name else ""
        tvContractorStatus.text = if (contractor.status != null) contractor.status.name else ""
        tvContractorRetailChain.text = if (contractor.retailChain != null) contractor.retailChain.name else ""
        tvContractorArea.text = if (contractor.shopArea != null) contractor.shopArea.area else ""
        // A new adapter and layout manager are created for every contractor shown rather than
        // reusing the previous list.
        adapter = MyAdapter()
        adapter?.let {
            it.setItems(contractor.persons)
            it.notifyDataSetChanged()
            rvContractorPersons.adapter = it
            rvContractorPersons.layoutManager = LinearLayoutManager(this)
        }

    }

    fun showWaitPanel() {
        waitProgressContent.setVisible()
    }

    fun hideWaitPanel() {
        waitProgressContent.setGone()
    }


    /**
     * Always returns true, so the menu event counts as handled even when nothing is selected; for
     * example the document handler passes true and false, giving newDocument true and newVisit
     * false in the result.
     */
    private fun onSelectClicked(newDocument: Boolean, newVisit: Boolean): Boolean {

        try {
            val contractor = fabButtonsCtrl.selectedContractor
            // Without a marker tap first there is nothing to return, so the user gets a toast and
            // the screen stays open.
            if (contractor == null) {
                Toast.makeText(this, getString(R.string.notSelectedContractor), Toast.LENGTH_LONG).show()
                return true
            }
            val data = DataIntent(selectMode = true,
                    contractorGUID = contractor.guid,
                    newDocument = newDocument,
                    newVisit = newVisit
            )
            // The result intent has no target component; it only carries the DataIntent extra for
            // the caller to read.
            val intent = build(Intent()) { putExtra(ARG_DATA_INTENT, data) }
            setResult(Activity.RESULT_OK, intent)
            finish()


        } catch (e: Exception) {
            // Any exception while building the result is shown in a message box and the screen is
            // not finished.
            mBox(e.message, getString(R.string.error))
        }

        return true
    }

    /**
     * Returns true only when the dialog was shown; on an exception it shows a toast and returns
     * false.
     */
    private fun onShowFilter(): Boolean {
        var result = false
        try {
            // The dialog tag must match the PositiveButtonQD tag on applyContractorsFilters, which
            // is how the positive button reaches that method.
            FilterContractorsMapQDCtrl.newInstanceQD(QuickDialog.Builder(this, "contractors-filters"))
                    .show(supportFragmentManager)
            result = true
        } catch (e: Exception) {
            longToast(e.message)
        }

        return result
    }

    /**
     * Not called from this class; it runs when the filter dialog's positive button is pressed,
     * storing the new filter in the app object before redrawing the map highlights.
     */
    @Suppress("unused", "UNUSED_PARAMETER")
    @PositiveButtonQD("contractors-filters")
    fun applyContractorsFilters(ctrl: FilterContractorsMapQDCtrl) {
        app.contractorsMapFilterData = ctrl.contractorsMapFilterData
        mapCtrl.showHighlights()
    }
}
