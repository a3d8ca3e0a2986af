/*
 * Main screen of the app: a sliding pane holds a navigation drawer fragment and a center
 * container, and toolbar actions, search text, filter dialogs and activity results go to whichever
 * fragment is in that container, picked by the listener interfaces it implements. It also runs
 * workday flows. On resume it reopens an unfinished receivers' order or visit, and before logout
 * it walks a chain of end-of-work pools with a stored follow-up action. It switches databases,
 * emails a daily sales report, shows a downloaded cash balance, opens support forms requested by
 * intents and keeps a toolbar badge of unread notifications. A static date range is shared by
 * every date-based filter dialog, and the pool follow-up survives recreation through the saved
 * instance state.
 */
package pl.bridavik.zamawiaj24.ui.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.facebook.soloader.SoLoader;
import com.google.android.material.snackbar.Snackbar;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActionNotificationBadgeBinding;
import pl.bridavik.zamawiaj24.databinding.ActivityMainBinding;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.greendao.utils.PoolUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.Utils.CashRegistersDownloadTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.ChangePasswordActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentServerStatusDialog;
import pl.bridavik.zamawiaj24.ui.fragment.FilterCalendarCtrl;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsFragment;
import pl.bridavik.zamawiaj24.ui.main.documents.DocumentsFragment;
import pl.bridavik.zamawiaj24.ui.main.home.HomeFragment;
import pl.bridavik.zamawiaj24.ui.main.support.NewSupportRequestFragment;
import pl.bridavik.zamawiaj24.ui.map.ContractorsMapActivity;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.ui.settings.SettingsActivity;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitData;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.ListTaskExecutor;
import pl.bridavik.zamawiaj24.uiThread.TaskConnectionThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Triplet;
import pl.bridavik.zamawiaj24.utils.interfaces.CalendarFiltersListener;
import pl.bridavik.zamawiaj24.utils.interfaces.ContractorsFiltersListener;
import pl.bridavik.zamawiaj24.utils.interfaces.DetailsFiltersListener;
import pl.bridavik.zamawiaj24.utils.interfaces.DocumentsFiltersListener;
import pl.bridavik.zamawiaj24.utils.interfaces.EventLogsFiltersListener;
import pl.bridavik.zamawiaj24.utils.interfaces.PoolAnswersFiltersListener;
import pl.bridavik.zamawiaj24.utils.interfaces.VisitsFiltersListener;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterCalendarQDCtrl;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterContractorsQDCtrl;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterDetailsQDCtrl;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterDocumentsQDCtrl;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterEventLogsQDCtrl;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterPoolAnswersQDCtrl;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterVisitsQDCtrl;
import pl.bridavik.zamawiaj24.widgets.filters.CalendarFilterData;

/**
 * Acts as its own search listener, menu host for the drawer fragment, contractors-list listener
 * and completion listener for background UI threads, so most work arrives here as callbacks and is
 * forwarded to the current center fragment.
 */
