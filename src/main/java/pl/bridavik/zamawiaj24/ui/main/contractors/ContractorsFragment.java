/*
 * Shows the active contractors of one kind (distributors or recipients) in a RecyclerView and lets
 * the user search, open, call, map, edit, deactivate and download them. A serialized Data object
 * in the fragment arguments sets which contractors appear, and the app-wide ContractorsFilterData
 * adds category, status, city and sort options. loadContractors queries greenDAO, narrows the
 * result in memory with filterContractors, rebuilds the ContractorsAdapter and fills mContractors.
 * mContractors is the shared working list that search, deletion, the showOnly methods and
 * automatic geolocation all read or change. Download and geolocation jobs run in a DialogUIThread.
 * Their results come back through completedUIThread, which reloads or reports and then refreshes
 * the adapter.
 */
package pl.bridavik.zamawiaj24.ui.main.contractors;

import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.SortContractorListType;
import pl.bridavik.zamawiaj24.databinding.FragmentContractorsBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddress;
import pl.bridavik.zamawiaj24.greendao.model.ContractorAddressDao;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractorDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil;
import pl.bridavik.zamawiaj24.helpers.CallHelper;
import pl.bridavik.zamawiaj24.helpers.TaskDelayedController;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContracotrImageDownTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorsDownloaderTask;
import pl.bridavik.zamawiaj24.tasks.AutoSetLocationTask;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity;
import pl.bridavik.zamawiaj24.ui.contractor.contractordetail.ContractorDetailActivity;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivityNavDrawerFragment;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;
import pl.bridavik.zamawiaj24.ui.map.PickGeoLocationActivity;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.LatLngUtil;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;
import pl.bridavik.zamawiaj24.utils.interfaces.ContractorsFiltersListener;
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsFilterData;

public class ContractorsFragment extends CenterFragment implements OnDownloadListener, SearchView.OnQueryTextListener, UIThreadListener, MainActivityNavDrawerFragment.OnDeviceSynchronizedListener, ContractorsFiltersListener {

    /**
     * Key for the serialized Data in the fragment arguments. newInstance and newBundleInstance
     * write it and getData reads it.
     */
    private static final String ARG_DATA = "data";

    /**
     * Set in onAttach from the host context. It receives contractor clicks and add requests.
     */
    private ContractorsFragmentListener mCallback;
    private Data data;
    /**
     * The list currently shown. It is final so the adapter and the lambdas always see the same
     * instance, and its contents are cleared and refilled instead of being replaced.
     */
    private final List<Contractor> mContractors = new ArrayList<>();
    private FragmentContractorsBinding binding;

    /**
     * Kept so that each adapter rebuilt in loadContractors gets the same saved state as the first
     * one.
     */
    private Bundle savedInstanceState;
    private ContractorsAdapter mAdapter;

    /**
     * Runs the search filtering. Each query change is posted through this controller, which was
     * built with 500L, using the root view.
     */
    private TaskDelayedController<Runnable> taskDelayedController = new TaskDelayedController<>(500L);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentContractorsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        this.savedInstanceState = savedInstanceState;
        // getData throws when the arguments hold no Data, so the code below can use data freely.
        data = getData();


        // An independent salesman never counts as a distributor here, so the add button shows.
        // Example: a distributor list, an independent salesman and no AllowEditDistributors flag
        // give isDistributor false, so the FAB is visible.
        boolean isDistributor = data.isDistributor;
        if (app.getUserLogged() != null && (app.getUserLogged().getSalesmanZ24Type() == SalesmanZ24Type.IndependentSalesman)) {
            isDistributor = false;
        }

        if (Preferences.SalesmanSettingFlag.AllowEditDistributors.has(Preferences.instance()) || !isDistributor) {
            binding.llFab.setVisibility(View.VISIBLE);
            binding.fabAdd.setOnClickListener(this::onAddContractorClicked);
        } else {
            binding.llFab.setVisibility(View.GONE);
        }


        // In single-fragment mode the shared filter is reset, so filters left over from another
        // screen do not narrow this list.
        if (data.singleFragmentMode) {
            app.resetContractorsFilterData();
        }

