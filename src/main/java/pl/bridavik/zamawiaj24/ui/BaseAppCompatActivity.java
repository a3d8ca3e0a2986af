/*
 * Base activity that gives each screen deriving from it shared setup. onCreate fetches
 * Preferences, the App and its DaoSession, optionally applies a dark or light theme, and creates a
 * Handler; onResume opens LoginActivity whenever no user is logged in. Subclasses configure
 * behaviour through setMenuId, onCreateAutoInited, setAutoTheme and setNoBackIfHomeClicked, which
 * are read later by onCreateOptionsMenu, onPostCreate, onCreate and onOptionsItemSelected. Menu
 * clicks and activity results are routed through two SparseArray registries keyed by item id and
 * request code. exitFail and onActivityResult carry a Serializable failure message from a
 * finishing child back to its caller, which shows it as an alert.
 */
package pl.bridavik.zamawiaj24.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Stream;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.LogCatHelper;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;
import com.zenlenia.quickdialog.QuickDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.KUtils;

@SuppressLint("Registered")
public class BaseAppCompatActivity extends RxAppCompatActivity {
    /**
     * Extra key shared by exitFail, which writes the ExitFailDataIntent, and onActivityResult,
     * which reads it back; both sides must use this same constant.
     */
    private static final String ARG_DATA_FAIL = "data-fail-serializable-23zxased";

    /**
     * Built from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Read inside onCreate, so setAutoTheme(false) only has an effect when called before
     * super.onCreate.
     */
    private boolean mAutoTheme = true;
    /**
     * When false, the home/up item is not handled here and falls through to
     * super.onOptionsItemSelected instead of finishing.
     */
    private boolean backIfHomeClicked = true;
    /**
     * Keyed by menu item id; addOnOptionsItemSelectedListener refuses a second listener for an id
     * already present.
     */
    private SparseArray<OnOptionsItemSelectedListener> onOptionsItemSelectedTask = new SparseArray<>();
    /**
     * Keyed by request code; addOnActivityResultListener refuses a second listener for a code
     * already present.
     */
    private SparseArray<OnActivityResultListener> onActivityResultTask = new SparseArray<>();
    /**
     * -1 means no menu resource is inflated; setMenuId allows exactly one change away from this
     * value.
     */
    private int menuId = -1;
    /**
     * Set together with displayHomeAsUpEnabled by onCreateAutoInited and consumed in onPostCreate
     * and initToolbar.
     */
    private boolean initToolbar = false;
    private boolean displayHomeAsUpEnabled = false;
    protected Preferences prefs;
    protected DaoSession db;
    protected App app;
    protected Handler handler;
    /**
     * Assigned in onCreateOptionsMenu, so it stays null until the framework has built the options
     * menu.
     */
    protected Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: " + TAG);

        prefs = Preferences.instance();
        app = (App) getApplication();
        // db may be null here; only a long toast is shown and the activity carries on.
        db = app.db();
        if(db == null)
            longToast(R.string.canNotOpenDatabase);

        super.onCreate(savedInstanceState);

        // The theme applies to views inflated afterwards, so subclasses inflate their layout after
        // calling super.onCreate.
        if(mAutoTheme) {
            setTheme(prefs.isDark() ? R.style.AppTheme_NoActionBar : R.style.AppTheme_Light_NoActionBar);
        }

