/*
 * Builds the visit screen's navigation drawer and moves between its pages. Pages are fragments
 * held in controllers. The visit definition's visible tabs, in their order, choose which
 * controllers are used, and four history pages are always added after them. setUp, called by the
 * activity once its layout exists, adds the pages to the activity's center container and shows the
 * first; each later move hides every other page and shows one. Moves go through
 * checkNavigationItemRequirements, which may confirm an empty shop report or redirect to a
 * required photos page.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentNavDrawerNewVisitBinding
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.model.Visit
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.fragment.DocumentsHistoryFragment
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment
import pl.bridavik.zamawiaj24.ui.fragment.PhotosHistoryFragment
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment
import pl.bridavik.zamawiaj24.ui.visit.DeliveredDetailsFragment
import pl.bridavik.zamawiaj24.ui.visit.DetailInShopFragment
import pl.bridavik.zamawiaj24.ui.visit.DocumentsFragment
import pl.bridavik.zamawiaj24.ui.visit.NextVisitFragment
import pl.bridavik.zamawiaj24.ui.visit.PhotosFragment
import pl.bridavik.zamawiaj24.ui.visit.PoolsFragment
import pl.bridavik.zamawiaj24.ui.visit.PropertiesVisitFragment
import pl.bridavik.zamawiaj24.widgets.controllers.FragmentCtrlKT
import pl.bridavik.zamawiaj24.widgets.controllers.MenuItemDataKT
import pl.bridavik.zamawiaj24.widgets.controllers.NavDrawerVisitListenerKT

/**
 * Each tag equals one controller's tag below and is matched against the tab tags of the visit
 * definition.
 */
const val TAG_ADDITIONAL_WORKS = "visit-additional-works"
const val TAG_DELIVERED_PRODUCTS = "delivered-products"
const val TAG_DETAIL_IN_SHOP = "visit-details-in-shop"
const val TAG_HISTORY_DOCUMENTS = "visit-history-documents"
const val TAG_HISTORY_PHOTOS = "visit-history-photos"
const val TAG_HISTORY_VISITS = "visit-history-visits"
const val TAG_MESSAGES = "visit-messages"
const val TAG_NEXT_VISIT = "next-visit-planning"
const val TAG_ORDERS = "visit-orders"
const val TAG_PHOTOS = "visit-photos"
const val TAG_PROPERTIES = "visit-properties"
const val TAG_REPORTS = "visit-reports"
const val TAG_PHOTOS_BEFORE_VISIT = "photos-before-visit"

