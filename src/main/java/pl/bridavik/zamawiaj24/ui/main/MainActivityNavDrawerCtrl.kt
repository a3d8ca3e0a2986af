/*
 * Connects a navigation drawer's menu to screen changes: each menu item id maps to a lambda that
 * swaps the host fragment's content, starts an activity or opens an external page, and reports
 * whether it handled the item. The controller registers itself as the drawer's selection listener
 * when it is built. A user's tap runs the mapped action and closes the pane only when that action
 * returns true. onViewCreated hides every mapped item that the logged user's salesman type does
 * not list in its tabs. Programmatic selection runs the same map but leaves the pane as it is.
 */
package pl.bridavik.zamawiaj24.ui.main

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type
import pl.bridavik.zamawiaj24.ui.about.AboutActivity
import pl.bridavik.zamawiaj24.ui.main.additional_works.AdditionalWorksFragment
import pl.bridavik.zamawiaj24.ui.main.calendar.CalendarFragment
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsFragment
import pl.bridavik.zamawiaj24.ui.main.details.DetailsFragment
import pl.bridavik.zamawiaj24.ui.main.documents.DocumentsFragment
import pl.bridavik.zamawiaj24.ui.main.home.HomeFragment
import pl.bridavik.zamawiaj24.ui.main.home.HomeSaleOfPointFragment
import pl.bridavik.zamawiaj24.ui.main.home.HomeWarehouseFragment
import pl.bridavik.zamawiaj24.ui.main.pools.PoolAnswersFragment
import pl.bridavik.zamawiaj24.ui.main.traces.TraceListFragment
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment
import pl.bridavik.zamawiaj24.ui.statistics.StatisticsActivity
import pl.bridavik.zamawiaj24.ui.warehouse.WarehouseDocumentsFragment
import pl.bridavik.zamawiaj24.utils.AndroidUtil
import pl.bridavik.zamawiaj24.utils.Const

/**
 * The host fragment supplies the content swapping, activity starts and pane closing; context is
 * used only for the external social links.
 */
