/*
 * Covers two ways of getting past the usual login. In the skip path, LoginActivity is built from
 * newInstance(app(), false) and onNextClicked is called directly. In the company path, the login
 * spinner's selection switches the app's database name and server address before any credentials
 * are sent. Only the last two tests start the RestStandIn; tearDown calls stop after every test.
 */
package pl.bridavik.zamawiaj24.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pl.bridavik.zamawiaj24.login.LoginSteps.app;

import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.utils.Const;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/** Skipping the login, and logging in to another company's database from the login spinner. */
@RunWith(RobolectricTestRunner.class)
public class SkipLoginAndCompanyTest {
    private final RestStandIn rest = new RestStandIn();

    @After
    public void tearDown() {
        rest.stop();
    }

    @Test
    public void skipLoginOpensTheMainScreenWithADefaultUser() {
        AppStart.keepStoreLocal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newInstance(app(), false))
                .setup().get();

        // onNextClicked gets a null view; the result must be a user with oid 1 and MainActivity as
        // the next started screen.
        login.onNextClicked(null);

        assertEquals(1, app().getUserLogged().getOid());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void companyChosenOnTheSpinnerGetsItsOwnServerAndDatabase() throws Exception {
        // Company 0 points where no RestStandIn listens and company 1 points at the running one,
        // so the login can succeed only if the spinner's choice decides which server is asked.
        app().prefs().setIpAddress("http://127.0.0.1:9/");
        app().prefs().setIpAddress1(rest.start());
        AppStart.keepStoreLocal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spinner companies = ((SpinnerTitle) login.findViewById(R.id.login_spinDatabase)).getSpinner();

        // Selecting index 1 switches the database name immediately, before any login happens.
        companies.setSelection(1);
        assertEquals(Const.DABASE_NAME_1, app().getDatabaseName());
        ((TextView) login.findViewById(R.id.login_edNickname)).setText("anowak");
        ((TextView) login.findViewById(R.id.login_edPass)).setText("Sklep2024");
        login.findViewById(R.id.btLogin).performClick();
        LoginSteps.waitUntil(() -> app().getUserLogged() != null);

        assertEquals(1, app().getSelDatabase());
        assertEquals(1, app().prefs().getLastSelDatabase());
        assertEquals(2, app().db().getUserLoggedDao().queryBuilder().unique().getOid());
        // Switching back to database 0 and finding no users shows the login was written only into
        // company 1's database.
        app().changeDataBase(0);
        assertEquals(0, app().db().getUserLoggedDao().count());
    }

    @Test
    public void mainMenuSwitchesToAnotherCompanyAndAsksForItsLogin() throws Exception {
        LoginSteps.useRest(rest);
        // Here the second company's address has no server, so the menu switch is judged only by
        // the database name and the LoginActivity it starts.
        app().prefs().setIpAddress1("http://127.0.0.1:9/");
        LoginSteps.logIn("jkowalski", "Handel2024");
        MainActivity main = LoginSteps.openMain();

        shadowOf(main).clickMenuItem(R.id.actionChangeDatabase1);

        assertEquals(Const.DABASE_NAME_1, app().getDatabaseName());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
