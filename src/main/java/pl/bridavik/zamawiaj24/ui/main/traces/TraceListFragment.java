/*
 * Shows the stored traces as an expandable, drag-sortable list in which each trace group holds its
 * shop entries (TraceContractor), and writes reorderings, deletions and additions straight to the
 * database through db. onCreate loads the sorted traces, and onCreateView wraps TracesAdapter
 * first in the expandable manager and then in the drag-drop manager before handing the outermost
 * adapter to the RecyclerView. Adapter callbacks go through adapterListener to private methods
 * that edit mTraces in place, persist the change, flag records as updated and refresh the sync
 * counter in MainActivity. Child screens are started with request codes 18, 19, 24, 25 and 30, and
 * onActivityResult dispatches on them. A trace download or a device sync reloads the whole list
 * from the database.
 */
package pl.bridavik.zamawiaj24.ui.main.traces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.material.snackbar.Snackbar;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.zenlenia.autils.DialogButtons;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentTraceListBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedHelper;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.TracesDownloaderTask;
import pl.bridavik.zamawiaj24.tasks.AutoSetLocationTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivityNavDrawerFragment;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;
import pl.bridavik.zamawiaj24.ui.map.TraceMapActivity;
import pl.bridavik.zamawiaj24.ui.trace.TraceActivity;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.DebugThrowException;

/**
 * Besides the list itself, it serves the download button (onDownloadClicked), finished background
 * threads (completedUIThread) and device sync events (onDeviceSynchronized).
 */
public class TraceListFragment extends CenterFragment implements OnDownloadListener, UIThreadListener, MainActivityNavDrawerFragment.OnDeviceSynchronizedListener {

    private FragmentTraceListBinding binding;
    /**
     * Bundle key for the expandable manager's state, written in onSaveInstanceState and read back
     * in onCreateView so that expanded groups survive recreation.
     */
    private static final String ARG_SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "saved-state-expandable-item-manager";

