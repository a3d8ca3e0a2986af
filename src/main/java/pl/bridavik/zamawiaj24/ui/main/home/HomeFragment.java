/*
 * Runs the salesman's home screen. It shows the active route (trace) with a progress bar, steps
 * through that route's contractors, starts and ends the work day, and launches new documents and
 * visits. loadTraces fills mTraces, mLastSelectedTrace, contractors and selectedContractor from
 * the database when the fragment is created and after each device sync, and onCreateView builds
 * the view from those fields. Every change of the shown contractor goes through the two
 * setContractor overloads. Document and visit flows run their checks, may detour through a
 * contractor picker, and resume in onActivityResult by request code.
 */
package pl.bridavik.zamawiaj24.ui.main.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;
import com.zenlenia.autils.function.Consumer;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentHomeBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventType;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtilKT;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivityNavDrawerFragment;
import pl.bridavik.zamawiaj24.ui.main.calendar.DayHistoryActivity;
import pl.bridavik.zamawiaj24.ui.map.ContractorsMapActivity;
import pl.bridavik.zamawiaj24.ui.map.GoogleDirectionsUtils;
import pl.bridavik.zamawiaj24.ui.map.TraceMapActivity;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.ui.scheduleevent.ScheduleEventQDCtrl;
import pl.bridavik.zamawiaj24.ui.scheduleevent.ScheduleUtilKTKt;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterContractorsQDCtrl;

/**
 * The retained fragment both draws the screen and acts as the sync listener, so a finished device
 * synchronization reloads the route data through onDeviceSynchronized. completedUIThread is left
 * empty, so UIThread completions change nothing here.
 */
public class HomeFragment extends CenterFragment implements UIThreadListener, MainActivityNavDrawerFragment.OnDeviceSynchronizedListener {

    private static final String TAG = "HomeFragment";

    /**
     * The request codes must stay distinct because onActivityResult dispatches on them alone.
     * REQUEST_CODE_SHOP_MAP_ACTIVITY (45) is declared further down, ContractorViewActivity is
     * started with the literal 24, and the permission request uses 2. Any new code must avoid all
     * of these.
     */
    private static final int REQUEST_CODE_SELECT_CONTRACTOR = 3;
    private static final int REQUEST_CODE_POOL_BEGIN_OF_WORK = 5;
    private static final int REQUEST_CODE_DOCUMENT = 26;
    private static final int REQUEST_CODE_TRACE_MAP = 31;
    private static final int REQUEST_DAY_HISTORY = 42;
    private static final int REQUEST_CONTRACTOR_CREATE_DOCUMENT = 43;
    private static final int REQUEST_CONTRACTOR_CREATE_VISIT = 44;

    private FragmentHomeBinding mBinding;

    /**
     * Holds the route currently in force. Null means no route, and then contractors holds every
     * shop from ContractorUtil.loadShops instead of the route's members. It is compared by
     * reference (==) in onSelectTraceClicked and onTraceChanged, so only the same instance counts
     * as the same route.
     */
    private Trace mLastSelectedTrace;

    /**
     * Holds the routes offered in the route-selection dialog, in dialog order, so a dialog index
     * maps straight into this list. The list is empty when HideTrace is set or loading fails.
     */
    private List<Trace> mTraces;

    /**
     * Holds the document definition behind the default document button. updateDefDocumentButton
     * recomputes it for every contractor shown. When it is null, pressing the button only shows
     * the defaultDocumentNotSet toast.
     */
    private DefDocument defDocumentForButtonNewOrder = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields (routes, contractors, selected index) across
        // configuration changes. onCreate and loadTraces therefore run once, while onCreateView
        // runs again and rebuilds the view from the kept fields.
        this.setRetainInstance(true);
        app.setHomeFragment(this);
        // loadTraces only sets fields and reads preferences, never mBinding, so it can run before
        // any view exists. onCreateView shows the result later.
        loadTraces(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView, " + (savedInstanceState == null));

        // The binding is replaced on every onCreateView. Every UI helper below reads mBinding, so
        // none of them may run before this line.
        mBinding = FragmentHomeBinding.inflate(inflater, container, false);

        ((MainActivity) getActivity()).initMenu(this);

        // Reading the version can throw PackageManager.NameNotFoundException. The catch makes any
        // failure here cost only the title and subtitle, not the screen.
        try {
            getActivity().setTitle(getString(R.string.app_name));
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            final String app_ver = pInfo.versionName;
            NS.of(getActivity()).nt(activity -> (AppCompatActivity) activity).n(AppCompatActivity::getSupportActionBar).action(bar -> bar.setSubtitle("Wersja: " + app_ver));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        mBinding.setCallback(viewCallback);

        mBinding.ibConrtactorWarning.setOnClickListener(this::onButtonContractorWarningInfo);

        // Hiding either the visit button or the new-document button also removes the spacer
        // between them. Keep the spacer rule in step if a third button is added to that row.
        if (Preferences.SalesmanSettingFlag.HideButtonNewVisit.has(Preferences.instance())) {
            mBinding.btVisit.setVisibility(View.GONE);
            mBinding.spaceVisitDocument.setVisibility(View.GONE);
        }
        if (Preferences.SalesmanSettingFlag.HideButtonNewDocument.has(Preferences.instance())) {
            mBinding.btDefaultDocument.setVisibility(View.GONE);
            mBinding.spaceVisitDocument.setVisibility(View.GONE);
        }

        // loadTraces already cleared the route under this flag. This line repeats the rule for the
        // view and removes the whole route area.
        if (Preferences.SalesmanSettingFlag.HideTrace.has(Preferences.instance())) {
            mBinding.layoutTrace.setVisibility(View.GONE);
            mLastSelectedTrace = null;
        }

        if (Preferences.SalesmanSettingFlag.HideContractor.has(Preferences.instance())) {
            mBinding.layoutContractor.setVisibility(View.GONE);
        }

        // Unlike the Hide flags above, this one opts in. The select-document button stays hidden
        // unless the flag is present.
        if (Preferences.SalesmanSettingFlag.ShowButtonSelectNewDocument.has(Preferences.instance())) {
            mBinding.btSelectNewDocument.setVisibility(View.VISIBLE);
        } else {
            mBinding.btSelectNewDocument.setVisibility(View.GONE);
        }

        mBinding.btEndOfWork.setOnClickListener(this::onEndOfWorkClicked);
        mBinding.btBeginWork.setOnClickListener(this::onBeginOfWorkClicked);
        mBinding.btDefaultDocument.setOnClickListener(this::onDefaultDocumentClicked);
        mBinding.btVisit.setOnClickListener(this::onSelectDefVisit);
        mBinding.btSelectNewDocument.setOnClickListener(this::onSelectNewDocumentClicked);
        mBinding.tvUserLogged.setText(app.getCompanyName() + ": ");

        // When no user is logged in, the chain falls back to the empty string, so the line ends
        // with the company name and a colon.
        mBinding.tvUserLogged.append(NS.of(app.getUserLogged()).n(UserLogged::getFullNameAndType).val(""));

        (mBinding.buttonTest).setOnClickListener((View v) -> {
            throw new RuntimeException("asad");
        });

        // Only the Salesman and IndependentSalesman types keep the visit button. With no logged
        // user this check is skipped, and the button stays as the flags above left it.
        if (app.getUserLogged() != null && app.getUserLogged().getSalesmanZ24Type() != SalesmanZ24Type.Salesman && app.getUserLogged().getSalesmanZ24Type() != SalesmanZ24Type.IndependentSalesman)
            mBinding.btVisit.setVisibility(View.GONE);

        initSwapContractor();

        createAdditionalButtons();
        // Sets the label for the no-contractor case first. The setContractor call below replaces
        // it when selectedContractor points inside the list.
        updateDefDocumentButton(null);

        checkLocationIsOn();

        updateSelectedTraceName();
        // setContractor(int) ignores an index outside contractors. With an empty route, the screen
        // therefore starts with no contractor bound and generic titles.
        setContractor(selectedContractor);

        UpdateVisitAndDocCounters();


        return mBinding.getRoot();
    }

    private void initSwapContractor() {
    }

    /**
     * Adds one full-width button per definition flagged MobileShowAsButton, ordered by No and then
     * Name. Each button's tag holds the definition's Oid so onDocButtonClicked can reload it. The
     * buttons go into the freshly inflated binding, so a recreated view does not duplicate them.
     */
    private void createAdditionalButtons() {
        final List<DefDocument> defDocuments = db.getDefDocumentDao().queryBuilder().where(DefDocumentDao.Properties.MobileShowAsButton.eq(true)).orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name).list();
        for (final DefDocument defDocument : defDocuments) {
            Button button = new Button(getActivity());

            button.setText(defDocument.getName());

            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setTag(defDocument.getOid());
            button.setOnClickListener(this::onDocButtonClicked);
            mBinding.layoutDefDocumentButtons.addView(button);
        }
    }

