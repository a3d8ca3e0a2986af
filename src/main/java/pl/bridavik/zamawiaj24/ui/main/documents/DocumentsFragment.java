/*
 * Shows the user's order and invoice documents in an expandable list, loaded from the greenDAO
 * database for a date range, with report and contract types left out. mDocuments holds the current
 * query result. The search box, the context-menu actions and the empty-list text all read it. The
 * adapter gets either that whole list or a text-filtered copy of it. Date-period selection, the
 * filter panel, returning child activities and a finished history download each rebuild mDocuments
 * with a new query and then swap it into the adapter. Changes made by menu actions are written
 * back through the DAO, and MainActivity is asked to recount documents waiting to be sent.
 */
package pl.bridavik.zamawiaj24.ui.main.documents;

import android.app.AlertDialog;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentsBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;
import pl.bridavik.zamawiaj24.helpers.PdfFileGenerator;
import pl.bridavik.zamawiaj24.helpers.ShareDocumentsHelper;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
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
import pl.bridavik.zamawiaj24.widgets.DocumentsAdapter;
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView;

/**
 * Hosting activity must be a MainActivity, because onAttach casts the context to it. Lifecycle
 * order matters: onCreate fills mDocuments before onCreateView hands it to the adapter.
 */
public class DocumentsFragment extends CenterFragment implements OnDownloadListener, UIThreadListener, SearchView.OnQueryTextListener, DocumentsAdapter.DocumentsAdapterListener, DocumentsFiltersListener, TimeStartEndSupport {

    /**
     * Result of the last database query. Context-menu positions index into this list, not into the
     * adapter's possibly search-filtered copy.
     */
    private List<Document> mDocuments;
    private QuickExpandableRecyclerView mQuickExpandableRecyclerView;
    private DocumentsAdapter mAdapter;
    private MainActivity mMainActivity;
    /**
     * Period bounds, shown in the empty-list text and used by the date query. Null means that side
     * of the range is open.
     */
    private Date startTime;
    private Date endTime;
    private FragmentDocumentsBinding binding;

    //menu
    private static final int MENU_ACTION_EDIT = 1;
    /**
     * Menu item IDs, matched in onContextItemSelected. The item order field carries the document's
     * index in mDocuments, not its menu position.
     */
    private static final int MENU_ACTION_EDIT_VISIT = 2;
    private static final int MENU_ACTION_DELETE_DOCUMENT = 3;
    private static final int MENU_ACTION_SEND_AGAIN = 4;
    private static final int MENU_ACTION_CREATE_CHILD_DOCUMENT = 5;
    private static final int MENU_ACTION_SHARE_DOCUMENT = 6;
    private static final int MENU_ACTION_SET_AS_DRAFT = 7;
    private static final int MENU_ACTION_SET_AS_SEND = 8;

