/*
 * Shows the current visit's documents, except reports, as a list inside a visit tab. The visit
 * comes from the host activity, which must implement WithVisit; it is captured in onAttach before
 * onCreateView reads it. refreshList rebuilds the shared mDocuments list from the visit, and the
 * adapter wraps that same list, so callers refresh it, notify the adapter and then mirror
 * emptiness into the binding. The floating button and the context menu pass create and edit to the
 * activity, while delete runs a database task here and then removes the document from the visit.
 * The tab title and step text come from the visit definition's tab whose tag matches
 * FRAGMENT_TAB_TAG.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentOrdersBinding;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocumentBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.DocumentsAdapter;
import pl.bridavik.zamawiaj24.widgets.QuickExpandableRecyclerView;

public class DocumentsFragment extends BaseFragment implements
        SupportFloatingActionButton, DocumentsAdapter.DocumentsAdapterListener, HasTitle,
        IsATab
{
    /**
     * Matched against DefVisitTab.getTabTag() in initFragmentStepsAndTitle to find this tab's
     * definition.
     */
    private final static String FRAGMENT_TAB_TAG = "visit-orders";

    /**
     * Stays null when no tab definition matches, and getTitle then falls back to the documents
     * string resource.
     */
    private String FRAGMENT_TAB_TITLE = null; // initialized in initFragmentStepsAndTitle()


    private FragmentOrdersBinding binding;

    /**
     * Item ids checked in onContextItemSelected; the item's order field carries the document's
     * index in mDocuments.
     */
    private final static int MENU_EDIT = 1;
    private final static int MENU_DELETE = 2;
    private final static int MENU_PRINT = 3;


    /**
     * The same instance is handed to MyAdapter, so refreshList changes it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private final List<Document> mDocuments = new ArrayList<>();

    private DocumentsAdapter mAdapter;
    private WithVisit mVisit;
    private QuickExpandableRecyclerView mExpandableRecyclerView;


    public DocumentsFragment()
    {
        this.supportHiddenChanged = true;
    }



    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState)
    {
        binding = FragmentOrdersBinding.inflate(inflater, container, false);

        // Starts as empty, so without a visit the view keeps the no-documents state.
        binding.setHasDocuments(false);

        final Visit visit = mVisit.getVisit();
        if (visit != null) {
            // The list is filled before the adapter is built, so the first bind already sees the
            // documents.
            refreshList();
            mAdapter = new MyAdapter(this, mDocuments);
            refreshHasDocuments();
            mExpandableRecyclerView = new QuickExpandableRecyclerView(binding.recyclerView,
                    mAdapter);
            // Receives the saved state so the helper can restore what its onSaveInstanceState
            // stored.
            mExpandableRecyclerView.onCreateView(savedInstanceState);
            initFragmentStepsAndTitle(visit.getDefVisit());
        }

        return binding.getRoot();
    }


    /**
     * Falls back to showing no documents if the binding call throws.
     */
    void refreshHasDocuments()
    {
        if (binding != null)
            try {
                binding.setHasDocuments(!mDocuments.isEmpty());
            } catch (Exception x) {
                binding.setHasDocuments(false);
            }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The helper exists only if a visit was present in onCreateView.
        if (mExpandableRecyclerView != null)
            mExpandableRecyclerView.onSaveInstanceState(outState);
    }




// SupportFloatingActionButton

    @Override public boolean setFloatingActionButton(FloatingActionButton fab)
    {
        // In read-only mode it returns false and leaves the button untouched, so no create action
        // is offered.
        if (mVisit.readonlyMode())
            return false;

        fab.setImageResource(R.drawable.ic_note_add_white_24dp);
        fab.setOnClickListener(this::fabClicked);
        return true;
    }


    private void fabClicked(View view)
    {
        Log.i(TAG, "fabClicked");
        mVisit.onCreateNewDocumentClicked();
    }


