/*
 * Runs the editing screen for one document: it either builds a new document from the launch Data
 * or loads an existing one by id, and keeps it in a DataFragment looked up by tag, so the activity
 * and the drawer fragments work on one shared Document instance. Product taps, barcode scans and
 * results from sub-activities add, change or remove DocDetail positions, write them through the
 * DaoSession and refresh the value and quantity summary. Saving and printing normally validate
 * through isDocumentCorrect and checkDocument, approve the document, and end in exit or
 * exitManyDocuments, which return a ResultData to the caller. Read-only and warehouse-check modes
 * come from Data and hide or skip the editing paths.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;
import com.benoitquenaudon.rxdatabinding.databinding.RxObservableBoolean;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;
import com.zenlenia.quickdialog.NegativeButtonQD;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.PrinterType;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityOrderBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.Person;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.ReadingInfo;
import pl.bridavik.zamawiaj24.greendao.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.DetailContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.PriceListUtilKt;
import pl.bridavik.zamawiaj24.greendao.utils.ReadingInfoUtilKt;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.helpers.Enumerables.ExitDocumentStatus;
import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;
import pl.bridavik.zamawiaj24.helpers.ShareDocumentsHelper;
import pl.bridavik.zamawiaj24.helpers.TaskDelayedController;
import pl.bridavik.zamawiaj24.printers.BluetoothCodes;
import pl.bridavik.zamawiaj24.printers.BluetoothPrinter;
import pl.bridavik.zamawiaj24.printers.FiscalPrinter;
import pl.bridavik.zamawiaj24.printers.WifiPrinter;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.BaseDataFragment;
import pl.bridavik.zamawiaj24.ui.doc_detail.DocDetailActivity;
import pl.bridavik.zamawiaj24.ui.doc_detail.PromotionDetailCtrl;
import pl.bridavik.zamawiaj24.ui.documentextended.DocumentExtendedListActivity;
import pl.bridavik.zamawiaj24.ui.fragment.details.DetailListFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.HasContractorsActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.person.PersonActivity;
import pl.bridavik.zamawiaj24.utils.BarcodeScannerCtrl;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Err;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

/**
 * The drawer and list fragments call back through the implemented interfaces to read the shared
 * Document, to ask whether a product may be added, and to report clicks, checks and field updates.
 */
