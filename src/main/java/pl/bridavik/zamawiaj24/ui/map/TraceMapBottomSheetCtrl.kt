/*
 * Ties the map screen's bottom sheet to its floating buttons. A state callback registered in
 * onCreate shows the trace button and permits the add/remove button only for the states listed in
 * the two sets. The trace button toggles the sheet between states 3 and 6. onCreate must run
 * first: it registers the callback, sets the starting state 6 and blanks the shop labels.
 * contractorClicked later raises the sheet from 6 to 5 and scrolls its content back to the top.
 * Every view is looked up lazily from the activity, so the layout must be set before any of them
 * is first used.
 */
package pl.bridavik.zamawiaj24.ui.map

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import co.com.parsoniisolutions.custombottomsheetbehavior.lib.BottomSheetBehaviorGoogleMapsLike
import com.google.android.material.floatingactionbutton.FloatingActionButton
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.utils.setVisible

class TraceMapBottomSheetCtrl(val activity: TraceMapActivity) {
    val bottomCenter: NestedScrollView by lazy { activity.findViewById<NestedScrollView>(R.id.bottomContent) }
    val behavior: BottomSheetBehaviorGoogleMapsLike<FrameLayout> by lazy { BottomSheetBehaviorGoogleMapsLike.from<FrameLayout>(bottomCenter) }
    val fabTrace: FloatingActionButton by lazy { activity.findViewById<FloatingActionButton>(R.id.fabTrace) }
    val fabAddRemove: FloatingActionButton by lazy { activity.findViewById<FloatingActionButton>(
        R.id.fabAddRemoveContractor
    ) }
    // bottom sheet states in which the trace button is shown
    val visibleStates: HashSet<Int> = hashSetOf(6, 5, 3)

    // bottom sheet states in which the add/remove button may be shown
    val visibleStatesAddRemoveButton: HashSet<Int> =
        hashSetOf(5)

    fun onCreate(savedInstanceState: Bundle?) {
        behavior.addBottomSheetCallback(object :
            BottomSheetBehaviorGoogleMapsLike.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // skip the transient dragging and settling states
                if (newState == 1 || newState == 2) {
                    return
                }
                val fabTraceVisible = visibleStates.contains(newState)
                fabTrace.setVisible(fabTraceVisible)
                // Only the permission is set here, so with these sets the add/remove button may
                // appear in state 5 and not in states 3 or 6.
                activity.fabAddRemoveCtrl.mayBeVisible = visibleStatesAddRemoveButton.contains(newState)
                Log.i(TAG,
                    "newState: ${newState},  fabTrace.Visible: $fabTraceVisible")

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        fabTrace.setOnClickListener {
            // Any settled state other than 3 opens the sheet to 3, and a tap while in 3 drops it
            // back to 6.
            if (behavior.state != 3) {
                behavior.setState(3)
            } else {
                behavior.setState(6)
            }
        }
        // Setting 6 here triggers the callback, so the buttons' visibility is set from the start
        // rather than left at the layout default.
        behavior.setState(6)
        activity.findViewById<TextView>(R.id.tvShopName).setText("-")
        activity.findViewById<TextView>(R.id.tvShopAddress).setText("-")
        activity.findViewById<TextView>(R.id.tvTraces).setText("")
    }

    fun contractorClicked() {
        // Only a sheet in state 6 is raised, so a sheet already in 3 or 5 keeps its state.
        if (behavior.state == 6) {
            behavior.setState(5)
        }
        // Posting defers the scroll until after the current work on the UI thread, so it runs
        // after the state change has been handled.
        bottomCenter.post { bottomCenter.scrollY = 0 }
    }

    companion object {
        val TAG = "TraceMapBottomSheetCtrl"
    }
}