        // Created without a Looper argument, so it is bound to the looper of the thread running
        // onCreate, the main thread.
        handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy: " + TAG);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause: " + TAG);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume: " + TAG);
        super.onResume();
        // Checked on every resume, so returning to any screen without a logged user opens
        // LoginActivity again; LoginActivity is excluded, otherwise it would start itself on each
        // resume.
        if(app.getUserLogged() == null && !(this instanceof LoginActivity)) {
            appUserIsNull();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState: " + TAG);
    }

    protected void appUserIsNull() {

        // Request code 27 is matched in onActivityResult: if login comes back cancelled and no
        // listener is registered for 27, this activity finishes.
        startActivityForResult(new Intent(this, LoginActivity.class), 27);
    }

    public void logoutUI() {
        Intent intent = LoginActivity.newInstance(this, false);
        // NEW_TASK with CLEAR_TASK removes the current task's activities and starts LoginActivity
        // as the root of a fresh task, so Back cannot reach screens of the previous session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        startActivity(intent);
    }

    //to można załadować po setCotentView
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so the toolbar inflated by
        // setContentView can already be found.
        if(initToolbar)
            initToolbar();
    }

    //automatycznie szukamy tego toolbara, bo tak często jest używany
    private void initToolbar() {
        // Uses the fixed id R.id.toolbar; layouts without it pass null to setSupportActionBar.
        initToolbar(R.id.toolbar);
    }

    protected void initToolbar(int idToolbar) {
        initToolbar(findViewById(idToolbar));
    }

    protected void initToolbar(Toolbar toolbar) {
        // When no action bar results, getSupportActionBar returns null and the
        // NullPointerException below is caught and only logged.
        setSupportActionBar(toolbar);
        if(displayHomeAsUpEnabled) {
            try {
                // Show the Up button in the action bar.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } catch (NullPointerException e) {
                Log.e(TAG, "Nie można znaleźć actionbaru, ustaw displayHomeAsUpEnabled jeśligo nie ma na tym oknie", e);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        //nadpisz to w innych klasach, żeby wykonało swój kod, ale w kodzie nie zapomnij dać "return true"
        if(menuId != -1)
            getMenuInflater().inflate(menuId, menu);
        // Runs after the menuId inflation and before the debug entries, so items a subclass adds
        // come before the debug items.
        onPostCreateOptionsMenu(menu);
        // The entries below are added only in debug builds of App.
        if(app.isDebug()) {
            menu.add("Location").setOnMenuItemClickListener(item -> {
                // Each line reads app.getMyLocation() again, so the values come from whatever
                // location App holds at click time.
                String s = "Is location enabled: " + app.isOpenedGps() + "\n";
                s += "Latitude: " + app.getMyLocation().getLatitude() + "\n";
                s += "Longitude: " + app.getMyLocation().getLongitude() + "\n";
                s += "UnixTime: " + app.getMyLocation().getUnixTime() + "\n";
                s += "Time: " + Common.UnixToDate(app.getMyLocation().getUnixTime()) + "\n";
                s += "Provider: " + app.getMyLocation().getProvider() + "\n";
                // This line shows the preference flag, not the provider stored on the location
                // shown above.
                if(Preferences.SalesmanSettingFlag.LocationGpsProvider.has(Preferences.instance()))
                    s += "Settings: GPS Provider";
                else
                    s += "Settings: Network Provider";

                new AlertDialog.Builder(this)
                        .setTitle("Lokalizacja")
                        .setMessage(s)
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return true;
            });
            menu.add("clear locations").setOnMenuItemClickListener(item -> {
                // Queried through App.instance().db() but cleared through this activity's db
                // field; each contractor goes through ContractorUtil.clearLocation.
                List<Contractor> contractorList = App.instance().db().queryBuilder(Contractor.class).list();

                List<Contractor> copy = new ArrayList<>(contractorList);

                for(Contractor contractor: copy) {
                    ContractorUtil.clearLocation(db, contractor);
                }

                new AlertDialog.Builder(this)
                        .setTitle("Lokalizacja")
                        .setMessage("Wyzerowano wszystkie lokalizacje")
                        .setPositiveButton(R.string.ok, null)
                        .show();
                return true;
            });
            menu.add("clear db cache").setOnMenuItemClickListener(item -> {
                // Clearing the greenDAO session drops its cached entities, so later reads load
                // fresh objects from the database.
                db.clear();
                return true;
            });
            menu.add("Clear database").setOnMenuItemClickListener(item -> {
                // The positive button is labelled "no" and does nothing; the destructive action is
                // wired to the negative button labelled "yes". The same layout is used by the next
                // two confirmations.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm)
                        .setMessage(R.string.deleteAllDatabaseConfirmMessage)
                        .setPositiveButton(R.string.no, null)
                        .setNegativeButton(R.string.yes, (dialog, which) -> {
                            try {
                                // Any Throwable from the deletion is shown through
                                // Common.showError instead of crashing the click handler.
                                KUtils.deleteAllDatabase(db);
                            } catch (Throwable e) {
                                Common.showError(getSupportFragmentManager(), BaseAppCompatActivity.this, e);
                            }
                        })
                        .show();
                return true;
            });
            menu.add("Set all as SENT").setOnMenuItemClickListener(item -> {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.confirm)
                        .setMessage("Set all as SENT")
                        .setPositiveButton(R.string.no, null)
                        .setNegativeButton(R.string.yes, (dialog, which) -> {
                            try {
                                // Runs on the main thread inside the dialog callback; failures are
                                // reported the same way as the database wipe.
                                new SyncDefault(App.instance().db()).setAllSent();
                            } catch (Throwable e) {
                                Common.showError(getSupportFragmentManager(), BaseAppCompatActivity.this, e);
                            }
                        })
                        .show();
                return true;
            });
            menu.add("Replace database raw/magda.db").setOnMenuItemClickListener(item -> {
                new AlertDialog.Builder(this)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.replaceDatabase)
                    .setPositiveButton(R.string.no, null)
                    .setNegativeButton(R.string.yes, (dialog, which) -> {
                        try {
                            // The copy source is chosen by App.copyDbFromRes; this handler only
                            // confirms and reports errors.
                            app.copyDbFromRes();
                        } catch (Throwable e) {
                            Common.showError(getSupportFragmentManager(), BaseAppCompatActivity.this, e);
                        }
                    })
                    .show();
                return true;
            });
            // The title embeds the oid current when the menu is built, with -1L passed to val, and
            // it is not refreshed after a change until the menu is recreated.
            menu.add("Ustaw oid handlowca (" + NS.of(app.getUserLogged()).n(UserLogged::getOid).val(-1L) + ")").setOnMenuItemClickListener(item -> {
                final EditText input = new EditText(this);
                input.setSelectAllOnFocus(true);
                input.setText(NS.of(app.getUserLogged()).n(UserLogged::getOid).val(-1L) + "");
                new AlertDialog.Builder(this)
                        .setTitle("Zmiana oid handlowca")
                        .setView(input)
                        .setPositiveButton("OK", (dialog, which) -> {
                            try {
                                // Non-numeric or out-of-int-range input such as "abc" throws
                                // NumberFormatException, whose message is toasted and nothing is
                                // saved.
                                int oid = Integer.parseInt(input.getText().toString());
                                // The in-memory user is updated only if one exists; the stored row
                                // is written in either case below.
                                if(app.getUserLogged() != null)
                                    app.getUserLogged().setOid(oid);
                                shortToast("Ustaiono oid na: " + oid);
                                try {
                                    // limit(1) with uniqueOrThrow throws when the table is empty;
                                    // the catch then inserts a new UserLogged with only oid set.
                                    UserLogged userLogged = db.getUserLoggedDao().queryBuilder().limit(1).uniqueOrThrow();
                                    userLogged.setOid(oid);
                                    db.insertOrReplace(userLogged);
                                } catch (Exception e) {
                                    db.insertOrReplace(Builder.of(new UserLogged()).build(v -> v.setOid(oid)));
                                }
                            } catch (NumberFormatException e) {
                                longToast(e.getMessage());
                            }
                        })
                        .show();
                return true;
            });
            menu.add("RuntimeException").setOnMenuItemClickListener(item -> {
                // The click handler throws instead of returning a result.
                throw new RuntimeException("ex");
            });
            menu.add("dubluj liste towarów").setOnMenuItemClickListener(item -> {
                List<Detail> details = db.getDetailDao().loadAll();

                // Every loaded Detail gets a null oid before being inserted again; db.clear before
                // insertInTx drops the cached instances just loaded, and the clear after drops the
                // ones inserted.
                Stream.of(details).forEach(detail -> detail.setOid(null));

                db.clear();
                db.getDetailDao().insertInTx(details);
                db.clear();
                return true;
            });
            menu.add("ustaw kategorie towarów dla bez kategorii").setOnMenuItemClickListener(item -> {
                List<Detail> details = db.getDetailDao().loadAll();
                List<Long> categories = Stream.of(db.getDetailCategoryDao().loadAll()).map(DetailCategory::getOid).toList();

                // Seeded with the current time; each Detail gets an index in [0, range), e.g. with
                // 3 categories nextInt(3) yields 0, 1 or 2.
                Random random = new Random(System.currentTimeMillis());
                int range = categories.size();
                // Returns early on an empty category list because Random.nextInt(0) throws
                // IllegalArgumentException.
                if(range == 0)
                    return true;

                for(Detail detail: details) {
                    detail.setCategoryOid(categories.get(random.nextInt(range)));
                }

                db.getDetailDao().updateInTx(details);
                return true;
            });
            menu.add("ReadLogcat").setOnMenuItemClickListener(item -> {
                // Logcat is read on the io scheduler and the dialog shown on the main thread; a
                // failure becomes a long toast.
                Observable.fromCallable(LogCatHelper::readLogcat)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(text -> RXDialog.build(this, text).show(), err -> longToast(err.getMessage()));
                return true;
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected void onPostCreateOptionsMenu(Menu menu) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //sprawdza, czy jakiś inny obiekt nie chce korzystać z tego zdarzenia
        if(item == null)
            return false;
        try {
            // The home/up id is handled before the registry; when backIfHomeClicked is false it
            // falls through to super.
            if (item.getItemId() == android.R.id.home) {
                if(backIfHomeClicked) {
                    return onHomeClicked();
                }
            } else {
                OnOptionsItemSelectedListener listener = onOptionsItemSelectedTask.get(item.getItemId());
                if (listener != null) {
                    // A registered listener's return value is returned directly and super is then
                    // not called.
                    return listener.onOptionsItemClicked(item);
                }
            }
        } catch (Exception e) {
            // Exceptions from onHomeClicked or a listener are logged at debug level only, then
            // control goes to super.onOptionsItemSelected.
            Log.d(TAG, "Option item selected error: " + e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("ResultOfMethodCallIgnored")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            // A registered listener takes precedence; the cancelled-login finish for code 27 only
            // happens when none is registered.
            OnActivityResultListener listener = onActivityResultTask.get(requestCode);
            if (listener != null)
                listener.OnActivityResult(resultCode, intent);
            else if(requestCode == 27 && resultCode == RESULT_CANCELED) {
                finish();
            }
            // This block and the cancelled-result block below run whether or not a listener
            // already handled the result.
            if(resultCode == RESULT_OK) {
                // import bazy danych z wybranego pliku
                if(requestCode == 49) {
                    // A null intent makes getData throw; the outer catch then only logs it.
                    Uri fileUri = intent.getData();
                    app.copyDbFromFile(fileUri);
                    // After importing the chosen file the activity finishes.
                    finish();
                }
            }
            // Any cancelled result carrying an ExitFailDataIntent, such as one set by a child's
            // exitFail, is shown as an alert with the "(X3) " prefix and its title.
            if(resultCode == RESULT_CANCELED) {
                //czy zakończono ze stanem błędu?
                ExitFailDataIntent data = NS.of(intent)
                        .n(v -> v.getSerializableExtra(ARG_DATA_FAIL))
                        .castVal(ExitFailDataIntent.class);
                if(data != null) {
                    Common.alert(this, null, "(X3) " + data.message, data.title, false);
                }
            }
        } catch (Exception e) {
            // Every exception in this method, including from a listener, is logged at debug level
            // and not rethrown.
            Log.d(TAG, "OnActivityResult: " + e.getMessage());
        }
    }

    private void copyDbFromFile(String src)  {

    }

    /**
     * Copies through a 1024-byte buffer; e.g. a 2500-byte stream is written as 1024, 1024 and 452
     * bytes. The loop stops at the first read returning 0 or -1. The output is closed before the
     * input, and the input is closed even if opening the output file throws.
     */
    public static void copy(InputStream src, File dst) throws IOException {
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = src.read(buf)) > 0)
                    out.write(buf, 0, len);
            } finally {
                out.close();
            }
        } finally {
            src.close();
        }
    }

    //obsługa kliknięcia w ikonkę zielonej strzałki, co powoduje zamknięcie aktywności
    protected boolean onHomeClicked() {
        // Finishing and returning true marks the home click as consumed.
        finish();
        return true;
    }

    // ----------------- OnOptionsItemSelectedListener

    public interface OnOptionsItemSelectedListener {
        /**
         * The returned value becomes the result of onOptionsItemSelected for that item.
         */
        boolean onOptionsItemClicked(MenuItem menuItem);
    }

    protected void addOnOptionsItemSelectedListener(int menuItemId, OnOptionsItemSelectedListener task) {
        // A duplicate menu item id throws, so each id can be registered once per activity
        // instance.
        if(onOptionsItemSelectedTask.get(menuItemId) != null)
            throw new RuntimeException("Nie można dodać tej metody, menuItemId jest już zajęty!");
        onOptionsItemSelectedTask.put(menuItemId, task);
    }

    // ----------------- OnActivityResultListener

    public interface OnActivityResultListener {
        /**
         * The request code is implied by the key used at registration, so only the result code and
         * intent are passed.
         */
        void OnActivityResult(int resultCode, Intent intent);
    }

    protected void addOnActivityResultListener(int requestCode, OnActivityResultListener onActivityResult) {
        // A duplicate request code throws, so each code can be registered once per activity
        // instance.
        if(onActivityResultTask.get(requestCode) != null)
            throw new RuntimeException("Nie można dodać tego requestCode, jest już zajęty!");
        onActivityResultTask.put(requestCode, onActivityResult);
    }

    // ----------------- metody interfejsu
    protected void setAutoTheme(boolean autoTheme) {
        mAutoTheme = autoTheme;
    }

    protected void setNoBackIfHomeClicked() {
        // One-way switch; home clicks are then left to super.onOptionsItemSelected.
        backIfHomeClicked = false;
    }

    protected void setMenuId(int menuId) {
        // A second call throws even when it passes the same id again.
        if(this.menuId != -1)
            throw new RuntimeException("Menu id już wcześniej zostało zmienione");
        this.menuId = menuId;
    }

    protected void onCreateAutoInited(boolean initToolbar, boolean displayHomeAsUpEnabled) {
        // Must be called before onPostCreate, for example in onCreate, for the toolbar setup to
        // happen.
        this.initToolbar = initToolbar;
        this.displayHomeAsUpEnabled = displayHomeAsUpEnabled;
    }

    //------------ metody pomocnicze

    public Preferences getPrefs() {
        return prefs;
    }

    public void longToast(@StringRes int message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public void longToast(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public void shortToast(@StringRes int message) {
        toast(message, Toast.LENGTH_SHORT/*0*/);
    }

    public void shortToast(String message) {
        toast(message, Toast.LENGTH_SHORT/*0*/);
    }

    public void toast(@StringRes int message, @Duration int duration) {
        // The string resource id is resolved by Toast.makeText.
        Toast.makeText(this, message, duration).show();
    }

    public void toast(String message, @Duration int duration) {
        // A null message is ignored and no toast is shown.
        if(message == null)
            return;
        Toast.makeText(this, message, duration).show();
    }

    public AlertDialog.Builder mBox(CharSequence message, @StringRes int title) {
        // getText keeps any styling of the string resource in the title.
        return mBox(message, getText(title));
    }

    public AlertDialog.Builder mBox(CharSequence message, CharSequence title) {
        // The dialog cannot be cancelled by back or an outside tap, only by its OK button; the
        // caller still has to call show().
        return new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null);
    }

    public App getApp() {
        return app;
    }

    public DaoSession getDb() {
        return db;
    }

    //czy jest jakikolwiek błąd, poprostu wyświetla alert
    public static boolean showErrorOrMessageForTaskProgressV2(FragmentActivity activity, TaskProgressV2 task) {
        // Defaults to isError true and canceledOnTouchOutside false.
        return showErrorOrMessageForTaskProgressV2(activity, task, true, false);
    }

    public static boolean showErrorOrMessageForTaskProgressV2(FragmentActivity activity, TaskProgressV2 task, boolean isError, boolean canceledOnTouchOutside) {
        //jest error więc wywal błąd
        if(task.getE() != null) {
            // An exception takes precedence over a plain message; both are passed to
            // Common.showError, and true means something was shown.
            Common.showError(activity.getSupportFragmentManager(), activity, task.getE(), task.getMessage(), isError, canceledOnTouchOutside);
            return true;
        }
        //jest zwykły komunikat o błędzie więc wywal
        else if(!Common.isNullOrEmpty(task.getMessage())) {
            try {
                // The dialog uses the tag "err" in the FragmentManager.
                QuickDialog.Builder builder = new QuickDialog.Builder(activity, "err")
                        .message(task.getMessage())
                        .positiveButton(R.string.ok);
                builder.show(activity.getSupportFragmentManager());
                return true;
            } catch (IllegalStateException | NullPointerException e) {
                //nie wyłoliło, bo był już taki dialog lub wyłączono ekran
                return false;
            }
        }
        // False means the task carried neither an exception nor a non-empty message.
        return false;
    }

    protected boolean exitFail(String message) {
        // Passes a null title.
        return exitFail(message, null);
    }

    protected void exitFail(MessageTitleException e) {
        // Uses the exception's message and its title, which stays null unless setTitle was called.
        exitFail(e.getMessage(), e.getTitle());
    }

    protected boolean exitFail(String message, String title) {
        // A null or blank message returns true without setting a result or finishing, so the
        // return value never signals whether the activity closed.
        if(Common.isNullOrWhiteSpace(message))
            return true;
        // The caller receives RESULT_CANCELED with this extra, which its onActivityResult turns
        // into an alert.
        this.setResult(RESULT_CANCELED, new IntentBuilder().putExtra(ARG_DATA_FAIL, new ExitFailDataIntent(message, title)).build());
        finish();
        return true;
    }

    /**
     * Serializable so it can travel as an Intent extra; the outer class reads its private fields
     * directly.
     */
    private static class ExitFailDataIntent implements Serializable {
        private String message;
        private String title;

        ExitFailDataIntent(String message, String title) {
            this.message = message;
            this.title = title;
        }
    }

    public static class MessageTitleException extends Exception {
        private String title;

        public MessageTitleException(String message) {
            super(message);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * SOURCE retention means the allowed values LENGTH_LONG and LENGTH_SHORT are checked only by
     * lint, not at runtime.
     */
    @IntDef({Toast.LENGTH_LONG, Toast.LENGTH_SHORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Duration{}
}