    /**
     * The label falls back to the generic order string when DocumentUtil finds no definition for
     * this contractor. The field is assigned even when the result is null, which turns the default
     * button into a "not set" toast.
     */
    private void updateDefDocumentButton(Contractor contractor) {
        mBinding.tvDefDocName.setText(R.string.order);

        final DefDocument newDefDocument = DocumentUtil.getDefDocumentForNewDoc(db, null, contractor);
        if (newDefDocument != null) {
            mBinding.tvDefDocName.setText(newDefDocument.getName());
        }

        defDocumentForButtonNewOrder = newDefDocument;
    }


    /**
     * QuickDialog calls this when the positive button of the dialog tagged "start-work" is
     * pressed. Failures while saving the schedule event for today's midnight are swallowed, so
     * they never block starting the day. The follow-up steps run only when
     * EventLogUtil.onBeginWork succeeds inside Common.dbTask: copy the route, switch the buttons,
     * then begin the start-of-work pool chain with oid 0.
     */
    @PositiveButtonQD("start-work")
    public void startWorkConfirmed(ScheduleEventQDCtrl ctrl) {
        try {
            EmpScheduleEventType empCalendarEventType = ctrl.getEmpScheduleEventType();
            String remarkNotes = ctrl.getRemarkNotes();
            Date date = Common.startOfDay(new Date());

            ScheduleUtilKTKt.setScheduleEvent(db, date, empCalendarEventType, remarkNotes);
        } catch (Exception ignored) {
        }

        if (Common.dbTask(getActivity(), () -> EventLogUtil.onBeginWork(app, app.getUserLogged()))) {
            onBeginOfWork();
            showBeginOfWorkPool(0L);
        }
    }

    /**
     * Picks the route and its contractor list. With HideTrace there is no route and all shops are
     * used. Otherwise every route is loaded in sorted order, and today's day-of-work route is
     * prepended and kept when it has shops and this is not a post-sync reload; if not, the last
     * route saved in preferences is restored. Finally contractors and the selected index are
     * derived from whichever route won.
     */
    private void loadTraces(boolean afterSync) {
        mTraces = new ArrayList<>();
        if (Preferences.SalesmanSettingFlag.HideTrace.has(Preferences.instance())) {
            mLastSelectedTrace = null;
        } else {
            // The lambda assigns mTraces itself. If dbTask reports failure, the list is reset to
            // empty so the selection dialog still opens with no entries.
            if (!Common.dbTask(getActivity(), () -> mTraces = TraceUtilKT.loadAllTracesSortedNo(db.getTraceDao()))) {
                mTraces = new ArrayList<>();
            }

            mLastSelectedTrace = TraceUtilKT.loadDayOfWork(db.getTraceDao(), new Date());

            // For example, on first load a day-of-work route with three shops becomes item 0 of
            // the dialog and the selection. After a sync it is not prepended again, and the saved
            // choice from preferences is used instead.
            if (mLastSelectedTrace != null && mLastSelectedTrace.getShops().size() > 0 && !afterSync) {
                mTraces.add(0, mLastSelectedTrace);
            } else {
                mLastSelectedTrace = app.prefs().getLastSelectedTrace(db);
            }

            // getTraceForToday overrides both earlier choices, but only on the first load. A sync
            // therefore keeps whatever route the user is on.
            if (!afterSync) {
                Trace dayOfWorkForToday = TraceUtilKT.getTraceForToday(db);
                if (dayOfWorkForToday != null) {
                    mLastSelectedTrace = dayOfWorkForToday;
                }
            }
        }

        if (mLastSelectedTrace == null) {
            // With no route, every shop is listed. A failed load leaves an empty immutable list,
            // so the previous/next buttons then do nothing.
            if (!Common.dbTask(getActivity(), () -> {
                contractors = ContractorUtil.loadShops(db);
            })) {
                contractors = Collections.emptyList();
            }
        } else {
            contractors = getContractorsActiveFromTrace(mLastSelectedTrace);
        }
        initSelectedContractor();
    }

    /**
     * Switches to another route or to none. A different instance resets the view to the first
     * contractor. The same instance, as when the route map closes, keeps the position restored
     * from the saved shop. With an empty list setContractor(0) changes nothing, so the previously
     * bound contractor stays on screen.
     */
    private void onTraceChanged(Trace trace) {
        if (trace == null) {
            contractors = ContractorUtil.loadShops(db);
        } else {
            contractors = getContractorsActiveFromTrace(trace);
        }

        boolean traceChanged = mLastSelectedTrace != trace;
        mLastSelectedTrace = trace;
        // The choice is persisted so loadTraces can restore it through getLastSelectedTrace after
        // a sync or a new fragment.
        app.prefs().setLastSelectedTrace(mLastSelectedTrace);
        updateSelectedTraceName();

        if (traceChanged) {
            setContractor(0);
        } else {
            initSelectedContractor();
        }
    }

    /**
     * An unnamed route shows traceWithoutName, and no route shows traceNotSelected. Both paths end
     * by refreshing the progress bar.
     */
    private void updateSelectedTraceName() {
        if (mLastSelectedTrace != null) {
            mBinding.tvActiveTraceName.setText(mLastSelectedTrace.getName() != null ? mLastSelectedTrace.getName() : getString(R.string.traceWithoutName));
        } else {
            mBinding.tvActiveTraceName.setText(getString(R.string.traceNotSelected));
        }
        updateTraceProgress();
    }

    /**
     * Resets the bar to 0 first, so no route or no progress shows an empty bar. Progress is a
     * fraction scaled to percent: for example 0.4 becomes 40. Any progress above zero stamps
     * today's start-of-day as the last-done date on the route and on its parent, and writes both.
     * Because updateColorContractor also calls this, every contractor change repeats those writes.
     */
    private void updateTraceProgress() {
        mBinding.progressBar.setProgress(0);

        if (mLastSelectedTrace != null) {
            Float progress = TraceUtilKT.getTraceProgress(db, new Date(), mLastSelectedTrace);
            mBinding.progressBar.setProgress((int) (progress * 100));

            if (progress > 0) {
                mLastSelectedTrace.setDateLastDone(Common.startOfDay(new Date()));
                db.update(mLastSelectedTrace);

                if (mLastSelectedTrace.getParentTrace() != null) {
                    mLastSelectedTrace.getParentTrace().setDateLastDone(Common.startOfDay(new Date()));
                    db.update(mLastSelectedTrace.getParentTrace());
                }
            }
        }
    }

