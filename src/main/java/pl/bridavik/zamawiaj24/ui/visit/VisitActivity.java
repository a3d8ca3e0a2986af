/*
 * Runs the screen for one sales visit. onCreate loads the visit deeply by the id in the intent's
 * Data, builds the nav drawer, sliding pane and barcode scanner, and serves as the host that the
 * visit's fragments ask for the visit, its contractor, the read-only flag and row view holders.
 * Document, message, pool and quantity screens are started with request codes that the constructor
 * maps to result handlers; these reload the visit where needed and refresh the drawer. The user
 * leaves through onBackPressed (draft, delete or cancel) or through onSaveClicked and save, whose
 * checks lead to commitChanges, and finishing goes through exit with a ResultData. mVisit is
 * shared state that the handlers replace or mutate, so nothing else can work until onCreate has
 * loaded it.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;
import com.zenlenia.quickdialog.NegativeButtonQD;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.Preferences.SalesmanSettingFlag;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityVisitBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatusDao;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.documentextended.DocumentExtendedListActivity;
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailListFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.HasContractorsActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.ui.message.MessageActivity;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.MessageCreatedTimeComparator;
import pl.bridavik.zamawiaj24.utils.BarcodeScannerCtrl;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.KUtils;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;
import pl.bridavik.zamawiaj24.widgets.viewHolders.DetailInShopViewHolder;

/**
 * Implements the drawer listener and the fragment host interfaces, so child fragments read the
 * visit, contractor and read-only flag from this activity instead of loading them again.
 */