class NewVisitNavDrawerFragment : BaseFragmentKT() {
    private var binding: FragmentNavDrawerNewVisitBinding? = null
    /**
     * Set in onCreateView and read by setUp to choose between adding the pages and finding
     * restored ones.
     */
    private var hasSavedInstanceState: Boolean = false
    private var mCallback: NavDrawerVisitListenerKT? = null
    /**
     * Set by photoInReportRequired and handed to the photos page by setPhotosFragmentArguments.
     */
    private var report: Document? = null
    private val photosBeforeVisitCtrl = FragmentCtrlKT<PhotosFragment>(
        "photos-before-visit",
        R.id.visitAction_photosBeforeVisit, PhotosFragment(),
        MenuItemDataKT(R.string.photosBeforeVisit, R.drawable.ic_photos, 0, 1)
    )
    private val detailsInShopCtrl = FragmentCtrlKT<DocumentDetailsCategoriesFragment>(
        "visit-details-in-shop",
        R.id.visitAction_productsInShop, DetailInShopFragment(),
        MenuItemDataKT(R.string.productsInShop, R.drawable.ic_products_on_shelf, 1, 1)
    )
    private val deliveredProductsCtrl = FragmentCtrlKT<DeliveredDetailsFragment>(
        "delivered-products",
        R.id.visitAction_deliveredProducts, DeliveredDetailsFragment(),
        MenuItemDataKT(R.string.deliveredProducts, R.drawable.ic_delivered_products, 2, 1)
    )
    private val documentsCtrl = FragmentCtrlKT<DocumentsFragment>(
        "visit-orders",
        R.id.visitAction_documents, DocumentsFragment(),
        MenuItemDataKT(R.string.documents, R.drawable.order2, 3, 1)
    )
    private val poolsFragmentCtrl = FragmentCtrlKT<PoolsFragment>(
        "visit-reports",
        R.id.visitAction_reports, PoolsFragment(),
        MenuItemDataKT(R.string.visitAction_poolQuestsions, R.drawable.ic_questionarie, 4, 1)
    )
    private val photosFragmentCtrl = FragmentCtrlKT<PhotosFragment>(
        "visit-photos",
        R.id.visitAction_photos, PhotosFragment(),
        MenuItemDataKT(R.string.photos, R.drawable.ic_photos, 5, 1)
    )
    private val additionalWorksFragmentCtrl = FragmentCtrlKT<AdditionalWorksFragment>(
        "visit-additional-works",
        R.id.visitAction_additionalWorks, AdditionalWorksFragment(),
        MenuItemDataKT(R.string.additionalWorks, R.drawable.ic_products_on_shelf, 6, 1)
    )
    private val nextVisitCtrl = FragmentCtrlKT<NextVisitFragment>(
        "next-visit-planning",
        R.id.visitAction_nextVisit, NextVisitFragment(),
        MenuItemDataKT(R.string.nextVisitTitle, android.R.drawable.ic_menu_my_calendar, 7, 1)
    )
    private val propertiesCtrl = FragmentCtrlKT<PropertiesVisitFragment>(
        "visit-properties",
        R.id.visitAction_properties, PropertiesVisitFragment(),
        MenuItemDataKT(R.string.dataVisit, R.drawable.info2, 8, 1)
    )
    private val historyCtrl = FragmentCtrlKT<DocumentsHistoryFragment>(
        "visit-history-documents",
        R.id.visitAction_historyDocuments, DocumentsHistoryFragment(),
        MenuItemDataKT(R.string.documents, R.drawable.ic_history, 1, 2)
    )
    private val visitHistoryCtrl = FragmentCtrlKT<VisitListFragment>(
        "visit-history-visits",
        R.id.visitAction_historyVisits, VisitListFragment(),
        MenuItemDataKT(R.string.visitsLabel, R.drawable.ic_history, 2, 2)
    )
    private val messageCtrl = FragmentCtrlKT<MessagesFragment>(
        "visit-messages",
        R.id.visitAction_messages, MessagesFragment.newInstance(),
        MenuItemDataKT(R.string.messagesNavDrawerTitle, R.drawable.ic_message, 3, 2)
    )
    private val photosHistoryCtrl = FragmentCtrlKT<PhotosHistoryFragment>(
        "visit-history-photos",
        R.id.visitAction_historyPhotos, PhotosHistoryFragment(),
        MenuItemDataKT(R.string.photos, R.drawable.ic_photos, 4, 2)
    )
    /**
     * Every page this screen knows, visible or not; hiding and menu selection go over all of them.
     */
    private val allFragmentCtrl = arrayOf(
        photosBeforeVisitCtrl,
        detailsInShopCtrl, deliveredProductsCtrl, documentsCtrl,
        poolsFragmentCtrl, photosFragmentCtrl,
        additionalWorksFragmentCtrl, nextVisitCtrl, propertiesCtrl,
        historyCtrl, visitHistoryCtrl, messageCtrl, photosHistoryCtrl
    )
    /**
     * Pages in page order: the definition's tabs first, then the four history pages that
     * onCreateView appends. Next, previous and hasNextPage all index into this list.
     */
    private val visibleFragmentCtrl = ArrayList<FragmentCtrlKT<*>>()
    /**
     * Its size is subtracted from the list size to find where the history pages begin.
     */
    private val visibleHistorySubmenuFragmentCtrl = ArrayList<FragmentCtrlKT<*>>()
    /**
     * Taken from the activity on first use and then kept; a visit object the activity loads later
     * is not seen here.
     */
    private val mVisit: Visit? by lazy {
        (activity as? NewVisitActivity)?.visit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The before-visit photos page is marked as such before any page is shown.
        photosBeforeVisitCtrl.getFragment().setFragmentAsBeforeVisit(true)
        (activity as? NewVisitActivity)?.setFloatingButtonChangedFragment(photosBeforeVisitCtrl.getFragment(), false)
        // Runs before onCreateView, which builds the menu from the list filled here; a missing
        // visit leaves the list empty.
        loadTabs()
    }

