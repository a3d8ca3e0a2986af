/*
 * Shows the contractor action buttons on the contractors map and sends their clicks to the right
 * handler. The buttons are looked up lazily from the activity. Setting selectedContractor or state
 * re-runs updateFabVisible, so callers only assign values and never touch visibility themselves.
 * Every click handler returns at once when no contractor is selected. Directions, call and mail
 * are handled here through helper classes, while visit and document are passed back to the
 * activity.
 */
package pl.bridavik.zamawiaj24.ui.map

import com.google.android.material.floatingactionbutton.FloatingActionButton

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.helpers.CallHelper
import pl.bridavik.zamawiaj24.utils.setVisible

class ContractorsMapButtonCtrl(val activity: ContractorsMapActivity) {
    val db: DaoSession by lazy { activity.db }

    /**
     * Each lookup runs on first access, so the activity must have set its content view before init
     * or any setter reaches updateFabVisible.
     */
    val fabDirections: FloatingActionButton by lazy { activity.findViewById(R.id.fabDirections) as FloatingActionButton }
    val fabCall: FloatingActionButton by lazy { activity.findViewById(R.id.fabCall) as FloatingActionButton }
    val fabMail: FloatingActionButton by lazy { activity.findViewById(R.id.fabMail) as FloatingActionButton }
    val fabVisit: FloatingActionButton by lazy { activity.findViewById(R.id.fabVisit) as FloatingActionButton }
    val fabDocument: FloatingActionButton by lazy { activity.findViewById(R.id.fabDocument) as FloatingActionButton }

    /**
     * Any assignment, null included, refreshes the buttons, and null hides all five.
     */
    var selectedContractor: Contractor? = null
        set(value) {
            field = value
            updateFabVisible()
        }
    /**
     * Worked example: at the default 5, directions, visit and document show but call and mail stay
     * hidden; at 4 or lower all five show; at 6 or more none show.
     */
    var state: Int = 5
        set(value) {
            field = value
            updateFabVisible()
        }

    /**
     * Call once the layout exists; the closing refresh hides every button until a contractor is
     * selected.
     */
    fun init() {
        fabDirections.setOnClickListener { onDirectionsButtonClicked() }
        fabCall.setOnClickListener { onCallButtonClicked() }
        fabMail.setOnClickListener { onMailButtonClicked() }
        fabVisit.setOnClickListener { onVisitButtonClicked() }
        fabDocument.setOnClickListener { onDocumentButtonClicked() }
        updateFabVisible()
    }

    private fun onDirectionsButtonClicked() {
        val contractor = selectedContractor ?: return
        val utils = GoogleDirectionsUtils()
        // When startMapActivity returns false, the message it left in utils.msg is shown as a long
        // toast.
        if (!utils.startMapActivity(activity, contractor)) {
            activity.longToast(utils.msg)
        }
    }

    private fun onCallButtonClicked() {
        val contractor = selectedContractor ?: return
        CallHelper(activity).callContractor(contractor)
    }

    private fun onMailButtonClicked() {
        val contractor = selectedContractor ?: return
        CallHelper(activity).mailContractor(contractor)
    }

    private fun onVisitButtonClicked() {
        // Only the selection is checked here; the activity carries out the action.
        if (selectedContractor == null) return
        activity.onVisitButtonClicked()
    }


    private fun onDocumentButtonClicked() {
        if (selectedContractor == null) return
        activity.onDocumentButtonClicked()
    }

    // Call and mail buttons are shown only up to state 4, the others up to state 5
    private fun updateFabVisible() {
        fabDirections.setVisible(selectedContractor != null && state <= 5)
        fabVisit.setVisible(selectedContractor != null && state <= 5)
        fabDocument.setVisible(selectedContractor != null && state <= 5)
        fabCall.setVisible(selectedContractor != null && state <= 4)
        fabMail.setVisible(selectedContractor != null && state <= 4)
    }

    companion object {
        val TAG = "ContractorsMapButtonCtrl"
    }

}
