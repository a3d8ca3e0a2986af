/*
 * Connects the radar screen's views to RadarViewModel: each button and row click calls a view
 * model method, and render draws every state the view model publishes in full. Once the map
 * arrives asynchronously, render also repaints it through RadarMapController. The query and the
 * radius are kept in the view model's preferences. The seek bar writes the radius there directly
 * and renders again without a new state. One layout holds both panes, and the state's map screen
 * decides which pane is visible and which buttons the map pane shows.
 */
package pl.bridavik.zamawiaj24.ui.radar

import android.os.Bundle
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.SupportMapFragment
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.ActivityRadarBinding
import pl.bridavik.zamawiaj24.databinding.RowRadarPlaceBinding
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.widgets.ArrayRVAdapter
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder

/**
 * Radar: finds shops around a point in OpenStreetMap and adds the chosen ones as contractors. The
 * list and the map are two panes of one screen; [RadarViewModel] holds the state and
 * [RadarMapController] draws it on the map. Returns RESULT_OK once any shop was added.
 */
class RadarActivity : BaseAppCompatActivityKT() {

    private lateinit var binding: ActivityRadarBinding
    private lateinit var viewModel: RadarViewModel
    /**
     * Null until getMapAsync delivers the map; until then render leaves the map alone.
     */
    private var mapController: RadarMapController? = null
    private val adapter = PlaceAdapter()

    init {
        onCreateAutoInited(true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRadarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(RadarViewModel::class.java)
        val preferences = viewModel.preferences

        // After recreation the field keeps its own text
        if (savedInstanceState == null) binding.query.setText(preferences.query)
        // The bar runs from 0 to MAX_RADIUS_KM - 1 and the radius is progress + 1, so it never
        // reaches 0 km; if the maximum were 10, progress 0..9 would give 1..10 km.
        binding.radius.max = RadarCategory.MAX_RADIUS_KM - 1
        binding.radius.progress = preferences.radiusKm - 1
        binding.radius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags write the preference; progress set from code is ignored.
                if (!fromUser) return
                preferences.radiusKm = progress + 1
                // The radius has no state of its own in the view model, so the current state is
                // rendered again to update the label and the map. This relies on the state already
                // holding a value.
                render(viewModel.state.value!!)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })

        binding.results.layoutManager = LinearLayoutManager(this)
        binding.results.adapter = adapter
        binding.attribution.text = OSM_ATTRIBUTION
        binding.mapAttribution.text = OSM_ATTRIBUTION

        binding.search.setOnClickListener {
            // The typed text is stored in the preferences first, because search takes no
            // arguments.
            preferences.query = binding.query.text.toString()
            viewModel.search()
        }
        binding.useDeviceLocation.setOnClickListener { viewModel.useDeviceLocation() }
        binding.choosePoint.setOnClickListener { viewModel.beginPicking() }
        binding.mapChoosePoint.setOnClickListener { viewModel.beginPicking() }
        binding.confirmPoint.setOnClickListener { viewModel.confirmPoint() }
        binding.cancelPoint.setOnClickListener { viewModel.showList() }
        binding.showMap.setOnClickListener { viewModel.showMap() }
        binding.mapBack.setOnClickListener { viewModel.showList() }
        // A checkbox is toggled before its click listener runs, so isChecked is already the new
        // wanted value; the same holds for the map card's box and the row's box.
        binding.selectAll.setOnClickListener { viewModel.selectAll(binding.selectAll.isChecked) }
        binding.addSelected.setOnClickListener { viewModel.importSelected() }
        binding.mapPlaceSelected.setOnClickListener {
            // Without a focused place there is nothing to select, so the click does nothing.
            val sourceId = viewModel.state.value!!.map.focusedPlaceId ?: return@setOnClickListener
            viewModel.select(sourceId, binding.mapPlaceSelected.isChecked)
        }

