package pl.bridavik.zamawiaj24.login;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

/** Shared steps of the login and main-screen tests: the REST stand-in, waiting, logging in. */
public final class LoginSteps {
    private LoginSteps() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in and points the main company's server address at it. */
    public static String useRest(RestStandIn rest) throws IOException {
        String url = rest.start();
        app().prefs().setIpAddress(url);
        return url;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 20 s");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Opens the login screen, types the credentials and presses the login button. */
    public static LoginActivity pressLogin(String user, String pass) {
        AppStart.keepStoreLocal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_edNickname)).setText(user);
        ((TextView) login.findViewById(R.id.login_edPass)).setText(pass);
        login.findViewById(R.id.btLogin).performClick();
        return login;
    }

    /** Logs in through the login screen and waits until the app holds the user. */
    public static LoginActivity logIn(String user, String pass) throws InterruptedException {
        LoginActivity login = pressLogin(user, pass);
        waitUntil(() -> app().getUserLogged() != null);
        return login;
    }

    /** Opens the main screen (the user is logged in already) and lets it settle; what it started is dropped. */
    public static MainActivity openMain() {
        AppStart.giveNativeLibraryDir();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        return messageOf(ShadowDialog.getLatestDialog());
    }

    /** The message of the dialog fragment with this tag on the activity, or null while none is shown. */
    public static String dialogMessage(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment instanceof DialogFragment ? messageOf(((DialogFragment) fragment).getDialog()) : null;
    }

    private static String messageOf(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
