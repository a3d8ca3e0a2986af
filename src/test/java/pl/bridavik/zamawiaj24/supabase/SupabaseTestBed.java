/*
 * Starts a local stub Supabase server for Robolectric tests and provides their shared helpers.
 * start launches the server and writes its URL and key into the default shared preferences.
 * submitLogin drives the login screen, while signIn builds the state a passed login would leave
 * without using the screen. inBackground and waitFor run blocking calls off the main thread while
 * the main looper keeps being drained. serverRow finds a row in the server's database.
 */
package pl.bridavik.zamawiaj24.supabase;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.SyncDefinitionsDataSaveHelper;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.stubs.supabase.StubSeed;
import pl.bridavik.zamawiaj24.stubs.supabase.SupabaseStubServer;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/** The Supabase stand-in started and set in the app's settings, and the signed-in state the jobs start from. */
final class SupabaseTestBed {
    /**
     * Each bed owns one server, and each test builds a new bed.
     */
    final SupabaseStubServer server = new SupabaseStubServer();
    /**
     * The Robolectric application, shared with every activity the tests build.
     */
    final App app = (App) RuntimeEnvironment.getApplication();

    SupabaseTestBed start() throws IOException {
        // The main screen starts SoLoader, which reads the app's native library folder; a device
        // always has one, Robolectric's application info none.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        // The server must be started before its URL is known and can be stored.
        String url = server.start();
        // commit writes synchronously, unlike apply, so the settings are in place before any
        // activity reads them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("supabase_url", url)
                .putString("supabase_key", server.anonKey())
                .commit();
        return this;
    }

    void stop() {
        server.stop();
    }

    /** Fills the login screen and taps Zaloguj, then waits until the login task has been handled. */
    LoginActivity submitLogin(String email) {
        return submitLogin(email, StubSeed.PASSWORD);
    }

    LoginActivity submitLogin(String email, String password) {
        AppStart.keepStoreLocal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_edNickname)).setText(email);
        ((TextView) login.findViewById(R.id.login_edPass)).setText(password);
        // onLoginClicked is called directly with the login button as its view.
        login.onLoginClicked(login.findViewById(R.id.btLogin));
        // The login shows a fragment tagged wait while its task runs, and its removal marks that
        // the result has been handled.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("wait") == null);
        return login;
    }

    /**
     * Begins behind the login's licence check, which the stand-in refuses for every team: sets up what a
     * passed Supabase login leaves, from the stand-in's rows of the salesman (the UserLogged row, the
     * client's signed-in session and the team's definitions saved as the login saves them).
     */
    UserLogged signIn() throws Exception {
        // Each lookup throws AssertionError if the seed lacks the salesman or his team membership.
        JsonObject user = serverRow("users", "email", StubSeed.SALESMAN_EMAIL);
        JsonObject member = serverRow("team_members", "user_id", user.get("id").getAsString());
        UserLogged logged = new UserLogged();
        logged.setSalesmanZ24Type(SalesmanZ24Type.Salesman);
        logged.setName(StubSeed.SALESMAN_EMAIL);
        logged.setFullName(user.get("name").getAsString());
        logged.setDocumentsCode(member.get("user_alias").getAsString());
        // The password is stored hashed with Common.hashPass and also in plain form, filling both
        // UserLogged fields.
        logged.setPass(Common.hashPass(StubSeed.PASSWORD));
        logged.setPassDecrypt(StubSeed.PASSWORD);
        logged.setAuth_id(user.get("auth_id").getAsString());
        logged.setUser_id(user.get("id").getAsString());
        logged.setMember_id(member.get("id").getAsString());
        logged.setTeam_id(member.get("team_id").getAsString());
        logged.setUser_email(StubSeed.SALESMAN_EMAIL);
        logged.setPhone(user.get("phone").getAsString());
        logged.setRouteStartLatitude(user.get("route_start_latitude").getAsDouble());
        logged.setRouteStartLongitude(user.get("route_start_longitude").getAsDouble());
        logged.setRouteStartName(user.get("route_start_name").getAsString());
        logged.setRouteStartAccuracyM(user.get("route_start_accuracy_m").getAsDouble());
        logged.setRouteStartUpdatedAt(user.get("route_start_updated_at").getAsString());
        logged.setUnixTime(new Date());
        // The user is both inserted into the database and set on the app, so the DAO and
        // getUserLogged see the same signed-in user.
        app.db().insert(logged);
        app.setLogged(logged);
        SupabaseDownloader downloader = new SupabaseDownloader(app);
        // Authentication runs first, so the definitions request has a session. The definitions are
        // saved in one transaction. Then the greenDAO session cache is cleared, so later reads
        // load from the database.
        inBackground(() -> {
            downloader.ensureAuthenticatedBlocking();
            SyncDefinitionsData definitions = new SyncDefinitionsData();
            downloader.getDefinitionsBlocking(definitions, logged.getTeam_id(), logged.getUser_id(), logged.getMember_id());
            new SyncDefinitionsDataSaveHelper(app.db()).saveInTx(definitions);
            app.db().clear();
            return null;
        });
        return logged;
    }

    /**
     * Returns the first row whose column, read as a string, equals value; numeric columns are
     * compared by their text.
     */
    JsonObject serverRow(String table, String column, String value) {
        for (JsonObject row : server.database().rows(table)) {
            if (row.get(column).getAsString().equals(value)) return row;
        }
        throw new AssertionError("no " + table + " row " + column + "=" + value);
    }

    /** Runs work off the main thread, as the app's task runners do, and waits for it. */
    static <T> T inBackground(Callable<T> work) throws Exception {
        // The FutureTask holds the result or the thrown exception until the caller reads it with
        // get.
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        // The caller polls with waitFor instead of blocking in get, so the main looper keeps
        // running and main-thread work posted by the background code can complete.
        waitFor(task::isDone);
        try {
            return task.get();
        } catch (ExecutionException e) {
            // The cause is unwrapped so tests see the original exception, such as the
            // IllegalStateException checked in the task-delete test. Any other cause is rethrown
            // as an Error.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 20 seconds and checks every 20 ms, idling the main looper before each
        // check so posted UI work runs.
        long end = System.currentTimeMillis() + 20_000;
        // Idling once before the first check lets a condition already met by pending main-thread
        // work pass without sleeping.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