@SuppressWarnings("ConstantConditions")
public class DocumentActivity extends BaseAppCompatActivity implements

        DocumentNavDrawerFragment.NavigationDrawerFragmentListener,
        OnHiddenChangedFragmentObserver,
        WithDocument,
        DetailOrderViewHolder.OnDetailOrderViewHolderListener,
        WithShop,
        SearchableActivity,
        DocumentDetailsFragment.OnDocumentDetailsFragmentListener,
        HasContractorsActivity,
        DetailListFragment.InterfaceProvider {

    /**
     * Intent extra key under which exit, exitManyDocuments and finishError store a ResultData;
     * callers read it back with getResultData.
     */
    public static final String ARG_RESULT_DATA = "result-data";
    /**
     * Extra key for the Data launch arguments. readData reads it, and onCreate throws when it is
     * missing or holds another type.
     */
    private static final String ARG_DATA = "mData";

    /**
     * Drives the visibility of the search menu item. onHiddenChangedFragment sets it, and the Rx
     * subscription made in onResume applies each change to mMenuSearch.
     */
    private final ObservableBoolean visibilityMenu = new ObservableBoolean(true);

    /**
     * Created in onCreate. dispatchKeyEvent gives it the first look at every key event.
     */
    private BarcodeScannerCtrl barcodeScannerCtrl;
    private ActivityOrderBinding binding;
    private DocumentNavDrawerFragment mDocumentNavDrawerFragment;

    private MenuItem mMenuSearch;

    private SearchView mSearchView;

    /**
     * Cache filled lazily by getDataFragment. Several methods read this field directly and depend
     * on onCreate having called getDataFragment first.
     */
    private DataFragment mDataFragment;
    /**
     * Launch arguments read once in onCreate. readOnlyMode and warehouseCheckMode fall back to
     * false when it is null.
     */
    private Data mData;

    /**
     * Formatter for the net and gross values that UpdateValueAndQuantity shows.
     */
    DecimalFormat df2 = Common.getDecimalFormat(2);

    /**
     * Only supported way to start this screen, because onCreate throws unless the Data extra is
     * present.
     */
    public static Intent newInstance(Context context, Data data) {
        Intent intent = new Intent(context, DocumentActivity.class);
        intent.putExtra(ARG_DATA, data);
        return intent;
    }

    /**
     * Null-safe: it returns null when the intent is null or the extra is missing or not a
     * ResultData.
     */
    public static ResultData getResultData(Intent intent) {
        return NS.of(intent)
                .n(data -> (Serializable) data.getSerializableExtra(ARG_RESULT_DATA))
                .castVal(ResultData.class);
    }

    public void SaveAsDraft() {
    }

    /**
     * A document that DocumentUtil.editable rejects shows a toast and stops, except in debug
     * builds, where it falls through to editing anyway. An editable document that already has a
     * send time asks for confirmation first. Any other document opens for editing at once. It
     * returns false only when there is no document, which leaves the menu item unhandled.
     */
    private boolean onEditClicked(MenuItem mi) {
        if (getDocument() == null) return false;
        if (!DocumentUtil.editable(app, getDocument())) {
            Toast.makeText(this, getString(R.string.documentEditionLocked), Toast.LENGTH_LONG).show();
            if (!app.isDebug()) {
                return true;
            }
        } else if (getDocument().getSendTime() != null) {
            confirmedEditDocument();
            return true;
        }
        EditThisDocument();
        return true;
    }

    /**
     * The cancel handler is empty, so dismissing the dialog leaves the document untouched. Only
     * the positive button goes on to editing.
     */
    private void confirmedEditDocument() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.doEditDocConfirm))
                .setNegativeButton(android.R.string.cancel, (DialogInterface dialog1, int which) -> {

                })
                .setPositiveButton(android.R.string.yes, (DialogInterface dialog1, int which) -> {
                    EditThisDocument();
                }).show();
    }

    /**
     * Relaunches this same activity for the same document id with readOnly false, then finishes
     * the current instance. The new instance reloads the document from the database.
     */
    private void EditThisDocument() {
        startActivityForResult(newInstance(this, Data.editOrder(getDocument().getId(), false)), 17);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult");
        if (data != null) {
            IntentResult scanningResult =
                    IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanningResult != null) {
                //we have a result
                String scanContent = scanningResult.getContents();
                onScannedBarcode(scanContent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs before onCreate. It registers the options menu resource, pairs each menu item id with
     * its handler, and pairs request codes with result handlers. Code 20 matches
     * showDocDetailActivity, 34 matches chooseDistributors, and 12 matches the person screen
     * opened from isDocumentCorrect.
     */
    public DocumentActivity() {
        onCreateAutoInited(false, true);
        setMenuId(R.menu.menu_order);
        addOnOptionsItemSelectedListener(R.id.menuOrder_actionSave, this::onSaveClicked);
        addOnOptionsItemSelectedListener(R.id.menuOrder_actionSaveAsDraft, this::onSaveAsDraftClicked);
        addOnOptionsItemSelectedListener(R.id.menuOrder_actionPrint, this::onPrintClicked);
        addOnOptionsItemSelectedListener(R.id.menuOrder_actionSend, this::onSendClicked);
        addOnOptionsItemSelectedListener(R.id.action_documentsFromServer, this::onDownloadDocuments);

        addOnOptionsItemSelectedListener(R.id.menuOrder_actionScanCode, this::onScanCodeClicked);
        addOnOptionsItemSelectedListener(R.id.menuOrder_actionAddAllProducts, this::onAddAllProducts);
        addOnOptionsItemSelectedListener(R.id.menuOrder_actionEdit, this::onEditClicked);

        addOnActivityResultListener(20, this::onAddDocDetailClosed);
        addOnActivityResultListener(34, this::onPickedDistributorsForDetailCategory);

        addOnActivityResultListener(12, this::onPersonAddClosed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readData returns null when the extra is missing or has the wrong type. The exception
        // below stops the screen from running without arguments.
        mData = readData();
        if (mData == null) {
            throw new RuntimeException("DocumentActivity - mData is null, utwórz instancję tej aktywności poprzez metodę newInstance");
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_order);

        // The drawer fragment is declared in the layout, so it exists once setContentView has
        // returned. setUp, further down, needs it.
        mDocumentNavDrawerFragment = (DocumentNavDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.orderActivity_navFragment);
        // The document is built or loaded only on a fresh start. After recreation the restore path
        // expects the DataFragment found by tag to still hold mDocument.
        if (savedInstanceState == null) {
            final DataFragment dataFragment = getDataFragment();
            try {
                // initDocument throws when an existing document id is not found. finishError then
                // ends the screen with an ERR result, and the return skips the rest of setup.
                initDocument(mData, db, dataFragment);
            } catch (Exception e) {
                finishError(e.getMessage());
                return;
            }
            // Shows one blocking error dialog for each position whose Detail cannot be loaded. The
            // positions stay on the document.
            for (DocDetail dd : dataFragment.mDocument.getDocDetails()) {
                if (dd.getDetail() == null) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.error)
                            .setMessage(getString(R.string.canNotReadDetail, dd.getDetailOid()))
                            .setPositiveButton(R.string.ok, null)
                            .setCancelable(false)
                            .show();
                }
            }
        }
        initToolbar(R.id.toolbar);
        updateSubtitle(getDataFragment().mDocument);
        mDocumentNavDrawerFragment.setUp();
        barcodeScannerCtrl = new BarcodeScannerCtrl(app);
        barcodeScannerCtrl.setListener(this::onScannedBarcode);

        // Marks the open document as not closed by the user and saves it right away. The save,
        // draft and read-only back paths set the flag to true again when they leave.
        if (getDataFragment().mDocument != null) {
            getDataFragment().mDocument.setWindowClosedByUser(false);
            db.insertOrReplace(getDataFragment().mDocument);
        }
    }

    /**
     * Recomputes the document totals with DocumentUtil.calculateValuePrice and rewrites both
     * footer texts. The quantity text is the position count, followed by a unit summary and a
     * weight only when they apply. For example, four positions totalling 12.5 of a single unit
     * show the count 4, then the 12.5 with that unit's symbol.
     */
    private void UpdateValueAndQuantity() {
        Document doc = getDataFragment().mDocument;
        if (doc != null) {
            DocumentUtil.calculateValuePrice(doc);
            binding.tvDocValue.setText(getString(R.string.value) + " " + df2.format(doc.getPriceNet()) + " / " + df2.format(doc.getPriceGross()) + " zł");

            // A null position list counts as zero positions instead of failing.
            int nProducts = (doc == null || doc.getDocDetails() == null) ? 0 : doc.getDocDetails().size();
            binding.tvDocQuantity.setText(getString(R.string.countItemsShort) + " " + Integer.toString(nProducts));
            Pair<Unit, Double> pair = DocumentUtil.getUnitsSummary(doc);
            // The unit summary is appended only when DocumentUtil.getUnitsSummary finds a unit and
            // the summed quantity is above zero. A null unit or a zero total leaves only the
            // count.
            if (pair.first != null && pair.second > 0) {
                DecimalFormat df1 = Common.getDecimalFormat(1, 1, 1);
                binding.tvDocQuantity.append(" / " + df1.format(pair.second) + " " + pair.first.getSymbol());
            }

            // The net weight is appended only when it is positive, so documents without weights
            // show no weight part.
            double weight = doc.getWeightNet();
            if (weight > 0) {
                DecimalFormat dfWeight = Common.getDecimalFormat(1, 1, 1);
                binding.tvDocQuantity.append(" / " + "waga: " + dfWeight.format(weight));
            }
        }
    }

    /**
     * Chooses between two cases by mData.documentOid. With no id, a new document is created from
     * the contractor, definition and visit, optionally linked to or copied from a parent document,
     * and saved. With an id, the document is loaded and OnlyMessageException is thrown when it is
     * missing. Both cases then load the last-document data, build a ConcessionCtrl when there is a
     * contractor, and refresh the totals.
     */
    private void initDocument(Data mData, DaoSession db, DataFragment dataFragment) {
        if (mData.documentOid == null) {
            // Tworzenie zamówienia
            Document doc = DocumentUtil.initDocument(app, this, db, mData.contractorGuid, mData.defDocumentOid, mData.visitId);
            doc.setWindowClosedByUser(false);
            // The parent is looked up by GUID. When it is not found, the new document simply has
            // no parent and nothing is copied.
            if (mData.parentDocumentGuid != null) {
                Document parentDocument = (Document) db
                        .queryBuilder(Document.class)
                        .where(DocumentDao.Properties.Guid.eq(mData.parentDocumentGuid)).limit(1)
                        .unique();
                if (parentDocument != null) {
                    // In both branches the parent id is stored. copyDocDetails only decides
                    // whether the parent's positions are copied as well.
                    if (mData.copyDocDetails) {
                        addDocDetailFromParent(parentDocument, doc, false);
                        doc.setParentDocumentId(parentDocument.getId());
                    } else {
                        doc.setParentDocumentId(parentDocument.getId());
                    }
                }
            }
            // Definitions marked createFromContract copy the positions of doc.getParentDocument()
            // in contract mode, with quantities taken from meter readings and prices from the
            // price list. addDocDetailFromParent returns at once when there is no parent.
            if (doc.getDefDocument().getCreateFromContract()) {
                addDocDetailFromParent(doc.getParentDocument(), doc, true);
            }
            // The new document is saved before it is stored in the data fragment, so it already
            // has a row and an id when the lookups below run.
            db.insertOrReplace(doc);
            dataFragment.mDocument = doc;
        } else {
            // ładowanie zamówienia
            dataFragment.mDocument = (Document) db
                    .queryBuilder(Document.class)
                    .where(DocumentDao.Properties.Id.eq(mData.documentOid)).limit(1)
                    .unique();

            if (dataFragment.mDocument == null) {
                throw new OnlyMessageException(getString(R.string.canNotReadDocumentAboutOid, mData.documentOid));
            }
        }

        // Runs for new and loaded documents alike, so the last-document markers and related
        // products are ready before the lists are shown.
        initPositionForLastDocument(dataFragment, dataFragment.mDocument);

        Contractor contractor = dataFragment.mDocument.getContractor();
        // Without a contractor concessionCtrl stays null, and getConcessionStateFor then treats
        // every product as OK.
        if (contractor != null) {
            dataFragment.concessionCtrl = new ConcessionCtrl(app, contractor);
        }
        UpdateValueAndQuantity();
    }

    /**
     * Copies each parent position into a new DocDetail on newDocument. When a last pool answer
     * exists for the contractor and visit, each copy gets its reading GUID. In contract mode the
     * quantity comes from getQuantityFromMeterReading, and the price is reset from the
     * contractor's price list when that list has an entry. Each copy is added to the document and
     * saved.
     */
    private void addDocDetailFromParent(Document parenDocument, Document newDocument, boolean isContractDocument) {
        if (parenDocument == null) return;
        PoolAnswerQuestion lastReadingAnswer = ContractorUtilKT.getLastPoolAnswer(newDocument.getContractor(), newDocument.getVisit());
        for (DocDetail pos : parenDocument.getDocDetails()) {
            DocDetail newPos = DocDetail.newInstance(db, pos.getDetail());
            newPos.setDocument(newDocument);
            // copy(pos) runs after setDocument, so it is the copy that decides which of the
            // parent's values carry over to the new position.
            newPos.copy(pos);

            if (lastReadingAnswer != null) {
                newPos.setReadingGuid(lastReadingAnswer.getGuid());
            }

            if (isContractDocument) {
                newPos.setQuantity(getQuantityFromMeterReading(pos, lastReadingAnswer, newDocument.getVisit()));
                // The document-unit quantity is set to the computed quantity, so the copied
                // position starts with both quantities equal.
                newPos.setDocUnitQuantity(newPos.getQuantity());

                PriceDetail priceListDetail = PriceListUtilKt.getPriceListDetail(
                        newDocument.getContractor().getPriceList(), newPos);
                // When the price list has no entry for the product, the price copied from the
                // parent position stays.
                if (priceListDetail != null) {
                    DocDetailUtil.setPrice(db, newPos, priceListDetail, false);
                }
            }
            DocumentUtil.addDocDetail(db, newDocument, newPos);
            db.insertOrReplace(newPos);
        }
    }

    /**
     * With no reading patterns but a previous answer, the result is the number of whole days since
     * that answer, rounded. Otherwise the pattern values for the visit are summed, and the last
     * reading is subtracted when there is one. For example, patterns giving 120 and 30 with a last
     * reading of 100 return 50. With no patterns and no answer, the result is 0.
     */
    private double getQuantityFromMeterReading(DocDetail pos, PoolAnswerQuestion readingAnswer, Visit visit) {
        List<ReadingInfo> infoList = ReadingInfoUtilKt.getInfosWithPatterns(pos.getReadingInfo());
        if (infoList.isEmpty() && readingAnswer != null) {
            // The gap is in milliseconds and is divided by the milliseconds in a day. For example,
            // 2.6 days rounds to 3.
            double diff = new Date().getTime() - readingAnswer.getPoolAnswer().getAnswerTime().getTime();
            return Math.round( diff / (1000.0 * 60 * 60 * 24) );
        }
        double expectedUsage = 0;
        for (ReadingInfo info : infoList) {
            double value = ReadingInfoUtilKt.interpretePatternForVisit(info, visit);
            expectedUsage += value;
        }
        if (readingAnswer == null) {
            return expectedUsage;
        } else {
            // Uses the decimal answer when it exists and falls back to the integer answer. When
            // both are null this unboxes null.
            double lastReading = readingAnswer.getDoubleValue() != null
                    ? readingAnswer.getDoubleValue()
                    : readingAnswer.getIntValue().doubleValue();
            return expectedUsage - lastReading;
        }
    }

    /**
     * Fills the data fragment's last-document caches. docDetailsFromLastDocument maps product oid
     * to a position of the contractor's most recent other document and backs isOnLastDocument.
     * lastDocuments holds up to the configured number of recent documents for
     * lastDocumentsQuantity, and only when that preference is on. Documents without a contractor
     * get neither.
     */
    private void initPositionForLastDocument(DataFragment dataFragment, Document doc) {
        Document lastDocument = null;
        if (doc.getContractor() != null) {
            lastDocument = DocumentUtil.getLastDocumentFor(db, doc.getContractor(), doc);

            if(prefs.showQuantityOnLastDoc()){
                 for(Document lastDoc: DocumentUtil.getLastDocumentsFor(db, doc.getContractor(),prefs.showQuantityOnLastDocCount(), doc)){
                     dataFragment.lastDocuments.add(lastDoc);
                 }
            }
        }
        if(lastDocument!=null)
            for (DocDetail pos : lastDocument.getDocDetails()) {
                // LongSparseArray.put replaces an existing key, so when the last document lists
                // one product twice, the later position wins.
                dataFragment.docDetailsFromLastDocument.put(pos.getDetailOid(), pos);
            }

        // Reads mDataFragment directly, so it relies on getDataFragment having been called before
        // initDocument runs.
        refreshContractorRelatedDetails();
    }

    /**
     * Caches the contractor's product list for isRelatedToContractor. It is re-read after each
     * relate or unrelate so the rows show the new state. Without a contractor the list is empty,
     * never null.
     */
    private void refreshContractorRelatedDetails() {
        if ( mDataFragment.mDocument.getContractor()!=null ) {
            mDataFragment.mContractorsRelatedDetails = mDataFragment.mDocument.getContractor().getDetails();
        } else {
            mDataFragment.mContractorsRelatedDetails = new ArrayList<>();
        }
    }


    /**
     * Shared by the camera scan result and by the key-event scanner listener. It returns
     * kotlin.Unit so it fits that listener's type. A known code behaves like tapping the product
     * with no existing position given. An unknown code only shows a toast.
     */
    private kotlin.Unit onScannedBarcode(String scannedCode) {
        Detail detail = DetailUtil.getDetailFromBarcode(db,scannedCode);
        if (detail == null) {
            shortToast("Nie znaleziono towaru o kodzie: " + scannedCode);
        } else {
            onDetailClicked(detail, null);
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A key event the scanner controller consumes is not dispatched any further.
        if (barcodeScannerCtrl.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On the first call it finds the data fragment by tag or creates and adds it, then caches it
     * in mDataFragment. FragmentTransaction.commit is asynchronous, so without this cache a second
     * call made right away could fail to find the new fragment by tag and create another one.
     */
    public DataFragment getDataFragment() {
        if (mDataFragment == null) {
            mDataFragment = DataFragment.init(this);
        }
        return mDataFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-subscribes on every resume and unsubscribes on pause, so menu changes apply only
        // while the activity is in the foreground.
        RxObservableBoolean.propertyChanges(visibilityMenu)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribe(this::changeVisibleMenu);
        // Forces a change notification so the new subscription gets the current value even when
        // set() has not changed it since the last pause.
        visibilityMenu.notifyChange();
    }

    /**
     * mMenuSearch is null until the options menu has been created, and then the call does nothing.
     * Hiding the item also collapses an expanded search view, so no query stays active on a tab
     * that cannot search.
     */
    private void changeVisibleMenu(Boolean visibility) {
        if (mMenuSearch != null) {
            mMenuSearch.setVisible(visibility);
            if (!visibility) {
                mMenuSearch.collapseActionView();
            }
        }
    }

    /**
     * The title comes from the document definition's name. The subtitle is set only when a
     * contractor exists, so documents without a contractor keep the default subtitle.
     */
    private void updateSubtitle(Document mDocument) {
        ActionBar ab = getSupportActionBar();
        if (ab != null && mDocument != null) {
            ab.setTitle(mDocument.getDefDocument().getName());
            if(mDocument.getContractor()!=null) {
                ab.setSubtitle(ContractorUtil.getNameAndFullAddress(mDocument.getContractor()));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class inflates the menu first, then the items are filtered. Read-only mode
        // hides save, and warehouse-check mode also hides draft, add-all and scan. Print, send and
        // edit are left as the resource defines them.
        boolean  result = super.onCreateOptionsMenu(menu);
        boolean readonlyMode = readOnlyMode();
        boolean warehouseCheckMode = warehouseCheckMode();
        menu.findItem(R.id.menuOrder_actionSave).setVisible(!readonlyMode);
        menu.findItem(R.id.menuOrder_actionSaveAsDraft).setVisible(!readonlyMode && !warehouseCheckMode);
        menu.findItem(R.id.menuOrder_actionAddAllProducts).setVisible(!readonlyMode && !warehouseCheckMode);
        menu.findItem(R.id.menuOrder_actionScanCode).setVisible(!readonlyMode && !warehouseCheckMode);
        return result;
    }

    @Override
    protected void onPostCreateOptionsMenu(Menu menu) {
        // mMenuSearch and mSearchView are set here, after the menu exists. onBackPressed and
        // getCurrentSearchQueryText check mSearchView for null because it is unset until this
        // point.
        super.onPostCreateOptionsMenu(menu);
        mMenuSearch = menu.findItem(R.id.menuOrder_actionSearch);
        mSearchView = (SearchView) mMenuSearch.getActionView();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // One controller per listener, with a 400 ms delay, so fast typing results in one
            // filter call after typing pauses instead of one call per keystroke.
            final TaskDelayedController<Runnable> taskDelayedController = new TaskDelayedController<>(400L);

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query is handled like a text change, through the same delayed path.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The query is sent only to the drawer fragment shown at that moment, and only
                // when it listens for queries. It still returns true, so the SearchView never
                // falls back to its default submit handling.
                Fragment f = mDocumentNavDrawerFragment.getShowedFragment();
                if (f instanceof SearchView.OnQueryTextListener) {
                    taskDelayedController.postDelayed(mSearchView, () -> ((SearchView.OnQueryTextListener) f).onQueryTextChange(query));
                }
                return true;
            }
        });

        // Posted to the root view so it runs after the fragments are laid out. It syncs the tab
        // strip and search visibility with the fragment shown first, then pushes the current
        // visibility to the menu.
        binding.getRoot().post(() -> {
            onHiddenChangedFragment(mDocumentNavDrawerFragment.getShowedFragment(), false);
            visibilityMenu.notifyChange();
        });
    }

    @Override
    protected boolean onHomeClicked() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A collapsed search view means the back press is meant to leave the screen. In read-only
        // mode the document is marked closed by the user and the screen finishes without a result.
        // Otherwise the close dialogs decide. With the search view expanded, or before the menu
        // exists, the default back handling runs instead.
        if (mSearchView != null && mSearchView.isIconified()) {
            if (readOnlyMode()) {
                Document doc = mDataFragment.mDocument;
                if (doc != null) {
                    doc.setWindowClosedByUser(true);
                    db.insertOrReplace(doc);
                }
                finish();
            } else {
                showDialogOnCloseAndExit();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The id is read before deletion so it can still be reported in the DELETED result.
     */
    private void deleteDocumentAndExit(Document document) {
        Long newDocOid = document.getId();
        deleteDocumentAndRelations(document);
        exit(ResultData.State.DELETED, newDocOid);
    }

    private void deleteDocumentAndRelations(Document document) {
        DocumentUtil.deleteDocumentSafely(db, document);
    }

    /**
     * Both exit helpers report RESULT_OK with a ResultData and finish. exitManyDocuments is used
     * when one document has been split into several.
     */
    private void exit(ResultData.State result, Long newDocOid) {
        setResult(Activity.RESULT_OK, new IntentBuilder()
                .putExtra(ARG_RESULT_DATA, new ResultData(result, newDocOid))
                .build());
        finish();
    }
    private void exitManyDocuments(ResultData.State result, long[] ids) {
        setResult(Activity.RESULT_OK, new IntentBuilder()
                .putExtra(ARG_RESULT_DATA, new ResultData(result, ids))
                .build());
        finish();
    }

    /**
     * Puts an empty Document attached to the session into the data fragment before finishing, so
     * code that still runs during teardown and reads getDocument() gets an object instead of null.
     * The caller receives RESULT_CANCELED with state ERR and the message.
     */
    private void finishError(String message) {
        getDataFragment().mDocument = new Document();
        getDataFragment().mDocument.__setDaoSession(db);
        setResult(Activity.RESULT_CANCELED, new IntentBuilder()
                .putExtra(ARG_RESULT_DATA, new ResultData(ResultData.State.ERR, null, message))
                .build());
        finish();
    }

    /**
     * Warehouse-check mode asks only about the loaded status. Other modes offer draft, save or
     * delete.
     */
    private void showDialogOnCloseAndExit() {
        if (warehouseCheckMode()) {
            showDialogSaveAsLoadedAndExit();
        } else {
            showDialogSaveAsDraftAndExit();
        }
    }
    
    /**
     * Asks for the loaded status only when the checked positions disagree with the document's
     * loaded flag. For example, all positions checked while the flag is false opens the dialog.
     * Otherwise the screen finishes without saving or returning a result.
     */
    private void showDialogSaveAsLoadedAndExit() {

        if (readOnlyMode()) {
            finish();
            return;
        }

        try {
            Document document = getDataFragment().mDocument;
            if (document.allDetailsLoaded() != document.getLoaded()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.selectDocumentLoadingStatus)
                        .setItems(R.array.saveAsLoadedButtons,
                                (DialogInterface dialog, int which) -> {
                                    // Index 0 marks the document loaded and index 1 marks it not
                                    // loaded. Both save and close, so a dismissed dialog leaves
                                    // the screen open.
                                    switch (which) {
                                        case 0:
                                            document.setLoaded(true);
                                            doSaveAndClose(true);
                                            break;
                                        case 1:
                                            document.setLoaded(false);
                                            doSaveAndClose(true);
                                            break;
                                    }
                                }).show();
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }

    }

    /**
     * A cash document with a gross value of zero or less, or a non-cash document with no
     * positions, is deleted without a prompt and the screen exits with DELETED. Otherwise the user
     * chooses between draft, save and delete.
     */
    private void showDialogSaveAsDraftAndExit() {
        try {
            Document doc = getDataFragment().mDocument;
            if (doc.isCashDocument()) {
                if (doc.getPriceGross() <= 0) { // Dokument bez wpisanej kwoty - od razu usunąć
                    deleteDocumentAndExit(doc);
                    return;
                }
            } else {
                if (doc.getDocDetails().isEmpty()) {
                    deleteDocumentAndExit(doc);
                    return;
                }
            }
            new AlertDialog.Builder(this)
                    .setTitle(R.string.saveOrderAsDraft)
                    .setItems(R.array.saveAsDraftButtons,
                            (DialogInterface dialog, int which) -> {
                                switch (which) {
                                    case 0: //zapisz jako szkic
                                        onSaveAsDraftAndExit();
                                        break;
                                    case 1: //zapisz i zakończ
                                        // Option 1 goes straight to saveAndCloseDocument without
                                        // the isDocumentCorrect checks that the save menu item
                                        // runs.
                                        saveAndCloseDocument(true, false);
                                        break;
                                    case 2: //usuń zamówienie
                                        // Option 2 does not delete yet. It opens a second
                                        // confirmation dialog.
                                        onDeleteOrderAndExit();
                                        break;
                                }
                            }).show();
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Lists each product without enough stock and offers to save as draft. A null list goes back
     * to the normal close dialogs. The docDetails argument is not read here.
     */
    private void showDialogNotEnoughDetailsOnStock(List<Detail> notEnoughDetails, List<DocDetail> docDetails) {
        try {
            if (notEnoughDetails == null) {
                showDialogOnCloseAndExit();
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getResources().getString(R.string.notEnoughDetailsOnStock));
            sb.append(System.lineSeparator());
            sb.append(System.lineSeparator());
            for (Detail detail : notEnoughDetails) {
                sb.append("- " + detail.getName());
                sb.append(System.lineSeparator());
            }
            sb.append(System.lineSeparator());
            sb.append(getResources().getString(R.string.saveOrderAsDraft));

            // The dialog tag links its positive button to onSaveAsDraftAndExit through the
            // PositiveButtonQD annotation. The neutral button only closes it.
            new QuickDialog.Builder(this, QD_EXIT_SAVE_AS_DRAFT)
                    .title(R.string.confirm)
                    .message(sb).positiveButton(R.string.saveAsDraft)
                    .neutralButton(android.R.string.cancel)
                    .show(getSupportFragmentManager());

        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Builds a plain list of the product names of positions that have no feature value selected.
     * Used by checkDocument for virtual documents.
     */
    private void showDialogDocDetailWithoutFeature(List<DocDetail> docDetailsWithoutFeatures) {
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.docDetailWithoutFeatures));
        sb.append(System.lineSeparator());
        for (DocDetail detail : docDetailsWithoutFeatures) {
            sb.append(detail.getDetail().getName());
            sb.append(System.lineSeparator());
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(sb)
                .setPositiveButton(R.string.ok, null)
                .show();

    }

    @PositiveButtonQD(QD_EXIT_SAVE_AS_DRAFT)
    public void onSaveAsDraftAndExit() {
        mDocumentNavDrawerFragment.commit();
        Document doc = getDataFragment().mDocument;
        final boolean saveSuccess = Common.dbTask(this, () -> {
            doc.setDoSendToService(false);
            doc.setDocumentStatus(DocumentStatus.Draft);
            doc.setWindowClosedByUser(true);
            db.insertOrReplace(doc);
        });
        if(saveSuccess) {
            exit(ResultData.State.UPDATED, doc.getId());
        }

    }

    @NegativeButtonQD(QD_EXIT_SAVE_AS_DRAFT)
    public void onDeleteOrderAndExit() {
        try {
            // Button labels are swapped: "no" is on the positive button and "yes" on the negative
            // one. The NegativeButtonQD handler confirmedDeleteDocument therefore runs when the
            // user confirms deletion.
            new QuickDialog.Builder(this, QD_CONFIRM_DELETE_DOCUMENT)
                    .title(R.string.deleteDocument)
                    .message(R.string.deleteDocumentMessage)
                    .positiveButton(android.R.string.no)
                    .negativeButton(android.R.string.yes)
                    .show(getSupportFragmentManager());
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    @NegativeButtonQD(QD_CONFIRM_DELETE_DOCUMENT)
    public void confirmedDeleteDocument() {
        try {
            Long newDocOid = getDataFragment().mDocument.getId();
            deleteDocumentAndRelations(getDataFragment().mDocument);
            exit(ResultData.State.DELETED, newDocOid);
        } catch (Throwable e) {
            showErrorWhileExiting(e);
        }
    }

    private void showErrorWhileExiting(Throwable e) {
        try {
            // As in the delete dialog, "yes" is on the negative button, so onExitInSpiteOfTheError
            // runs when the user agrees to leave despite the error.
            QuickDialog.Builder qdialog = new QuickDialog.Builder(this, QD_ERROR_WHILE_EXITING)
                    .title(R.string.error)
                    .message(getString(R.string.sqlExceptionMessage) +
                            "\n\n" +
                            getString(R.string.contiuningAction)
                            + "\n\n\n" + Common.getErrorMessage(this, e))
                    .positiveButton(android.R.string.no)
                    .negativeButton(android.R.string.yes);
            qdialog.show(getSupportFragmentManager());
        } catch (IllegalStateException ee) {
            Log.e(TAG, null, ee);
        }
    }

    /**
     * Tags that link each QuickDialog to the annotated button handlers in this class. Changing a
     * value breaks that link.
     */
    private static final String QD_CONFIRM_DELETE_DOCUMENT = "confirm-del-doc";
    private static final String QD_EXIT_SAVE_AS_DRAFT = "insertOrReplace-as-draft";
    private static final String QD_ERROR_WHILE_EXITING = "error-while-exit";

    @NegativeButtonQD(QD_ERROR_WHILE_EXITING)
    public void onExitInSpiteOfTheError() {
        exit(ResultData.State.DB_ERR, getDataFragment().mDocument.getId());
    }

    /**
     * Cache of product oids accepted by the selected distributor (contractor2), together with the
     * distributor instance it was built for.
     */
    private Set<Long> distributorDetails;
    private Contractor distributorForSetDetails;

    /**
     * Returns true when there is no product, no data fragment, no document, no distributor, or a
     * distributor with an empty product list. It returns false only when the distributor lists
     * products and this one is not among them. The oid set is rebuilt whenever contractor2 is a
     * different object instance from the one cached.
     */
    public boolean hasDistributorDetail(Detail detail) {
        if (detail == null) return true;
        if (mDataFragment == null) return true;
        Document doc = mDataFragment.mDocument;
        if (doc == null) return true;

        boolean result = true;
        if(doc.getContractor2() != null) {
            // Compared by reference, so getting another instance of the same distributor also
            // triggers a rebuild.
            if(distributorDetails == null || distributorForSetDetails != doc.getContractor2()) {
                distributorForSetDetails = doc.getContractor2();
                distributorDetails = new HashSet<>(
                        Stream.of(doc.getContractor2().getDetails()).map(Detail::getOid).toList()
                );
            }
            if(!distributorDetails.isEmpty() && !distributorDetails.contains(detail.getOid())) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onDetailClicked(Detail detail, DocDetail docDetail) {
        Log.i(TAG, "onDetailClicked");
        if(warehouseCheckMode()) return;
        //QUESTION: Dlaczego przekazuję i docDetail i detail do Onclick????
        boolean docDetailDoNotExists = docDetail == null;
        if (docDetail == null) {
            // The lookup uses the fragment overload with a null fragment, which goes to
            // getDocDetail(Detail) and compares by reference.
            docDetail = getDocDetail(null, detail);
        }
        if (docDetail == null) {
            if (readOnlyMode()) return;
            if (!checkConcessionAnsShowInfo(detail)) return;
        }

        if (docDetail == null && !hasDistributorDetail(detail)) {
            new AlertDialog.Builder(this)
                    .setTitle(detail.getName())
                    .setMessage(R.string.distributorNoAcceptedThidDetail)
                    .setPositiveButton(R.string.ok, null).show();
            return;
        }
        Document document = getDataFragment().mDocument;
        if (document == null) return;
        if (docDetailDoNotExists && docDetail != null &&
                Preferences.SalesmanSettingFlag.AllowMultipleAddSameDetail.has(Preferences.instance())
        ) {//Wiele razy ten sam produkt
            addAsNewDocDetailQuestion(document, detail, docDetail);

        }
        else{
            showDocDetailActivity(document, detail, docDetail);
        }
    }

    //TODO: Overwritten method
    @Override
    public void onAddDetailClicked(Detail detail, DocDetail docDetail) {
        Log.i(TAG, "onAddDetailClicked");
        // Quick add: a product without a unit is ignored. A product not yet on the document passes
        // the concession and distributor checks and is added with quantity 1, after which the user
        // may be asked to relate it to the contractor. A product already present has its quantity
        // raised by one, for example 2 becomes 3. The drawer row and the totals are then
        // refreshed.
        if(warehouseCheckMode() || readOnlyMode()) return;

        Document document = getDataFragment().mDocument;
        if (document == null || detail == null) {
            return;
        }
        if (detail.getUnit() == null) {
            return;
        }

        if (docDetail == null) { //Nie ma takiego produktu więc dodajemy
            if (!checkConcessionAnsShowInfo(detail)) {
                return;
            }
            if (!hasDistributorDetail(detail)) {
                new AlertDialog.Builder(this)
                        .setTitle(detail.getName())
                        .setMessage(R.string.distributorNoAcceptedThidDetail)
                        .setPositiveButton(R.string.ok, null).show();
                return;
            }
            // Checks the document itself a second time, because the caller may pass null even when
            // a position for this product exists. In that case the quantity is raised instead of a
            // duplicate being added.
            DocDetail pos = DocumentUtil.getDocDetail(document, detail);
            if(pos == null) {
                DocumentUtil.addDocDetail(db, document, detail, (double) 1);
                CheckIfAddDetailToRelated(detail);
            } else {
                DocumentUtil.setDocDetailQuantity(db, pos, pos.getQuantity() + 1);
            }
        }
        else{ //Jest ten produkt więc ilość+1
            DocumentUtil.setDocDetailQuantity(db, docDetail, docDetail.getQuantity() + 1);
        }

        if (mDocumentNavDrawerFragment != null && detail != null) {
            mDocumentNavDrawerFragment.replaceDetail(detail);
        }
        UpdateValueAndQuantity();
    }

    //TODO: Overwritten method
    @Override
    public boolean onDeleteClicked(Detail detail) {
        // Removes the position for this product, refreshes the row and the totals, and shows a
        // toast. The return value is false whether or not a position was found.
        DocDetail docDetailToBeDeleted = DocumentUtil.getDocDetail(mDataFragment.mDocument, detail);
        if(docDetailToBeDeleted == null) {
            shortToast(R.string.productNotFoundOnDocument);
            return false;
        }
        DocumentUtil.removeDocDetail(db, mDataFragment.mDocument, docDetailToBeDeleted);
        if (mDocumentNavDrawerFragment != null) {
            mDocumentNavDrawerFragment.replaceDetail(detail);
        }
        UpdateValueAndQuantity();
        shortToast(R.string.deleted);
        return false;
    }
    /**
     * Offers to add a newly added product to the contractor's related products. It asks only when
     * editing is allowed, a contractor exists, the product is not already related, and the list is
     * not empty while the do-not-ask-if-empty preference is on. The "no" label is on the positive
     * button, so the negative button is the one that relates the product.
     */
    private void CheckIfAddDetailToRelated(Detail detail)
    {
        if(!Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(prefs)) {
            return;
        }
        if(mDataFragment.mDocument.getContractor()==null || detail==null) {
            return;
        }
        List<String> detailGuids = ContractorUtil.GetContractorDetailsArray(mDataFragment.mDocument.getContractor());
        if(detailGuids.size()==0 && prefs.doNotAskAddToRelatedIfEmptyList()){
            return;
        }
        if(detailGuids.contains(detail.getGuid()))      //Produkt już jest przypisany do Kontrahenta
            return;
        new AlertDialog.Builder(this).
                setTitle(R.string.question).
                setMessage(getString(R.string.aksIfAddDetailToContractorRelatedDetails))
                .setPositiveButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .setNegativeButton(R.string.yes, (dialog, which) ->
                        onSetRelatedWithContractorClicked(detail)
                )
                .show();
    }

    //TODO: Overwritten method
    @Override
    public boolean onSetRelatedWithContractorClicked(Detail detail) {
        // Needs the RelatedDetailsAllowEdit flag, a contractor and a product not yet related. It
        // creates a DetailContractor with quantity 0.0, adds it to the contractor's in-memory list
        // and saves it, writes the updated GUID list through
        // ContractorUtil.UpdateContractorDetailsG, and refreshes the cached related list and the
        // row. It returns true only when the product was added.
        if(!Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(prefs)) {
            shortToast(R.string.noRightsToEdit);
            return false;
        }
        if(mDataFragment.mDocument==null || mDataFragment.mDocument.getContractor()==null || detail==null)
            return false;

        List<String> detailGuids = ContractorUtil.GetContractorDetailsArray(mDataFragment.mDocument.getContractor());
        if(detailGuids.contains(detail.getGuid()))      //Produkt już jest przypisany do Kontrahenta
            return false;

        // set new related
        DetailContractor detailContractor = DetailContractor.newInstance(db, mDataFragment.mDocument.getContractor(), detail, 0.0);
        mDataFragment.mDocument.getContractor().getContractorDetails().add(detailContractor);
        db.insertOrReplace(detailContractor);
        detailGuids.add(detail.getGuid());
        ContractorUtil.UpdateContractorDetailsG( db, mDataFragment.mDocument.getContractor(), detailGuids);

        shortToast(R.string.added);

        refreshContractorRelatedDetails();

        if (mDocumentNavDrawerFragment != null && detail != null) {
            mDocumentNavDrawerFragment.replaceDetail(detail);
        }
        return true;
    }

    //TODO: Overwritten method
    @Override
    public boolean onUnsetRelatedWithContractorClicked(Detail detail) {
        // Same checks as relating, but the product must already be related. It removes the GUID
        // from the list, writes the list back, and refreshes the cache and the row.
        if(!Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(prefs)) {
            shortToast(R.string.noRightsToEdit);
            return false;
        }
        if(mDataFragment.mDocument==null || mDataFragment.mDocument.getContractor()==null || detail == null )
            return false;

        List<String> detailGuids = ContractorUtil.GetContractorDetailsArray(mDataFragment.mDocument.getContractor());
        if (!detailGuids.contains(detail.getGuid())) {      //Produkt nie jest przypisany do Kontrahenta
            return false;
        }
        detailGuids.remove(detail.getGuid());
        ContractorUtil.UpdateContractorDetailsG( db, mDataFragment.mDocument.getContractor(), detailGuids);

        shortToast(R.string.deleted);
        refreshContractorRelatedDetails();

        if (mDocumentNavDrawerFragment != null && detail != null) {
            mDocumentNavDrawerFragment.replaceDetail(detail);
        }
        return true;
    }
    

    @Override
    public void onDetailChecked(DocDetail detail, boolean isChecked) {

        detail.setLoaded(isChecked);
        db.getDocDetailDao().insertOrReplace(detail);

    }
    
    /**
     * With no position, the editor creates one for the document and product, and it is never
     * read-only. With an existing position, it opens in the screen's read-only mode. Both use
     * request code 20, so onAddDocDetailClosed handles the result.
     */
    private void showDocDetailActivity(Document document, Detail detail, DocDetail docDetail) {
        Intent intent;

        if (docDetail == null) {
            intent = DocDetailActivity.newInstance(this, document, detail, false);
        } else {
            intent = DocDetailActivity.newInstance(this, docDetail, readOnlyMode());
        }
        startActivityForResult(intent, 20);

    }
    private void addAsNewDocDetailQuestion(Document document, Detail detail, DocDetail docDetail) {
        //TODO: prepare DocDetail
        new AlertDialog.Builder(this)
                .setTitle(R.string.question)
                .setMessage(getString(R.string.addDetailAsNewDocDetailQuestion))
                .setPositiveButton(R.string.yesAddNewPositiom, (dialog, which) -> {
                    showDocDetailActivity(document, detail, null);
                })
                .setNegativeButton(R.string.noEditExisted, (dialog, which) -> {
                    // Editing the existing position needs only docDetail, so document and product
                    // are passed as null.
                    showDocDetailActivity(null, null, docDetail);
                })
                .show();
    }
    
    /**
     * Returns true for OK and for the conditional HAS_BUT_NOT_ACCEPTED_CREATED_TODAY state. Every
     * other state shows a message that matches it and returns false. A state not named in the
     * chain shows the generic error with Err.UNKNOW_2.
     */
    private boolean checkConcessionAnsShowInfo(Detail detail) {
        ConcessionState state = getConcessionStateFor(detail);
        if (state == ConcessionState.OK || state == ConcessionState.HAS_BUT_NOT_ACCEPTED_CREATED_TODAY) {
            return true;
        } else {
            String message = state == ConcessionState.NO_CONCESSION ? getString(R.string.shopHasNotConcession)
                    : state == ConcessionState.CONCESSION_DEF_NOT_EXISTS ?
                    getString(R.string.errorConcessionNoCocessionDefOid, detail.getConcessionOid())
                    : state == ConcessionState.HAS_BUT_NOT_ACCEPTED_CONCESSION ? getString(R.string.contractorHasConcessionButIsNotAccepted)
                    : getString(R.string.error_, Err.UNKNOW_2)
                    ;
            RXDialog.build(this, message).show();
            return false;
        }
    }
    
    /**
     * A document without a contractor has no ConcessionCtrl, so every product counts as OK.
     */
    private ConcessionState getConcessionStateFor(Detail detail) {
        if (mDataFragment.concessionCtrl == null) {
            return ConcessionState.OK;
        } else {
            return mDataFragment.concessionCtrl.hasContractorConcession(detail);
        }
    }
    
    /**
     * A result without DataOut is ignored, as is any result in read-only mode. A returned quantity
     * of zero removes the position. Otherwise a position not yet in its document's list is added
     * and may trigger the related-product question, and it is saved either way. Errors are shown
     * in a dialog.
     */
    private void onAddDocDetailClosed(int resultCode, Intent data) {
        DocDetailActivity.DataOut out = DocDetailActivity.getDataOut(data);
        if (out == null) return;
        if (!readOnlyMode()) {
            Document document = getDataFragment().mDocument;
            Detail detail = null;
            try {
                DocDetail newDocDetail = out.getDocDetail(db);
                if (newDocDetail == null) return;
                detail = newDocDetail.getDetail();
                if (detail == null) return;
                // An exact zero check, so any non-zero quantity, including a negative one, keeps
                // the position.
                if (newDocDetail.getQuantity() == 0) {
                    DocumentUtil.removeDocDetail(db, document, newDocDetail);
                    UpdateValueAndQuantity();
                    return;
                } else {                        //Była zmiana ilości w DocDetail - trzeba dodać ją do dokumentu
                    Document docDetailDocument = newDocDetail.getDocument();
                    if (docDetailDocument == null || !docDetailDocument.getDocDetails().contains(newDocDetail)) {
                        DocumentUtil.addDocDetail(db, document, newDocDetail);
                        CheckIfAddDetailToRelated(newDocDetail.getDetail());
                    }
                    db.getDocDetailDao().insertOrReplace(newDocDetail);
                }
            } catch (Throwable e) {
                Common.showError(getSupportFragmentManager(), this, e);
            } finally {
                // The early returns inside try still run this finally block, but detail is set
                // only after the DocDetail lookup. The totals update after the try runs only when
                // no early return was taken, which is why the zero-quantity branch refreshes them
                // itself.
                if (mDocumentNavDrawerFragment != null && detail != null) {
                    mDocumentNavDrawerFragment.replaceDetail(detail);
                }
            }
            UpdateValueAndQuantity();
        }
    }
    
    /**
     * Handles the person screen opened from isDocumentCorrect. It links the new person to the
     * document's contractor, marks the contractor as updated, saves both, and adds the person to
     * the contractor's cached list, so the contact-person check passes on the next save.
     */
    private void onPersonAddClosed(int requestCode, Intent data) {
        if (data == null) return;
        PersonActivity.Data result;
        try {
            result = (PersonActivity.Data) data.getSerializableExtra("data");
        } catch (ClassCastException e) {
            return;
        }
        String guid = result.getGuid();
        Contractor contractor = (getDataFragment().mDocument).getContractor();
        contractor.setUpdated(true);
        
        
        
        // The person is loaded by the GUID returned in the result. A GUID with no matching row
        // gives null here.
        Person person = db.getPersonDao().load(guid);
        person.setContractorId(contractor.getGuid());
        db.getPersonDao().insertOrReplace(person);
        db.getContractorDao().insertOrReplace(contractor);
        contractor.getPersons().add(person);
    }
    
    
    /**
     * Asks for one quantity to apply to every product not yet on the document. The field starts at
     * 1 and accepts digits only.
     */
    private boolean onAddAllProducts(MenuItem item) {
        final EditText et = new EditText(this);
        et.setText(String.valueOf(1));
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setView(et)
                .setMessage(R.string.inputQuantityAllProducts)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int quantity;
                    try {
                        // An empty or too large entry throws NumberFormatException, and then
                        // nothing is added.
                        quantity = Integer.parseInt(et.getText().toString());
                    } catch (NumberFormatException ignore) {
                        return;
                    }
                    addAllQuantity(quantity);
                }).setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }
    
    /**
     * Walks every product in the database by name. Products that already have a position are
     * skipped, so existing quantities never change. Each new position gets the entered quantity in
     * the product's own unit, joins the document, receives the default price for the document's
     * definition, and is saved. The totals update once at the end.
     */
    private void addAllQuantity(int quantity) {
        Document document = getDataFragment().mDocument;
        
        List<Detail> allDetail = db.getDetailDao().queryBuilder().orderAsc(DetailDao.Properties.Name).list();
        for (Detail detail : allDetail) {
            DocDetail position = getDocDetail(detail);
            if (position != null) {
                continue;
            }
            DocDetail newDocDetail = DocDetail.newInstance(db, detail);
            newDocDetail.setDocument(document);
            newDocDetail.setQuantity(quantity);
            newDocDetail.setDocUnitQuantity(quantity);
            newDocDetail.setDocUnit(detail.getUnit());
            DocumentUtil.addDocDetail(db, document, newDocDetail);
            // The price is set after the position joins the document, because setDefaultPrice is
            // passed both the definition and the document.
            DocDetailUtil.setDefaultPrice(db, newDocDetail, document.getDefDocument(), document, false);
            db.insertOrReplace(newDocDetail);
            if (mDocumentNavDrawerFragment != null) {
                mDocumentNavDrawerFragment.replaceDetail(detail);
            }
        }
        UpdateValueAndQuantity();
    }
    
    /**
     * Opens the list of the contractor's documents on the server without finishing this screen. A
     * document without a contractor shows a toast instead.
     */
    private boolean onDownloadDocuments(MenuItem mi) {
        Document document = getDataFragment().mDocument;
        Contractor contractor = document.getContractor();
        if (contractor == null) {
            shortToast(R.string.contractorRequired);
            return true;
        }
        Intent intent = DocumentExtendedListActivity.newInstance(this, new DocumentExtendedListActivity.Data(contractor.getGuid(),null));
        startActivity(intent);
        return true;
    }
    
    /**
     * Shares the document only when isDocumentCorrect passes. The document is neither approved nor
     * saved here.
     */
    private boolean onSendClicked(MenuItem item) {
        mDocumentNavDrawerFragment.commit();
        Document document = getDataFragment().mDocument;
        if (isDocumentCorrect()) {
            ShareDocumentsHelper.ShareDocument(this, db, document);
        }
        
        return true;
    }

    /**
     * Starts the camera scan through IntentIntegrator. The result comes back through
     * onActivityResult. If starting fails, mBox shows the error, and closing that box finishes the
     * activity.
     */
    private boolean onScanCodeClicked(MenuItem item) {
        mDocumentNavDrawerFragment.commit();
        try {
            new IntentIntegrator(this).initiateScan();
        } catch (Exception e) {
            mBox(e.getMessage());
        }
        return true;
    }

    /**
     * The only button finishes the whole activity, so it is used for errors after which the screen
     * cannot continue.
     */
    public void mBox(String msg) {
        new AlertDialog.Builder(this)
                .setTitle("Niepowodzenie")
                .setMessage(msg)
                .setNegativeButton("OK",
                        (dialog, which) -> finish()).show();
    }

    /**
     * Builds a plain-text summary of the document (title, contractor, positions, net and gross
     * totals, payment type) and saves it as a Message marked to be sent and not yet on the server.
     * Every successful print calls it with the title "Wydruk".
     */
    private void saveDocumentAsNote(String title) {
        Document document = getDataFragment().mDocument;

        StringBuilder notes = new StringBuilder(title);
        notes.append("\n");

        if (document.getContractor() != null) {
            notes.append(
                    "Kontrahent: " + document.getContractor().getName() + " " + document.getContractor().getZip() + " " +
                            document.getContractor().getCity() + ", " + document.getContractor().getStreetAndNumber());
        } else {
            notes.append("Kontrahent: " + "<brak>");
        }
        notes.append("\n");

        for (DocDetail doc : document.getDocDetails()) {
            notes.append(
                    doc.getNo() + ". " + doc.getDetail().getName() + " ilość: " + doc.getDocUnitQuantity() + " " + doc.getDocUnit().getSymbol() +
                            " cena netto: " + doc.getPriceNet() +
                            " cena brutto: " + doc.getPriceGross()
            );
        }
        notes.append("\n");
        notes.append("Wartość netto: " + document.getPriceNet());
        notes.append("\n");
        notes.append("Wartość brutto: " + document.getPriceGross());
        notes.append("\n");

        if (document.getPaymentType() != null && document.getContractor() != null) {
            // The contractor's payment time wins unless it is null or -1, and then the document's
            // payment days are used. For example, 14 gives 14, and -1 with 7 document days gives
            // 7.
            int paymentTime = document.getContractor().getPaymentTime() != null ? (document.getContractor().getPaymentTime() != -1 ? document.getContractor().getPaymentTime() : document.getPaymentDays()) : document.getPaymentDays();
            notes.append("Forma płatności: " + document.getPaymentType().getName() + " (" + paymentTime + ")");
        }

        Message message = Message.newInstance(null, null, document.getId());
        message.setMessageContent(notes.toString());
        message.setDoSend(true);
        message.setOnRemoteServer(false);
        db.getMessageDao().insertOrReplace(message);
    }

    private boolean onSaveAsDraftClicked(MenuItem item) {
        onSaveAsDraftAndExit();
        return true;
    }

    /**
     * Commits the drawer fragment, then checks in order: the document exists, a required contact
     * person exists, required features are filled, and checkDocument passes. Each failure shows a
     * message or dialog, may switch the drawer to the tab to fix, and returns false.
     */
    private boolean isDocumentCorrect() {
        mDocumentNavDrawerFragment.commit();
        Document doc = getDataFragment().mDocument;

        if(doc == null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(getString(R.string.documentIsNullException))
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .setCancelable(false)
                    .show();
            return false;
        }

        // The contractor is reloaded from its DAO by GUID, so persons saved by onPersonAddClosed
        // count even if the document's cached contractor is out of date. Confirming the dialog
        // opens the person screen with request code 12.
        if(
                Preferences.SalesmanSettingFlag.RequireContactPersonFilled.has(prefs)
                && doc.getContractor() != null
                && ((Contractor) db.getContractorDao().load(doc.getContractorGuid())).getPersons().isEmpty()) {
            RXDialog.build(this, R.string.mustFillContactoPerson,
                            (dialog, which) -> {
                                startActivityForResult(PersonActivity.newInstance(this, new PersonActivity.Data(null,false)), 12);
                            })
                    .show();
            return false;
        }
        if(! DocumentUtil.requiredFeaturesFilled(getDocument())) {
            longToast(R.string.fillReauiredDocDetailFeatures);
            mDocumentNavDrawerFragment.setTab(R.id.orderAction_list);
            return false;
        }
        // Only statuses that are not listed reach default and return true. OK is not listed, so a
        // correct document returns true here.
        switch (checkDocument()) {
            case NOTES_EMPTY:
                longToast(R.string.errorNotesEmpty);
                break;
            case VALUE_EMPTY:
                longToast(R.string.errorValueIsZero);
                break;
            case DETAILS_EMPTY:
                longToast(R.string.errorEmptyOrder);
                break;
            case NO_DISTRIBUTOR:
                longToast(R.string.notSelectedDistributor);
                mDocumentNavDrawerFragment.setTab(R.id.orderAction_propertiesOrder);
                break;
            case NO_DELIVERYADDRESS:
                longToast(R.string.notSelectedDeliveryAddress);
                mDocumentNavDrawerFragment.setTab(R.id.orderAction_contractor);
                break;
            case NO_CONTACT_PERSON:
                longToast(R.string.notSelectedContactPerson);
                mDocumentNavDrawerFragment.setTab(R.id.orderAction_propertiesOrder);
                break;
            case NO_PAYMENT_TYPE:
                longToast(R.string.notSelectedPaymentType);
                mDocumentNavDrawerFragment.setTab(R.id.orderAction_propertiesOrder);
                break;

            // Już wyświetlany Dialog więc nic nie piszemy
            case NO_CONCESSION:
            // checkDocument or the DocumentUtil checks it calls already show their own dialog for
            // these statuses, so no toast is added.
            case MISSING_DETAILS_ON_STOCK:
            case INCORRECT_DETAILS:
            case INCORRECT_UNIT:
            case FEATURES_NOT_CHOSEN:
                break;
            default:
                return true;
        }

        return false;
    }

    /**
     * Splits a virtual document into real documents, approves them, saves them in one transaction,
     * deletes the virtual document, and exits with the ids of the new documents.
     */
    private void processVirtualDocument(Document virtualDocument) {
        if(virtualDocument == null) return;
        List<Document> documents = DocumentUtilKT.createDocumentsFromVirtualDocument(db, virtualDocument);
        approveDocuments(documents);
        db.getDocumentDao().insertOrReplaceInTx(documents);
        deleteDocumentAndRelations(virtualDocument);
        exitManyDocuments(ResultData.State.UPDATED, Stream.of(documents).mapToLong(Document::getId).toArray() );
    }
    
    private boolean onSaveClicked(MenuItem item) {
        // Warehouse-check mode sets the loaded flag from the checked positions and saves without
        // the isDocumentCorrect validation. Other modes validate first and may ask whether to
        // print.
        if (warehouseCheckMode()) {
            Document doc = getDataFragment().mDocument;
            doc.setLoaded(doc.allDetailsLoaded());
            saveAndCloseDocument(true, false);
        } else if (isDocumentCorrect()) {
            if(prefs.askToPrintDocument()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.printDocument)
                        .setPositiveButton(R.string.yes,
                                (dialog01, which) -> saveAndCloseDocument(true, true))
                        .setNegativeButton(R.string.no,
                                (dialog01, which) -> saveAndCloseDocument(true, false))
                        .show();
            } else {
                saveAndCloseDocument(true, false);
            }

        }
        return true;
    }
    /**
     * The order matters. With the multi-distributor flag, a missing distributor or more than one
     * category starts the picker and stops here, and onPickedDistributorsForDetailCategory
     * finishes the save. A virtual definition is split and ends there. Otherwise the document is
     * approved, then either printed, which saves only after a successful print, or saved straight
     * away.
     */
    private void saveAndCloseDocument(boolean andClose, boolean printable) {
        Document document = getDataFragment().mDocument;
        if(Preferences.SalesmanSettingFlag.OrderSaveAsMultiOrderForDifferentDistributors.has(prefs)
                && !saveAsMultiDocument(document)) {
            return;
        }
        if(document.getDefDocument().getIsVirtual()) {
            processVirtualDocument(document);
            return;
        }

        approveDocument(document);

        if (printable) {
            printDocument(document, andClose);

        }
        else{
            // In backendless mode without document sync, sharing is the only way the document
            // leaves the device, so it is shared before saving.
            if (app.isBackendless() && !prefs.getSyncDocuments()) {
                ShareDocumentsHelper.ShareDocument(this, db, document, 0);
            }
            doSaveAndClose(andClose);
        }
    }

    /**
     * Asynchronous fiscal printouts for cash documents, receipts and invoices. Only the success
     * callbacks save a print note and call doSaveAndClose. A failure shows a dialog and leaves the
     * document unsaved, with the screen open.
     */
    public void printKpKwFromFiscal(boolean andClose) {
        new FiscalPrinter.DrukujKpKW(this.app, this.getDocument()) {
            @Override
            public void finiszhedFail(Exception e) {
                new android.app.AlertDialog.Builder(DocumentActivity.this)
                        .setTitle("Fiskalizacja dokumentu")
                        .setMessage(e.getMessage())
                        .setPositiveButton("OK", null)
                        .show();
            }

            @Override
            public void finishedOK() {
                DocumentActivity.this.saveDocumentAsNote("Wydruk");
                DocumentActivity.this.doSaveAndClose(andClose);
            }
        }.run();
    }
    public void printReceiptFromFiscal(boolean andClose) {
        new FiscalPrinter.DrukujParagonAsync(this, this.getDocument(), this.app) {
            @Override
            public void finiszhedFail(String errorMessage) {
                new android.app.AlertDialog.Builder(DocumentActivity.this)
                        .setTitle("Fiskalizacja dokumentu")
                        .setMessage(errorMessage)
                        .setPositiveButton("OK", null)
                        .show();
            }
            @Override
            public void finishedOK() {
                DocumentActivity.this.saveDocumentAsNote("Wydruk");
                DocumentActivity.this.doSaveAndClose(andClose);
            }
        }.execute();
    }
    private void printInvoiceFromFiscal(boolean andClose) {
        new FiscalPrinter.DrukujFakture(this, this.getDocument(), this.app) {
            @Override
            public void finishedOK(){
                DocumentActivity.this.saveDocumentAsNote("Wydruk");
                DocumentActivity.this.doSaveAndClose(andClose);
            }
            @Override
            public void finiszhedFail(Exception e) {
                Log.e(DocumentActivity.this.TAG, "błąd wydruku faktury - kasa fiskalna", e);
                new android.app.AlertDialog.Builder(DocumentActivity.this)
                        .setTitle("Błąd wydruku faktrury")
                        .setMessage(e.getMessage())
                        .setPositiveButton("OK", null)
                        .show();
            }
        }.execute();
    }

    /**
     * Saves the document in a database task. When andClose is false it only reports success. When
     * it is true, the screen exits with UPDATED, after a blocking notice if
     * checkDetailsConcessions found conditionally allowed products. It returns false only when
     * saving failed.
     */
    private boolean doSaveAndClose(boolean andClose) {
        Document document = getDataFragment().mDocument;
        boolean success = Common.dbTask(this, () ->
                db.insertOrReplace(document)
        );
        if(success) {
            if (andClose) {
                // Set by the last checkDetailsConcessions run. Paths that never validated, such as
                // the warehouse save, keep the initial value false.
                if(existProductAllowedConditionally) {
                    RXDialog.build(this, R.string.onDocumentExistProductAllowedConditionally,
                            (dialog, which) -> exit(ResultData.State.UPDATED, document.getId()))
                            .setCancelable(false)
                            .show();
                } else {
                    exit(ResultData.State.UPDATED, document.getId());
                }
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * Checks that a printer type is set and, except for WiFi, that a printer name is configured. A
     * document printed before (print count above 0) needs confirmation before doPrint runs.
     */
    private boolean onPrintClicked(MenuItem item) {
        if (prefs.getPrinterType() == PrinterType.PRINTER_NONE) {
            Toast.makeText(this, getString(R.string.printer_type_not_selected), Toast.LENGTH_LONG).show();
            return true;

        }

        if (Common.isNullOrEmpty(prefs.getPrinterName()) && prefs.getPrinterType() != PrinterType.PRINTER_WIFI) {
            Toast.makeText(this, getString(R.string.printer_name_not_selected), Toast.LENGTH_LONG).show();
            return true;
        }

        if (getDataFragment().mDocument.getPrintCount() > 0) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.documentWasPrinted)
                    .setPositiveButton(R.string.yes, (dialog, which) -> doPrint())
                    .setNegativeButton(R.string.no, null)
                    .show();
        } else {
            doPrint();
        }

        return true;
    }

    /**
     * With DontSaveDocumentAfterPrint the document is printed as it is, without approval or
     * saving. Otherwise saveAndCloseDocument(false, true) approves it, prints, and saves without
     * closing.
     */
    private void doPrint() {
        if (isDocumentCorrect()) {
            if (Preferences.SalesmanSettingFlag.DontSaveDocumentAfterPrint.has(prefs)) { // Nie zapisujemy dokumentu
                printDocument(getDataFragment().mDocument, false);
            }
            else  {
                saveAndCloseDocument(false, true);
            }
        }
    }



    /**
     * Chooses the output by printer type. For the fiscal printer the document type decides: a sale
     * prints a receipt when its definition is fiscal and an invoice otherwise, a cash receipt
     * prints a cash printout, a cash disbursement prints an invoice, and other types only get a
     * toast. Bluetooth printers refuse fiscal definitions. A printer type not listed does nothing.
     */
    public void printDocument(Document document, boolean andClose) {
        switch (prefs.getPrinterType()) {
            case PRINTER_POSNET:
                switch (document.getDefDocument().getDocumentType()) {
                    case Sale:
                        if(document.getDefDocument().getFiscal()) {
                            printReceiptFromFiscal(andClose);
                        } else {
                            printInvoiceFromFiscal(andClose);
                        }
                        break;
                    case CashRegisterReceipt:
                        printKpKwFromFiscal(andClose);
                        break;
                    case CashRegisterDisbursement:
                        printInvoiceFromFiscal(andClose);
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.printing_selected_document_type_not_serviced), Toast.LENGTH_LONG).show();
                        break;
                }
                break;

            case PRINTER_BLUETOOTH_32:
            case PRINTER_BLUETOOTH_48:
            case PRINTER_BLUETOOTH_80:
                if(document.getDefDocument().getFiscal()) {
                    Toast.makeText(this, getString(R.string.printing_selected_document_type_not_serviced), Toast.LENGTH_LONG).show();
                } else {
                    BluetoothCodes bluetoothCodes = new BluetoothCodes();
                    BluetoothPrinter bluetoothPrinter = new BluetoothPrinter(document, bluetoothCodes, this, app);
                    try {
                        bluetoothPrinter.Print();
                        // The print count rises only after Print() returns without an IOException.
                        // It is then saved together with the note, so the next print asks for
                        // confirmation. On an IOException the stack trace is printed and nothing
                        // is saved.
                        document.setPrintCount(document.getPrintCount() + 1);
                        saveDocumentAsNote("Wydruk");
                        doSaveAndClose(andClose);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PRINTER_WIFI:
                try {
                    // The WiFi path neither raises the print count nor saves the document.
                    WifiPrinter.Print(this, document, document.isInvoice() ? SharedDocumentType.Invoice : SharedDocumentType.Order);
                }
                catch (Exception e) {
                    mBox(e.getMessage());
                }
                break;
        }
    }
    /**
     * Returns true only when a distributor is already set and the positions span at most one
     * category. For example, positions in two categories open the picker even with a distributor
     * chosen. When it returns false, the picker's result continues the save.
     */
    private boolean saveAsMultiDocument(Document document) {
        if(document.getContractor2() == null) { // Wymagane wybranie distributorów
            chooseDistributors(document);
        } else if(DocumentUtilKT.getCategoriesDocDetails(document).size() > 1) { // Wymagane wybranie distributorów dla kategorii
            chooseDistributors(document);
        } else { return true; }
        return false;
    }

    private void chooseDistributors(Document document) {
        if(document == null) return;
        startActivityForResult(PickDistributorsForDocumentActivity.Companion.newInstance(this, document),
                34);
    }

    /**
     * A cancelled picker leaves the document untouched. Missing result data or pairs show the
     * internal error codes #122 and #121. When all pairs name the same distributor, that
     * distributor is set and the single document is approved, saved and returned. Otherwise one
     * document per distributor is created, and the original is deleted.
     */
    private void onPickedDistributorsForDetailCategory(int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK) return;
        PickDistributorsForDocumentActivity.DataIntent dataIntent = PickDistributorsForDocumentActivity.Companion.getDataIntent(data);
        if(dataIntent == null) {
            longToast(getString(R.string.error_, "#122"));
            return;
        }
        List<PickDistributorsForDocumentActivity.DetailCategoryContractorPair> pairs = dataIntent.getPairs();
        if(null == pairs) {
            longToast(getString(R.string.error_, "#121"));
            return;
        }
        Document document =mDataFragment.mDocument;
        // Counts distinct distributor GUIDs. For example, pairs naming A, A and B give 2, so the
        // document is split into two.
        long differentContractorsCount = Stream.of(pairs).groupBy(PickDistributorsForDocumentActivity.DetailCategoryContractorPair::getContractorGUID).count();
        if( differentContractorsCount == 1) {   // Nie trzeba tworzyć wielu dokumentów dla dystrybutora(tego samego)
            document.setContractor2Guid(pairs.get(0).getContractorGUID());
            Log.i(TAG, "Nie towrze dokumentow, tylko jeden dystrybutor");
            approveDocument(document);
            db.getDocumentDao().insertOrReplace(document);
            exit(ResultData.State.UPDATED, document.getId());
        } else {
            List<Document> documents = DocumentUtilKT.createDocumentsForCategoryDistributor(db, document, pairs);
            approveDocuments(documents);
            db.getDocumentDao().insertOrReplaceInTx(documents);
            deleteDocumentAndRelations(document);
            exitManyDocuments(ResultData.State.UPDATED, Stream.of(documents).mapToLong(Document::getId).toArray());
        }
    }

    private void approveDocuments(List<Document> documents) {
        Stream.of(documents).forEach(this::approveDocument);
    }

    /**
     * Finalises a document that has passed validation: it recomputes totals, updates stock, marks
     * it Finished and closed by the user, and stamps the approval time. The send-to-service flag
     * is true in normal mode and false in standalone mode. In backendless mode it follows the
     * sync-documents preference, which overrides the first assignment.
     */
    private void approveDocument(Document doc) {
        DocumentUtil.calculateValuePrice(doc);
        DocumentUtil.updateStockState(db, doc);

        doc.setDocumentStatus(DocumentStatus.Finished);
        doc.setWindowClosedByUser(true);
        doc.setApprovedTime(new Date());
        doc.setDoSendToService(!app.isStandaloneMode() && !app.isBackendless());
        if(app.isBackendless()) {
            doc.setDoSendToService(prefs.getSyncDocuments());
        }

    }

    /**
     * Returns the first problem it finds, checked in order: value and notes for cash documents or
     * positions for the rest, the required distributor, the contact person, the delivery address,
     * the payment type, product and unit checks against the distributor, concessions, stock, and
     * features for virtual documents. A null document counts as OK. Some of these checks show
     * their own dialogs as a side effect.
     */
    private ExitDocumentStatus checkDocument() {
        ExitDocumentStatus status = ExitDocumentStatus.OK;
        Document doc = getDataFragment().mDocument;
        if (doc == null) {
            return ExitDocumentStatus.OK;
        } else if (doc.isCashDocument()) {  //Dokument gotówkowy
            if (doc.getPriceGross() <= 0) { //Nie wpisana kwota
                return status = ExitDocumentStatus.VALUE_EMPTY;
            } else if (Common.isNullOrEmpty(doc.getNotes())) {
                return ExitDocumentStatus.NOTES_EMPTY;
            }
        } else {
            // Null notes on non-cash documents are replaced with an empty string, so this check
            // also changes the document.
            doc.setNotes(doc.getNotes() != null ? doc.getNotes() : "");
            if (doc.getDocDetails().isEmpty()) {
                return ExitDocumentStatus.DETAILS_EMPTY;
            }
        }
        // With the multi-distributor flag the distributor is not required here, because
        // saveAsMultiDocument asks for it during saving.
        if (doc.getDefDocument().getContractor2Required()
                && doc.getContractor2() == null
                && !Preferences.SalesmanSettingFlag.OrderSaveAsMultiOrderForDifferentDistributors.has(prefs)
        ) {
            return ExitDocumentStatus.NO_DISTRIBUTOR;
        }

        if (doc.getDefDocument().getContactPersonRequired() && doc.getContactPerson() == null) {
            return ExitDocumentStatus.NO_CONTACT_PERSON;
        }
        if (!doc.CheckDeliverAddress()) {
            return ExitDocumentStatus.NO_DELIVERYADDRESS;
        }
        // A payment type is required only when the definition asks for one and at least one
        // payment type exists in the database.
        if (doc.getDefDocument().getRequirePaymentType() &&
                doc.getPaymentType() == null &&
                db.getPaymentTypeDao().loadAll().size() > 0
        ) {
            return ExitDocumentStatus.NO_PAYMENT_TYPE;
        }

        // Products and units are checked only against a selected distributor. Without one, these
        // checks are skipped.
        if (doc.getContractor2() != null) {
            if (!DocumentUtil.checkCorrectProducts(db, doc, this)) {
                return ExitDocumentStatus.INCORRECT_DETAILS;
            }
            if (!DocumentUtil.checkCorrectUnits(doc, this)) {
                return ExitDocumentStatus.INCORRECT_UNIT;
            }
        }
        if (!checkDetailsConcessions(doc)) {
            return ExitDocumentStatus.NO_CONCESSION;
        }


        // Runs only for definitions that do not allow negative stock. A null or empty shortage
        // list passes.
        if (!getDataFragment().mDocument.getDefDocument().getAllowNegativeStocks()) {
            List<Detail> notEnoughDetails = DocumentUtil.NotEnoughDetails(db, doc);
            if (notEnoughDetails != null && !notEnoughDetails.isEmpty()) {
                showDialogNotEnoughDetailsOnStock(notEnoughDetails, doc.getDocDetails());
                return ExitDocumentStatus.MISSING_DETAILS_ON_STOCK;
            }
        }

        if(doc.getDefDocument().getIsVirtual()) {
            List<DocDetail> withoutFeatures = Stream.of(doc.getDocDetails())
                    .filter(dd -> dd.getFeatureValue().isEmpty()).toList();
            if(!withoutFeatures.isEmpty()) {
                showDialogDocDetailWithoutFeature(withoutFeatures);
                return ExitDocumentStatus.FEATURES_NOT_CHOSEN;
            }
        }
        return status;
    }

    /**
     * Written by checkDetailsConcessions and read by doSaveAndClose to decide whether to show the
     * conditional-approval notice before exiting.
     */
    private boolean existProductAllowedConditionally = false;

    /**
     * Checks every position's product against the contractor's concessions. Positions without a
     * product are skipped. Conditionally allowed products set existProductAllowedConditionally and
     * still pass. Any other non-OK state adds the product's name to one dialog listing all
     * failures and makes the result false.
     */
    private boolean checkDetailsConcessions(Document document) {
        existProductAllowedConditionally = false;
        List<DocDetail> docDetails = document.getDocDetails();
        StringBuilder sb = new StringBuilder();
        DetailHelper helper = new DetailHelper(app); // TODO: Dodać obsługę wielozestawów
        boolean allCorrect = true;
        for (DocDetail docDetail : docDetails) {
            Detail detail = docDetail.getDetail();
            if (detail == null) continue;
            ConcessionState state = getConcessionStateFor(detail);
            switch (state) {
                case OK:
                    break;
                case HAS_BUT_NOT_ACCEPTED_CREATED_TODAY:
                    existProductAllowedConditionally = true;
                    break;
                default:
                    sb.append("- ").append(helper.getName(detail)).append("\r\n");
                    allCorrect = false;
                    break;
            }
        }
        if(!allCorrect) {
            sb.insert(0, app.getString(R.string.noAllDetailsHasCocession));
            RXDialog.build(this, sb.toString()).show();
        }
        return allCorrect;
    }

    /*
        WithShop impl
     */
    @Override
    public Contractor getShop() {
        // Null-safe: it returns null when the document or its contractor is missing.
        return NS.of(getDataFragment().mDocument).n(Document::getContractor).val();
    }

    /*
        impl interface OnDetailOrderViewHolderListener
     */
    @Override
    public ViewHolder<Detail> onCreateViewHolder(DocumentDetailsFragment frg, LayoutInflater inflater, ViewGroup parent, int viewType) {
        // The view holder gets the fragment's all-categories and add-button settings, so the list
        // rows match the fragment that owns them.
        return new DetailOrderViewHolder(frg, inflater, parent, frg.hasAllCategories(), frg.showAddRightButton());
    }

    @Override
    public List<Contractor> getContractorsForDetailList(Fragment fragment) {
        // Returns null rather than an empty list when there is no contractor.
        Document document = getDataFragment().mDocument;
        if (document != null && document.getContractor() != null) {
            return Collections.singletonList(document.getContractor());
        }
        return null;
    }

    @Override
    public Visit getVisit() {
        return getDataFragment().mDocument.getVisit();
    }

    @Override
    public DetailListFragment.OnDetailListFragmentListener getOnDetailListFragmentListener() {
        return new DetailSalePlanProvider(app,  this);
    }

    @Override
    public String getCurrentSearchQueryText(Fragment fragment) {
        return mSearchView!=null?mSearchView.getQuery().toString():"";
    }

    @Override
    public boolean onDetailLongClick(Detail detail) {
        Log.i(TAG, "onDetailLongClick");
        return false;
    }

    /**
     * Finds a position by reference comparison with its Detail, so the Detail passed in must be
     * the same object the position returns. An equal but separately loaded instance is not
     * matched.
     */
    @Override
    public DocDetail getDocDetail(Detail detail) {
        if (getDataFragment() != null && getDataFragment().mDocument != null) {
            List<DocDetail> docDetailList = getDataFragment().mDocument.getDocDetails();
            if (docDetailList != null) {
                for (DocDetail docDetail : docDetailList) {
                    if (docDetail.getDetail() == detail) {
                        return docDetail;
                    }
                }
            }
        }
        return null;
    }
    /*
        impl WithDocument
     */
    @Override
    public Document getDocument() {
        return getDataFragment().mDocument;
    }

    @Override
    public boolean isAcceptedDetail(Detail detail) {
        // A product is accepted only when it passes the distributor check and its concession state
        // is OK or conditionally allowed.
        return hasDistributorDetail(detail) && isAcceptedDetailFroConcession(detail);
    }

    private boolean isAcceptedDetailFroConcession(Detail detail) {
        ConcessionState state = getConcessionStateFor(detail);
        return state == ConcessionState.OK || state == ConcessionState.HAS_BUT_NOT_ACCEPTED_CREATED_TODAY;
    }

    @Override
    public boolean isOnLastDocument(Detail detail) {
        if (mDataFragment == null) {
            if(app.isDebug()) {
                throw new RuntimeException("mDataFragment is null!");
            }
            return false;
        }
        // Uses the map filled by initPositionForLastDocument, keyed by product oid.
        return mDataFragment.docDetailsFromLastDocument.get( detail.getOid() ) != null;
    }

    /*
	    impl WithDocument part 2
    */
    @Override

    public boolean isRelatedToContractor(Detail detail) {
        if(detail == null) return false;
        if(mDataFragment==null) {
            if(app.isDebug()) {
                throw new RuntimeException("mDataFragment is null!");
            }
            return false;
        }

        if (mDataFragment.mContractorsRelatedDetails == null)
            return false;
        // True only when the AllowAddDetailNotRelated flag is set and the cached related list
        // contains the product. Without the flag, every product reports false.
        return Preferences.SalesmanSettingFlag.AllowAddDetailNotRelated.has(prefs) &&
                mDataFragment.mContractorsRelatedDetails.contains(detail);
    }

    @Override
    public ArrayList<Double> lastDocumentsQuantity (Detail detail) {
        if(mDataFragment==null) {
            if(app.isDebug()) {
                throw new RuntimeException("mDataFragment is null!");
            }
            return null;
        }
        // In debug builds a missing data fragment throws. Otherwise the result is null.
        return DocumentUtil.getLastDocumentsQuantity(mDataFragment.lastDocuments, detail, prefs.showQuantityOnLastDocFromLeft());
    }

    /* Zwraca 0 jeżeli dokument nie ma Kontrahenta
   */
    @Override
    public Double contractorRelatedQuantity (Detail detail) {
        if(mDataFragment==null) {
            if(app.isDebug()) {
                throw new RuntimeException("mDataFragment is null!");
            }
            return null;
        }
        if(mDataFragment.mDocument==null || mDataFragment.mDocument.getContractor()==null ) {
            return 0.0;
        }
        // The quantity comes from the contractor's related-product entries for this product.
        return  DetailContractorUtil.getDetailContractorQuantity(mDataFragment.mDocument.getContractor(), detail);
    }

    @Override
    public boolean hasPromotion(Detail detail) {
        // Created on first use for the current document and reused afterwards, so a later change
        // of getDocument() does not reach the cached controller.
        if(promotionDetailCtrl == null) {
            promotionDetailCtrl = new PromotionDetailCtrl(this.db, getDocument());
        }
        return promotionDetailCtrl.hasPromotion(detail);
    }

    /**
     * mData przekazywane w intencie, utwórz instancję aktywności metodą newInstance, podając dane do struktury Data
     */
    public static class Data implements Serializable {
        /**
         * Launch arguments passed as a Serializable extra. documentOid selects loading over
         * creating. contractorGuid, defDocumentOid, visitId and the parent fields are used only
         * when creating. readOnly and warehouseCheckMode set the screen's modes.
         */
        private String contractorGuid ;
        private Long visitId ;
        private Long documentOid ;
        private Long defDocumentOid ;
        private boolean warehouseCheckMode ;

        private String parentDocumentGuid ;
        private boolean copyDocDetails ;
        private final boolean readOnly;

        private Data(String contractorGuid, Long documentOid, Long defDocumentOid, String parentDocumentGuid, boolean copyDocDetails) {
            this(contractorGuid, documentOid, defDocumentOid, parentDocumentGuid, copyDocDetails, false, false);
        }
        /**
         * The short constructor, used by the newOrder factories, leaves both modes off, so new
         * orders are always editable.
         */
        private Data(String contractorGuid, Long documentOid, Long defDocumentOid, String parentDocumentGuid, boolean copyDocDetails, boolean readOnly, boolean warehouseCheckMode) {
            this.contractorGuid = contractorGuid;
            this.documentOid = documentOid;
            this.defDocumentOid = defDocumentOid;
            this.parentDocumentGuid = parentDocumentGuid;
            this.copyDocDetails = copyDocDetails;
            this.readOnly = readOnly;
            this.warehouseCheckMode = warehouseCheckMode;
        }

        /**
         * Factories for new documents. They are told apart only by parent and visit. A parent is
         * passed by GUID, and copyDocDetails decides whether its positions are copied.
         */
        public static Data newOrder(Contractor contractor, Long defDocumentOid) {
            return new Data(contractor != null ? contractor.getGuid() : null, null, defDocumentOid, null, false);
        }

        public static Data newOrder(Contractor contractor, Long defDocumentOid, Document parentDocument, boolean copyDocDetails) {
            return new Data(contractor != null ? contractor.getGuid() : null, null, defDocumentOid,parentDocument != null ? parentDocument.getGuid() : null, copyDocDetails);
        }

        public static Data newOrder(Contractor contractor, Long defDocumentOid, Long visitId, Document parentDocument, boolean copyDocDetails) {
            // visitId has no constructor parameter, so it is assigned after construction through
            // Builder.
            return Builder.of(new Data(contractor.getGuid(),null,defDocumentOid,parentDocument!=null?parentDocument.getGuid():null,copyDocDetails))
                    .build(d -> d.visitId = visitId);

        }

        /**
         * Opens an existing document by id, optionally read-only, with warehouse-check mode off.
         */
        public static Data editOrder(long documentOid, boolean readOnly) {
            return new Data(null, documentOid, null, null, false, readOnly, false);
        }

        /**
         * Opens an existing document in warehouse-check mode, where positions are ticked as loaded
         * instead of edited.
         */
        public static Data warehouseLoading(long documentOid, boolean readOnly) {
            return new Data(null, documentOid, null, null, false, readOnly, true);
        }
    }

    /**
     * Result returned to the caller. A single-document result has id and message, where the
     * message is an empty string unless an error text was given. A split result sets only
     * documentsId and leaves id and message null.
     */
    public static class ResultData implements Serializable {
        public enum State {
            UPDATED, DB_ERR, DELETED, ERR
        }
        public final State state;
        public final Long id;
        public final String message;
        public long[] documentsId;

        ResultData(State state, Long documentID) {
            this(state, documentID, "");
        }

        ResultData(State state, Long documentID, String message) {
            this.state = state;
            this.id = documentID;
            this.message = message;
        }

        ResultData(ResultData.State state, long[] documentsId) {
            this.state = state;
            this.id = null;
            this.message = null;
            this.documentsId = documentsId;
        }
    }

    /**
     * Both mode checks read mData and fall back to false when it is null. The Fragment overloads
     * let the drawer fragments ask the same questions.
     */
    private boolean readOnlyMode() {
        return NS.of(mData).n(data -> data.readOnly).val(false);
    }

    @Override 
    public boolean readOnlyMode(Fragment fragment) {
        return readOnlyMode();
    }
    private boolean warehouseCheckMode() {
        return NS.of(mData).n(data -> data.warehouseCheckMode).val(false);
    }
    @Override
    public boolean warehouseCheckMode(Fragment fragment) {
        return warehouseCheckMode();
    }
    @Override
    public void updated(UpdatedField updatedField) {
        if(null == updatedField) return;
        switch (updatedField) {
            case DISTRIBUTOR:
                if(mDocumentNavDrawerFragment != null) {
                    mDocumentNavDrawerFragment.detailsNotifySetDataChanged();
                }
                break;
        }
    }

    /*
    OnHiddenChangedFragmentObserver impl
     */
    @Override
    public void onHiddenChangedFragment(Fragment hiddenChangedFragment, boolean hidden) {
        // Called when a drawer fragment is shown or hidden. Hiding does nothing. A shown
        // fragment's ViewPager, if it has one, is attached to the tab strip, which is hidden
        // without a pager. The search item is shown only for fragments that listen for queries. A
        // NullPointerException during this is logged instead of crashing the screen.
        if (hiddenChangedFragment == null) return;
        if (!hidden) {

            ViewPager vp = null;
            try {
                if (hiddenChangedFragment instanceof SmartTabLayoutSupport) {
                    vp = ((SmartTabLayoutSupport) hiddenChangedFragment).getViewPager();
                }

                binding.smartTabLayout.setViewPager(vp);
                binding.smartTabLayout.setVisibility(vp == null ? View.GONE : View.VISIBLE);
                boolean menuSearchVisible = hiddenChangedFragment instanceof SearchView.OnQueryTextListener;
                visibilityMenu.set(menuSearchVisible);
            } catch (NullPointerException e) {//Patch for galaxy j3
                Log.e(TAG, "Zabezpieczenie dla galaxy J3", e);
            }

        }
    }

    @Override
    public int getIdCenterContainer() {
        return binding.orderActivityCenterContent.getId();
    }

    @Override
    public boolean showContractorTab() {
        // Without a document or definition the contractor tab is shown. With them, the
        // definition's contractorRequired flag decides.
        if(getDocument() != null && getDocument().getDefDocument() != null) {
            return getDocument().getDefDocument().getContractorRequired();
        }
        return true;
    }

    @Override
    public boolean showDetailListTab() {
        // The product list tab is hidden in warehouse-check mode and for cash documents, because
        // those documents carry an amount instead of products.
        if(warehouseCheckMode()) return false;
        if(getDocument() != null && getDocument().getDefDocument() != null) {
            return ! getDocument().isCashDocument();
        }
        return true;
    }

    @Override
    public boolean showSelectedDetailListTab() {
        if( getDocument() != null && getDocument().getDefDocument() != null ) {
            return ! getDocument().isCashDocument();
        }
        return true;
    }

    @Override
    public Document getDocument(Fragment fragment) {
        return getDataFragment().mDocument;
    }

    @Override
    public Visit getVisit(Fragment fragment) {
        // Re-reads the launch Data and loads the visit by its id. This differs from getVisit(),
        // which returns the document's own visit. A loaded document, which has no visitId in Data,
        // returns null here.
        mData = readData();
        if(mData.visitId != null) {
            return db.getVisitDao().load(mData.visitId);
        }
        return null;
    }
    @Override
    public DocDetail getDocDetail(Fragment fragment, Detail detail) {
        return this.getDocDetail(detail);
    }

    /**
     * Struktura przechowujaca dane instancji
     */
    public static class DataFragment extends BaseDataFragment {
        /**
         * Holds the screen's state under a fixed tag: the document, the concession controller, the
         * related products and the last-document data. Only the activity writes these fields.
         */
        private static final String TAG_FR = "data-fragment-doc-act";

        private static String TAG = "Document$DataFragment";

        private Document mDocument;
        private ConcessionCtrl concessionCtrl;
        private List<Detail> mDetails;


        private List<Detail> mContractorsRelatedDetails;

        private final LongSparseArray<DocDetail> docDetailsFromLastDocument = new LongSparseArray<>();
        private final List<Document> lastDocuments = new ArrayList<>();

        /**
         * Returns the fragment already added under TAG_FR when there is one. Otherwise it creates
         * one and adds it without a view. The commit is asynchronous, so the caller keeps the
         * returned instance instead of looking it up again.
         */
        private static DataFragment init(DocumentActivity activity) {
            DataFragment dataFragment = NS.of(activity.getSupportFragmentManager().findFragmentByTag(TAG_FR))
                    .castVal(DataFragment.class);
            if (dataFragment == null) {
                Log.i(TAG, "Tworzenie nowego DataFragment");
                dataFragment = new DataFragment();
                activity.getSupportFragmentManager().beginTransaction().add(dataFragment, TAG_FR).commit();
            }
            return dataFragment;
        }
    }

    private PromotionDetailCtrl promotionDetailCtrl = null;
    /**
     * A missing extra gives null and an extra of another type gives null through the
     * ClassCastException. onCreate treats both as fatal.
     */
    private Data readData() {
        try {
            return (Data) getIntent().getSerializableExtra(ARG_DATA);
        } catch (ClassCastException e) {
            return null;
        }
    }
}
