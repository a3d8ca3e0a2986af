/*
 * Checks logging out from the main menu after setUp has logged in through the RestStandIn.
 * pressLogout opens MainActivity, picks the logout item and presses one button of the AlertDialog
 * that appears, then idles the looper. Without a work day the test presses BUTTON_NEGATIVE, and
 * with a day begun through EventLogUtil it presses BUTTON_POSITIVE. Both must clear the app's user
 * and start LoginActivity, and the second must also end the work day.
 */
package pl.bridavik.zamawiaj24.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pl.bridavik.zamawiaj24.login.LoginSteps.app;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

/** Logging out from the main menu; a started work day is ended first. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private final RestStandIn rest = new RestStandIn();

    @Before
    public void setUp() throws Exception {
        LoginSteps.useRest(rest);
        LoginSteps.logIn("jkowalski", "Handel2024");
    }

    @After
    public void tearDown() {
        rest.stop();
    }

    @Test
    public void confirmedLogoutStampsTheUserAndOpensLogin() {
        MainActivity main = pressLogout(DialogInterface.BUTTON_NEGATIVE);

        assertNull(app().getUserLogged());
        // The user row stays in the database with timeTo stamped; only the app stops holding the
        // user.
        assertNotNull(app().db().getUserLoggedDao().queryBuilder().unique().getTimeTo());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutDuringAWorkDayEndsTheDayFirst() {
        // Begins a work day for the logged user so the logout dialog meets a started day.
        EventLogUtil.onBeginWork(app(), app().getUserLogged());

        MainActivity main = pressLogout(DialogInterface.BUTTON_POSITIVE);

        assertFalse(EventLogUtil.isWorkStarted(app().db()));
        assertNull(app().getUserLogged());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // the login screen stays and asks for the password instead of taking the day's user back
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Lets the login screen run its posted work before asserting it did not finish and log the
        // user back in.
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
        assertNull(app().getUserLogged());
    }

    /** Opens the main screen, picks Log out in its menu and presses the dialog's button ("yes"). */
    private static MainActivity pressLogout(int button) {
        MainActivity main = LoginSteps.openMain();
        shadowOf(main).clickMenuItem(R.id.menuMain_actionLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs whatever the button click posted to the main looper, so callers see the finished
        // logout.
        ShadowLooper.idleMainLooper();
        return main;
    }
}
