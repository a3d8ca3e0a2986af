/*
 * Drives the login screen against a local stub Supabase server and checks that a refused login
 * leaves the app signed out. Each test starts a fresh SupabaseTestBed, submits credentials through
 * it and passes the resulting activity to assertRefused. assertRefused checks the text of the
 * newest dialog, the in-memory user, the stored UserLogged rows and that the login screen is still
 * open.
 */
package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.stubs.supabase.StubSeed;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class SupabaseLoginTest {
    private SupabaseTestBed bed;

    @Before
    public void setUp() throws Exception {
        // start must run before any screen is built, because it writes the server's address into
        // the settings the app reads.
        bed = new SupabaseTestBed().start();
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    /** The stand-in refuses every team's licence, so the login ends at the app's licence message. */
    @Test
    public void licenceIsRefused() {
        LoginActivity login = bed.submitLogin(StubSeed.SALESMAN_EMAIL);

        assertRefused(login, "Licencja zespołu Hurtownia Bałtyk wygasła");
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = bed.submitLogin(StubSeed.SALESMAN_EMAIL, "Haslo999!");

        // The expected text is read from the app's resources, so this check tracks that string
        // resource rather than a fixed literal.
        assertRefused(login, login.getString(R.string.incorrectPassOrUsername));
    }

    /**
     * A refusal must leave nothing behind: no user in memory, zero UserLogged rows and the login
     * screen still open for another try. The shown text also serves as the assertion message, so a
     * failure reports what the dialog actually said.
     */
    private void assertRefused(LoginActivity login, String expected) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(expected));
        assertNull(bed.app.getUserLogged());
        assertEquals(0, bed.app.db().getUserLoggedDao().count());
        assertFalse(login.isFinishing());
    }
}
