/*
 * Shows a history list of stored documents, filtered by the document definition picked in a
 * spinner (or all of them), by a date range and, when the host supplies a shop, by that
 * contractor. The range defaults to six months back through the end of today, and a host
 * implementing WithDateFromTo can override it. onCreateView builds the spinner, queries a lazy
 * greenDAO list and binds it to the adapter. Spinner changes and onSelectedPeriodTime both go
 * through refreshDocuments, which queries again and rebinds. The context menu opens a document or
 * starts a child document, possibly via contractor selection (request 43) and then
 * DocumentActivity (request 26), after which the list is reloaded.
 */
package pl.bridavik.zamawiaj24.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.RXDialog;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.LazyList;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentDocumentsBinding;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocumentBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.DocumentsAdapter;
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView;

public class DocumentsHistoryFragment extends BaseFragment implements DocumentsAdapter.DocumentsAdapterListener, HasTitle, TimeStartEndSupport {
    /**
     * Context menu item ids; the clicked document's list position travels in the item's order
     * value, not in the id.
     */
    private static final int MENU_PREVIEW = 1;
    private static final int MENU_NEW_DOC_FROM = 2;
    /**
     * Set when a definition is picked in newDocFromDocument and read back when the contractor
     * picker returns with request code 43.
     */
    private Document lastParentDocument;
    private DefDocument lastSelectedDefDocument;
    /**
     * Shop from a WithShop host; when non-null, the query only returns this contractor's documents
     * and new documents without a required contractor are created for it.
     */
    private Contractor contractor;
    /**
     * Date range bounds; a null bound adds no condition to the query and shows "?" in the
     * empty-list text.
     */
    private Date endTime;
    private Date startTime;

    private Contractor lastSelectedContractor;
    private WithVisit mVisit;
    /**
     * Open lazy cursor-backed result owned by this fragment; it is replaced and closed in
     * reloadDocuments and closed in onDestroyView.
     */
    private LazyList<Document> mDocuments;

    private FragmentDocumentDocumentsBinding binding;
    private DocumentsAdapter mAdapter;
    private QuickExpandableRecyclerView mExpandableRecyclerView;
    protected List<DefDocument> mDefDocuments;
    protected SpinnerController<DefDocument> mSpinCtrlDefDocuments;

