/*
 * Runs one visit to a contractor's shop. onCreate loads the visit deeply and prepares the
 * products-in-shop controller and any orderless-visit answer. It then installs the layout and sets
 * up the navigation drawer, which shows the pages; until the layout is set, binding is null and
 * methods that need it return early. Child screens come back through listeners registered in init
 * by request code. Saving runs through onSaveClicked, save and commitChanges, and leaving runs
 * through exit, which marks the window as closed by the user and returns a NewVisitResultData.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.google.zxing.integration.android.IntentIntegrator
import com.zenlenia.autils.RXDialog
import com.zenlenia.quickdialog.NegativeButtonQD
import com.zenlenia.quickdialog.PositiveButtonQD
import com.zenlenia.quickdialog.QuickDialog

import java.util.Date

import pl.bridavik.zamawiaj24.Preferences.SalesmanSettingFlag
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.ActivityNewVisitBinding
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatusDao
import pl.bridavik.zamawiaj24.greendao.model.DefDocument
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.model.Message
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao
import pl.bridavik.zamawiaj24.greendao.model.Visit
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil
import pl.bridavik.zamawiaj24.greendao.utils.DetailUtil
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivityKT
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity
import pl.bridavik.zamawiaj24.ui.documentextended.DocumentExtendedListActivity
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailListFragment
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsFragment
import pl.bridavik.zamawiaj24.ui.fragment.details.HasContractorsActivity
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit
import pl.bridavik.zamawiaj24.ui.message.MessageActivity
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity
import pl.bridavik.zamawiaj24.ui.visit.SlidingPaneVisitCtrl
import pl.bridavik.zamawiaj24.utils.BarcodeScannerCtrl
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException
import pl.bridavik.zamawiaj24.widgets.controllers.NavDrawerVisitListenerKT
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder
import pl.bridavik.zamawiaj24.widgets.viewHolders.DetailInShopViewHolder

/**
 * Key of the NewVisitData extra that newInstance writes and onCreate requires.
 */
private const val ARG_NEW_VISIT_DATA = "new-visit-data"
/**
 * Key of the result extra that getResultData reads back.
 */
const val ARG_RESULT_DATA = "result-data"

/**
 * One tag ties the save-as-draft dialog to its two annotated button handlers below.
 */
private const val QD_SAVE_AS_DRAFT = "new-visit-save-as-draft"

/**
 * Visit screen driven by the visit's definition (DefVisit). NewVisitNavDrawerFragment shows the
 * tabs the definition lists, and saving checks the definition's requirements (photo, note, next
 * visit plan, contractor status) next to the salesman settings. Started through newInstance with
 * a NewVisitData; every exit answers RESULT_OK with a NewVisitResultData under ARG_RESULT_DATA.
 */