        // A recreated activity finds the fragment restored by the fragment manager
        val mapFragment = supportFragmentManager.findFragmentById(R.id.radarMapContainer) as? SupportMapFragment
            ?: SupportMapFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.radarMapContainer, it).commit()
            }
        mapFragment.getMapAsync { map ->
            binding.mapLoading.isVisible = false
            // The controller gets the view model's pickPoint and focusPlace as callbacks for map
            // events. The current state is drawn at once, because no new state may arrive to
            // trigger it.
            mapController = RadarMapController(this, binding, map, viewModel::pickPoint, viewModel::focusPlace)
            render(viewModel.state.value!!)
        }

        // Registered last, once the views and listeners exist; LiveData also passes the current
        // value to a new active observer, not only later changes.
        viewModel.state.observe(this) { render(it) }
    }

    override fun onBackPressed() {
        // Back leaves the map pane first; showList ignores it during an import.
        if (viewModel.state.value!!.map.screen != RadarMapState.Screen.LIST) {
            viewModel.showList()
        } else {
            super.onBackPressed()
        }
    }

    private fun render(state: RadarViewModel.State) {
        val mapState = state.map
        val radiusKm = viewModel.preferences.radiusKm
        // Set on every render once anything was added, so leaving the screen by any route, Back
        // included, reports RESULT_OK.
        if (viewModel.hasAdded) setResult(RESULT_OK)

        binding.listContent.isVisible = mapState.screen == RadarMapState.Screen.LIST
        binding.mapPane.isVisible = mapState.screen != RadarMapState.Screen.LIST

        // A chosen centre is shown with five decimals, about metre precision, formatted in the
        // default locale; without one, the device location is named.
        binding.searchCenterLabel.text = mapState.chosenCenter
            ?.let { String.format("Środek: wybrany punkt (%.5f, %.5f)", it.latitude, it.longitude) }
            ?: "Środek: moja lokalizacja"
        binding.radiusLabel.text = String.format("Promień: %d km", radiusKm)
        binding.progress.isVisible = state.busy
        binding.status.text = statusText(state)
        // While busy, the controls that would start a new search or move its centre are disabled.
        listOf(binding.search, binding.useDeviceLocation, binding.choosePoint, binding.radius)
            .forEach { it.isEnabled = !state.busy }

        binding.selectAll.isVisible = state.places.isNotEmpty()
        // Select all shows as checked only when the selection is as large as the list; an empty
        // list never counts as all selected.
        binding.selectAll.isChecked = state.places.isNotEmpty() && state.selected.size == state.places.size
        binding.selectAll.isEnabled = !state.busy
        binding.addPanel.isVisible = mapState.resultCenter != null
        binding.addSelected.isEnabled = !state.busy && state.selected.isNotEmpty()
        binding.showMap.isEnabled = !state.busy
        // bind reads selected and busy from the adapter, so both are set before the items are
        // replaced and the rows are rebound.
        adapter.selected = state.selected
        adapter.busy = state.busy
        adapter.setItemsAndNotifyDataSetChanged(state.places)

        val picking = mapState.screen == RadarMapState.Screen.PICK_POINT
        binding.mapHint.text = if (picking) {
            "Dotknij mapy lub przeciągnij znacznik, aby wskazać środek wyszukiwania"
        } else {
            "Dotknij znacznika, aby zobaczyć sklep"
        }
        binding.mapBack.isVisible = !picking
        binding.mapChoosePoint.isVisible = !picking
        binding.mapChoosePoint.isEnabled = !state.busy
        binding.confirmPoint.isVisible = picking
        // Confirm stays disabled until a draft point has been placed.
        binding.confirmPoint.isEnabled = mapState.draft != null
        binding.cancelPoint.isVisible = picking

        // The focused id may name a place that is not in the current list, for example after a new
        // search; focused is then null and the card is hidden.
        val focused = state.places.firstOrNull { it.sourceId == mapState.focusedPlaceId }
        binding.mapPlaceCard.isVisible = !picking && focused != null
        if (focused != null) {
            binding.mapPlaceName.text = focused.name
            binding.mapPlaceAddress.text = focused.address.ifBlank { getString(R.string.radarIncompleteAddress) }
            binding.mapPlaceDistance.text = distanceText(focused)
            binding.mapPlaceSelected.isChecked = focused.sourceId in state.selected
            binding.mapPlaceSelected.isEnabled = !state.busy
        }

        // The device location, when the app has one, is passed to the map controller as a fallback
        // point; otherwise null is passed.
        val fallback = if (app.myLocation.isSetted) RadarPoint(app.myLocation.latitude, app.myLocation.longitude) else null
        mapController?.render(state, radiusKm, fallback)
    }

    private fun statusText(state: RadarViewModel.State): String {
        // message is a string resource id whose text becomes the first line, and counts are
        // appended to it. With results and 12 places it reads "<message>: 12". After an import
        // with 3 added and 2 skipped, it reads "<message>: 3" followed by a line with 2.
        val lines = mutableListOf(getString(state.message))
        if (state.phase == RadarViewModel.Phase.RESULTS && state.places.isNotEmpty()) {
            lines[0] = "${lines[0]}: ${state.places.size}"
        }
        if (state.message == R.string.radarAdded) {
            lines[0] = "${lines[0]}: ${state.addedCount}"
            if (state.skippedCount > 0) lines += "Pominięto już zapisane: ${state.skippedCount}"
        }
        if (state.duplicateCount > 0) lines += "Pominięto sklepy już zapisane w bazie: ${state.duplicateCount}"
        if (state.limited) lines += "Pokazano tylko najbliższe sklepy"
        return lines.joinToString("\n")
    }

    /**
     * One decimal in the default locale, so 2.345 km appears as "2.3 km", or with a comma where
     * the locale uses one.
     */
    private fun distanceText(place: RadarPlace) = String.format("%.1f km", place.distanceKm)

    inner class PlaceAdapter : ArrayRVAdapter<RadarPlace, PlaceViewHolder>() {
        // Source ids of the selected places, replaced on each render.
        var selected: Set<String> = emptySet()
        var busy = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
            return PlaceViewHolder(RowRadarPlaceBinding.inflate(AndroidUtil.inflater(parent), parent, false))
        }
    }

    inner class PlaceViewHolder(val row: RowRadarPlaceBinding) : ViewHolder<RadarPlace>(row.root) {
        init {
            // The listeners are made once and read item at click time, so they act on whichever
            // place the holder was bound to last.
            row.selected.setOnClickListener { viewModel.select(item.sourceId, row.selected.isChecked) }
            // A tap on the row outside the box flips the box's current state.
            row.container.setOnClickListener { viewModel.select(item.sourceId, !row.selected.isChecked) }
            // Opens the map on this shop, with its info window shown
            row.map.setOnClickListener {
                viewModel.focusPlace(item.sourceId)
                viewModel.showMap()
            }
        }

        override fun bind(item: RadarPlace, position: Int) {
            super.bind(item, position)
            row.name.text = item.name
            row.address.text = item.address.ifBlank { getString(R.string.radarIncompleteAddress) }
            row.distance.text = distanceText(item)
            row.selected.isChecked = item.sourceId in adapter.selected
            // While busy, neither the box nor the row can change the selection.
            row.selected.isEnabled = !adapter.busy
            row.container.isEnabled = !adapter.busy
        }
    }

    companion object {
        private const val OSM_ATTRIBUTION = "Dane sklepów © autorzy OpenStreetMap (ODbL)"
    }
}