    private fun loadTabs() {
        val visit = mVisit ?: return

        // Example: visible tabs numbered 2 and 1 give the page order tab 1, tab 2; tags that match
        // no controller are skipped.
        val tabs = visit.defVisit.defVisitTabs
            .filter { it.invisible.not() }
            .sortedBy { it.no }
            .map { it.tabTag }

        tabs.forEach { tabTag ->
            allFragmentCtrl.find { it.tag == tabTag }?.let {
                visibleFragmentCtrl.add(it)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        hasSavedInstanceState = savedInstanceState != null
        binding = FragmentNavDrawerNewVisitBinding.inflate(inflater, container, false)
        // A null tint list keeps the icons in their own colours.
        binding!!.visitActivityNavView.itemIconTintList = null
        binding!!.visitActivityNavView.setNavigationItemSelectedListener(this::onNavigationItemSelected)
        val navigationView = binding!!.visitActivityNavView
        val menu = navigationView.menu
        // Only the main-group pages the definition chose go into the top menu.
        visibleFragmentCtrl
            .filter { it.menuItemData.groupId == 1 }
            .forEach {
                addFragmentCtrlToMenu(menu, it)
            }
        // History entries are always shown, in a separate submenu
        val submenu = menu.addSubMenu(R.string.shistoryShop)
        addFragmentCtrlToMenu(submenu, historyCtrl)
        visibleFragmentCtrl.add(historyCtrl)
        visibleHistorySubmenuFragmentCtrl.add(historyCtrl)
        addFragmentCtrlToMenu(submenu, visitHistoryCtrl)
        visibleFragmentCtrl.add(visitHistoryCtrl)
        visibleHistorySubmenuFragmentCtrl.add(visitHistoryCtrl)
        addFragmentCtrlToMenu(submenu, messageCtrl)
        visibleFragmentCtrl.add(messageCtrl)
        visibleHistorySubmenuFragmentCtrl.add(messageCtrl)
        addFragmentCtrlToMenu(submenu, photosHistoryCtrl)
        visibleFragmentCtrl.add(photosHistoryCtrl)
        visibleHistorySubmenuFragmentCtrl.add(photosHistoryCtrl)
        return binding!!.root
    }

    fun updateDocuments() {
        visibleFragmentCtrl.forEach {
            val fragment = it.getFragment()
            if (fragment is DocumentsFragment) {
                fragment.updatedDocuments()
            }
        }

    }

    /**
     * The menu entry takes the tab title from the visit definition when it has a tab with this
     * tag; otherwise it keeps the controller's default title.
     */
    private fun addFragmentCtrlToMenu(menu: Menu?, c: FragmentCtrlKT<*>) {
        val item = menu?.add(c.menuItemData.groupId, c.menuId, 0, c.menuItemData.title) ?: return
        val visit = mVisit?.defVisit
        val visibleTab = visit?.defVisitTabs?.find { it.tabTag == c.tag }

        if (visibleTab != null){
            item.setTitle(visibleTab.title)
        }

        item.isCheckable = true
        item.setIcon(c.menuItemData.icon)
    }

    private fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // An id of no visible page gives null, which onItemSelected turns into false.
        val kt = visibleFragmentCtrl.find { it.menuId == menuItem.itemId }
        return onItemSelected(kt)
    }

    private fun onItemSelected(f: FragmentCtrlKT<*>?): Boolean {
        val fragment = checkNavigationItemRequirements(f)
        // The pane closes only after the page was shown.
        val result = fragment != null && safelyShowFragment(fragment.getFragment())
        if (result) {
            mCallback!!.closeSlidingPane()
        }
        return result
    }

    /**
     * Returns the page to move to, which may differ from the one asked for. Leaving
     * products-in-shop while a Report document of the visit has no lines asks for confirmation but
     * does not stop this move; the dialog's back button reselects products-in-shop. A missing
     * before-visit photo always wins, even over the requested page. A missing report photo
     * redirects only when leaving products-in-shop. For a non-null request the result is never
     * null.
     */
    private fun checkNavigationItemRequirements(f: FragmentCtrlKT<*>?): FragmentCtrlKT<*>? {
        val showedF = showedFragmentCtrl
        if (f != detailsInShopCtrl && isShowedDetailsInShop()) {
            for (d in mVisit!!.documents) {
                if (d.defDocument.documentType === DocumentType.Report) {
                    // True for a null line list as well as an empty one.
                    if (d.docDetails?.isEmpty() != false) {
                        AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.confirm)
                            .setMessage(R.string.confirmNoDetailsInShop)
                            .setNegativeButton(R.string.yesIConfirm) { _: DialogInterface?, _: Int -> }
                            .setPositiveButton(R.string.noBackTo) { _: DialogInterface?, _: Int ->
                                onItemSelected(detailsInShopCtrl)
                            }
                            .show()
                    }
                }
            }
        }

        if (f == documentsCtrl) {
            // The documents page gets its list refreshed before it is shown.
            updateDocuments()
        }

        if (photoBeforeVisitRequired()) {
            toast(resources.getString(R.string.photosBeforeVisitInfo), Toast.LENGTH_LONG)
            return photosBeforeVisitCtrl
        } else if (showedF == detailsInShopCtrl && photoInReportRequired()) {
            // photoInReportRequired has just stored the report that this hands to the photos page.
            setPhotosFragmentArguments(PhotoArgumentType.Report)
            toast(resources.getString(R.string.reportPhotoRequired), Toast.LENGTH_LONG)
            return photosFragmentCtrl
        } else if (f == photosFragmentCtrl) {
            // Opening photos directly clears the before-visit and report modes.
            setPhotosFragmentArguments(PhotoArgumentType.Clear)
        }
        return f
    }

