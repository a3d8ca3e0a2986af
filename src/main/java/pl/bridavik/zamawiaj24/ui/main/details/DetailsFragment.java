/*
 * Shows the locally stored, active product details in a sortable, filterable list, with optional
 * selection, add, edit, soft delete and download from the server. onCreateView inflates the
 * binding. onViewCreated reads the arguments and resets the shared filter, then calls loadDetails.
 * loadDetails queries the database, rebuilds the adapter for the chosen sort order and fills it.
 * Search, filter changes, device sync, edit results and finished downloads all lead back to
 * loadDetails or to the adapter. The working list mDetails and the filter state stored on App are
 * shared by all of these paths.
 */
package pl.bridavik.zamawiaj24.ui.main.details;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.SortDetailListType;
import pl.bridavik.zamawiaj24.databinding.FragmentDetailsListBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.utils.DetailUtil;
import pl.bridavik.zamawiaj24.helpers.CounterTime;
import pl.bridavik.zamawiaj24.helpers.MapBuffer;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.helpers.TaskDelayedController;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DetailsImageInfoTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DownDetailsAnsSaveTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.ImagesDetailDownloadTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.detail.DetailEditActivity;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivityNavDrawerFragment;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.interfaces.DetailsFiltersListener;
import pl.bridavik.zamawiaj24.widgets.filters.DetailsFilterData;

/**
 * Fragment that owns the product list and receives callbacks from search, the navigation drawer's
 * sync, the filters panel and background download threads.
 */