    public DocumentsFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads in onCreate, before any view exists, so mDocuments is already set when
        // onCreateView swaps it into the adapter.
        this.loadDocuments();
    }

    private void loadDocuments() {
        // The default start is 14 days back: 14*24*60*60*1000 = 1,209,600,000 ms, which still fits
        // in an int. That value goes to val() next to MainActivity's stored start date, and the
        // result is moved to the start of its day. The end defaults in the same way to now, moved
        // to the end of its day. Every reload through this overload therefore resets the range and
        // drops any filters set in onApplyFilters.
        this.startTime = Common.startOfDay(NS.of(MainActivity.getStartDate()).val(new Date(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000)));
        this.endTime = Common.endOfDay(NS.of(MainActivity.getEndDate()).val(new Date()));
        this.loadDocuments(startTime, endTime);
    }

    private void loadDocuments(Date startTime, Date endTime) {
        this.endTime = endTime;
        this.startTime = startTime;
        // When dbTask returns false, the list falls back to an empty immutable list, so later code
        // never sees a null mDocuments.
        if (!Common.dbTask(getActivity(), () -> {

            QueryBuilder<Document> builder = db.getDocumentDao().queryBuilder();

            // Newest first: by document date, then by number when two documents share a date.
            builder.orderDesc(DocumentDao.Properties.Date, DocumentDao.Properties.Number);

            if (startTime != null) {
                // The range is tested on CreatedTime in epoch milliseconds. onApplyFilters tests
                // the Date column instead.
                builder.where(DocumentDao.Properties.CreatedTime.ge(startTime.getTime()));
            }
            if (endTime != null) {
                builder.where(DocumentDao.Properties.CreatedTime.le(endTime.getTime()));
            }

            // Inner join to the document definition, so only documents whose definition type is
            // neither Report nor Contract are returned.
            builder.join(DocumentDao.Properties.DefDocumentOid, DefDocument.class, DefDocumentDao.Properties.Oid)
                    .where(DefDocumentDao.Properties.DocumentType.notIn(DocumentType.Report.getValue(), DocumentType.Contract.getValue()));

            this.mDocuments = builder.list();
        })) {
            this.mDocuments = Collections.emptyList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDocumentsBinding.inflate(inflater, container, false);

        RecyclerView recyclerView = binding.recyclerView;
        // Starts empty. The loaded list is swapped in only after the empty-text hook below has
        // been registered.
        this.mAdapter = new DocumentsAdapter(this, Collections.emptyList());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        // The empty-list message is built from the full mDocuments and the current period. When
        // both bounds are set, Common formats the span. Otherwise a missing side prints "?", for
        // example "? - " followed by the end date in dd.MM.yyyy form.
        ExtensionMethods.Companion.registerVisibleEmptyText(mAdapter, binding.tvInfoEmptyList, () -> {
            return this.mDocuments;
        }, tv -> {
            String str = getString(R.string.emptyList) + "\n\n";
            if (this.startTime != null && this.endTime != null) {
                str += Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
            } else {
                str += (this.startTime == null ? "?" : simpleDateFormat.format(this.startTime)) +
                        " - " + (this.endTime == null ? "?" : simpleDateFormat.format(this.endTime));
            }
            tv.setText(str);
        });
        this.mAdapter.swapDocuments(mDocuments);
        this.mAdapter.notifyDataSetChanged();
        mQuickExpandableRecyclerView = new QuickExpandableRecyclerView(recyclerView, mAdapter);
        // Passes the saved bundle so the expanded-state helper can restore what it wrote in
        // onSaveInstanceState.
        mQuickExpandableRecyclerView.onCreateView(savedInstanceState);

        // Registers the list for context menus. The adapter calls back into onCreateContextMenu
        // with the pressed document.
        registerForContextMenu(recyclerView);

        setTitle(getString(R.string.ordersLabel));
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the expandable-list helper store its state. onCreateView reads it back on
        // recreation.
        mQuickExpandableRecyclerView.onSaveInstanceState(outState);
    }

    // menu

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // onCreateContextMenu set the order to mDocuments.indexOf(document). A document missing
        // from the list gives -1, which the range check rejects by returning false.
        int position = item.getOrder();
        if (position < 0 || position >= mDocuments.size()) {
            return false;
        }
        Document document = mDocuments.get(position);
        switch (item.getItemId()) {
            case MENU_ACTION_EDIT:
                editDocument(document);
                break;
            case MENU_ACTION_EDIT_VISIT:
                showVisit(document);
                break;
            case MENU_ACTION_DELETE_DOCUMENT:
                deleteDocument(document);
                break;
            case MENU_ACTION_SEND_AGAIN:
                onSendAgainClicked(document);
                break;
            case MENU_ACTION_CREATE_CHILD_DOCUMENT:
                onCreateChildDocument(document);
                break;
            case MENU_ACTION_SHARE_DOCUMENT:
                onShareDocument(document);
                break;
            case MENU_ACTION_SET_AS_DRAFT:
                onSetAsDraft(document);
                break;
            case MENU_ACTION_SET_AS_SEND:
                onSetAsSentClicked(document);
                break;
        }
        // Actions fall through to the superclass, so the result also reflects any other handling
        // of the same item.
        return super.onContextItemSelected(item);
    }

    /**
     * Turns a document back into a draft that is not queued for sending, and marks its window as
     * closed by the user. It is saved directly, without dbTask. The rows are redrawn and the
     * MainActivity unsent counter is refreshed.
     */
    private void onSetAsDraft(Document document) {
        document.setDoSendToService(false);
        document.setDocumentStatus(DocumentStatus.Draft);
        document.setWindowClosedByUser(true);
        db.insertOrReplace(document);
        this.mAdapter.notifyDataSetChanged();

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateNumberOfDocumentsToDoSend();
        }
    }

    private void onShareDocument(Document document) {

        ShareDocumentsHelper.ShareDocument(getContext(), this.db, document);
    }


    /**
     * Offers every document definition except type 10, sorted by No and then Name, as templates
     * for a new document linked to this one.
     */
    private void onCreateChildDocument(Document document) {
        Context ctx = getContext();
        if (ctx == null) return;

        List<DefDocument> definitions = this.db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn(10))
                .orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name)
                .list();

        List<String> listItems = new ArrayList<>();
        // Labels are built in the same order as definitions, so the dialog's "which" index maps
        // straight back to definitions.get(which).
        for (int i = 0; i < definitions.size(); i++) {
            listItems.add(definitions.get(i).getSymbol() + " - " + definitions.get(i).getName());
        }

        final CharSequence[] charSequenceItems = listItems.toArray(new CharSequence[listItems.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.selectNewDocument));

        builder.setSingleChoiceItems(charSequenceItems, -1, (dialog, which) -> {
            DefDocument selectedDoc = definitions.get(which);

            // A definition that requires a contractor cannot be created from a document that has
            // none. A toast is shown instead of opening the editor.
            if (selectedDoc.getContractorRequired() && document.getContractor() == null) {
                Toast.makeText(
                        ctx,
                        R.string.selectedDocumentNeededContractor,
                        Toast.LENGTH_SHORT
                ).show();
            } else {
                Intent intent = DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.newOrder(
                        document.getContractor(),
                        selectedDoc.getOid(),
                        document,
                        !selectedDoc.isCashDocument()
                ));
                // Request code 26 makes onActivityResult reload the list whatever the result.
                startActivityForResult(intent, 26);
            }
            // The dialog closes after any pick, whether or not the editor was opened.
            dialog.dismiss();
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {

        });

        builder.show();
    }

    /**
     * Clears only the send-to-service flag after the user confirms. Status and send time are left
     * as they are, and the list is not redrawn here.
     */
    private void onSetAsSentClicked(Document document) {
        Context ctx = getContext();

        if (ctx == null) return;

        new androidx.appcompat.app.AlertDialog.Builder(ctx)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.confirmSetAsSent, document.getNumber()))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    document.setDoSendToService(false);

                    Common.dbTask(getActivity(), () -> {
                        db.getDocumentDao().insertOrReplace(document);
                    });

                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateNumberOfDocumentsToDoSend();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * After confirmation, queues the document again: it sets doSendToService and clears sendTime,
     * then saves.
     */
    private void onSendAgainClicked(Document document) {
        Context ctx = getContext();

        if (ctx == null) return;

        new androidx.appcompat.app.AlertDialog.Builder(ctx)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.confirmSendAgainDocument, document.getNumber()))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {

                    // If the linked visit cannot be loaded, the visit oid is cleared, so the saved
                    // row no longer refers to it.
                    if (document.getVisit() == null) {
                        document.setVisitOid(null);
                    }
                    document.setDoSendToService(true);
                    document.setSendTime(null);
                    Common.dbTask(getActivity(), () -> {
                        db.getDocumentDao().insertOrReplace(document);
                    });
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateNumberOfDocumentsToDoSend();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Does nothing for documents without a visit. The menu adds this item only when a visit
     * exists.
     */
    private void showVisit(Document document) {
        if (document.getVisit() == null) return;

        startActivity(VisitActivity.newInstance(
                getActivity(),
                VisitActivity.Data.open(document.getVisitOid(), true))
        );
    }

    /**
     * Builds one PDF per non-draft document in mDocuments, skipping any whose generated filename
     * is blank. It shares them all at once. Text search does not narrow this set, because it only
     * changes the adapter's list.
     */
    public void shareVisibleDocuments() {

        List<String> filenames = new ArrayList<>();

        for (Document document : this.mDocuments) {
            if (document.getDocumentStatus() == DocumentStatus.Draft) continue;

            SharedDocumentType sharedDocumentType = document.isInvoice() ? SharedDocumentType.Invoice : SharedDocumentType.Order;
            String filename = PdfFileGenerator.generatePdfFile(this.mMainActivity, document, sharedDocumentType);
            if (Common.isNullOrWhiteSpace(filename)) continue;

            filenames.add(filename);
        }

        // Any exception from sharing, including one for an empty file list, is shown in a message
        // box instead of being thrown.
        try {
            ShareDocumentsHelper.ShareMultiplePdfFiles(this.mMainActivity, filenames);
        } catch (Exception ex) {
            mBox(ex.getMessage());
        }
    }
    /**
     * Shows a one-button dialog on the host MainActivity with the given text.
     */
    public void mBox(String text) {
        new androidx.appcompat.app.AlertDialog.Builder(this.mMainActivity)
                .setTitle("Niepowodzenie")
                .setMessage(text)
                .setNegativeButton("OK", (dialog, which) -> {

                }).show();
    }

    /**
     * Picks the editor by how the document was created. Standalone documents open in
     * DocumentActivity with request code 17. Visit documents whose visit has a definition open in
     * NewVisitActivity with code 48. Other visit documents open in VisitActivity with code 15.
     */
    private void editDocument(Document document) {
        Visit visit = document.getVisit();

        if (visit == null) {
            // Editing rights come from DocumentUtil, but any send time forces read-only.
            boolean readOnly = !DocumentUtil.editable(app, document);
            // a document that was already sent is opened read-only
            if (document.getSendTime() != null) {
                readOnly = true;
            }
            Intent intent = DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.editOrder(document.getId(), readOnly));
            startActivityForResult(intent, 17);

        } else {
            // For visit documents, editability is decided by the visit, not by the document.
            boolean readOnly = !VisitUtil.editableVisit(app, visit);

            if (visit.getDefVisit() != null) {
                Intent intent = NewVisitActivity.Companion.newInstance(
                        getActivity(),
                        NewVisitData.Companion.openDocument(readOnly, document)
                );

                startActivityForResult(intent, 48);
            } else {
                Intent intent = VisitActivity.newInstance(
                        getActivity(),
                        VisitActivity.Data.openDocument(visit.getId(), readOnly, document.getId())
                );
                startActivityForResult(intent, 15);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 15 and 48 reload only when the visit screen returned result data. Codes 17 and 26
        // always reload. Every reload goes through loadDocuments(), so the period returns to
        // MainActivity's dates and any panel filters are dropped.
        if (requestCode == 15) {
            if (VisitActivity.getResultData(data) == null) return;

            loadDocuments();
            this.mAdapter.swapDocuments(mDocuments);
            this.mAdapter.notifyDataSetChanged();
        } else if (requestCode == 48) {
            if (NewVisitActivity.Companion.getResultData(data) == null) return;

            loadDocuments();
            this.mAdapter.swapDocuments(mDocuments);
            this.mAdapter.notifyDataSetChanged();
        } else if (requestCode == 17) {
            loadDocuments();
            this.mAdapter.swapDocuments(mDocuments);
            this.mAdapter.notifyDataSetChanged();

            // A message from the document editor, if one was returned, is shown in an alert with a
            // "(X1) " prefix.
            String msgText = NS.of(DocumentActivity.getResultData(data)).n(r -> r.message)
                    .val();

            if (!Common.isNullOrEmpty(msgText))
                Common.alert(getActivity(), null, "(X1) " + msgText);
        } else if (requestCode == 26) {
            loadDocuments();
            this.mAdapter.swapDocuments(mDocuments);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After confirmation, removes the document from the in-memory list first and then from the
     * database. The adapter gets the shortened list, and MainActivity's unsent counter is
     * refreshed.
     */
    private void deleteDocument(Document document) {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deleteOrder, document.getNumber()))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    Log.i(TAG, "documents size: " + mDocuments.size());
                    Log.i(TAG, "documents size po notifyItemRemoved: " + mDocuments.size());
                    mDocuments.remove(document);
                    DocumentUtil.deleteDocumentSafely(this.db, document);
                    this.mAdapter.swapDocuments(mDocuments);
                    this.mAdapter.notifyDataSetChanged();

                    this.mMainActivity.updateNumberOfDocumentsToDoSend();
                }).setNegativeButton(android.R.string.no, null).show();
    }

    // endmenu

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit and every keystroke both re-filter, so results follow the typed text as it
        // changes.
        filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        filter(s);
        return true;
    }

    /**
     * Search runs only over mDocuments. It never queries the database again, so it narrows
     * whatever the last date or filter query loaded. A null or empty constraint restores the full
     * list.
     */
    public void filter(String constraint) {
        if (constraint == null || constraint.isEmpty()) {
            mAdapter.swapDocuments(mDocuments);
            mAdapter.notifyDataSetChanged();
            return;
        }

        List<Document> tempDocuments = new ArrayList<>();
        for (int i = 0; i < mDocuments.size(); i++) {
            Document document = mDocuments.get(i);

            // Matches only on the strings DocumentUtil exposes for a document. The matching rules
            // belong to Common.containsFilter.
            if (Common.containsFilter(DocumentUtil.getFilterStrings(document), constraint)) {
                tempDocuments.add(document);
            }
        }

        mAdapter.swapDocuments(tempDocuments);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Unchecked cast: attaching to any other activity throws ClassCastException.
        mMainActivity = (MainActivity) context;
    }

    @Override
    public void onDoubleClickedDocument(Document document) {
        // Drafts follow editDocument's routing and rights. Any other document always opens
        // read-only in DocumentActivity, even one linked to a visit.
        if (document.getDocumentStatus() == DocumentStatus.Draft) {
            editDocument(document);
        } else {
            Intent intent = DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.editOrder(document.getId(), true));
            startActivityForResult(intent, 17);
        }
    }

    @Override
    public void onCreateContextMenu(Document document, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(document.getNumber());

        // The index in the full list is stored as each item's order, so onContextItemSelected can
        // find the document even while search shows a subset.
        int order = mDocuments.indexOf(document);

        if (document.getVisit() != null) {
            menu.add(Menu.NONE, MENU_ACTION_EDIT_VISIT, order, R.string.edycjaVisit);
        }
        menu.add(Menu.NONE, MENU_ACTION_EDIT, order, R.string.editDocument);
        menu.add(Menu.NONE, MENU_ACTION_DELETE_DOCUMENT, order, R.string.delete);

        // Resending is disabled when the app runs in standalone mode. Marking as sent is always
        // available.
        menu.add(Menu.NONE, MENU_ACTION_SEND_AGAIN, order, R.string.sendAgain).setEnabled(!this.app.isStandaloneMode());
        menu.add(Menu.NONE, MENU_ACTION_SET_AS_SEND, order, R.string.setAsSent);

        menu.add(Menu.NONE, MENU_ACTION_CREATE_CHILD_DOCUMENT, order, R.string.createChildDocument);

        // Drafts cannot be shared. Only documents without a visit that are not already drafts can
        // be set back to draft.
        menu.add(Menu.NONE, MENU_ACTION_SHARE_DOCUMENT, order, R.string.share).setEnabled(document.getDocumentStatus() != DocumentStatus.Draft);

        menu.add(Menu.NONE, MENU_ACTION_SET_AS_DRAFT, order, R.string.setAsDraft).setEnabled(document.getVisit() == null && document.getDocumentStatus() != DocumentStatus.Draft);
    }

    /**
     * Rebuilds mDocuments from the filter panel. Each non-null or true argument adds one AND
     * condition. The result replaces the list and any search text in the adapter. The Boolean
     * flags and sortingType are unboxed or switched on, so they must not be null.
     */
    @Override
    public void onApplyFilters(Date startTime, Date endTime, DefDocument docType, Contractor buyer, Contractor seller, String city, Boolean draftOnly, Boolean withVisitOnly, SortingType sortingType, DocumentSortingProperties sortingProps, Boolean sendToServiceOnly) {
        this.startTime = startTime;
        this.endTime = endTime;


        if (!Common.dbTask(getActivity(), () -> {

            DocumentDao dao = this.db.getDocumentDao();
            QueryBuilder<Document> builder = dao.queryBuilder();

            // Unlike loadDocuments, the range here is tested on the document Date column.
            if (startTime != null) {
                builder = builder.where(DocumentDao.Properties.Date.ge(startTime.getTime()));
            }

            if (endTime != null) {
                builder = builder.where(DocumentDao.Properties.Date.le(endTime.getTime()));
            }

            // Choosing a definition replaces the report and contract exclusion, so a report or
            // contract definition can be picked on purpose.
            if (docType != null) {
                builder = builder.where(DocumentDao.Properties.DefDocumentOid.eq(docType.getOid()));
            } else {
                builder.join(DocumentDao.Properties.DefDocumentOid, DefDocument.class, DefDocumentDao.Properties.Oid)
                        .where(DefDocumentDao.Properties.DocumentType.notIn(DocumentType.Report.getValue(), DocumentType.Contract.getValue()));
            }

            if (buyer != null) {
                builder = builder.where(DocumentDao.Properties.ContractorGuid.eq(buyer.getGuid()));
            }

            if (seller != null) {
                builder = builder.where(DocumentDao.Properties.Contractor2Guid.eq(seller.getGuid()));
            }

            // City is matched through an inner join on the buyer contractor, so documents with no
            // buyer contractor are dropped when a city is given.
            if (city != null && !city.isEmpty()) {
                builder.join(DocumentDao.Properties.ContractorGuid, Contractor.class, ContractorDao.Properties.Guid)
                        .where(ContractorDao.Properties.City.eq(city));
            }

            if (draftOnly) {
                builder = builder.where(DocumentDao.Properties.DocumentStatus.eq(DocumentStatus.Draft.getValue()));
            }

            if (withVisitOnly) {
                builder = builder.where(DocumentDao.Properties.VisitOid.isNotNull());
            }

            if (sendToServiceOnly) {
                builder = builder.where(DocumentDao.Properties.DoSendToService.eq(true));
            }

            // Stays empty if the sort property matches no case below.
            List<Document> tempDocuments = Collections.emptyList();
            // sortowanie
            switch (sortingType) {
                case ASCENDING:
                    switch (sortingProps) {
                        case NUMBER:
                            tempDocuments = builder.orderAsc(DocumentDao.Properties.Number).list();
                            break;
                        case DATE:
                            tempDocuments = builder.orderAsc(DocumentDao.Properties.Date, DocumentDao.Properties.Number).list();
                            break;
                        case PRICE_NET:
                            tempDocuments = builder.orderAsc(DocumentDao.Properties.PriceNet).list();
                            break;
                        case PRICE_GROSS:
                            tempDocuments = builder.orderAsc(DocumentDao.Properties.PriceGross).list();
                            break;
                        // Distance sorting is done in memory: all matching rows are loaded, then
                        // ordered by kilometres from the app's current location to each document's
                        // coordinates.
                        case DISTANCE:
                            tempDocuments = Stream.of(builder.list())
                                    .sortBy(document -> LatLngUtil.getDistanceKM(
                                            this.app.getMyLocation().getLatitude(),
                                            this.app.getMyLocation().getLongitude(),
                                            document.getLatitude(),
                                            document.getLongitude()
                                    ))
                                    .toList();
                            break;
                    }
                    break;
                case DESCENDING:
                    switch (sortingProps) {
                        case NUMBER:
                            tempDocuments = builder.orderDesc(DocumentDao.Properties.Number).list();
                            break;
                        case DATE:
                            tempDocuments = builder.orderDesc(DocumentDao.Properties.Date, DocumentDao.Properties.Number).list();
                            break;
                        case PRICE_NET:
                            tempDocuments = builder.orderDesc(DocumentDao.Properties.PriceNet).list();
                            break;
                        case PRICE_GROSS:
                            tempDocuments = builder.orderDesc(DocumentDao.Properties.PriceGross).list();
                            break;
                        case DISTANCE:
                            // Negating the key reverses the order. For distances of 2 km and 5 km
                            // the keys are -2 and -5, so the 5 km document comes first.
                            tempDocuments = Stream.of(builder.list())
                                    .sortBy(document -> -1 * LatLngUtil.getDistanceKM(
                                            this.app.getMyLocation().getLatitude(),
                                            this.app.getMyLocation().getLongitude(),
                                            document.getLatitude(),
                                            document.getLongitude()
                                    ))
                                    .toList();
                            break;
                    }
                    break;
            }

            this.mDocuments = tempDocuments;

        })) {
            // When dbTask returns false, an empty list is shown. startTime and endTime keep the
            // new values for the empty-list text.
            this.mDocuments = Collections.emptyList();
        }

        this.mAdapter.swapDocuments(this.mDocuments);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadClicked() {
        // A bare DatePicker inside a padded vertical layout, with 8 dp on each side, serves as the
        // dialog body for choosing which day's history to fetch.
        DatePicker datePicker = new DatePicker(getContext());

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(datePicker);
        int margin = AndroidUtil.getPxFromDpInt(8, getContext());
        //noinspection ConstantConditions
        ll.setPadding(margin, margin, margin, margin);

        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.chooseDownloadDate)
                .setView(ll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    onDownloadConfirm(datePicker);
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void onDownloadConfirm(DatePicker datePicker) {
        // Keeps the screen on during the download. downloadedDocuments clears the flag when the
        // task reports back.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ListTaskExecutor taskExecutor = new ListTaskExecutor();

        Calendar calendar = Calendar.getInstance();
        // DatePicker months are zero-based, like Calendar's. Hour, minute and second keep the
        // current time of day, because only the date fields are set.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        taskExecutor.add(
                new HistoryDownloadTask(
                        this.app,
                        calendar.getTime()
                ));

        try {
            // The dialog thread is tagged with this fragment's tag, so completion comes back to
            // completedUIThread. If the fragment state is already saved, show throws
            // IllegalStateException, which is only logged.
            DialogUIThread uiThread = DialogUIThread.newInstance(
                    new TaskConnectionThread("contracotrs...", taskExecutor), getTag()
            );
            uiThread.show(getFragmentManager(), "wait");
        } catch (IllegalStateException ex) {
            Log.e(TAG, null, ex);
        }
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        // Handles both shapes of the finished task: a list executor holding history tasks, or a
        // single history task. Each history task found triggers a reload.
        if (uiThread instanceof TaskConnectionThread) {
            Log.i(TAG, "uiThread instanceof TaskConnectionThread");
            TaskConnectionThread thread = (TaskConnectionThread) uiThread;
            Runnable r = thread.getTaskConnection();

            if (r instanceof ListTaskExecutor) {
                ListTaskExecutor taskExecutor = (ListTaskExecutor) r;
                for (Runnable rItem : taskExecutor.getTasks()) {
                    if (rItem instanceof HistoryDownloadTask) {
                        downloadedDocuments((HistoryDownloadTask) rItem);
                    }
                }
            } else if (r instanceof HistoryDownloadTask) {
                Log.i(TAG, "taskConnection instanceof DownDetailsAnsSaveTask");
                downloadedDocuments((HistoryDownloadTask) r);
            }
        }
    }

    /**
     * Clears the keep-screen-on flag and reports the task's error or message. It then reloads with
     * the default period, so newly downloaded documents appear.
     */
    private void downloadedDocuments(HistoryDownloadTask task) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BaseAppCompatActivity.showErrorOrMessageForTaskProgressV2(getActivity(), task);
        this.loadDocuments();
        this.mAdapter.swapDocuments(mDocuments);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedPeriodTime(Date from, Date to) {
        this.startTime = from;
        this.endTime = to;

        this.loadDocuments(from, to);
        this.mAdapter.swapDocuments(mDocuments);
        this.mAdapter.notifyDataSetChanged();
    }
}
