/*
 * Shows warehouse documents from the local greenDAO database in a list, along with a text search,
 * a filter dialog and a download action. onCreate loads the last 14 days into mDocuments, and
 * onCreateView hands that list to the adapter. Every later reload (activity result, applied
 * filters, finished download) replaces mDocuments and swaps it into the adapter. Text search
 * narrows mDocuments in memory and never reassigns it, while the filter dialog rebuilds it with a
 * new query. Downloads run a task in a wait dialog and refresh the list once completedUIThread
 * reports the task thread finished.
 */
package pl.bridavik.zamawiaj24.ui.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentsBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.helpers.MapBuffer;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.WarehouseDocumentsDownloadTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ExtensionMethods;
import pl.bridavik.zamawiaj24.utils.LatLngUtil;
import pl.bridavik.zamawiaj24.utils.enumerables.DocumentSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.utils.interfaces.DocumentsFiltersListener;
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView;

/**
 * List screen that reacts to adapter clicks, search-box text, filter-dialog results and
 * download-thread completion, all of which end by swapping a document list into mAdapter.
 */
public class WarehouseDocumentsFragment extends CenterFragment implements OnDownloadListener, UIThreadListener, SearchView.OnQueryTextListener, WarehouseDocumentsAdapter.DocumentsAdapterListener, DocumentsFiltersListener{
    private static final String TAG = "WarehouseDocumentsFragment";

    private static final String ARG_SALESMAN_OID = "salesman-oid";
    /**
     * Values of zero or below mean no salesman restriction, because whereInThisList only adds the
     * CreatedByUser condition for values above zero.
     */
    private long oidSalesman = -1;
    private static final String ARG_ONLY_TODO = "only-to-do";
    /**
     * When true, whereInThisList keeps only documents whose Loaded column is null or false.
     */
    private boolean onlyToDo = false;

    private FragmentDocumentsBinding binding;
    private DaoSession db;
    private App app;

    private QuickExpandableRecyclerView mQuickExpandableRecyclerView;

    private WarehouseDocumentsAdapter mAdapter;
    /**
     * Bounds of the current date window, also read by the empty-list text; either may be null
     * after onApplyFilters.
     */
    private Date startTime;
    private Date endTime;

    private final static int MENU_ACTION_EDIT = 1;
    private final static int MENU_ACTION_OPEN = 2;
    private final static int MENU_ACTION_SET_AS_LOADED = 3;
    /**
     * Full result of the last query. Search filters a copy, and the context menu indexes into this
     * list. It is reset to an immutable empty list when a database task reports failure.
     */
    private List<Document> mDocuments;

    //region Life cycles

    public WarehouseDocumentsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs after the fragment is attached, so getActivity() is available here; the
        // cast requires the application object to be an App.
        app = (App) getActivity().getApplication();
        db = app.db();