public class MainActivity extends BaseAppCompatActivity
        implements SearchView.OnQueryTextListener, OnResponsiveMenu,
        ContractorsFragment.ContractorsFragmentListener,
        MainActivityNavDrawerFragment.NavigationViewMainActivityFragmentListener,
        UIThreadListener {


    private static final int LAYOUT = R.layout.activity_main;
    /**
     * Set in onCreateOptionsMenu; null until the options menu exists, which is why initMenu checks
     * the search view before collapsing this item.
     */
    private MenuItem mMenuSearch;
    private SearchView mSearchView;
    /**
     * Looked up in onCreate from the layout; the sync, tab-switch and document-counter methods all
     * delegate to it, so they must not run before onCreate has finished.
     */
    private MainActivityNavDrawerFragment mNavigationFragment;
    private ActivityMainBinding binding;

    /**
     * All wiring happens in the constructor, before onCreate. The base class is given the menu
     * resource, a handler per menu item id and a handler per activity request code, and it
     * dispatches to them later.
     */
    public MainActivity() {
        // layout and toolbar
        onCreateAutoInited(true, false);

        // menu
        setMenuId(R.menu.menu_main);
        // Each handler returns true when it consumed the click; the download and delete handlers
        // can return false when the center fragment does not support the action.
        addOnOptionsItemSelectedListener(R.id.menuMain_actionDownload, this::onDownloadClicked);
        addOnOptionsItemSelectedListener(R.id.actionDeleteAll, this::onDeleteAllClicked);
        addOnOptionsItemSelectedListener(R.id.menuMain_actionDailyReport, this::onDailyReportClicked);
        addOnOptionsItemSelectedListener(R.id.menuMain_actionCashBalance, this::onCashReportClicked);
        addOnOptionsItemSelectedListener(R.id.menuMain_actionLogout, this::onLogoutClicked);
        addOnOptionsItemSelectedListener(R.id.menuMain_changePassword, this::onChangePasswordClicked);
        addOnOptionsItemSelectedListener(R.id.actionCalendar, this::onCalendarClicked);
        addOnOptionsItemSelectedListener(R.id.shopWithoutPosition, this::onShopsWithoutPositionClicked);
        addOnOptionsItemSelectedListener(R.id.shopWithWarrnings, this::onShopsWithWarningsClicked);
        addOnOptionsItemSelectedListener(R.id.shopsAutoAddPosition, this::onShopsAutoSetPositionClicked);
        addOnOptionsItemSelectedListener(R.id.shareVisibleDocuments, this::onShareVisibleDocumentsClicked);
        addOnOptionsItemSelectedListener(R.id.actionMap, this::onShowOnMapClicked);
        addOnOptionsItemSelectedListener(R.id.actionFilters, this::onFilterClicked);
        addOnOptionsItemSelectedListener(R.id.actionChangeDatabaseMain, this::onChangeDatabaseMainClicked);
        addOnOptionsItemSelectedListener(R.id.actionChangeDatabase1, this::onChangeDatabase1Clicked);
        addOnOptionsItemSelectedListener(R.id.actionChangeDatabase2, this::onChangeDatabase2Clicked);
        addOnOptionsItemSelectedListener(R.id.actionChangeDatabase3, this::onChangeDatabase3Clicked);

        // activity result
        addOnActivityResultListener(1, this::onSettingsClose);
        // Request codes must match the startActivityForResult calls: 1 settings, 2 contractor
        // view, 4 new contractor, 28 end-of-work pool, 38 begin-of-work pool, 45 contractors map.
        addOnActivityResultListener(2, this::onContractorClose);
        addOnActivityResultListener(4, this::onAddContractorClose);
        addOnActivityResultListener(28, this::onClosePoolEndOfWork);
        addOnActivityResultListener(38, this::onPoolBeginOfWork);
        addOnActivityResultListener(45, this::onSelectContractorFromMap);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The native library loader is initialised before the layout is inflated, so views in the
        // layout that load native code find it ready.
        SoLoader.init(this, /* native exopackage */ false);
        binding = DataBindingUtil.setContentView(this, LAYOUT);
        // The drawer fragment is declared in the layout, so it exists right after setContentView
        // and can be found by its container id.
        mNavigationFragment = (MainActivityNavDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.mainActivity_navigationViewFragment);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Posted to the main looper so the drawer is set up after the current creation pass
        // completes; setUp receives the saved state to restore its selection.
        new Handler().post(() -> mNavigationFragment.setUp(savedInstanceState));
        // Posted after the drawer setup, so the support form replaces the home screen it opens.
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager brings back whatever
            // form was open, and the extras were already taken off the original intent.
            new Handler().post(() -> { openSupportRequest(getIntent()); openPhotoAiSupportRequest(getIntent()); });
        }
    }

    /**
     * With SINGLE_TOP an existing instance receives the support intents here instead of being
     * recreated, so both extras are checked again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openSupportRequest(intent);
        openPhotoAiSupportRequest(intent);
    }


    @Override
    public SlidingPaneLayout getSlidingPaneLayout() {
        return binding.slidingPaneLayout;
    }

    @Override
    public int getIdCenterContainer() {
        return binding.mainActivityCenterContent.getId();
    }

    @Override
    public void openSettingsActivity() {
        startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), 1);
    }

    /**
     * Back goes one level at a time: an open pane is closed first, any non-home center screen
     * returns to the home tab, and only on home does back ask to close the app.
     */
    @Override
    public void onBackPressed() {
        SlidingPaneLayout pane = getSlidingPaneLayout();
        if (pane.isOpen()) {
            pane.closePane();
            return;
        }

        // Decides whether the center container currently shows the home screen.
        boolean isCenterFragmentHome =
                NS.of(findCenterFragment())
                        .n(HomeFragment.class::isInstance)
                        .val(true);

        if (isCenterFragmentHome) {
            String confirmMsg = getString(R.string.closeAppConfirmMessage);
            // When a user is logged in and the workday was started, the closing prompt warns that
            // the day is not ended, instead of the plain confirmation.
            if (app.getUserLogged() != null && EventLogUtil.isWorkStarted(db)) {
                confirmMsg = getString(R.string.workDayNotEndedWarrning);
            }

            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.confirm)
                    .setMessage(confirmMsg)
                    .setPositiveButton(R.string.yes, (dialogInterface, i) -> finish())
                    .setNegativeButton(R.string.no, null)
                    .show();
            return;
        }
        // The drawer item is marked without firing its listener, then the tab is opened
        // explicitly, so the drawer highlight and the center content stay in step.
        mNavigationFragment.getNavigationViewController().changeProgrammaticallyItem(R.id.menuMain_home);
        mNavigationFragment.onSelectTab(R.id.menuMain_home);
    }


    /**
     * Runs after the menu has been built, so initMenu can set item visibility for the fragment
     * already on screen; without a fragment the items keep their resource defaults.
     */
    @Override
    protected void onPostCreateOptionsMenu(Menu menu) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(binding.mainActivityCenterContent.getId());
        if (fragment != null) {
            initMenu(fragment);
        }
    }

    /**
     * Any result from settings, whatever its code, restarts this screen so new preferences are
     * applied from a fresh onCreate.
     */
    private void onSettingsClose(int resultCode, Intent data) {
        finish();
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        startActivity(mainActivityIntent);
    }


    /**
     * Called whenever the center fragment changes, and once after the menu is created. Each menu
     * item's visibility is derived from the interfaces the fragment implements and from
     * preferences, so a new fragment type only has to implement the matching interface to get its
     * toolbar actions.
     */
    @Override
    public void initMenu(Fragment detailFragment) {
        Menu menu = getMenu();
        if (menu == null)
            return;


        boolean hasSearch = detailFragment instanceof SearchView.OnQueryTextListener;
        // Leaving a searchable fragment collapses the expanded search box, so stale query text
        // does not stay on a screen that cannot handle it.
        if (!hasSearch) {
            // close search fragment when goes to another fragment
            if (mSearchView != null) {
                mMenuSearch.collapseActionView();
            }
        }

        // Change password
        menu.findItem(R.id.menuMain_changePassword).setVisible(app.isStandaloneMode() == false);

        // download
        menu.findItem(R.id.menuMain_actionDownload).setVisible(detailFragment instanceof OnDownloadListener && !app.isStandaloneMode());

        // search view
        menu.findItem(R.id.menuMain_actionSearch).setVisible(hasSearch);

        // delete all
        MenuItem menuItemDeleteAll = menu.findItem(R.id.actionDeleteAll);
        // Delete-all and the tools group share one condition: both appear only for fragments
        // implementing OnMenuDeleteListener.
        MenuItem menuItemTools = menu.findItem(R.id.actionTools);
        boolean showMenuToolsDelete = detailFragment instanceof OnMenuDeleteListener;
        menuItemDeleteAll.setVisible(showMenuToolsDelete);
        menuItemTools.setVisible(showMenuToolsDelete);

        // calendar
        boolean showCalendar = detailFragment instanceof TimeStartEndSupport;
        menu.findItem(R.id.actionCalendar).setVisible(showCalendar);

        // Shop-only actions (map, auto-position, missing position, warnings) need three things:
        // the contractors list, a map licence in preferences, and list data flagged as shops.
        boolean showShopOtherOnMenu = false;
        if (detailFragment instanceof ContractorsFragment) {
            if (prefs.hasGoogleMapLicense()) {
                showShopOtherOnMenu = NS.of((ContractorsFragment) detailFragment)
                        .n(ContractorsFragment::getData).n(data -> data.isShop)
                        .val(false);
            }
        }
        menu.findItem(R.id.shopsAutoAddPosition).setVisible(showShopOtherOnMenu);
        menu.findItem(R.id.shopWithoutPosition).setVisible(showShopOtherOnMenu);
        menu.findItem(R.id.shopWithWarrnings).setVisible(showShopOtherOnMenu);
        menu.findItem(R.id.actionMap).setVisible(showShopOtherOnMenu);

        // filters
        boolean showFilters = detailFragment instanceof OnFilterListener;
        menu.findItem(R.id.actionFilters).setVisible(showFilters);


        //ChangeDataBase
        menu.findItem(R.id.actionChangeDatabase1).setVisible(Common.isNullOrEmpty(prefs.getIpAddress(1)) == false);
        // Extra database slots 1 to 3 appear only when an address is configured for them; the main
        // slot's visibility is not touched here.
        menu.findItem(R.id.actionChangeDatabase2).setVisible(Common.isNullOrEmpty(prefs.getIpAddress(2)) == false);
        menu.findItem(R.id.actionChangeDatabase3).setVisible(Common.isNullOrEmpty(prefs.getIpAddress(3)) == false);


        // Titles come from the company name stored per slot, and exactly the slot equal to the
        // selected database index is checked, e.g. selected index 2 checks only the item for slot
        // 2.
        menu.findItem(R.id.actionChangeDatabaseMain).setTitle(prefs.getCompanyName(0));
        menu.findItem(R.id.actionChangeDatabase1).setTitle(prefs.getCompanyName(1));
        menu.findItem(R.id.actionChangeDatabase2).setTitle(prefs.getCompanyName(2));
        menu.findItem(R.id.actionChangeDatabase3).setTitle(prefs.getCompanyName(3));

        menu.findItem(R.id.actionChangeDatabaseMain).setChecked(app.getSelDatabase() == 0);
        menu.findItem(R.id.actionChangeDatabase1).setChecked(app.getSelDatabase() == 1);
        menu.findItem(R.id.actionChangeDatabase2).setChecked(app.getSelDatabase() == 2);
        menu.findItem(R.id.actionChangeDatabase3).setChecked(app.getSelDatabase() == 3);



    }


    /**
     * Returns the menu kept by the base class; it is null before the options menu has been
     * created, and initMenu stops early in that case.
     */
    public Menu getMenu() {
        return menu;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        mMenuSearch = menu.findItem(R.id.menuMain_actionSearch);
        mSearchView = (SearchView) mMenuSearch.getActionView();
        // The activity receives every query itself and forwards it to the center fragment, because
        // the search item belongs to the activity's menu, not to any fragment.
        mSearchView.setOnQueryTextListener(this);
        return result;
    }


    /**
     * Order in which the daily report's documents are fetched; passed straight to
     * DocumentUtil.getDocuments.
     */
    public enum  ReportSortingType{Contractor,Date}

    /**
     * Starts a two-step dialog chain: sorting type first, then the report date, and only then is
     * the email built.
     */
    private boolean onDailyReportClicked(MenuItem item)
    {
        Log.i("Send email", "");
        SelectReportSortingType();

        return true;
    }

    /**
     * The picker's month is zero-based, like Calendar.set, so the values copy across unchanged.
     * The calendar keeps the current time of day, which does not matter because the report widens
     * the date to a whole day.
     */
    public void ChooseReportDate(ReportSortingType sortingType)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DatePicker datePicker = new DatePicker(this);
        Calendar calendar = Calendar.getInstance();
        builder.setTitle(getString(R.string.chooseDate));
        builder.setView(datePicker);
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) ->
        {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            PrepareAndSendDailyReport(calendar.getTime(),sortingType);
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Second step of the report flow is always ChooseReportDate with the mapped sorting type.
     */
    public void SelectReportSortingType() {
        final CharSequence[] items = {"Daty","Kontrahenta"};


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sortuj pozycje według: ");
        builder.setItems(items, (dialog, item) ->
        {
            // The item index follows the array: index 1, the second label, picks Contractor, and
            // every other index picks Date.
            if(item != 1)
            {
                ChooseReportDate(ReportSortingType.Date);
            }
            else
            {
                ChooseReportDate(ReportSortingType.Contractor);
            }

        });
        builder.show();
    }

    /**
     * Builds a plain-text email for one day. It sums quantity and net value per product across
     * that day's documents, lists each product with its totals, adds a grand total, and hands the
     * text to an email app chosen by the user. It expects a logged-in user, whose full name goes
     * into subject and body.
     */
    public void PrepareAndSendDailyReport(Date date, ReportSortingType sortingType) {
        String mailTo = prefs.getReportEmail();
        String mailSubject = "";
        String mailBody = "";

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String stringDate = sdf.format(date);

        mailSubject = app.getUserLogged().getFullName() + " raport dzienny " + stringDate;

        mailBody += "Dzienny raport sprzedaży przedstawiciela: " + app.getUserLogged().getFullName() + " " + "\n";
        mailBody += "Data: " + stringDate + " " + "\n";
        mailBody += " " + "\n";


        // Each entry holds a product with its summed quantity and summed net value, kept in
        // first-seen order.
        List<Triplet<Detail,Double,Double>> posAmountValue = new ArrayList<>();

        List<Document> list;
        // The day is widened to its start and end, so every document created at any time on that
        // date is included.
        list = DocumentUtil.getDocuments(db, Common.startOfDay(date), Common.endOfDay(date),sortingType);

        // sum quantity and net value per detail
        for (Document doc : list) {
            for (DocDetail docDetail : doc.getDocDetails()) {

                boolean fl = false;
                int index = 0;
                // Products are matched by object identity (==), not equals. On a match the entry
                // is replaced with new sums: quantity 2 then 3 with net 10.00 then 15.00 gives one
                // entry of 5.0 and 25.00.
                for (Triplet<Detail,Double,Double> posThreePos : posAmountValue) {
                    if (posThreePos.getFirst() == docDetail.getDetail()) {

                        posAmountValue.set(index, new Triplet<>(docDetail.getDetail(), docDetail.getQuantity() + posThreePos.getSecond(), docDetail.getValueNet() + posThreePos.getThird()));
                        fl = true;

                    }
                    index++;
                }

                // No existing entry matched, so the product starts a new entry with this line's
                // own quantity and value.
                if (fl == false) {
                    posAmountValue.add(new Triplet<>(docDetail.getDetail(), docDetail.getQuantity(), docDetail.getValueNet()));
                }
            }
        }

        DecimalFormat formatter = Common.getDecimalFormat(2);

        double summ = 0;
        for (Triplet<Detail,Double,Double> posThreePos : posAmountValue) {
            // Entries with a null product, quantity or value are left out of both the listing and
            // the total, so the total equals the sum of the printed lines.
            if (posThreePos.getFirst() != null && posThreePos.getSecond() != null && posThreePos.getThird() != null) {
                mailBody += posThreePos.getFirst().getName() + ": ilość: " + posThreePos.getSecond() + ", wartość: " + formatter.format(posThreePos.getThird()) + " \n";
                summ += posThreePos.getThird();
            }
        }

        mailBody += " " + "\n";
        mailBody += "Wartość całkowita: " + formatter.format(summ) + " " + "\n";

        String[] TO = {mailTo};
        String[] CC = {""};
        // ACTION_SEND with text/plain and the standard extras lets any installed email app receive
        // recipient, subject and body.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailBody);

        // A chooser is shown every time; when no app can handle the intent, a message box appears
        // instead of a crash.
        try {
            startActivity(Intent.createChooser(emailIntent, "Wysyłanie wiadomości..."));
        } catch (ActivityNotFoundException ex) {
            mBox("Uwaga", "Nie masz zainstalowanego klienta poczty");
        }

    }


    /**
     * Menu entry point; the actual work is asynchronous and ends in completedUIThread.
     */
    private boolean onCashReportClicked(MenuItem item)
    {

        onDownloadCashReport();

        return true;
    }

    private void onDownloadCashReport()
    {
        // Keeps the screen awake during the download so it is not interrupted by the screen
        // turning off; completedUIThread clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // download cash registers balance
        ListTaskExecutor action = new ListTaskExecutor();
        action.add(new CashRegistersDownloadTask(app));
        try {
            // The download runs inside a wait dialog. Showing a dialog fragment after the state
            // has been saved throws IllegalStateException, which is logged here instead of
            // crashing.
            DialogUIThread.newInstance(new TaskConnectionThread("contracotrs...", action))
                    .show(getSupportFragmentManager(), "wait");
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Called when a background UI thread finishes. Any completed thread clears keep-screen-on, and
     * only a task list containing a cash-register download produces a report.
     */
    @Override
    public void completedUIThread(UIThread uiThread) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (uiThread instanceof TaskConnectionThread) {
            Runnable runnable = ((TaskConnectionThread) uiThread).getTaskConnection();
            // download
            if (runnable instanceof ListTaskExecutor) {
                for (Runnable run : ((ListTaskExecutor) runnable).getTasks()) {
                    if (run instanceof CashRegistersDownloadTask) {
                        downloadedCashReport((CashRegistersDownloadTask) run);
                    }
                }
            }
        }
    }


    /**
     * Shows a message with the first warehouse's name, symbol and balance; an empty or missing
     * result shows a toast instead, and entries after the first are not shown.
     */
    private void downloadedCashReport(CashRegistersDownloadTask run) {
        List<CashRegistersDownloadTask.CashBalanceData> cashBalanceData = run.GetCashBalance();
        if(cashBalanceData == null || cashBalanceData.size() == 0)
        {
            longToast(R.string.emptyCashReport);
            return;
        }
        CashRegistersDownloadTask.CashBalanceData cashdata = cashBalanceData.get(0);

        String warehouseName = cashdata.Warehouse;
        String warehouseSymbol = cashdata.Symbol;
        String resultText = "";
        // Two fixed decimals, e.g. a balance of 1234.5 is shown as 1234.50.
        DecimalFormat formatter = new DecimalFormat("0.00");

        resultText += System.getProperty("line.separator");
        resultText += getString(R.string.balance) + ": ";

        resultText += formatter.format(cashdata.Balance) + " zł";

        mBox(getString(R.string.cashReport), warehouseName + " (" + warehouseSymbol + ")" + resultText);
    }

    /**
     * Every resume tries to bring the user back to unfinished work: the most recent open
     * receivers' order or open visit, whichever is newer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        // Both candidates are read first, so the later checks can compare their dates.
        Document doc = DocumentUtil.getLastNotClosedByUser(db);
        Visit v = VisitUtil.getLastNotClosedByUser(db);

        // only receivers' orders are reopened automatically
        if (doc != null) {
            // A document of any other type, or one with no definition, is dropped here, leaving
            // only the visit as a candidate.
            if (doc.getDefDocument() != null && doc.getDefDocument().getDocumentType() == DocumentType.ReceiversOrder) {
            } else {
                doc = null;
            }
        }

        // only last document or visit
        if (doc != null && v != null) {
            // When both exist, the visit wins if its date is after the document's creation time;
            // otherwise the document is opened.
            if (v.getDate().after(doc.getCreatedTime()) == true)
            {
                doc = null;
            }
        }

        try {
            if (doc != null) {
                // The flag is set and the record stored before the editor opens, so the record is
                // already marked even if starting the editor throws.
                doc.setWindowClosedByUser(true);
                db.insertOrReplace(doc);
                editDocument(doc);
            } else if (v != null) {
                v.setWindowClosedByUser(true);
                db.insertOrReplace(v);
                editVisit(v);
            }
        } catch (Exception e) {
            // Failures while reopening are only logged, so a broken record cannot stop the main
            // screen from resuming.
            Log.e(TAG, "Automatyczne otwieranie poprzedniej wizyty" + e.getMessage());
        }
    }


    /**
     * Opens a visit read-only when VisitUtil says it is not editable.
     */
    private void editVisit(Visit v) {
        if (v == null) {
            return;
        }
        boolean editable = VisitUtil.editableVisit(app, v);

        // Visits without a visit definition open in the older VisitActivity; those with one open
        // in NewVisitActivity.
        if (v.getDefVisit() == null) {
            startActivity(VisitActivity.newInstance(this, VisitActivity.Data.open(v.getId(), editable == false)));
        } else {
            startActivity(NewVisitActivity.Companion.newInstance(this, NewVisitData.Companion.open(v.getId(), editable == false)));
        }
    }


    /**
     * A document without a visit opens on its own in DocumentActivity. A document inside a visit
     * opens through its visit's screen, which is then asked to show that document, so edits happen
     * in the visit's context. Editability is judged on the document alone or on the visit
     * respectively.
     */
    private void editDocument(Document doc) {
        Visit visit = doc.getVisit();
        if (visit == null) {
            boolean editable = DocumentUtil.editable(app, doc);
            startActivityForResult(DocumentActivity.newInstance(this, DocumentActivity.Data.editOrder(doc.getId(), editable == false)), 17);
        } else {
            boolean editable = VisitUtil.editableVisit(app, visit);

            if (visit.getDefVisit() == null) {
                startActivityForResult(
                        VisitActivity.newInstance(this, VisitActivity.Data.openDocument(visit.getId(), editable == false, doc.getId())),
                        15);
            } else {
                startActivityForResult(
                        NewVisitActivity.Companion.newInstance(this, NewVisitData.Companion.openDocument(visit.getId(), editable == false, doc.getId())),
                        48);
            }
        }
    }

    /**
     * Logout depends on the workday state. If it was never started, a plain confirmation is shown.
     * If it is running, the user chooses between ending the day first, logging out without ending
     * it, or cancelling.
     */
    private boolean onLogoutClicked(MenuItem item) {

        if (EventLogUtil.isWorkStarted(db) == false) {

            // Button roles are swapped: the yes label sits on the negative button and runs logout,
            // while the no label on the positive button only dismisses.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.confirmLogoutMessage)
                    .setPositiveButton(android.R.string.no, null)
                    .setNegativeButton(android.R.string.yes, (dialogInterface, i) -> {
                        logout();
                    })
                    .show();
            return true;
        }

        new AlertDialog.Builder(this)
                .setMessage(R.string.endDayOfWork)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Ending the day is run through Common.dbTask; only when it returns true does
                    // the end-of-work pool chain start, with logout stored as the step after the
                    // last pool.
                    if (Common.dbTask(
                            MainActivity.this,
                            () -> EventLogUtil.onEndWork(app, db))) {
                        showEndOfWorkPool(ActionBeforePoolEndOfWork2.LOGOUT);
                    }
                })
                .setNegativeButton(R.string.no, (dialogInterface, i) -> {
                    logout();
                })
                .setNeutralButton(R.string.cancel, null)
                .show();

        return true;
    }

    /**
     * Stamps the logged user's end time with the current moment and stores it before clearing the
     * session, then the base class handles the logged-out UI.
     */
    private void logout() {
        UserLogged user = app.getUserLogged();
        if (user != null) {
            user.setTimeTo(new Date());
            db.insertOrReplace(user);
        }
        app.setLogged(null);
        logoutUI();
    }

    private boolean onChangeDatabaseMainClicked(MenuItem item)
    {
        ChangeDatabaseClicked(0);
        return true;
    }

    private boolean onChangeDatabase1Clicked(MenuItem item) {
        ChangeDatabaseClicked(1);
        return true;
    }
    private boolean onChangeDatabase2Clicked(MenuItem item) {
        ChangeDatabaseClicked(2);
        return true;
    }

    private boolean onChangeDatabase3Clicked(MenuItem item)
    {
        ChangeDatabaseClicked(3);
        return true;
    }


    /**
     * Choosing the database already selected does nothing; any other slot switches the database
     * and forces a logged-out UI, since the session belonged to the previous database.
     */
    private void ChangeDatabaseClicked(int idx)
    {
        if(app.getSelDatabase() == idx)
        {
            return;
        }

        app.changeDataBase(idx);

        logoutUI();
    }


    //Pool
    private ActionBeforePoolEndOfWork2 actionBeforePoolEndOfWork2 = ActionBeforePoolEndOfWork2.ANYTHING;

    /**
     * Entry to the end-of-work pool chain: the follow-up is stored first, because it runs only
     * after the last pool closes, possibly in a later callback, and then the chain starts with
     * pool id 0.
     */
    public void showEndOfWorkPool(ActionBeforePoolEndOfWork2 action) {
        actionBeforePoolEndOfWork2 = action;
        showEndOfWorkPool(0);
    }
    /**
     * Begin-of-work pools run one after another: each closed pool returns the id of the next one
     * through request code 38, which calls back here until PoolUtil finds no pool.
     */
    public void showBeginOfWorkPool(long poolOid) {
        Pool pool = PoolUtil.getPool(db, PoolType.BEGIN_OF_WORK, poolOid);
        if (pool != null) {
            startActivityForResult(PoolActivity.newInstance(this, pool), 38);
        }
    }

    /**
     * Result of the contractors map. The home tab is opened first and, after 500 ms, the result is
     * forwarded to the home fragment held by the app. The delay lets the tab switch take effect
     * before that fragment is looked up; if it is still missing, the result is dropped.
     */
    private void onSelectContractorFromMap(int resultCode, Intent data) {
        mNavigationFragment.getNavigationViewController().changeProgrammaticallyItem(R.id.menuMain_home);
        mNavigationFragment.onSelectTab(R.id.menuMain_home);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeFragment homeFragment = app.getHomeFragment();
                if (homeFragment != null) {
                    homeFragment.onActivityResult(45, resultCode, data);
                }
            }
        }, 500);
    }

    /**
     * A missing or empty result ends the begin-of-work chain silently.
     */
    private void onPoolBeginOfWork(int resultCode, @Nullable Intent data) {

        PoolActivity.DataIntent dataIntent = PoolActivity.getDataIntent(data);
        if (dataIntent != null) {
            showBeginOfWorkPool(dataIntent.poolOid);
        }
    }

    /**
     * One step of the end-of-work chain. A found pool is shown with request code 28, and its
     * result comes back to onClosePoolEndOfWork. With no pool left, the stored follow-up runs.
     */
    private void showEndOfWorkPool(long poolOid) {
        Pool pool = PoolUtil.getPool(db, PoolType.END_OF_WORK, poolOid);
        if (pool != null) {
            startActivityForResult(PoolActivity.newInstance(this, pool), 28);
        } else {
            // ANYTHING has an empty action, so when no follow-up was requested the end-of-day
            // synchronisation check runs instead.
            if (actionBeforePoolEndOfWork2 == ActionBeforePoolEndOfWork2.ANYTHING) {
                checkSynchronizationOnEndWork();
                return;
            }
            actionBeforePoolEndOfWork2.action.accept(this);
        }
    }

    /**
     * A salesman setting in preferences decides between a full synchronisation before the day ends
     * and one that runs only when needed; both are carried out by the drawer fragment.
     */
    private void checkSynchronizationOnEndWork() {
        if (Preferences.SalesmanSettingFlag.RequireFullSynchronizationBeforeEndDay.has(Preferences.instance())) {
            DoSyncEndOfWorkData();
        } else {
            DoSyncEndOfWorkDataIfNeeded();
        }


    }
    /**
     * The sync methods are thin delegates, so other screens can start synchronisation through the
     * activity without holding the drawer fragment.
     */
    public void DoSync()
    {
        mNavigationFragment.DoSync();
    }

    public void DoSyncStartOfWorkData()
    {
        mNavigationFragment.DoSyncStartOfWorkData();
    }

    public void DoSyncEndOfWorkData()
    {
        mNavigationFragment.DoSyncEndOfWorkData();
    }

    public void DoSyncEndOfWorkDataIfNeeded()
    {
        mNavigationFragment.DoSyncEndOfWorkDataIfNeeded();
    }

    /**
     * Closing a pool either continues the chain with the returned next pool id or, with no result
     * data, finishes it exactly as showEndOfWorkPool does when no pool is left.
     */
    private void onClosePoolEndOfWork(int resultCode, @Nullable Intent data) {

        PoolActivity.DataIntent dataIntent = PoolActivity.getDataIntent(data);
        if (dataIntent == null) {
            // No next pool was returned, so the stored follow-up runs as at the end of the chain.
            if (actionBeforePoolEndOfWork2 == ActionBeforePoolEndOfWork2.ANYTHING) {
                checkSynchronizationOnEndWork();
                return;
            }
            actionBeforePoolEndOfWork2.action.accept(this);
            return;
        }
        showEndOfWorkPool(dataIntent.poolOid);
    }


    /**
     * Returns false when the center fragment cannot download, so the click is not treated as
     * consumed.
     */
    private boolean onDownloadClicked(MenuItem item) {

        // current fragment
        Fragment fragment = getSupportFragmentManager().findFragmentById(binding.mainActivityCenterContent.getId());
        if (fragment instanceof OnDownloadListener) {
            ((OnDownloadListener) fragment).onDownloadClicked();
            return true;
        }

        return false;
    }

    /**
     * Delete-all goes to the center fragment as an OnMenuDeleteListener, and the result reports
     * whether the click was consumed.
     */
    private boolean onDeleteAllClicked(MenuItem item) {
        return NS.of(findCenterFragment())
                .nt(fragment -> (OnMenuDeleteListener) fragment)
                .n(OnMenuDeleteListener::onDeleteClicked).val(false);
    }

    /**
     * Single lookup of whatever fragment fills the center container; the filter, search and menu
     * handlers all act on this same fragment.
     */
    private Fragment findCenterFragment() {
        return getSupportFragmentManager() != null
                ? getSupportFragmentManager().findFragmentById(getIdCenterContainer())
                : null;
    }

    /**
     * Used by the share and shop menu handlers to reach the current center fragment as the given
     * CenterFragment subtype and run one method on it.
     */
    private <T extends CenterFragment> void actionOnCenterFragment(Class<T> clazz, Consumer<T> action) {
        NS.of(findCenterFragment())
                .cast(clazz).action(action);
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbar;
    }

    /**
     * Returns false, so after the fragment has seen the query the SearchView still performs its
     * default submit action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        Log.i(TAG, "onQueryTextSubmit: " + query);
        Fragment fragment = getSupportFragmentManager().findFragmentById(binding.mainActivityCenterContent.getId());
        if (fragment instanceof SearchView.OnQueryTextListener) {
            ((SearchView.OnQueryTextListener) fragment).onQueryTextSubmit(query);
        }
        return false;
    }

    /**
     * Returns true, marking each text change as handled after it has been passed to the fragment.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        Log.i(TAG, "onQueryTextChange: " + newText);

        Fragment fragment = getSupportFragmentManager().findFragmentById(binding.mainActivityCenterContent.getId());
        if (fragment instanceof SearchView.OnQueryTextListener) {
            ((SearchView.OnQueryTextListener) fragment).onQueryTextChange(newText);
        }

        return true;
    }

    //*********************************************
    // onContractor results
    //*********************************************

    @Override
    public void onContractorClicked(ContractorsFragment fragment, Contractor contractor) {

        // The contractor view opens with request code 2, and its result reloads the list only on
        // RESULT_OK. An IllegalStateException while starting it is only logged.
        try {
            startActivityForResult(ContractorViewActivity.newInstance(fragment.getActivity(),
                    ContractorViewActivity.DataIntent.edit(contractor)), 2);
        } catch (IllegalStateException e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Request code 4; the shop flag and the map-GPS flag are passed through to the new-contractor
     * form unchanged.
     */
    @Override
    public boolean onAddContractorClicked(ContractorsFragment fragment, boolean isShop, boolean addMapGPS) {
        startActivityForResult(
                ContractorActivity.newInstance(this, ContractorActivity.DataIntent.newContractor(isShop, addMapGPS)),
                4);
        return true;
    }


    /**
     * The list reloads only when the contractor view reports RESULT_OK and the contractors list is
     * still the center fragment.
     */
    private void onContractorClose(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(binding.mainActivityCenterContent.getId());
            if (fragment instanceof ContractorsFragment) {
                ((ContractorsFragment) fragment).reloadContractors();
            }
        }
    }

    /**
     * Unlike the view screen, this one reloads whenever the form returned result data, whatever
     * the result code.
     */
    private void onAddContractorClose(int resultCode, Intent data) {
        if (ContractorActivity.getResultData(data) != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(binding.mainActivityCenterContent.getId());
            if (fragment instanceof ContractorsFragment) {
                ((ContractorsFragment) fragment).reloadContractors();
            }
        }
    }

    /**
     * When preferences lock password changes, a snackbar explains it instead of opening the form.
     */
    private boolean onChangePasswordClicked(MenuItem item) {
        if (prefs.isChangePasswordLocked()) {
            Snackbar.make(binding.getRoot(), R.string.changingPasswordIdLocked, Snackbar.LENGTH_LONG)
                    .show();
        } else {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        }
        return true;
    }

    /**
     * Step to run after the last end-of-work pool. Kept as an enum so it can be saved in the
     * instance state and restored after recreation while a pool screen is on top.
     */
    public enum ActionBeforePoolEndOfWork2 {

        ANYTHING(activity -> {
        }),
        LOGOUT(activity -> {
            activity.logout();
        });

        private final Consumer<MainActivity> action;

        ActionBeforePoolEndOfWork2(Consumer<MainActivity> action) {
            this.action = action;
        }

    }


    /**
     * The first matching listener interface wins, checked in the order shown, so a fragment
     * implementing several filter interfaces gets the earliest one's dialog. The calendar dialog
     * is also seeded with the fragment's current filters.
     */
    private boolean onFilterClicked(MenuItem item) {
        Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
        if (centerFragment instanceof ContractorsFiltersListener) {
            return onContractorsFilterClicked();
        } else if (centerFragment instanceof DocumentsFiltersListener) {
            return onDocumentsFilterClicked();
        } else if (centerFragment instanceof VisitsFiltersListener) {
            return onVisitsFilterClicked();
        } else if (centerFragment instanceof DetailsFiltersListener) {
            return onDetailsFilterClicked();
        } else if (centerFragment instanceof PoolAnswersFiltersListener) {
            return onPoolAnswerFilterClicked();
        } else if (centerFragment instanceof EventLogsFiltersListener) {
            return onEventLogsFilterClicked();
        } else if (centerFragment instanceof CalendarFiltersListener) {
            return onCalendarFilterClicked(((CalendarFiltersListener) centerFragment).getFilters());
        }
        return false;
    }

    /**
     * Dialog tags: each filter dialog is built with one of these, and the method annotated with
     * the same tag receives its positive-button click.
     */
    private static final String QD_FILTER_CONTRACTORS = "contractors-filters";
    private static final String QD_FILTER_DOCUMENTS = "documents-filters";
    private static final String QD_FILTER_VISITS = "visits-filters";
    private static final String QD_FILTER_DETAILS = "details-filters";
    private static final String QD_FILTER_POOL_ANSWERS = "pool-answers-filters";
    private static final String QD_FILTER_EVENT_LOGS = "event-logs-filters";
    private static final String QD_FILTER_CALENDAR = "calendar";
    private static final String QD_FILTER_CALENDARFILTER = "calendar-logs-filters";

    /**
     * Errors while building or showing the dialog are shown as a toast and the click reports not
     * consumed.
     */
    private boolean onContractorsFilterClicked() {
        try {
            FilterContractorsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_CONTRACTORS))
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The center fragment may have changed while the dialog was open, so it is checked again
     * before the filters are applied.
     */
    @PositiveButtonQD(QD_FILTER_CONTRACTORS)
    public void applyContractorsFilters(FilterContractorsQDCtrl ctrl) {
        Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
        if (!(centerFragment instanceof ContractorsFiltersListener)) {
            return;
        }

        ((ContractorsFiltersListener) centerFragment).onApplyFilters(ctrl.getContractorsFilterData());
    }

    private boolean onDetailsFilterClicked() {

        try {
            FilterDetailsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_DETAILS))
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
        return true;
    }

    @PositiveButtonQD(QD_FILTER_DETAILS)
    public void applyDetailsFilters(FilterDetailsQDCtrl ctrl) {
        Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
        if (!(centerFragment instanceof DetailsFiltersListener)) {
            return;
        }

        ((DetailsFiltersListener) centerFragment).onApplyFilters(ctrl.getDetailsFilterData());
    }

    /**
     * Static, so the chosen range is shared by every date-based filter dialog and the calendar,
     * and it outlives this activity instance for as long as the process lives.
     */
    private static Date startDate;
    private static Date endDate;

    /**
     * The dialog gets the stored range as epoch milliseconds, with the end one millisecond before
     * the stored end bound.
     */
    private boolean onDocumentsFilterClicked() {
        initDatesIfNull();
        try {
            FilterDocumentsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_DOCUMENTS),
                            startDate.getTime(), endDate.getTime() - 1)
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
        return true;
    }

    @PositiveButtonQD(QD_FILTER_DOCUMENTS)
    public void applyDocumentsFilters(FilterDocumentsQDCtrl ctrl) {
        try {
            // The range is stored before the fragment check, so a chosen range is kept for later
            // dialogs even if the documents list is no longer on screen.
            startDate = Common.startOfDay(ctrl.getDateFrom());
            endDate = Common.endOfDay(ctrl.getDateTo());

            Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
            if (!(centerFragment instanceof DocumentsFiltersListener)) {
                return;
            }

            ((DocumentsFiltersListener) centerFragment).onApplyFilters(
                    startDate, endDate,
                    ctrl.getSelectedDefDocument(), ctrl.getSelectedRecipient(), ctrl.getSelectedDistributor(), ctrl.getSelectedCity(), ctrl.getOnlyDrafts(), ctrl.getOnlyVisits(), ctrl.getSelectedSortingType(), ctrl.getSelectedSortingProperty(), ctrl.getOnlyToSent());
        } catch (ParseException e) {
            longToast(e.getMessage());
        }
    }

    private boolean onVisitsFilterClicked() {
        initDatesIfNull();
        try {
            FilterVisitsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_VISITS), startDate.getTime(),
                            endDate.getTime() - 1)
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }

        return true;
    }

    @PositiveButtonQD(QD_FILTER_VISITS)
    public void applyVisitsFilters(FilterVisitsQDCtrl ctrl) {
        try {
            startDate = Common.startOfDay(ctrl.getDateFrom());
            endDate = Common.endOfDay(ctrl.getDateTo());

            Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
            if (!(centerFragment instanceof VisitsFiltersListener)) {
                return;
            }
            ((VisitsFiltersListener) centerFragment).onApplyFilters(
                    startDate, endDate,
                    ctrl.getSelectedDefVisit(), ctrl.getSelectedContractor(), ctrl.getSelectedCity(), ctrl.getOnlyDrafts(), ctrl.getSelectedSortingType(), ctrl.getSelectedSortingProperty());
        } catch (ParseException e) {
            longToast(e.getMessage());
        }
    }


    /**
     * Unlike the other date filters, this dialog is built from the fragment's own filter data
     * rather than the shared range.
     */
    private boolean onCalendarFilterClicked(CalendarFilterData filters) {
        initDatesIfNull();
        try {
            FilterCalendarQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_CALENDARFILTER), filters)
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
        return true;

    }

    /**
     * Any exception, not only a parse failure, is shown as a toast here.
     */
    @PositiveButtonQD(QD_FILTER_CALENDARFILTER)
    public void applyCalendarFilters(FilterCalendarQDCtrl ctrl) {
        try {

            Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
            if (!(centerFragment instanceof CalendarFiltersListener)) {
                return;
            }

            ((CalendarFiltersListener) centerFragment).onApplyFilters(ctrl.getCalendarFilterData());
        } catch (Exception e) {
            longToast(e.getMessage());
        }
    }

    private boolean onPoolAnswerFilterClicked() {
        initDatesIfNull();
        try {
            FilterPoolAnswersQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_POOL_ANSWERS),
                            startDate.getTime(), endDate.getTime() - 1)
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
        return true;
    }

    @PositiveButtonQD(QD_FILTER_POOL_ANSWERS)
    public void applyPoolAnswersFilters(FilterPoolAnswersQDCtrl ctrl) {
        try {
            startDate = Common.startOfDay(ctrl.getDateFrom());
            endDate = Common.endOfDay(ctrl.getDateTo());

            Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
            if (!(centerFragment instanceof PoolAnswersFiltersListener)) {
                return;
            }

            ((PoolAnswersFiltersListener) centerFragment).onApplyFilters(
                    startDate, endDate,
                    ctrl.getSelectedPool(), ctrl.getSelectedContractor(), ctrl.getSelectedSortingType(), ctrl.getSelectedSortingProperty());
        } catch (ParseException e) {
            longToast(e.getMessage());
        }
    }

    private boolean onEventLogsFilterClicked() {
        initDatesIfNull();

        try {
            FilterEventLogsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_EVENT_LOGS),
                            startDate.getTime(), endDate.getTime() - 1)
                    .show(getSupportFragmentManager());
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
        return true;
    }

    @PositiveButtonQD(QD_FILTER_EVENT_LOGS)
    public void applyEventLogsFilters(FilterEventLogsQDCtrl ctrl) {
        try {
            startDate = Common.startOfDay(ctrl.getDateFrom());
            endDate = Common.endOfDay(ctrl.getDateTo());

            Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
            if (!(centerFragment instanceof EventLogsFiltersListener)) {
                return;
            }

            ((EventLogsFiltersListener) centerFragment).onApplyFilters(
                    startDate, endDate,
                    ctrl.getSelectedEventType(), ctrl.getSelectedAdditionalWork(), ctrl.getSelectedSortingType(), ctrl.getSelectedSortingProperty());
        } catch (ParseException e) {
            longToast(e.getMessage());
        }
    }


    /**
     * Public static accessors let fragments read the shared range; each call fills in the defaults
     * first, so neither getter returns null unless that default could not be built.
     */
    public static Date getStartDate(){
        initDatesIfNull();
        return startDate;
    }

    public static Date getEndDate(){
        initDatesIfNull();
        return endDate;
    }

    /**
     * Each missing bound is filled on its own. An exception during filling is swallowed, leaving
     * that bound as it was.
     */
    private static void initDatesIfNull() {
        try {
            if (startDate == null) {
                // Default start: today's calendar passed through Common.resetCalendar with zeros,
                // then moved back seven days, giving a range that covers the last week up to the
                // end of today.
                startDate = Builder.of(Calendar.getInstance())
                        .build(c -> {
                            Common.resetCalendar(c, 0, 0, 0, 0);
                            c.add(Calendar.DAY_OF_YEAR, -7);
                        })
                        .getTime();
            }
            if (endDate == null) {
                endDate = Common.endOfDay(new Date());
            }
        } catch (Exception e) {
        }
    }

    /**
     * A failure to show the calendar dialog reports the click as not consumed, without a toast.
     */
    private boolean onCalendarClicked(MenuItem item) {
        initDatesIfNull();
        try {
            FilterCalendarCtrl.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_CALENDAR),
                            startDate.getTime(), endDate.getTime() - 1)
                    .show(getSupportFragmentManager());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Stores the picked range and passes it to the center fragment only when that fragment
     * supports start and end times.
     */
    @PositiveButtonQD(QD_FILTER_CALENDAR)
    public void selectedDate(FilterCalendarCtrl ctrl) {
        try {
            startDate = Common.startOfDay(ctrl.getDateFrom());
            endDate = Common.endOfDay(ctrl.getDateTo());

            Fragment centerFragment = getSupportFragmentManager().findFragmentById(getIdCenterContainer());
            if (centerFragment instanceof TimeStartEndSupport) {
                ((TimeStartEndSupport) centerFragment).onSelectedPeriodTime(startDate, endDate);
            }
        } catch (ParseException e) {
            longToast(e.getMessage());
        }
    }

    /**
     * Refreshes the drawer's count of documents waiting to be sent.
     */
    public void updateNumberOfDocumentsToDoSend() {
        mNavigationFragment.updateNumberOfDocumentsToDoSend();
    }

    /**
     * Lets other screens refresh that counter through a plain FragmentActivity reference, which is
     * cast to MainActivity.
     */
    public static void updateSyncCounter(FragmentActivity activity) {
        NS.of(activity).nt(o -> (MainActivity) o)
                .action(MainActivity::updateNumberOfDocumentsToDoSend);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The enum is stored as a Serializable so a pending logout after the end-of-work pools is
        // not lost when the activity is recreated.
        outState.putSerializable("poll-action", actionBeforePoolEndOfWork2);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the end-of-work follow-up saved under the same key.
        NS.of(savedInstanceState.getSerializable("poll-action"))
                .cast(ActionBeforePoolEndOfWork2.class)
                .action(action -> this.actionBeforePoolEndOfWork2 = action);
    }

    /**
     * Shares the documents currently listed when the center fragment is the documents list.
     */
    private boolean onShareVisibleDocumentsClicked(MenuItem item) {

        actionOnCenterFragment(DocumentsFragment.class, DocumentsFragment::shareVisibleDocuments);
        return true;
    }


    private boolean onShopsWithWarningsClicked(MenuItem item) {

        actionOnCenterFragment(ContractorsFragment.class, ContractorsFragment::showOnlyWithWarnings);
        return true;
    }

    private boolean onShopsWithoutPositionClicked(MenuItem item) {
        actionOnCenterFragment(ContractorsFragment.class, ContractorsFragment::showOnlyWithoutPosition);
        return true;
    }

    private boolean onShopsAutoSetPositionClicked(MenuItem item) {

        actionOnCenterFragment(ContractorsFragment.class, ContractorsFragment::automaticallySetGeoLocation);
        return true;
    }

    /**
     * The map returns with request code 45, handled by onSelectContractorFromMap.
     */
    private boolean onShowOnMapClicked(MenuItem item) {
        startActivityForResult(
                ContractorsMapActivity.Companion.newInstance(this),
                45
        );
        return true;
    }

    @Override
    protected boolean onHomeClicked() {
        return false;
    }


    /**
     * Plain launch intent with no extras, so neither support form is opened.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        return intent;
    }

    private static final String EXTRA_SUPPORT_DESCRIPTION = "support-description";

    /**
     * Opens this screen with the support request form, the description filled in. SINGLE_TOP
     * reuses the screen when it is already on top.
     */
    public static Intent newSupportRequestIntent(Context context, String description) {
        Intent intent = new Intent(context, MainActivity.class);
        // When the screen is reused, the intent arrives through onNewIntent; a fresh start handles
        // it in a task posted from onPostCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_SUPPORT_DESCRIPTION, description);
        return intent;
    }

    /**
     * Shows the support form when the intent carries a description. The description is taken off
     * the intent, so it opens once.
     */
    private void openSupportRequest(Intent intent) {
        String description = intent == null ? null : intent.getStringExtra(EXTRA_SUPPORT_DESCRIPTION);
        if (description == null)
            return;
        intent.removeExtra(EXTRA_SUPPORT_DESCRIPTION);
        openSupportRequest(description);
    }

    /**
     * Shows the support request form with the description filled in. Added to the back stack, so
     * the form's own close returns to the screen below it.
     */
    public void openSupportRequest(String description) {
        // Replaces whatever fills the center container, under the tag used by both support forms.
        getSupportFragmentManager().beginTransaction()
                .replace(getIdCenterContainer(), NewSupportRequestFragment.newInstance(description), "new-support-request")
                .addToBackStack(null)
                .commit();
    }

    private static final String EXTRA_PHOTO_AI_GUID = "photo-ai-support-guid";
    private static final String EXTRA_PHOTO_AI_PATH = "photo-ai-support-path";

    /**
     * Opens this screen with the support request form for a photo's AI analysis, the photo filled
     * in. SINGLE_TOP reuses the screen when it is already on top.
     */
    public static Intent newPhotoAiSupportRequestIntent(Context context, String photoGuid, String photoPath) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_PHOTO_AI_GUID, photoGuid);
        intent.putExtra(EXTRA_PHOTO_AI_PATH, photoPath);
        return intent;
    }

    /**
     * Shows the photo support form when the intent asks for it. The request is taken off the intent,
     * so it opens once.
     */
    private void openPhotoAiSupportRequest(Intent intent) {
        String photoGuid = intent == null ? null : intent.getStringExtra(EXTRA_PHOTO_AI_GUID);
        if (photoGuid == null)
            return;
        // The path is read before the extras are removed; only the guid decides whether the form
        // opens, so the path may be null.
        String photoPath = intent.getStringExtra(EXTRA_PHOTO_AI_PATH);
        intent.removeExtra(EXTRA_PHOTO_AI_GUID);
        intent.removeExtra(EXTRA_PHOTO_AI_PATH);

        // Added to the back stack, so the form's own close returns to the screen below it.
        getSupportFragmentManager().beginTransaction()
                .replace(getIdCenterContainer(), NewSupportRequestFragment.newPhotoAiInstance(photoGuid, photoPath), "new-support-request")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Local count behind the badge; the mark-read, archive and restore methods adjust it by one
     * instead of reloading it.
     */
    private int unreadNotificationsCount = 0;
    /**
     * Created on first use and then reused, so the badge view is added to the toolbar only once.
     */
    private ActionNotificationBadgeBinding notificationBadge;

    /**
     * Shows the number of unread notifications as a badge at the end of the toolbar; no badge at 0.
     */
    public void setUnreadNotificationsCount(int count) {
        // Negative values clamp to zero, e.g. marking read at a count of 0 keeps it at 0 and hides
        // the badge.
        unreadNotificationsCount = Math.max(0, count);
        if (notificationBadge == null) {
            // Inflated without attaching and then added with END gravity, which places the badge
            // at the end of the toolbar.
            notificationBadge = ActionNotificationBadgeBinding.inflate(getLayoutInflater(), binding.toolbar, false);
            binding.toolbar.addView(notificationBadge.getRoot(), new Toolbar.LayoutParams(Gravity.END));
        }
        notificationBadge.notificationBadge.setText(String.valueOf(unreadNotificationsCount));
        // The text is always updated, even when the badge ends up hidden.
        notificationBadge.getRoot().setVisibility(unreadNotificationsCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Every call lowers the count by one; the clamp keeps it from going below zero.
     */
    public void notificationMarkedRead() {
        setUnreadNotificationsCount(unreadNotificationsCount - 1);
    }

    /**
     * Only an unread notification changes the count.
     */
    public void notificationArchived(boolean wasUnread) {
        if (wasUnread) {
            setUnreadNotificationsCount(unreadNotificationsCount - 1);
        }
    }

    /**
     * Mirrors notificationArchived: only a notification that was unread raises the count again.
     */
    public void notificationRestored(boolean wasUnread) {
        if (wasUnread) {
            setUnreadNotificationsCount(unreadNotificationsCount + 1);
        }
    }

    /**
     * Summary of a document a notification points to, with its recipient and distributor taken
     * from the local contractors. False when the document is not in the local database.
     */
    public boolean showNotificationDocumentSummary(String guid, boolean isExportError) {
        return showNotificationDocumentSummary(guid, null, null, isExportError);
    }

    /**
     * Summary of the document with the given guid: number, date, recipient, distributor and values,
     * and the export error when the notification reports one. The names given here win over the
     * local contractors, whose rows a document downloaded from the history may lack. From the
     * summary the document's delivery state on the server can be opened. False when the document
     * is not in the local database.
     */
    public boolean showNotificationDocumentSummary(String guid, String recipientName, String distributorName, boolean isExportError) {
        // A missing guid, or a screen that is closing, skips the lookup so no dialog is shown over
        // a finishing activity.
        if (Common.isNullOrEmpty(guid) || isFinishing()) {
            return false;
        }
        // At most one document is read for the guid; none found returns false, so the caller can
        // react.
        Document document = db.getDocumentDao().queryBuilder()
                .where(DocumentDao.Properties.Guid.eq(guid))
                .limit(1)
                .unique();
        if (document == null) {
            return false;
        }

        // A non-empty passed name wins; otherwise the linked contractor's name is used, and a dash
        // stands in when neither exists. The distributor follows the same rule with the second
        // contractor.
        String recipient = !Common.isNullOrEmpty(recipientName) ? recipientName
                : NS.of(document.getContractor()).n(Contractor::getName).val("-");
        String distributor = !Common.isNullOrEmpty(distributorName) ? distributorName
                : NS.of(document.getContractor2()).n(Contractor::getName).val("-");
        // The creation time is preferred; the document date is the fallback, and a dash is printed
        // when both are missing.
        Date date = document.getCreatedTime() != null ? document.getCreatedTime() : document.getDate();
        DecimalFormat price = new DecimalFormat("0.00");

        StringBuilder message = new StringBuilder();
        if (isExportError) {
            message.append(getString(R.string.notificationDocumentExportError)).append("\n\n");
        }
        // Dates use the default locale in day, month, year, hour and minute form, and both values
        // have two decimals, e.g. a net value of 1234.5 is shown as 1234.50.
        message.append("Data: ").append(date != null ? new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date) : "-")
                .append("\nOdbiorca: ").append(recipient)
                .append("\nDystrybutor: ").append(distributor)
                .append("\nWartość netto: ").append(price.format(document.getPriceNet())).append(" zł")
                .append("\nWartość brutto: ").append(price.format(document.getPriceGross())).append(" zł");

        String definition = NS.of(document.getDefDocument()).n(d -> d.getName()).val("");
        // Definition name and number are joined by a space and trimmed, so a missing definition
        // leaves no leading space in the title.
        String title = (Common.valNotNull(definition) + " " + Common.valNotNull(document.getNumber())).trim();
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.documentDeliveryStatusTitle, (dialog, which) ->
                        DocumentServerStatusDialog.show(this, app, document))
                .show();
        return true;
    }

    /**
     * Shared message box for report results and errors, with a single OK button that only
     * dismisses it.
     */
    public void mBox(String title, String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

}
