/*
 * Process-wide application object that keeps one shared instance and holds the open greenDAO
 * session for the selected database slot, the preferences, the filter state, the copied trace and
 * the device location. onCreate reads the debug flag, loads preferences, picks the slot from the
 * last saved choice, tries to start the SQLite remote service, sets up the image loader and SQL
 * logging, and then initialises Backendless. Preferences must be loaded first, because slot
 * selection and the Backendless URL both read them. The session is opened lazily by db() and
 * reopened when changeDataBase switches slots. Fixes from openLocationService and
 * requestEventLocation both pass through updateLocation, which stores the position and runs the
 * queued one-shot actions.
 */
package pl.bridavik.zamawiaj24;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.backendless.Backendless;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenlenia.autils.function.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.DaoOpenHelper;
import pl.bridavik.zamawiaj24.greendao.model.DaoMaster;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.ui.main.home.HomeFragment;
import pl.bridavik.zamawiaj24.utils.Const;
import pl.bridavik.zamawiaj24.utils.model.EditedQuantity;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsFilterData;
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsMapFilterData;
import pl.bridavik.zamawiaj24.widgets.filters.DetailsFilterData;

public class App extends Application {
    private static final String TAG = "App";
    /**
     * Longest time, 30 seconds, that requestEventLocation waits for a fresh fix before it falls
     * back to the stored position.
     */
    private static final long EVENT_LOCATION_TIMEOUT_MS = 30000;

    /**
     * Application id and key passed to Backendless.initApp in initBackendless.
     */
    public static final String APPLICATION_ID = "YOUR_BACKENDLESS_APP_ID";
    public static final String API_KEY = "YOUR_BACKENDLESS_API_KEY";
    public static final String SERVER_URL = "https://eu-api.backendless.com";

    /**
     * Set both in the constructor and in onCreate, so getInstance and instance return this object
     * even before onCreate has run.
     */
    private static App instance;

    /**
     * Session for the slot in selDatabase. It is null until db() first opens it, and it is reset
     * to null when the slot changes or a database file is copied in from a uri.
     */
    private DaoSession db;
    private boolean standaloneMode = false;

    /**
     * Database slot, 0 to 3 or 100 for Backendless. It chooses the file name in getDatabaseName
     * and the per-slot preferences read by getIpAddress and getCompanyName.
     */
    private int selDatabase;
    public EditedQuantity editedQuantity = EditedQuantity.PRIMARY;
    private MyLocation mMyLocation = new MyLocation();
    private boolean isOpenedGps = false;
    private boolean isSuccessSetupIabHelper = false;
    private Trace copiedTrace = null;

    /**
     * One-shot callbacks waiting for the next fix; updateLocation runs them and then clears the
     * list. The list itself is the lock for every access to it.
     */
    private final List<Consumer<MyLocation>> onNextLocationChangedAction = new ArrayList<>();

    private HomeFragment homeFragment;