    private void onSelectTraceClicked() {
        // With RouteLockAfterStartDay, the route cannot change once the work day is started.
        // onBeginOfWorkClicked enforces the other half of this rule by requiring a route before
        // starting.
        if (Preferences.SalesmanSettingFlag.RouteLockAfterStartDay.has(Preferences.instance()) && EventLogUtil.isWorkStarted(db)) {
            toast(R.string.traceCoudntBeChangedAfterWorkStarted);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getString(R.string.selectTrace));
        // Dialog items follow mTraces order. The preselected entry is found by reference, and -1
        // leaves nothing checked when the current route is not in the list.
        String[] traceTaskArray = new String[mTraces.size()];
        int lastTraceIndex = -1;

        int i = 0;
        for (Trace it : mTraces) {
            traceTaskArray[i] = it.getName();
            if (it == mLastSelectedTrace) {
                lastTraceIndex = i;
            }
            i++;
        }

        builder.setSingleChoiceItems(traceTaskArray, lastTraceIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into traceTaskArray, which was built in mTraces order, so it
                // picks the matching route.
                onTraceChanged(mTraces.get(which));
                dialog.dismiss();
            }
        });

        // The positive button clears the route, which switches the list to all shops.
        builder.setPositiveButton(getString(R.string.setNoTrace), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onTraceChanged(null);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), null);

        builder.create().show();
    }


    /**
     * Restores the position of the last shown shop from preferences. When nothing is saved,
     * selectedContractor is left unchanged. A saved shop found in contractors gives its index, and
     * one not in the list resets to 0. For example, if the saved shop is the third of the route
     * the index becomes 2; if it is outside the route, the index becomes 0.
     */
    private void initSelectedContractor() {

        Contractor contractor = app.prefs().getHomeLastSelectedShop(db);
        if (contractor == null) {
            return;
        }

        int contractorPosition = contractors.indexOf(contractor);
        if (contractorPosition > -1) {
            selectedContractor = contractorPosition;
        } else {
            selectedContractor = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Visits and documents made in other activities change today's colour of the shown
        // contractor, so it is recoloured on every resume. The chain does nothing when no
        // contractor is bound.
        NS.of(mBinding).n(FragmentHomeBinding::getContractor).action(this::updateColorContractor);
        initVisibleBtRegisterWorkToday();
    }

    /**
     * Shows exactly one of the begin and end buttons, based on whether work is started.
     * HideButtonStartDay hides both regardless of state.
     */
    private void initVisibleBtRegisterWorkToday() {
        if (Preferences.SalesmanSettingFlag.HideButtonStartDay.has(Preferences.instance())) {
            mBinding.btBeginWork.setVisibility(View.GONE);
            mBinding.btEndOfWork.setVisibility(View.GONE);
        } else {
            boolean isWorkStarted = EventLogUtil.isWorkStarted(db);
            mBinding.btBeginWork.setVisibility(isWorkStarted ? View.GONE : View.VISIBLE);
            mBinding.btEndOfWork.setVisibility(isWorkStarted ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Opens the day history for the current moment. Its result code is accepted in
     * onActivityResult but triggers nothing.
     */
    private void onDayHistoryClicked() {
        Calendar calendar = Calendar.getInstance();
        DayHistoryActivity.DataIntent data = DayHistoryActivity.DataIntent.edit(calendar.getTime());
        startActivityForResult(DayHistoryActivity.newInstance(getContext(), data), REQUEST_DAY_HISTORY);
    }

    private void onBeginOfWorkClicked(View view) {
        // Under the route lock the route cannot be changed after the start, so a route must be
        // chosen before starting.
        if (Preferences.SalesmanSettingFlag.RouteLockAfterStartDay.has(Preferences.instance()) && mLastSelectedTrace == null) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.notice)
                    .setMessage(R.string.firstSelectTrace)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }




        // The tag "start-work" ties this dialog to startWorkConfirmed through the PositiveButtonQD
        // annotation. Both strings must stay equal.
        QuickDialog.Builder builder = new QuickDialog.Builder(this, "start-work")
                .controller(ScheduleEventQDCtrl.class)
                .positiveButton(R.string.ok)
                .negativeButton(android.R.string.cancel)
                .cancelable(true);

        // Today's date and the current route are written into the builder's bundle before show(),
        // so the ScheduleEventQDCtrl controller receives them.
        ScheduleEventQDCtrl.StartWork(builder.getBundle(), Common.startOfDay(new Date()), mLastSelectedTrace);

        builder.show(getActivity().getSupportFragmentManager());
    }


    private void onBeginOfWork() {
        // Only a plain TRACE route is copied by TraceUtil.copyAuto, and only when
        // RouteCopyAfterStartDay is set. Day-of-work routes are left as they are.
        if (mLastSelectedTrace != null && mLastSelectedTrace.getType() == TraceType.TRACE && Preferences.SalesmanSettingFlag.RouteCopyAfterStartDay.has(Preferences.instance())) {
            TraceUtil.copyAuto(db, mLastSelectedTrace);
        }

        initVisibleBtRegisterWorkToday();
    }

    /**
     * Starts a chain of start-of-work pools. The first lookup uses oid 0. Each closed pool's oid
     * comes back through onClosePoolBeginOfWork and is passed to PoolUtil.getPool again. The chain
     * continues while a pool is returned, and once getPool returns null the synchronization check
     * runs.
     */
    private void showBeginOfWorkPool(long defPoolOid) {
        Pool pool = PoolUtil.getPool(db, PoolType.BEGIN_OF_WORK, defPoolOid);
        if (pool != null) {
            startActivityForResult(PoolActivity.newInstance(getContext(), pool), REQUEST_CODE_POOL_BEGIN_OF_WORK);
        } else {
            checkSynchronizationOnBeginWork();
        }
    }

    private void checkSynchronizationOnBeginWork() {
        // Debug builds skip the forced full synchronization even when
        // RequireFullSynchronizationBeforeStartDay is set.
        if (!app.isDebug() && Preferences.SalesmanSettingFlag.RequireFullSynchronizationBeforeStartDay.has(Preferences.instance())) {
            ((MainActivity) getActivity()).DoSyncStartOfWorkData();
        }
    }

    /**
     * If the pool activity returns no DataIntent, the chain stops here and
     * checkSynchronizationOnBeginWork is not reached.
     */
    private void onClosePoolBeginOfWork(Intent data) {
        PoolActivity.DataIntent intent = PoolActivity.getDataIntent(data);
        if (intent != null) {
            showBeginOfWorkPool(intent.poolOid);
        }
    }

    private void onEndOfWorkClicked(View view) {
        // The tag "end-work" links this dialog to endWorkConfirmed. EndWork fills the bundle with
        // today's start-of-day before show().
        QuickDialog.Builder builder = new QuickDialog.Builder(this, "end-work")
                .controller(ScheduleEventQDCtrl.class)
                .positiveButton(R.string.ok)
                .negativeButton(android.R.string.cancel)
                .cancelable(true);

        ScheduleEventQDCtrl.EndWork(builder.getBundle(), Common.startOfDay(new Date()));

        builder.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Values from ctrl are not read here. Only a successful EventLogUtil.onEndWork switches the
     * buttons back and asks MainActivity to show its end-of-work pool.
     */
    @PositiveButtonQD("end-work")
    public void endWorkConfirmed(ScheduleEventQDCtrl ctrl) {
        if (Common.dbTask(getActivity(), () -> EventLogUtil.onEndWork(app, db))) {
            onEndOfWork();
            ((MainActivity) getActivity()).showEndOfWorkPool(MainActivity.ActionBeforePoolEndOfWork2.ANYTHING);
        }
    }

    private void onEndOfWork() {
        initVisibleBtRegisterWorkToday();
    }


    /**
     * Keeps the route's order but drops links whose contractor is missing or inactive. Positions
     * in contractors can therefore differ from positions in trace.getShops(). For example, shops
     * [A, inactive B, C] give [A, C], with C at index 1.
     */
    private List<Contractor> getContractorsActiveFromTrace(Trace trace) {
        if (trace == null) {
            return Collections.emptyList();
        }

        return Stream.of(trace.getShops())
                .map(TraceContractor::getContractor)
                .filter(it -> it != null && !it.getInactive())
                .toList();
    }


    /**
     * The layout receives this callback through setCallback in onCreateView. Previous and Next
     * move by one, and setContractor(int) ignores moves past either end. At index 0, Previous does
     * nothing.
     */
    private final ViewCallback viewCallback = new ViewCallback() {
        @Override
        public void onPreviousClicked(View v) {
            setContractor(selectedContractor - 1);
        }

        @Override
        public void onNextClicked(View v) {
            setContractor(selectedContractor + 1);
        }

        @Override
        public void onOtherShopClicked(View v) {
            // Passes the current route's guid, or null when no route is selected. The picked
            // contractor comes back under REQUEST_CODE_SELECT_CONTRACTOR.
            String guid = mLastSelectedTrace != null ? mLastSelectedTrace.getGuid() : null;
            startActivityForResult(SelectContractorActivity.newInstance(getActivity(), false, null, guid), REQUEST_CODE_SELECT_CONTRACTOR);
        }

        @Override
        public void onOtherShopMapClicked(View v) {
            showContractorsMap(true);
        }

        @Override
        public void onMapClicked(View v) {
            HomeFragment.this.onMapClicked();
        }

        @Override
        public void onSelectTraceClicked(View v) {
            HomeFragment.this.onSelectTraceClicked();
        }

        @Override
        public void onShopInfoClicked(View v) {
            HomeFragment.this.onShopInfoClicked();
        }

        @Override
        public void onCarClicked(View v) {
            // With no route this opens the contractors map in browse mode (no result expected).
            // With a route it opens the route map, whose closing reloads the route.
            if (mLastSelectedTrace == null) {
                showContractorsMap(false);
            } else {
                showTraceMap();
            }
        }

        @Override
        public void onDayHistoryClicked(View v) {
            HomeFragment.this.onDayHistoryClicked();
        }
    };

    /**
     * Needs a bound contractor. Request code 24 has no case in onActivityResult, so returning from
     * the view activity changes nothing here.
     */
    private void onShopInfoClicked() {
        Contractor contractor = mBinding.getContractor();
        if (contractor == null) {
            toast(R.string.chooseShop);
            return;
        }

        ContractorViewActivity.DataIntent data = ContractorViewActivity.DataIntent.edit(contractor);
        startActivityForResult(ContractorViewActivity.newInstance(getContext(), data), 24);
    }

    private void onButtonContractorWarningInfo(View v){
        Contractor contractor = mBinding.getContractor();
        if (contractor == null) {
            toast(R.string.chooseShop);
            return;
        }
        // Both callbacks are null, so the warning dialog, if one is shown, only informs.
        ContractorUtil.ContractorWarningInfo(getContext(), contractor, null, null);
    }
    /**
     * Hands the contractor to GoogleDirectionsUtils for external navigation. When startMapActivity
     * returns false, the helper's message explains why in a toast.
     */
    private void onMapClicked() {
        Contractor contractor = mBinding.getContractor();
        if (contractor == null) {
            toast(R.string.chooseShop);
            return;
        }

        GoogleDirectionsUtils googleDirections = new GoogleDirectionsUtils();
        if (!googleDirections.startMapActivity(getActivity(), contractor)) {
            toast(googleDirections.getMsg());
        }
    }

    /**
     * Index into contractors of the contractor last reached through setContractor(int),
     * initSelectedContractor or a picker result. It is not rebound automatically when contractors
     * is replaced, so callers reset it after changing the list.
     */
    private int selectedContractor;

    /**
     * The list walked by Previous and Next. It is null until loadTraces runs, and it is either all
     * shops (no route) or the route's active contractors.
     */
    private List<Contractor> contractors;

    /**
     * Ignores null lists and out-of-range positions. With five contractors, pos -1 and pos 5 both
     * leave the screen as it was, so the buttons can be pressed at either end without effect.
     */
    private void setContractor(int pos) {
        if (contractors == null) {
            return;
        }
        if (pos >= 0 && pos < contractors.size()) {
            selectedContractor = pos;
            setContractor(contractors.get(pos), false);
        }
    }

    /**
     * Binds contractor, which may be null, and refreshes everything derived from it. The address
     * lines are cleared first so a null contractor leaves them blank. When
     * preferDeliveryAddressList is on and at least one delivery address exists, the first delivery
     * address is shown instead of the contractor's own.
     */
    private void setContractor(Contractor contractor, boolean addToTrace) {
        Contractor oldContractor = mBinding.getContractor();
        mBinding.setContractor(contractor);

        mBinding.tvContractorAddress1.setText("");
        mBinding.tvContractorAddress2.setText("");

        if (contractor != null) {
            if (app.prefs().preferDeliveryAddressList() && contractor.getAddresses() != null && contractor.getAddresses().size() > 0) {
                mBinding.tvContractorAddress1.setText(contractor.getAddresses().get(0).getStreetAndNumber());
                mBinding.tvContractorAddress2.setText(contractor.getAddresses().get(0).getZipAndCity());
            } else {
                mBinding.tvContractorAddress1.setText(contractor.getStreetAndNumber());
                mBinding.tvContractorAddress2.setText(contractor.getZipAndCity());
            }
        }

        // Colour, default document and title all read the newly bound contractor, so they must run
        // after mBinding.setContractor.
        updateColorContractor(contractor);

        updateDefDocumentButton(contractor);

        updateTraceTitle();

        // Only a non-null contractor is saved, so clearing the screen keeps the last real shop for
        // initSelectedContractor.
        if (contractor != null) {
            app.prefs().setHomeLastSelectedShop(contractor);
        }

        // Only picker and map results pass addToTrace. The question appears only when the
        // contractor is not yet in the route and the route or its parent is editable. On yes, each
        // editable one gets a new link placed after the previously shown contractor, or appended
        // when none was shown. The route is then renumbered, marked updated and saved, and
        // contractors is rebuilt so the counter includes the new member.
        if (addToTrace && mLastSelectedTrace != null) {
            boolean exists = TraceUtil.ExistsInTrace(mLastSelectedTrace, contractor);
            if (!exists && (TraceUtil.IsEditable(mLastSelectedTrace) || mLastSelectedTrace.getParentTrace() != null && TraceUtil.IsEditable(mLastSelectedTrace.getParentTrace()))) {
                new AlertDialog.Builder(getContext())
                        .setTitle(R.string.question)
                        .setMessage(getString(R.string.questionAddContractorToTrace, mLastSelectedTrace.getName()))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            if (TraceUtil.IsEditable(mLastSelectedTrace)) {
                                TraceContractor traceContractor = TraceContractor.newInstance();
                                traceContractor.setTrace(mLastSelectedTrace);
                                traceContractor.setContractor(contractor);

                                int size = mLastSelectedTrace.getShops().size();
                                // With no previously shown contractor the index equals the current
                                // size, so the new link goes at the end of the shop list.
                                int index = oldContractor != null ? TraceUtilKT.adjustIndexAfterContractor(mLastSelectedTrace, oldContractor) : size;
                                mLastSelectedTrace.getShops().add(index, traceContractor);
                                TraceUtilKT.renumberContractorsAndSave(mLastSelectedTrace, db);
                                mLastSelectedTrace.setUpdated(true);

                                db.insert(traceContractor);
                                db.update(mLastSelectedTrace);
                            }

                            if (mLastSelectedTrace.getParentTrace() != null && TraceUtil.IsEditable(mLastSelectedTrace.getParentTrace())) {
                                Trace parentTrace = mLastSelectedTrace.getParentTrace();

                                TraceContractor traceContractor = TraceContractor.newInstance();
                                traceContractor.setTrace(parentTrace);
                                traceContractor.setContractor(contractor);

                                int size = parentTrace.getShops().size();
                                int index = oldContractor != null ? TraceUtilKT.adjustIndexAfterContractor(parentTrace, oldContractor) : size;
                                parentTrace.getShops().add(index, traceContractor);
                                TraceUtilKT.renumberContractorsAndSave(parentTrace, db);
                                parentTrace.setUpdated(true);

                                db.insert(traceContractor);
                                db.update(parentTrace);
                            }

                            contractors = getContractorsActiveFromTrace(mLastSelectedTrace);
                            updateTraceTitle();
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
            }
        }
    }

    /**
     * Shows the position as index+1 out of the list size, for example "2/5" for index 1 of five.
     * The position appears only when a route is selected and the contractor is in the list, and
     * the plain title is used otherwise.
     */
    private void updateTraceTitle() {
        Contractor contractor = mBinding.getContractor();

        if (contractor == null) {
            mBinding.tvConrtactorTitle.setText(getString(R.string.contractor));
        } else {
            int index = contractors.indexOf(contractor);
            if (mLastSelectedTrace != null && index > -1) {
                mBinding.tvConrtactorTitle.setText(getString(R.string.contractor) + " " + (index + 1) + "/" + contractors.size());
            } else {
                mBinding.tvConrtactorTitle.setText(getString(R.string.contractor));
            }
        }
    }

    /**
     * The contractor name's original text colours, captured the first time a contractor is
     * coloured, before any recolouring. Resetting to this restores the theme colour rather than a
     * leftover highlight.
     */
    private ColorStateList originalShopColor;

    /**
     * Null contractors are skipped entirely, so the icon and colours keep their last state. A
     * visit today outranks an order today, so a contractor with both gets the visit colour. The
     * chosen colour is applied to the name and both address lines. The warning icon follows
     * ContractorWarningEx. The method ends with a progress refresh, which may also write route
     * dates.
     */
    private void updateColorContractor(Contractor contractor) {
        if (contractor == null) {
            return;
        }

        if (originalShopColor == null) {
            originalShopColor = mBinding.tvContractorName.getTextColors();
        }

        Consumer<TextView> colorConsumer;
        if (ContractorUtil.hasTodayVisit(db, contractor)) {
            final int color = ContextCompat.getColor(getContext(), R.color.colorHasVisitToday);
            colorConsumer = (view) -> view.setTextColor(color);
        } else if (ContractorUtil.hasTodayOrder(db, contractor)) {
            final int color = ContextCompat.getColor(getContext(), R.color.colorHasDocumentToday);
            colorConsumer = (view) -> view.setTextColor(color);
        } else {
            colorConsumer = (view) -> view.setTextColor(originalShopColor);
        }

        TextView[] controlForUpdate = {mBinding.tvContractorName, mBinding.tvContractorAddress1, mBinding.tvContractorAddress2};

        boolean contractorWarningEx = ContractorUtil.ContractorWarningEx(getContext(), contractor);
        mBinding.ibConrtactorWarning.setVisibility(contractorWarningEx == true ? View.VISIBLE : View.GONE);

        AndroidUtil.setObjects(colorConsumer, controlForUpdate);

        updateTraceProgress();
    }

    @Override
    public void completedUIThread(UIThread uiThread) {

    }

    /**
     * Each case acts only when its result parser returns non-null data, so a cancelled activity
     * normally changes nothing. After a contractor is bound, its index in contractors is looked up
     * and stored only when found.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SELECT_CONTRACTOR: {
                final SelectContractorActivity.Data contractorData = SelectContractorActivity.getResultData(data);
                if (contractorData != null) {
                    final Contractor contractor = db.getContractorDao().load(contractorData.getContractorGuid());
                    setContractor(contractor, true);
                    // The index is looked up in contractors after setContractor returned. If the
                    // add-to-route dialog later inserts the contractor, this lookup has already
                    // run.
                    int pos = contractors.indexOf(contractor);
                    if (pos > -1) {
                        this.selectedContractor = pos;
                    }
                }
                break;
            }
            case REQUEST_CODE_DOCUMENT: {
                onDocumentClose(data);
                break;
            }
            case REQUEST_CODE_SHOP_MAP_ACTIVITY: {
                final ContractorsMapActivity.DataIntent mapData = ContractorsMapActivity.Companion.getDataIntent(data);
                if (mapData != null) {
                    String shopGuid = mapData.getContractorGUID();
                    Contractor contractor = db.getContractorDao().load(mapData.getContractorGUID());

                    // When the map asked for a new visit or document, the contractor is not
                    // offered for the route. A plain pick from the map is offered.
                    boolean addContractor = !(mapData.getNewVisit() || mapData.getNewDocument());
                    setContractor(contractor, addContractor);

                    int pos = contractors.indexOf(contractor);
                    if (pos > -1) {
                        this.selectedContractor = pos;
                    }

                    if (mapData.getNewVisit()) {
                        // Button visibility, set in onCreateView from flags and user type, decides
                        // whether the map's request is allowed, so the map cannot bypass a hidden
                        // action.
                        if (mBinding.btVisit.getVisibility() == View.VISIBLE) {
                            onSelectDefVisitContractor(contractor);
                        } else {
                            toast(R.string.visitNotAvaliableInConfiguration);
                        }
                    } else if (mapData.getNewDocument()) {
                        // The default document button wins over the select-document list. When
                        // neither is visible, only the singleDocumentsNotAvaliableInConfiguration
                        // toast is shown.
                        if (mBinding.btDefaultDocument.getVisibility() == View.VISIBLE) {
                            onDefaultDocumentClickedContractor(contractor);
                        } else if (mBinding.btSelectNewDocument.getVisibility() == View.VISIBLE) {
                            onSelectNewDocumentClickedContractor(contractor);
                        }

                        if (!(mBinding.btDefaultDocument.getVisibility() == View.VISIBLE || mBinding.btSelectNewDocument.getVisibility() == View.VISIBLE)) {
                            toast(R.string.singleDocumentsNotAvaliableInConfiguration);
                        }
                    }
                }
                break;
            }
            case REQUEST_CODE_TRACE_MAP: {
                onTraceClosed();
                break;
            }
            case REQUEST_CODE_POOL_BEGIN_OF_WORK: {
                onClosePoolBeginOfWork(data);
                break;
            }
            case REQUEST_DAY_HISTORY: {
                break;
            }
            case REQUEST_CONTRACTOR_CREATE_DOCUMENT: {
                final SelectContractorActivity.Data contractorData = SelectContractorActivity.getResultData(data);
                if (contractorData != null) {
                    final Contractor contractor = db.getContractorDao().load(contractorData.getContractorGuid());

                    // Under OnlyContractorsFromSelectedTrace the home screen keeps its current
                    // contractor, but the document is still created for the picked one.
                    if (!Preferences.SalesmanSettingFlag.OnlyContractorsFromSelectedTrace.has(Preferences.instance())) {
                        setContractor(contractor, false);
                        int pos = contractors.indexOf(contractor);
                        if (pos > -1) {
                            this.selectedContractor = pos;
                        }
                    }

                    // lastSelectedDefDocument was set by the click that opened the picker. It is
                    // the only link between the picker result and the document type, so every path
                    // into the picker must set it first.
                    NewDocumentForContractor(lastSelectedDefDocument, contractor);
                }
                break;
            }
            case REQUEST_CONTRACTOR_CREATE_VISIT: {
                final SelectContractorActivity.Data contractorData = SelectContractorActivity.getResultData(data);
                if (contractorData != null) {
                    final Contractor contractor = db.getContractorDao().load(contractorData.getContractorGuid());

                    if (!Preferences.SalesmanSettingFlag.OnlyContractorsFromSelectedTrace.has(Preferences.instance())) {
                        setContractor(contractor, false);
                        int pos = contractors.indexOf(contractor);
                        if (pos > -1) {
                            this.selectedContractor = pos;
                        }
                    }

                    newVisitForContractor(contractor);
                }
                break;
            }
        }
    }

    /**
     * The route map may have edited the same instance. Passing it back rebuilds contractors while
     * keeping the position restored from the saved shop, because the reference is unchanged.
     */
    private void onTraceClosed() {
        onTraceChanged(mLastSelectedTrace);
    }

    private void toast(int resId) {
        toast(getString(resId));
    }

    /**
     * Uses the binding root's context, so every toast here needs onCreateView to have run.
     */
    private void toast(String text) {
        Toast.makeText(mBinding.getRoot().getContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Reloads the definition from the button's Oid tag, and unique() on a limit(1) query yields
     * one definition or null. Unlike the default and select buttons, this path runs no work-day or
     * location check before newDocument.
     */
    private void onDocButtonClicked(View v) {
        final DefDocument defDocument = db.getDefDocumentDao().queryBuilder().where(DefDocumentDao.Properties.Oid.eq(v.getTag())).orderAsc(DefDocumentDao.Properties.Name).limit(1).unique();
        if (defDocument == null) {
            toast(R.string.documentTypeNotFound);
            return;
        }

        lastSelectedDefDocument = defDocument;
        newDocument(defDocument, null);
    }

    private void onDefaultDocumentClicked(View v) {
        onDefaultDocumentClickedContractor(null);
    }

    /**
     * A null argument means "use the contractor on screen", which newDocument resolves later. The
     * checks short-circuit in order, so only the first failing dialog appears: the work day first,
     * then location.
     */
    private void onDefaultDocumentClickedContractor(Contractor selectedContractor) {
        if (defDocumentForButtonNewOrder == null) {
            toast(R.string.defaultDocumentNotSet);
            return;
        }

        if (!checkWorkDayRequirementBeforeDocument() || !checkLocationStatus()) {
            return;
        }

        lastSelectedDefDocument = defDocumentForButtonNewOrder;
        newDocument(defDocumentForButtonNewOrder, selectedContractor);
    }

    private void onSelectNewDocumentClicked(View v) {
        onSelectNewDocumentClickedContractor(null);
    }

    /**
     * Lists definitions other than DocumentType 10 that are not already shown as their own
     * buttons, ordered by No and then Name. Each item reads as "symbol - name", and the chosen
     * index maps directly into defDocuments. An empty query shows a dialog with no items.
     */
    private void onSelectNewDocumentClickedContractor(Contractor selectedContractor) {
        if (!checkWorkDayRequirementBeforeDocument() || !checkLocationStatus()) {
            return;
        }

        final List<DefDocument> defDocuments = db.getDefDocumentDao().queryBuilder()
                .where(DefDocumentDao.Properties.DocumentType.notIn(10))
                .where(DefDocumentDao.Properties.MobileShowAsButton.eq(false))
                .orderAsc(DefDocumentDao.Properties.No, DefDocumentDao.Properties.Name).list();
        List<CharSequence> str = new ArrayList<>();
        for (int i = 0; i < defDocuments.size(); i++)
            str.add(defDocuments.get(i).getSymbol() + " - " + defDocuments.get(i).getName());

        CharSequence[] items = str.toArray(new CharSequence[str.size()]);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

        builder.setTitle(getString(R.string.selectNewDocument));
        builder.setSingleChoiceItems(items, -1,
                (dialog, item) -> {
                    lastSelectedDefDocument = defDocuments.get(item);
                    newDocument(defDocuments.get(item), selectedContractor);
                    dialog.dismiss();
                });
        builder.setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> {
                });
        android.app.AlertDialog alert = builder.show();
    }

    private DefDocument lastSelectedDefDocument;

    /**
     * Definitions without ContractorRequired create a document with no contractor. Otherwise an
     * explicit argument wins, then the shown contractor unless HideContractor is set.
     * ContractorSelectionRequired without an explicit argument forces the picker even when one is
     * shown. A missing contractor opens the picker, and the flow resumes in onActivityResult under
     * REQUEST_CONTRACTOR_CREATE_DOCUMENT.
     */
    private void newDocument(DefDocument defDocument, Contractor selectedContractor) {
        if (defDocument == null) {
            toast(R.string.DocumentDefinitionNotSet);
            return;
        }
        Log.i(TAG, "Nowy dokument typ Oid: " + defDocument.getOid().toString());

        Contractor contractor = null;
        List<String> contractorGuidsToExclude = new ArrayList<>();
        if (defDocument.getContractorRequired()) {
            contractor = selectedContractor;
            if (selectedContractor == null && !Preferences.SalesmanSettingFlag.HideContractor.has(Preferences.instance())) {
                contractor = mBinding.getContractor();
            }

            if (selectedContractor == null && defDocument.getContractorSelectionRequired()) {
                contractorGuidsToExclude = getContractorsToExclude(defDocument.getContractorStatusSelectionOid());
                contractor = null;
            }

            if (contractor == null) {
                String traceGuid = mLastSelectedTrace != null ? mLastSelectedTrace.getGuid() : null;

                startActivityForResult(SelectContractorActivity.newInstance(getActivity(), false, "select-new-contractor-for-document", traceGuid), REQUEST_CONTRACTOR_CREATE_DOCUMENT);
                return;
            }

            NewDocumentForContractor(defDocument, contractor);
        } else {
            createNewDocument(defDocument, null);
        }
    }

    /**
     * Returns the guids of current contractors whose status differs from contractorStatus, or of
     * all of them when it is null. For example, A with status 1 and B with status 2, given status
     * 1, yields [B]. With OnlyContractorsFromSelectedTrace and a route, the result is further
     * limited to guids linked to that route.
     */
    private List<String> getContractorsToExclude(Long contractorStatus) {
        if (this.contractors == null) {
            return new ArrayList<>();
        }
        List<String> contractorGuidsToExclude;

        if (contractorStatus != null) {
            contractorGuidsToExclude = Stream.of(this.contractors)
                    .filter(c -> !Objects.equals(c.getStatusOid(), contractorStatus))
                    .map(Contractor::getGuid).toList();
        } else {
            contractorGuidsToExclude = Stream.of(this.contractors)
                    .map(Contractor::getGuid).toList();
        }

        if (Preferences.SalesmanSettingFlag.OnlyContractorsFromSelectedTrace.has(Preferences.instance()) && this.mLastSelectedTrace != null) {
            List<String> contractorGuidsActiveOfTrace = Stream.of(this.mLastSelectedTrace.getShops())
                    .map(TraceContractor::getContractorGuid).toList();
            contractorGuidsToExclude = Stream.of(contractorGuidsToExclude).filter(guid -> contractorGuidsActiveOfTrace.contains(guid)).toList();
        }

        return contractorGuidsToExclude;
    }

    /**
     * A failed data check shows its message with an option to edit the contractor, and stops.
     * ContractorWarningInfo returns whether it displayed a warning. If it did, the document is
     * created only from its positive callback and the negative one does nothing. If not, the
     * document is created directly, so either path creates it at most once.
     */
    private void NewDocumentForContractor(DefDocument defDocument, Contractor contractor) {
        try {
            DocumentUtil.canCreateDocumentForContractor(getContext(), contractor, app.prefs());
        } catch (DocumentUtil.ContractorDataException ex) {
            RXDialog.build(getActivity(), getString(R.string.canNotCreateDocumentForThisContractor_butNotHaveAllRequiredData, ex.getMessage()),
                    getString(R.string.editContractor), (dialog, which) -> {
                        Intent intent = ContractorActivity.newInstance(getContext(), ContractorActivity.DataIntent.edit(contractor));
                        startActivity(intent);
                    },
                    getString(R.string.cancel), null).show();

            return;
        }


        boolean warningAccured = ContractorUtil.ContractorWarningInfo(getContext(), contractor, (dialog, which) -> {
            createNewDocument(defDocument, contractor);
        }, (dialog, which) -> {

        });

        if (!warningAccured) {
            createNewDocument(defDocument, contractor);
        }
    }

    /**
     * The subscription status controls the outcome. -1 blocks with blessLicenseInvalid, 0 shows
     * blessLicenseExpires but continues, and any other value proceeds without a message. The
     * resulting document's close is handled by onDocumentClose.
     */
    private void createNewDocument(DefDocument defDocument, Contractor contractor) {
        int blessStatus = app.isValidBlessSubsription();
        if (blessStatus != -1) {
            if (blessStatus == 0) {
                toast(R.string.blessLicenseExpires);
            }

            if (defDocument == null) {
                toast(R.string.DocumentDefinitionNotSet);
                return;
            }
            Log.i(TAG, "createNewDocument contractor: " + contractor);
            startActivityForResult(DocumentActivity.newInstance(getActivity(), DocumentActivity.Data.newOrder(contractor, defDocument.getOid())), REQUEST_CODE_DOCUMENT);
        } else {
            toast(R.string.blessLicenseInvalid);
            return;
        }
    }

    /**
     * The visit definition picked in onSelectDefVisitContractor. It is never reset to null here,
     * so with zero definitions loaded a value chosen earlier still applies to later visits.
     */
    private DefVisit mDefVisit = null;

    /**
     * Resolves the contractor as documents do: argument first, then the shown contractor unless
     * HideContractor is set. The picker opens when none is found or when the chosen definition
     * demands selection, and the flow resumes under REQUEST_CONTRACTOR_CREATE_VISIT.
     */
    private void newVisit(Contractor selectedContractor) {
        Contractor contractor = selectedContractor;

        if (contractor == null && !Preferences.SalesmanSettingFlag.HideContractor.has(Preferences.instance())) {
            contractor = mBinding.getContractor();
        }

        if (contractor == null || (mDefVisit != null && mDefVisit.getContractorSelectionRequired())) {
            List<String> contractorGuidsToExclude = getContractorsForDefVisit(mDefVisit);

            String traceGuid = mLastSelectedTrace != null ? mLastSelectedTrace.getGuid() : null;
            startActivityForResult(
                    SelectContractorActivity.newInstance(getActivity(), false, "select-new-contractor-for-document", traceGuid),
                    REQUEST_CONTRACTOR_CREATE_VISIT
            );
            return;
        }

        newVisitForContractor(contractor);
    }

    /**
     * Builds contractor guids per visit type. TradeVisit takes recipients. RegisterDeduction takes
     * recipients with at least one active device and a latest contract on themselves or their
     * payer. Other types take everyone, and no definition takes recipients. The route restriction
     * under OnlyContractorsFromSelectedTrace is then applied as in getContractorsToExclude.
     */
    private List<String> getContractorsForDefVisit(DefVisit defVisit) {
        List<String> contractorGuidsToExclude;

        if (defVisit != null) {
            switch (defVisit.getVisitType()) {
                case TradeVisit:
                    contractorGuidsToExclude = Stream.of(this.contractors)
                            .filter(Contractor::getRecipient)
                            .map(Contractor::getGuid).toList();
                    break;
                case RegisterDeduction:
                    contractorGuidsToExclude = Stream.of(this.contractors)
                            .filter(it -> it.getRecipient() && Stream.of(it.getDevices()).anyMatch(device -> !device.getInactive()))
                            .filter(it -> ContractorUtilKT.getLatestContract(it, db) != null
                                    || ContractorUtilKT.getLatestContract(it.getPayer(), db) != null)
                            .map(Contractor::getGuid).toList();
                    break;
                default:
                    contractorGuidsToExclude = Stream.of(this.contractors)
                            .map(Contractor::getGuid).toList();
                    break;
            }
        } else {
            contractorGuidsToExclude = Stream.of(this.contractors)
                    .filter(Contractor::getRecipient)
                    .map(Contractor::getGuid).toList();
        }

        if (Preferences.SalesmanSettingFlag.OnlyContractorsFromSelectedTrace.has(Preferences.instance()) && this.mLastSelectedTrace != null) {
            List<String> contractorGuidsActiveOfTrace = Stream.of(this.mLastSelectedTrace.getShops())
                    .map(TraceContractor::getContractorGuid).toList();
            contractorGuidsToExclude = Stream.of(contractorGuidsToExclude).filter(guid -> contractorGuidsActiveOfTrace.contains(guid)).toList();
        }

        return contractorGuidsToExclude;
    }


    private void onSelectDefVisit(View v) {
        onSelectDefVisitContractor(null);
    }

    private void onSelectDefVisitContractor(Contractor selectedContractor) {
        // Location is checked before the work day here, the reverse of the document flows, so the
        // location dialog takes priority for visits.
        if (!checkLocationStatus() || !checkWorkDayRequirementBeforeVisit()) {
            return;
        }

        List<DefVisit> defVisits = db.getDefVisitDao().loadAll();

        // With no definitions the visit starts with the current mDefVisit. Exactly one definition
        // is chosen silently, and several open a "symbol - name" list whose index maps into
        // defVisits.
        if (defVisits == null || defVisits.isEmpty()) {
            newVisit(selectedContractor);
        } else if (defVisits.size() == 1) {
            mDefVisit = defVisits.get(0);
            newVisit(selectedContractor);
        } else {

            List<CharSequence> str = new ArrayList<>();
            for (int i = 0; i < defVisits.size(); i++)
                str.add(defVisits.get(i).getSymbol() + " - " + defVisits.get(i).getName());

            CharSequence[] items = str.toArray(new CharSequence[str.size()]);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());

            builder.setTitle(getString(R.string.selectNewVisit));
            builder.setSingleChoiceItems(items, -1,
                    (dialog, item) -> {
                        mDefVisit = defVisits.get(item);
                        newVisit(selectedContractor);
                        dialog.dismiss();
                    });

            builder.setNegativeButton(getString(R.string.cancel),
                    (dialog, which) -> {
                    });
            android.app.AlertDialog alert = builder.show();
        }
    }

    /**
     * Enforces the contractor's NextVisitDayLimit. A null limit or 0 disables the check. With a
     * limit of 7, minDate is now minus seven days at the same clock time, and any visit on or
     * after it blocks with a toast naming the limit and the newest such visit, formatted as a
     * weekday abbreviation plus dd-MM-yyyy. Contractor warnings then gate NewVisit as in
     * NewDocumentForContractor.
     */
    private void newVisitForContractor(Contractor contractor) {
        if (contractor == null) {
            toast(R.string.firstSelectContractor);
            return;
        }

        //Czy przekroczono minimalny czas do następnej wizyty
        int nextVisitDayCount = contractor.getNextVisitDayLimit() != null ? contractor.getNextVisitDayLimit() : 0;
        final Visit lastVisit;
        if (nextVisitDayCount > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, nextVisitDayCount * -1);
            Date minDate = calendar.getTime();

            QueryBuilder<Visit> builder = db.getVisitDao().queryBuilder();
            builder.where(VisitDao.Properties.Date.ge(minDate));
            builder.where(VisitDao.Properties.ContractorGuid.eq(contractor.getGuid()));
            builder.orderDesc(VisitDao.Properties.Date).limit(1);
            lastVisit = builder.unique();

            if (lastVisit != null) {
                DateFormat dateFormat = new SimpleDateFormat("EEE dd-MM-yyyy", Locale.getDefault());
                toast(getString(R.string.visitFreqLimitMessage, contractor.getNextVisitDayLimit(), dateFormat.format(lastVisit.getDate())));
                return;
            }
        }


        boolean warningAccured = ContractorUtil.ContractorWarningInfo(getContext(), contractor, (dialog, which) -> {
            NewVisit(contractor);
        }, (dialog, which) -> {

        });

        if (!warningAccured) {
            NewVisit(contractor);
        }
    }

    /**
     * After the data check, an unsent draft for this contractor dated within the last 24 hours,
     * and of the same definition when one is chosen, is reused instead of creating a new visit.
     * greenDAO's unique() fails when more than one row matches, so at most one such draft is
     * expected. New visits get the user, the contractor, now as both dates, a random guid and the
     * definition.
     */
    private void NewVisit(Contractor contractor) {
        try {
            DocumentUtil.canCreateDocumentForContractor(getContext(), contractor, app.prefs());
        } catch (DocumentUtil.ContractorDataException ex) {
            RXDialog.build(getActivity(), getString(R.string.canNotCreateVisitForThisContractor_butNotHaveAllRequiredData, ex.getMessage()),
                    getString(R.string.editContractor), (dialog, which) -> {
                        Intent intent = ContractorActivity.newInstance(getContext(), ContractorActivity.DataIntent.edit(contractor));
                        startActivity(intent);
                    },
                    getString(R.string.cancel), null).show();
            return;
        }


        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date minDate = calendar.getTime();

        QueryBuilder<Visit> builder = db.getVisitDao().queryBuilder()
                .where(VisitDao.Properties.Date.ge(minDate),
                        VisitDao.Properties.SentTime.isNull(),
                        VisitDao.Properties.ContractorGuid.eq(contractor.getGuid()),
                        VisitDao.Properties.IsDraft.eq(true));

        if (mDefVisit != null) {
            builder.where(VisitDao.Properties.DefVisitOid.eq(mDefVisit.getOid()));
        }

        Visit newVisit = builder.unique();

        if (newVisit == null) {
            newVisit = new Visit();
            newVisit.setUserOid(app.getUserLogged().getOid());
            newVisit.setContractor(contractor);

            newVisit.setDate(new Date());
            newVisit.setDateTo(new Date());

            newVisit.setGuid(Common.randGuidStr());

            if (mDefVisit != null) {
                newVisit.setDefVisit(mDefVisit);
                newVisit.setDefVisitOid(mDefVisit.getOid());
            }
        }


        // Both reused and new visits take the current position and are marked as a draft that is
        // not to be sent and whose window was closed by the user. insertOrReplace then stores them
        // and gives the id the editor is opened with.
        final MyLocation myLocation = app.getMyLocation();

        newVisit.setLongitude(myLocation.getLongitude());
        newVisit.setLatitude(myLocation.getLatitude());
        newVisit.setDoSendToService(false);

        newVisit.setWindowClosedByUser(true);
        newVisit.setIsDraft(true);

        final Visit finalVisit = newVisit;
        if (Common.dbTask(getActivity(), () -> db.insertOrReplace(finalVisit))) {
            if (getActivity() == null) {
                return;
            }
            // A chosen definition opens NewVisitActivity, and otherwise the older VisitActivity
            // editor opens.
            if (mDefVisit != null) {
                startActivity(NewVisitActivity.Companion.newInstance(getActivity(),
                        NewVisitData.Companion.editableVisit(newVisit.getId())));
            } else {
                startActivity(VisitActivity.newInstance(getActivity(),
                        VisitActivity.Data.editableVisit(newVisit.getId())));
            }

            // When no fix exists yet but location is required, a callback for the next location
            // update is registered. It stamps the stored visit only within 8 minutes (8 * 1000 *
            // 60 = 480000 ms) of creation, and skips the update if the visit was deleted
            // meanwhile.
            if (!myLocation.isSetted() && app.prefs().isRequiredLocation()) {
                long createTime = System.currentTimeMillis();
                long visitId = newVisit.getId();
                app.addOnNextLocationChangedAction(location -> {
                    final String tag = "HomeFragment";
                    Log.i(tag, "Złapano lokalizację dla wizyty: " + visitId);
                    if (System.currentTimeMillis() - createTime < 8 * 1000 * 60) {
                        Log.i(tag, "Aktualizacja pozycji wizyty");
                        Visit visit = db.getVisitDao().load(visitId);
                        if (visit != null) {
                            visit.setLatitude(location.getLatitude());
                            visit.setLongitude(location.getLongitude());
                            visit.update();
                        }
                    }
                });
            }
        }
    }

    /**
     * Active only with RequireStartWorkDayBeforeDocument. Documents need a start-of-work event on
     * today's calendar day. For example, a start yesterday at 23:00 checked today at 08:00
     * compares today's midnight with yesterday's, so it is blocked and asks to end the old day. A
     * start today at 07:00 passes.
     */
    private boolean checkWorkDayRequirementBeforeDocument() {
        if (!Preferences.SalesmanSettingFlag.RequireStartWorkDayBeforeDocument.has(app.prefs())) {
            return true;
        }

        EventLog lastWorkBeginEvent = EventLogUtil.getLastWorkStartedEventLog(db);
        if (lastWorkBeginEvent == null) {
            RXDialog.build(getActivity(), R.string.mustBeginOfWorkDay).show();
            return false;
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar lastWorkBeginCalendar = Calendar.getInstance();
        lastWorkBeginCalendar.setTime(lastWorkBeginEvent.getTimeFrom());

        Date startOfCurrentDay = Common.startOfDay(nowCalendar.getTime());
        Date startOfLastWorkStartedDay = Common.startOfDay(lastWorkBeginCalendar.getTime());

        if (startOfCurrentDay.after(startOfLastWorkStartedDay)) {
            RXDialog.build(getActivity(), R.string.mustEndOldWorkDay).show();
            return false;
        }

        return true;
    }

    /**
     * Same day rule for visits, switched by isRequireStartWorkDay instead of the salesman flag. In
     * debug builds a missing start still shows the dialog but does not block, and only a start on
     * an earlier day blocks.
     */
    private boolean checkWorkDayRequirementBeforeVisit() {
        if (!app.prefs().isRequireStartWorkDay()) {
            return true;
        }

        EventLog lastWorkBeginEvent = EventLogUtil.getLastWorkStartedEventLog(db);
        if (lastWorkBeginEvent == null) {
            RXDialog.build(getActivity(), R.string.mustBeginOfWorkDay).show();
            if (!app.isDebug()) {
                return false;
            }
        }

        if (lastWorkBeginEvent != null) {
            Calendar nowCalendar = Calendar.getInstance();
            Calendar lastWorkBeginCalendar = Calendar.getInstance();
            lastWorkBeginCalendar.setTime(lastWorkBeginEvent.getTimeFrom());

            Date startOfCurrentDay = Common.startOfDay(nowCalendar.getTime());
            Date startOfLastWorkStartedDay = Common.startOfDay(lastWorkBeginCalendar.getTime());

            if (startOfCurrentDay.after(startOfLastWorkStartedDay)) {
                RXDialog.build(getActivity(), R.string.mustEndOldWorkDay).show();
                return false;
            }
        }

        return true;
    }

    private static final int REQUEST_CODE_SHOP_MAP_ACTIVITY = 45;

    /**
     * Select mode expects a result under REQUEST_CODE_SHOP_MAP_ACTIVITY and passes the route guid.
     * Browse mode starts without the guid and without a result.
     */
    private void showContractorsMap(Boolean selectMode) {
        if (getActivity() == null) {
            return;
        }
        String traceGuid = null;
        if(mLastSelectedTrace != null) {
            traceGuid = mLastSelectedTrace.getGuid();
        }
        if (selectMode){
            startActivityForResult(ContractorsMapActivity.Companion.newInstance(getActivity(),true, traceGuid), REQUEST_CODE_SHOP_MAP_ACTIVITY);
        } else{
            startActivity(ContractorsMapActivity.Companion.newInstance(getActivity(),false));
        }
    }

    private void showTraceMap() {
        Trace trace = mLastSelectedTrace;
        if (trace == null) {
            RXDialog.build(getActivity(), R.string.noSelectedTrace).show();
            return;
        }
        TraceType traceType = trace.getType();
        // Routes that are not day-of-work are always editable on the map. A day-of-work route is
        // editable only when it has a date that preferences allow editing.
        boolean editable = traceType != TraceType.DAY_OF_WORK || trace.getDateOfWork() != null && app.prefs().isEditableDayOfWork(trace.getDateOfWork());
        if (getActivity() == null) {
            return;
        }
        startActivityForResult(TraceMapActivity.Companion.newInstance(getActivity(), trace, editable), REQUEST_CODE_TRACE_MAP);
    }

    /**
     * Shows any message returned by the document activity, prefixed with "(X2) ". The contractor
     * is then recoloured because a new document today can change its colour and the route
     * progress.
     */
    private void onDocumentClose(Intent data) {
        final DocumentActivity.ResultData doc = DocumentActivity.getResultData(data);
        String message = NS.of(doc).n(result -> result.message).val();
        if (!Common.isNullOrEmpty(message)) {
            Common.alert(getActivity(), null, "(X2) " + message);
        }

        updateColorContractor(mBinding.getContractor());
    }

    /**
     * Both counters are cleared, then filled only when visible and above zero, so zero shows
     * blank. Any exception leaves them blank, and is also swallowed. It is public and currently
     * called from onCreateView.
     */
    public void UpdateVisitAndDocCounters() {
        try {
            mBinding.tvVisitCounter.setText("");
            mBinding.tvDefDocCounter.setText("");
            if (mBinding.tvVisitCounter.getVisibility() == View.VISIBLE) {
                int count = TraceUtilKT.getVisitedContractors(db, new Date()).size();
                if (count > 0)
                    mBinding.tvVisitCounter.setText(Integer.toString(count));
            }

            if (mBinding.tvDefDocCounter.getVisibility() == View.VISIBLE) {
                int count = DocumentUtilKT.getDocumentsFromDateNoReport(db, new Date()).size();
                if (count > 0)
                    mBinding.tvDefDocCounter.setText(Integer.toString(count));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true when location is not required or there is no context. A missing fine-location
     * permission shows a dialog (OK requests it, neutral opens app settings) and returns false. A
     * disabled network provider shows a settings dialog and returns false. Otherwise the location
     * service is opened if needed and the call returns true.
     */
    public boolean checkLocationStatus() {
        if (app.prefs().isRequiredLocation() && getContext() != null) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                RXDialog.build(getActivity(), R.string.requiredPermissionMessage, R.string.requiredPermissionTitle, R.string.ok,
                        R.string.cancel, R.string.appSettings, dialogResult -> {
                            if (dialogResult == RXDialog.RXDialogResult.POSITIVE) {
                                requestPermissionLocation();
                            } else if (dialogResult == RXDialog.RXDialogResult.NEUTRAL) {
                                startApplicationSettings();
                            }
                        }
                ).show();

                return false;
            } else {
                if (!isEnableLocation()) {
                    RXDialog.build(getActivity(), R.string.locationAccessIsDisabled_turnOnGPS, R.string.locationAccessIsDisabled_turnOnGPSTitle, R.string.settings_bt, R.string.cancel, R.string.additionalInfo, (RXDialog.RXDialogResultListener) (dialogResult) -> {
                        if (dialogResult == RXDialog.RXDialogResult.POSITIVE) {
                            startGPSSettings();
                        } else if (dialogResult == RXDialog.RXDialogResult.NEUTRAL) {
                            startConfluenceAdditionalInfoLocation();
                        }
                    }).show();
                    return false;
                }

                if (!app.isOpenedGps()) {
                    app.openLocationService();
                }
            }
        }
        return true;
    }

    /**
     * Runs at view creation and returns nothing. It only asks for the permission or opens the
     * location service. Unlike checkLocationStatus, it does not check whether the provider is
     * enabled.
     */
    public void checkLocationIsOn() {
        Log.i(TAG, "before openLocationService 1");
        if (getContext() == null)
            return;

        if (!app.isOpenedGps()) {
            Log.i(TAG, "openLocationService isOpenedGps false");

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                RXDialog.build(getActivity(), R.string.requiredPermissionMessage, R.string.requiredPermissionTitle, R.string.ok,
                        R.string.cancel, R.string.appSettings, dialogResult -> {
                            if (dialogResult == RXDialog.RXDialogResult.POSITIVE) {
                                requestPermissionLocation();
                            } else if (dialogResult == RXDialog.RXDialogResult.NEUTRAL) {
                                startApplicationSettings();
                            }
                        }
                ).show();
            } else {
                Log.i(TAG, "openLocationService isOpenedGps true");
                app.openLocationService();
            }
        }
    }

    /**
     * Opens the help page in a browser. A failure, such as no app to handle the intent, shows the
     * exception message in a toast.
     */
    private void startConfluenceAdditionalInfoLocation() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wiki.example/location-help"));
            startActivity(intent);
        } catch (Exception ex) {
            toast(ex.getMessage());
        }
    }

    /**
     * Opens this package's system details page so the user can grant the location permission by
     * hand.
     */
    private void startApplicationSettings() {
        try {
            if (getActivity() == null) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        } catch (Exception ex) {
            toast(ex.getMessage());
        }
    }

    private void startGPSSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Exception ex) {
            toast(ex.getMessage());
        }
    }

    /**
     * Tests only the network location provider, not GPS. It falls back to false when there is no
     * context or no LocationManager.
     */
    private boolean isEnableLocation() {
        return NS.of(getContext())
                .n(c -> c.getSystemService(Context.LOCATION_SERVICE))
                .cast(LocationManager.class)
                .n(l -> l.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER))
                .val(false);
    }

    private void requestPermissionLocation() {
        if (getActivity() == null) {
            return;
        }
        // Request code 2 must match the case in onRequestPermissionsResult, which opens the
        // location service on grant.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (getContext() == null) {
            return;
        }
        switch (requestCode) {
            case 2:
                // A denial or an empty result does nothing. The permission is checked again before
                // opening the location service.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        app.openLocationService();
                    }
                }
        }
    }

    /**
     * The reload sets only fields such as routes, contractors and selection. Bound views keep
     * showing the old contractor until the next setContractor call.
     */
    @Override
    public void onDeviceSynchronized(final ListTaskExecutor listTaskExecutor) {
        loadTraces(true);
    }



    /**
     * The layout binding invokes these handlers. The only implementation is the viewCallback
     * field, handed to the binding in onCreateView.
     */
    public interface ViewCallback {
        void onCarClicked(View v);

        void onNextClicked(View v);

        void onPreviousClicked(View v);

        void onOtherShopClicked(View v);

        void onMapClicked(View v);

        void onSelectTraceClicked(View v);

        void onShopInfoClicked(View v);

        void onDayHistoryClicked(View v);

        void onOtherShopMapClicked(View v);
    }
}
