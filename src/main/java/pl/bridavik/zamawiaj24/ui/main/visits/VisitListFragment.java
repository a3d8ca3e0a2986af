/*
 * Shows visits from the local greenDAO database as an expandable list, where each visit is a group
 * row and its non-report documents are child rows. Visits are loaded for a date range, by default
 * six months back through the end of today or the host's own range, and only for one contractor
 * when the host supplies a shop; onApplyFilters can replace that query with type, city, draft and
 * sort options. mVisits holds the loaded list and mFilteredVisits the displayed subset, which the
 * search text narrows and the adapter reads on every bind, so each change to either is followed by
 * notifyDataSetChanged. Row clicks and context-menu actions open the visit or document in
 * VisitActivity or NewVisitActivity, chosen by whether the visit has a DefVisit, and
 * onActivityResult drops visits those screens report as deleted. The expandable item manager wraps
 * the adapter, and its expand state is kept across recreation through the instance-state bundle.
 */
package pl.bridavik.zamawiaj24.ui.main.visits;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.DialogButtons;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentVisitListBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvExpandleBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtilKT;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitResultData;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ExtensionMethods;
import pl.bridavik.zamawiaj24.utils.LatLngUtil;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.utils.enumerables.VisitSortingProperties;
import pl.bridavik.zamawiaj24.utils.interfaces.VisitsFiltersListener;