    /**
     * Hides every page except the target, then shows the target in the same transaction, hiding it
     * first when it is already visible. A null target hides them all. Returns false only when the
     * transaction throws IllegalStateException.
     */
    private fun safelyShowFragment(f: Fragment?): Boolean {
        try {
            val ft = fragmentManager!!.beginTransaction()
            allFragmentCtrl.forEach {
                if (it.getFragment() != f) {
                    ft.hide(it.getFragment())
                }
            }
            if (f != null) {
                if (!f.isHidden) {
                    ft.hide(f)
                }
                ft.show(f)
            }
            ft.commit()
            return true
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Only visible pages that implement Commitable take part; NewVisitActivity.save calls this
     * before its checks.
     */
    fun commit() {
        visibleFragmentCtrl
            .map { it.getFragment() }
            .filterIsInstance<Commitable>()
            .forEach { it.commit() }
    }

    private fun setPhotosFragmentArguments(type: PhotoArgumentType) {
        val v = mVisit ?: return
        when (type) {
            PhotoArgumentType.BeforeVisit -> {
                photosBeforeVisitCtrl.getFragment().setBeforeVisit(v.defVisit.photoBeforeVisitRequired)
            }
            PhotoArgumentType.Report -> {
                photosFragmentCtrl.getFragment().setReport(report)
            }
            PhotoArgumentType.Clear -> {
                photosFragmentCtrl.getFragment().setBeforeVisit(false)
                photosFragmentCtrl.getFragment().setReport(null)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement NavDrawerVisitListenerKT; otherwise attaching fails.
            mCallback = context as NavDrawerVisitListenerKT
        } catch (e: ClassCastException) {
            throw RuntimeException(context.javaClass.simpleName + " must implement NavDrawerVisitListener")
        }
    }

    /**
     * Called from the activity's posted retry loop, so an exception here, such as a null center
     * container id before the layout exists, leads to another try. On first start every page is
     * added with its tag and the first is shown. After recreation each controller's findFragment
     * gets the fragment manager, and hidden pages get onHiddenChanged(true).
     */
    fun setUp(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        if (!hasSavedInstanceState) {
            val ft = fm.beginTransaction()
            visibleFragmentCtrl.forEach {
                ft.add(mCallback!!.getIdCenterContainer()!!, it.getFragment(), it.tag)
            }
            ft.commit()
            // Index 0 is the first definition tab, or the first history page when the definition
            // lists none.
            val fragmentCtrl = visibleFragmentCtrl[0]
            safelyShowFragment(fragmentCtrl.getFragment())
            selectMenu(fragmentCtrl)
        } else {
            visibleFragmentCtrl.forEach {
                it.findFragment(fragmentManager!!)
                if (it.getFragment().isHidden) {
                    it.getFragment().onHiddenChanged(true)
                }
            }
        }
    }

    /**
     * The menu is selected first, then the page; no requirement checks run on this path.
     */
    fun selectFragment(f: Fragment?) {
        this.selectMenu(f)
        safelyShowFragment(f)
    }

    fun onPreviousPageClicked(): Boolean {
        // With nothing shown the index is -1, so newIndex is -2 and the answer false; on the first
        // page the answer is also false.
        val newIndex = this.showedFragmentId - 1
        if (newIndex < 0) {
            return false
        } else {
            // checkNavigationItemRequirements never returns null for a non-null page, so !! holds;
            // it may return a redirect, and the menu follows that.
            val t = checkNavigationItemRequirements(visibleFragmentCtrl[newIndex])!!
            selectMenu(t)
            return safelyShowFragment(t.getFragment())
        }
    }

    fun onNextPageClicked(): Boolean {
        // Example: five definition pages plus four history pages give a limit of 5, so from index
        // 4 next returns false.
        val newIndex = this.showedFragmentId + 1
        // History submenu entries are not part of the page sequence
        if (newIndex >= (visibleFragmentCtrl.size - visibleHistorySubmenuFragmentCtrl.size)) {
            return false
        } else {
            val t = checkNavigationItemRequirements(visibleFragmentCtrl[newIndex])!!
            selectMenu(t)
            return safelyShowFragment(t.getFragment())
        }
    }

    /**
     * Compares the shown page's fragment tag with the products-in-shop tag, ignoring case; with
     * nothing shown the answer is false.
     */
    fun isShowedDetailsInShop(): Boolean {
        val showedF = showedFragmentCtrl ?: return false
        return showedF.getFragment().tag.equals("visit-details-in-shop", ignoreCase = true)
    }

    /**
     * The first visible page in page order, or null when none is visible.
     */
    val showedFragmentCtrl: FragmentCtrlKT<*>?
        get() = visibleFragmentCtrl.find { it.getFragment().isVisible }

    private val showedFragmentId: Int
        get() {
            val showedF = showedFragmentCtrl ?: return -1
            return visibleFragmentCtrl.indexOf(showedF)
        }

    /**
     * Ticks the menu entry of every controller holding this exact fragment; a null fragment does
     * nothing.
     */
    private fun selectMenu(f: Fragment?) {
        if (f == null) {
            return
        }
        allFragmentCtrl
            .filter { it.getFragment() === f }
            .forEach {
                selectMenu(it)
            }
    }

    /**
     * A fragment that is no page gives index -1, so the answer is true whenever any non-history
     * page exists. Example: with three main pages, index 2 gives 3 < 3, which is false.
     */
    fun hasNextPage(currentFragment: Fragment?): Boolean {
        val fragmentCtrl = visibleFragmentCtrl.find { it.getFragment() == currentFragment }
        val index = fragmentCtrl?.let { visibleFragmentCtrl.indexOf(it) } ?: -1
        return index + 1 < (visibleFragmentCtrl.size - visibleHistorySubmenuFragmentCtrl.size)
    }

    /**
     * A tag of no visible page gives null, and safelyShowFragment then hides every page.
     */
    fun selectFragment(tagFragment: String) {
        selectFragment(visibleFragmentCtrl.find { it.tag == tagFragment }?.getFragment())
    }

    private fun selectMenu(f: FragmentCtrlKT<*>) {
        binding!!.visitActivityNavView.menu.findItem(f.menuId).isChecked = true
    }

    /**
     * Each getter gives its controller's fragment whether or not the definition shows that page.
     */
    val detailsInShopFragment: DocumentDetailsCategoriesFragment
        get() = detailsInShopCtrl.getFragment()

    val messagesFragment: MessagesFragment
        get() = messageCtrl.getFragment()

    val poolsFragment: PoolsFragment
        get() = poolsFragmentCtrl.getFragment()

    /**
     * True when the definition requires a before-visit photo and no photo fits. With a category
     * set only photos of that category count; otherwise any photo does. Example: a category set
     * and three photos of another category give true.
     */
    private fun photoBeforeVisitRequired(): Boolean {
        val v = mVisit ?: return false
        if (v.defVisit.photoBeforeVisitRequired.not()) {
            return false
        }

        val photos = v.photos
        val filterPhotos = v.defVisit.photoBeforeVisitCategoryOid?.let { oid: Long ->
            photos.filter { it.pictureCategoryOid == oid }
        } ?: photos
        return filterPhotos.isNullOrEmpty()
    }

    /**
     * Also stores the report, read from the activity's products-in-shop listener, in the report
     * field. A photo is required only when the report has a contractor with linked products, its
     * definition requires photos and it has none.
     */
    private fun photoInReportRequired(): Boolean {
        report = (activity as? NewVisitActivity)
            ?.onDetailInShopViewHolderListener
            ?.document
        if (report == null) return false
        if (report!!.contractor == null) return false
        val contractor = report!!.contractor!!
        if (contractor.details?.isEmpty() != false) return false
        if (report!!.defDocument.photoRequired.not()) return false
        return report!!.photos.isNullOrEmpty()
    }

    private enum class PhotoArgumentType(val type: Int) {
        BeforeVisit(0), Report(1), Clear(2)
    }

}