    /**
     * The same list instance is given to TracesAdapter, so in-place edits made by the listener
     * methods are what the adapter shows; reloadTracesAndUI replaces it and must pass the new list
     * to the adapter.
     */
    private List<Trace>                     mTraces;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * Holds the outermost adapter (drag-drop around expandable around TracesAdapter);
     * onDestroyView releases the whole chain through it.
     */
    private RecyclerView.Adapter mWrapperAdapter;
    private TracesAdapter mTracesAdapter;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so that mTraces exists before onCreateView builds the adapter from it.
        loadTraces();
    }

    private void loadTraces() {
        // Replaces mTraces with a new list read from the database; an adapter still holding the
        // old list will not see it until setImtems is called.
        mTraces = TraceUtil.loadAllSortedNO(db);
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTraceListBinding.inflate(inflater, container, false);

        final Context ctx = getContext();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        // Null-safe chain: with no saved bundle, or no entry under the key, eimSavedState is null
        // and the manager starts with its default state.
        final Parcelable eimSavedState = NS.of(savedInstanceState)
                .n(savedState -> savedState.getParcelable(ARG_SAVED_STATE_EXPANDABLE_ITEM_MANAGER))
                .castVal(Parcelable.class);
        // The local variable and the field point to the same new manager; the local is used for
        // the rest of this method.
        RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager = this.mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(eimSavedState);

        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();

        if(ctx != null) {
            // Only set when the fragment has a context; without it, dragged items have no custom
            // shadow.
            final NinePatchDrawable draggingDrawable = (NinePatchDrawable) ContextCompat.getDrawable(ctx, R.drawable.material_shadow_z3);
            mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(draggingDrawable);
        }

        mTracesAdapter = new TracesAdapter(mTraces, adapterListener);

        // Wrapping order: the expandable manager wraps the base adapter, and the drag-drop manager
        // wraps that result, so the RecyclerView receives the drag-drop wrapper.
        RecyclerView.Adapter eiAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mTracesAdapter);
        mWrapperAdapter = eiAdapter;
        RecyclerView.Adapter dsAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mWrapperAdapter);
        mWrapperAdapter = dsAdapter;

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(mWrapperAdapter);  // requires *wrapped* adapter
        binding.recyclerView.setHasFixedSize(true);

        // additional decorations
        if (!Common.supportsViewElevation()) {
            binding.recyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        if(ctx != null) {
            binding.recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(ctx, R.drawable.list_divider_h), true));
        }

        // Both managers are attached only after the layout manager and the wrapped adapter have
        // been set on the RecyclerView.
        mRecyclerViewDragDropManager.attachRecyclerView(binding.recyclerView);
        mRecyclerViewExpandableItemManager.attachRecyclerView(binding.recyclerView);

        binding.fabAdd.setOnClickListener(this::onAddClicked);

        // Sets the empty-list label and the count subtitle for the traces loaded in onCreate.
        updatedTracesList();

        super.setTitle(getString(R.string.tracesTitle));

        return binding.getRoot();
    }

    /**
     * Acts only when the host activity is a MainActivity; otherwise nothing happens.
     */
    private void updateSyncCounter() {
        NS.of(getActivity())
                .cast(MainActivity.class)
                .action(MainActivity::updateNumberOfDocumentsToDoSend);
    }

    /**
     * Receives every row action from TracesAdapter; methods returning true tell the adapter the
     * action was handled.
     */
    TracesAdapter.TracesAdapterListener adapterListener = new TracesAdapter.TracesAdapterListener() {

        // Keeps track of clicks per trace, so a single tap on a trace row does nothing and only a
        // double click opens the editor.
        private final DoubleClickedHelper.DoubleClickedObjectHelper doubleClickedHelper = new DoubleClickedHelper.DoubleClickedObjectHelper();

        @Override
        public boolean onDeleteTraceContractorClicked(TraceChildViewHolder holder, TraceContractor tcon) {
            deleteShop(tcon);
            return true;
        }

        @Override
        public boolean onEditTraceContractorClicked(TraceChildViewHolder holder, TraceContractor tcon) {
            editShop(tcon);
            return true;
        }

        @Override
        public boolean onUpdateContractorPosFromAddressClicked(TraceChildViewHolder holder, TraceContractor tcon) {
            updateShopPosFromAddress(tcon);
            return true;
        }

        @Override
        public void onTraceClicked(TraceViewHolder holder, Trace trac) {
            if (doubleClickedHelper.onClicked(trac)) {
                openEditTrace(trac);
            }
        }

        @Override
        public boolean onDeleteTraceClicked(TraceViewHolder holder, Trace trac) {
            deleteTrace(trac);
            return true;
        }

        @Override
        public boolean onEditTraceClicked(TraceViewHolder holder, Trace trac) {
            openEditTrace(trac);
            return true;
        }

        @Override
        public boolean onCopyToClipboardClicked(TraceViewHolder holder, Trace trac) {
            copyToClipboard(trac);
            return true;
        }

        @Override
        public boolean onAppendShops(TraceViewHolder holder, Trace trac) {
            onAppendShopsClicked(trac);
            return true;
        }

        @Override
        public boolean onShowMapClicked(TraceViewHolder holder, Trace trac) {
            FragmentActivity activity = getActivity();
            // Without a host activity the map cannot be opened, so false reports the action as not
            // handled.
            if(activity == null)
                return false;

            // Request code 30 returns through onEditedTraceClosed, the same path as the trace
            // editor.
            startActivityForResult(TraceMapActivity.Companion.newInstance(activity, trac, true), 30);
            return true;
        }

        @Override
        public void onMoveGroupItem (int fromGroupPosition, int toGroupPosition) {
            Log.i(TAG, "onMoveGroupItem "+fromGroupPosition+" "+toGroupPosition);

            // Dropping an item on its own place changes nothing, so nothing is saved.
            if(fromGroupPosition == toGroupPosition)
                return;

            // Remove then insert at the target: moving from 0 to 2 in [A,B,C,D] gives [B,C,D] and
            // then [B,C,A,D].
            mTraces.add(toGroupPosition, mTraces.remove(fromGroupPosition));

            List<Trace> tracesSave = new ArrayList<>();
            // Renumbers traces to their 1-based positions and collects only those whose number
            // changed; in the example above B goes 2→1, C 3→2, A 1→3, and D keeps 4.
            int no = 1;
            for(Trace trace : mTraces) {
                if(trace.getNo() != no) {
                    trace.setNo(no);
                    trace.setUpdated(true);
                    tracesSave.add(trace);
                }
                no++;
            }

            if (!tracesSave.isEmpty()) {
                // When at least one number changed, the whole mTraces list is written in one
                // transaction, not just the collected traces.
                db.getTraceDao().insertOrReplaceInTx(mTraces);
            }

            updateSyncCounter();
        }

        @Override
        public void onMoveChildItem (int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
            Log.i(TAG, "onMoveChildItem "+fromGroupPosition+" "+fromChildPosition+" "+toGroupPosition+" "+toChildPosition);
            // Dropping a shop on its own slot in the same trace is a no-op.
            if(fromGroupPosition == toGroupPosition && fromChildPosition == toChildPosition)
                return;

            List<TraceContractor> tconSave = new ArrayList<>();

            Trace fromTrac = mTraces.get(fromGroupPosition);
            Trace toTrac = mTraces.get(toGroupPosition);

            // The shop is taken out of the source trace, pointed at the target trace and saved
            // before it is inserted into the target list.
            TraceContractor fromTcon = fromTrac.getShops().remove(fromChildPosition);
            fromTcon.setTrace(toTrac);
            fromTcon.update();

            // Clamps the index so that add does not throw: with 3 shops in the target and
            // toChildPosition 5, pos becomes 3 and the shop is appended.
            int pos = toChildPosition > toTrac.getShops().size() ? toTrac.getShops().size() : toChildPosition;

            toTrac.getShops().add(pos, fromTcon);

            // Poprawianie NO
            int no = 1;
            // Only the target trace's shops are renumbered to 1..n, and only the entries whose
            // number changed are written in one batch.
            for(TraceContractor tcon : toTrac.getShops()) {
                if(tcon.getNo() != no) {
                    tcon.setNo(no);
                    tconSave.add(tcon);
                }
                no++;
            }

            if(!tconSave.isEmpty()) {
                db.getTraceContractorDao().updateInTx(tconSave);
            }

            // Both traces are flagged as updated and saved; when the move stayed inside one trace
            // it is saved once.
            fromTrac.setUpdated(true);
            db.getTraceDao().insertOrReplace(fromTrac);
            if(fromTrac != toTrac) {
                toTrac.setUpdated(true);
                db.getTraceDao().insertOrReplace(toTrac);
            }

            // A full refresh, because the move can span two groups.
            mTracesAdapter.notifyDataSetChanged();

            updateSyncCounter();
        }
    };

    private void onAppendShopsClicked(Trace trace) {
        // The trace guid is passed as the tag; onSelectedContractors uses result.tag to load the
        // trace back under request code 25.
        startActivityForResult(SelectContractorActivity.newInstance(getContext(), true, trace.getGuid()), 25);
    }

    private void deleteTrace(Trace trac) {
        RXDialog.build(getContext(), getString(R.string.confirmDeleteShop, Common.valNotNull(trac.getName())), getString(R.string.confirm), DialogButtons.YES_NO,
                (dialog, button) -> {
                    // Runs the soft delete once the dialog callback fires.
                    onConfirmedDeleteTrace(trac);
                }).show();
    }

    private void onConfirmedDeleteTrace(final Trace trac) {
        // The index is taken before removal so that the expandable manager is notified of the
        // group's old position.
        int groupPos = mTraces.indexOf(trac);

        // A soft delete: the trace stays in the database flagged as inactive and updated, and it
        // is only dropped from the shown list.
        trac.setInactive(true);
        trac.setUpdated(true);
        trac.update();

        mTraces.remove(groupPos);
        mRecyclerViewExpandableItemManager.notifyGroupItemRemoved(groupPos);
        updateSyncCounter();
    }

    private void editShop(TraceContractor tcon) {
        // Returns silently when there is no entry, contractor or activity; a result under request
        // code 24 only refreshes the adapter.
        if(tcon == null)
            return;
        if(tcon.getContractor() == null)
            return;
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        startActivityForResult(
                ContractorActivity.newInstance(activity, ContractorActivity.DataIntent.edit(tcon.getContractor())),
                24
        );
    }

    private void updateShopPosFromAddress(TraceContractor tcon) {
        if(tcon == null)
            return;
        if(tcon.getContractor() == null)
            return;
        if(getActivity() == null)
            return;
        Contractor contractor = tcon.getContractor();
        try {
            List<Contractor> list = new ArrayList<>();
            list.add(contractor);
            // Runs the location lookup for this single contractor in a wait dialog; any exception
            // while showing the dialog is reported as a toast.
            DialogUIThread.newInstance(
                    new AutoSetLocationTask(app, list, 0.0),
                    getTag()
            ).show(getFragmentManager(), "wait-auto-addresses");
        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void deleteShop(TraceContractor tcon) {
        try {
            Trace trace = tcon.getTrace();
            if(trace == null)
                throw new DebugThrowException(TAG, "#105", getString(R.string.errTraceNotExists));

            int tracePos = mTraces.indexOf(trace);
            if(tracePos == -1)
                throw new DebugThrowException(TAG, "#113", getString(R.string.errTraceNoIndex));

            int tconPos = mTraces.get(tracePos).getShops().indexOf(tcon);
            if(tconPos == -1)
                throw new DebugThrowException(TAG, "#114", getString(R.string.errTraceContractorNoIndex));

            // Both positions are captured before removal so that the undo action can put the shop
            // back in the same slot.
            deleteShopAndSave(trace, tracePos, tconPos);

            // The delete has already happened by this point; without a contractor there is no name
            // to show, so the undo snackbar is skipped.
            if(tcon.getContractor() == null)
                return;

            Snackbar.make(binding.getRoot(), getString(R.string.deletedContractorWithTrace, tcon.getContractor().getName(), trace.getName()), Snackbar.LENGTH_LONG)
                    .setAction(R.string.back, view -> undoDeleteShop(trace, tcon, tracePos, tconPos)).show();

            updateSyncCounter();
        } catch (DebugThrowException e) {
            e.execute(getActivity());
        }
    }

    private void deleteShopAndSave(Trace trace, int tracyPos, int tconPos) {
        // Removes the entry from the in-memory list, deletes it from the database, tells the
        // manager the child is gone, then flags and saves the parent trace.
        TraceContractor tcon = mTraces.get(tracyPos).getShops().remove(tconPos);

        tcon.delete();

        mRecyclerViewExpandableItemManager.notifyChildItemRemoved(tracyPos, tconPos);

        trace.setUpdated(true);
        trace.update();

        updateSyncCounter();
    }

    private void undoDeleteShop(Trace trace, TraceContractor tcon, int tracyPos, int tconPos) {
        tcon.setTrace(trace);
        // Undo writes the same object back with insertOrReplace and puts it at its old index in
        // the trace's shops list; the trace itself is not saved again here.
        db.getTraceContractorDao().insertOrReplace(tcon);
        trace.getShops().add(tconPos, tcon);

        mRecyclerViewExpandableItemManager.notifyChildItemInserted(tracyPos, tconPos);
    }

    @Override
    public void onDestroyView() {
        // Tear-down order: release both managers, detach the adapter and animator from the
        // RecyclerView, then release the wrapper chain.
        mRecyclerViewDragDropManager.release();

        mRecyclerViewExpandableItemManager.release();

        binding.recyclerView.setAdapter(null);
        binding.recyclerView.setItemAnimator(null);
        WrapperAdapterUtils.releaseAll(mWrapperAdapter);

        super.onDestroyView();
    }

    /**
     * Shows the trace count as the subtitle; the screen title itself is set in onCreateView.
     */
    private void setTitle(int size) {
        setSubtitle(getString(R.string.quantitySubtitle, size));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager is created only in onCreateView, so without a view there is no state to
        // save.
        if(mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(ARG_SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    private void updatedTracesList() {
        // binding is null before the view exists; the subtitle is still set, with a count of 0
        // when mTraces is null.
        if(binding != null)
            binding.tvInfoEmptyList.setVisibility(ListUtils.isNullOrEmpty(mTraces) ? View.VISIBLE : View.GONE);
        setTitle(NS.of(mTraces).n(List::size).val(0));
    }

    private void onAddClicked(View v) {
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        startActivityForResult(
                TraceActivity.newInstance(activity, TraceActivity.DataIntent.newTrace()), 19
        );
    }

    private void openEditTrace(Trace trac) {
        if(trac == null)
            return;
        FragmentActivity activity = getActivity();
        if(activity == null)
            return;
        startActivityForResult(TraceActivity.newInstance(activity, TraceActivity.DataIntent.openTrace(trac)),
                18);
    }

    private void copyToClipboard(Trace trac) {
        app.setCopiedTrace(trac);
        Toast.makeText(getActivity(), getString(R.string.copiedToClipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 18 and 30 share one handler, 24 only refreshes and 25 adds the selected shops; any
        // code, known or not, ends with the empty label and count being refreshed.
        switch (requestCode) {
            case 19:
                onNewTraceClosed(resultCode, data);
                break;
            case 18:
                onEditedTraceClosed(resultCode, data);
                break;
            case 30:
                onEditedTraceClosed(resultCode, data);
                break;
            case 24:
                mTracesAdapter.notifyDataSetChanged();
                break;
            case 25:
                onSelectedContractors(resultCode, data);
                mTracesAdapter.notifyDataSetChanged();
                break;
        }
        updatedTracesList();
    }

    private void onSelectedContractors(int resultCode, Intent data) {
        // Only an explicit cancel is ignored; any other result code continues.
        if(resultCode == Activity.RESULT_CANCELED)
            return;

        SelectContractorActivity.Data result = SelectContractorActivity.getResultData(data);
        try {
            if(result == null)
                throw new DebugThrowException(TAG, "#115", "result is null");
            if(!result.hasContractors())
                throw new DebugThrowException(TAG, "#116", "Result nie zawiera kontrahent\u00f3w");

            // result.tag carries the trace guid sent when the picker was opened in
            // onAppendShopsClicked.
            Trace trac = db.getTraceDao().load(result.tag);
            if(trac == null)
                throw new DebugThrowException(TAG, "#107", "trasa is null");

            List<Contractor> conts = result.getContractors(db);
            if(conts.isEmpty())
                return;

            List<TraceContractor> tcons = trac.getShops();

            // One new entry per selected contractor is appended to the end of the trace's shops.
            for(Contractor contr : conts) {
                TraceContractor tc = TraceContractor.newInstance();
                tc.setContractor(contr);
                tc.setTrace(trac);
                tcons.add(tc);
            }

            // Renumbers the whole list by index: 2 existing shops plus 3 new ones get numbers 1 to
            // 5.
            Stream.of(trac.getShops())
                    .forEachIndexed((index, item) -> item.setNo(index + 1));

            // Writes every shop of the trace, existing ones included, so that their numbers are
            // stored too.
            db.getTraceContractorDao().insertOrReplaceInTx(tcons);
            trac.setUpdated(true);
            trac.update();

            mTracesAdapter.notifyDataSetChanged();

            updateSyncCounter();
        } catch (DebugThrowException e) {
            e.execute(getContext());
        }

    }

    private void onNewTraceClosed(int resultCode, Intent data) {
        TraceActivity.DataIntent dataIntent = TraceActivity.getData(data);
        // Without result data, the screen only refreshes.
        if(dataIntent == null) {
            mTracesAdapter.notifyDataSetChanged();
            return;
        }
        Trace trac = db.getTraceDao().load(dataIntent.traceGuid);
        if(trac == null)
            return;
        // A saved trace is appended at the end, and its index is the new last group position, size
        // − 1.
        if(dataIntent.state == TraceActivity.State.SAVED) {
            mTraces.add(trac);
            mRecyclerViewExpandableItemManager.notifyGroupItemInserted(mTraces.size() - 1);
        }

        updateSyncCounter();
    }

    private void onEditedTraceClosed(int resultCode, Intent data) {
        // The edited trace may have changed in any way, so the whole list is redrawn.
        mTracesAdapter.notifyDataSetChanged();

        updateSyncCounter();
    }

    @Override
    public void onDownloadClicked() {
        // A dialog needs a context, so the button does nothing while the fragment is detached.
        if(getContext() == null)
            return;

        RXDialog.build(getContext(), R.string.confirmDownloadTraces, R.string.confirm, DialogButtons.YES_NO, (dialog, button) -> {
            onConfirmedDownloadTraces();
        }).show();
    }

    private void onConfirmedDownloadTraces() {
        // The download task runs inside a TaskConnectionThread shown in a wait dialog; its
        // completion comes back through completedUIThread.
        TracesDownloaderTask task = new TracesDownloaderTask(app);
        TaskConnectionThread ui = new TaskConnectionThread("down-traces", task);
        try {
            DialogUIThread.newInstance(ui, getTag()).show(getFragmentManager(), "wait-traces");
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    @Override
    public void onDeviceSynchronized(ListTaskExecutor ted) {
        reloadTracesAndUI();
    }

    @Override
    public void completedUIThread (UIThread thread) {
        // Only a finished trace download shows its error or result message, but every finished
        // thread reloads the list.
        if(thread instanceof TaskConnectionThread) {
            TaskConnectionThread taskCon = (TaskConnectionThread) thread;
            NS.of(taskCon.getTaskConnection())
                    .cast(TracesDownloaderTask.class)
                    .action(this::downloadedTraces);
        }
        reloadTracesAndUI();
    }

    /**
     * Order matters: reload from the database, update the label, hand the new list to the adapter,
     * then redraw it and the sync counter.
     */
    private void reloadTracesAndUI() {
        loadTraces();
        updatedTracesList();
        mTracesAdapter.setImtems(mTraces);
        mTracesAdapter.notifyDataSetChanged();
        updateSyncCounter();
    }

    private void downloadedTraces(TracesDownloaderTask task) {
        BaseAppCompatActivity.showErrorOrMessageForTaskProgressV2(getActivity(), task);
    }
}