class NewVisitActivity : BaseAppCompatActivityKT(), NavDrawerVisitListenerKT, OnHiddenChangedFragmentObserver,
    WithShop, WithVisit, WithDocument, SearchableActivity, DocumentDetailsFragment.OnDocumentDetailsFragmentListener,
    HasContractorsActivity, MessagesFragment.MessageFragmentCallback, DetailListFragment.InterfaceProvider {

    /**
     * Null until setContentView; the drawer fragment is created inside that call and already asks
     * for the fab.
     */
    private var binding: ActivityNewVisitBinding? = null
    /**
     * Set in onCreate before the products-in-shop controller is built, so the controller reads the
     * final read-only flag.
     */
    private var mDataIntent: NewVisitData? = null
    /**
     * Null when onCreate could not load the visit and after deleteAndFinish; reloadDocuments
     * replaces it with a fresh object.
     */
    private var mVisit: Visit? = null
    private var mSlidingPaneVisitCtrl: SlidingPaneVisitCtrl? = null
    /**
     * Null when the definition hides the products-in-shop tab or no report exists; see
     * initDetailInShopCtrl.
     */
    private var mDetailInShopCtrl: DetailInShopCtrlKT? = null
    private var orderlessPoolAnswer: PoolAnswer? = null
    private var barcodeScannerCtrl: BarcodeScannerCtrl? = null
    /**
     * Created only on first use, when a row asks for a listener while there is no controller.
     */
    private val failCtrl by lazy { DetailInShopViewHolder.FainOnDetailInShopViewHolder() }

    /**
     * Found in onCreate once the layout is set; null before that and after a failed load.
     */
    var navDrawerFragment: NewVisitNavDrawerFragment? = null
        private set

    /**
     * The products-in-shop controller, or a listener that does nothing while the visit has no
     * products-in-shop report.
     */
    val onDetailInShopViewHolderListener: DetailInShopViewHolder.OnDetailInShopViewHolderListener
        get() = mDetailInShopCtrl ?: failCtrl

    /**
     * The document definition the visit definition names as its default document; null when it
     * names none.
     */
    val visitDefDocDefinition: DefDocument?
        get() = mVisit?.defVisit?.defDocumentOid?.let { DocumentUtil.getDefDocument(db, it) }

    /**
     * These request codes must match the codes used to start each child: 8 in createNewDocument, 9
     * in onEditDocumentClicked, 20 in DetailInShopCtrlKT.showQDQuantity, 22 in onAddMessageClicked
     * and 46 in save.
     */
    init {
        setMenuId(R.menu.menu_visit)
        onCreateAutoInited(true, false)
        setNoBackIfHomeClicked()

        addOnActivityResultListener(8) { resultCode, intent -> onCloseActivityDocumentWithNewDocument(resultCode, intent) }
        addOnActivityResultListener(9) { _, intent -> onCloseEditedDocument(intent) }
        // A null result intent is dropped, so the products-in-shop row is not redrawn for it.
        addOnActivityResultListener(20) { resultCode, intent ->
            if (intent != null) mDetailInShopCtrl?.onQuantityClosed(resultCode, intent)
        }
        addOnActivityResultListener(22) { resultCode, intent -> onAddMessageResult(resultCode, intent) }
        addOnActivityResultListener(46) { _, intent -> onOrderlessVisitPoolClosed(intent) }

        addOnOptionsItemSelectedListener(R.id.visitAction_save) { onSaveClicked() }
        // Next and back answer false while the drawer is missing.
        addOnOptionsItemSelectedListener(R.id.visitAction_next) { navDrawerFragment?.onNextPageClicked() ?: false }
        addOnOptionsItemSelectedListener(R.id.visitAction_back) { navDrawerFragment?.onPreviousPageClicked() ?: false }
        addOnOptionsItemSelectedListener(R.id.visitAction_ScanCode) { onScanCodeClicked() }
        addOnOptionsItemSelectedListener(R.id.visitAction_Edit) { onEditClicked() }
        addOnOptionsItemSelectedListener(R.id.action_documentsFromServer) { onDownloadDocuments() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed extra stops the screen at once with an exception.
        val data = intent.getSerializableExtra(ARG_NEW_VISIT_DATA) as? NewVisitData
            ?: throw RuntimeException("Brak NewVisitData - utwórz aktywność poprzez NewVisitActivity.newInstance")
        mDataIntent = data
        val visit: Visit
        try {
            // loadDeep returns null for an unknown id, and that becomes the dialog below.
            visit = db.visitDao.loadDeep(data.idVisit)
                ?: throw OnlyMessageException(getString(R.string.canNotReadVisit, data.idVisit))
            // The drawer builds its tabs from the definition, so a visit without one cannot open
            // here.
            if (visit.defVisit == null)
                throw OnlyMessageException(getString(R.string.VisitDefCodNotSelected))
            mVisit = visit
            // Reading these greenDAO to-many lists loads and caches them now, while the visit is
            // first set up.
            visit.documents
            visit.photos

            // Stored as false while the window is open; exit() sets it back to true.
            visit.setWindowClosedByUser(false)
            db.visitDao.insertOrReplace(visit)

            // Runs after mDataIntent is set, and may create and store a Report document.
            mDetailInShopCtrl = initDetailInShopCtrl(visit, data.readOnly)

            // The first answer of this visit to an ORDERLESS_VISIT pool; null means save() asks
            // for it when the visit has no order lines.
            orderlessPoolAnswer = db.poolAnswerDao.queryBuilder()
                .where(PoolAnswerDao.Properties.VisitId.eq(visit.id))
                .list()
                .firstOrNull { it.pool?.type == PoolType.ORDERLESS_VISIT }
        } catch (e: Exception) {
            // Any failure shows its message and finishes on dismissal; returning here leaves
            // binding and navDrawerFragment null.
            RXDialog.build(this, e.message) { _, _ -> finish() }.show()
            return
        }

        val binding = DataBindingUtil.setContentView<ActivityNewVisitBinding>(this, R.layout.activity_new_visit)
        this.binding = binding

        // The cast throws if the layout's fragment is of another type.
        val navDrawer = supportFragmentManager.findFragmentById(R.id.navDrawerFragment) as NewVisitNavDrawerFragment
        navDrawerFragment = navDrawer
        // Retries the drawer setup a few times while its view is not ready yet.
        binding.root.post(object : Runnable {
            var counter = 5
            override fun run() {
                try {
                    navDrawer.setUp(this@NewVisitActivity)
                } catch (e: Exception) {
                    Log.e(TAG, null, e)
                    // With counter 5 the setup runs at most six times in all: the first try plus
                    // five retries one second apart.
                    if (counter-- > 0)
                        binding.root.postDelayed(this, 1000)
                }
            }
        })

        mSlidingPaneVisitCtrl = SlidingPaneVisitCtrl(this, binding.toolbar, binding.slidingPaneLayout)

        // Only on first creation, so recreating the screen does not open the document again.
        if (savedInstanceState == null) {
            data.openOidDocument?.let { oid ->
                visit.documents.find { it.id == oid }?.let { onEditDocumentClicked(it) }
            }
        }
        // Scanner key events reach onScannedBarcode through this listener; camera scans arrive
        // through onActivityResult.
        barcodeScannerCtrl = BarcodeScannerCtrl(app).also { ctrl -> ctrl.setListener { onScannedBarcode(it) } }
    }

    /**
     * The products-in-shop report exists when the definition shows that tab. A missing report is
     * created only for an editable visit.
     */
    private fun initDetailInShopCtrl(visit: Visit, readOnly: Boolean): DetailInShopCtrlKT? {
        // Example: a definition whose products-in-shop tab is marked invisible gives no
        // controller, even when a report exists.
        val showsDetailsInShop = visit.defVisit.defVisitTabs.any { it.tabTag == TAG_DETAIL_IN_SHOP && !it.invisible }
        if (!showsDetailsInShop || !VisitUtil.hasProductsInShopRepDefinition(db))
            return null
        // The first document whose definition has type Report is taken as the products-in-shop
        // report.
        var report = visit.documents.find { it.defDocument?.documentType == DocumentType.Report }
        if (report == null && !readOnly) {
            report = DocumentUtil.createDocument(db, DocumentType.Report, visit.contractor)
            report.visit = visit
            // Finished, so the auto-created report never blocks the all-documents-finished check.
            report.documentStatus = DocumentStatus.Finished
            visit.documents.add(report)
            db.documentDao.insertOrReplace(report)
        }
        // Null when the visit is read-only and has no report, so rows get the do-nothing listener.
        return report?.let { DetailInShopCtrlKT(this, it) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The subtitle stays unset for a visit without a contractor or after a failed load.
        val contractor = mVisit?.contractor ?: return
        supportActionBar?.subtitle = ContractorUtil.getNameAndFullAddress(contractor)
    }

    /**
     * A key the scanner consumes never reaches the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (barcodeScannerCtrl?.dispatchKeyEvent(event) == true)
            return true
        return super.dispatchKeyEvent(event)
    }

    override fun onPostCreateOptionsMenu(menu: Menu) {
        super.onPostCreateOptionsMenu(menu)
        // Save is hidden for a read-only visit.
        menu.findItem(R.id.visitAction_save)?.isVisible = !readonlyMode()
        // Posted so the menu is in place; it then sets the fab, tabs, title and next button for
        // the page already on screen.
        handler.post {
            mSlidingPaneVisitCtrl?.setUp()
            navDrawerFragment?.showedFragmentCtrl?.let { onHiddenChangedFragment(it.getFragment(), false) }
        }
    }

    /**
     * A scanner result is taken out and handled before the call goes on to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null) {
            // Null for request codes that are not the scanner's.
            val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (scanResult != null)
                onScannedBarcode(scanResult.contents)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The product found by barcode is ticked in products-in-shop as if its row were clicked, with
     * position -1. Without a controller nothing happens, and an unknown code gets a toast.
     */
    private fun onScannedBarcode(text: String?) {
        if (text == null) return
        val detail = DetailUtil.getDetailFromBarcode(db, text)
        if (detail == null)
            shortToast("Nie znaleziono towaru o kodzie: $text")
        else
            mDetailInShopCtrl?.onCheckedClicked(detail, -1, true)
    }

    private fun onScanCodeClicked(): Boolean {
        try {
            // Scanning is offered only while the products-in-shop page is on screen.
            if (navDrawerFragment?.isShowedDetailsInShop() == true)
                IntentIntegrator(this).initiateScan()
            else
                shortToast("Wybierz z menu opcję: Obecne produkty")
        } catch (e: Exception) {
            toast(e.message, Toast.LENGTH_SHORT)
        }
        return true
    }

    private fun onDownloadDocuments(): Boolean {
        val contractor = mVisit?.contractor
        if (contractor == null) {
            shortToast(R.string.contractorRequired)
            return true
        }
        startActivity(DocumentExtendedListActivity.newInstance(this,
            DocumentExtendedListActivity.Data(contractor.guid, null)))
        return true
    }

    /**
     * Reopens the visit in a new screen, editable only if VisitUtil allows it, and closes this one
     * through the normal back path.
     */
    private fun onEditClicked(): Boolean {
        // A missing visit returns false.
        val visit = mVisit ?: return false
        val editable = VisitUtil.editableVisit(app, visit)
        // The new screen opens read-only when VisitUtil does not allow editing.
        startActivity(newInstance(this, NewVisitData.open(visit.id, !editable)))
        onBackPressed()
        return true
    }

    /**
     * An open pane closes first; a read-only visit leaves at once; otherwise the save-as-draft
     * dialog asks.
     */
    override fun onBackPressed() {
        val binding = binding
        if (binding != null && binding.slidingPaneLayout.isOpen) {
            binding.slidingPaneLayout.closePane()
            return
        }
        val visit = mVisit
        // Reached when onCreate failed before the layout or there is no visit; the screen just
        // finishes without a result.
        if (visit == null || binding == null) {
            finish()
            return
        }
        if (readonlyMode()) {
            // A read-only visit is left untouched apart from the closed-by-user flag that exit
            // writes.
            exit(visit.id, NewVisitResultData.State.ANYTHING)
            return
        }
        try {
            QuickDialog.Builder(this, QD_SAVE_AS_DRAFT)
                .message(R.string.saveVisitAsDraft)
                .positiveButton(R.string.save)
                .negativeButton(R.string.no_delete)
                .neutralButton(android.R.string.cancel)
                .show(supportFragmentManager)
        } catch (e: IllegalStateException) {
            // A dialog that cannot be shown is only logged, and the screen stays open.
            Log.w(TAG, null, e)
        }
    }

    /**
     * Negative button of the draft dialog: a second question deletes the visit or leaves it as it
     * is stored.
     */
    @NegativeButtonQD(QD_SAVE_AS_DRAFT)
    fun onDeleteClicked() {
        // Deleting leads to deleteAndFinish; refusing exits with state ANYTHING and leaves the
        // visit as stored.
        AlertDialog.Builder(this)
            .setTitle(R.string.deleteVisitTitle)
            .setMessage(R.string.deleteVisitMessage)
            .setNegativeButton(R.string.yes) { _, _ -> deleteAndFinish() }
            .setPositiveButton(R.string.no) { _, _ -> exit(mVisit?.id, NewVisitResultData.State.ANYTHING) }
            .show()
    }

    private fun deleteAndFinish() {
        val visit = mVisit ?: return
        val visitId = visit.id
        visit.setDoSendToService(false)
        if (Common.dbTask(this) { VisitUtil.deleteInTx(db, visit) }) {
            // Cleared before exit, because exit writes back any visit it still holds and would
            // store the deleted one again.
            mVisit = null
            exit(visitId, NewVisitResultData.State.DELETED)
        }
    }

    /**
     * A draft clears the send flags of the visit and all it holds, so nothing is queued, and
     * writes everything in one transaction.
     */
    @PositiveButtonQD(QD_SAVE_AS_DRAFT)
    fun onSaveAsDraftClicked() {
        val visit = mVisit ?: return
        visit.photos.forEach { it.doSend = false }
        visit.poolAnswers.forEach { it.doSend = false }
        visit.documents.forEach { it.doSendToService = false }
        visit.messages.forEach { it.doSend = false }
        visit.setDoSendToService(false)
        visit.setIsDraft(true)
        visit.setWindowClosedByUser(true)
        // The screen closes only when the database task reports success.
        if (Common.dbTask(this) { db.runInTx { writeVisit(visit) } })
            exit(visit.id, NewVisitResultData.State.UPDATED)
    }

    /**
     * Children are written before the visit. Callers wrap this in one runInTx, so everything is
     * stored together or not at all.
     */
    private fun writeVisit(visit: Visit) {
        visit.documents.forEach { db.insertOrReplace(it) }
        visit.poolAnswers.forEach { db.insertOrReplace(it) }
        visit.photos.forEach { db.insertOrReplace(it) }
        visit.messages.forEach { db.insertOrReplace(it) }
        db.insertOrReplace(visit)
    }

    /**
     * The closed-by-user flag goes back to true and is stored before the result is set, undoing
     * the false written in onCreate.
     */
    private fun exit(visitId: Long?, state: NewVisitResultData.State) {
        mVisit?.let {
            it.setWindowClosedByUser(true)
            db.insertOrReplace(it)
        }
        setResult(RESULT_OK, Intent().putExtra(ARG_RESULT_DATA, NewVisitResultData(visitId, state)))
        finish()
    }

    /**
     * Called on each page change; the fab, tabs, title and next-button visibility follow the shown
     * page.
     */
    override fun onHiddenChangedFragment(fragment: Fragment?, hidden: Boolean) {
        setFloatingButtonChangedFragment(fragment, hidden)
        setSmartTabLayoutOnHiddenChangedFragment(fragment, hidden)
        setTitleFromFragment(fragment, hidden)
        // Next is hidden while the drawer is missing or the page is the last one before the
        // history pages.
        menu?.findItem(R.id.visitAction_next)?.isVisible = navDrawerFragment?.hasNextPage(fragment) ?: false
    }

    private fun setTitleFromFragment(fragment: Fragment?, hidden: Boolean) {
        if (hidden) return
        // A page that gives no title leaves the plain visit title.
        val title = (fragment as? HasTitle)?.title
        if (title == null)
            setTitle(R.string.visitActivityTitle)
        else
            setTitle(getString(R.string.visitActivityTitle2, title))
    }

    /**
     * Tabs show only for a page that has a ViewPager.
     */
    private fun setSmartTabLayoutOnHiddenChangedFragment(fragment: Fragment?, hidden: Boolean) {
        val binding = binding ?: return
        if (hidden) return
        val viewPager = (fragment as? SmartTabLayoutSupport)?.viewPager
        if (viewPager != null)
            binding.smartTabLayout.setViewPager(viewPager)
        binding.smartTabLayout.visibility = if (viewPager == null) View.GONE else View.VISIBLE
    }

    /**
     * The fab shows only when the page says it uses it. Before the layout exists nothing is done;
     * the page shown first sets it again.
     */
    fun setFloatingButtonChangedFragment(fragment: Fragment?, hidden: Boolean) {
        val fab = binding?.fab ?: return
        if (hidden) return
        var hasFab = false
        if (fragment is SupportFloatingActionButton) {
            fab.isEnabled = true
            // The page decides through its return value whether the fab stays visible.
            hasFab = fragment.setFloatingActionButton(fab)
        }
        if (hasFab) fab.show() else fab.hide()
    }

    /**
     * Null before the layout exists; the drawer's setUp then fails on its !! and is tried again.
     */
    override fun getIdCenterContainer(): Int? = binding?.centerContent?.id

    override fun closeSlidingPane() {
        binding?.slidingPaneLayout?.closePane()
    }

    override fun getVisit(): Visit? = mVisit

    /**
     * Without intent data the screen is read-only.
     */
    override fun readonlyMode(): Boolean = mDataIntent?.readOnly ?: true

    override fun saveVisit(): Boolean = onSaveClicked()

    /**
     * When the salesman setting is on, the user picks a definition. Otherwise the visit's default
     * definition is used, falling back to DocumentUtil.getDefDocumentForNewDoc.
     */
    override fun onCreateNewDocumentClicked() {
        if (readonlyMode()) return
        val visit = mVisit ?: return
        if (SalesmanSettingFlag.ShowButtonSelectNewDocument.has(prefs))
            selectNewDocumentDef()
        else
            createNewDocument(visitDefDocDefinition ?: DocumentUtil.getDefDocumentForNewDoc(db, null, visit.contractor), null)
    }

    /**
     * Definitions shown as their own buttons are left out; the list is ordered by No, then Name.
     */
    private fun selectNewDocumentDef() {
        val documents = db.defDocumentDao.queryBuilder()
            .where(DefDocumentDao.Properties.DocumentType.notIn(10))
            .where(DefDocumentDao.Properties.MobileShowAsButton.eq(false))
            .orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name)
            .list()
        // Each entry reads as symbol - name, and the picked index maps straight back into
        // documents.
        val items = documents.map { "${it.symbol} - ${it.name}" }.toTypedArray<CharSequence>()
        AlertDialog.Builder(this)
            .setTitle(R.string.selectNewDocument)
            .setSingleChoiceItems(items, -1) { dialog, item ->
                createNewDocument(documents[item], null)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    override fun createNewDocument(defDocument: DefDocument?, customDoc: Document?) {
        if (readonlyMode()) return
        val visit = mVisit ?: return
        // Without a definition only a toast is shown.
        if (defDocument == null) {
            longToast(R.string.DocumentDefinitionNotSet)
            return
        }
        // The drawer switches to the orders page before the document screen opens.
        navDrawerFragment?.selectFragment(TAG_ORDERS)
        val data = if (customDoc != null)
            // For a custom document the last argument is its isCashDocument flag negated;
            // otherwise it is false.
            DocumentActivity.Data.newOrder(visit.contractor, defDocument.oid, visit.id, customDoc, !customDoc.isCashDocument)
        else
            DocumentActivity.Data.newOrder(visit.contractor, defDocument.oid, visit.id, null, false)
        startActivityForResult(DocumentActivity.newInstance(this, data), 8)
    }

    override fun onEditDocumentClicked(documentFromList: Document) {
        // The document opens read-only whenever the visit does.
        startActivityForResult(DocumentActivity.newInstance(this,
            DocumentActivity.Data.editOrder(documentFromList.id, readonlyMode())), 9)
    }

    override fun onPrintDocumentClicked(docItem: Document?) {
    }

    /**
     * A deleted document needs no reload; otherwise the visit's documents are read again.
     */
    private fun onCloseActivityDocumentWithNewDocument(resultCode: Int, intent: Intent?) {
        // With RESULT_OK, a missing result is reported as an error and stops here, and a DELETED
        // result returns without reloading or showing a message. Otherwise, including a cancel,
        // any result message is shown.
        val result = DocumentActivity.getResultData(intent)
        if (resultCode == RESULT_OK) {
            if (result == null) {
                Common.alert(this, "#106", getString(R.string.error))
                return
            }
            if (result.state == DocumentActivity.ResultData.State.DELETED)
                return
            reloadDocuments()
        }
        if (result != null && !Common.isNullOrEmpty(result.message))
            Common.alert(this, null, result.message)
    }

    private fun onCloseEditedDocument(intent: Intent?) {
        // A missing result skips everything; otherwise the documents reload and the orders page is
        // shown whatever the outcome.
        val result = DocumentActivity.getResultData(intent) ?: return
        reloadDocuments()
        navDrawerFragment?.selectFragment(TAG_ORDERS)
        if (!Common.isNullOrEmpty(result.message)) {
            try {
                QuickDialog.Builder(this, "Err")
                    .title(R.string.error)
                    .message(result.message)
                    .positiveButton(R.string.ok)
                    .cancelable(false)
                    .show(supportFragmentManager)
            } catch (e: IllegalStateException) {
                Log.e(TAG, null, e)
            }
        }
    }

    private fun reloadDocuments() {
        val visit = mVisit ?: return
        // The visit is replaced by a fresh load when it is still stored, and resetDocuments makes
        // greenDAO read the document list again on next access.
        db.visitDao.load(visit.id)?.let { mVisit = it }
        mVisit?.resetDocuments()
        navDrawerFragment?.updateDocuments()
    }

    /**
     * The document of this visit made from the given definition, or null.
     */
    fun getVisitDocument(defDocument: DefDocument): Document? =
        mVisit?.documents?.find { it.defDocument?.oid == defDocument.oid }

    /**
     * Creates and stores a document of the given definition for this visit, then refreshes the
     * visit's document list.
     */
    fun createVisitDocument(defDocument: DefDocument): Document? {
        val visit = mVisit ?: return null
        // DocumentUtil.initDocument creates the document; the visit is refreshed only while it is
        // still stored.
        val document = DocumentUtil.initDocument(app, this, db, visit.contractor.guid, defDocument.oid, visit.id)
        if (db.visitDao.load(visit.id) != null)
            visit.refresh()
        visit.resetDocuments()
        navDrawerFragment?.updateDocuments()
        return document
    }

    /**
     * The checks run in this order: questionnaire answers, then unfinished documents, then save.
     * The loop stops at the first unfinished document, so allDetailsEmpty is complete only when
     * every document is finished, and that is the only case that reaches save. Example: two
     * finished documents, one of them with lines, give allDetailsEmpty false.
     */
    private fun onSaveClicked(): Boolean {
        val visit = mVisit ?: return false
        var allDetailsEmpty = true
        var allDocumentsFinished = true
        for (document in visit.documents) {
            if (document.documentStatus != DocumentStatus.Finished) {
                allDocumentsFinished = false
                break
            }
            if (!document.docDetails.isNullOrEmpty())
                allDetailsEmpty = false
        }
        val poolsFragment = navDrawerFragment?.poolsFragment
        val checkOutAnswers = poolsFragment?.checkOutAnswers()
        // checkOutAnswers pairs a pass flag with a message. A failure opens the questionnaire page
        // after OK and stops the save; a missing pools page skips the check.
        if (checkOutAnswers != null && checkOutAnswers.first == false) {
            AlertDialog.Builder(this)
                .setMessage(checkOutAnswers.second)
                .setPositiveButton(R.string.ok) { _, _ -> navDrawerFragment?.selectFragment(poolsFragment) }
                .setCancelable(false)
                .show()
            return true
        }
        if (!allDocumentsFinished) {
            longToast(R.string.anyDocumentIsSavedAsDraft)
            // This stop returns false, unlike the other stops, which return true after their
            // dialog.
            return false
        }
        return save(visit, allDetailsEmpty)
    }

    /**
     * Each missing requirement shows a dialog that opens the page to fill in and stops the save;
     * the user saves again afterwards. back tells whether everything is queued for sending.
     */
    private fun save(visit: Visit, allDetailsEmpty: Boolean): Boolean {
        // Drawer pages and the products-in-shop report commit before any requirement check, so
        // their data is written even when a check then stops the save.
        navDrawerFragment?.commit()
        mDetailInShopCtrl?.commit()
        // back is false in standalone or backendless mode, so nothing is marked for sending there.
        val back = !(app.isStandaloneMode || app.isBackendless)
        val defVisit = visit.defVisit

        // Each requirement holds when either the salesman setting or the visit definition asks for
        // it.
        if ((SalesmanSettingFlag.VisitMustTakePhoto.has(prefs) || defVisit.photoRequired) && visit.photos.isEmpty()) {
            RXDialog.build(this, R.string.mustTakePhotoInVisit) { _, _ -> navDrawerFragment?.selectFragment(TAG_PHOTOS) }.show()
            return true
        }
        // Notes count only from this visit's own list, not from the contractor's older ones.
        if ((SalesmanSettingFlag.VisitMustMakeNotes.has(prefs) || defVisit.noteRequired) && visit.messages.isNullOrEmpty()) {
            RXDialog.build(this, R.string.mustMakeNoteToSave) { _, _ -> navDrawerFragment?.selectFragment(TAG_MESSAGES) }.show()
            return true
        }
        if ((SalesmanSettingFlag.VisitMustPlanNextWorkingDay.has(prefs) || defVisit.nextDayPlanRequired) && visit.nextVisitTraceContractor == null) {
            RXDialog.build(this, R.string.mustPlanNextDayToSave) { _, _ -> navDrawerFragment?.selectFragment(TAG_NEXT_VISIT) }.show()
            return true
        }
        // Without order lines the orderless-visit questionnaire must be answered first; the
        // answer comes back on request code 46.
        if (allDetailsEmpty && orderlessPoolAnswer == null) {
            val orderlessVisitPool = PoolUtil.getPool(db, PoolType.ORDERLESS_VISIT, 0L)
            if (orderlessVisitPool != null) {
                RXDialog.build(this, R.string.mustCompleteOrderlessVisitPool) { _, _ ->
                    startActivityForResult(PoolActivity.newInstance(this, orderlessVisitPool), 46)
                }.show()
                return true
            }
        }
        val contractor = visit.contractor
        // A visit with order lines moves the contractor to the first status flagged
        // ChangeOnVisitWithOrder, and drops an earlier orderless answer.
        if (!allDetailsEmpty) {
            // Only one status is taken: the first the query returns.
            val withOrderStatus = db.contractorStatusDao.queryBuilder()
                .where(ContractorStatusDao.Properties.ChangeOnVisitWithOrder.eq(true))
                .limit(1).unique()
            // Without a contractor or a flagged status nothing changes.
            if (withOrderStatus != null && contractor != null) {
                contractor.statusOid = withOrderStatus.oid
                contractor.status = withOrderStatus
                db.insertOrReplace(contractor)
            }
            // A visit with lines no longer needs the orderless answer, so it is deleted from the
            // database.
            orderlessPoolAnswer?.let { db.poolAnswerDao.delete(it) }
        }
        // The definition may require a contractor status change: to its own status, or to one
        // the user picks when it names none.
        if (defVisit.contractorStatusChangeRequired && contractor != null) {
            val target = defVisit.contractorStatus
            // A set target status is written directly and the save goes on.
            if (target != null) {
                contractor.status = target
                db.insertOrReplace(contractor)
            } else {
                // The save ends in the picker's callback, which calls commitChanges.
                pickContractorStatus(contractor, back)
                return true
            }
        }
        commitChanges(visit, back)
        return true
    }

    /**
     * Not cancellable: the save continues only from a pick.
     */
    private fun pickContractorStatus(contractor: Contractor, back: Boolean) {
        // All statuses are offered; a null name shows as an empty entry.
        val statusList = db.contractorStatusDao.queryBuilder().list()
        val items = statusList.map { it.name ?: "" }.toTypedArray<CharSequence>()
        AlertDialog.Builder(this)
            .setTitle(R.string.selectNewStatus)
            .setSingleChoiceItems(items, -1) { dialog, item ->
                contractor.status = statusList[item]
                db.insertOrReplace(contractor)
                dialog.dismiss()
                mVisit?.let { commitChanges(it, back) }
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Everything of the visit gets the same send flag and is written in one transaction; only a
     * committed write closes the screen. A failed write refreshes the entities from the database.
     */
    private fun commitChanges(visit: Visit, back: Boolean) {
        visit.documents.forEach { it.doSendToService = back }
        visit.photos.forEach { it.doSend = back }
        visit.poolAnswers.forEach { it.doSend = back }
        visit.messages.forEach { it.doSend = back }

        visit.setDoSendToService(back)
        visit.setIsDraft(false)
        // The end time and the second coordinate pair record when and where the visit was closed.
        visit.dateTo = Date()
        visit.setWindowClosedByUser(true)
        val myLocation = app.myLocation
        visit.latitude2 = myLocation.latitude
        visit.longitude2 = myLocation.longitude

        // On failure the screen stays open, and the entities are read back from the database
        // through Common.exTask, dropping the unsaved flag changes.
        if (Common.dbTask(this) { db.runInTx { writeVisit(visit) } }) {
            exit(visit.id, NewVisitResultData.State.UPDATED)
        } else {
            Common.exTask {
                visit.documents.forEach { db.refresh(it) }
                visit.photos.forEach { db.refresh(it) }
                visit.poolAnswers.forEach { db.refresh(it) }
                visit.messages.forEach { db.refresh(it) }
                db.refresh(visit)
            }
        }
    }

    override fun getShop(): Contractor? = mVisit?.contractor

    override fun updated(fieldUpdated: WithDocument.UpdatedField?) {
    }

    /**
     * For fragments these answers are fixed: no document, no line, no warehouse check and empty
     * search text.
     */
    override fun getDocument(fragment: Fragment?): Document? = null

    override fun getVisit(fragment: Fragment?): Visit? = mVisit

    override fun readOnlyMode(fragment: Fragment?): Boolean = readonlyMode()

    override fun getDocDetail(fragment: Fragment?, detail: Detail?): DocDetail? = null

    override fun warehouseCheckMode(fragment: Fragment?): Boolean = false

    override fun getCurrentSearchQueryText(fragment: Fragment?): String = ""

    /**
     * Every row gets the current products-in-shop listener.
     */
    override fun onCreateViewHolder(documentDetailsFragment: DocumentDetailsFragment, inflater: LayoutInflater,
                                    container: ViewGroup?, viewType: Int): ViewHolder<Detail> =
        DetailInShopViewHolder(inflater, container, onDetailInShopViewHolderListener, documentDetailsFragment.hasAllCategories())

    /**
     * Only the visit's contractor, or null without one.
     */
    override fun getContractorsForDetailList(fragment: Fragment?): List<Contractor>? =
        mVisit?.contractor?.let { listOf(it) }

    /**
     * The contractor's notes, newest first.
     */
    override fun getMessages(messagesFragment: MessagesFragment?): List<Message> {
        // Sorts the contractor's cached list in place and returns that same list; without a
        // contractor the answer is an empty list.
        val messages = mVisit?.contractor?.messages ?: return ArrayList()
        messages.sortWith(MessageCreatedTimeComparator())
        return messages
    }

    override fun onAddMessageClicked(messagesFragment: MessagesFragment?) {
        val visit = mVisit ?: return
        val dataIntent = MessageActivity.DataIntent()
        dataIntent.newMessage = true
        dataIntent.contractorGuid = visit.contractorGuid
        dataIntent.enableChangeContractor = false
        dataIntent.visitId = visit.id
        // Request code 22 brings the new note back to onAddMessageResult.
        startActivityForResult(MessageActivity.newInstance(this, dataIntent), 22)
    }

    /**
     * The new note goes first in both lists, keeping the newest-first order.
     */
    private fun onAddMessageResult(resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) return
        val visit = mVisit ?: return
        val result = MessageActivity.getDataResult(data) ?: return
        // Stops without change when the result or the stored message is missing.
        val message = db.messageDao.load(result.messageGuid) ?: return
        visit.contractor.messages.add(0, message)
        visit.messages.add(0, message)
        // Position 0 matches where the note was inserted.
        navDrawerFragment?.messagesFragment?.adapter?.notifyItemInserted(0)
    }

    /**
     * The answer is linked to this visit and remembered, so the next save does not ask again.
     */
    private fun onOrderlessVisitPoolClosed(data: Intent?) {
        val visit = mVisit ?: return
        // Any missing piece, from the result to the stored answer, ends the handler without
        // change.
        val outputGuid = PoolActivity.getDataIntent(data)?.outputGuid ?: return
        val poolAnswer = db.poolAnswerDao.load(outputGuid) ?: return
        poolAnswer.visitId = visit.id
        poolAnswer.contractorGuid = visit.contractorGuid
        db.poolAnswerDao.save(poolAnswer)
        orderlessPoolAnswer = poolAnswer
    }

    /**
     * This detail list gets no products of its own. Rows sort by name and use the products-in-shop
     * listener with the all-categories flag off.
     */
    override fun getOnDetailListFragmentListener(): DetailListFragment.OnDetailListFragmentListener =
        object : DetailListFragment.OnDetailListFragmentListener {
            override fun onCreateViewHolder(fragment: DetailListFragment, parent: ViewGroup): ViewHolder<Detail> =
                DetailInShopViewHolder(LayoutInflater.from(parent.context), parent, onDetailInShopViewHolderListener, false)

            override fun getSortComparator(fragment: DetailListFragment): Comparator<Detail> =
                Comparator { o1, o2 -> Common.valNotNull(o1.name).compareTo(Common.valNotNull(o2.name)) }

            override fun getDetails(fragment: DetailListFragment): List<Detail> = emptyList()
        }

    companion object {
        /**
         * The only way to start the screen that onCreate accepts, since onCreate requires this
         * extra.
         */
        fun newInstance(context: Context, data: NewVisitData): Intent =
            Intent(context, NewVisitActivity::class.java).putExtra(ARG_NEW_VISIT_DATA, data)

        /**
         * Null for a missing intent or an extra of another type.
         */
        fun getResultData(intent: Intent?): NewVisitResultData? =
            intent?.getSerializableExtra(ARG_RESULT_DATA) as? NewVisitResultData
    }
}
