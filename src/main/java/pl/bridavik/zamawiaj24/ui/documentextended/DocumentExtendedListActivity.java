/*
 * Shows one contractor's extended documents as an expandable list, with each document as a group
 * row and its detail lines as child rows. The activity reads a Data object from the intent and
 * looks up the contractor for the title. It hands the documents to MyAdapter and wraps that
 * adapter in the expandable item manager before attaching it to the RecyclerView. A download goes
 * through a date-picker dialog and then a task run behind a wait dialog; completedUIThread then
 * replaces the adapter's documents and refreshes the totals and the document-type spinner. Search
 * text and the spinner selection both feed MyAdapter.Filter, which rebuilds the filtered list that
 * the rows, the totals and the empty-list label all read.
 */
package pl.bridavik.zamawiaj24.ui.documentextended;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvExpandleBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocDetailExtended;
import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocumentExtended;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorDocumentsDownloadTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Registers itself as the expand and collapse listener, as the search query listener, and as the
 * UI thread listener that receives completedUIThread once the download task finishes.
 */
public class DocumentExtendedListActivity extends BaseAppCompatActivity implements
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        SearchView.OnQueryTextListener, UIThreadListener {

    /**
     * Intent extra key under which newInstance stores the Data object and getDataIntent reads it
     * back.
     */
    public static final String ARG_DATA = "data";
    /**
     * Bundle key for the expandable manager's state, written in onSaveInstanceState and read in
     * onCreate so that expanded groups survive activity recreation.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "EXPANDABLE-ITEM-MANAGER";
    private RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * The wrapper returned by the expandable manager; the RecyclerView must be given this object,
     * not mAdapter, for groups to expand.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private MyAdapter mAdapter;
    private TextView tvInfoEmptyList;
    /**
     * Read once in onCreate; a null document list means nothing was passed in, and onStart then
     * starts a download.
     */
    private Data data;
    private TextView tvDocValue;
    private TextView tvDocQuantity;
    private LinearLayout llDelayed;
    private TextView tvDocQuantityToPay2;
    private SpinnerTitle spinDefDocument;
    /**
     * Start of the download range picked in the date dialog; it stays null until the first
     * confirmed download, and setSubtitle then shows an empty subtitle.
     */
    private Calendar fromCalendar = null;
    /**
     * onStart runs again each time the activity returns to the foreground, so this flag limits the
     * automatic download to once per instance.
     */
    private boolean doDownloadOnStart = true;
    private Contractor contractor = null;
    /**
     * Stays null until the first download completes; FilterDefDocument treats null the same as the
     * "all" entry.
     */
    protected SpinnerController<String> mSpinCtrlDefDocuments;

    /**
     * The menu and the download handler are registered before onCreate, so the toolbar download
     * action opens the same date dialog as the automatic start.
     */
    public DocumentExtendedListActivity() {
        super();
        onCreateAutoInited(true, true);
        setMenuId(R.menu.menu_warehouse_documents_activity);
        addOnOptionsItemSelectedListener(R.id.actionDownload, this::onDownloadClicked);
    }

    /**
     * Serializable payload carried through the intent; documents may be null, meaning the list has
     * not been loaded yet.
     */
    public static class Data implements Serializable {
        String contractorGuid;
        List<DocumentExtended> documents;

        public Data(String contractorGuid, List<DocumentExtended> documents) {
            super();
            this.contractorGuid = contractorGuid;
            this.documents = documents;
        }

        public List<DocumentExtended> getDocuments() {
            return documents;
        }

        /**
         * Returns the contractor's GUID string, not a Contractor object.
         */
        public String getContractor() {
            return contractorGuid;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_extended_list);
        initToolbar(R.id.toolbar);
        // getDataIntent throws when the extra is missing, so the code below can rely on data being
        // non-null.
        data = getDataIntent();

        // setTitles accepts a null result here and then shows the bare title without a contractor
        // suffix.
        contractor = ContractorUtil.GetContractor(db, data.contractorGuid);

        mRecyclerView = (RecyclerView) findViewById(R.id.docExt_recyclerView);
        tvInfoEmptyList = findViewById(R.id.tvInfoEmptyList);
        tvDocQuantity = findViewById(R.id.tvDocQuantity);
        tvDocValue = findViewById(R.id.tvDocValue);
        llDelayed = findViewById(R.id.llDelayed);
        tvDocQuantityToPay2 = findViewById(R.id.tvDocQuantityToPay2);
        spinDefDocument = findViewById(R.id.spinDefDocument);

        // expandable item manager, restored from saved state if available
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(
                (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER)
                        : null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // setup adapter
        mAdapter = new MyAdapter(tvInfoEmptyList);
        // setDocuments sorts this same list object in place, and it also sets mFiltededDocuments,
        // which UpdateValueAndQuantity at the end of onCreate iterates without a null check.
        mAdapter.setDocuments(data.documents);

        // adapter
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);        // wrap for expanding

        final GeneralItemAnimator animator;
        animator = new RefactoredDefaultItemAnimator();
        // change animations are disabled
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);

        // additional decorations
        //noinspection StatementWithEmptyBody
        if (Common.supportsViewElevation()) {
                // native elevation available, no shadow decorator needed
        } else {
            mRecyclerView.addItemDecoration(new ItemShadowDecorator(
                    (NinePatchDrawable) ContextCompat.getDrawable(getBaseContext(), R.drawable.material_shadow_z1)));
        }

        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getBaseContext(), R.drawable.list_divider_h), true));

        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        registerForContextMenu(mRecyclerView);

        setTitles();

        UpdateValueAndQuantity();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only when the intent carried no documents; the flag is cleared before the call, so
        // coming back from the dialog does not open it again.
        if (data.documents == null && doDownloadOnStart) {
            doDownloadOnStart = false;
            // onDownloadClicked ignores its MenuItem argument, so null is passed in.
            onDownloadClicked(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean res = super.onCreateOptionsMenu(menu);

        // Expects the menu resource to contain actionSearch with a SearchView as its action view;
        // each query change is routed to onQueryTextChange.
        MenuItem searchMenu = menu.findItem(R.id.actionSearch);
        SearchView searchView = (SearchView) searchMenu.getActionView();
        searchView.setOnQueryTextListener(this);

        return res;
    }

    @Override
    protected boolean onHomeClicked() {
        onBackPressed();
        return true;
    }

    /**
     * Builds "<title>: <identifier>" only when the preference asks for identifiers and the
     * contractor has a non-empty one; otherwise it uses "<title>: <name>".
     */
    private void setTitles() {
        String title = getString(R.string.DocumentsExtendedTitle);

        if(contractor != null){
            if(app.prefs().showContractorIdentifierInsteadName() && !Common.isNullOrEmpty(contractor.getIdentifier())){
                title += ": " + contractor.getIdentifier();
            } else {
                title += ": " + contractor.getName();
            }
        }

        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            if(app.prefs().showContractorIdentifierInsteadName()){
                actBar.setTitle(title);
            }
            actBar.setTitle(title);

            this.setSubtitle();
        }
    }

    public void setSubtitle() {
        ActionBar actBar = getSupportActionBar();
        if (actBar != null) {
            // The range runs from the chosen start to one millisecond before now; the formatting
            // itself is done by Common.betweenTwoDaysStr.
            String subTitle = fromCalendar != null ? Common.betweenTwoDaysStr(fromCalendar.getTime().getTime(), Calendar.getInstance().getTime().getTime()-1) : "";
            actBar.setSubtitle(subTitle);
        }
    }

    /**
     * Opens a dialog whose picker starts three months before today. Calendar.add clamps the day,
     * so the 31st of a month may open on the last day of a shorter month. Returns true so that the
     * menu item counts as handled.
     */
    private boolean onDownloadClicked(MenuItem item) {
        DatePicker datePicker = new DatePicker(this);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -3);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH and DatePicker both use zero-based months, so the value is passed through
        // unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), month, day, null);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(datePicker);
        // Converts 8dp to pixels for the padding around the picker.
        int padding = AndroidUtil.getPxFromDpInt(8, this);
        linearLayout.setPadding(padding, padding, padding, padding);

        new AlertDialog.Builder(this)
                .setTitle(R.string.chooseDownloadDate)
                .setView(linearLayout)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onDownloadDocumentsConfirm(datePicker))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void onDownloadDocumentsConfirm(DatePicker datePicker) {
        // Keeps the screen on for the length of the download; downloadedDocuments clears the flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ListTaskExecutor executor = new ListTaskExecutor();

        fromCalendar = Calendar.getInstance();
        // set(year, month, day) keeps the current time of day from getInstance, so the start date
        // carries the clock time at which the dialog was confirmed.
        fromCalendar.set(datePicker.getYear(), datePicker.getMonth(),datePicker.getDayOfMonth());

        // The task fetches this contractor's documents from the chosen start date;
        // completedUIThread reads its result afterwards.
        ContractorDocumentsDownloadTask cDocDownTask = new ContractorDocumentsDownloadTask(app, fromCalendar.getTime(), data.contractorGuid);
        executor.add(cDocDownTask);

        try {
            // The wait dialog runs the executor on this thread; the finished executor is then
            // examined in completedUIThread.
            TaskConnectionThread threadd = new TaskConnectionThread("contracotrs...", executor);
            DialogUIThread repDial = DialogUIThread.newInstance(threadd);
            // FragmentManager throws IllegalStateException when a dialog is shown after the state
            // has been saved; that case is only logged.
            repDial.show(getSupportFragmentManager(), "wait");
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        // Ignores threads of any other type, then handles each ContractorDocumentsDownloadTask
        // found in the executor's task list.
        if(uiThread instanceof TaskConnectionThread){
            Runnable taskConnection = ((TaskConnectionThread) uiThread).getTaskConnection();

            if(taskConnection instanceof ListTaskExecutor){
                for (Runnable task : ((ListTaskExecutor) taskConnection).getTasks()) {
                    if (task instanceof ContractorDocumentsDownloadTask){
                        downloadedDocuments((ContractorDocumentsDownloadTask) task);
                    }
                }
            }
        }
    }

    private void downloadedDocuments(ContractorDocumentsDownloadTask task) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Lets the base class report the task's error or message before the list is replaced.
        showErrorOrMessageForTaskProgressV2(this, task);

        // A null result from the task becomes an empty list inside setDocuments, which also resets
        // the filtered list to the full list.
        mAdapter.setDocuments(task.GetDocuments());
        this.setSubtitle();
        UpdateValueAndQuantity();
        // Must run after setDocuments, because it collects the type names from mFiltededDocuments,
        // which at this point holds every document.
        UpdateDocTypeSpinner();
    }

    /**
     * Collects the distinct non-null type names, sorts them, and puts the "all" entry at position
     * 0, which FilterDefDocument reads as no filter. For example, types B, A, B and null give the
     * items all, A, B.
     */
    private void UpdateDocTypeSpinner() {
        List<String> defaultDocTypes = new ArrayList<>();

        for (DocumentExtended doc: mAdapter.mFiltededDocuments) {
            if(doc.getDefDocumentName() != null && !defaultDocTypes.contains(doc.getDefDocumentName())){
                defaultDocTypes.add(doc.getDefDocumentName());
            }
        }

        // Natural String order, so the comparison is case-sensitive and uppercase names sort
        // before lowercase ones.
        Collections.sort(defaultDocTypes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((String) o1).compareTo((String) o2);
            }
        });

        mSpinCtrlDefDocuments = new AliasSpinController.Builder<String>(s -> new SpinAliasObject.Getter<String>(s, String::toString))
            .add(new SpinAliasObject.StringGetter(getString(R.string.all)))
            .addAll(defaultDocTypes)
            .create(getBaseContext(), spinDefDocument.getSpinner());

        // Each selection, including "all", re-runs Filter with the last search text kept, so both
        // filters stay applied.
        spinDefDocument.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mAdapter.Filter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The count covers every filtered document, but the amounts add up only unsettled ones, and
     * the delayed sums are a subset of those. For example, an unsettled delayed 100/123 plus a
     * settled 50/61.5 gives a count of 2, a payable of 100.00 / 123.00 and a delayed of 100.00 /
     * 123.00.
     */
    private void UpdateValueAndQuantity() {
        int visitCountAll = mAdapter.mFiltededDocuments != null ? mAdapter.mFiltededDocuments.size() : 0;
        tvDocQuantity.setText(getString(R.string.countItemsShort) + " " + Integer.toString(visitCountAll));

        double totalPriceNet = 0;
        double totalPriceGross = 0;
        double delayedPriceNet = 0;
        double delayedGross = 0;
        for (DocumentExtended doc : mAdapter.mFiltededDocuments) {
            double priceNet = doc.getPriceNet();
            double priceGross = doc.getPriceGross();
            if (!doc.isSettled()) {
                totalPriceNet += doc.getPriceNet();
                totalPriceGross += doc.getPriceGross();
                if (doc.isDelayed()){
                    delayedPriceNet += doc.getPriceNet();
                    delayedGross += doc.getPriceGross();
                }
            }
        }

        DecimalFormat dfPrice = Common.getDecimalFormat(2);
        tvDocValue.setText(getString(R.string.toPay) + " " + dfPrice.format(totalPriceNet) + " / " + dfPrice.format(totalPriceGross) + " zł");

        tvDocQuantityToPay2.setText("");
        // The delayed row is shown only when the delayed net amount is positive; zero hides it.
        if(delayedPriceNet > 0)
            tvDocQuantityToPay2.setText(getString(R.string.toPayDelayed) + " " + dfPrice.format(delayedPriceNet) + " / " + dfPrice.format(delayedGross) + " zł");

        llDelayed.setVisibility(delayedPriceNet > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A value of the wrong type raises a ClassCastException, which is swallowed and then handled
     * like a missing value, so both cases end in the RuntimeException.
     */
    private Data getDataIntent() {
        Data data_tmp = null;
        try {
            if (getIntent() != null) {
                data_tmp = (Data) getIntent().getSerializableExtra(ARG_DATA);
            }
        } catch (ClassCastException e) {
        }

        if (data_tmp == null)
            throw new RuntimeException("data is null");

        return data_tmp;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        mAdapter.Filter(s);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        mAdapter.Filter(query);
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    /**
     * Builds the intent that starts this activity with the given Data as its ARG_DATA extra.
     */
    public static Intent newInstance(Context context, Data data) {
        return new IntentBuilder(context, DocumentExtendedListActivity.class)
                .putExtra(ARG_DATA, data)
                .build();
    }

    /**
     * Child row showing one detail line. It reuses the group layout, hides the checkbox, indents
     * the row by 14dp and uses smaller text on the second line of each column.
     */
    private class DocDetailExtViewHolder extends AbstractExpandableItemViewHolder {
        private final RowCheckbox4tvExpandleBinding b;
        /**
         * Up to three decimals with trailing zeros dropped, so 2.50 shows as "2.5" and 3 shows as
         * "3", using the default locale's separator.
         */
        private final DecimalFormat dfQuantity = new DecimalFormat("0.###");
        private final DecimalFormat dfPrice = new DecimalFormat("0.00");
        private DocDetailExtended docDetailExtended;

        DocDetailExtViewHolder(RowCheckbox4tvExpandleBinding binding) {
            super(binding.getRoot());
            b = binding;
            b.cb1.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = b.getRoot().getLayoutParams();
            // The start margin is applied only when the inflated row carries margin layout params;
            // other params are left untouched.
            if(lp instanceof ViewGroup.MarginLayoutParams){
                int marginLeft = AndroidUtil.getPxFromDpInt(14, getBaseContext());
                ((ViewGroup.MarginLayoutParams) lp).setMarginStart(marginLeft);
                b.getRoot().setLayoutParams(lp);
            }

            // getDimension already returns pixels, so the size is set in PX units to avoid scaling
            // it a second time.
            b.tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.textSize_normal));
            b.tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.textSize_normal));

            b.tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.textSize_small));
            b.tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getBaseContext().getResources().getDimension(R.dimen.textSize_small));

            b.superContainer.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.bg_item_normal_state));
        }

        void bind(DocDetailExtended docDetailExtended) {
            this.docDetailExtended = docDetailExtended;

            b.tv1.setText(docDetailExtended.getDetailName());
            // Reused holders would otherwise keep text from an earlier row, so each field is reset
            // on bind.
            b.tv2.setText("");
            b.tv3.setText(dfQuantity.format(docDetailExtended.getQuantity()) + " " + docDetailExtended.getUnit());

            // Shows "net / gross zł"; for example, 10 and 12.3 become "10.00 / 12.30 zł".
            b.tv4.setText("");
            b.tv4.append(dfPrice.format(docDetailExtended.getPriceNet()));
            b.tv4.append(" / ");
            b.tv4.append(dfPrice.format(docDetailExtended.getPriceGross()));
            b.tv4.append(" zł");
        }
    }

    /**
     * Group row for one document, showing the number, the payment date, the amounts, the detail
     * count and a day separator above the row.
     */
    private class DocumentExtViewHolder extends AbstractExpandableItemViewHolder {
        private final RowCheckbox4tvExpandleBinding b;
        /**
         * Besides display, format followed by parse with this pattern truncates a date to midnight
         * of its day.
         */
        private final DateFormat dfDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        private final DecimalFormat dfPrice = new DecimalFormat("0.00");
        private DocumentExtended mDocument;
        /**
         * The document in the row directly above, in filtered order; it is used only to decide
         * whether the day separator is shown.
         */
        private DocumentExtended mPreviousDocument;

        DocumentExtViewHolder(RowCheckbox4tvExpandleBinding binding) {
            super(binding.getRoot());
            b = binding;

            ViewGroup.LayoutParams lp = b.getRoot().getLayoutParams();
            if(lp instanceof ViewGroup.MarginLayoutParams){
                int margin = AndroidUtil.getPxFromDpInt(12, getBaseContext());
                ((ViewGroup.MarginLayoutParams) lp).topMargin = margin;
                b.getRoot().setLayoutParams(lp);
            }

            b.tv4.setText("");
            b.cb1.setVisibility(View.GONE);
            b.superContainer.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.bg_group_item_normal_state));

            // Fixing tv2 at two lines keeps every group row the same height, whether or not a
            // payment date is present.
            b.tv2.setMaxLines(2);
            b.tv2.setLines(2);
        }

        void bind(DocumentExtended document, DocumentExtended documentPrev2) {
            this.mDocument = document;
            this.mPreviousDocument = documentPrev2;

            b.tv1.setText(document.getNumber());
            // The external number is appended directly after the number in parentheses, e.g.
            // "FV/1(X9)".
            if(!Common.isNullOrEmpty(document.getExternalNumber())) {
                b.tv1.append("(");
                b.tv1.append(document.getExternalNumber());
                b.tv1.append(")");
            }

            b.tv2.setText("");
            if(document.getPaymentDate() != null) {
                b.tv2.append(getString(R.string.paymentDate));
                b.tv2.append(": ");
                b.tv2.append(dfDate.format(document.getPaymentDate()));
            }

            b.tv3.setText("");
            b.tv3.append(dfPrice.format(document.getPriceNet()));
            b.tv3.append(" / ");
            b.tv3.append(dfPrice.format(document.getPriceGross()));
            b.tv3.append(" zł");

            // Shows the number of detail lines, which also equals the group's child count.
            b.tv4.setText(getString(R.string.countItemsShort));
            b.tv4.append(" ");
            b.tv4.append(document.getDocDetails().size() + "");

            // getColor returns a color resource id, which is resolved here into a color value.
            b.superContainer.setBackgroundColor(ContextCompat.getColor(getBaseContext(), getColor(document)));
            setDateSeparator(b.separator, document, documentPrev2);
        }

        /**
         * Null and delayed documents get the unrealized background; every other document gets the
         * normal group background.
         */
        public int getColor(DocumentExtended document) {
            if (document == null) {
                return R.color.bg_group_item_visit_unrealized;
            }
            if (document.isDelayed()) {
                return R.color.bg_group_item_visit_unrealized;
            } else {
                return R.color.bg_group_item_normal_state;
            }
        }

        /**
         * The rows are sorted newest first, so the separator marks the first row of each day. Any
         * exception, such as a parse failure, leaves the separator in whatever state the reused
         * view already had.
         */
        private void setDateSeparator(FrameLayout linearLayout, DocumentExtended doc, DocumentExtended documentPrev2) {
            try {
                Date docDate = doc.getDate() != null ? doc.getDate() : Common.endOfDay(new Date());
                Calendar c = Calendar.getInstance();
                c.setTime(docDate);
                // Truncates to the day so that two documents from the same day, at different
                // times, compare as equal.
                Date rowDate = dfDate.parse(dfDate.format(docDate));
                String monthDayLabel = createDisplayDate(rowDate);

                // separator is shown only when the day differs from the previous row
                if (documentPrev2 != null) {
                    Date prevDate = documentPrev2.getDate() != null ? documentPrev2.getDate() : Common.endOfDay(new Date());
                    Date rowDatePrev = dfDate.parse(dfDate.format(prevDate));
                    // Same day as the row above: the separator is hidden, and its text is not
                    // updated.
                    if (rowDate.compareTo(rowDatePrev) == 0) {
                        linearLayout.setVisibility(View.GONE);
                        return;
                    }
                }

                // Assumes the separator's first child is the TextView that holds the label.
                TextView tvSeparator = (TextView) linearLayout.getChildAt(0);
                tvSeparator.setText(monthDayLabel);
                linearLayout.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }

        /**
         * Returns "today" or "yesterday" strings for those days; otherwise returns the weekday
         * name followed by dd.MM.yyyy. Returns an empty string on any exception.
         */
        private String createDisplayDate(Date date) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(date);

                Calendar c2 = Calendar.getInstance();
                Date date2 = dfDate.parse(dfDate.format(date));
                date = date2;
                Date date3 = dfDate.parse(dfDate.format(new Date()));

                c2.setTime(date3);
                // Yesterday is today's midnight minus one day, truncated again so that it compares
                // exactly with the truncated row date.
                c2.add(Calendar.DATE, -1);
                Date date4 = dfDate.parse(dfDate.format(c2.getTime()));

                // The weekday comes from c, which was set before date was truncated; the
                // truncation does not change the day.
                String monthDayLabel = c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + dfDate.format(date);
                monthDayLabel = date.getTime() == date3.getTime() ? getString(R.string.today) : monthDayLabel;
                monthDayLabel = date.getTime() == date4.getTime() ? getString(R.string.yesterday) : monthDayLabel;

                return monthDayLabel;
            } catch (Exception ignored) {
                return "";
            }
        }
    }

    /**
     * mDocuments holds the full sorted list, and mFiltededDocuments is either that same list or a
     * new narrowed one; every row position indexes mFiltededDocuments.
     */
    private class MyAdapter extends AbstractExpandableItemAdapter<DocumentExtViewHolder, DocDetailExtViewHolder> {
        private List<DocumentExtended> mDocuments, mFiltededDocuments;
        /**
         * Kept so that a spinner change can re-run Filter with the current search text.
         */
        private String lastSearch = "";
        private TextView tvInfoEmptyList;

        MyAdapter(TextView tvInfoEmptyList) {
            setHasStableIds(true); // "same item" = same ID

            this.tvInfoEmptyList = tvInfoEmptyList;
            UpdateInfoText();
        }

        /**
         * Shows the empty-list label, with its text, when the filtered list is null or empty, and
         * hides it otherwise.
         */
        private void UpdateInfoText() {
            if(mFiltededDocuments == null || mFiltededDocuments.size() == 0){
                this.tvInfoEmptyList.setVisibility(View.VISIBLE);
            }  else {
                this.tvInfoEmptyList.setVisibility(View.GONE);
            }

            if(mFiltededDocuments == null || mFiltededDocuments.size() == 0){
                this.tvInfoEmptyList.setText(getString(R.string.emptyList));
            }
        }

        public void setDocuments(List<DocumentExtended> documents) {
            if (documents == null)
                documents = new ArrayList<>();
            // The caller's list is kept and sorted in place rather than copied, so Data.documents
            // and the download result end up reordered as well.
            mDocuments = documents;

            // newest first; documents without a date are treated as the end of today
            Collections.sort(mDocuments, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {

                    DocumentExtended sch1 = (DocumentExtended) o1;
                    DocumentExtended sch2 = (DocumentExtended) o2;

                    Date date1 = sch1.getDate() != null ? sch1.getDate() : Common.endOfDay(new Date());
                    Date date2 = sch2.getDate() != null ? sch2.getDate() : Common.endOfDay(new Date());

                    // Date.compareTo returns -1, 0 or 1, so multiplying by -1 reverses the order
                    // to newest first without overflow.
                    return date1.compareTo(date2)*-1;
                }
            });

            // Resets the view to the full list, dropping any active search and type filter until
            // Filter is called again.
            mFiltededDocuments = mDocuments;


            UpdateInfoText();

            this.notifyDataSetChanged();
        }

        public void Filter(String lastSearch) {
            this.lastSearch = lastSearch;

            Filter();
        }

        public void Filter() {
            // A null or empty search keeps every document; otherwise a document is kept when
            // Common.containsFilter accepts its filter strings.
            if (this.lastSearch != null && !this.lastSearch.isEmpty()) {
                mFiltededDocuments = new ArrayList<>();
                for (int i = 0; i < mDocuments.size(); i++) {
                    DocumentExtended v = mDocuments.get(i);
                    if (Common.containsFilter(DocumentExtendedUtil.getFilterStrings(v), this.lastSearch)) {
                        mFiltededDocuments.add(v);
                    }
                }
            } else {
                mFiltededDocuments = mDocuments;
            }

            // The type filter runs after the text filter, so a document must pass both to be
            // shown.
            mFiltededDocuments = FilterDefDocument(mFiltededDocuments);

            UpdateInfoText();
            this.notifyDataSetChanged();

            // Calls back into the activity so that the totals always match the rows on screen.
            UpdateValueAndQuantity();
        }

        /**
         * Spinner position 0 is the "all" entry, so selected stays empty and the list is returned
         * unchanged. Otherwise the match ignores case, and documents without a type name are
         * dropped.
         */
        private List<DocumentExtended> FilterDefDocument(List<DocumentExtended> filtered) {
            String selected = "";
            if(mSpinCtrlDefDocuments != null && mSpinCtrlDefDocuments.getSpinner() != null && mSpinCtrlDefDocuments.getSpinner().getSelectedItemPosition() > 0){
                selected = mSpinCtrlDefDocuments.getItemSelected();
            }

            if (!Common.isNullOrEmpty(selected)) {
                List<DocumentExtended> selFiltered = new ArrayList<>();
                for (int i = 0; i < filtered.size(); i++) {
                    DocumentExtended v = filtered.get(i);
                    if (!Common.isNullOrEmpty(v.getDefDocumentName()) && v.getDefDocumentName().equalsIgnoreCase(selected)) {
                        selFiltered.add(v);
                    }
                }
                filtered = selFiltered;
            }
            return filtered;
        }

        @Override
        public int getGroupCount() {
            return mFiltededDocuments == null ? 0 : mFiltededDocuments.size();
        }

        private List<DocDetailExtended> getChildList(DocumentExtended g) {
            return g.getDocDetails();
        }

        /**
         * Positions refer to the filtered list, not to mDocuments.
         */
        private List<DocDetailExtended> getChildList(int groupPosition) {
            return getChildList(mFiltededDocuments.get(groupPosition));
        }

        private DocDetailExtended getChild(int groupPosition, int childPosition) {
            return getChildList(groupPosition).get(childPosition);
        }

        @Override
        public int getChildCount(int groupPosition) {
            return getChildList(groupPosition).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group ID is the position in the filtered list, so it identifies a slot rather
            // than a particular document.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean onCheckCanExpandOrCollapseGroup(DocumentExtViewHolder holder, int groupPosition, int x, int y, boolean expand) {
            return true;
        }

        @Override
        public DocumentExtViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getBaseContext());
            RowCheckbox4tvExpandleBinding binding = RowCheckbox4tvExpandleBinding.inflate(inflater, parent, false);

            return new DocumentExtViewHolder(binding);
        }

        @Override
        public DocDetailExtViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getBaseContext());
            RowCheckbox4tvExpandleBinding binding = RowCheckbox4tvExpandleBinding.inflate(inflater, parent, false);

            return new DocDetailExtViewHolder(binding);
        }

        @Override
        public void onBindGroupViewHolder(DocumentExtViewHolder holder, int groupPosition, int viewType) {
            // Skips positions that fall outside the current filtered list.
            if(mFiltededDocuments != null && groupPosition < mFiltededDocuments.size()) {
                // The first row has no row above it, so null is passed and its separator is always
                // shown.
                if (groupPosition < 1) {
                    holder.bind(mFiltededDocuments.get(groupPosition), null);
                } else {
                    DocumentExtended visitPrev2 = mFiltededDocuments.get(groupPosition - 1);

                    holder.bind(mFiltededDocuments.get(groupPosition), visitPrev2);
                }
            }
        }

        @Override
        public void onBindChildViewHolder(DocDetailExtViewHolder holder, int groupPosition, int childPosition, int viewType) {
            // The child position indexes the group document's detail list, which is also the list
            // behind getChildCount.
            DocDetailExtended item = getChild(groupPosition, childPosition);
            holder.bind(item);
        }
    }

}