        Bundle args = getArguments();
        if (args != null) {
            oidSalesman = getArguments().getLong(ARG_SALESMAN_OID, -1);
            onlyToDo = getArguments().getBoolean(ARG_ONLY_TODO, false);
        }
        // Loading here means mDocuments is already filled when onCreateView passes it to the
        // adapter.
        loadDocuments();
    }

    private void loadDocuments() {
        long days = 14;
        // 14 * 24 * 60 * 60 * 1000 = 1,209,600,000 ms, computed in long because days is long; the
        // window runs from now minus that amount up to now.
        long ms = days * 24 * 60 * 60 * 1000;
        startTime = new Date(System.currentTimeMillis() - ms);
        endTime = new Date();

        loadDocuments(startTime, endTime);
    }

    /**
     * Narrows a query to this page's documents: the to-do page and the salesman given in the
     * arguments.
     */
    private void whereInThisList(QueryBuilder<Document> query) {
        // Loaded is a nullable column, and in SQL notEq(true) alone would not match rows where
        // Loaded is NULL, so both conditions are OR-ed to count null and false as to-do.
        if (onlyToDo)
            query.whereOr(
                    DocumentDao.Properties.Loaded.isNull(),
                    DocumentDao.Properties.Loaded.notEq(true));
        if (oidSalesman > 0)
            query.where(DocumentDao.Properties.CreatedByUser.eq(oidSalesman));
    }

    /**
     * Stores the window first so the empty-list text shows these bounds even if the query fails.
     */
    private void loadDocuments(Date startTime, Date endTime) {
        this.endTime = endTime;
        this.startTime = startTime;

        // Common.dbTask returns false on failure, and mDocuments is then set to an empty list so
        // the adapter is never handed a stale or unset list.
        boolean dbSucHappily = Common.dbTask(getActivity(), () -> {

            QueryBuilder<Document> query = db.getDocumentDao().queryBuilder();
            // Newest document date first; the date window below filters on CreatedTime, not on
            // Date.
            query.orderDesc(DocumentDao.Properties.Date);

            // Both bounds are inclusive and compared as epoch milliseconds.
            if (startTime != null)
                query.where(DocumentDao.Properties.CreatedTime.ge(startTime.getTime()));
            if (endTime != null)
                query.where(DocumentDao.Properties.CreatedTime.le(endTime.getTime()));
            whereInThisList(query);

            // Joins to DefDocument to drop Report and Contract document types; the join also
            // requires each document to have a matching definition row.
            query.join(DocumentDao.Properties.DefDocumentOid, DefDocument.class, DefDocumentDao.Properties.Oid)
                    .where(DefDocumentDao.Properties.DocumentType.notIn(
                            DocumentType.Report.getValue(),
                            DocumentType.Contract.getValue()));

            mDocuments = query.list();
        });

        if (!dbSucHappily)
            mDocuments = Collections.emptyList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDocumentsBinding.inflate(inflater, container, false);

        RecyclerView recyclerView = binding.recyclerView;

        // Starts with an empty list; mDocuments is swapped in only after the empty-list hook below
        // is registered.
        mAdapter = new WarehouseDocumentsAdapter(this, Collections.emptyList(), getContext());

        SimpleDateFormat sdf =new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // The supplier reads the mDocuments field each time, so the empty text follows the latest
        // reload. With both bounds set it shows Common.betweenTwoDaysStr; otherwise each bound is
        // printed as dd.MM.yyyy with "?" for a missing one, e.g. "? - dd.MM.yyyy" when only the
        // end is known.
        ExtensionMethods.Companion.registerVisibleEmptyText(mAdapter, binding.tvInfoEmptyList, () -> mDocuments, infoPrefixTextView -> {
            String info = getString(R.string.emptyList) + "\n\n";
            if (startTime != null && endTime != null) {
                info = info + Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
            } else {
                info = info + (startTime == null ? "?" : sdf.format(startTime));
                info = info + " - " + (endTime != null ? sdf.format(endTime) : "?");
            }
            infoPrefixTextView.setText(info);
        });

        mAdapter.swapDocuments(mDocuments);
        mAdapter.notifyDataSetChanged();

        // The wrapper restores its expand state from savedInstanceState and saves it again in
        // onSaveInstanceState.
        mQuickExpandableRecyclerView = new QuickExpandableRecyclerView(recyclerView, mAdapter);
        mQuickExpandableRecyclerView.onCreateView(savedInstanceState);

        // A long press then builds a context menu, which the adapter fills through
        // onCreateContextMenu(Document, ...).
        registerForContextMenu(recyclerView);
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Depends on onCreateView having created the wrapper before the state is saved.
        mQuickExpandableRecyclerView.onSaveInstanceState(outState);
    }

    /**
     * Opens the warehouse-loading editor in editable mode; request code 17 is shared with
     * viewDocument and handled in onActivityResult.
     */
    private void editDocument(Document document) {
        Intent intent = DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.warehouseLoading(document.getId(), false));
        startActivityForResult(intent, 17);
    }

    private void viewDocument(Document document) {
        Intent intent = DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.warehouseLoading(document.getId(), true));
        startActivityForResult(intent, 17);
    }

    /**
     * Asks for confirmation and only on "yes" marks the document loaded and writes it with
     * insertOrReplace; this method does not reload the list.
     */
    private void setAsLoaded(@NonNull Document document) {
        Context context = getContext();
        if (context == null)
            return;

        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.confirmSetAsLoaded, document.getNumber()))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                    document.setLoaded(true);

                    Common.dbTask(getActivity(), () -> db.getDocumentDao().insertOrReplace(document));
                })
                .setNegativeButton(android.R.string.no, null)
                .show();

    }

    /**
     * Shows a failure dialog with the given message; its only button just dismisses it.
     */
    public void mBox(String alert) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Niepowodzenie")
                .setMessage(alert)
                .setNegativeButton("OK", (dialog, which) -> {
                        })
                .show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result from the editor or viewer opened with request code 17.
        if (17 == requestCode) {
            // Reloads the default 14-day window, which replaces any date window or criteria set
            // through onApplyFilters.
            loadDocuments();
            mAdapter.swapDocuments(mDocuments);
            mAdapter.notifyDataSetChanged();

            // Yields null when there is no result data or no message, and the alert below is
            // skipped in that case.
            String msg = NS.of(DocumentActivity.getResultData(data))
                    .n(value -> value.message).val();

            if (!Common.isNullOrEmpty(msg))
                Common.alert(getActivity(),null, "(X1) " + msg);
        }
    }

    //endregion

    //region Filtering

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit and every text change both re-filter, so results update while typing; returning
        // true marks the event handled.
        filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filter(newText);
        return true;
    }

    /**
     * Builds the search text for a document: contractor name, second contractor name, number,
     * creator's full name and contractor address, joined by single spaces and lowercased. A
     * missing related entity contributes "". E.g. "Acme", no second contractor, "WZ/1", "Ann Lee",
     * no contractor gives "acme  wz/1 ann lee ".
     */
    MapBuffer<Document, String> filterBuffer = new MapBuffer<Document, String>() {
        @Override protected String map(Document key) {
            if (key == null)
                return "";

            String name1 = key.getContractor() != null ? key.getContractor().getName() : "";
            String name2 = key.getContractor2() != null ? key.getContractor2().getName() : "";
            String number = key.getNumber();
            String user = key.getCreatedUser() != null ? key.getCreatedUser().getFullName() : "";
            String address = key.getContractor() != null ? key.getContractor().getZipCityStreetNumber() : "";

            String value = name1 + " " + name2 + " " + number + " " + user + " " + address;
            value = value.toLowerCase();

            return value;
        }
    };

    /**
     * An empty or null query restores the full mDocuments list; otherwise a new list is built, and
     * mDocuments itself is never narrowed.
     */
    public void filter(String newfilter) {
        if (newfilter == null || newfilter.isEmpty()) {
            mAdapter.swapDocuments(mDocuments);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // Lowercasing both the query and the search text makes matching case-insensitive under the
        // default locale.
        newfilter = newfilter.toLowerCase();
        // Tokens are split on single spaces and OR-matched: a document passes if any one token
        // occurs in its text. The empty tokens of a leading or doubled space are skipped.
        String[] toList = newfilter.split(" ");

        String key;
        Document document;
        List<Document> filterDocumentList = new ArrayList<>();
        // Each call starts again from the full last query result, so deleting characters widens
        // the result again. E.g. "acme 7" yields tokens "acme" and "7", and any document whose
        // text contains either one passes.
        for (int i = 0; i < mDocuments.size(); i++) {
            document = mDocuments.get(i);
            key = filterBuffer.getValue(document);

            // map returns "" for a null document, so a null key only arises from the buffer
            // itself.
            if (key == null)
                continue;

            for (String sub : toList) {
                if (!sub.isEmpty() && key.contains(sub)) {
                    filterDocumentList.add(document);
                    break;
                }
            }
        }

        mAdapter.swapDocuments(filterDocumentList);
        mAdapter.notifyDataSetChanged();
    }

    //endregion

    //region Document Adpater

    @Override public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDoubleClickedDocument(Document document) {
        // Documents not yet loaded open in the editor; loaded ones open read-only.
        if (!document.getLoaded())
            editDocument(document);
        else
            viewDocument(document);
    }

    //endregion

    //region Context menu

    @Override
    public void onCreateContextMenu(Document item, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(item.getNumber());

        // The document's index in mDocuments is stored as the menu item's order so
        // onContextItemSelected can find it again; a document not in the list gets -1, which the
        // bound check there rejects.
        int order = mDocuments.indexOf(item);

        menu.add(Menu.NONE, MENU_ACTION_EDIT, order, R.string.edit);
        menu.add(Menu.NONE, MENU_ACTION_OPEN, order, R.string.view);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Recovers the index stored as the order in onCreateContextMenu; out-of-range values
        // return false without acting.
        int pos = item.getOrder();
        if (pos < 0 || pos >= mDocuments.size()) {
            return false;
        }

        Document selected = mDocuments.get(pos);

        switch (item.getItemId()) {
            case MENU_ACTION_EDIT:
                editDocument(selected);
                break;
            case MENU_ACTION_OPEN:
                viewDocument(selected);
                break;
        }

        // The chosen action has already run; the result of the superclass call is what is
        // returned.
        return super.onContextItemSelected(item);
    }

    //endregion

    @Override
    public void onApplyFilters(Date startTime, Date endTime, DefDocument def, Contractor c1, Contractor c2, String city, Boolean draft, Boolean visit, SortingType st, DocumentSortingProperties sp, Boolean onlyToSend) {
        // Rebuilds mDocuments from the dialog's criteria. Unlike loadDocuments, the date window
        // here is applied to the Date column, and a null bound leaves that side open.
        this.startTime = startTime;
        this.endTime = endTime;

        boolean dbSucHappily = Common.dbTask(getActivity(), () -> {
            QueryBuilder query = db.getDocumentDao().queryBuilder();

            if (startTime != null) {
                query = query.where(DocumentDao.Properties.Date.ge(startTime.getTime()));
            }

            if (endTime != null) {
                query = query.where(DocumentDao.Properties.Date.le(endTime.getTime()));
            }

            // A chosen document definition is matched exactly and skips the Report/Contract
            // exclusion; without one, those two types are excluded through the DefDocument join.
            if (def != null)
                query = query.where(DocumentDao.Properties.DefDocumentOid.eq(def.getOid()));
            else
                query.join(DocumentDao.Properties.DefDocumentOid, DefDocument.class, DefDocumentDao.Properties.Oid)
                        .where(DefDocumentDao.Properties.DocumentType.notIn(
                                DocumentType.Report.getValue(),
                                DocumentType.Contract.getValue()));

            if (c1 != null)
                query = query.where(DocumentDao.Properties.ContractorGuid.eq(c1.getGuid()));

            if (c2 != null)
                query = query.where(DocumentDao.Properties.Contractor2Guid.eq(c2.getGuid()));

            // Matches the exact city of the first contractor through a join on ContractorGuid.
            if (city != null && !city.isEmpty()) {
                query
                        .join(DocumentDao.Properties.ContractorGuid, Contractor.class, ContractorDao.Properties.Guid)
                        .where(ContractorDao.Properties.City.eq(city));
            }

            // Each of draft, visit and onlyToSend adds a condition only when true; false leaves
            // that criterion out.
            if (draft) {
                query = query.where(DocumentDao.Properties.DocumentStatus.eq(DocumentStatus.Draft.getValue()));
            }

            if (visit) {
                query = query.where(DocumentDao.Properties.VisitOid.isNotNull());
            }

            if (onlyToSend) {
                query = query.where(DocumentDao.Properties.DoSendToService.eq(true));
            }

            // The salesman and to-do restrictions from the arguments apply on top of the dialog's
            // criteria.
            whereInThisList(query);

            List<Document> documents = Collections.emptyList();
            // Column sorts are done by ORDER BY in the query. Distance is sorted in memory by km
            // from app.getMyLocation(), and descending negates the key: distances 2 and 5 km give
            // keys -2 and -5, so 5 km comes first. A sort combination with no case here leaves the
            // empty list.
            switch (st) {
                case ASCENDING: {
                    switch (sp) {
                        case NUMBER: {
                            documents = query.orderAsc(DocumentDao.Properties.Number).list();
                        } break;
                        case DATE: {
                            documents = query.orderAsc(DocumentDao.Properties.Date).list();
                        } break;
                        case PRICE_NET: {
                            documents = query.orderAsc(DocumentDao.Properties.PriceNet).list();
                        } break;
                        case PRICE_GROSS: {
                            documents = query.orderAsc(DocumentDao.Properties.PriceGross).list();
                        } break;
                        case DISTANCE: {
                            documents = query.list();
                            documents = Stream.of(documents).sortBy(d ->
                                    LatLngUtil.getDistanceKM(app.getMyLocation().getLatitude(), app.getMyLocation().getLongitude(), d.getLatitude(), d.getLongitude())
                            ).toList();
                        } break;
                    }
                } break;
                case DESCENDING: {
                    switch (sp) {
                        case NUMBER: {
                            documents = query.orderDesc(DocumentDao.Properties.Number).list();
                        } break;
                        case DATE: {
                            documents = query.orderDesc(DocumentDao.Properties.Date).list();
                        } break;
                        case PRICE_NET: {
                            documents = query.orderDesc(DocumentDao.Properties.PriceNet).list();
                        } break;
                        case PRICE_GROSS: {
                            documents = query.orderDesc(DocumentDao.Properties.PriceGross).list();
                        } break;
                        case DISTANCE: {
                            documents = query.list();
                            documents = Stream.of(documents).sortBy(d ->
                                    -LatLngUtil.getDistanceKM(app.getMyLocation().getLatitude(), app.getMyLocation().getLongitude(), d.getLatitude(), d.getLongitude())
                            ).toList();
                        } break;
                    }
                } break;
            }

            mDocuments = documents;
        });

        // On failure the list is emptied before the swap, so the screen shows the empty-list text.
        if (!dbSucHappily)
            mDocuments = Collections.emptyList();

        mAdapter.swapDocuments(mDocuments);
        mAdapter.notifyDataSetChanged();
    }

    //region Download warehouse documents
    @Override
    public void onDownloadClicked() {
        // The date picker sits in a vertical layout with 8 dp padding on every side, used as the
        // dialog's content.
        DatePicker datePicker = new DatePicker(getContext());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(datePicker);

        int questionPadding = AndroidUtil.getPxFromDpInt(8, getContext());
        linearLayout.setPadding(questionPadding, questionPadding, questionPadding, questionPadding);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chooseDownloadDate)
                .setView(linearLayout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The download starts only on OK; cancel just closes the dialog.
                    onDownloadConfirm(datePicker);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void onDownloadConfirm(DatePicker datePicker) {

        // Keeps the screen on while downloading; downloadedDocuments clears the flag.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ListTaskExecutor listTaskExecutor = new ListTaskExecutor();

        Calendar calendar = Calendar.getInstance();
        // Only the date fields are set, so the time of day stays the current time. DatePicker and
        // Calendar both count months from 0, so the month passes through unchanged.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

        listTaskExecutor.add(new WarehouseDocumentsDownloadTask(app, calendar.getTime()));

        try {
            // Showing a DialogFragment after the host state is saved throws IllegalStateException,
            // which is caught and logged here.
            TaskConnectionThread thread = new TaskConnectionThread("contracotrs...", listTaskExecutor);
            DialogUIThread.newInstance(thread, getTag()).show(getFragmentManager(), "wait");
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        if (uiThread instanceof TaskConnectionThread) {
            Log.i(TAG, "uiThread instanceof TaskConnectionThread");

            Runnable task = ((TaskConnectionThread) uiThread).getTaskConnection();

            if (task instanceof ListTaskExecutor) {
                List<? extends Runnable> allTasks = ((ListTaskExecutor)task).getTasks();
                for (Runnable t : allTasks) {
                    if (t instanceof WarehouseDocumentsDownloadTask)
                        downloadedDocuments((WarehouseDocumentsDownloadTask) t);
                }
            } else if (task instanceof HistoryDownloadTask) {
                Log.i(TAG, "taskConnection instanceof DownDetailsAnsSaveTask");
                downloadedDocuments((WarehouseDocumentsDownloadTask) task);
            }
        }
    }

    /**
     * Clears the keep-screen-on flag, reports the task's error or message, then reloads the
     * default 14-day window into the adapter.
     */
    private void downloadedDocuments(WarehouseDocumentsDownloadTask task) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseAppCompatActivity.showErrorOrMessageForTaskProgressV2(getActivity(), task);
        loadDocuments();
        mAdapter.swapDocuments(mDocuments);
        mAdapter.notifyDataSetChanged();
    }

    //endregion


    //region Instances

    public static Bundle newBundleInstance(long salesman, boolean onlyToDo) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ONLY_TODO, onlyToDo);
        args.putLong(ARG_SALESMAN_OID, salesman);
        return args;
    }

    /**
     * Creates the fragment with arguments from newBundleInstance, so they are in place before
     * onCreate reads them.
     */
    public static WarehouseDocumentsFragment newInstance(long salesman, boolean onlyToDo) {
        WarehouseDocumentsFragment fragment = new WarehouseDocumentsFragment();
        fragment.setArguments(newBundleInstance(salesman, onlyToDo));
        return fragment;
    }

    //endregion

}