    private UserLogged userLogged = null;
    private boolean debug;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded.
        MultiDex.install(this);
    }

    public App() {
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        debug = getResources().getBoolean(R.bool.debug);

        try {
            // A failure while setting up the default settings is logged and startup continues with
            // whatever Preferences.instance returns.
            Preferences.initDefaultSettings(this);
        } catch (Exception e) {
            Log.e(TAG, "Preferences exceptions: " + e.getMessage());
        }
        prefs = Preferences.instance();

        // The slot must be chosen before anything opens the database, since the file name depends
        // on it.
        initSelDatabase();

        startSQLiteRemote();

        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        ImageLoader.getInstance().init(config);

        // greenDAO logs SQL text and bound values only when the debug resource flag is true.
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;

        initBackendless();

    }

    private void initBackendless() {
        try {
            // Exceptions are printed and swallowed, so a failure here does not stop startup.
            Backendless.initApp(this, APPLICATION_ID, API_KEY);
            Backendless.setUrl(prefs.getBackendlessUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean isStandaloneMode() {
        return standaloneMode;
    }

    public void setStandaloneMode(boolean standaloneMode) {
        this.standaloneMode = standaloneMode;
    }

    /**
     * Overwrites the current slot's database file with the content at uri. db is dropped first, so
     * the next db() call opens a session on the copied file.
     */
    public void copyDbFromFile(Uri uri) {

        try {
            db = null;
            InputStream myInput = getContentResolver().openInputStream(uri);

            // Path to the just created empty db
            String outFileName = getDatabasePath();

            //Open the empty db as the output stream
            OutputStream myOutput;
            try {
                // If the output cannot be opened, the input is closed before rethrowing, because
                // the finally below does not yet cover it.
                myOutput = new FileOutputStream(outFileName);
            } catch (Exception e) {
                myInput.close();
                throw e;
            }

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            try {
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
            } finally {
                //Close the streams
                myInput.close();
                myOutput.close();
            }

            File fileOut = new File(getDatabasePath());
            // The size is logged in whole kilobytes; for example, a 2,560,000-byte file logs 2500.
            long num = fileOut.length() / 1024;
            int that = Integer.parseInt("" + num);
            Log.i(TAG, "database FileOutputStream " + that);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same copy as copyDbFromFile, but from the bundled raw resource, and unlike it
     * leaves db as it is.
     */
    public void copyDbFromRes() {
        try {
            InputStream myInput = getResources().openRawResource(R.raw.magda);

            // Path to the just created empty db
            String outFileName = getDatabasePath();

            //Open the empty db as the output stream
            OutputStream myOutput;
            try {
                myOutput = new FileOutputStream(outFileName);
            } catch (Exception e) {
                myInput.close();
                throw e;
            }

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            try {
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
            }
            finally {
                //Close the streams
                myInput.close();
                myOutput.close();
            }

            File fileOut = new File(getDatabasePath());
            long num = fileOut.length() / 1024;
            int that = Integer.parseInt("" + num);
            Log.i(TAG, "database FileOutputStream " + that);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Selecting the slot that is already active does nothing. Otherwise the old connection is
     * closed and a session for the new slot's file is opened at once. The choice is not saved to
     * preferences here.
     */
    public void changeDataBase(int selItem){
        if (selDatabase == selItem)
            return;
        selDatabase = selItem;
        if (db != null)
            db.getDatabase().close();
        db = null;
        createDatabase();
    }

    public int getSelDatabase() {
        return selDatabase;
    }

    private void createDatabase(){
        // On failure db stays null, and the error is logged and shown as a toast. A failure of the
        // toast itself, for example when called from a thread without a Looper, is ignored.
        DatabaseOpenHelper helper = new DaoOpenHelper(this, getDatabaseName());
            try {
                DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
                db = daoMaster.newSession();
            } catch (Exception e) {
                Log.e(TAG, "Błąd otwarcia bazy danych", e);
                try {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                }

            }
    }

    /**
     * The path is a sibling of the files directory: for <app dir>/files the result is <app
     * dir>/databases/<name for the current slot>.
     */
    public String getDatabasePath() {
        return new File(getFilesDir().getAbsolutePath()).getParent()
                + "/databases/" + getDatabaseName();
    }

    private void initSelDatabase() {
        // Any saved value outside 0..3, except 100, falls back to slot 0. For example, 5 or -1
        // become 0, while 100 is kept.
        selDatabase = prefs.getLastSelDatabase();
        if (0 > selDatabase || selDatabase > 3)
            if (selDatabase != 100)
                selDatabase = 0;
    }

    public String getDatabaseName() {
        // Unknown slots map to the default name, the same as slot 0.
        switch (selDatabase) {
            case 0: return Const.DABASE_NAME;
            case 1: return Const.DABASE_NAME_1;
            case 2: return Const.DABASE_NAME_2;
            case 3: return Const.DABASE_NAME_3;
            case 100: return Const.DABASE_NAME_100;
            default: return Const.DABASE_NAME;
        }
    }

    public DaoSession db() {
        // Double-checked creation: the lock on App.class keeps two threads from opening the
        // database together. If opening fails, db stays null, this call returns null, and the next
        // call tries again.
        if (db == null) {
            synchronized (App.class) {
                if (db == null)
                    createDatabase();
            }

        }

        return db;

    }

    public String getIpAddress() {
        return prefs.getIpAddress(selDatabase);
    }

    public String getCompanyName() {
        return prefs.getCompanyName(selDatabase);
    }


    // Starts the SQLiteStudio remote service when its library is present
    private void startSQLiteRemote() {
        try{
            // The service is looked up by reflection so that the app runs without the library.
            // Once found, it is set to port 12200 and started with this context, and any failure,
            // including a missing class, is ignored.
            Class serviceClass = Class.forName("pl.com.salsoft.sqlitestudioremote.SQLiteStudioService");
            Method getInstanceMethod = serviceClass.getMethod("instance");
            Object instance =  getInstanceMethod.invoke(serviceClass);

            Class instanceClass = instance.getClass();

            Method changePort = instanceClass.getMethod("setPort", int.class);
            changePort.invoke(instance, 12200);

            Method startMethod = instanceClass.getMethod("start", Context.class );
            startMethod.invoke(instance, this);

        }catch(Throwable e){
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isBackendless() {
        // Slot 100 is the Backendless slot.
        return selDatabase == 100;
    }

    /**
     * Supabase works in place of the REST server once a Supabase project address is set in the
     * connection settings; the Backendless slot never uses it.
     */
    public boolean isSupabase() {
        // getSupabaseUrl must not return null here, since isEmpty is called on its result.
        return !isBackendless() && !prefs.getSupabaseUrl().isEmpty();
    }

    /**
     * Returns 1 when the licence is valid, when the slot is not Backendless, or when no expiry
     * date is stored. It returns 0 when the licence expired within the last seven days and -1 when
     * it expired earlier than that. For example, an expiry three days ago gives 0 and one ten days
     * ago gives -1; an expiry exactly seven days back is not before the limit, so it gives 0.
     */
    public int isValidBlessSubsription() {
        if (!isBackendless())
            return 1;

        Date expiryDate = prefs.getLicenseValidDate();
        if (expiryDate == null)
            return 1;

        Calendar now = Calendar.getInstance();
        Date today = now.getTime();

        now.add(Calendar.DAY_OF_YEAR, -7);
        Date sevenDays = now.getTime();

        if (expiryDate != null && expiryDate.before(sevenDays)) {
            return -1;
        }
        else
        if (expiryDate != null && expiryDate.before(today)) {
            return 0;
        }

        return 1;
    }

    public static App instance() {
        return instance;
    }

    public boolean isLogged() {
        // A user counts as logged in whenever userLogged is non-null; setLogged(null) clears that
        // state.
        return userLogged != null;
    }
    public void setLogged(UserLogged userLogged) {this.userLogged = userLogged; }
    public UserLogged getUserLogged() {return userLogged; }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    // == filters ================
    private ContractorsFilterData contractorsFilterData;
    private ContractorsMapFilterData contractorsMapFilterData;
    private DetailsFilterData detailsFilterData;

    /**
     * Each filter is created lazily with the application context on its first get. reset replaces
     * it with a fresh default object, and set may store null, which the next get replaces with a
     * default.
     */
    public void setContractorsFilterData(ContractorsFilterData contractorsFilterData) {
        this.contractorsFilterData = contractorsFilterData;
    }

    public void resetContractorsFilterData() {
        contractorsFilterData = new ContractorsFilterData(getApplicationContext());
    }

    public ContractorsFilterData getContractorsFilterData() {
        if (contractorsFilterData == null) {
            contractorsFilterData = new ContractorsFilterData(getApplicationContext());
        }

        return contractorsFilterData;
    }


    public void setContractorsMapFilterData(ContractorsMapFilterData contractorsMapFilterData) {
        this.contractorsMapFilterData = contractorsMapFilterData;
    }

    public void resetContractorsMapFilterData() {
        contractorsMapFilterData = new ContractorsMapFilterData(getApplicationContext());
    }

    public ContractorsMapFilterData getContractorsMapFilterData() {
        if (contractorsMapFilterData == null) {
            contractorsMapFilterData = new ContractorsMapFilterData(getApplicationContext());
        }

        return contractorsMapFilterData;
    }

    public void setDetailsFilterData(DetailsFilterData detailsFilterData) {
        this.detailsFilterData = detailsFilterData;
    }

    public void resetDetailsFilterData() {
        detailsFilterData = new DetailsFilterData(getApplicationContext());
    }

    public DetailsFilterData getDetailsFilterData() {
        if (detailsFilterData == null) {
            detailsFilterData = new DetailsFilterData(getApplicationContext());
        }

        return detailsFilterData;
    }

    public void setCopiedTrace(Trace copiedTrace) {
        this.copiedTrace = copiedTrace;
    }

    public void resetCopiedTrace() {
        this.copiedTrace = null;
    }

    public Trace getCopiedTrace() {
        return this.copiedTrace;
    }


    /**
     * Assigned in onCreate from Preferences.instance and null before that, so the methods that
     * read it depend on onCreate having run.
     */
    private Preferences prefs;
    private Preferences prefs1;

    private Preferences prefs2;
    private Preferences prefs3;

    public Preferences prefs() {
        return prefs;
    }

    public boolean isOpenedGps() {
        return isOpenedGps;
    }

    public MyLocation getMyLocation() {
        return mMyLocation;
    }


    /**
     * Starts continuous updates, no more often than every 5 minutes (300000 ms) and 500 m of
     * movement. It uses GPS when the salesman setting LocationGpsProvider is set, else the network
     * provider, and each fix goes through updateLocation.
     */
    public void openLocationService() {
        Log.i(TAG, "openLocationService");
        try {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (location != null) {
                        updateLocation(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    Log.i(TAG, "onStatusChanged: " + provider + ",  status: " + status);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    Log.i(TAG, "onProviderEnabled, provider: " + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    Log.i(TAG, "onProviderDisabled, provider:" + provider);
                }
            };
            // Without either location permission nothing is requested and isOpenedGps is set to
            // false.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                isOpenedGps = false;
                return;
            }

            if (locationManager == null) {
                Log.e(TAG, "LocationManager is null!");
                return;
            }

            if (Preferences.SalesmanSettingFlag.LocationGpsProvider.has(Preferences.instance())) {
                Log.e(TAG, "LocationManager GPS_PROVIDER");
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 300000, 500, locationListener);
            } else {
                Log.e(TAG, "LocationManager NETWORK_PROVIDER");
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 300000, 500, locationListener);
            }

            // Reached only after the request returns without an exception; an exception leaves
            // isOpenedGps as it was.
            isOpenedGps = true;
        }
        catch (Exception e) {
            Log.e(TAG, null, e);
        }

    }

    private void updateLocation(Location location) {
        // Stores the fix, then runs each queued action with it and clears the queue, so each
        // action fires once. Because the list lock is held, an action added during this run waits
        // for the next fix. Actions run on the thread that delivered the location.
        synchronized (onNextLocationChangedAction) {
            mMyLocation.set(location);
            Log.i(TAG, "LocationManager onNextLocationChangedAction: " + location.getLatitude() + " ; " + location.getLongitude());
            if (!onNextLocationChangedAction.isEmpty()) {
                for (Consumer<MyLocation> onNextLocationChangedConsumer : onNextLocationChangedAction) {
                    onNextLocationChangedConsumer.accept(mMyLocation);
                }
                onNextLocationChangedAction.clear();
            }
        }
    }

    public void addOnNextLocationChangedAction(Consumer<MyLocation> onNextLocationChangedConsumer) {
        // The action waits until the next fix delivered by either location path.
        synchronized (onNextLocationChangedAction) {
            onNextLocationChangedAction.add(onNextLocationChangedConsumer);
        }
    }

    /**
     * Asks for one fresh position for an event and hands it to onLocation on the main thread, always
     * exactly once. Without a location permission the position is unset (isSetted false). When no
     * fix arrives within EVENT_LOCATION_TIMEOUT_MS, or the provider is off, the last known position
     * is given, which may be old or unset: callers check isSetted and getUnixTime.
     */
    public void requestEventLocation(Consumer<MyLocation> onLocation) {
        // The AtomicBoolean lets only the first of the fix, the timeout or a fallback reach
        // onLocation, whichever thread gets there first.
        final Handler main = new Handler(Looper.getMainLooper());
        final AtomicBoolean delivered = new AtomicBoolean(false);
        final Consumer<MyLocation> deliver = location -> {
            if (delivered.compareAndSet(false, true)) {
                main.post(() -> onLocation.accept(location));
            }
        };

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliver.accept(new MyLocation());
            return;
        }

        // The same provider as the continuous updates of openLocationService.
        final String provider = Preferences.SalesmanSettingFlag.LocationGpsProvider.has(Preferences.instance())
                ? LocationManager.GPS_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With no manager or with the provider turned off, the answer is the stored position,
        // given at once.
        if (locationManager == null || !locationManager.isProviderEnabled(provider)) {
            deliver.accept(mMyLocation);
            return;
        }

        final LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unregisters after the first fix, since the request uses interval 0 and distance
                // 0 and would otherwise keep delivering.
                locationManager.removeUpdates(this);
                // Stored as the app's position too, so waiting next-location actions get it.
                updateLocation(location);
                deliver.accept(mMyLocation);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Callbacks arrive on the main looper, the same thread that runs the timeout below.
            locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        } catch (RuntimeException e) {
            Log.e(TAG, "requestEventLocation", e);
            deliver.accept(mMyLocation);
            return;
        }
        // The timeout is always posted and never cancelled. After a fix, removeUpdates finds no
        // listener and compareAndSet fails, so nothing more is posted.
        main.postDelayed(() -> {
            locationManager.removeUpdates(listener);
            deliver.accept(mMyLocation);
        }, EVENT_LOCATION_TIMEOUT_MS);
    }

    public void setAsDebug() {
        debug = true;
    }

    /**
     * Replaces the session directly without createDatabase; selDatabase is not changed.
     */
    public void setDb(DaoSession db) {
        this.db = db;
    }
}