        // The first adapter sorts by the preference sort type, ascending, with no trace.
        // loadContractors below replaces it with one built from the filter data.
        mAdapter = new ContractorsAdapter(app, contractorsAdapterListener,
                data.multiselect,data.showOccurrences,savedInstanceState,
                app.prefs().getTypeOfSortContractors(),
                SortingType.ASCENDING,
                null
            );

        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The context menu items come from contractorsAdapterListener.onCreateContextMenu.
        registerForContextMenu(binding.recyclerView);


        if (data == null) {
            throw new RuntimeException("ContractorsFragmentData.data == null!!");
        }

        // Passing true lets loadContractors resolve the trace preview when fromTrace is set.
        loadContractors(true);

        // The title is set only when this fragment owns the screen. isDistributor is tested first,
        // so Data with both flags gets the distributors title, and Data with neither leaves the
        // title unchanged.
        if (data.singleFragmentMode) {
            if (data.isDistributor) {
                setTitle(getString(R.string.distributorsTitle));
            } else if (data.isShop) {
                setTitle(getString(R.string.shopsTitle));
            }
        }

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes its own state into the same bundle that later comes back as
        // savedInstanceState.
        mAdapter.onSaveInstanceState(outState);
    }

    private void onAddContractorClicked(View view2) {

        // Passes the raw data.isDistributor, not the independent-salesman override from
        // onViewCreated.
        mCallback.onAddContractorClicked(this, data.isDistributor, data.isShop);
    }

    private void updateTvInfoEmptyList() {
        if (binding != null) {
            // The empty-list hint is visible only when mContractors is empty. The binding check
            // lets this run when no view exists.
            binding.tvInfoEmptyList.setVisibility(ListUtils.isNullOrEmpty(mContractors) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host context cannot be cast to ContractorsFragmentListener, the fallback supplier
        // throws, so attaching to such an activity fails at once.
        mCallback = NS.of(context).castVal(ContractorsFragmentListener.class, () -> {
            throw new RuntimeException("Activity must implement ContractorFragmentListener");
        });


    }

    /**
     * Public reload, with trace preview enabled.
     */
    public void reloadContractors() {
        loadContractors(true);
    }

    /**
     * Filters run in this order: GUID list, trace membership, then distance. Each step builds a
     * new list. An empty GUID list skips the first step even when excludeGuidList is true.
     * Example: with contractorsGuid [A, B], include mode keeps only A and B, and exclude mode
     * keeps everyone else.
     */
    private List<Contractor> filterContractors(List<Contractor> contractors) {

        if (data.contractorsGuid != null && !data.contractorsGuid.isEmpty()) {

            if (data.excludeGuidList) {
                contractors = Stream.of(contractors).filter(contractor -> !data.contractorsGuid.contains(contractor.getGuid())).toList();
            } else {
                contractors = Stream.of(contractors).filter(contractor -> data.contractorsGuid.contains(contractor.getGuid())).toList();
            }
        }
        if (data.fromTrace != null) {
            contractors = filterContractorsByTrace(contractors);
        }


        if (data.maxDistanceKm > 0) {
            contractors = filterContractorsByDistance(contractors);
        }

        return contractors;
    }

    private List<Contractor> filterContractorsByDistance(List<Contractor> contractors) {
        // With no own location set, the distance filter is skipped, so every contractor passes
        // instead of none.
        if (!(data.maxDistanceKm > 0 && app.getMyLocation().isSetted())) {
            return contractors;
        }

        // Contractors without a position are dropped, and the limit is inclusive. With
        // maxDistanceKm 5, contractors at 4.9 and 5.0 km stay and one at 5.1 km is removed.
        contractors = Stream
                .of(contractors)
                .filter(contractor -> contractor.isPositionSet() && LatLngUtil.getDistanceKM(app.getMyLocation().getLatitude(), app.getMyLocation().getLongitude(), contractor.getLatitude(), contractor.getLongitude()) <= data.maxDistanceKm)
                .toList();


        return contractors;
    }

    private List<Contractor> filterContractorsByTrace(List<Contractor> contractors) {

        if (data.fromTrace == null) {
            return contractors;
        }

        // Loads every TraceContractor row for the trace GUID and maps each row to its Contractor.
        // The contains test below relies on Contractor equality.
        List<Contractor> viewed = Stream.of(db.getTraceContractorDao().queryBuilder()
                .where(TraceContractorDao.Properties.TraceGuid.eq(data.fromTrace)).list()).map(TraceContractor::getContractor).toList();

        // The result keeps the order of the incoming list, not the order of the trace.
        contractors = Stream.of(contractors).filter(viewed::contains).toList();

        return contractors;
    }

    private void updateSubtitle(int quantity) {
        if (data.singleFragmentMode) {
            setSubtitle(getString(R.string.quantitySubtitle, quantity));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 24 is used by the open and edit menu items. The result only rebinds the current
        // items and does not reload from the database. The map item's code 29 gets no handling
        // here.
        if (requestCode == 24) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true so the menu item counts as consumed.
     */
    private boolean onPhoneClicked(Contractor contractor) {
        new CallHelper(getActivity()).callContractor(contractor);
        return true;
    }

    /**
     * Returns an unshown builder, so the caller must call show(). The dialog cannot be cancelled,
     * and its OK button only dismisses it.
     */
    public AlertDialog.Builder mBox(CharSequence message, CharSequence title) {

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null);

    }

    /**
     * Passes adapter events to this fragment. A click goes to the host callback, the context menu
     * is built per contractor, and a long click returns false so it is not consumed.
     */
    private ContractorsAdapter.OnContractorsAdapterListener contractorsAdapterListener = new ContractorsAdapter.OnContractorsAdapterListener() {
        @Override
        public boolean onClicked(Contractor contractor) {
            mCallback.onContractorClicked(ContractorsFragment.this, contractor);

            return true;
        }


        @Override
        public void onCreateContextMenu(Contractor contractor, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            if (contractor == null) {
                return;
            }


            // Edit and delete are enabled only for non-distributors, unless the user is an
            // independent salesman. Example: a distributor seen by a regular salesman gets both
            // items disabled.
            boolean isAllowEditIncoming = !contractor.getDistributor();

            if (app.getUserLogged() != null && (app.getUserLogged().getSalesmanZ24Type() == SalesmanZ24Type.IndependentSalesman)) {
                isAllowEditIncoming = true;
            }


            menu.setHeaderTitle(contractor.getName());
            menu.add(R.string.open).setEnabled(true).setOnMenuItemClickListener(item -> {
                startActivityForResult(ContractorViewActivity.newInstance(getContext(), ContractorViewActivity.DataIntent.edit(contractor)), 24);
                return true;
            });
            // The call item is enabled only when the contractor has a phone number.
            menu.add(R.string.callPhone).setEnabled(!Common.isNullOrEmpty(contractor.getPhone())).setOnMenuItemClickListener(item -> onPhoneClicked(contractor));

            menu.add(R.string.relatedDetails).setEnabled(true).setOnMenuItemClickListener(item -> {
                // The first argument is the negation of RelatedDetailsAllowEdit. Without that flag
                // the details screen gets true.
                startActivity(ContractorDetailActivity.newInstance(getContext(), ! Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(Preferences.instance()), contractor.getGuid()));
                return true;
            });
            menu.add(R.string.showOnMap).setEnabled(true).setOnMenuItemClickListener(item ->{
                // Without a map licence the item does nothing but still consumes the click.
                if(Preferences.instance().hasGoogleMapLicense()){
                    Intent mapIntent = PickGeoLocationActivity.Companion.newInstance(getContext(),new PickGeoLocationActivity.DataIntent(
                        contractor.getGuid(),contractor.getLatitude(),contractor.getLongitude()
                    ));
                    startActivityForResult(mapIntent,29);
                }
                return true;
            });

            menu.add(R.string.edit).setEnabled(isAllowEditIncoming).setOnMenuItemClickListener(item -> {

                Intent it = ContractorActivity.newInstance(getContext(), ContractorActivity.DataIntent.edit(contractor));
                startActivityForResult(it, 24);
                return true;
            });
            menu.add(R.string.delete).setEnabled(isAllowEditIncoming).setOnMenuItemClickListener(item -> onDeleteClicked(contractor));


        }

        @Override
        public boolean onLongClicked(Contractor contractor) {
            return false;
        }
    };

    private boolean onDeleteClicked(Contractor contractor) {
        // The index is captured when the menu is used, before the dialog opens. On -1 the later
        // removal is skipped.
        int index = mContractors.indexOf(contractor);

        // The positive slot is labelled "no" and does nothing. The negative slot, labelled "yes",
        // performs the deactivation.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setMessage(getString(R.string.deleteShopAsk, contractor.getName()))
                .setPositiveButton(android.R.string.no, null)
                .setNegativeButton(android.R.string.yes, (dialog, which) -> {

                    // The contractor is marked inactive instead of deleted. Since loadContractors
                    // queries Inactive = false, it stays out of later reloads. The local list, the
                    // adapter and the sync counter change only when dbTask reports success.
                    if (Common.dbTask(getActivity(), () -> ContractorUtil.setAsInactive(db, contractor))) {
                        if (index != -1) {
                            mContractors.remove(index);
                        }
                        mAdapter.edit().replaceAll(mContractors).commit();

                        MainActivity.updateSyncCounter(getActivity());
                    }

                })
                .show();
        return true;
    }


    /**
     * The host activity must implement this interface, and onAttach enforces that.
     */
    public interface ContractorsFragmentListener {
        /**
         * Wywoływane gdy kliknie się na kontrahenta, przesyłany jest do aktywności odpowiednie kontrahent
         */
        void onContractorClicked(ContractorsFragment fragment, Contractor contractor);


        boolean onAddContractorClicked(ContractorsFragment fragment, boolean isDistributor, boolean isShop);
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting is handled exactly like a text change.
        return onQueryTextChange(s);
    }

    @Override
    public boolean onQueryTextChange(String text) {

        // Filters against mContractors, the full loaded list, so each query starts from the whole
        // list rather than from the previous query's results.
        taskDelayedController.postDelayed(binding.getRoot(), () -> mAdapter.setFilter(text, mContractors));
        return true;
    }

    @Override
    public void onDownloadClicked() {

        // The explanation text is set only for shop lists. For other lists the TextView is still
        // added, but empty.
        final TextView tvConfirmDownloadContractor = new TextView(getContext());
        if (data.isShop) {
            tvConfirmDownloadContractor.setText(R.string.confirmDownloadContractor);
        }
        final CheckBox cbContractors = new CheckBox(getContext());
        cbContractors.setText(getString(data.isDistributor ? R.string.downloadSelectDistributor : R.string.downloadSelectShops));
        // Contractors are checked by default and photos are not. If the user unchecks both, an
        // empty task list is still run.
        cbContractors.setChecked(true);

        final CheckBox cbPhotos = new CheckBox(getContext());
        cbPhotos.setText(R.string.downloadPhotos);

        LinearLayout innerLL = new LinearLayout(getContext());
        innerLL.setOrientation(LinearLayout.VERTICAL);
        innerLL.addView(tvConfirmDownloadContractor);
        innerLL.addView(cbContractors);
        innerLL.addView(cbPhotos);
        // 8 dp is converted to pixels for padding on all four sides.
        int padidn = AndroidUtil.getPxFromDpInt(8, getContext());
        innerLL.setPadding(padidn, padidn, padidn, padidn);


        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.chooseDownload)
                .setView(innerLL)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDownloadConfirm(cbContractors, cbPhotos))
                .setNegativeButton(android.R.string.cancel, null)
                .show();

    }

    private void onDownloadConfirm(CheckBox cbContractors, CheckBox cbPhotos) {
        // The screen stays on while downloading; the flag is cleared when the task list completes.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Tasks are added according to the checked boxes. completedListTask later looks through
        // this same list for the downloader's result.
        ListTaskExecutor tasks = new ListTaskExecutor();

        if (cbContractors.isChecked()) {
            tasks.add(new ContractorsDownloaderTask(App.instance(), data.isDistributor ? ContractorsDownloaderTask.TypeOfContractor.DISTRIBUTOR : ContractorsDownloaderTask.TypeOfContractor.SHOP, true));
        }

        if (cbPhotos.isChecked()) {
            tasks.add(new ContracotrImageDownTask.ContracotrImagesDownTask(app));
        }


        try {
            // If showing the dialog throws IllegalStateException, the keep-screen-on flag set
            // above is cleared here and the error is logged.
            DialogUIThread.newInstance(new TaskConnectionThread("contracotrs...", tasks), getTag()).show(getFragmentManager(), "wait");
        } catch (IllegalStateException ex) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.e(TAG, null, ex);
        }


    }

    public Data getData() {
        Data data = null;

        try {
            // A ClassCastException is swallowed, so a value of the wrong type ends at the same
            // RuntimeException as a missing one.
            data = (Data) getArguments().getSerializable(ARG_DATA);
        } catch (ClassCastException ex) {

        }

        if (data == null) {
            throw new RuntimeException("Brak ARG_DATA, użyj new instance podczas tworzenia tego fragmentu");
        }

        return data;

    }


    @Override
    public void onDeviceSynchronized(ListTaskExecutor tasks) {
        reloadAndShowContractors();
    }

    @Override
    public void completedUIThread(UIThread task) {

        Log.i(TAG, "completedUITheread");

        if (task instanceof TaskConnectionThread) {

            Runnable taskConnection = ((TaskConnectionThread) task).getTaskConnection();

            if (taskConnection instanceof ListTaskExecutor) {
                completedListTask((ListTaskExecutor) taskConnection);
            }
        } else if (task instanceof AutoSetLocationTask) {
            completedDownloadedLocation((AutoSetLocationTask) task);
        }


        // Posted to the root view so the refresh runs on the main thread after the current work.
        binding.getRoot().post(() -> {
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds the summary from the set count and the total size, adds a line when some locations
     * were not downloaded, and puts any error message first.
     */
    private void completedDownloadedLocation(AutoSetLocationTask task) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        NS.of(getActivity()).cast(MainActivity.class)
                .action(MainActivity::updateNumberOfDocumentsToDoSend);

        String message = getString(R.string.endOfDownloadLocations, task.getSetCounter(), task.getSize());
        if (task.getNoNotDownloaded() > 0) {
            message += "\r\n" + getString(R.string.noLocationNotSearched, task.getNoNotDownloaded());
        }
        if (task.getError() != null) {
            message = task.getError().getMessage() + "\n\n" + message;
        }


        try {
            // commitNowAllowingStateLoss lets the dialog be added even after state is saved. Any
            // failure is only logged.
            getChildFragmentManager()
                    .beginTransaction()
                    .add(new QuickDialog.Builder(getActivity(), "info")
                                    .positiveButton(R.string.ok)
                                    .message(message)
                                    .build(),
                            "info")
                    .commitNowAllowingStateLoss();
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }

    }

    /**
     * Only ContractorsDownloaderTask results are handled here, and the image task gets no specific
     * handling.
     */
    private void completedListTask(ListTaskExecutor tasks) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        for (Runnable task : tasks.getTasks()) {
            if (task instanceof ContractorsDownloaderTask) {
                downloadedContractors((ContractorsDownloaderTask) task);
            }
        }
    }

    private void downloadedContractors(ContractorsDownloaderTask task) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On a download error the error dialog is shown and the list stays as it was, with no
        // reload.
        if (task.getE() != null) {
            Common.showErrorIOEasNoConnectionWithServer(getFragmentManager(), getActivity(), task.getE());

            return;
        }

        reloadAndShowContractors();
    }

    private void reloadAndShowContractors() {

        if (data == null) {
            return;
        }

        loadContractors(true);
    }

    public Collection<String> getSelectedContractors() {
        return mAdapter.getSelectedContractors();
    }


    /**
     * Narrows mContractors in place. Later searches then work on the narrowed list until
     * loadContractors refills it.
     */
    public void showOnlyWithoutPosition() {
        List<Contractor> contractors = ContractorUtilKT.witoutLocation(mContractors);

        mContractors.clear();
        mContractors.addAll(contractors);

        mAdapter.setList(mContractors);
        mAdapter.notifyDataSetChanged();
    }

    public void showOnlyWithWarnings() {

        List<Contractor> contractors = ContractorUtilKT.withWarrnings(mContractors);

        mContractors.clear();
        mContractors.addAll(contractors);

        mAdapter.setList(mContractors);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so all instances share it. It holds the dialog's choice and is reset to 0 each time
     * the dialog opens.
     */
    static int selectedIndex = 0;
    public void automaticallySetGeoLocation() {

        String radio[] = new String[]{"Tylko brakujące pozycje","Różne o 500 m","Wszystkie"};
        List<String> radioArr = Arrays.asList(radio);

        selectedIndex = 0;

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.updatePosition)
                .setSingleChoiceItems(radio,0,(d,i) -> selectedIndex = i)
                .setNegativeButton(android.R.string.cancel,null)
                .setPositiveButton(R.string.update,(dialog,which) -> {
                    double dist = 0;
                    List<Contractor> contractors = null;
                    // Choice 0 (also the default) takes only contractors without a location, with
                    // distance 0. Choice 1 takes all shown contractors with distance 0.5. Choice 2
                    // takes all of them with distance 0. default sits before case 0, so an
                    // unexpected index falls through to the first choice.
                    switch (selectedIndex){
                        default:
                        case 0:
                            contractors = ContractorUtilKT.witoutLocation(mContractors);
                            break;
                        case 1:
                            // Passes mContractors itself, not a copy.
                            contractors = mContractors;
                            dist = 0.5;
                            break;
                        case 2:
                            contractors = mContractors;
                            break;
                    }

                    onConfirmedAutoSetGeolocation(contractors,dist);
                }).show();
    }

    /**
     * The double dist is boxed into Double here and unboxed for the task. The keep-screen-on flag
     * is set before the dialog, and any exception while starting is shown as a toast.
     */
    private void onConfirmedAutoSetGeolocation(List<Contractor> contractors, Double differentDist) {

        try {

            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            DialogUIThread.newInstance(new AutoSetLocationTask(app, contractors, differentDist.doubleValue()),getTag())
                    .show(getFragmentManager(),"wait-auto-addresses");
        }catch (Exception ex){
            Toast.makeText(getActivity(),ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onApplyFilters(ContractorsFilterData data) {
        // Stores the filter app-wide, then reloads with false, which skips the trace preview.
        app.setContractorsFilterData(data);

        loadContractors(false);
    }

    /**
     * The main loader. It builds a greenDAO query from Data and the shared filter, applies the
     * in-memory filters, rebuilds the adapter, and updates the subtitle and empty hint.
     */
    private void loadContractors(boolean applyingTrace) {

        ContractorsFilterData filterData = app.getContractorsFilterData();


        // Cleared first, so a failed query leaves an empty list and the empty-list hint shows.
        mContractors.clear();

        try {
            QueryBuilder<Contractor> qb = db.getContractorDao()
                    .queryBuilder()
                    .where(ContractorDao.Properties.Inactive.eq(false));
            // Distributor lists require Distributor = true. Every other list requires Recipient =
            // true, including shop lists.
            if (data.isDistributor) {
                qb = qb.where(ContractorDao.Properties.Distributor.eq(true));
            } else {
                qb = qb.where(ContractorDao.Properties.Recipient.eq(true));
            }

            if (filterData.category != null)
                qb = qb.where(ContractorDao.Properties.CategoryOid.eq(filterData.category.getOid()));

            if (filterData.status != null)
                qb = qb.where(ContractorDao.Properties.StatusOid.eq(filterData.status.getOid()));

            // The city value is passed to LIKE as given, with no wildcards added. With the
            // delivery-address preference, the match is on joined ContractorAddress rows instead
            // of the contractor's own city.
            if (filterData.city != null && !filterData.city.isEmpty()) {
                if(app.prefs().preferDeliveryAddressList()){
                    // greenDAO registers the join on qb itself, so the returned Join is not
                    // needed.
                    qb.join(ContractorDao.Properties.Guid, ContractorAddress.class, ContractorAddressDao.Properties.ContractorGuid)
                            .where(ContractorAddressDao.Properties.City.like(filterData.city));
                }
                else {
                    qb = qb.where(ContractorDao.Properties.City.like(filterData.city));
                }
            }


            List<Contractor> contractors = Collections.emptyList();

            contractors = qb.list();


            Trace tracePreview = null;
            // A trace preview is loaded only when the caller asks for it and fromTrace is not
            // empty.
            if(applyingTrace && !Common.isNullOrEmpty(data.fromTrace)){
                tracePreview = TraceUtil.getTraceFromGuid(db,data.fromTrace);
            }


            SortContractorListType sortContractorListType = SortContractorListType.CONTRACTOR_NAME;
            // Maps each filter sort property one-to-one to SortContractorListType. A property not
            // listed keeps CONTRACTOR_NAME.
            switch (filterData.sortingProperty){
                case CONTRACTOR_IDENTIFIER:
                    sortContractorListType = SortContractorListType.CONTRACTOR_IDENTIFIER;
                    break;
                case CONTRACTOR_NAME:
                    sortContractorListType = SortContractorListType.CONTRACTOR_NAME;
                    break;
                case CONTRACTOR_ADDRESS_NAME:
                    sortContractorListType = SortContractorListType.CONTRACTOR_ADDRESS_NAME;
                    break;
                case CONTRACTOR_ADDRESS_IDENTIFIER:
                    sortContractorListType = SortContractorListType.CONTRACTOR_ADDRESS_IDENTIFIER;
                    break;
                case CONTRACTOR_DISTANCE:
                    sortContractorListType = SortContractorListType.CONTRACTOR_DISTANCE;
                    break;
                case CONTRACTOR_LAST_VISIT:
                    sortContractorListType = SortContractorListType.CONTRACTOR_LAST_VISIT;
                    break;
                case CONTRACTOR_LAST_DOCUMENT:
                    sortContractorListType = SortContractorListType.CONTRACTOR_LAST_DOCUMENT;
                    break;
            }

           
            // The adapter is rebuilt on every load so the new sort order and trace preview take
            // effect. Search and selection calls then go to this new adapter.
            mAdapter = new ContractorsAdapter(app, contractorsAdapterListener,
                    data.multiselect,data.showOccurrences,savedInstanceState,
                    sortContractorListType,
                    filterData.sortingType,tracePreview
            );

            binding.recyclerView.setAdapter(mAdapter);


            // The database result passes through the GUID, trace and distance filters before it is
            // shown.
            mContractors.addAll(filterContractors(contractors));
            Log.i(TAG, "Ilość kontrach: " + mContractors.size());
            // Clears the adapter's items before inserting the new list in one commit.
            mAdapter.edit().removeAll().replaceAll(mContractors).commit();

            updateSubtitle(mContractors.size());
        } catch (SQLException | IllegalStateException ex) {
            Common.showError(getFragmentManager(), getActivity(), ex);
        }

        // Runs even after a caught error, so the hint reflects the now-empty list.
        updateTvInfoEmptyList();
    }


    /**
     * Serialized into the fragment arguments. Only isShop is public; the other fields are
     * package-private.
     */
    public static class Data implements Serializable {
        public boolean isShop = false;
        boolean isDistributor = false;
        boolean showBtAdd = true;
        boolean multiselect = false;
        boolean showOccurrences = false;
        /**
         * Empty means no GUID filtering. A non-empty list keeps or drops the listed GUIDs,
         * depending on excludeGuidList.
         */
        List<String> contractorsGuid = Collections.emptyList();
        String fromTrace = null;
        boolean excludeGuidList = false;
        boolean singleFragmentMode = true;
        /**
         * Zero or less turns the distance filter off.
         */
        long maxDistanceKm = 0;

        /**
         * The parameter order differs from the field order: excludeGuidList comes before
         * showOccurrences.
         */
        public Data(boolean isShop, boolean isDistributor, boolean showBtAdd, boolean multiselect, List<String> contractorsGuid, boolean excludeGuidList,  boolean showOccurrences,  String fromTrace, long maxDistanceKm, boolean singleFragmentMode) {
            this(isShop, isDistributor);
            this.showBtAdd = showBtAdd;
            this.multiselect = multiselect;
            this.contractorsGuid = contractorsGuid;
            this.showOccurrences = showOccurrences;
            this.fromTrace = fromTrace;
            this.excludeGuidList = excludeGuidList;
            this.maxDistanceKm = maxDistanceKm;
            this.singleFragmentMode = singleFragmentMode;

        }

        public Data(boolean isShop, boolean isDistributor) {
            this.isShop = isShop;
            this.isDistributor = isDistributor;
        }

        /**
         * Delegates with multiselect set to false.
         */
        public Data(boolean isShop, boolean isDistributor, boolean showBtAdd) {
            this(isShop, isDistributor, showBtAdd, false);

        }

        public Data(boolean isShop, boolean isDistributor, boolean showBtAdd, boolean multiselect) {
            this(isShop, isDistributor);
            this.showBtAdd = showBtAdd;
            this.multiselect = multiselect;
        }
    }

    /**
     * Builds the same argument bundle as newInstance but returns only the Bundle.
     */
    public static Bundle newBundleInstance(Data data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_DATA, data);

        return bundle;
    }

    /**
     * The fragment should be created this way, since getData throws when ARG_DATA is missing.
     */
    public static ContractorsFragment newInstance(Data data) {
        ContractorsFragment fragment = new ContractorsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        fragment.setArguments(args);

        return fragment;

    }
}