public class DetailsFragment extends CenterFragment implements
        OnDownloadListener,
        UIThreadListener,
        SearchView.OnQueryTextListener,
        MainActivityNavDrawerFragment.OnDeviceSynchronizedListener,
        DetailsFiltersListener {

    private static final String TAG = "DocumentDetailsFragment";
    private static final String ARG_DATA = "data";
    private static final int REQUEST_ADD_NEW_DETAIL = 39;
    private static final int REQUEST_EDIT_DETAIL = 40;
    /**
     * Assigned in onCreateView and used by loadDetails to attach each rebuilt adapter, so
     * loadDetails must not run before the view exists.
     */
    FragmentDetailsListBinding bindingView;

    /**
     * Full result of the last database query. Search filters this list without changing it, so
     * clearing the query restores every loaded row.
     */
    private final List<Detail> mDetails = new ArrayList<>();
    /**
     * Replaced with a new instance on every loadDetails call. It stays null until the view has
     * been created.
     */
    private DetailsAdapter mAdapter;
    private Detail contextMenuDetailItem;
    private Data data;
    /**
     * Kept after onViewCreated so that every adapter rebuilt in loadDetails starts from the same
     * saved or preset selection.
     */
    private Bundle savedInstanceState;
    private App app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (App) getActivity().getApplication();
        // The instance is retained across configuration changes, so mDetails, the adapter and the
        // download flags survive rotation.
        setRetainInstance(true);
    }

    /**
     * Falls back to a read-only, single-select configuration with no add button and no
     * preselection when the argument is missing or is not a Data.
     */
    public Data getData() {
        Data data = null;
        try {
            data = (Data) getArguments().getSerializable(ARG_DATA);
        } catch (ClassCastException e) {
        }
        if (data == null) {
            data = new Data(false, true, false, null);
        }
        return data;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        this.data = getData();
        if (data.showBtAdd) {
            bindingView.llFabAdd.setVisibility(View.VISIBLE);
            bindingView.fabAdd.setOnClickListener(this::onAddClicked);
        } else {
            bindingView.llFabAdd.setVisibility(View.GONE);
        }
        RecyclerView.LayoutManager mLayoutManager;

        final RecyclerView recyclerView = bindingView.detailsFragmentList;

        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHorizontalScrollBarEnabled(true);
        // On a first start with GUIDs to preselect, a bundle is built under the key the adapter
        // reads for its selection. The adapter then opens with those details already selected. For
        // example, the list ["a","b"] becomes the string array {"a","b"}.
        if (this.savedInstanceState == null) {
            if (!ListUtils.isNullOrEmpty(data.detailsGuid)) {
                this.savedInstanceState = new Bundle();
                this.savedInstanceState.putStringArray("DetailsAdapter-selected",
                        Common.toArray(data.detailsGuid, size -> new String[size]));
            }
        }

        // Each time the view is created, the filter stored on App is reset, so filters chosen
        // earlier do not carry over into a new list.
        app.resetDetailsFilterData();
        loadDetails();

        // loadDetails has already attached this adapter. Setting it again here keeps the list
        // bound to the current mAdapter.
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mAdapter.onSaveInstanceState(savedInstanceState);
    }

    private void onAddClicked(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        startActivityForResult(DetailEditActivity.newInstance(activity,
                DetailEditActivity.DataIntent.newDetail()), REQUEST_ADD_NEW_DETAIL);
    }

    /**
     * Opens the editor for an existing detail. It silently does nothing when there is no detail or
     * the fragment is detached.
     */
    private void openEditTrace(Detail detail) {
        if (detail == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        startActivityForResult(DetailEditActivity.newInstance(activity,
                DetailEditActivity.DataIntent.edit(detail)), REQUEST_EDIT_DETAIL);
    }


    /**
     * Handles row clicks and long-press menus coming from the adapter.
     */
    private DetailsAdapter.OnClickListener detailsAdapterListener = new DetailsAdapter.OnClickListener() {
        @Override
        public void onClicked(Detail detail) {
            if (detail == null || detail.getOid() == null) {
                return;
            }
            Log.i(TAG, "Clicked detail: " + detail.getOid());
            // In multi-select mode a tap does not open the detail screen.
            if (!data.multiselect) {
                startActivity(DetailActivity.newInstance(getActivity(),
                        new DetailActivity.DataIntent(detail.getOid())));
            }
        }

        @Override
        public void onCreateContextMenu(Detail detail, ContextMenu contextMenu, View view,
                                        ContextMenu.ContextMenuInfo contextMenuInfo) {
            if (detail == null) return;

            // Editing is allowed only for a logged-in user of the IndependentSalesman type. For
            // everyone else, including when no user is logged in, the menu items are shown but
            // disabled.
            boolean readonly = (app.getUserLogged() == null || app.getUserLogged().getSalesmanZ24Type() != SalesmanZ24Type.IndependentSalesman);

            DetailsFragment.this.contextMenuDetailItem = detail;
            contextMenu.setHeaderTitle(detail.getName());
            contextMenu.add(R.string.edit).setEnabled(!readonly).setOnMenuItemClickListener(menuItem -> {
                startActivityForResult(DetailEditActivity.newInstance(getContext(),
                        DetailEditActivity.DataIntent.edit(detail)), REQUEST_EDIT_DETAIL);
                return true;
            });
            contextMenu.add(R.string.delete).setEnabled(!readonly).setOnMenuItemClickListener(menuItem -> {
                // Delete only asks for confirmation here. The row disappears only after the user
                // confirms.
                return onDeleteClicked(detail);
            });
        }

    };




    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindingView = FragmentDetailsListBinding
                .inflate(inflater, container, false);
        setTitle(getString(R.string.detailsTitle));

        return bindingView.getRoot();
    }

    /**
     * The index is taken before the dialog opens, and -1 means the detail is no longer in
     * mDetails. The confirming action is attached to the negative slot, which is labelled "yes".
     * The positive slot, labelled "no", just dismisses the dialog. Returning true marks the menu
     * click as consumed.
     */
    private boolean onDeleteClicked(Detail detail) {
        int index = mDetails.indexOf(detail);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deleteProductAsk, detail.getName()))
                .setPositiveButton(android.R.string.no, null)
                .setNegativeButton(android.R.string.yes, (dialogInterface, i) -> {
                    // The detail is marked inactive rather than removed. Because loadDetails
                    // queries only Inactive == false, the detail stays hidden on later reloads.
                    // Nothing in the list changes unless dbTask reports success.
                    boolean deleted = Common.dbTask(getActivity(), () ->
                            DetailUtil.setAsInactive(db, detail));
                    if (deleted) {
                        if (index != -1) {
                            mDetails.remove(index);
                        }
                        // The adapter is refilled from the full list, so any search text active at
                        // that moment is no longer applied.
                        mAdapter.edit().replaceAll(this.mDetails).commit();
                        MainActivity.updateSyncCounter(getActivity());
                    }
                }).show();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_NEW_DETAIL:
                onNewDetailClosed(resultCode, data);
                break;
            case REQUEST_EDIT_DETAIL:
                onEditedDetailClosed(resultCode, data);
                break;
        }
        updatedDetailsList();
    }

    private void updatedDetailsList() {
        if(bindingView != null) {
            bindingView.tvInfoEmptyList.setVisibility(ListUtils.isNullOrEmpty(mDetails) ? View.VISIBLE : View.GONE);
        }
    }

    private void onNewDetailClosed(int resultCode, Intent data) {
        // A new detail must come from the database, so the whole list is queried again.
        reloadDetails();
        updateSyncCounter();
    }

    private void onEditedDetailClosed(int resultCode, Intent data) {
        // After an edit only the rows are redrawn and nothing is queried again, so the existing
        // Detail objects must already hold the changes.
        mAdapter.notifyDataSetChanged();
        updateSyncCounter();
    }

    private void updateSyncCounter() {
        // The call goes through NS so that updateNumberOfDocumentsToDoSend runs on the hosting
        // MainActivity.
        NS.of(getActivity()).cast(MainActivity.class).action(MainActivity::updateNumberOfDocumentsToDoSend);
    }

    private void updateTvInfoEmptyList() {
        if (bindingView == null) {
            return;
        }
        bindingView.tvInfoEmptyList.setVisibility(mDetails.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setSubtitle(int qty) {
        setSubtitle(getString(R.string.quantitySubtitle, qty));
    }

    /**
     * Opens the detail screen for a valid detail. Unlike detailsAdapterListener.onClicked, it does
     * not check multi-select mode.
     */
    private void onDetailClicked(Detail detail) {
        if (detail == null || detail.getOid() == null) {
            return;
        }
        final String TAG = "DocumentDetailsFragment";
        Log.i(TAG, "Clicked detail: " + detail.getOid());

        startActivity(DetailActivity.newInstance(getActivity(),
                new DetailActivity.DataIntent(detail.getOid())));
    }

    /**
     * The adapter's sorted list is cleared and then refilled from mDetails in one call. The
     * adapter's comparator therefore decides the final order, not the database. The subtitle shows
     * the count of all loaded rows, not of filtered ones.
     */
    private void refreshAdapter() {
        if (mDetails == null) return;
        if (mAdapter == null) return;
        CounterTime counterTime = new CounterTime();
        setSubtitle(mDetails.size());
        mAdapter.getSortedList().clear();
        mAdapter.getSortedList().addAll(mDetails.toArray(new Detail[mDetails.size()]), false);
        counterTime.endAndPrint("DocumentDetailsFragment", "czas aktualizacji adaptera");
    }

    /**
     * Posts search work through this controller, which is created with the value 500.
     */
    private TaskDelayedController<Runnable> taskDelayedController = new TaskDelayedController<>(500);

    @Override
    public boolean onQueryTextSubmit(String query) {
        taskDelayedController.postDelayed(bindingView.getRoot(), () -> {
            Collection<Detail> details = filter(mDetails, query);
            mAdapter.edit().replaceAll(details).commit();
        });

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing is handled the same way as submitting, so the list filters while the user types.
        return onQueryTextSubmit(newText);
    }

    @Override
    public void onDownloadClicked() {
        // sprawdzenie czy wszystkie dokumenty zostaly wyslane (dotyczy dokumentów z kontrahentami
        // w których zaktualizowane zostały pozycje
        long pendingUpdatedRemoteDetails = new SyncDefault(App.instance().db())
                .getNoContractorUpdatedRelatedDetailsWaiting();
        if (pendingUpdatedRemoteDetails > 0) {

            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.information)
                    .setMessage(R.string.syncBeforeDownloadProducts)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) ->
                            ((MainActivity) getActivity()).DoSync())
                    .show();
            return;
        }

        // The two choices line up with the checked indexes: 0 downloads details and 1 downloads
        // photos. Details are preselected.
        CharSequence[] items = new CharSequence[]{
                getString(R.string.downloadDetails),
                getString(R.string.downloadPhotos)};
        checked = new boolean[2];
        checked[0] = true;

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chooseDownload)
                .setMultiChoiceItems(items, checked, (dialogInterface, which, isChecked) ->
                        checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, this::onConfirmDownload)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Written by the multi-choice dialog in onDownloadClicked and read in onConfirmDownload, so it
     * must be created before that dialog is shown.
     */
    private boolean[] checked;

    /**
     * The tasks are queued in order. For details only, the queue is [details]. For photos only, it
     * is [image info, images]. For both, it is [details, images], and the separate image-info task
     * is not added. When nothing is ticked, the method returns before the screen flag is set.
     */
    private void onConfirmDownload(DialogInterface dialog, int which) {
        Log.i(TAG, "onConfirmDownload: " + checked);
        if (!checked[0] && !checked[1]) {
            return;
        }
        ListTaskExecutor listTaskExecutor = new ListTaskExecutor();
        if (checked[0]) {
            listTaskExecutor.add(new DownDetailsAnsSaveTask(App.instance()));
        }
        if (checked[1]) {
            if (!checked[0]) {
                listTaskExecutor.add(new DetailsImageInfoTask(app));
            }
            listTaskExecutor.add(new ImagesDetailDownloadTask(), 2.0f);
        }
        // The screen stays on during the download. The flag is cleared in downloadedDetails and downloadedImages.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The executor runs inside a waiting dialog that also receives this fragment's tag. Its
        // completion comes back through completedUIThread.
        DialogUIThread.newInstance(
                new TaskConnectionThread("down-details", listTaskExecutor), getTag())
                .show(getFragmentManager(), "wait");
    }

    @Override
    public void onDeviceSynchronized(ListTaskExecutor listTaskExecutor) {
        reloadDetails();
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        Log.i(TAG, "completedUIThread");
        if (uiThread instanceof TaskConnectionThread) {
            Log.i(TAG, "uiThread instanceof TaskConnectionThread");
            TaskConnectionThread taskCompleted = (TaskConnectionThread) uiThread;
            Runnable taskConnection = taskCompleted.getTaskConnection();
            if (taskConnection instanceof ListTaskExecutor) {
                for (Runnable task : ((ListTaskExecutor) taskConnection).getTasks()) {
                    if (task instanceof DownDetailsAnsSaveTask) {
                        downloadedDetails((DownDetailsAnsSaveTask) task);
                    } else if (task instanceof ImagesDetailDownloadTask) {
                        downloadedImages((ImagesDetailDownloadTask) task);
                    }
                }
            } else if (taskConnection instanceof DownDetailsAnsSaveTask) {
                Log.i(TAG, "taskConnection instanceof DownDetailsAnsSaveTask");
                downloadedDetails((DownDetailsAnsSaveTask) taskConnection);
            }
        }
    }

    /**
     * Clears the keep-screen-on flag set in onConfirmDownload and shows the task's error or
     * message.
     */
    private void downloadedImages(ImagesDetailDownloadTask task) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseAppCompatActivity
                .showErrorOrMessageForTaskProgressV2(getActivity(), task);
    }

    /**
     * Clears the screen flag, reports the outcome, and queries the database again so the newly
     * saved details appear.
     */
    private void downloadedDetails(DownDetailsAnsSaveTask downloadDetailsTask) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BaseAppCompatActivity
                .showErrorOrMessageForTaskProgressV2(getActivity(), downloadDetailsTask);
        reloadDetails();
    }

    private void reloadDetails() {
        loadDetails();
    }

    private void updateTitle() {
        setSubtitle(ListUtils.size(mDetails));
    }

    /**
     * A detail matches when Common.containsFilter finds the lowercased text among these fields:
     * name, identifier, catalog number, EAN, category name, each non-empty unit EAN, feature
     * values when the preference is on, and the cached lowercased category. A HashSet collects the
     * matches, which loses their order, but the adapter sorts them again on replaceAll.
     */
    private Collection<Detail> filter(Collection<Detail> in, String textToSearch) {
        Log.e(TAG, "rozpoczynam filtrowanie");
        boolean filterByFeature = App.instance().prefs().getDetailFilterByFeature();
        textToSearch = textToSearch.toLowerCase();
        Collection<Detail> result = new HashSet<>();
        for (Detail d : in) {
            Tmp tmp = mapBuffer.getValue(d);
            ArrayList<String> list = new ArrayList<>();
            list.add(d.getName());
            list.add(d.getIdentifier());
            list.add(d.getCatalogNumber());
            list.add(d.getEan());

            if (d.getDetailCategory() != null) {
                list.add(d.getDetailCategory().getName());
            }

            for (DetailUnit detailUnit : d.getDetailUnits()) {
                if (!Common.isNullOrEmpty(detailUnit.getEan())) {
                    list.add(detailUnit.getEan());
                }
            }

            if (filterByFeature) {
                if (d.getDetailFeatures() != null) for (FeatureValue feature : d.getDetailFeatures()) {
                    list.add(feature.getValue());
                }
            }

            list.add(tmp.category);
            if (Common.containsFilter(list, textToSearch)) {
                result.add(d);
            }

        }
        Log.e(TAG, "KONIEC filtrowanie");
        return result;
    }

    /**
     * Stores the configuration in the arguments bundle, where getData reads it back.
     */
    public static DetailsFragment newInstance(Data data) {
        final DetailsFragment fragment = new DetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Computes and caches, per Detail, a lowercased category name and name. The category is ""
     * when the detail has none.
     */
    MapBuffer<Detail, Tmp> mapBuffer = new MapBuffer<Detail, Tmp>() {
        @Override
        protected Tmp map(Detail in) {
            return new Tmp(in.getDetailCategory() == null ? "" : in.getDetailCategory().getName().toLowerCase(), in.getName().toLowerCase());
        }
    };

    @Override
    public void onApplyFilters(DetailsFilterData detailsFilterData) {
        app.setDetailsFilterData(detailsFilterData);
        loadDetails();
    }

    /**
     * This must run after onViewCreated, because it uses bindingView and data. mDetails is cleared
     * before the query and refilled only after the new adapter is attached.
     */
    private void loadDetails() {
        DetailsFilterData detailsFilterData = app.getDetailsFilterData();

        mDetails.clear();
        QueryBuilder<Detail> queryBuilder = db.getDetailDao().queryBuilder()
                .where(DetailDao.Properties.Inactive.eq(false));

        // Each selected criterion adds one more condition to the query. For example, a category
        // plus IN_STOCK gives Inactive = false, CategoryOid = that category's oid, and
        // StockQuantity > 0.
        if (detailsFilterData.category != null) {
            queryBuilder.where(DetailDao.Properties.CategoryOid.eq(detailsFilterData.category.getOid()));
        }
        if (detailsFilterData.unit != null) {
            queryBuilder.where(DetailDao.Properties.UnitOid.eq(detailsFilterData.unit.getOid()));
        }
        // Only IN_STOCK (quantity above zero) and LACK (quantity exactly zero) restrict stock. Any
        // other state leaves stock quantities unfiltered.
        switch (detailsFilterData.stockState) {
            case IN_STOCK:
                queryBuilder.where(DetailDao.Properties.StockQuantity.gt(0));
                break;
            case LACK:
                queryBuilder.where(DetailDao.Properties.StockQuantity.eq(0));
                break;
        }
        List<Detail> list = queryBuilder.list();
        // A new adapter is built for the chosen sort property and direction. Any property not
        // listed here falls back to sorting by category name.
        switch (detailsFilterData.sortingProperty) {
            case DETAIL_CATEGORY_NAME:
                mAdapter = new DetailsAdapter(app, detailsAdapterListener, data.readonly, data.multiselect,
                        SortDetailListType.DETAIL_CATEGORY_NAME,
                        detailsFilterData.sortingType,
                        savedInstanceState);
                bindingView.detailsFragmentList.setAdapter(mAdapter);
                break;
            case DETAIL_CATEGORY_IDENTIFIER:
                mAdapter = new DetailsAdapter(app, detailsAdapterListener, data.readonly, data.multiselect,
                        SortDetailListType.DETAIL_CATEGORY_IDENTIFIER,
                        detailsFilterData.sortingType,
                        savedInstanceState);
                bindingView.detailsFragmentList.setAdapter(mAdapter);
                break;
            case DETAIL_NAME:
                mAdapter = new DetailsAdapter(app, detailsAdapterListener, data.readonly, data.multiselect,
                        SortDetailListType.DETAIL_NAME,
                        detailsFilterData.sortingType,
                        savedInstanceState);
                bindingView.detailsFragmentList.setAdapter(mAdapter);
                break;
            case DETAIL_IDENTIFIER:
                mAdapter = new DetailsAdapter(app, detailsAdapterListener, data.readonly, data.multiselect,
                        SortDetailListType.DETAIL_IDENTIFIER,
                        detailsFilterData.sortingType,
                        savedInstanceState);
                bindingView.detailsFragmentList.setAdapter(mAdapter);
                break;
            case DETAIL_STOCK_QUANTITY:
                mAdapter = new DetailsAdapter(app, detailsAdapterListener, data.readonly, data.multiselect,
                        SortDetailListType.DETAIL_STOCK_QUANTITY,
                        detailsFilterData.sortingType,
                        savedInstanceState);
                bindingView.detailsFragmentList.setAdapter(mAdapter);
                break;
            default:
                mAdapter = new DetailsAdapter(app, detailsAdapterListener, data.readonly, data.multiselect,
                        SortDetailListType.DETAIL_CATEGORY_NAME,
                        detailsFilterData.sortingType,
                        savedInstanceState);
                bindingView.detailsFragmentList.setAdapter(mAdapter);
                break;
        }
        mDetails.addAll(list);

        // Runs after the list is filled, so the empty-list message, the subtitle and the adapter
        // contents all reflect the new query.
        updateTvInfoEmptyList();
        updateTitle();
        refreshAdapter();
    }


    /**
     * Launch configuration passed through arguments. It is Serializable so that it fits in a
     * Bundle. detailsGuid may be null, as in the getData fallback, and callers check it with
     * ListUtils.isNullOrEmpty.
     */
    public static class Data implements Serializable {
        boolean showBtAdd = false;
        boolean readonly = false;
        boolean multiselect = false;
        List<String> detailsGuid = Collections.emptyList();

        public Data(boolean showBtAdd, boolean readonly, boolean multiselect, List<String> detailsGuid) {
            this.showBtAdd = showBtAdd;
            this.readonly = readonly;
            this.multiselect = multiselect;
            this.detailsGuid = detailsGuid;
        }
    }

    /**
     * Per-detail lowercased values produced by mapBuffer for searching.
     */
    private static class Tmp {
        String category;
        String name;

        Tmp(String category, String name) {
            this.category = category;
            this.name = name;
        }
    }

    /**
     * Returns the adapter's current selection. It must only be called once the view has been
     * created, because mAdapter is null until then.
     */
    public List<String> getSelectedDetails() {
        return mAdapter.getSelectedDetails();
    }
}
