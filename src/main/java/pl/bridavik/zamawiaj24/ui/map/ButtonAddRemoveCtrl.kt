/*
 * Drives the floating button on the trace map that adds the selected contractor or trace
 * contractor to the trace, or removes it from the trace. Each selection setter records which kind
 * of item was picked last and refreshes the button. The click handler branches on that same
 * choice. Inserting a trace contractor and removing one both renumber trace.shops, set
 * trace.updated and notify the activity with the affected index. init must run before clicks do
 * anything, since it attaches the listener.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.util.Log

import com.google.android.material.floatingactionbutton.FloatingActionButton

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.utils.addContractor
import pl.bridavik.zamawiaj24.greendao.utils.adjustIndexForOptimalAppendContractor
import pl.bridavik.zamawiaj24.greendao.utils.adjustIndexForOptimalLengthOfTrace
import pl.bridavik.zamawiaj24.greendao.utils.latLng
import pl.bridavik.zamawiaj24.greendao.utils.renumberContractors
import pl.bridavik.zamawiaj24.utils.setVisible

/**
 * Controller for button add or remove contractor to/from trace
 */
class ButtonAddRemoveCtrl(val activity: TraceMapActivity, val trace: Trace) {


    /**
     * Records which selection setter ran last, so clicks and icons follow the most recent pick
     * rather than whichever field happens to be non-null.
     */
    enum class LastSelected {
        CONTRACTOR, TRACE_CONTRACTOR
    }

    /**
     * Fetched from the activity on first use, which is the first contractor add.
     */
    val db: DaoSession by lazy {
        activity.getDb()
    }

    /**
     * Looked up on first access, which is init or any setter, so the layout must already be
     * inflated by then.
     */
    val fab by lazy {
        activity.findViewById<FloatingActionButton>(R.id.fabAddRemoveContractor)
    }

    // Last item selected, so we know that button in fab should call
    var lastSelectedItem: LastSelected = LastSelected.CONTRACTOR

    /**
     * Whether the fab may be shown at all; checked in [updateFabVisible]
     */
    var mayBeVisible: Boolean = false
        set(value) {
            // The value is stored before refreshing because updateFabVisible reads it.
            field = value
            updateFabVisible()
        }

    var selectedContractor: Contractor? = null
        set(value) {
            field = value
            // Even assigning null makes this the active kind, so clearing selectedContractor
            // switches to CONTRACTOR and then hides the fab.
            lastSelectedItem = LastSelected.CONTRACTOR
            updateFabVisible()
        }

    var selectedTraceContractor: TraceContractor? = null
        set(value) {
            field = value
            lastSelectedItem = LastSelected.TRACE_CONTRACTOR
            updateFabVisible()
        }

    /**
     * Call once the layout exists; it attaches the click handler and applies the current
     * visibility.
     */
    fun init() {
        fab.setOnClickListener {
            onButtonClicked()
        }
        updateFabVisible()
    }

    private fun onButtonClicked() {
        when (lastSelectedItem) {
            LastSelected.CONTRACTOR -> {
                // With nothing selected, a click does nothing.
                val sc = selectedContractor ?: return
                // The click toggles. A contractor already on the trace, matched through its
                // contractor field, is removed, and otherwise it is added.
                val scc = getTraceContractorFromContractor(sc)
                if (scc == null) {
                    addContractorToTrace(sc)
                } else {
                    removeTraceContractor(scc);
                }

            }
            LastSelected.TRACE_CONTRACTOR -> {
                val stc = selectedTraceContractor ?: return
                // Membership uses TraceContractor equality, so an item that is no longer in shops
                // is put back in rather than removed.
                if(trace.shops.contains(stc)) {
                    removeTraceContractor(stc)
                } else {
                    addTraceContractorToTrace(stc);
                }
            }
        }
    }

    private fun addContractorToTrace(contractor: Contractor) {
        Log.i(TAG, "addContractorToTrace");
        // The index is computed before the insert and also passed to the activity.
        val index = adjustIndexForOptimalAppendContractor(trace, contractor);
        addContractor(trace,db,contractor,index);
        activity.onAddedContractor(this, index);
        // The icon turns to delete so that a second click removes the contractor again.
        setFabIconAsDelete();
    }

    private fun addTraceContractorToTrace(tc: TraceContractor) {
        Log.i(TAG, "addTraceContractorToTrace");

        // The insert position is derived from the trace contractor's own location.
        val index = adjustIndexForOptimalLengthOfTrace(trace, tc.latLng());

        trace.shops.add(index, tc);
        renumberContractors(trace)
        trace.updated = true;
        activity.onAddedContractor(this, index);
    }

    private fun removeTraceContractor(tc: TraceContractor) {
        Log.i(TAG, "removeTraceContractor");
        val index = trace.shops.indexOf(tc);
        // An item not in shops is ignored, with no renumbering and no notification.
        if(index == -1) {
            return;
        }
        trace.shops.removeAt(index);
        renumberContractors(trace);
        trace.updated = true;
        // The index reported is the position the item held before removal.
        activity.onRemovedTraceContractor(this, tc, index);
        setFabAsAdd();
    }

    private fun updateFabVisible() {
        // mayBeVisible overrides any selection, so the fab stays hidden even when an item is
        // selected.
        if (!mayBeVisible) {
            fab.hide()
            return
        }
        when (lastSelectedItem) {
            LastSelected.CONTRACTOR -> updateFabFromContractor()
            LastSelected.TRACE_CONTRACTOR -> updateFabFromTraceContractor()
        }
    }

    private fun updateFabFromContractor() {
        // A null selection hides the fab and returns before the icon is touched.
        fab.setVisible(selectedContractor != null)

        val sc = selectedContractor ?: return
        if (isContractorInTrace(sc)) {
            setFabIconAsDelete()
        } else {
            setFabAsAdd()
        }
    }

    private fun isContractorInTrace(contractor: Contractor): Boolean {
        return trace.shops.any {
            it.contractor == contractor
        }
    }

    /**
     * Returns the first entry whose contractor matches, or null if the contractor is not on the
     * trace.
     */
    private fun getTraceContractorFromContractor(contractor: Contractor): TraceContractor? {
        return trace.shops.firstOrNull() {
            it.contractor == contractor
        }
    }

    private fun updateFabFromTraceContractor() {
        // A selected trace contractor always shows the delete icon, whether or not it is still in
        // shops.
        setFabIconAsDelete()

        fab.setVisible(selectedTraceContractor != null)
    }

    private fun setFabAsAdd() {
        fab.setImageResource(R.drawable.ic_action_add)
    }

    private fun setFabIconAsDelete() {
        fab.setImageResource(android.R.drawable.ic_delete)
    }


    /**
     * Called when a TraceContractor was removed by another sender
     */
    public fun onRemoveTraceContractor(sender:Any, traceContractor: TraceContractor, index: Int) {
        // Skips this controller's own removals, since removeTraceContractor has already set the
        // add icon.
        if(sender == this) {
            return;
        }
        setFabAsAdd();
    }

    /**
     * The sender is ignored, so the delete icon is set for this controller's own adds as well.
     */
    public  fun onAddedContractor(sender:Any, index: Int) {
        setFabIconAsDelete();
    }

    companion object {
        val TAG = "ButtonAddRemoveCtrl"
    }
}
