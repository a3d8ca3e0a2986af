/*
 * Connects a map-style bottom sheet to the trace fab on the contractors map. A state callback
 * ignores states 1 and 2. For any other state it shows fabTrace only if the state is in
 * visibleStates and passes the state to activity.fabButtonsCtrl. Clicking fabTrace in state 6
 * moves the sheet to state 3. In any other state the click opens the contractor selected in
 * fabButtonsCtrl for editing, or shows a toast when none is selected. onCreate puts the sheet in
 * state 6 and fills the detail fields with placeholders.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.NestedScrollView

import co.com.parsoniisolutions.custombottomsheetbehavior.lib.BottomSheetBehaviorGoogleMapsLike

import com.google.android.material.floatingactionbutton.FloatingActionButton

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity
import pl.bridavik.zamawiaj24.utils.setVisible

class ContractorsMapBottomSheetCtrl(val activity: ContractorsMapActivity) {

    val bottomCenter: NestedScrollView by lazy {
        activity.findViewById<NestedScrollView>(R.id.bottomContent)
    }

    val behavior: BottomSheetBehaviorGoogleMapsLike<FrameLayout> by lazy {
        BottomSheetBehaviorGoogleMapsLike.from<FrameLayout>(bottomCenter)
    }

    val fabTrace: FloatingActionButton by lazy {
        activity.findViewById<FloatingActionButton>(R.id.fabTrace)
    }

    // Sheet states in which fabTrace is shown
    val visibleStates = hashSetOf(6, 5, 3)

    val visibleStatesAddRemoveButton = hashSetOf(5);

    public fun onCreate(savedInstanceState: Bundle?) {

        behavior.addBottomSheetCallback(object : BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // States 1 and 2 return early, so the fab and fabButtonsCtrl keep whatever the
                    // last other state set.
                    1 -> {
                        return;
                    }
                    2 -> {
                        return;
                    }
                    else -> {
                        // For example, state 5 shows the fab and state 4 hides it.
                        val visibleFab = visibleStates.contains(newState);
                        fabTrace.setVisible(visibleFab)
                        activity.fabButtonsCtrl.state = newState;

                        Log.i(TAG, "newState: " + newState + ",  fabTrace.Visible: " + visibleFab)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        });

        fabTrace.setOnClickListener {
            when (behavior.state) {
                6 -> {
                    behavior.state = 3;
                }
                else -> {
                    // The selection is held by fabButtonsCtrl, not by this controller.
                    val contractor = activity.fabButtonsCtrl.selectedContractor;
                    if (contractor != null) {

                        activity.startActivity(ContractorViewActivity.newInstance(activity, ContractorViewActivity.DataIntent.edit(contractor)));
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.notSelectedContractor), Toast.LENGTH_LONG).show();
                    }

                }
            }

        }

        // Starts in state 6, where a fab click expands the sheet to state 3 instead of opening a
        // contractor.
        behavior.state = 6;
        // Placeholder texts remain until a contractor's details are written into these views.
        activity.findViewById<TextView>(R.id.tvShopName).text = "-"
        activity.findViewById<TextView>(R.id.tvShopAddress).text = "-"
        activity.findViewById<TextView>(R.id.tvTraces).text = ""
        activity.findViewById<TextView>(R.id.tvInfo).text = ""
    }

    /**
     * Only state 6 is moved to 5; other states are left as they are. The scroll reset is posted,
     * so it runs from the view's message queue after the current work has finished.
     */
    public fun contractorClicked() {
        if (behavior.state == 6) {
            behavior.state = 5;
        }
        // Scroll to top as from start, when contractor is clicked
        bottomCenter.post { bottomCenter.scrollY=0; }
    }

    companion object {
        const val TAG = "ContractorMapBottomCtrl"
    }
}