class MainActivityNavDrawerCtrl(
    val fragment: MainActivityNavDrawerFragment,
    val context: Context,
    private val mNavigationView: NavigationView
){
    /**
     * Tags passed to replaceFragment, one per screen, so distributors and shops keep separate tags
     * although both show ContractorsFragment.
     */
    companion object {
        private const val F_TAG_HOME = "home"
        private const val F_TAG_DOCUMENTS = "documents"
        private const val F_TAG_DETAILS = "details"
        private const val F_TAG_VISITS = "visits"
        private const val F_TAG_POOL_ANSWERS = "pool-answers"
        private const val F_TAG_ADDITIONAL_WORKS = "additional-works"
        private const val F_TAG_DISTRIBUTORS = "d4"
        private const val F_TAG_SHOPS = "d3"
        private const val F_TAG_TRACES = "traces"
        private const val F_TAG_PROMOTIONS = "promotions"
        private const val F_TAG_WORK_CALENDAR = "work-calendar"
    }


    /**
     * Built on first use. The lambdas read the logged user only when invoked, so a change of user
     * between clicks is still seen. Each lambda's Boolean is the handled flag. The key set also
     * decides which menu items changeTabs shows or hides, and putting the same id twice would keep
     * only the later action.
     */
    private val actions by lazy {
        HashMap<Int, () -> Boolean>().apply {
            put(R.id.menuMain_home) {
                // With no logged user this falls back to Salesman and so reaches the else branch.
                // For example, Warehouseman gets HomeWarehouseFragment and IndependentSalesman
                // gets HomeFragment.
                val type = App.instance().userLogged?.salesmanZ24Type
                    ?: SalesmanZ24Type.Salesman

                fun replaceHome(homeFragment: Fragment) = fragment.replaceFragment(homeFragment, F_TAG_HOME)

                // All three home variants share F_TAG_HOME, so each replaces the same slot.
                when(type) {
                    SalesmanZ24Type.PointOfSell -> replaceHome(HomeSaleOfPointFragment())
                    SalesmanZ24Type.Warehouseman -> replaceHome(HomeWarehouseFragment())
                    else -> replaceHome(HomeFragment())
                }
            }

            put(R.id.menuMain_orders) {
                val type = App.instance().userLogged?.salesmanZ24Type
                    ?: SalesmanZ24Type.Salesman

                fun replaceDocument(documentFragment: Fragment) = fragment.replaceFragment(documentFragment, F_TAG_DOCUMENTS)

                // Only Warehouseman gets the warehouse list, created with -1L and false. Every
                // other type, including the null-user fallback, gets DocumentsFragment under the
                // same tag.
                when(type) {
                    SalesmanZ24Type.Warehouseman -> replaceDocument(
                        WarehouseDocumentsFragment.newInstance(-1L, false)
                    )
                    else -> replaceDocument(DocumentsFragment())
                }
            }

            put(R.id.menuMain_visits) {
                fragment.replaceFragment(VisitListFragment(), F_TAG_VISITS)
            }

            put(R.id.mainMenu_settings) {
                // The settings screen is opened through the activity callback, and the action
                // always reports it as handled.
                fragment.mCallback.openSettingsActivity()
                true
            }

            put(R.id.mainMenu_about) {
                fragment.startActivity(AboutActivity.newInstance(fragment.activity))
                true
            }

            put(R.id.mainMenu_details) {
                // There is no default here. A missing user gives a null type, so isIndependent is
                // false.
                val salesmenType = App.instance().userLogged?.salesmanZ24Type

                val isIndependent = salesmenType == SalesmanZ24Type.IndependentSalesman

                fragment.replaceFragment(
                    DetailsFragment.newInstance(
                        DetailsFragment.Data(
                            isIndependent,
                            true,
                            false,
                            null
                        )
                    ),
                    F_TAG_DETAILS
                )
            }

            put(R.id.mainMenu_facebook) {
                // Whatever the AndroidUtil call returns becomes the handled flag. That decides
                // whether the drawer closes, and the same holds for the YouTube and Messenger
                // items.
                AndroidUtil.gotoFacebookPage(
                    context,
                    Const.FACEBOOK_ACCOUNT_ID,
                    Const.FACEBOOK_PAGE
                )
            }

            put(R.id.mainMenu_youtube) {
                AndroidUtil.gotoYoutubeAccount(context, Const.YOUTUBE_CHANNEL_ID)
            }

            put(R.id.mainMenu_messenger) {
                AndroidUtil.gotoMessengerConversation(context, Const.MESSANGER_ACCOUNT_ID)
            }

            put(R.id.mainMenu_poolAnswers) {
                fragment.replaceFragment(PoolAnswersFragment(), F_TAG_POOL_ANSWERS)
            }

            put(R.id.mainMenu_additionalWorks) {
                fragment.replaceFragment(AdditionalWorksFragment(), F_TAG_ADDITIONAL_WORKS)
            }

            put(R.id.mainMenu_distributors) {
                // Distributors and shops reuse ContractorsFragment with the two flags swapped:
                // false, true here and true, false for shops.
                fragment.replaceFragment(
                    ContractorsFragment.newInstance(
                        ContractorsFragment.Data(
                            false,  true
                        )
                    ),
                    F_TAG_DISTRIBUTORS
                )
            }

            put(R.id.mainMenu_shops) {
                fragment.replaceFragment(
                    ContractorsFragment.newInstance(
                        ContractorsFragment.Data(
                        true,  false
                    )),
                    F_TAG_SHOPS
                )
            }

            put(R.id.mainMenu_traces) {
                fragment.replaceFragment(
                    TraceListFragment(),
                    F_TAG_TRACES
                )
            }

            put(R.id.mainMenu_statistics) {
                // Context is null while the fragment is detached. Returning false then leaves the
                // drawer open and the item unselected.
                val contextActivity = fragment.context

                if(contextActivity != null){
                    fragment.startActivity(StatisticsActivity.newInstance(contextActivity))
                    true
                } else {
                    false
                }
            }

            put(R.id.mainMenu_promotions) {
                fragment.replaceFragment(
                    PromotionListFragment(),
                    F_TAG_PROMOTIONS
                )
            }

            put(R.id.mainMenu_wordCalendar) {
                fragment.replaceFragment(
                    CalendarFragment(),
                    F_TAG_WORK_CALENDAR
                )
            }
        }
    }

    init {
        // A null tint list leaves the menu icons in their own colours instead of one tint.
        mNavigationView.itemIconTintList = null
        mNavigationView.setNavigationItemSelectedListener { menuItem -> onNavigationItemSelected(menuItem) }
    }

    fun onViewCreated(savedInstanceState: Bundle?) {
        changeTabs()
    }


    /**
     * Returns without changes when nobody is logged in, so the menu keeps its inflated visibility.
     * Only ids present in actions are touched. Each of those ids must exist in the drawer menu,
     * because the findItem result is used directly.
     */
    private fun changeTabs() {
        val type = App.instance().userLogged ?: return

        val salesTypes = type.salesmanZ24Type
        val tabs = salesTypes.tabs

        // Show only the menu items allowed for the logged user's type
        for (tabID in actions.keys) {
            // tabs holds menu item ids. For example, a type whose tabs omit R.id.mainMenu_shops
            // hides that entry.
            val showTab = tabs.contains(tabID)
            val tab = mNavigationView.menu.findItem(tabID)
            tab.isVisible = showTab
        }
    }

    /**
     * The returned flag goes back to NavigationView, where true displays the item as selected.
     */
    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        val clicked = clickedItem(menuItem)

        if(clicked) {
            fragment.closePaneLayout()
        }

        return clicked
    }

    /**
     * Runs the same action as a tap but does not close the pane, and returns the handled flag.
     */
    fun changeProgrammaticallyItem(menuItemId: Int) = clickedItem(menuItemId)

    /**
     * An id with no action does nothing and yields false.
     */
    fun clickedItem(menuItemId: Int) = actions[menuItemId]?.invoke() ?: false

    private fun clickedItem(menuItem: MenuItem) = clickedItem(menuItem.itemId)

}
