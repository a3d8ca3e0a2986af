package pl.bridavik.zamawiaj24;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import org.robolectric.RuntimeEnvironment;

import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.stubs.backendless.BackendlessStandIn;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.stubs.store.StoreStandIn;

/**
 * The program's start (README): starts the REST and Backendless stand-ins and points the app's settings at them,
 * starts the store page stand-in with a newer version than the app's and points the store page setting at it,
 * boots App from the manifest under Robolectric, launches the launcher,
 * follows the activities it opens, prints what the top screen shows and saves target/start-screen.png.
 * Run by name: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        RestStandIn rest = new RestStandIn();
        String url = rest.start();
        ((App) RuntimeEnvironment.getApplication()).prefs().setIpAddress(url);
        System.out.println("REST stand-in: " + url);
        StoreStandIn store = new StoreStandIn();
        ((App) RuntimeEnvironment.getApplication()).prefs().setStorePage(store.start());
        store.publish(RuntimeEnvironment.getApplication().getPackageName(), "1.1.97.0");
        BackendlessStandIn backendless = new BackendlessStandIn(); // company slot 100; App reads its address as it starts
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("backendless-url", backendless.start()).commit();
        RuntimeEnvironment.getApplication().onCreate();
        AppStart start = AppStart.launch(5);
        LoginSteps.waitUntil(() -> LoginSteps.dialogMessage() != null); // the update notice comes from a background check
        for (Activity activity : start.shown) {
            System.out.println("activity: " + activity.getClass().getName());
        }
        System.out.println("screen:");
        for (String text : start.visibleTexts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        start.screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
        rest.stop();
        store.stop();
        backendless.stop();
    }
}
