/*
 * Builds and shows one time-ordered list of visits, work-time and additional-work event log
 * entries, and trace contractors loaded from the selected date, and each visit group expands to
 * show its documents. reloadEvents reads the DAO session and wraps each record as an AllTypeEvent
 * holding a type, a subtype and an id. It stores the result in both mVisits and mFilteredVisits.
 * MyAdapter, wrapped by RecyclerViewExpandableItemManager, draws groups from mFilteredVisits and
 * looks up documents again each time it needs children. Search text narrows mFilteredVisits from
 * mVisits, a date choice reloads both, and results from the visit screens drop deleted visits from
 * both. Taps open the visit or document in NewVisitActivity when the visit has a visit definition,
 * otherwise in VisitActivity.
 */
package pl.bridavik.zamawiaj24.ui.allevents;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentAllEventsListBinding;
import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvExpandleBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtilKTKt;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtilKT;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SelectDateSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitResultData;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ExtensionMethods;
import pl.bridavik.zamawiaj24.widgets.adapters.helpers.ContractorBindHelper;

public class AllEventsListFragment extends Fragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener, RecyclerViewExpandableItemManager.OnGroupExpandListener, SearchView.OnQueryTextListener, SelectDateSupport {

    /**
     * Bundle key under which onSaveInstanceState stores the expandable item manager's state, so
     * onCreateView can restore which groups were expanded.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "EXPANDABLE-ITEM-MANAGER";

    /**
     * Request codes sent with startActivityForResult; onActivityResult uses them to route a
     * finished VisitActivity or NewVisitActivity to its own handler.
     */
    private static final int VISIT_REQUEST_CODE = 15;
    private static final int NEW_VISIT_REQUEST_CODE = 48;

    private App app;
    private DaoSession db;
    /**
     * Full list from the last reload; filter rebuilds mFilteredVisits from it, so it must be
     * loaded before any query text arrives.
     */
    private List<AllTypeEvent> mVisits;
    /**
     * List the adapter actually draws. After a reload or an empty query it is the same object as
     * mVisits, and the delete handlers depend on knowing that.
     */
    private List<AllTypeEvent> mFilteredVisits;
    /**
     * Start of the range loaded by reloadEvents and shown in the empty-list message; it is also
     * replaced by the host's date in onCreateView and by onSelectedDate.
     */
    private Date selectedDate;

    private RecyclerView mRecyclerView;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.Adapter mWrappedAdapter;

    private FragmentAllEventsListBinding binding;

    /**
     * Shared by the row text builders in AllTypeEventUtils when they format contractor details for
     * the first two text views.
     */
    private final ContractorBindHelper contractorBindHelper = new ContractorBindHelper(App.getInstance());

