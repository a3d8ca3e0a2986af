/*
 * Drives the login screen under Robolectric against a RestStandIn whose address setUp writes into
 * the app's preferences. It then checks what a login leaves behind in the app's database,
 * preferences and activity result. The tests go through LoginSteps, which types the credentials,
 * presses the button and pumps the main looper until the background login posts its outcome. The
 * last test also serves a StoreStandIn as the store page and swaps RxJava's IO scheduler, so
 * tearDown stops both servers and resets RxJavaPlugins to keep that handler out of later tests.
 */
package pl.bridavik.zamawiaj24.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.bridavik.zamawiaj24.login.LoginSteps.app;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.stubs.store.StoreStandIn;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/** Logging in against the REST server, wrong and empty credentials, offline re-login; the update notice. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    private final RestStandIn rest = new RestStandIn();
    private final StoreStandIn store = new StoreStandIn();
    /**
     * Address returned by useRest; the login screen's refusal message is expected to end with it
     * in parentheses.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        url = LoginSteps.useRest(rest);
    }

    @After
    public void tearDown() {
        rest.stop();
        store.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void rightCredentialsStoreTheUserAndTheDefinitions() throws Exception {
        LoginActivity login = LoginSteps.logIn("jkowalski", "Handel2024");

        UserLogged stored = app().db().getUserLoggedDao().queryBuilder().unique();
        assertEquals(1, stored.getOid());
        assertEquals(SalesmanZ24Type.Salesman, stored.getSalesmanZ24Type());
        // The stored password is Common.hashPass of the typed one, not the plain text, and the
        // offline re-login test depends on that hash.
        assertEquals(Common.hashPass("Handel2024"), stored.getPass());
        assertEquals(6, app().db().getDefDocumentDao().count());
        assertNotNull(app().prefs().getLicenseValidDate());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheServerRefusal() throws Exception {
        String refusal = app().getString(R.string.incorrectPassOrUsername) + " (" + url + ")";

        LoginActivity wrong = LoginSteps.pressLogin("jkowalski", "Zle-haslo");
        // A plain assert would run too early: the refusal dialog appears only after the background
        // request posts back to the main looper, which waitUntil keeps idling.
        LoginSteps.waitUntil(() -> refusal.equals(LoginSteps.dialogMessage(wrong, "Err")));
        // Empty fields are expected to give the very same refusal, address included, as a wrong
        // password.
        LoginActivity empty = LoginSteps.pressLogin("", "");
        LoginSteps.waitUntil(() -> refusal.equals(LoginSteps.dialogMessage(empty, "Err")));

        assertNull(app().getUserLogged());
        assertEquals(0, app().db().getUserLoggedDao().count());
    }

    @Test
    public void afterLogoutTheStoredHashLetsTheUserInWithoutTheServer() throws Exception {
        LoginSteps.logIn("jkowalski", "Handel2024");
        UserLogged user = app().getUserLogged();
        // A timeTo value on the stored row marks the user as logged out, as a menu logout does;
        // clearing the app's user and stopping the server then leaves only the stored hash to
        // check against.
        user.setTimeTo(new Date());
        app().db().getUserLoggedDao().update(user);
        app().setLogged(null);
        rest.stop();

        LoginActivity login = LoginSteps.pressLogin("jkowalski", "Handel2024");

        assertEquals("jkowalski", app().getUserLogged().getName());
        // The offline login clears timeTo again, so the row counts as logged in.
        assertNull(app().getUserLogged().getTimeTo());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewerStoreVersionIsNoticedOnceADayAnOlderOneNot() throws Exception {
        app().prefs().setStorePage(store.start());
        store.publish(app().getPackageName(), "1.1.97.0");
        // the store check runs on the IO scheduler; run it in place so its outcome is known after onResume
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Runs the posted work that shows the new-version dialog, so the message can be read at
        // once.
        ShadowLooper.idleMainLooper();
        assertEquals(app().getString(R.string.newVersionAppInfoMessage, "1.1.97.0"), LoginSteps.dialogMessage());
        // Clearing the recorded dialogs means a null message afterwards shows that no new dialog
        // appeared.
        ShadowDialog.reset();
        // A second resume on the same day must show nothing, because the check runs once a day.
        login.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(LoginSteps.dialogMessage());

        store.publish(app().getPackageName(), "1.1.95.0");
        app().prefs().setLastDayCheckUpdate(-1);
        login.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(LoginSteps.dialogMessage());
    }
}