public class VisitActivity extends BaseAppCompatActivity
        implements VisitNavDrawerFragment.NavDrawerVisitListener, OnHiddenChangedFragmentObserver,
        WithShop, WithVisit, WithDocument, SearchableActivity, DocumentDetailsFragment.OnDocumentDetailsFragmentListener,
        HasContractorsActivity, MessagesFragment.MessageFragmentCallback, DetailListFragment.InterfaceProvider {

    /**
     * Stores the Serializable Data under ARG_DATA, which getData reads back in onCreate; an intent
     * built another way arrives with no Data and stops onCreate.
     */
    public static Intent newInstance(Context context, Data data) {
        Intent intent = new Intent(context, VisitActivity.class);
        intent.putExtra(ARG_DATA, data);
        return intent;
    }

    /**
     * Reads the ResultData that exit stores under ARG_RESULT_DATA; the NS chain gives null when
     * the intent or the extra is missing, for example after the load-error path in onCreate, which
     * finishes without a result.
     */
    public static ResultData getResultData(Intent intentData) {
        return NS.of(intentData)
                .nt(intent -> (ResultData) intent.getSerializableExtra(ARG_RESULT_DATA))
                .val();
    }

    public static final String ARG_RESULT_DATA = "result-data";
    private static final String QD_SAVE_AS_DRAFT = "insertOrReplace-as-draft";

    private ActivityVisitBinding binding;
    private VisitNavDrawerFragment navDrawerVisitFragment;

    /**
     * Created on the main thread in onCreate; onPostCreateOptionsMenu posts drawer and pane setup
     * to it.
     */
    private Handler mHandler;

    private static final String ARG_DATA = "data";
    /**
     * Null Data also makes readonlyMode return true.
     */
    private Data mDataIntent;

    /**
     * Replaced by a fresh load from the database after document screens close, so handlers read
     * the field rather than keeping an older reference.
     */
    private Visit mVisit;
    private SlidingPaneVisitCtrl mSlidingPaneVisitCtrl;

    /**
     * Stays null when the preference is off, when no report definition exists, or when a read-only
     * visit has no report document; the scanner then does nothing and view holders use failCtrl.
     */
    private DetailInShopCtrl mDetailInShopCtrl;

    /**
     * The visit's answer to the ORDERLESS_VISIT pool, if any; save requires one when no document
     * has lines, and deletes it when some do.
     */
    private PoolAnswer orderlessPoolAnswer;

    /**
     * Registrations happen in the constructor so they are in place before any result or menu
     * event. Codes must match startActivityForResult calls: 8 returns from a new document, 9 from
     * an edited one, 22 from a new message, 46 from the orderless pool, and 20 is forwarded to the
     * shop-products controller.
     */
    public VisitActivity() {
        setMenuId(R.menu.menu_visit);
        onCreateAutoInited(true, false);
        setNoBackIfHomeClicked();

        addOnActivityResultListener(8, this::onCloseActivityDocumentWithNewDocument);
        addOnActivityResultListener(9, this::onCloseEditedDocument);
        addOnActivityResultListener(20, this::onAddDocDetailActivityClosed);

        addOnOptionsItemSelectedListener(R.id.visitAction_save, this::onSaveClicked);
        addOnOptionsItemSelectedListener(R.id.visitAction_next, this::onNextPageClicked);
        addOnOptionsItemSelectedListener(R.id.visitAction_back, this::onPreviousPageClicked);
        addOnOptionsItemSelectedListener(R.id.visitAction_ScanCode, this::onScanCodeClicked);
        addOnOptionsItemSelectedListener(R.id.visitAction_Edit, this::onEditClicked);
        addOnOptionsItemSelectedListener(R.id.action_documentsFromServer, this::onDownloadDocuments);

        addOnActivityResultListener(22, this::onAddMessageResult);
        addOnActivityResultListener(46, this::onOrderlessVisitPoolClosed);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so that anything the base class triggers during its own
        // onCreate finds the Handler already set.
        mHandler = new Handler();
        super.onCreate(savedInstanceState);
        mDataIntent = getData();
        // killAppDataNull throws, so the code below never runs with null Data.
        if (mDataIntent == null) {
            killAppDataNull();
        }
        Visit visitToSetContractor;
        try {
            // A missing row becomes an OnlyMessageException; the catch shows its message and
            // finishes the screen.
            mVisit = visitToSetContractor = db.getVisitDao().loadDeep(mDataIntent.idVisit);
            if (visitToSetContractor == null) {
                throw new OnlyMessageException(getString(R.string.canNotReadVisit, mDataIntent.idVisit));
            }
            // Calling the getters loads these related lists now, inside the try, so a load failure
            // ends in the error dialog.
            mVisit.getDocuments();
            mVisit.getPhotos();

            // Marks the visit as open and stores it; exit, the draft save and commitChanges set
            // the flag back to true when the screen is left through them.
            mVisit.setWindowClosedByUser(false);
            db.getVisitDao().insertOrReplace(mVisit);

            // Makes sure a Report document exists for the products-in-shop controller. The first
            // document whose definition is a Report is reused; otherwise, in editable mode only,
            // one is created, attached and stored. It is created as Finished so it never trips
            // onSaveClicked's every-document-finished check.
            if (prefs.isVisitAskAboutProductsInShop() && VisitUtil.hasProductsInShopRepDefinition(db)) {
                Document foundedDocReportProduct = ListUtils.find(mVisit.getDocuments(),
                        document -> document.getDefDocument() != null
                                && document.getDefDocument().getDocumentType() == DocumentType.Report);
                if (foundedDocReportProduct == null && !mDataIntent.readOnly) {
                    foundedDocReportProduct = DocumentUtil.createDocument(db, DocumentType.Report, mVisit.getContractor());
                    foundedDocReportProduct.setVisit(mVisit);
                    foundedDocReportProduct.setDocumentStatus(DocumentStatus.Finished);
                    mVisit.getDocuments().add(foundedDocReportProduct);
                    db.getDocumentDao().insertOrReplace(foundedDocReportProduct);
                }
                if (foundedDocReportProduct != null) {
                    mDetailInShopCtrl = new DetailInShopCtrl(this, foundedDocReportProduct);
                }
            }

            // Picks the first pool answer stored for this visit whose pool type is
            // ORDERLESS_VISIT, or null when there is none.
            orderlessPoolAnswer = Stream.of(db.getPoolAnswerDao().queryBuilder()
                    .where(PoolAnswerDao.Properties.VisitId.eq(mVisit.getId()))
                    .list())
                    .filter(answer -> answer.getPool().getType().equals(PoolType.ORDERLESS_VISIT))
                    .findFirst().orElse(null);

        } catch (Exception e) {
            // The return skips all layout setup, leaving binding and the controllers null;
            // onPostCreate checks mVisit for this reason.
            RXDialog.build(this, e.getMessage(), (dialog, which) -> {
                finish();
            }).show();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_visit);

        // The drawer fragment is declared in the layout, so it can only be found after
        // setContentView.
        navDrawerVisitFragment = (VisitNavDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navDrawerFragment);
        // Retries the nav drawer setup a few times while it is not ready yet.
        binding.getRoot().post(new Runnable() {
            // The post-decrement allows retries while counter is 5 to 1, so there are at most six
            // attempts in all, one second apart after the first; later failures are only logged.
            int counter = 5;

            @Override
            public void run() {
                try {
                    navDrawerVisitFragment.setUp(VisitActivity.this);
                } catch (Exception e) {
                    Log.e(TAG, null, e);
                    if (counter-- > 0) {
                        binding.getRoot().postDelayed(this, 1000);
                    }
                }
            }
        });

        // Only constructed here; its setUp runs later from onPostCreateOptionsMenu.
        mSlidingPaneVisitCtrl = new SlidingPaneVisitCtrl(this, binding.toolbar, binding.slidingPaneLayout);

        // Only on a fresh start: after recreation savedInstanceState is not null, so the document
        // screen is not launched a second time.
        if (savedInstanceState == null && mDataIntent.openOidDocument != null) {
            final Long openOidDocument = mDataIntent.openOidDocument;
            Document foundedDoc = ListUtils.find(mVisit.getDocuments(), document -> openOidDocument.equals(document.getId()));
            if (foundedDoc != null)
                onEditDocumentClicked(foundedDoc);
        }
        // Hardware scanner input comes through dispatchKeyEvent and camera scans through
        // onActivityResult; both end in onScannedBarcode.
        barcodeScannerCtrl = new BarcodeScannerCtrl(app);
        barcodeScannerCtrl.setListener(this::onScannedBarcode);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mVisit is null when the load in onCreate failed.
        if (mVisit != null)
            setSubtitle(mVisit.getContractor());
    }

    private BarcodeScannerCtrl barcodeScannerCtrl;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key events that the scanner controller consumes never reach the focused views.
        if (barcodeScannerCtrl != null && barcodeScannerCtrl.dispatchKeyEvent(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    /**
     * Opens DocumentExtendedListActivity filtered by the contractor's guid; a visit without a
     * contractor only gets a toast.
     */
    private boolean onDownloadDocuments(MenuItem menuItem) {
        Contractor contractor = getVisit().getContractor();
        if (contractor == null) {
            shortToast(R.string.contractorRequired);
            return true;
        }
        startActivity(DocumentExtendedListActivity.newInstance(this,
                new DocumentExtendedListActivity.Data(contractor.getGuid(), null)));
        return true;
    }

    /**
     * Relaunches this screen for the same visit with the mode from VisitUtil.editableVisit. The
     * current instance then goes through onBackPressed and its rules: close the pane, exit in
     * read-only mode, or show the draft dialog.
     */
    private boolean onEditClicked(MenuItem menuItem) {
        if (getVisit() == null)
            return false;
        boolean visitEditable = VisitUtil.editableVisit(app, getVisit());
        startActivity(newInstance(this, Data.open(getVisit().getId(), !visitEditable)));
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is first offered to the ZXing parser, which returns null for request codes
        // that are not its own; a scan goes to onScannedBarcode, and the base class still
        // dispatches the result to the registered listeners.
        Log.e(TAG, "onActivityResult");
        if (data != null) {
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null)
                onScannedBarcode(scanResult.getContents());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns Unit because it is also the Kotlin listener of BarcodeScannerCtrl. An unknown code
     * shows a toast; a known product is passed to the shop-products controller as checked, with -1
     * as the position.
     */
    private Unit onScannedBarcode(String text) {
        final Detail detail = DetailUtil.getDetailFromBarcode(db, text);
        if (detail == null) {
            shortToast("Nie znaleziono towaru o kodzie: " + text);
        } else if (mDetailInShopCtrl != null) {
            mDetailInShopCtrl.onCheckedClicked(detail, -1, true);
        }
        return Unit.INSTANCE;
    }

    /**
     * A camera scan starts only while the drawer reports isShowedDetailsInShop; otherwise a hint
     * toast is shown. Any exception is turned into a toast, and the item always counts as handled.
     */
    private boolean onScanCodeClicked(MenuItem item) {
        try {
            if (navDrawerVisitFragment.isShowedDetailsInShop()) {
                final IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                scanIntegrator.initiateScan();
            } else {
                shortToast("Wybierz z menu opcję: Obecne produkty");
            }
        } catch (Exception e) {
            toast(e.getMessage(), Toast.LENGTH_SHORT);
        }
        return true;
    }

    /**
     * Skipped without a contractor or an action bar, leaving the subtitle unchanged.
     */
    private void setSubtitle(Contractor contractor) {
        final ActionBar actionBar = getSupportActionBar();
        if (contractor == null || actionBar == null)
            return;
        actionBar.setSubtitle(ContractorUtil.getNameAndFullAddress(contractor));
    }

    @Override
    protected void onPostCreateOptionsMenu(Menu menu) {
        super.onPostCreateOptionsMenu(menu);
        MenuItem menuItemSave = menu.findItem(R.id.visitAction_save);
        // Save is hidden in read-only mode.
        menuItemSave.setVisible(!readonlyMode());
        // Posted so it runs after menu creation returns; onHiddenChangedFragment then brings the
        // fab, tabs, title and next button in line with the drawer page already showing.
        mHandler.post(() -> {
            if (mSlidingPaneVisitCtrl != null) {
                mSlidingPaneVisitCtrl.setUp();
            }
            if (navDrawerVisitFragment != null)
                onHiddenChangedFragment(navDrawerVisitFragment.getShowedFragment(), true);
        });
    }

    /**
     * Returns null both when the extra is missing and when it holds another type, so onCreate
     * treats both the same.
     */
    private Data getData() {
        try {
            return (Data) getIntent().getSerializableExtra(ARG_DATA);
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void killAppDataNull() {
        throw new RuntimeException("Brak Data - utwórz aktywność poprzez VisitActivity.newInstance");
    }


    /**
     * Every exit but a deletion stores windowClosedByUser as true, and every exit returns
     * RESULT_OK. Callers tell the cases apart only by ResultData.State.
     */
    private void exit(Long visitId, ResultData.State state) {
        // A deleted visit is not written back, since deleteInTx removed its row.
        if (mVisit != null && state != ResultData.State.DELETED) {
            mVisit.setWindowClosedByUser(true);
            db.insertOrReplace(mVisit);
        }
        Intent returnIntent = new IntentBuilder()
                .putExtra(ARG_RESULT_DATA, new ResultData(visitId, state))
                .build();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Used only after commitChanges has stored everything.
     */
    private void finishCorrect() {
        exit(mVisit.getId(), ResultData.State.UPDATED);
    }

    /**
     * Both page buttons delegate to the drawer, whose return value tells the menu system whether
     * the click was handled.
     */
    private boolean onPreviousPageClicked(MenuItem menuItem) {
        return navDrawerVisitFragment.onPreviousPageClicked();
    }

    private boolean onNextPageClicked(MenuItem menuItem) {
        return navDrawerVisitFragment.onNextPageClicked();
    }

    @Override
    public void onBackPressed() {
        if (binding.slidingPaneLayout.isOpen()) {
            binding.slidingPaneLayout.closePane();
            return;
        }
        if (readonlyMode()) {
            exit(mVisit.getId(), ResultData.State.ANYTHING);
            return;
        }
        if (visitIsEmpty() && !visitIsSent()) {
            deleteAndFinish();
            return;
        }
        try {
            // Showing a fragment dialog after the state was saved throws IllegalStateException;
            // here that is only logged, and the screen stays.
            new QuickDialog.Builder(this, QD_SAVE_AS_DRAFT)
                    .message(R.string.saveVisitAsDraft)
                    .positiveButton(R.string.save)
                    .negativeButton(R.string.no_delete)
                    .neutralButton(android.R.string.cancel)
                    .show(getSupportFragmentManager());
        } catch (IllegalStateException e) {
            Log.w(TAG, null, e);
        }
    }

    private void deleteEmptyReportDocument() {
    }

    private boolean visitIsEmpty() {
        return false;
    }

    /**
     * A visit counts as sent once it has a sent time.
     */
    private boolean visitIsSent() {
        return mVisit.getSentTime() != null;
    }

    @NegativeButtonQD(QD_SAVE_AS_DRAFT)
    public void onDeleteClicked() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.deleteVisitTitle)
                .setMessage(R.string.deleteVisitMessage)
                .setNegativeButton(R.string.yes, (dialog, which) -> deleteAndFinish())
                .setPositiveButton(R.string.no, (dialog, which) -> exit(mVisit.getId(), ResultData.State.ANYTHING))
                .show();
    }

    private void deleteAndFinish() {
        // The id is read before deleteInTx so exit can report it with DELETED. Common.dbTask
        // returns false on failure, which keeps the screen open.
        final Long visitId = mVisit.getId();
        mVisit.setDoSendToService(false);

        boolean success = Common.dbTask(this, () -> VisitUtil.deleteInTx(db, mVisit));
        if (success)
            exit(visitId, ResultData.State.DELETED);
    }

    @PositiveButtonQD(QD_SAVE_AS_DRAFT)
    public void onSaveAsDraftClicked() {
        final Visit visit = mVisit;
        for (PictureData photo : visit.getPhotos()) {
            photo.setDoSend(false);
        }
        for (PoolAnswer poolAnswer : visit.getPoolAnswers()) {
            poolAnswer.setDoSend(false);
        }
        for (Document document : visit.getDocuments()) {
            document.setDoSendToService(false);
        }
        for (Message message : visit.getMessages()) {
            message.setDoSend(false);
        }

        visit.setDoSendToService(false);

        visit.setIsDraft(true);
        visit.setWindowClosedByUser(true);


        // All writes run in one transaction, so a failure stores none of them; the screen then
        // stays open with the flags already changed in memory.
        boolean success = Common.dbTask(this, () -> db.runInTx(() -> {
            for (Document document : visit.getDocuments()) {
                db.insertOrReplace(document);
            }
            for (PoolAnswer poolAnswer : visit.getPoolAnswers()) {
                db.insertOrReplace(poolAnswer);
            }
            for (PictureData photo : visit.getPhotos()) {
                db.insertOrReplace(photo);
            }
            for (Message message : visit.getMessages()) {
                db.insertOrReplace(message);
            }
            db.insertOrReplace(mVisit);
        }));
        if (success)
            exit(mVisit.getId(), ResultData.State.UPDATED);
    }


    @Override
    public void onHiddenChangedFragment(Fragment fragment, boolean hidden) {
        setFloatingButtonChangedFragment(fragment, hidden);
        setSmartTabLayoutOnHiddenChangedFragment(fragment, hidden);
        setTitleFromFragment(fragment, hidden);
        if (menu != null) {
            menu.findItem(R.id.visitAction_next).setVisible(navDrawerVisitFragment.hasNextPage(fragment));
        }
    }


    /**
     * Uses the plain title, or visitActivityTitle2 formatted with the fragment's title when it
     * implements HasTitle and returns non-null.
     */
    private void setTitleFromFragment(Fragment fragment, boolean hidden) {
        if (hidden)
            return;
        final CharSequence title;
        if (fragment instanceof HasTitle) {
            title = ((HasTitle) fragment).getTitle();
        } else {
            title = null;
        }
        if (title == null)
            setTitle(R.string.visitActivityTitle);
        else
            setTitle(getString(R.string.visitActivityTitle2, title));
    }


    /**
     * Tabs appear only for a SmartTabLayoutSupport fragment that returns a pager, which is then
     * bound to the strip; every other shown fragment hides it.
     */
    private void setSmartTabLayoutOnHiddenChangedFragment(Fragment fragment, boolean hidden) {
        if (!hidden) {
            boolean visible = false;
            if (fragment instanceof SmartTabLayoutSupport) {
                final ViewPager viewPager = ((SmartTabLayoutSupport) fragment).getViewPager();
                if (viewPager != null) {
                    visible = true;
                    binding.smartTabLayout.setViewPager(viewPager);
                }
            }
            binding.smartTabLayout.setVisibility(!visible ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * The fab is re-enabled and handed to the fragment, which sets it up and returns whether it
     * wants it; fragments without the interface get a hidden fab.
     */
    private void setFloatingButtonChangedFragment(Fragment fragment, boolean hidden) {
        if (!hidden) {
            boolean hasFab = false;
            if (fragment instanceof SupportFloatingActionButton) {
                binding.fab.setEnabled(true);
                hasFab = ((SupportFloatingActionButton) fragment).setFloatingActionButton(binding.fab);
            }
            if (hasFab) {
                binding.fab.show();
            } else {
                binding.fab.hide();
            }
        }
    }

    /**
     * Fragments use this id of centerContent as their container.
     */
    @Override
    public int getIdCenterContainer() {
        return binding.centerContent.getId();
    }

    @Override
    public void closeSlidingPane() {
        binding.slidingPaneLayout.closePane();
    }

    @Override
    public Visit getVisit() {
        return mVisit;
    }

    @Override
    public boolean readonlyMode() {
        // Null Data counts as read-only, so a screen without launch data never allows edits.
        return mDataIntent == null || mDataIntent.readOnly;
    }


    @Override
    public void onCreateNewDocumentClicked() {
        Log.i(TAG, "onCreateNewDocumentClicked");
        if (readonlyMode())
            return;
        if (SalesmanSettingFlag.ShowButtonSelectNewDocument.has(Preferences.instance())) {
            selectNewDocumentDef();
        } else {
            DefDocument defDocumentForNewDoc =
                    DocumentUtil.getDefDocumentForNewDoc(db, null, getVisit().getContractor());
            createNewDocument(defDocumentForNewDoc, null);
        }
    }

    private void selectNewDocumentDef() {
        // Definitions of document type 10 and those shown as buttons are left out; the rest are
        // ordered by No, then Name.
        final List<DefDocument> documents = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn(10))
                .where(DefDocumentDao.Properties.MobileShowAsButton.eq(false))
                .orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name)
                .list();

        // Labels are "symbol - name" and keep the same order as documents, so the tapped index
        // picks documents.get(item) directly.
        final List<CharSequence> items = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            items.add(documents.get(i).getSymbol() + " - " + documents.get(i).getName());
        }

        CharSequence[] cs = items.toArray(new CharSequence[items.size()]);

        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.selectNewDocument));
        // No item is preselected (-1); a tap creates the document at once and closes the list.
        dialog.setSingleChoiceItems(cs, -1, (dialog12, item) -> {
            createNewDocument(documents.get(item), null);
            dialog12.dismiss();
        });
        dialog.setNegativeButton(getString(R.string.cancel), (dialog1, which) -> {
        });
        dialog.show();
    }

    @Override
    public void createNewDocument(DefDocument defDocument, Document sourceDocument) {
        Log.i(TAG, "createNewDocument");
        if (readonlyMode())
            return;
        if (defDocument == null) {
            longToast(R.string.DocumentDefinitionNotSet);
            return;
        }
        navDrawerVisitFragment.selectFragment("visit-orders");
        if (sourceDocument != null)
            startActivityForResult(DocumentActivity.newInstance(this, DocumentActivity.Data.newOrder(mVisit.getContractor(), defDocument.getOid(),
                    mVisit.getId(), sourceDocument, !sourceDocument.isCashDocument())),
                    8);
        else
            startActivityForResult(DocumentActivity.newInstance(this, DocumentActivity.Data.newOrder(mVisit.getContractor(), defDocument.getOid(),
                    mVisit.getId(), null, false)),
                    8);
    }

    @Override
    public void onEditDocumentClicked(Document document) {
        // Request code 9 returns to onCloseEditedDocument; the screen's read-only flag is passed
        // on.
        startActivityForResult(DocumentActivity.newInstance(this,
                DocumentActivity.Data.editOrder(document.getId(), readonlyMode())),
                9);
    }

    /**
     * Only on RESULT_OK with a document that was not deleted are the visit and its document list
     * reloaded for the drawer; a missing result shows error #106. Any message in the result is
     * shown whatever the result code.
     */
    private void onCloseActivityDocumentWithNewDocument(int resultCode, Intent intent) {
        Log.i(TAG, "onCloseActivityDocumentWithNewDocument");
        DocumentActivity.ResultData result = DocumentActivity.getResultData(intent);
        if (resultCode == RESULT_OK) {
            if (result == null) {
                Common.alert(VisitActivity.this, "#106", getString(R.string.error));
                return;
            }
            if (result.state == DocumentActivity.ResultData.State.DELETED) {
                return;
            }
            // If the reload finds no row, the current object is kept, but its document list is
            // still reset and read again.
            final Visit visit = db.getVisitDao().load(this.mVisit.getId());
            if (visit != null) {
                this.mVisit = visit;
            }
            mVisit.resetDocuments();
            navDrawerVisitFragment.updatedDocuments();
        }
        if (result != null && !Common.isNullOrEmpty(result.message))
            Common.alert(VisitActivity.this, null, result.message);
    }

    private void closedNewDocument(Document newDocument) {
        if (newDocument.getVisit() == null) {
            newDocument.setVisit(mVisit);
            if (Common.dbTask(this, () -> db.insertOrReplace(newDocument))) {
                Log.i(TAG, "update document");
                mVisit.getDocuments().add(newDocument);
            }
        } else if (!mVisit.getDocuments().contains(newDocument)) {
            mVisit.getDocuments().add(newDocument);
        }
    }

    private void onCloseEditedDocument(int resultCode, Intent intent) {
        // Unlike the handler for new documents, this one ignores resultCode and acts on any
        // non-null result: it reloads, refreshes the drawer and switches to the orders page. A
        // message appears in a QuickDialog that cannot be cancelled, and debug builds rethrow a
        // failure to show it.
        Log.i(TAG, "onCloseEditedDocument");
        final DocumentActivity.ResultData result = DocumentActivity.getResultData(intent);
        if (result == null)
            return;
        final Visit visit = db.getVisitDao().load(this.mVisit.getId());
        if (visit != null) {
            this.mVisit = visit;
        }
        mVisit.resetDocuments();
        navDrawerVisitFragment.updatedDocuments();
        navDrawerVisitFragment.selectFragment("visit-orders");
        if (!Common.isNullOrEmpty(result.message)) {
            try {
                new QuickDialog.Builder(this, "Err")
                        .title(R.string.error)
                        .message(result.message)
                        .positiveButton(R.string.ok)
                        .cancelable(false)
                        .show(getSupportFragmentManager());
            } catch (IllegalStateException e) {
                Log.e(TAG, null, e);
                if (app.isDebug())
                    throw e;
            }
        }
    }

    /**
     * Results for code 20 go to the shop-products controller, if there is one.
     */
    private void onAddDocDetailActivityClosed(int resultCode, Intent intent) {
        if (mDetailInShopCtrl != null) {
            mDetailInShopCtrl.onQuantityClosed(resultCode, intent);
        }
    }

    private boolean onSaveClicked(MenuItem menuItem) {
        // The pass over documents stops at the first one that is not Finished, so allDetailsEmpty
        // is only complete when all are Finished, and that is the only case in which save runs.
        // For example, with one Finished document holding two lines followed by a draft, the draft
        // stops the loop, a toast is shown and false is returned.
        Log.i(TAG, "onSaveClicked");
        boolean allDetailsEmpty = true;


        boolean allDocumentsFinished = true;
        for (Document document : mVisit.getDocuments()) {
            if (document.getDocumentStatus() != DocumentStatus.Finished) {
                allDocumentsFinished = false;
                break;
            }
            if (document.getDocDetails() != null && document.getDocDetails().size() > 0) {
                allDetailsEmpty = false;
            }
        }
        // Failed pool checks come before the unfinished-documents toast: their message is shown
        // and OK opens the pools page, with no save.
        final PoolsFragment poolsFragment = navDrawerVisitFragment.getPoolsFragment();
        final Pair<Boolean, String> checkOutAnswers = poolsFragment != null ? poolsFragment.checkOutAnswers() : null;
        if (checkOutAnswers != null && !checkOutAnswers.first) {
            new AlertDialog.Builder(this)
                    .setMessage(checkOutAnswers.second)
                    .setPositiveButton(R.string.ok, (dialog, which) -> navDrawerVisitFragment.selectFragment(poolsFragment))
                    .setCancelable(false)
                    .show();
            return true;
        }
        if (!allDocumentsFinished) {
            longToast(R.string.anyDocumentIsSavedAsDraft);
        } else {
            return save(allDetailsEmpty);
        }
        return false;
    }

    /**
     * back decides whether the children are marked for sending, and is false in standalone or
     * backendless mode. The drawer commits its pages first. Then the checks for photo, notes and
     * next-visit plan each show a dialog that opens the matching page, and return true without
     * saving.
     */
    private boolean save(boolean allDetailsEmpty) {
        final boolean back;
        navDrawerVisitFragment.commit();
        if (app.isStandaloneMode() || app.isBackendless())
            back = false;
        else
            back = true;
        if (SalesmanSettingFlag.VisitMustTakePhoto.has(prefs)) {
            if (mVisit.getPhotos().size() < 1) {
                RXDialog.build(this, R.string.mustTakePhotoInVisit, (dialog, which) -> navDrawerVisitFragment.selectFragment("visit-photos")).show();
                return true;
            }
        }
        if (SalesmanSettingFlag.VisitMustMakeNotes.has(prefs)) {
            if (mVisit.getMessages() == null || mVisit.getMessages().size() == 0) {
                RXDialog.build(this, R.string.mustMakeNoteToSave, (dialog, which) -> navDrawerVisitFragment.selectFragment("visit-messages")).show();
                return true;
            }
        }
        if (SalesmanSettingFlag.VisitMustPlanNextWorkingDay.has(prefs)) {
            if (mVisit.getNextVisitTraceContractor() == null) {
                RXDialog.build(this, R.string.mustPlanNextDayToSave, (dialog, which) -> navDrawerVisitFragment.selectFragment("next-visit-planning")).show();
                return true;
            }
        }
        // When no document has lines and the visit has no orderless answer, a defined
        // ORDERLESS_VISIT pool must be filled first. PoolActivity returns through code 46, and the
        // user has to press save again.
        if (allDetailsEmpty && orderlessPoolAnswer == null) {
            final Pool orderlessVisitPool = PoolUtil.getPool(db, PoolType.ORDERLESS_VISIT, 0L);
            if (orderlessVisitPool != null) {
                RXDialog.build(this, R.string.mustCompleteOrderlessVisitPool, (dialog, which) -> {
                    startActivityForResult(PoolActivity.newInstance(VisitActivity.this, orderlessVisitPool),
                            46);
                }).show();
                return true;
            }
        }
        if (!allDetailsEmpty) {
            // With any ordered line, the first contractor status flagged ChangeOnVisitWithOrder is
            // applied and stored at once, before the later steps that may still stop the save.
            final ContractorStatus contractorStatus = db.getContractorStatusDao().queryBuilder()
                    .where(ContractorStatusDao.Properties.ChangeOnVisitWithOrder.eq(true))
                    .limit(1).unique();
            final Visit visit = getVisit();
            if (contractorStatus != null && visit != null) {
                final Contractor contractor = visit.getContractor();
                contractor.setStatusOid(contractorStatus.getOid());
                contractor.setStatus(contractorStatus);
                db.insertOrReplace(contractor);
            }
        }

        if (!allDetailsEmpty && orderlessPoolAnswer != null) {
            db.getPoolAnswerDao().delete(orderlessPoolAnswer);
        }

        // With no target name set, the user must choose a status from a list that cannot be
        // cancelled, and the choice is stored and committed. With a target, the first status of
        // that name is proposed; if no name matches, orElse returns oldStatus.
        if (SalesmanSettingFlag.ChangeContractorStatusAfterVisit.has(prefs)) {
            final List<ContractorStatus> statusList = db.getContractorStatusDao().queryBuilder().list();
            final Contractor contractor = mVisit.getContractor();
            final ContractorStatus oldStatus = contractor.getStatus();

            if (Preferences.instance().getChangeContractorStatusTo() == null) {
                final List<CharSequence> items = new ArrayList<>();
                for (int i = 0; i < statusList.size(); i++) {
                    items.add(statusList.get(i).getName());
                }
                CharSequence[] cs = items.toArray(new CharSequence[items.size()]);

                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
                dialog.setTitle(getString(R.string.selectNewStatus));
                // The list dialog is not dismissed here; a successful commit finishes the
                // activity.
                dialog.setSingleChoiceItems(cs, -1, (dialog12, item) -> {
                    contractor.setStatus(statusList.get(item));
                    db.insertOrReplace(contractor);
                    commitChanges(back);
                });
                dialog
                        .setCancelable(false)
                        .show();

                return true;
            } else {
                final ContractorStatus nextStatus = Stream.of(statusList).filter(
                        contractorStatus -> contractorStatus.getName().equals(Preferences.instance().getChangeContractorStatusTo())
                ).findFirst().orElse(oldStatus);


                // Compared by reference: when no name matched, nextStatus is oldStatus itself, so
                // no question is asked and the code falls through to commitChanges. Both answers
                // commit, and only yes changes the status.
                if (oldStatus != nextStatus) {
                    final String msg = getResources().getString(R.string.changeContractorStatusToMsg,
                            oldStatus != null ? oldStatus.getName() : getString(R.string.notSelected),
                            nextStatus.getName());

                    new AlertDialog.Builder(this)
                            .setMessage(msg)
                            .setPositiveButton(R.string.yes, (dialog1, which) -> {
                                contractor.setStatus(nextStatus);
                                db.insertOrReplace(contractor);
                                commitChanges(back);
                            })
                            .setNegativeButton(R.string.no, (dialog1, which) -> {
                                commitChanges(back);
                            })
                            .show();

                    return true;
                }
            }
        }
        commitChanges(back);
        return true;
    }

    private void commitChanges(boolean back) {
        // Every child gets doSend equal to back; the visit gets the same condition computed
        // directly. Then the draft flag is cleared and the end time and end coordinates are
        // recorded in latitude2 and longitude2.
        for (Document document : mVisit.getDocuments()) {
            document.setDoSendToService(back);
        }
        for (PictureData photo : mVisit.getPhotos()) {
            photo.setDoSend(back);
        }
        for (PoolAnswer poolAnswer : mVisit.getPoolAnswers()) {
            poolAnswer.setDoSend(back);
        }
        for (Message message : mVisit.getMessages()) {
            message.setDoSend(back);
        }

        mVisit.setDoSendToService(!app.isStandaloneMode() && !app.isBackendless());

        mVisit.setIsDraft(false);
        mVisit.setDateTo(new Date());
        mVisit.setWindowClosedByUser(true);

        final MyLocation myLocation = app.getMyLocation();
        mVisit.setLatitude2(myLocation.getLatitude());
        mVisit.setLongitude2(myLocation.getLongitude());

        // One transaction for all entities, so they are stored together or not at all. On success
        // the screen finishes with UPDATED.
        boolean success = Common.dbTask(VisitActivity.this, () -> db.runInTx(() -> {
            for (final Document document : mVisit.getDocuments()) {
                db.insertOrReplace(document);
            }
            for (final PictureData photo : mVisit.getPhotos()) {
                db.insertOrReplace(photo);
            }
            for (final PoolAnswer poolAnswer : mVisit.getPoolAnswers()) {
                db.insertOrReplace(poolAnswer);
            }
            for (final Message message : mVisit.getMessages()) {
                db.insertOrReplace(message);
            }
            db.insertOrReplace(mVisit);
        }));
        if (success) {
            finishCorrect();
        } else {
            // On failure every entity is refreshed from the database through Common.exTask, so the
            // in-memory changes above are dropped and the screen stays open.
            Common.exTask(() -> {
                for (Document document : mVisit.getDocuments()) {
                    db.refresh(document);
                }
                for (PictureData photo : mVisit.getPhotos()) {
                    db.refresh(photo);
                }
                for (PoolAnswer poolAnswer : mVisit.getPoolAnswers()) {
                    db.refresh(poolAnswer);
                }
                for (Message message : mVisit.getMessages()) {
                    db.refresh(message);
                }
                db.refresh(mVisit);
            });
        }
    }


    @Override
    public Contractor getShop() {
        // Null when onCreate found no visit.
        return mVisit == null ? null : mVisit.getContractor();
    }

    @Override
    public void updated(WithDocument.UpdatedField updatedField) {
    }


    @Override
    public void onPrintDocumentClicked(Document document) {
    }


    @Override
    public Document getDocument(Fragment fragment) {
        return null;
    }


    @Override
    public Visit getVisit(Fragment fragment) {
        return mVisit;
    }

    @Override
    public boolean readOnlyMode(Fragment fragment) {
        return readonlyMode();
    }

    @Override
    public DocDetail getDocDetail(Fragment fragment, Detail detail) {
        return null;
    }

    @Override
    public ViewHolder<Detail> onCreateViewHolder(DocumentDetailsFragment fragment, LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Rows in detail fragments use the shop-products controller, or failCtrl when there is no
        // controller.
        return new DetailInShopViewHolder(inflater, parent,
                getOnDetailInShopViewHolderListener(),
                fragment.hasAllCategories());
    }


    @Override
    public boolean warehouseCheckMode(Fragment fragment) {
        return false;
    }

    @Override
    public String getCurrentSearchQueryText(Fragment fragment) {
        return "";
    }


    private DetailInShopViewHolder.OnDetailInShopViewHolderListener failCtrl;

    /**
     * failCtrl is created on first use and reused; it serves whenever mDetailInShopCtrl is null.
     */
    private DetailInShopViewHolder.OnDetailInShopViewHolderListener getOnDetailInShopViewHolderListener() {
        DetailInShopViewHolder.OnDetailInShopViewHolderListener listener;
        if (mDetailInShopCtrl != null) {
            listener = mDetailInShopCtrl;
        } else {
            if (failCtrl == null)
                failCtrl = new DetailInShopViewHolder.FainOnDetailInShopViewHolder();
            listener = failCtrl;
        }
        return listener;
    }

    public VisitNavDrawerFragment getNavDrawerFragment() {
        return navDrawerVisitFragment;
    }


    @Override
    public List<Contractor> getContractorsForDetailList(Fragment fragmentThis) {
        // A single-element list with the visit's contractor, or null when either is missing.
        if (mVisit == null || mVisit.getContractor() == null)
            return null;
        return Collections.singletonList(mVisit.getContractor());
    }

    @Override
    public List<Message> getMessages(MessagesFragment fragment) {
        // Messages come from the contractor, not only from this visit, and are sorted in place
        // with MessageCreatedTimeComparator, which reorders the contractor's own list; if any link
        // is null, a new empty list is returned.
        return NS.of(mVisit)
                .nt(Visit::getContractor)
                .nt(Contractor::getMessages)
                .n(messages -> {
                    Collections.sort(messages, new MessageCreatedTimeComparator<>());
                    return messages;
                })
                .val(new ArrayList<>());
    }

    @Override
    public void onAddMessageClicked(MessagesFragment fragment) {
        // The new message is tied to this visit and its contractor, and the contractor cannot be
        // changed; code 22 returns to onAddMessageResult.
        startActivityForResult(MessageActivity.newInstance(this, Builder.of(new MessageActivity.DataIntent())
                .set(dataIntent -> {
                    dataIntent.newMessage = true;
                    dataIntent.contractorGuid = mVisit.getContractorGuid();
                    dataIntent.enableChangeContractor = false;
                    dataIntent.visitId = getVisit().getId();
                })
                .build()), 22);
    }


    private void onAddMessageResult(int resultCode, Intent data) {
        // Only RESULT_OK results are used. The stored message is put at index 0 of both the
        // contractor's and the visit's lists, and the messages adapter, if shown, is told about
        // position 0. Failures show an error dialog, and debug builds also rethrow.
        if (resultCode != RESULT_OK)
            return;
        try {
            MessageActivity.DataIntent result = MessageActivity.getDataResult(data);
            if (result == null)
                throw new Exception("DataIntent is null");
            final Message mesage = db.getMessageDao().load(result.messageGuid);
            if (mesage == null)
                throw new Exception("Message is null");
            mVisit.getContractor().getMessages().add(0, mesage);
            mVisit.getMessages().add(0, mesage);
            NS.of(navDrawerVisitFragment.getMessageFragment())
                    .action(messageFragment -> messageFragment.getAdapter().notifyItemInserted(0));
        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, null)
                    .show();
            if (app.isDebug())
                throw new RuntimeException(e);
        }
    }


    private void onOrderlessVisitPoolClosed(int resultCode, Intent data) {
        // resultCode is ignored; only an intent that carries an outputGuid counts. The stored
        // answer is tied to this visit and contractor, saved and kept in orderlessPoolAnswer, so
        // the next save no longer asks for the pool.
        PoolActivity.DataIntent dataIntent = PoolActivity.getDataIntent(data);
        if (dataIntent == null)
            return;
        final String outputGuid = dataIntent.outputGuid;
        if (outputGuid == null)
            return;
        final PoolAnswer poolAnswer = db.getPoolAnswerDao().load(outputGuid);
        poolAnswer.setVisitId(mVisit.getId());
        poolAnswer.setContractorGuid(mVisit.getContractorGuid());
        db.getPoolAnswerDao().save(poolAnswer);
        orderlessPoolAnswer = poolAnswer;
    }

    public DefDocument getVisitDefDocDefinition() {
        // Default definition for a new document, asked for without a contractor.
        return DocumentUtil.getDefDocumentForNewDoc(db, null, null);
    }

    public Document getVisitDocument(DefDocument defDocument) {
        // Definitions are compared by reference; returns the first document of that definition, or
        // null.
        for (Document document : mVisit.getDocuments()) {
            if (document.getDefDocument() == defDocument)
                return document;
        }
        return null;
    }

    public Document createVisitDocument(DefDocument defDocument) {
        // initDocument creates the document for the visit's contractor and this definition. The
        // visit is refreshed only when its row still loads, and its document list is reset so the
        // drawer reads it again.
        final Document document = DocumentUtil.initDocument(app, this, db, mVisit.getContractor().getGuid(), defDocument.getOid(), mVisit.getId());
        final Visit visit = db.getVisitDao().load(mVisit.getId());
        if (visit != null) {
            mVisit.refresh();
        }
        mVisit.resetDocuments();
        navDrawerVisitFragment.updatedDocuments();
        return document;
    }


    @Override
    public DetailListFragment.OnDetailListFragmentListener getOnDetailListFragmentListener() {
        // Rows are built as DetailInShopViewHolder without the all-categories flag, sorted by name
        // after Common.valNotNull; this listener supplies no details of its own.
        return new DetailListFragment.OnDetailListFragmentListener() {
            @Override
            public ViewHolder<Detail> onCreateViewHolder(DetailListFragment fragment, ViewGroup parent) {
                return new DetailInShopViewHolder(KUtils.getInflater(parent), parent,
                        getOnDetailInShopViewHolderListener(),
                        false);
            }

            @Override
            public Comparator<Detail> getSortComparator(DetailListFragment fragment) {
                return (o1, o2) -> Common.valNotNull(o1.getName()).compareTo(Common.valNotNull(o2.getName()));
            }

            @Override
            public List<Detail> getDetails(DetailListFragment fragment) {
                return Collections.emptyList();
            }
        };
    }


    /**
     * Launch parameters. The private constructor means every instance comes from a factory;
     * openOidDocument stays null unless openDocument set it.
     */
    public static class Data implements Serializable {
        private long idVisit;
        private boolean readOnly;

        private Data() {
        }

        public static Data editableVisit(long idVisit) {
            final Data data = new Data();
            data.idVisit = idVisit;
            data.readOnly = false;
            return data;
        }

        public static Data open(long idVisit, boolean readOnly) {
            final Data data = new Data();
            data.idVisit = idVisit;
            data.readOnly = readOnly;
            return data;
        }

        private Long openOidDocument = null;

        public static Data openDocument(boolean readOnly, Document document) {
            // Requires a document that is already attached to a visit; the visit's oid and the
            // document id feed the other overload.
            if (document.getVisit() == null)
                throw new RuntimeException("Document must have visit");
            return openDocument(document.getVisitOid(), readOnly, document.getId());
        }

        public static Data openDocument(long idVisit, boolean readOnly, long oidDocument) {
            final Data data = new Data();
            data.idVisit = idVisit;
            data.readOnly = readOnly;
            data.openOidDocument = oidDocument;
            return data;
        }
    }

    @Override
    public boolean saveVisit() {
        return onSaveClicked(null);
    }

    /**
     * id is the visit id. State is UPDATED after a commit or draft save, DELETED after removal,
     * and ANYTHING when the screen was left without saving.
     */
    public static class ResultData implements Serializable {
        public enum State {
            UPDATED,
            ANYTHING,
            DELETED
        }

        public final State state;
        public final Long id;

        ResultData(Long id, State state) {
            this.id = id;
            this.state = state;
        }
    }


}