    public AllEventsListFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = App.getInstance();
        this.db = app.db();
        // Default start date: the current time is passed through Common.resetCalendar and then
        // moved back six calendar months.
        selectedDate = Builder.of(Calendar.getInstance()).build(f -> {
            Common.resetCalendar(f, 0, 0, 0, 0);
            f.add(Calendar.MONTH, -6);
        }).getTime();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    private void reloadEvents() {
        this.reloadEvents(selectedDate);
    }
    /**
     * Runs the whole load inside Common.dbTask. When dbTask returns false, the displayed list
     * becomes an empty immutable list, and the adapter is refreshed either way.
     */
    private void reloadEvents(Date selectedDate) {
        if (!Common.dbTask(getActivity(), () -> {

            // The date is stored before any query so that later reloads without an argument, the
            // empty-list text and the UNREALIZED check all use the same value.
            this.selectedDate = selectedDate;

            // A fresh list is built, so a filtered view from before the reload is discarded, not
            // edited in place.
            mFilteredVisits = new ArrayList<>();

            List<Visit> visits = VisitUtilKT.getVisitsFromDate(db.getVisitDao(), this.selectedDate);
            // The trace may be null when nothing is planned for the date; later steps then treat
            // every visit as UNPLANNED and add no trace contractors.
            Trace trace = TraceUtilKT.getTrace(db, this.selectedDate);
            List<EventLog> eventLogs = EventLogUtilKTKt.getEventsFromDate(db.getEventLogDao(), this.selectedDate);

            for (Visit v : visits) {
                // A visit is PLANNED when IsVisitInPlan finds a matching trace entry by city or by
                // contractor, otherwise UNPLANNED.
                AllTypeEventSubType subType = IsVisitInPlan(v, trace) ? AllTypeEventSubType.PLANNED : AllTypeEventSubType.UNPLANNED;
                mFilteredVisits.add(new AllTypeEvent(AllTypeEventType.VISIT, subType, v.getId()));
            }
            for (EventLog eventLog : eventLogs) {
                switch (eventLog.getEventType()) {
                    // One work-time log can give two rows, a WORK_START when it has a start time
                    // and a WORK_END when it has an end time, and both carry the same log id.
                    // Other event types add nothing.
                    case WORK_TIME_REGISTRATION:
                        if (eventLog.getTimeFrom() != null) {
                            mFilteredVisits.add(new AllTypeEvent(AllTypeEventType.EVENT_LOG, AllTypeEventSubType.WORK_START,
                                    eventLog.getId()));
                        }
                        if (eventLog.getTimeTo() != null) {
                            mFilteredVisits.add(new AllTypeEvent(AllTypeEventType.EVENT_LOG, AllTypeEventSubType.WORK_END,
                                    eventLog.getId()));
                        }
                        break;
                    case AdditionalWork:
                        mFilteredVisits.add(new AllTypeEvent(AllTypeEventType.EVENT_LOG, AllTypeEventSubType.ADDITIONAL_WORK,
                                eventLog.getId()));
                        break;
                }
            }
            // Sorts ascending by each event's date. A missing date counts as the end of the
            // current day. For example, an entry at 09:00 today sorts before an undated one, and
            // an undated one sorts after every earlier dated entry.
            Collections.sort(mFilteredVisits, new Comparator<AllTypeEvent>() {
                @Override
                public int compare(AllTypeEvent o1, AllTypeEvent o2) {
                    Date date1 = o1.getDate(db);
                    Date date2 = o2.getDate(db);
                    if (date1 == null) {
                        date1 = Common.endOfDay(new Date());
                    }
                    if (date2 == null) {
                        date2 = Common.endOfDay(new Date());
                    }
                    return date1.compareTo(date2);
                }
            });

            // Trace contractors are added after the sort, so they always follow the dated events,
            // in the order the trace returns them.
            if (trace != null) {
                Date today = Common.startOfDay(Calendar.getInstance().getTime());
                for (TraceContractor tc : trace.getShops()) {
                    if (!IsTraceContractorInVisits(tc, visits)) {
                        // A trace contractor with no matching visit is marked UNREALIZED only when
                        // the selected date is before today's start. For today or later it gets no
                        // subtype.
                        AllTypeEventSubType subType = this.selectedDate.before(today) ? AllTypeEventSubType.UNREALIZED : null;
                        mFilteredVisits.add(new AllTypeEvent(AllTypeEventType.TRACE_CONTRACTOR, subType, tc.getGuid()));
                    }
                }
            }

            // mVisits and mFilteredVisits now point to the same list until filter or a delete
            // handler separates them.
            mVisits = mFilteredVisits;

        })) {
            mFilteredVisits = Collections.emptyList();
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true at the first trace entry that matches the visit. CITY entries match when the
     * city names are equal ignoring case. CONTRACTOR entries match when the entry's contractor is
     * the same object the visit returns. A null trace, a null visit or a visit without a
     * contractor is never in plan.
     */
    private boolean IsVisitInPlan(Visit visit, Trace trace) {
        if (trace == null || visit == null || visit.getContractor() == null) {
            return false;
        }
        for (TraceContractor tc : trace.getShops()) {
            if (tc.getType() == TraceContractorType.CITY) {
                if ((tc.getCity() != null) && tc.getCity().equalsIgnoreCase(visit.getContractor().getCity())) {
                    return true;
                }
            } else if (tc.getType() == TraceContractorType.CONTRACTOR) {
                if ((tc.getContractor() != null) && tc.getContractor() == visit.getContractor()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Mirror of IsVisitInPlan seen from the trace side: true when any visit matches this entry by
     * city or by contractor under the same rules. A null entry or a null list gives false, so the
     * entry is listed as not visited.
     */
    private boolean IsTraceContractorInVisits(TraceContractor tc, List<Visit> visits) {
        if (tc == null || visits == null) {
            return false;
        }
        for (Visit v : visits) {

            if (tc.getType() == TraceContractorType.CITY) {
                if ((tc.getCity() != null) && v.getContractor() != null && tc.getCity().equalsIgnoreCase(v.getContractor().getCity())) {
                    return true;
                }
            } else if (tc.getType() == TraceContractorType.CONTRACTOR) {
                if ((tc.getContractor() != null) && tc.getContractor() == v.getContractor()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field so that DocumentViewHolder and the empty-text callback
        // can reach the views.
        binding = FragmentAllEventsListBinding.inflate(inflater, container, false);
        mRecyclerView = binding.recyclerView;

        // restore the state of item-manager
        Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;

        // The saved state is null on a first start, and the manager then starts with every group
        // collapsed.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // When the hosting activity supplies a date range, its start date replaces the
        // six-months-back default from onCreate.
        if (getContext() instanceof WithDateFromTo){
            selectedDate = ((WithDateFromTo)getContext()).getDateFrom();
        }

        //adapter
        final MyAdapter myItemAdapter = new MyAdapter();
        mAdapter = myItemAdapter;

        SimpleDateFormat mDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // Shows tv_info_empty_list when the supplied list is empty. The callback writes the
        // empty-list message followed by the range from selectedDate to the end of that day. When
        // either end is null it falls back to dd.MM.yyyy text with "?" for the missing end.
        ExtensionMethods.Companion.registerVisibleEmptyText(mAdapter, binding.tvInfoEmptyList, () -> mFilteredVisits, v -> {
            String text = getString(R.string.emptyList) + "\n\n";
            Date from = selectedDate;
            Date to = Common.endOfDay(selectedDate);

            if (from != null && to != null){
                text += Common.betweenTwoDaysStr(from.getTime(), to.getTime());
            }else {
                text += from == null ? "?" : mDateFormat.format(from);
                text += " - ";
                text += to == null ? "?" : mDateFormat.format(to);
            }

            v.setText(text);
        });

        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(myItemAdapter);       // wrap for expanding

        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // Change animations are turned off, so notifyGroupItemChanged and notifyDataSetChanged
        // redraw rows in place without a cross-fade.
        animator.setSupportsChangeAnimations(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // apply adapter
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);


        if (!Common.supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration((new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1))));
        }
        // Dividers are added on every API level; the shadow above is only for devices without view
        // elevation.
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));

        // The manager must be attached after the wrapped adapter is set, because it handles the
        // taps that expand and collapse groups.
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

        registerForContextMenu(mRecyclerView);
        return binding.getRoot();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mRecyclerViewExpandableItemManager != null) {
            // Guarded because the state can be saved before onCreateView has created the manager.
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return filter(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return filter(newText);
    }

    /**
     * An empty or null query restores the full list. Any other query keeps the events whose filter
     * strings from AllTypeEventUtils match it through Common.containsFilter. For example, "kow"
     * keeps only the events whose strings contain a match. Both branches return true, so the
     * SearchView treats the query as handled.
     */
    public boolean filter(String filter) {
        if (filter != null && !filter.isEmpty()) {
            List<AllTypeEvent> contractors = new ArrayList<>();
            for (AllTypeEvent contractor : mVisits) {
                ArrayList<String> filters = AllTypeEventUtils.getFilterStrings(db, contractor);
                if (Common.containsFilter(filters, filter)) {
                    contractors.add(contractor);
                }
            }
            mFilteredVisits = contractors;
            mAdapter.notifyDataSetChanged();
            return true;
        } else {
            mFilteredVisits = mVisits;
            mAdapter.notifyDataSetChanged();
            return true;
        }
    }

    @Override
    public void onSelectedDate(Date date) {
        // reloadEvents stores the date again itself; this assignment only keeps the field current
        // in case the load fails.
        this.selectedDate = date;
        reloadEvents(date);
    }

    /**
     * Group row for any event type, not only visits. It is reused by RecyclerView, so the
     * listeners set once in the constructor read mEvent when they fire, not when they were set.
     */
    private class VisitViewHolder extends AbstractExpandableItemViewHolder {

        private AllTypeEvent mEvent;
        private final RowCheckbox4tvExpandleBinding binding;
        private AllTypeEvent mPreviousEvent;
        /**
         * Formats used by the date-separator helpers below; they only produce text and compare
         * whole days.
         */
        private final SimpleDateFormat dfDateHourMin = new SimpleDateFormat("dd.MM.yyyy hh:mm", Locale.getDefault());
        private final SimpleDateFormat dfHourMin = new SimpleDateFormat("hh:mm", Locale.getDefault());
        private final SimpleDateFormat dfDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

        VisitViewHolder(RowCheckbox4tvExpandleBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            ViewGroup.LayoutParams lParams = binding.getRoot().getLayoutParams();
            // The 12 dp top margin applies only when the inflated root already has margin layout
            // params; otherwise the row keeps its layout.
            if(lParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)lParams).topMargin = AndroidUtil.getPxFromDpInt(12, getContext());
                binding.getRoot().setLayoutParams(lParams);
            }

            binding.tv4.setText("");
            binding.cb1.setVisibility(View.GONE);
            binding.superContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_group_item_normal_state));
            binding.linearLayout.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                int groupPosition = mFilteredVisits.indexOf(mEvent);
            });
            // DoubleClickedViewHelper wraps the click handler and passes the bound event to
            // onShowClicked when the row is clicked.
            binding.linearLayout.setOnClickListener(new DoubleClickedViewHelper(v -> {
                onShowClicked(mEvent);
            }));

            // Setting both max lines and lines to 2 keeps every row the same height whether the
            // second text is short or long.
            binding.tv2.setMaxLines(2);
            binding.tv2.setLines(2);
        }

        /**
         * Image, four texts and background color all come from AllTypeEventUtils for the event's
         * type and subtype, so a new event type needs entries there, not here.
         */
        void bind(AllTypeEvent event, AllTypeEvent previousEvent) {
            mEvent = event;
            mPreviousEvent = previousEvent;

            Contractor contractor = event.getContractor(db);

            binding.imageView.setVisibility(View.VISIBLE);
            binding.imageView.setImageResource(AllTypeEventUtils.getImage(event));
            binding.tv1.setText(AllTypeEventUtils.getListTv1(db, event, contractorBindHelper));
            binding.tv2.setText(AllTypeEventUtils.getListTv2(db, event, contractorBindHelper));
            binding.tv3.setText(AllTypeEventUtils.getListTv3(db, event));
            binding.tv4.setText(AllTypeEventUtils.getListTv4(db, event));
            binding.superContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), AllTypeEventUtils.getColor(event)));
        }

        /**
         * Dates are formatted and parsed back with dd.MM.yyyy to drop the time of day. For
         * example, 10:15 and 18:40 on one day compare equal, and the header is then hidden. Any
         * exception hides the header.
         */
        private void setDateSeparator(FrameLayout headerView, Visit current, Visit previous) {

            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(current.getDate());

                Date currentDate = dfDate.parse(dfDate.format(current.getDate()));

                String dateStr = createDisplayDate(currentDate);
                if (previous != null) {
                    Date previousDate = dfDate.parse(dfDate.format(previous.getDate()));
                    if (currentDate.compareTo(previousDate) == 0) {
                        headerView.setVisibility(View.GONE);
                        return;
                    }
                }

                // The header's first child must be a TextView; any other view throws, and the
                // catch block then hides the header.
                TextView dateTextView = (TextView) headerView.getChildAt(0);
                dateTextView.setText(dateStr);

                headerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                headerView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the localized "today" or "yesterday" string when the day matches. Otherwise it
         * returns the weekday name, a space and the dd.MM.yyyy date. Yesterday is today's midnight
         * moved back one day. Any parse error gives an empty string.
         */
        private String createDisplayDate(Date currentDate) {
            try {
                Calendar current = Calendar.getInstance();
                current.setTime(currentDate);
                Calendar yesterday = Calendar.getInstance();

                Date currentD = dfDate.parse(dfDate.format(currentDate));
                Date today = dfDate.parse(dfDate.format(new Date()));
                yesterday.setTime(today);
                yesterday.add(Calendar.DATE, -1);
                Date yesterdayD = dfDate.parse(dfDate.format(yesterday.getTime()));

                String date = current.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                date += " " + dfDate.format(currentD);

                if (currentD.getTime() == today.getTime()) {
                    date = getString(R.string.today);
                } else if (currentD.getTime() == yesterdayD.getTime()) {
                    date = getString(R.string.yesterday);
                }

                return date;
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Child row showing one document under a visit group. Its click handler reads the event field
     * set by the latest bind, so a recycled row opens the document now shown.
     */
    private class DocumentViewHolder extends AbstractExpandableItemViewHolder {

        private AllTypeEvent event;
        private final RowCheckbox4tvExpandleBinding binding;
        private final DecimalFormat dfPrice = Common.getDecimalFormat(2);

        DocumentViewHolder(RowCheckbox4tvExpandleBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            binding.cb1.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // The 14 dp start margin indents document rows under their group; it applies only
                // when the root has margin layout params.
                int marginStartPx = AndroidUtil.getPxFromDpInt(14, getContext());

                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(marginStartPx);
                binding.getRoot().setLayoutParams(layoutParams);
            }
            // The text sizes come from dimension resources in pixels, so COMPLEX_UNIT_PX stops
            // them from being scaled a second time.
            binding.tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_normal));
            binding.tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_normal));
            binding.tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_small));
            binding.tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.textSize_small));

            binding.superContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.bg_item_normal_state));
            binding.linearLayout.setOnClickListener(new DoubleClickedViewHelper(v -> {
                onDocumentEditClicked(event.getDocument(db));
            }));
        }

        void bind(AllTypeEvent event) {
            this.event = event;

            // All four texts are cleared first, so a recycled row never keeps text from another
            // document, and a VISIT child stays blank.
            binding.tv1.setText("");
            binding.tv2.setText("");
            binding.tv3.setText("");
            binding.tv4.setText("");

            switch (event.getAllTypeEventType()) {
                case VISIT:
                    break;
                case DOCUMENT:
                    Document document = event.getDocument(db);
                    // A document without a definition shows the notFoundDocumentType string as its
                    // title. getChildList already skips such documents, so this branch only
                    // protects against other callers.
                    if (document.getDefDocument() != null) {
                        binding.tv1.setText(document.getDefDocument().getName());
                    } else {
                        binding.tv1.setText(getString(R.string.notFoundDocumentType));
                    }
                    binding.tv2.setText(document.getNumber());
                    binding.tv3.setText(DocumentUtil.getValuesString(document));
                    binding.tv4.setText(DocumentUtil.getPositionsString(document));
                    break;
            }
        }
    }

    /**
     * Groups are the entries of mFilteredVisits. Children are built again on each call from the
     * visit's documents, so counts, ids and binds read the database every time instead of caching.
     */
    private class MyAdapter extends AbstractExpandableItemAdapter<VisitViewHolder, DocumentViewHolder> {

        private final LongSparseArray<List<Document>> filteredDocuments = new LongSparseArray<>();

        MyAdapter() {
            setHasStableIds(true);
        }

        @Override
        public int getGroupCount() {
            // getGroupCount returns zero before the first load, when the list is still null.
            if (mFilteredVisits == null) return 0;
            return mFilteredVisits.size();
        }

        private List<AllTypeEvent> getChildList(AllTypeEvent groupEvent) {
            List<AllTypeEvent> childList = new ArrayList<>();
            switch (groupEvent.getAllTypeEventType()) {
                case VISIT:
                    Visit visit = groupEvent.getVisit(db);
                    // Only VISIT groups have children, one DOCUMENT event per document that has a
                    // definition. Every other type, such as event logs or trace contractors, gets
                    // an empty list and cannot show children.
                    for (Document document : visit.getDocuments()) {
                        if (document.getDefDocument() != null) {
                            childList.add(new AllTypeEvent(AllTypeEventType.DOCUMENT, null, document.getId()));
                        }
                    }
                    break;
            }
            return childList;
        }

        private List<AllTypeEvent> getChildList(int groupPosition) {
            return getChildList(mFilteredVisits.get(groupPosition));
        }

        private AllTypeEvent getChild(int groupPosition, int childPosition) {
            return getChildList(groupPosition).get(childPosition);
        }

        @Override
        public int getChildCount(int groupPosition) {
            return getChildList(groupPosition).size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are the list positions, so they change whenever filtering or removal
            // shifts the entries.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are the document ids stored in the child event's oid.
            return getChild(groupPosition, childPosition).getOid();
        }

        @Override
        public VisitViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new VisitViewHolder(RowCheckbox4tvExpandleBinding.inflate(inflater, parent, false));
        }

        @Override
        public DocumentViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            return new DocumentViewHolder(RowCheckbox4tvExpandleBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindGroupViewHolder(VisitViewHolder holder, int groupPosition, int viewType) {
            if (mFilteredVisits == null) return;
            // The guards cover a bind that arrives after the list was swapped for a shorter one.
            // Position 0 gets no previous event.
            if (groupPosition >= mFilteredVisits.size()) return;
            if (groupPosition<1)holder.bind(mFilteredVisits.get(groupPosition), null);
            else holder.bind(mFilteredVisits.get(groupPosition), mFilteredVisits.get(groupPosition-1));
        }

        @Override
        public void onBindChildViewHolder(DocumentViewHolder holder, int groupPosition, int childPosition, int viewType) {
            holder.bind(getChild(groupPosition, childPosition));
        }

        @Override
        public boolean onCheckCanExpandOrCollapseGroup(VisitViewHolder holder, int groupPosition, int x, int y, boolean expand) {
            // Any tap on a group row is allowed to toggle its expansion.
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes defined here are handled. Each handler calls super.onActivityResult
        // itself, and other request codes are not passed on.
        switch (requestCode){
            case VISIT_REQUEST_CODE:
                onClosedVisit(resultCode, data);
                break;
            case NEW_VISIT_REQUEST_CODE:
                onCloseNewVisit(resultCode, data);
                break;
        }
    }

    private void onClosedVisit(int resultCode, Intent data){
        super.onActivityResult(VISIT_REQUEST_CODE, resultCode, data);

        // A null result means the screen returned no usable data; the list is left unchanged and
        // not redrawn.
        VisitActivity.ResultData resultData = VisitActivity.getResultData(data);
        if (resultData == null) {
            return;
        }
        if (resultData.state == VisitActivity.ResultData.State.DELETED) {
            // Finds the VISIT event whose oid equals the returned id; findId yields -1 when the
            // visit is not shown, for example when the filter hides it.
            int index = ListUtils.findId(mFilteredVisits, v -> v.getAllTypeEventType() == AllTypeEventType.VISIT
                    && v.getOid().equals(resultData.id));

            if (index > -1) {
                AllTypeEvent removed = mFilteredVisits.remove(index);
                // When both fields point to the same list, the removal above already changed
                // mVisits; removing again would drop a second equal entry.
                if (mVisits != null && mVisits != mFilteredVisits) {
                    mVisits.remove(removed);
                }
            }
        }
        // The list is redrawn after every result, including edits that were not deletions.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as onClosedVisit for the new visit screen, whose result comes through
     * NewVisitActivity's companion and exposes state and id through getters.
     */
    private void onCloseNewVisit(int resultCode, Intent data) {
        super.onActivityResult(NEW_VISIT_REQUEST_CODE, resultCode, data);

        NewVisitResultData result = NewVisitActivity.Companion.getResultData(data);
        if (result == null) {
            return;
        }
        if (result.getState() == NewVisitResultData.State.DELETED) {
            int index = ListUtils.findId(mFilteredVisits,
                    v -> v.getAllTypeEventType() == AllTypeEventType.VISIT && v.getOid().equals(result.getId()));
            if (index > -1) {
                AllTypeEvent removed = mFilteredVisits.remove(index);
                if (mVisits != null && mVisits != mFilteredVisits) {
                    mVisits.remove(removed);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * A draft visit goes through onEditClicked, which decides read-only from
     * VisitUtil.editableVisit. Any other visit is opened with the flag set to true. A visit with a
     * visit definition opens NewVisitActivity, otherwise VisitActivity.
     */
    private void onShowClicked(AllTypeEvent event) {
        if (event == null) {
            return;
        }
        Visit visit;
        switch (event.getAllTypeEventType()) {
            case VISIT:
                visit = VisitUtil.getVisit(db, event.getOid());
                if (visit.getIsDraft()) {
                    onEditClicked(event);
                    return;
                }
                if (visit.getDefVisit() != null) {
                    startActivityForResult(
                        NewVisitActivity.Companion.newInstance(getActivity(), NewVisitData.Companion.open(visit.getId(), true)), NEW_VISIT_REQUEST_CODE
                    );
                } else {
                    startActivityForResult(
                        VisitActivity.newInstance(getActivity(), VisitActivity.Data.open(visit.getId(), true)), VISIT_REQUEST_CODE
                    );
                }
                break;
            case DOCUMENT:
                Document document = DocumentUtil.getDocument(db, event.getOid());
                break;
        }
    }

    /**
     * Opens the document inside its parent visit, read-only when VisitUtil.editableVisit rejects
     * that visit. A document without a visit does nothing.
     */
    private void onDocumentEditClicked(Document document){
        if(document == null) return;
        Visit docVisit = document.getVisit();
        if(docVisit == null) return;
        boolean readOnly = !VisitUtil.editableVisit(app, docVisit);

        if (docVisit.getDefVisit() != null) {
            startActivityForResult(
                NewVisitActivity.Companion.newInstance(getActivity(), NewVisitData.Companion.openDocument(readOnly, document)), NEW_VISIT_REQUEST_CODE
            );
        } else {
            startActivityForResult(
                VisitActivity.newInstance(getActivity(), VisitActivity.Data.openDocument(readOnly, document)), VISIT_REQUEST_CODE
            );
        }
    }

    /**
     * Opens a visit with read-only decided by VisitUtil.editableVisit, using the same screen
     * choice as onShowClicked. It returns true for any non-null event.
     */
    private boolean onEditClicked(AllTypeEvent event) {
        if (event == null) {
            return false;
        }
        Visit visit;
        switch (event.getAllTypeEventType()) {
            case VISIT:
                visit = VisitUtil.getVisit(db, event.getOid());
                boolean readOnly = !VisitUtil.editableVisit(app, visit);
                if (visit.getDefVisit() != null) {
                    startActivityForResult(
                        NewVisitActivity.Companion.newInstance(getActivity(), NewVisitData.Companion.open(visit.getId(), readOnly)), NEW_VISIT_REQUEST_CODE
                    );
                } else {
                    startActivityForResult(
                        VisitActivity.newInstance(getActivity(), VisitActivity.Data.open(visit.getId(), readOnly)), VISIT_REQUEST_CODE
                    );
                }
                break;
            case DOCUMENT:
                Document document = DocumentUtil.getDocument(db, event.getOid());
                break;
        }
        return true;
    }
    /**
     * Asks the user to confirm, then marks the visit for sending again and clears its sent time.
     * It returns true even when there is no context and no dialog is shown.
     */
    private boolean onSendAgainClicked(Visit visit) {
        Contractor contractor = visit.getContractor();
        String contractorName = contractor == null ? "" : contractor.getName();
        String date = "";
        Date d = visit.getDate();
        if (d != null) {
            date = d.toString();
        }

        Context context = getContext();
        if (context == null) {
            return true;
        }
        new AlertDialog.Builder(context)
            .setTitle(R.string.confirm)
            .setMessage(getString(R.string.confirmSendAgainVisit, contractorName, date))
            .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                visit.setDoSendToService(true);
                visit.setSentTime(null);
                // The host's count of documents to send and the visit's row are refreshed only
                // when the database write inside Common.dbTask succeeds.
                if (Common.dbTask(getActivity(), () -> db.insertOrReplace(visit))) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).updateNumberOfDocumentsToDoSend();
                    }

                    int index = ListUtils.findId(mFilteredVisits, v -> v.getAllTypeEventType() == AllTypeEventType.VISIT
                            && v.getOid().equals(visit.getId()));
                    if (index >-1) {
                        // Only the changed group is redrawn, found by visit id in the displayed
                        // list; a visit hidden by the filter needs no redraw.
                        mRecyclerViewExpandableItemManager.notifyGroupItemChanged(index);
                    }
                }
            })
            .setNegativeButton(android.R.string.no, null)
            .show();
        return true;
    }
    private boolean onSetAsDraftClicked(Visit visit) {
        // The flag passed to setAsDraft is true, and the whole list is redrawn because the row's
        // look depends on the visit's state.
        VisitUtilKT.setAsDraft(visit, db, true);
        mAdapter.notifyDataSetChanged();
        return true;
    }

    private boolean onDeleteItemClicked(AllTypeEvent event) {
        return true;
    }

    /**
     * The event leaves the list before the database delete so the row disappears at once. When the
     * delete throws, an error is shown and the event is added back at the end of the list, not at
     * its old position.
     */
    public void deleteVisitConfirmed(AllTypeEvent event) {
        try {
            mFilteredVisits.remove(event);
            mAdapter.notifyDataSetChanged();
            switch (event.getAllTypeEventType()) {
                case DOCUMENT:
                    Document document = DocumentUtil.getDocument(db, event.getOid());
                    break;
                case VISIT:
                    Visit visit = VisitUtil.getVisit(db, event.getOid());
                    VisitUtil.deleteInTx(db, visit);
                    break;
            }
        } catch (Exception e) {
            Common.showError(getFragmentManager(), getActivity(), e);
            mFilteredVisits.add(event);
            mAdapter.notifyDataSetChanged();
        }
        // Runs whether the delete succeeded or failed, so the host's pending-send count always
        // matches the database.
        updateSynchronizationNumber();
    }

    private void updateSynchronizationNumber() {
        // Goes through NS with the host activity cast to MainActivity and calls
        // updateNumberOfDocumentsToDoSend on it.
        NS.of(getActivity())
            .cast(MainActivity.class)
            .action(MainActivity::updateNumberOfDocumentsToDoSend);
    }
}
