/*
 * Drives the main navigation drawer and the synchronization entry points, and shows the number of
 * items waiting to be sent on a sync badge. Each sync dialog opened here uses the QD_SYNC_INFO
 * tag, and its controller holds the options the user chose. The positive-button handler turns
 * those options into a ListTaskExecutor run by a DialogUIThread, and the finished thread comes
 * back through completedUIThread, which reports errors and drafts and notifies the center
 * fragment. onAttach must supply the host listener and onCreateView the binding before setUp,
 * replaceFragment or closePaneLayout are used, and the DoSync methods return early in standalone
 * mode.
 */
package pl.bridavik.zamawiaj24.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.zenlenia.quickdialog.NeutralButtonQD;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentNavigationViewMainActivityBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.services.rest.model.ResultSavingData;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ConcessionDownTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContracotrImageDownTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorsDownloaderTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.DownDefDocumentTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.FeaturesDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.PromotionDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SalesPlanDownTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SyncDefinitionsTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SynchronizationDeviceTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.TracesDownloaderTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DownDetailsAnsSaveTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.ImagesDetailDownloadTask;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.main.home.HomeFragment;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public class MainActivityNavDrawerFragment extends BaseFragment implements UIThreadListener {

    /**
     * Dialog tag shared by all sync-options dialogs; the PositiveButtonQD handler
     * onStartSynchronization is keyed to this same tag.
     */
    private static final String QD_SYNC_INFO = "sync-info";
    /**
     * Tag of the dialog that lists sync errors; its neutral button is handled by
     * onSaveErrorsDocumentsAndVisits.
     */
    private static final String QD_ERRORS_DOCUMENTS_AND_VISITS = "errors-documents-and-visits";
    private FragmentNavigationViewMainActivityBinding binding;
    /**
     * Host activity, assigned in onAttach and null before it; setUp, closePaneLayout,
     * replaceFragment and updateFragment all read it.
     */
    private NavigationViewMainActivityFragmentListener mCallback;

    private MainActivityNavDrawerCtrl navigationViewController;
    private SlidingPaneController slidingPaneController;
    private SyncDefault syncDefault;

    public NavigationViewMainActivityFragmentListener getMCallback() {
        return mCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same instance feeds the badge count and is handed to SynchronizationDeviceTask when
        // a sync starts.
        syncDefault = new SyncDefault(db);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge and the home counters whenever the fragment is resumed.
        updateNumberOfDocumentsToDoSend();
    }

    /**
     * Also called after a device sync finishes, so clearing FLAG_KEEP_SCREEN_ON here undoes the
     * flag set when a sync starts. The waiting-items count is only computed when the badge is
     * visible, that is outside standalone mode, and the home fragment refreshes its counters only
     * if App holds one.
     */
    public void updateNumberOfDocumentsToDoSend() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.containerSync.setVisibility(app.isStandaloneMode() ? View.GONE : View.VISIBLE);
        binding.iconSync.setVisibility(app.isStandaloneMode() ? View.GONE : View.VISIBLE);
        if (binding.iconSync.getVisibility() == View.VISIBLE) {
            long count = syncDefault.calcWaitingItems();
            binding.iconSync.setText(String.valueOf(count));
        }
        HomeFragment homeFragment = app.getHomeFragment();
        if (homeFragment != null) {
            homeFragment.UpdateVisitAndDocCounters();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNavigationViewMainActivityBinding.inflate(inflater, container, false);

        // Created before the view is returned because onViewCreated and setUp both use it.
        navigationViewController = new MainActivityNavDrawerCtrl(this, getContext(), binding.mainActivityNavView);

        binding.iconSync.setOnClickListener(this::onIconSyncClicked);

        // First-run offer: it appears only on a fresh creation (not a restore from saved state),
        // when there are no Detail rows and the app is not standalone. CheckedAllButtons writes
        // into the builder's bundle before show, so its presets travel as the dialog's arguments.
        if (savedInstanceState == null && db.getDetailDao().queryBuilder().count() == 0 && !app.isStandaloneMode()) {
            QuickDialog.Builder builder = new QuickDialog.Builder(this, QD_SYNC_INFO)
                    .title(R.string.syncDownloadAllDatas)
                    .controller(SyncQDCtrl.class)
                    .negativeButton(android.R.string.cancel)
                    .positiveButton(android.R.string.ok);
            SyncQDCtrl.CheckedAllButtons(builder.getBundle());
            builder.show(getFragmentManager());
        }

        // Same visibility rule as updateNumberOfDocumentsToDoSend, applied here so the badge is
        // correct before the first resume.
        binding.containerSync.setVisibility(app.isStandaloneMode() ? View.GONE : View.VISIBLE);
        binding.iconSync.setVisibility(app.isStandaloneMode() ? View.GONE : View.VISIBLE);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        navigationViewController.onViewCreated(savedInstanceState);
    }

    public void onSelectTab(@TabsMainNav int tab) {
        binding.mainActivityNavView.setCheckedItem(R.id.menuMain_home);
    }

    /*
        Na żądanie. Wywołuje synchronizacje
     */
    public void DoSync() {
        if (app.isStandaloneMode())
            return;

        AndroidUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        try {
            // This dialog has no cancel button and cannot be dismissed, and no preset options are
            // written to its bundle.
            new QuickDialog.Builder(this, QD_SYNC_INFO)
                    .title(R.string.syncDownloadAllDatas)
                    .controller(SyncQDCtrl.class)
                    .cancelable(false)
                    .positiveButton(android.R.string.ok)
                    .show(getFragmentManager());
        } catch (IllegalStateException e) {
            // An IllegalStateException from showing the dialog, for example once the activity
            // state has been saved, is only logged; every dialog-showing method here follows the
            // same pattern.
            Log.w(TAG, null, e);
        }
    }

    /*
        Na początku dnia. Pytanie "czy synchronizować". Czynność obowiązkowa.
     */
    public void DoSyncStartOfWorkData() {
        if (app.isStandaloneMode())
            return;

        AndroidUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        try {
            QuickDialog.Builder builder = new QuickDialog.Builder(this, QD_SYNC_INFO)
                    .title(R.string.syncDownloadAllDatas)
                    .controller(SyncQDCtrl.class)
                    .cancelable(false)
                    .positiveButton(android.R.string.ok);
            SyncQDCtrl.CheckedMorningSyncButtons(builder.getBundle());
            builder.show(getFragmentManager());


        } catch (IllegalStateException e) {
            Log.w(TAG, null, e);
        }
    }

    /*
        Przy zakończeniu pracy. Czynność obowiązkowa, bez możliwości anulowania.
     */
    public void DoSyncEndOfWorkData() {
        if (app.isStandaloneMode())
            return;

        AndroidUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        try {
            QuickDialog.Builder builder = new QuickDialog.Builder(this, QD_SYNC_INFO)
                    .title(R.string.synchronization)
                    .controller(SyncQDCtrl.class)
                    .cancelable(false)
                    .positiveButton(android.R.string.ok);
            // OnlyUpload puts the required-sync message into the bundle, and with
            // cancelable(false) and no negative button the user can only confirm.
            SyncQDCtrl.OnlyUpload(builder.getBundle(), getString(R.string.synchronizationRequired));
            builder.show(getFragmentManager());
        } catch (IllegalStateException e) {
            Log.w(TAG, null, e);
        }
    }

    /*
        Przy zakończeniu pracy, gdy istnieją dane do wysłania.
     */
    public void DoSyncEndOfWorkDataIfNeeded() {
        if (app.isStandaloneMode())
            return;

        AndroidUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        try {

            // The dialog appears only when at least one item waits to be sent, so with a count of
            // 0 nothing happens; unlike the end-of-work variant it offers a cancel button.
            long countWaitingItems = syncDefault.calcWaitingItems();
            if (countWaitingItems > 0) {
                QuickDialog.Builder builder = new QuickDialog.Builder(this, QD_SYNC_INFO)
                        .title(R.string.synchronization)
                        .controller(SyncQDCtrl.class)
                        .negativeButton(android.R.string.cancel)
                        .positiveButton(android.R.string.ok);
                SyncQDCtrl.OnlyUpload(builder.getBundle(), getString(R.string.synchronizationInfoIfDataToSend));
                builder.show(getFragmentManager());
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, null, e);
        }
    }

    /*
        Gdy kliknie w ikonę synchronizacji - po to aby móc synchronizować
     */
    private void onIconSyncClicked(View view) {
        // Wired to the badge in onCreateView; it has no standalone check because the badge is
        // hidden in that mode, and it opens the dialog with OK and cancel but no presets.
        AndroidUtil.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        try {
            new QuickDialog.Builder(this, QD_SYNC_INFO)
                    .title(R.string.synchronization)
                    .controller(SyncQDCtrl.class)
                    .negativeButton(android.R.string.cancel)
                    .positiveButton(android.R.string.ok)
                    .show(getFragmentManager());
        } catch (IllegalStateException e) {
            Log.w(TAG, null, e);
        }
    }

    /**
     * Positive button of any QD_SYNC_INFO dialog. Without a logged-in user it only shows a toast.
     * Otherwise it queues device synchronization and definitions first, then one task for each
     * option checked in the controller, and runs the whole list in a DialogUIThread.
     */
    @PositiveButtonQD(QD_SYNC_INFO)
    public void onStartSynchronization(SyncQDCtrl controller) {

        if (app.getUserLogged() == null) {
            Context context = getContext();
            if (context != null) {
                Toast.makeText(context, R.string.errorLogin, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        try {
            ListTaskExecutor listTaskExecutor =
                    new ListTaskExecutor()
                            .add(new SynchronizationDeviceTask(app, syncDefault), 1)
                            .add(new SyncDefinitionsTask(app), 0.5f);

            // The photos option adds no task on its own: contractor images need shops or
            // distributors, and product images need products.
            boolean photos = controller.hasPhotos();

            if(controller.hasDistributors()) {
                // Distributors are queued before shops, and only the distributor task gets the
                // extra true argument.
                listTaskExecutor.add(new ContractorsDownloaderTask(app, ContractorsDownloaderTask.TypeOfContractor.DISTRIBUTOR, true), 1);
            }

            if(controller.hasShops()) {
                listTaskExecutor.add(new ContractorsDownloaderTask(app, ContractorsDownloaderTask.TypeOfContractor.SHOP), 1);
            }


            if (photos && (controller.hasShops() || controller.hasDistributors())) {
                listTaskExecutor.add(new ContracotrImageDownTask.ContracotrImagesDownTask(app));
            }
            if (controller.hasProducts()) {
                listTaskExecutor.add(new DownDetailsAnsSaveTask(app), 1);
                if (photos) {
                    listTaskExecutor.add(new ImagesDetailDownloadTask(), 3f);
                }
            }
            if (controller.hasPromotions()) {
                listTaskExecutor.add(new PromotionDownloadTask(app), 1f);
            }
            if (controller.hasTraces()) {
                listTaskExecutor.add(new TracesDownloaderTask(app, false), 1f);
            }
            if (controller.hasConcession()) {
                listTaskExecutor.add(new ConcessionDownTask(app), 1f);
            }
            if (controller.hasSalesPlan()) {
                // The plan window runs from one month back to two months ahead: the calendar moves
                // back one month for the start, then forward three from there for the end. On 15
                // March that gives 15 February to 15 May.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                Date start = calendar.getTime();
                calendar.add(Calendar.MONTH, 3);
                Date end = calendar.getTime();
                listTaskExecutor.add(new SalesPlanDownTask(app, start, end), 1);
            }
            if (controller.hasFeatures()) {
                listTaskExecutor.add(new FeaturesDownloadTask(app));
            }
            if (controller.hasHistory()) {
                // History is downloaded from the date picked in the dialog.
                listTaskExecutor.add(new HistoryDownloadTask(app, controller.getPickedDate().getTime()));
            }

            // Keeps the screen on during the sync; updateNumberOfDocumentsToDoSend clears the flag
            // once the device sync result is handled.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            DialogUIThread.newInstance(new TaskConnectionThread("list-of-task-synchronization", listTaskExecutor), getTag())
                    .show(getFragmentManager(), "synchronization");
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast is not guarded, so a host that does not implement
        // NavigationViewMainActivityFragmentListener throws ClassCastException here, unlike the
        // menu cast in CenterFragment.
        if (context != null) {
            mCallback = (NavigationViewMainActivityFragmentListener) context;
        }

    }

    /**
     * Must run after onAttach and onCreateView because it reads mCallback and binding, and it does
     * nothing while the fragment has no activity. The sliding pane controller receives the
     * toolbar, the pane, the navigation view and the sync badge.
     */
    public void setUp(Bundle savedInstanceState) {
        if (getActivity() != null) {
            slidingPaneController = new SlidingPaneController(getActivity(),
                    mCallback.getToolbar(),
                    mCallback.getSlidingPaneLayout(),
                    binding.mainActivityNavView,
                    binding.iconSync);
            slidingPaneController.setUp();


            // Home is selected only on a fresh start, and any exception from that selection is
            // swallowed.
            if (savedInstanceState == null) {
                // ustawia domyślnie pozycję menuMain_home
                try {
                    navigationViewController.clickedItem(R.id.menuMain_home);
                } catch (Exception ignored) {

                }
            }
        }

    }


    /**
     * Always returns true and needs mCallback, so it is only valid after onAttach.
     */
    public boolean closePaneLayout() {
        mCallback.getSlidingPaneLayout().closePane();
        return true;
    }

    /**
     * Returns false when there is no fragment manager or when the commit throws
     * IllegalStateException. Otherwise the given fragment replaces whatever occupies the host's
     * center container, with a fade transition.
     */
    public boolean replaceFragment(Fragment fragment, String tag) {
        try {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fm.beginTransaction()
                        .replace(mCallback.getIdCenterContainer(), fragment, tag)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
                return true;
            } else {
                return false;
            }

        } catch (IllegalStateException e) {
            Log.e(TAG, "Błąd zmiany fragmentu", e);
            return false;
        }
    }

    @Override
    public void completedUIThread(UIThread task) {
        if (task instanceof TaskConnectionThread) {
            Object taskConnection = ((TaskConnectionThread) task).getTaskConnection();
            if (taskConnection instanceof ListTaskExecutor) {
                completedListTask((ListTaskExecutor) taskConnection);
            }
        }
    }

    /**
     * Walks each queued task. The device sync task triggers a badge refresh and shows its
     * exception, its per-item errors and optionally the drafts summary, while a
     * DownDefDocumentTask reports only its exception. The center fragment is notified after the
     * loop in every case.
     */
    private void completedListTask(ListTaskExecutor listTaskExecutor) {
        for (Runnable runnable : listTaskExecutor.getTasks()) {
            if (runnable instanceof SynchronizationDeviceTask) {
                updateNumberOfDocumentsToDoSend();
                List<ResultSavingData> errors = ((SynchronizationDeviceTask) runnable).getErrors();
                Exception e = ((SynchronizationDeviceTask) runnable).getE();
                if (e != null) {
                    Common.showError(getFragmentManager(), getActivity(), e);
                }
                if (errors != null && !errors.isEmpty()) {
                    // Errors are joined one per line, so messages A and B give A, newline, B,
                    // newline. The same text is shown and stored under my-message-copyAuto for the
                    // neutral button.
                    StringBuilder builder = new StringBuilder();
                    for (ResultSavingData error : errors) {
                        builder.append(error.getMessage()).append("\n");
                    }
                    try {
                        new QuickDialog.Builder(this, QD_ERRORS_DOCUMENTS_AND_VISITS)
                                .title(R.string.error)
                                .message(builder.toString())
                                .positiveButton(R.string.close)
                                .neutralButton(R.string.saveError)
                                .putAnyCharSequence("my-message-copyAuto", builder.toString())
                                .cancelable(false)
                                .show(getFragmentManager());

                    } catch (IllegalStateException ex) {
                        Log.e(TAG, null, ex);
                    }
                }
                // The drafts summary appears only when the showSyncDraftsDialog setting is on.
                if (prefs.showSyncDraftsDialog()) {
                    showDrafts();
                }
            } else if (runnable instanceof DownDefDocumentTask) {
                completedDefDocument((DownDefDocumentTask) runnable);
            }
        }
        updateFragment(listTaskExecutor);
    }

    /*
    Pokazuje liczbę dokumentów i wizyt pozostawionych jako szkice.
     */
    private void showDrafts() {
        // A document counts as a draft by its DocumentStatus value and a visit by its IsDraft
        // flag. The dialog appears only if either count is above 0, and the message takes the
        // documents count first, then the visits count.
        long countDraftsDocuments = db.getDocumentDao().queryBuilder().where(DocumentDao.Properties.DocumentStatus.eq(DocumentStatus.Draft.getValue())).count();
        long countDraftsVisits = db.getVisitDao().queryBuilder().where(VisitDao.Properties.IsDraft.eq(true)).count();
        if (countDraftsDocuments > 0 || countDraftsVisits > 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.syncDraftsTitle)
                    .setMessage(getResources().getString(R.string.syncDraftsContent, countDraftsDocuments, countDraftsVisits))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    /*
        Gdy synchronizacja się zakończyła. Pobranie z centralnego kontenera fragmentu
        OnDeviceSynchronizedListener i powiadomienie tego Fragmentu
     */
    private void updateFragment(ListTaskExecutor listTaskExecutor) {
        // Only the fragment currently in the center container is told, and only if it implements
        // OnDeviceSynchronizedListener; it receives the whole executor, so it can inspect which
        // tasks ran.
        Fragment fragment = getFragmentManager().findFragmentById(mCallback.getIdCenterContainer());
        if (fragment instanceof OnDeviceSynchronizedListener) {
            ((OnDeviceSynchronizedListener) fragment).onDeviceSynchronized(listTaskExecutor);
        }
    }


    @NeutralButtonQD(QD_ERRORS_DOCUMENTS_AND_VISITS)
    public void onSaveErrorsDocumentsAndVisits(QuickDialog quickDialog) {
        // Reads back the joined error text stored by completedListTask; a missing or empty text
        // sends nothing.
        String message = quickDialog.getArguments().getString("my-message-copyAuto");
        if (message != null && !message.isEmpty()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            sendIntent.setType("text/plain");
            try {
                // Opens a chooser for apps that accept plain text, and any failure to start it is
                // ignored.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.saveErrorIn)));
            } catch (Exception e) {
                //ignore
            }
        }

    }

    private void completedDefDocument(DownDefDocumentTask task) {
        // Only the task's exception is reported, and only when one is set.
        Exception e = task.getE();
        if (e != null) {
            Common.showError(getFragmentManager(), getActivity(), e);
        }
    }


    public MainActivityNavDrawerCtrl getNavigationViewController() {
        return navigationViewController;
    }

    /**
     * Implemented by a center fragment that reacts after a sync; the executor holds the tasks that
     * ran.
     */
    public interface OnDeviceSynchronizedListener {

        void onDeviceSynchronized(ListTaskExecutor listTaskExecutor);

    }

    /**
     * Must be implemented by the host activity, since onAttach casts the context to it.
     */
    public interface NavigationViewMainActivityFragmentListener {
        SlidingPaneLayout getSlidingPaneLayout();

        Toolbar getToolbar();

        void openSettingsActivity();

        int getIdCenterContainer();
    }

    /**
     * Source-only marker for the tab argument of onSelectTab; it declares no allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabsMainNav {
    }

}