    public DocumentsHistoryFragment() {
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default start is six months before today, with the time fields reset by
        // Common.resetCalendar; a WithDateFromTo host replaces it in onCreateView.
        startTime = Builder.of(Calendar.getInstance()).build(calendar -> {
            Common.resetCalendar(calendar, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, -6);
        }).getTime();
        endTime = Common.endOfDay(new Date());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a WithVisit leaves mVisit null, which later makes newDocFromDocument
        // fall back to this fragment's own newDocument flow.
        try {
            this.mVisit = ((WithVisit) context);
        } catch (ClassCastException e) {
            this.mVisit = null;
        }
        if (context instanceof WithShop) {
            try {
                contractor = ((WithShop) context).getShop();
            } catch (ClassCastException e) {
                contractor = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDocumentDocumentsBinding.inflate(inflater, container, false);

        // The host's range is read each time the view is created, so it overrides both the
        // onCreate defaults and any range set earlier through onSelectedPeriodTime.
        if (getContext() instanceof WithDateFromTo) {
            WithDateFromTo withDateFromTo = (WithDateFromTo) getContext();
            startTime = withDateFromTo.getDateFrom();
            endTime = withDateFromTo.getDateTo();
        }

        // Order matters: reloadDocuments reads the spinner selection and mDefDocuments, so they
        // must exist first, and the adapter needs mDocuments already queried.
        loadDefDocuments();

        reloadDocuments();
        mAdapter = new MyAdapter(this, mDocuments);
        refreshEmptyListInfo();

        mExpandableRecyclerView = new QuickExpandableRecyclerView(binding.recyclerView, mAdapter);
        // Passes the saved state so the recycler's expansion state saved in onSaveInstanceState is
        // restored.
        mExpandableRecyclerView.onCreateView(savedInstanceState);

        return binding.getRoot();
    }

    private void loadDefDocuments() {
        // Report-type definitions are excluded here, so they neither appear in the spinner nor
        // take part in the "all" query.
        mDefDocuments = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn(DocumentType.Report.getVal()))
                .orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name)
                .list();
        // The first spinner entry is the "all" string and the definitions follow; reloadDocuments
        // treats a null selected item as all definitions.
        mSpinCtrlDefDocuments = new AliasSpinController.Builder<DefDocument>(defDocument ->
                new SpinAliasObject.Getter<>(defDocument, DefDocument::getName))
                .add(new SpinAliasObject.StringGetter(getString(R.string.all)))
                .addAll(mDefDocuments)
                .create(getActivity(), binding.spinDefDocument.getSpinner());

        DefDocument defNewDocument = DocumentUtil.getDefDocumentForNewDoc(db, null, null);
        // The default definition for new documents is preselected only if it survived the Report
        // filter; otherwise the spinner keeps its first entry.
        if (defNewDocument != null && mDefDocuments.contains(defNewDocument)) {
            mSpinCtrlDefDocuments.setSelection(defNewDocument);
        }

        binding.spinDefDocument.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the one fired for the initial setSelection, queries
                // the database again and rebinds the adapter.
                refreshDocuments();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void reloadDocuments() {
        DefDocument defDocument = mSpinCtrlDefDocuments.getItemSelected();
        List<DefDocument> defDocuments = new ArrayList<>();
        if (defDocument != null)
            defDocuments.add(defDocument);
        else
            defDocuments.addAll(mDefDocuments);
        // With no definitions at all, a single 0 placeholder is used so the IN condition is never
        // given an empty value list.
        Object[] objects = Stream.of(defDocuments).map(DefDocument::getOid).toArray();
        if (objects.length == 0)
            objects = new Object[]{0};

        QueryBuilder<Document> qb;
        if (contractor == null)
            qb = db.getDocumentDao().queryBuilder()
                    .orderDesc(DocumentDao.Properties.Date);
        else
            qb = db.getDocumentDao().queryBuilder()
                    .where(DocumentDao.Properties.ContractorGuid.eq(contractor.getGuid()))
                    .orderDesc(DocumentDao.Properties.Date);
        // QueryBuilder.where adds conditions combined with AND, so the definition, date and
        // exclusion filters all narrow the contractor filter.
        qb.where(DocumentDao.Properties.DefDocumentOid.in(objects));
        // Dates are compared as epoch milliseconds, so both bounds are inclusive down to the
        // millisecond.
        if (startTime != null)
            qb.where(DocumentDao.Properties.Date.ge(startTime.getTime()));
        if (endTime != null)
            qb.where(DocumentDao.Properties.Date.le(endTime.getTime()));
        List<Long> nin = createNotInDocuments();
        if (!nin.isEmpty())
            qb.where(DocumentDao.Properties.Id.notIn(nin));
        // listLazy keeps a database cursor open until close(); a reload closes the previous list
        // and onDestroyView closes the current list.
        LazyList<Document> previousDocuments = mDocuments;
        mDocuments = qb.listLazy();
        if (previousDocuments != null)
            previousDocuments.close();
    }

    /**
     * Builds the empty-list hint with the active range; when either bound is null, each side is
     * formatted alone, e.g. both null gives "? - ?".
     */
    private void refreshEmptyListInfo() {
        SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String emptyListInfo = getString(R.string.emptyList) + "\n\n";
        if (startTime != null && endTime != null) {
            emptyListInfo += Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
        } else {
            emptyListInfo += (startTime == null ? "?" : df.format(startTime)) + " - ";
            emptyListInfo += (endTime == null ? "?" : df.format(endTime));
        }
        binding.tvInfoEmptyList.setText(emptyListInfo);
        binding.tvInfoEmptyList.setVisibility(mDocuments == null || mDocuments.isEmpty() ? View.VISIBLE : View.GONE);

        double priceNet = 0;
        double priceGross = 0;
        // Iterating the lazy list loads every entity, so these net and gross totals cover all
        // matching documents, not only the rows on screen.
        for (Document document : mDocuments) {
            priceNet += document.getPriceNet();
            priceGross += document.getPriceGross();
        }
        DecimalFormat df2 = Common.getDecimalFormat(2);
        binding.tvDocValue.setText(getString(R.string.value) + " " + df2.format(priceNet) + " / " + df2.format(priceGross) + " zł");

        int size = (mDocuments == null ? 0 : mDocuments.size());
        binding.tvDocQuantity.setText(getString(R.string.countItemsShort) + " " + Integer.toString(size));


    }

    /**
     * Collects ids to hide: the document the host activity is editing (if it already has an id)
     * and every document of the host's current visit.
     */
    private List<Long> createNotInDocuments() {
        List<Long> list = new ArrayList<>();
        if (getActivity() instanceof WithDocument) {
            Document document = ((WithDocument) getActivity()).getDocument(this);
            if (document != null) {
                if (document.getId() != null) {
                    list.add(document.getId());
                }
            }
        }
        if (getActivity() instanceof WithVisit) {
            Visit visit = ((WithVisit) getActivity()).getVisit();
            if (visit != null) {
                list.addAll(ListUtils.map(visit.getDocuments(), Document::getId));
            }
        }

        return list;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mExpandableRecyclerView != null)
            mExpandableRecyclerView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        // Closes the cursor held by the lazy list; the adapter must not read mDocuments after
        // this.
        if (mDocuments != null)
            mDocuments.close();
        super.onDestroyView();
    }

