/*
 * Tests the change-password screen after setUp has logged in through the RestStandIn. send fills
 * the old, new and confirmation fields and presses the button. Success is judged in two places:
 * the RestStandIn's own user store must accept the new password, and the local UserLogged row must
 * hold Common.hashPass of it, which an offline login compares against. A wrong old password must
 * leave both unchanged and keep the screen open.
 */
package pl.bridavik.zamawiaj24.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.bridavik.zamawiaj24.login.LoginSteps.app;

import android.content.Intent;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.ChangePasswordActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/** Changing the password from the main menu (REST users/change_password). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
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
    public void newPasswordFromTheMenuIsStoredOnTheServerAndForOfflineLogin() throws Exception {
        MainActivity main = LoginSteps.openMain();
        shadowOf(main).clickMenuItem(R.id.menuMain_changePassword);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Built from the intent the menu item started, so any extras the menu adds reach the
        // screen as in real use.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();

        send(screen, "Handel2024", "Nowe2025");
        // The screen finishes only after the server's answer is posted back, hence the wait
        // instead of an immediate check.
        LoginSteps.waitUntil(screen::isFinishing);

        assertTrue(rest.store().checkPassword("jkowalski", "Nowe2025"));
        assertEquals(Common.hashPass("Nowe2025"), app().db().getUserLoggedDao().queryBuilder().unique().getPass());
    }

    @Test
    public void wrongOldPasswordIsRefusedAndNothingChanges() throws Exception {
        // Here the screen is built without the menu's intent, unlike the first test.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        send(screen, "Zle-haslo", "Nowe2025");
        // Unlike the login screen's refusal, this message is expected without the server address
        // appended.
        LoginSteps.waitUntil(() -> app().getString(R.string.incorrectPassOrUsername).equals(LoginSteps.dialogMessage()));

        assertTrue(rest.store().checkPassword("jkowalski", "Handel2024"));
        assertEquals(Common.hashPass("Handel2024"), app().db().getUserLoggedDao().queryBuilder().unique().getPass());
        assertFalse(screen.isFinishing());
    }

    /**
     * The new password goes into both the password and the confirmation field, so the two always
     * match.
     */
    private static void send(ChangePasswordActivity screen, String oldPassword, String newPassword) {
        ((TextInputLayout) screen.findViewById(R.id.edOldPassword)).getEditText().setText(oldPassword);
        ((TextInputLayout) screen.findViewById(R.id.edPassword)).getEditText().setText(newPassword);
        ((TextInputLayout) screen.findViewById(R.id.edPasswordConfirm)).getEditText().setText(newPassword);
        screen.findViewById(R.id.btChangePassword).performClick();
    }
}
