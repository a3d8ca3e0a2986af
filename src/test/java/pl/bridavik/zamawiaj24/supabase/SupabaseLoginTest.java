package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.stubs.supabase.StubSeed;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupabaseLoginTest {
    private SupabaseTestBed bed;

    @Before
    public void setUp() throws Exception {
        bed = new SupabaseTestBed().start();
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    @Test
    public void activeLicenceLogsInWithTeamAndDefinitions() {
        LoginActivity login = bed.submitLogin(StubSeed.ACTIVE_EMAIL);

        UserLogged stored = bed.app.db().getUserLoggedDao().queryBuilder().unique();
        assertEquals(StubSeed.ACTIVE_EMAIL, stored.getName());
        assertEquals("Jan Kowalski", stored.getFullName());
        assertEquals("7d3f2c1e-0b8a-4c55-9e21-5a6b7c8d9e01", stored.getTeam_id());
        assertEquals("+48600100200", stored.getPhone());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(2, bed.app.db().getDefDocumentDao().count());
    }

    @Test
    public void expiredLicenceIsRefused() {
        LoginActivity login = bed.submitLogin(StubSeed.EXPIRED_EMAIL);

        assertRefused(login, "Licencja zespołu Dystrybucja Karpaty wygasła");
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = bed.submitLogin(StubSeed.ACTIVE_EMAIL, "Haslo999!");

        assertRefused(login, login.getString(R.string.incorrectPassOrUsername));
    }

    private void assertRefused(LoginActivity login, String expected) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains(expected));
        assertNull(bed.app.getUserLogged());
        assertEquals(0, bed.app.db().getUserLoggedDao().count());
        assertFalse(login.isFinishing());
    }
}
