/*
 * Reacts to the navigation pane sliding. It fades the sync icon as the pane opens and shows two
 * menu groups once the pane is more than half open. Past that point it also limits menu items to
 * those listed in the logged-in salesman type's tabs. The sync icon is hidden while the pane is
 * open and shown when it is closed.
 */
package pl.bridavik.zamawiaj24.ui.main

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.slidingpanelayout.widget.SlidingPaneLayout

import com.google.android.material.navigation.NavigationView

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.widgets.SlidePaneCtrl

class SlidingPaneController(context: FragmentActivity, toolbar: Toolbar, slidingPaneLayout: SlidingPaneLayout, private val mNavigationView: NavigationView, private val mIconSync: View) : SlidePaneCtrl(context, toolbar, slidingPaneLayout) {

    /**
     * The set drops the repeated messenger, youtube and facebook ids, so each item is checked
     * once.
     */
    private val allItems = setOf(R.id.menuMain_home, R.id.menuMain_visits, R.id.menuMain_orders, R.id.mainMenu_traces, R.id.mainMenu_shops, R.id.mainMenu_distributors,
            R.id.mainMenu_details, R.id.mainMenu_promotions, R.id.mainMenu_wordCalendar, R.id.mainMenu_statistics, R.id.mainMenu_messenger, R.id.mainMenu_facebook,
            R.id.mainMenu_youtube, R.id.mainMenu_settings, R.id.mainMenu_about, R.id.mainMenu_poolAnswers, R.id.mainMenu_additionalWorks, R.id.mainMenu_messenger,
            R.id.mainMenu_youtube, R.id.mainMenu_facebook)

    private val convolutedVisible = setOf(R.id.menuMain_home, R.id.menuMain_visits, R.id.menuMain_orders, R.id.mainMenu_traces)

    override fun onPanelSlide(panel: View, slideOffset: Float) {
        // An offset of 0 (closed) gives full opacity, and 1 (open) makes the icon transparent.
        mIconSync.alpha = 1f - slideOffset
        // The threshold is strict. An offset of 0.6 shows the groups, while 0.5 hides them.
        val b = slideOffset > .5f
        mNavigationView.menu.setGroupVisible(R.id.mainMenu_group2, b)
        mNavigationView.menu.setGroupVisible(R.id.mainMenu_group3, b)
        if (b) {
            // Runs on every slide event past the threshold, applying per-item visibility after the
            // group visibility.
            hideForUser()
        }
    }

    private fun hideForUser() {
        // With no logged-in user, the items keep whatever visibility the group calls left.
        val userLogged = App.instance().getUserLogged() ?: return
        val tabs = userLogged.salesmanZ24Type.tabs
        for (i in allItems) {
            // An item stays visible only if its id appears in tabs.
            mNavigationView.menu.findItem(i).isVisible = tabs.contains(i)
        }
    }

    override fun onPanelOpened(panel: View) {
        mIconSync.visibility = View.GONE
    }

    override fun onPanelClosed(panel: View) {
        mIconSync.visibility = View.VISIBLE
    }
}