    @Override
    public void onDoubleClickedDocument(Document document) {
        openDocument(document);
    }

    private void openDocument(Document document) {
        startActivity(DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.editOrder(document.getId(), true)));
    }


    private void toast(int resource) {
        toast(getString(resource));
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 26 is the request code used by createNewDocument, so returning from DocumentActivity
        // requeries and rebinds the list; 43 is the contractor picker started by newDocument.
        switch (requestCode) {
            case 26:
                reloadDocuments();
                mAdapter.setDocuments(mDocuments);
                mAdapter.notifyDataSetChanged();
                break;
            case 43:
                SelectContractorActivity.Data resultData = SelectContractorActivity.getResultData(data);

                if (resultData != null) {
                    // The contractor is loaded by the returned guid, and creation continues with
                    // the definition and parent stored when the child document was chosen.
                    Contractor contractor = db.getContractorDao().load(resultData.getContractorGuid());
                    NewDocumentForContractor(lastSelectedDefDocument, contractor, lastParentDocument);
                }
                break;
        }
    }

    private void newDocFromDocument(Document document) {
        // Offers every definition whose type is not 10, in the same No/Name order as the spinner;
        // item indexes match defDocuments indexes one to one.
        List<DefDocument> defDocuments = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn((Object) 10))
                .orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name)
                .list();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < defDocuments.size(); i++) {
            items.add(defDocuments.get(i).getSymbol() + " - " + defDocuments.get(i).getName());
        }

        CharSequence[] cs = items.toArray(new CharSequence[items.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.selectNewDocument));
        // No item is preselected (-1); the first tap records the choice and the parent's
        // contractor, then hands over to the visit host if present, otherwise to newDocument.
        builder.setSingleChoiceItems(cs, -1, (dialog, which) -> {
            lastSelectedDefDocument = defDocuments.get(which);
            lastSelectedContractor = document.getContractor();
            lastParentDocument = document;
            if (mVisit != null) {
                mVisit.createNewDocument(lastSelectedDefDocument, document);
            } else newDocument(defDocuments.get(which), document);
            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
        });
        builder.show();
    }

    private void newDocument(@Nullable final DefDocument defDocument, Document parentDocument) {
        if (defDocument == null) {
            toast(R.string.DocumentDefinitionNotSet);
            return;
        }
        Log.i(TAG, "Nowy dokument typ Oid: " + defDocument.getOid().toString());
        // For definitions requiring a contractor, the parent document's contractor is used when
        // set; otherwise the picker is opened and the flow resumes in onActivityResult. Other
        // definitions use the shop contractor, which may be null.
        if (defDocument.getContractorRequired()) {
            if (lastSelectedContractor == null) {   //brak wybranego kontrahenta
                startActivityForResult(SelectContractorActivity.newInstance(getActivity()), 43);
            } else {
                NewDocumentForContractor(defDocument, lastSelectedContractor, parentDocument);
            }
        } else {
            createNewDocument(defDocument, contractor, parentDocument);
        }
    }

    private void NewDocumentForContractor(DefDocument defDocument, Contractor contractor, Document parentDocument) {
        //czy można utworzyc dokment dla klienta?
        try {
            DocumentUtil.canCreateDocumentForContractor(getContext(), contractor, app.prefs());
        } catch (DocumentUtil.ContractorDataException e) {
            RXDialog.Build build = RXDialog.build(getActivity(), getString(R.string.canNotCreateDocumentForThisContractor_butNotHaveAllRequiredData, e.getMessage()),
                    getString(R.string.editContractor), (dialog, which) -> startActivity(ContractorActivity.newInstance(getContext(), ContractorActivity.DataIntent.edit(contractor))),
                    getString(R.string.cancel), null);
            build.show();
            return;
        }
        // A true result means a warning dialog is showing and creation waits for its positive
        // button; false means creation proceeds at once below.
        boolean b = ContractorUtil.ContractorWarningInfo(this.getContext(), contractor, (dialog, which) -> {
            createNewDocument(defDocument, contractor, parentDocument);
        }, (dialog, which) -> {
        });
        if (!b) createNewDocument(defDocument, contractor, parentDocument);
    }

    private void createNewDocument(@Nullable final DefDocument defDocument, Contractor contractor, Document parentDocument) {
        if (defDocument == null) {
            toast(R.string.DocumentDefinitionNotSet);
            return;
        }
        Log.i(TAG, "createNewDocument contractor: " + contractor);
        // The result comes back to onActivityResult as request 26, which reloads the list; the
        // last Data argument is true for non-cash definitions.
        startActivityForResult(DocumentActivity.newInstance(getActivity(),
                DocumentActivity.Data.newOrder(contractor, defDocument.getOid(), parentDocument, !defDocument.isCashDocument())),
                26);
    }

    @Override
    public void onCreateContextMenu(Document document, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Stores the document's index in the current list as the item order, so
        // onContextItemSelected can fetch it back with mDocuments.get(getOrder()).
        int pos = mDocuments.indexOf(document);
        if (pos == -1) return;

        menu.setHeaderTitle(document.getNumber());
        menu.add(0, MENU_PREVIEW, pos, R.string.preview);
        menu.add(1, MENU_NEW_DOC_FROM, pos, R.string.createChildDocument);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_PREVIEW) {
            // The order value is an index into mDocuments, so this assumes the list was not
            // reloaded while the menu was open.
            Document document = mDocuments.get(item.getOrder());
            openDocument(document);
        }
        if (item.getItemId() == MENU_NEW_DOC_FROM) {
            Document document = mDocuments.get(item.getOrder());
            newDocFromDocument(document);
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public CharSequence getTitle() {
        return getText(R.string.dicumentsHistoryTitle);
    }


    @Override
    public void onSelectedPeriodTime(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        refreshDocuments();
    }

    private void refreshDocuments() {
        reloadDocuments();
        mAdapter.setDocuments(mDocuments);
        mAdapter.notifyDataSetChanged();
        refreshEmptyListInfo();
    }

    /**
     * Row customisation: the second and fourth text fields get two lines, the third shows the
     * gross price, the second is prefixed with the second contractor's name and the fourth gets
     * the document date.
     */
    private class MyAdapter extends DocumentsAdapter {
        private DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        MyAdapter(DocumentsAdapterListener listener, List<Document> data) {
            super(listener, data);
        }

        @NonNull
        @Override
        public DocumentViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DocVH(RowDocumentsDocumentBinding.inflate(LayoutInflater.from(DocumentsHistoryFragment.this.getContext()), parent, false));
        }

        class DocVH extends DocumentViewHolder {
            DocVH(RowDocumentsDocumentBinding bind) {
                super(bind);
                bind.tv2.setMaxLines(2);
                bind.tv4.setMaxLines(2);
            }

            protected String createTv3Text(Document document) {
                return MyAdapter.this.dfPrice.format(document.getPriceGross());
            }

            protected CharSequence createTextTv2(Document document) {
                String text = (document.getContractor2() != null && document.getContractor2().getName() != null ?
                        document.getContractor2().getName() + "\n" : "");
                // The second contractor's name is added only when both the contractor and its name
                // are non-null, then the base text follows on the next line.
                return text + super.createTextTv2(document);
            }

            @Override
            protected String createTextTv4(Document document) {
                String s = super.createTextTv4(document);
                if (document.getDate() != null) s += "\n" + df.format(document.getDate());
                return s;
            }
        }
    }
}
