package pl.bridavik.zamawiaj24.sync;

import android.app.Activity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.Date;
import java.util.function.BooleanSupplier;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.utils.Common;

/** The REST stand-in started on a free port and set as the app's server address (pref "ip_address"). */
final class RestSession {
    final RestStandIn rest = new RestStandIn();
    final App app = (App) RuntimeEnvironment.getApplication();

    RestSession() throws IOException {
        app.prefs().setIpAddress(rest.start());
    }

    /** A user signed in as LoginActivity keeps a login: the UserLogged row, set on the app. */
    UserLogged signIn(String login, String password, SalesmanZ24Type type) {
        UserLogged user = new UserLogged();
        user.setOid(rest.store().user(login).oid);
        user.setName(login);
        user.setPass(Common.hashPass(password));
        user.setPassDecrypt(password);
        user.setSalesmanZ24Type(type);
        user.setUnixTime(new Date());
        app.db().insert(user);
        app.setLogged(user);
        return user;
    }

    /** Starts the activity (created, started, resumed, visible) and runs what it posted. */
    static <T extends Activity> T open(Class<T> type) {
        AppStart.giveNativeLibraryDir();
        AppStart.keepStoreLocal();
        T activity = Robolectric.buildActivity(type).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs the main looper until the condition holds: background tasks post their results there. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not met in 20 s");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    void stop() {
        rest.stop();
    }
}
