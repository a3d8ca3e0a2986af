/*
 * Logs in three users of different SalesmanZ24Type through the RestStandIn and checks which home
 * fragment MainActivity puts in its center container and which drawer items it shows. The field
 * main is set by open and read by drawer, pick and center, so open must come first in each test.
 * pick fires a drawer item and idles the main looper, so the resulting fragment change or activity
 * start is done before the assertion.
 */
package pl.bridavik.zamawiaj24.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.about.AboutActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsFragment;
import pl.bridavik.zamawiaj24.ui.main.documents.DocumentsFragment;
import pl.bridavik.zamawiaj24.ui.main.home.HomeFragment;
import pl.bridavik.zamawiaj24.ui.main.home.HomeSaleOfPointFragment;
import pl.bridavik.zamawiaj24.ui.main.home.HomeWarehouseFragment;
import pl.bridavik.zamawiaj24.ui.warehouse.WarehouseDocumentsFragment;

/** The main screen's home and drawer follow the logged user's type (SalesmanZ24Type). */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {
    private final RestStandIn rest = new RestStandIn();
    /**
     * Null until open runs; each test replaces it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        LoginSteps.useRest(rest);
    }

    @After
    public void tearDown() {
        rest.stop();
    }

    @Test
    public void salesmanGetsTheRouteHomeAndEveryDrawerItem() throws Exception {
        open("jkowalski", "Handel2024");
        assertTrue(center() instanceof HomeFragment);
        assertTrue(drawer().getMenu().findItem(R.id.menuMain_visits).isVisible());

        pick(R.id.mainMenu_shops);
        assertTrue(center() instanceof ContractorsFragment);
        pick(R.id.mainMenu_about);
        // About is a separate activity, so it is checked as the next started intent rather than in
        // the center container.
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pointOfSaleGetsItsHomeAndNoVisits() throws Exception {
        open("anowak", "Sklep2024");
        assertTrue(center() instanceof HomeSaleOfPointFragment);
        // The visits item is hidden for a point of sale, while a salesman sees it.
        assertFalse(drawer().getMenu().findItem(R.id.menuMain_visits).isVisible());

        pick(R.id.menuMain_orders);
        assertTrue(center() instanceof DocumentsFragment);
    }

    @Test
    public void warehousemanGetsTheWarehouseHomeAndDocuments() throws Exception {
        open("pwisniewski", "Magazyn2024");
        assertTrue(center() instanceof HomeWarehouseFragment);
        // Statistics is hidden for the warehouse user.
        assertFalse(drawer().getMenu().findItem(R.id.mainMenu_statistics).isVisible());

        pick(R.id.menuMain_orders);
        // The same orders item leads to WarehouseDocumentsFragment here, but to DocumentsFragment
        // for a point of sale.
        assertTrue(center() instanceof WarehouseDocumentsFragment);
    }

    private void open(String user, String pass) throws InterruptedException {
        LoginSteps.logIn(user, pass);
        main = LoginSteps.openMain();
    }

    private NavigationView drawer() {
        return main.findViewById(R.id.mainActivityNavView);
    }

    /** Taps a drawer item. */
    private void pick(int item) {
        // Flag 0 runs the item's action as a tap would, with no special menu behaviour.
        drawer().getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private Fragment center() {
        // Whatever fragment currently sits in the center container, or null when there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainActivity_centerContent);
    }
}