public class VisitListFragment extends CenterFragment
        implements RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener,
        SearchView.OnQueryTextListener,
        VisitsFiltersListener,
        TimeStartEndSupport
{
    /**
     * Bundle key under which onSaveInstanceState stores the expandable manager's state;
     * onCreateView reads the same key back.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "EXPANDABLE-ITEM-MANAGER";
    private FragmentVisitListBinding binding;

    /**
     * Lower bound of the visit date range; null leaves that side open in the queries and shows "?"
     * in the empty-list text.
     */
    private Date startTime;
    /**
     * Upper bound, inclusive through the le() condition; onCreate sets it with Common.endOfDay, so
     * visits later today still match.
     */
    private Date endTime;

    /**
     * Full result of the last query; the search filter always starts from this list.
     */
    private List<Visit> mVisits;
    /**
     * List the adapter displays. After reloadVisits or an empty search it is the same instance as
     * mVisits; a non-empty search makes it a separate list, which is why deletions check identity
     * before removing twice.
     */
    private List<Visit> mFilteredVisits;

    private RecyclerView                        mRecyclerView;
    /**
     * Plain adapter that receives the data-change notifications; mWrappedAdapter is the manager's
     * wrapper around it and is the one the RecyclerView holds.
     */
    private RecyclerView.Adapter                mAdapter;
    private RecyclerView.Adapter                mWrappedAdapter;
    private RecyclerViewExpandableItemManager   mRecyclerViewExpandableItemManager;

    /**
     * Shop from a WithShop host. When set, reloadVisits shows only that contractor's visits and
     * onCreateView leaves the title unchanged.
     */
    private Contractor contractor;


    /**
     * Sets the default range before any view exists: start is the current calendar passed through
     * Common.resetCalendar and moved back six months, end is Common.endOfDay of now. onCreateView
     * may replace both with the host's range.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.startTime = Builder.of(Calendar.getInstance()).build(calendar -> {
            Common.resetCalendar(calendar, 0, 0, 0, 0);
            calendar.add(Calendar.MONTH, -6);
        }).getTime();
        this.endTime = Common.endOfDay(new Date());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The shop is read once on attach; a host that is not WithShop leaves contractor at its
        // previous value, null on first attach.
        if (context instanceof WithShop) {
            try {
                contractor = ((WithShop) context).getShop();
            }catch (ClassCastException e){
                contractor = null;
            }
        }
    }

    /**
     * Reloads with the range currently held, as done at the end of onCreateView.
     */
    private void reloadVisits(){
        reloadVisits(startTime,endTime);
    }

    /**
     * Runs the query inside Common.dbTask, stores the range only there, and then refreshes the
     * adapter. It uses mAdapter, so it must not run before onCreateView has built it.
     */
    private void reloadVisits(Date startTime, Date endTime){
        boolean ok = Common.dbTask(getActivity(),() -> {
            this.startTime = startTime;
            this.endTime = endTime;

            // Newest first; setDateSeparator depends on this order so the visits of one day sit
            // next to each other and share one header.
            final QueryBuilder<Visit> qVisit = db.getVisitDao().queryBuilder().orderDesc(VisitDao.Properties.Date);
            if (startTime!=null) qVisit.where(VisitDao.Properties.Date.ge(startTime.getTime()));
            if (endTime!=null) qVisit.where(VisitDao.Properties.Date.le(endTime.getTime()));
            // Uses the contractor field, not a filter argument, so this restriction follows the
            // host's shop.
            if (contractor!=null) qVisit.where(VisitDao.Properties.ContractorGuid.eq(contractor.getGuid()));
            // Both fields now point to one list, so a reload drops any active search text.
            mVisits = mFilteredVisits = qVisit.list();
            // Reads the first visit's document relation inside the database task; the other visits
            // load theirs when the adapter asks for children.
            if (!mFilteredVisits.isEmpty()) mFilteredVisits.get(0).getDocuments();
        });
        // On failure only the displayed list is emptied; mVisits keeps what it held, so clearing
        // the search brings those visits back.
        if (!ok) mFilteredVisits = Collections.emptyList();
        mAdapter.notifyDataSetChanged();
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVisitListBinding.inflate(inflater, container, false);
        mRecyclerView = binding.recyclerView;

        final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "EXPANDABLE-ITEM-MANAGER";

        // A restored bundle lets the manager reopen the groups that were expanded before
        // recreation.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // The host's range overrides the defaults from onCreate and may supply null bounds.
        if (getContext() instanceof WithDateFromTo) {
            WithDateFromTo withDateFromTo = (WithDateFromTo) getContext();
            this.startTime = withDateFromTo.getDateFrom();
            this.endTime = withDateFromTo.getDateTo();
        }

        //adapter
        final MyAdapter myItemAdapter = new MyAdapter();
        // Kept as the unwrapped adapter, so the notifyDataSetChanged calls elsewhere reach the
        // data source directly.
        mAdapter = myItemAdapter;

        final DateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // The helper gets a supplier for mFilteredVisits and a callback that fills tvInfoEmptyList
        // with the searched range. With both bounds set Common.betweenTwoDaysStr formats it;
        // otherwise a missing bound prints "?", so a null start gives "? - " followed by the end
        // in dd.MM.yyyy.
        ExtensionMethods.Companion.registerVisibleEmptyText(mAdapter, binding.tvInfoEmptyList, () -> mFilteredVisits, tv -> {
            String string = getString(R.string.emptyList) + "\n\n";
            if (startTime != null && endTime!= null) string +=  Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
            else {
                string +=  (startTime == null) ? "?" : format.format(startTime);
                string +=  " - ";
                string +=  (endTime == null) ? "?" : format.format(endTime);
            }
            tv.setText(string);
        });

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);

        // Change animations are off, so a row rebound after notifyGroupItemChanged swaps its
        // content in place without a cross-fade.
        final GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        //noinspection deprecation
        animator.setSupportsChangeAnimations(false);

        //noinspection ConstantConditions
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        mRecyclerView.setHasFixedSize(false);

        // additional decorations
        if (!Common.supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        // Unlike the shadow above, the divider is added on every platform.
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        // attach recyclerView to the expandable item manager
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        registerForContextMenu(mRecyclerView);


        // A shop-specific list leaves the title as it is; only the general list is titled as
        // visits.
        if (this.contractor == null) this.setTitle(getString(R.string.visitsLabel));

        // Runs last, after mAdapter exists, because reloadVisits notifies it.
        this.reloadVisits();

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The manager is null when the view was never created, so nothing is stored in that case.
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    /**
     * Submit and every text change apply the same filter, so results update while typing; true
     * marks the event as handled.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return filter(query);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return filter(query);
    }


    public boolean filter(String query) {
        // An empty query restores mVisits itself rather than a copy, so both fields become one
        // instance again.
        if ((query == null) || query.isEmpty()) {
            mFilteredVisits = mVisits;
            mAdapter.notifyDataSetChanged();
            return true;
        }
        final List<Visit> filteredModelList = new ArrayList<>();

        // A visit matches when Common.containsFilter accepts the query against the strings
        // VisitUtil.getFilterStrings returns for it. The search always runs over mVisits, so
        // changing the query never misses visits hidden by the previous one.
        for (Visit visit : mVisits) {
            if (Common.containsFilter(VisitUtil.getFilterStrings(visit), query))
                filteredModelList.add(visit);
        }
        mFilteredVisits = filteredModelList;
        mAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Replaces the loaded list with a fresh query built from the filter panel. Unlike reloadVisits
     * it ignores the contractor field and uses only the contractor argument, and it sets the range
     * fields first so the empty-list text shows the new range.
     */
    @Override
    public void onApplyFilters(Date dateStart, Date dateEnd, DefVisit visitType, Contractor contractor, String city, Boolean showDrafts, SortingType sortingDirection, VisitSortingProperties sortingProperties) {
        this.startTime = dateStart;
        this.endTime = dateEnd;
        boolean ok = Common.dbTask(getActivity(),() -> {
            final QueryBuilder<Visit> qVisit = db.getVisitDao().queryBuilder();

            if(dateStart!=null) qVisit.where(VisitDao.Properties.Date.ge(dateStart.getTime()));
            if(dateEnd!=null) qVisit.where(VisitDao.Properties.Date.le(dateEnd.getTime()));
            if(visitType!=null) qVisit.where(VisitDao.Properties.DefVisitOid.eq(visitType.getOid()));
            if(contractor!=null) qVisit.where(VisitDao.Properties.ContractorGuid.eq(contractor.getGuid()));
            // A city joins each visit to its contractor by guid and keeps visits whose
            // contractor's City equals the text exactly; a null or empty city adds no join.
            if(city!=null && !city.isEmpty())  qVisit
                    .join(VisitDao.Properties.ContractorGuid, Contractor.class, ContractorDao.Properties.Guid)
                    .where(ContractorDao.Properties.City.eq(city));

            // True keeps only drafts; false adds no condition, so drafts and finished visits both
            // appear.
            if (showDrafts) qVisit.where(VisitDao.Properties.IsDraft.eq(true));

            // Stays empty if neither switch matches a case.
            List<Visit> visits = Collections.emptyList();
            switch (sortingDirection){

                case ASCENDING:
                    switch (sortingProperties){
                        case NUMBER:
                            visits = qVisit.orderAsc(VisitDao.Properties.Number).list();
                            break;
                        case DATE:
                            visits = qVisit.orderAsc(VisitDao.Properties.Date).list();
                            break;
                        // Distance cannot be sorted in SQL, so every matching row is loaded and
                        // sorted in memory by kilometres from the app's current location to each
                        // visit's coordinates, nearest first.
                        case DISTANCE:
                            visits = Stream.of(qVisit.list()).sortBy(v -> LatLngUtil.getDistanceKM(app.getMyLocation().getLatitude(),app.getMyLocation().getLongitude(), v.getLatitude(),v.getLongitude())).toList();
                            break;
                    }
                    break;
                case DESCENDING:
                    switch (sortingProperties){
                        case NUMBER:
                            visits = qVisit.orderDesc(VisitDao.Properties.Number).list();
                            break;
                        case DATE:
                            visits = qVisit.orderDesc(VisitDao.Properties.Date).list();
                            break;
                        case DISTANCE:
                            // Negating the distance reverses the order: 2 km and 5 km become -2
                            // and -5, so the 5 km visit sorts first.
                            visits = Stream.of(qVisit.list()).sortBy(v -> -(LatLngUtil.getDistanceKM(app.getMyLocation().getLatitude(),app.getMyLocation().getLongitude(), v.getLatitude(),v.getLongitude()))).toList();
                            break;
                    }
                    break;
            }

            // Both fields get the new list, so any search text is dropped.
            mFilteredVisits = visits;
            mVisits = visits;
        });
        // Unlike reloadVisits, a failed query here empties both lists.
        if (!ok) mVisits = mFilteredVisits = Collections.emptyList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedPeriodTime(Date dateStart, Date dateEnd) {
        this.startTime = dateStart;
        this.endTime = dateEnd;
        // reloadVisits sets the same fields again inside its database task.
        this.reloadVisits(dateStart, dateEnd);

    }

    /**
     * Marks the visit as a draft through VisitUtilKT.setAsDraft and redraws the rows; true tells
     * the context menu the item was handled.
     */
    private boolean onSetAsDraftClicked(Visit visit){
        VisitUtilKT.setAsDraft(visit, db, true);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Asks for confirmation, then flags the visit for sending again and clears its sent time
     * before saving it. The name and date in the prompt fall back to empty strings when the visit
     * has no contractor or no date.
     */
    private boolean onSendAgainClicked(Visit visit){
        final Contractor klient = visit.getContractor();
        String name = "";
        if (klient != null)  name = klient.getName();

        String date = "";
        if (visit.getDate() != null)
            date = visit.getDate().toString();

        Context context = getContext();
        // No dialog can be built without a context; true still consumes the menu click.
        if (context == null) return true;
        new AlertDialog.Builder(context)
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.confirmSendAgainVisit, name, date))
                .setPositiveButton(android.R.string.yes, (a1, a2) -> {
                    visit.setDoSendToService(true);
                    visit.setSentTime(null);
                    // Saved with insertOrReplace inside dbTask; the counter and the row refresh
                    // only when the save succeeded.
                    boolean ok = Common.dbTask(getActivity(),() -> db.insertOrReplace(visit));
                    if (ok) {
                        if (getActivity() instanceof  MainActivity) {
                            ((MainActivity) getActivity()).updateNumberOfDocumentsToDoSend();
                        }
                        // Only this group row is rebound, so other rows keep their expanded state;
                        // a visit no longer shown gives -1 and is skipped.
                        int i = mFilteredVisits.indexOf(visit);
                        if (i>-1) mRecyclerViewExpandableItemManager.notifyGroupItemChanged(i);
                    }

                }).setNegativeButton(android.R.string.no, null).show();
        return true;
    }


    /**
     * Opens the visit for editing, read-only when VisitUtil.editableVisit refuses it. Visits with
     * a DefVisit open NewVisitActivity under request code 48, the others VisitActivity under 15;
     * onActivityResult routes on these two numbers, so they must stay in step.
     */
    private boolean onEditClicked(Visit visit){
        if (visit == null) return false;

        final boolean readOnly = !VisitUtil.editableVisit(app, visit);

        boolean newVisit = visit.getDefVisit() != null;
        if (newVisit){
            final NewVisitData data = NewVisitData.Companion.open(visit.getId(), readOnly);
            startActivityForResult(NewVisitActivity.Companion.newInstance(getActivity(), data), 48);
        }else {
            final VisitActivity.Data data = VisitActivity.Data.open(visit.getId(), readOnly);
            startActivityForResult(VisitActivity.newInstance(getActivity(), data), 15);
        }
        return true;
    }


    /**
     * Drafts go through the edit path so they stay editable when allowed; any other visit always
     * opens read-only.
     */
    private void onShowClicked(Visit visit) {
        if (visit == null) return;

        if (visit.getIsDraft()){
            onEditClicked(visit);
            return;
        }

        boolean newVisit = visit.getDefVisit() != null;
        if (newVisit) {
            final NewVisitData data = NewVisitData.Companion.open(visit.getId(), true);
            startActivityForResult(NewVisitActivity.Companion.newInstance(getActivity(), data), 48);
        }else{
            final VisitActivity.Data data = VisitActivity.Data.open(visit.getId(), true);
            startActivityForResult(VisitActivity.newInstance(getActivity(), data), 15);
        }
    }

    /**
     * Opens the document's visit positioned at that document, choosing activity and request code
     * as onEditClicked does. A document without a visit does nothing.
     */
    private void onDocumentEditClicked(Document document){
        final Visit visit = document.getVisit();
        if (visit == null) return;

        final boolean writable = VisitUtil.editableVisit(app, visit);
        final boolean readOnly = !writable;

        boolean newVisit = visit.getDefVisit() != null;
        if (newVisit) {
            final NewVisitData data = NewVisitData.Companion.openDocument(readOnly, document);
            startActivityForResult(NewVisitActivity.Companion.newInstance(getActivity(), data), 48);
        }else {
            final VisitActivity.Data data = VisitActivity.Data.openDocument(readOnly, document);
            startActivityForResult(VisitActivity.newInstance(getActivity(), data), 15);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 15 and 48 are handled; any other code is ignored and super is not called for
        // it.
        switch (requestCode) {
            case 15:
                this.onClosedVisit(resultCode,data);
                break;
            case 48:
                this.onCloseNewVisit(resultCode,data);
                break;
        }
    }

    private void onClosedVisit(int resultCode, Intent data) {
        // super receives the fixed code, the same one that routed here.
        super.onActivityResult(15, resultCode, data);
        final VisitActivity.ResultData resultData = VisitActivity.getResultData(data);
        if (resultData == null) {
            Log.e(TAG,"onCloseVisit :: ResultData is null!!");
            return;
        }

        // Only DELETED changes the lists; every other state only refreshes the rows.
        switch (resultData.state) {
            case DELETED:
                // The visit is removed from mFilteredVisits and from mVisits. While no search is
                // active, they are the same list.
                int index = ListUtils.findId(mFilteredVisits, p -> p.getId().equals(resultData.id));
                if (index > -1) mVisits.remove(mFilteredVisits.remove(index));

                break;
        }
        mAdapter.notifyDataSetChanged();
    }
    private void onCloseNewVisit(int resultCode, Intent data) {
        super.onActivityResult(48, resultCode, data);
        NewVisitResultData resultData = NewVisitActivity.Companion.getResultData(data);
        if (resultData == null) {
            Log.e(TAG,"onCloseNewVisit :: ResultData is null!!");
            return;
        }

        switch (resultData.getState()) {
            case DELETED:
                // Same removal as in onClosedVisit, with the id taken from NewVisitResultData.
                int index = ListUtils.findId(mFilteredVisits, p -> p.getId().equals(resultData.getId()));
                if (index > -1) mVisits.remove(mFilteredVisits.remove(index));
                break;
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the prompt from the contractor name and the visit date in the platform's default
     * date-time format, each empty when missing; deletion itself happens in deleteVisitConfirmed
     * from the dialog callback. True marks the menu item as handled.
     */
    private boolean onDeleteItemClicked(Visit visit) {
        if (visit == null) return true;
        DateFormat sdf = SimpleDateFormat.getDateTimeInstance();

        String date = visit.getDate() != null ? sdf.format(visit.getDate()) : "";
        String name = visit.getContractor() != null ? visit.getContractor().getName() : "";

        RXDialog.build(getContext(), getString(R.string.deleteVisitQuestionMessage, name, date), getText(R.string.confirm), DialogButtons.YES_NO, (dialog, button) -> deleteVisitConfirmed(visit)).show();
        return true;
    }

    /**
     * Removes the visit from the screen first and then from the database with
     * VisitUtil.deleteInTx. If anything throws, the error is shown and the visit is put back at
     * the end of the displayed list, not at its old position.
     */
    public void deleteVisitConfirmed(Visit visit) {
        try {
            mFilteredVisits.remove(visit);
            // When both fields hold one list, the first remove already took the visit out; the
            // identity check avoids a second remove.
            if (mVisits != mFilteredVisits) mVisits.remove(visit);
            mAdapter.notifyDataSetChanged();
            VisitUtil.deleteInTx(db,visit);
        } catch (Exception e) {
            Common.showError(getFragmentManager(), getActivity(), e);
            mFilteredVisits.add(visit);
            // The contains check keeps mVisits from holding the visit twice after it is restored.
            if (mVisits != mFilteredVisits && !mVisits.contains(visit)) mVisits.add(visit);
            mAdapter.notifyDataSetChanged();
        }
        // Runs after success and failure alike, so the counter matches what the database now
        // holds.
        updateSynchronizationNumber();
    }

    /**
     * Called after every delete attempt from deleteVisitConfirmed.
     */
    private void updateSynchronizationNumber(){
        NS.of(getActivity()).cast(MainActivity.class).action(MainActivity::updateNumberOfDocumentsToDoSend);
    }


    /**
     * Listener registered in onCreateView; collapsing a group needs no extra work here.
     */
    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {
    }

    /**
     * Listener registered in onCreateView; expanding a group needs no extra work here.
     */
    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
    }

    /**
     * Adapter over mFilteredVisits in which each visit is a group and its filtered documents are
     * children. Stable ids come from the visit and document database ids, which lets the
     * expandable manager keep groups expanded across notifyDataSetChanged.
     */
    private class MyAdapter extends AbstractExpandableItemAdapter<VisitViewHolder, DocumentViewHolder> {
        /**
         * Cache of filtered child lists, keyed by visit id.
         */
        private final LongSparseArray<List<Document>> filteredDocuments = new LongSparseArray<>();

        MyAdapter(){
            setHasStableIds(true);
        }

        @Override
        public int getGroupCount() {
            //noinspection ConstantConditions
            return mFilteredVisits == null ? 0 : mFilteredVisits.size();
        }

        /**
         * Returns the documents shown under a visit: those with a DefDocument whose type is not
         * Report. A visit without an id gets its full, unfiltered list and nothing is cached for
         * it. A cached list is rebuilt whenever its size differs from the visit's current document
         * count.
         */
        private List<Document> getChildList(Visit visit){
            final Long id = visit.getId();
            if (id == null) return visit.getDocuments();

            List<Document> documentList = filteredDocuments.get(id);
            if (documentList != null && documentList.size() != visit.getDocuments().size()) documentList = null;
            if (documentList == null) {
                documentList = Stream.of(visit.getDocuments()).filter(doc -> {
                    DefDocument defDocument = doc.getDefDocument();
                    return (defDocument!=null && defDocument.getDocumentType() != DocumentType.Report);
                }).toList();
                filteredDocuments.put(id,documentList);
            }
            return documentList;
        }

        private List<Document> getChildList(int groupPosition) {
            // The manager asks only for positions below getGroupCount, so the index lies inside
            // mFilteredVisits.
            return getChildList(mFilteredVisits.get(groupPosition));
        }
        private Document getChild(int groupPosition, int childPosition) {
            return getChildList(groupPosition).get(childPosition);
        }

        @Override
        public int getChildCount(int groupPosition) {
            return getChildList(groupPosition).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Gives -1 for a missing list or an out-of-range position instead of throwing.
            if (mFilteredVisits == null) return -1;
            if (groupPosition < mFilteredVisits.size()) {
                return mFilteredVisits.get(groupPosition).getId();
            }
            return -1;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // The document id is unboxed here and serves as the child's stable id.
            return getChild(groupPosition, childPosition).getId();
        }

        @Override
        @NonNull
        public VisitViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
            RowCheckbox4tvExpandleBinding groupBinding = RowCheckbox4tvExpandleBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            return new VisitViewHolder(groupBinding);
        }

        @Override
        @NonNull
        public DocumentViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
            RowCheckbox4tvExpandleBinding childBinding = RowCheckbox4tvExpandleBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            return new DocumentViewHolder(childBinding);
        }

        @Override
        public void onBindGroupViewHolder(@NonNull VisitViewHolder holder, int groupPosition, int viewType) {
            // Skips a bind for a position the current list no longer has.
            if (mFilteredVisits==null || groupPosition >= mFilteredVisits.size()) return;

            // The first group has no predecessor, so its date header always shows; later groups
            // compare with the visit just above.
            if (groupPosition < 1)
                holder.bind(mFilteredVisits.get(groupPosition), null);
            else
                holder.bind(mFilteredVisits.get(groupPosition), mFilteredVisits.get(groupPosition-1));
        }

        @Override
        public void onBindChildViewHolder(@NonNull DocumentViewHolder holder, int groupPosition, int childPosition, int viewType) {
            holder.bind(getChild(groupPosition, childPosition));
        }

        /**
         * Any tap on a group toggles it; the touch coordinates are not checked.
         */
        @Override
        public boolean onCheckCanExpandOrCollapseGroup(@NonNull VisitViewHolder holder, int groupPosition, int x, int y, boolean expand) {
            return true;
        }

    }

    /**
     * Group row for one visit: contractor name, address and time range, a status label, and a day
     * header above the first visit of each day.
     */
    private class VisitViewHolder extends AbstractExpandableItemViewHolder {
        private final RowCheckbox4tvExpandleBinding rowBinding;
        
        private final DateFormat dfDateHourMin = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        private final DateFormat dfHourMin = new SimpleDateFormat("HH:mm", Locale.getDefault());

        /**
         * Rebound on each bind; the listeners set once in the constructor read this field at click
         * time, so a recycled holder acts on the visit it now shows.
         */
        private Visit mVisit;
        private Visit mPreviousVisit;
        private final DateFormat dfDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        VisitViewHolder(RowCheckbox4tvExpandleBinding binding) {
            super(binding.getRoot());
            rowBinding = binding;
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
            {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // A 12 dp top margin separates the visit groups; it is applied only when the row's
                // layout params carry margins.
                marginLayoutParams.topMargin = AndroidUtil.getPxFromDpInt(12, getContext());
                binding.getRoot().setLayoutParams(layoutParams);
            }

            // tv4 and the checkbox are unused in group rows.
            binding.tv4.setText("");
            binding.cb1.setVisibility(View.GONE);
            binding.superContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_group_item_normal_state));

            binding.linearLayout.setOnCreateContextMenuListener((menu, w, menuInfo) -> {
                // The menu appears only for a visit still in the displayed list; send again and
                // set-as-draft are enabled only once the visit has a sent time.
                if (mFilteredVisits.indexOf(mVisit) > -1) {
                    menu.add(R.string.edit).setOnMenuItemClickListener(item -> onEditClicked(mVisit));
                    menu.add(R.string.delete).setOnMenuItemClickListener(item -> onDeleteItemClicked(mVisit));
                    menu.add(R.string.sendAgain).setEnabled(mVisit.getSentTime() != null).setOnMenuItemClickListener(item -> onSendAgainClicked(mVisit));
                    menu.add(R.string.setAsDraft).setEnabled(mVisit.getSentTime() != null).setOnMenuItemClickListener(item -> onSetAsDraftClicked(mVisit));
                }
            });

            // Clicks go through DoubleClickedViewHelper before reaching onShowClicked.
            binding.linearLayout.setOnClickListener(new DoubleClickedViewHelper(v -> onShowClicked(mVisit)));

            binding.tv2.setMaxLines(2);

            // Two fixed lines hold the address and date lines from getTextTv2 and keep every group
            // row the same height, even when only one line has text.
            binding.tv2.setLines(2);
        }

        void bind(Visit visit, Visit previousVisit) {
            mVisit = visit;
            mPreviousVisit = previousVisit;
            rowBinding.tv1.setText(visit.getContractor() == null ? "" : visit.getContractor().getName());
            rowBinding.tv2.setText(getTextTv2(visit));
            rowBinding.tv3.setText(getTv3Text(visit));
            setDateSeparator(rowBinding.separator, mVisit, mPreviousVisit);
        }
        /**
         * Shows the day header unless the previous visit falls on the same calendar day. Dates are
         * cut to the day by formatting and reparsing with dd.MM.yyyy: visits at 09:00 and 17:30 on
         * one day both become midnight of that day, compare equal, and the header is hidden.
         */
        private void setDateSeparator(FrameLayout dateSeparator, Visit currentVisit, Visit previousVisit) {
            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(currentVisit.getDate());

                DateFormat prec = this.dfDate;
                Date currentDate = prec.parse(prec.format(currentVisit.getDate()));
                String text = createDisplayDate(currentDate);

                boolean setVisibleToGone = false;
                if (previousVisit != null) {
                    prec = dfDate;
                    Date pVisitDate = prec.parse(prec.format(previousVisit.getDate()));
                    if (currentDate.compareTo(pVisitDate) == 0){ //the same day so don't have to display again
                        setVisibleToGone = true;
                    }
                }

                if(setVisibleToGone) {
                    dateSeparator.setVisibility(View.GONE);
                }else{
                    // The header's first child is expected to be its TextView.
                    TextView dateTextView = (TextView) dateSeparator.getChildAt(0);
                    dateTextView.setText(text);
                    dateSeparator.setVisibility(View.VISIBLE);
                }

            }catch(Exception e){
                // A missing date or a parse failure lands here and hides the header instead of
                // breaking the bind.
                Log.d(TAG, "Error setting dateSeparator: " + e.getMessage());
                dateSeparator.setVisibility(View.GONE);
            }
        }

        /**
         * Returns "weekday dd.MM.yyyy" with the weekday in the default locale, replaced by the
         * today or yesterday string when the day matches. Yesterday is today's midnight moved back
         * one day and cut to the day again, so both checks compare midnight instants. Any
         * exception yields an empty string.
         */
        private String createDisplayDate(Date date) {
            try {
                Calendar currentDate = Calendar.getInstance();
                currentDate.setTime(date);

                Calendar currentDateNotTime = Calendar.getInstance();
                DateFormat prec = dfDate;
                Date currentDateStripTime = prec.parse(prec.format(date));

                DateFormat prec2 = dfDate;
                Date todayDate = prec2.parse(prec.format(new Date()));

                currentDateNotTime.setTime(todayDate);
                currentDateNotTime.add(Calendar.DATE, -1);
                DateFormat prec3 = dfDate;
                Date yesterdayDate = prec3.parse(prec.format(currentDateNotTime.getTime()));

                String text = currentDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + dfDate.format(currentDateStripTime);
                if (currentDateStripTime.getTime() == todayDate.getTime()) {
                    text =  getString(R.string.today);
                }

                if (currentDateStripTime.getTime() == yesterdayDate.getTime()) {
                    text = getString(R.string.yesterday);
                }
                return text;
            }catch(Exception e){
                return "";
            }
        }

        /**
         * Address first, then "\r\n" only when there is an address, then the start as "dd.MM.yyyy
         * HH:mm" and, when an end exists, " - HH:mm". A visit with no address and no dates gives
         * an empty string.
         */
        private CharSequence getTextTv2(Visit visit) {
            String result = ContractorUtil.getFullAddress(visit.getContractor()).toString().trim();

            if (!result.isEmpty()) result+= "\r\n";
            if (visit.getDate()!=null) result += dfDateHourMin.format(visit.getDate());
            if (visit.getDateTo()!=null) result += " - " + dfHourMin.format(visit.getDateTo());
            return result;
        }

        /**
         * Draft takes priority over pending send; null leaves tv3 empty for a visit in neither
         * state.
         */
        String getTv3Text(Visit visit) {
            if (visit.getIsDraft()) return getString(R.string.sketch_);
            if (visit.getDoSendToService()) return getString(R.string.doSend);
            return null;
        }
    }

    /**
     * Child row for one document: number, notes, gross and net price.
     */
    private class DocumentViewHolder extends AbstractExpandableItemViewHolder {
        private final RowCheckbox4tvExpandleBinding rowBinding;
        private final DecimalFormat dfPrice = Common.getDecimalFormat(2);
        private Document document;

        DocumentViewHolder(RowCheckbox4tvExpandleBinding binding) {
            super(binding.getRoot());
            rowBinding = binding;
            binding.cb1.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams)
            {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // A 14 dp start margin indents the documents under their visit.
                int pxFromDp = AndroidUtil.getPxFromDpInt(14, getContext());
                marginLayoutParams.setMarginStart(pxFromDp);
                binding.getRoot().setLayoutParams(marginLayoutParams);
            }

            // Number and gross price use the normal size, notes and net price the small size;
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
            binding.tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_normal));
            binding.tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_normal));

            binding.tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_small));
            binding.tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_small));

            binding.superContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_item_normal_state));
            // The listener reads the document field at click time, so it follows rebinding.
            binding.linearLayout.setOnClickListener(new DoubleClickedViewHelper(view -> onDocumentEditClicked(document)));
        }

        void bind(Document document) {
            this.document = document;
            rowBinding.tv1.setText(document.getNumber());
            rowBinding.tv2.setText(document.getNotes());
            // Gross price goes to tv3 and net price to tv4, both through dfPrice.
            rowBinding.tv3.setText(dfPrice.format(document.getPriceGross()));
            rowBinding.tv4.setText(dfPrice.format(document.getPriceNet()));
        }

    }

}
