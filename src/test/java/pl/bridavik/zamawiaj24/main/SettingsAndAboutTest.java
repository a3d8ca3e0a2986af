/*
 * Checks three places where settings reach other code. A server address typed into the settings
 * screen's EditTextPreference becomes the address a LoginTask contacts. A daily-report e-mail
 * preference becomes the recipient of the report mail started from the main menu. A stored licence
 * date appears on the About screen next to the installed version.
 */
package pl.bridavik.zamawiaj24.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.bridavik.zamawiaj24.login.LoginSteps.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;

import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.LoginTask;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.about.AboutActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.settings.SettingsActivity;

/** The settings screen's server address and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {
    private final RestStandIn rest = new RestStandIn();

    @After
    public void tearDown() {
        rest.stop();
    }

    @Test
    public void serverAddressEnteredInSettingsIsWhereTheRestClientGoes() throws Exception {
        String url = rest.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // SettingsActivity holds a framework PreferenceFragment in android.R.id.content, so it is
        // looked up through getFragmentManager, not the support manager.
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        ((EditTextPreference) screen.findPreference(app().getString(R.string.pref_key_ip_address))).setText(url);
        // The task is constructed and run directly on the test thread, and its data is read right
        // after run returns.
        LoginTask login = new LoginTask(app(), "jkowalski", "Handel2024", app());
        login.run();

        assertEquals(url, app().getIpAddress());
        assertEquals(-1, login.getData().getErrorCode());
    }

    /** The daily report from the main menu is addressed to the e-mail set in the settings. */
    @Test
    public void dailyReportGoesToTheEmailSetInSettings() throws Exception {
        LoginSteps.useRest(rest);
        LoginSteps.logIn("jkowalski", "Handel2024");
        // The e-mail is set through the settings screen rather than prefs(), so the preference key
        // the screen writes is what gets tested.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((EditTextPreference) screen.findPreference("daily-report-email")).setText("biuro@hurtownia.example");

        MainActivity main = LoginSteps.openMain();
        shadowOf(main).clickMenuItem(R.id.menuMain_actionDailyReport);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0); // by date
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // recipients are read from that inner intent.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"biuro@hurtownia.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void aboutShowsTheInstalledVersionAndTheLicenceDate() throws Exception {
        // The date is parsed in the default time zone and is expected back on the About screen as
        // the same yyyy-MM-dd text.
        app().prefs().setLicenseValidDate(new SimpleDateFormat("yyyy-MM-dd").parse("2027-03-31"));

        AppStart.keepStoreLocal();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("1.1.96.4", ((TextView) about.findViewById(R.id.tvInstalledVersion)).getText().toString());
        String versionLine = ((TextView) about.findViewById(R.id.tvVersionCode)).getText().toString();
        // Only the prefix and the date at the end are fixed; the text between them is not checked.
        assertTrue(versionLine.startsWith("Wersja ") && versionLine.endsWith(" 2027-03-31"));
    }
}