// Adapter callbacks

    @Override public void onDoubleClickedDocument(Document document)
    {
        mVisit.onEditDocumentClicked(document);
    }


    @Override public void onCreateContextMenu(Document document, ContextMenu menu, View v,
                                              ContextMenu.ContextMenuInfo menuInfo)
    {
        if (v != null && ! mVisit.readonlyMode()) {
            // The index becomes the item order so onContextItemSelected can find the document; -1
            // means the document is no longer listed, and then no menu is built.
            final int orderIndex = mDocuments.indexOf(document);
            if (orderIndex == -1) return;

            menu.setHeaderTitle(document.getNumber());
            menu.add(Menu.NONE, MENU_EDIT, orderIndex, R.string.edit);
            menu.add(Menu.NONE, MENU_DELETE, orderIndex, R.string.delete);
        }
    }


    @Override public boolean onContextItemSelected(MenuItem item)
    {
        // An order at or past the list size, for example order 2 with two documents, can't index
        // mDocuments and goes straight to super.
        if (mDocuments.size() <= item.getOrder())
            return super.onContextItemSelected(item);

        final Document document = mDocuments.get(item.getOrder());
        if (document == null)
            return super.onContextItemSelected(item);

        switch (item.getItemId()) {
        case MENU_EDIT:
            onEditDocumentClicked(document);
            break;

        case MENU_DELETE:
            onDeleteDocument(document);
            break;
        }

        // The result always comes from super, even after handling an edit or delete.
        return super.onContextItemSelected(item);
    }


    private void onEditDocumentClicked(Document document)
    {
        mVisit.onEditDocumentClicked(document);
    }


    private void onDeleteDocument(Document document)
    {
        // Deletion runs only from the button labelled yes, which is set as the negative button;
        // the no button just closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deleteOrder, document.getNumber()))
                .setPositiveButton(android.R.string.no, null)
                .setNegativeButton(android.R.string.yes,
                        (dialog, which) -> onConfirmedDeleteDocument(document))
                .show();
    }


    private void onConfirmedDeleteDocument(Document document)
    {
        if (mVisit.getVisit() != null) {
            // Searched in the visit's full list, not mDocuments, because that list also holds the
            // reports filtered out here.
            final int docIndex = mVisit.getVisit().getDocuments().indexOf(document);
            if (docIndex == -1) return;

            // Common.dbTask runs the deletion with the db field and reports success; the in-memory
            // list changes only when it returns true.
            boolean ok = Common.dbTask(getActivity(), () ->
                    DocumentUtil.deleteDocument(db, document));
            if (ok) {
                // Removes by the index found before the database task.
                mVisit.getVisit().getDocuments().remove(docIndex);
                refreshHasDocuments();
                // Rebuilds mDocuments from the visit list, which no longer holds the deleted
                // document.
                deletedDocument(document.getId());
            }
        }
    }



    @Override public void onAttach(Context context)
    {
        super.onAttach(context);


        try {
            // A host that doesn't implement WithVisit fails the cast, which becomes a
            // RuntimeException naming this fragment's class.
            mVisit = (WithVisit) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(String.format(Locale.ENGLISH,
                    "Activity %s must implement WithVisit",
                    getClass().getSimpleName()));
        }
    }


    public void updatedDocuments()
    {
        refreshList();
        // The adapter is null when the view was created without a visit.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        refreshHasDocuments();
    }


    public void deletedDocument(long id)
    {
        refreshList();
        mAdapter.notifyDataSetChanged();
        refreshHasDocuments();
    }


    /**
     * Keeps only documents whose definition is present and whose type isn't Report. A visit with
     * one order, one report and one document without a definition yields a single entry.
     */
    void refreshList()
    {
        mDocuments.clear();
        if (mVisit.getVisit() != null) {
            mDocuments.addAll(Stream.of(mVisit.getVisit().getDocuments())
                    .filter(document -> document.getDefDocument() != null &&
                                        document.getDefDocument().getDocumentType() != DocumentType.Report)
                    .toList());
        }
    }


    @Override public CharSequence getTitle()
    {
        return FRAGMENT_TAB_TITLE == null ?
            getString(R.string.documents) : FRAGMENT_TAB_TITLE;
    }


    @Override public void initFragmentStepsAndTitle(DefVisit visitDefinition)
    {
        // Steps are hidden first, so every early return below leaves them hidden.
        binding.tvSteps.setVisibility(View.GONE);
        if (visitDefinition == null)
            return;

        // When several tabs share the tag, the first one wins.
        final DefVisitTab tab = Stream.of(visitDefinition.getDefVisitTabs())
                        .filter(t -> t.getTabTag().equals(FRAGMENT_TAB_TAG))
                        .findFirst().orElse(null);
        if (tab == null)
            return;

        // for getTitle()
        FRAGMENT_TAB_TITLE = tab.getTitle();

        final String steps = tab.getSteps();
        if (steps == null || steps.isEmpty())
            return;

        binding.tvSteps.setVisibility(View.VISIBLE);
        binding.tvSteps.setText(tab.getSteps());
        // Uses black when the tab defines no steps color.
        binding.tvSteps.setTextColor(tab.getStepsTextColor() != null ?
                tab.getStepsTextColor() : Color.BLACK);
    }


    /**
     * Adapter variant for this tab: rows are inflated from the documents row binding and never
     * show a header.
     */
    class MyAdapter extends DocumentsAdapter
    {
        public MyAdapter(DocumentsAdapterListener listener, List<Document> documents)
        {
            super(listener, documents);
        }


        @Override public DocumentViewHolder onCreateGroupViewHolder(ViewGroup parent,
                                                                    int viewType)
        {
            return new DVH(RowDocumentsDocumentBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false));
        }


        class DVH extends DocumentViewHolder
        {
            DVH(RowDocumentsDocumentBinding binding)
            {
                super(binding);

                // Hidden at creation, and setHeader below does nothing, so the header stays hidden
                // on rebinds too.
                binding.tvHeader.setVisibility(View.GONE);
            }


            @Override protected String createTv3Text(Document document)
            {
                // Finished documents show their gross price formatted with dfPrice; any other
                // status uses the base adapter's text.
                return document.getDocumentStatus() == DocumentStatus.Finished
                        ?
                        dfPrice.format(document.getPriceGross())
                    :
                    super.createTv3Text(document);
            }


            @Override protected void setTv1(TextView textView, Document document)
            {
                // The first line shows contractor2's name, or is left empty when there is none.
                Contractor contractor2 = document.getContractor2();
                String s = contractor2 == null ? "" : contractor2.getName();

                textView.setText(s);
            }


            @Override protected void setHeader(TextView textView, Document document) {
            }
        }
    }
}
