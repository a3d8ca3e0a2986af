package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertNotNull;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.stubs.supabase.StubSeed;
import pl.bridavik.zamawiaj24.stubs.supabase.SupabaseStubServer;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;

/** The Supabase stand-in started and set in the app's settings, and the login the jobs start from. */
final class SupabaseTestBed {
    final SupabaseStubServer server = new SupabaseStubServer();
    final App app = (App) RuntimeEnvironment.getApplication();

    SupabaseTestBed start() throws IOException {
        // The main screen starts SoLoader, which reads the app's native library folder; a device
        // always has one, Robolectric's application info none.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        String url = server.start();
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_edNickname)).setText(email);
        ((TextView) login.findViewById(R.id.login_edPass)).setText(password);
        login.onLoginClicked(login.findViewById(R.id.btLogin));
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("wait") == null);
        return login;
    }

    /** Logs the salesman of the active team in through the login screen. */
    UserLogged logInActive() {
        submitLogin(StubSeed.ACTIVE_EMAIL);
        assertNotNull("logged in", app.getUserLogged());
        return app.getUserLogged();
    }

    /** Runs work off the main thread, as the app's task runners do, and waits for it. */
    static <T> T inBackground(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        waitFor(task::isDone);
        try {
            return task.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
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
