/*
 * Covers the shop hub ContractorViewActivity, reached by tapping a row in the shops list, and the
 * related-products screen. The hub tests switch bottom navigation tabs, and shown finds the
 * visible fragment in the hub's centre container. The related-products test reads the stored
 * DetailContractor links through related, which clears the session first so each read reflects the
 * database.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity;
import pl.bridavik.zamawiaj24.ui.contractor.contractordetail.ContractorDetailActivity;
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.PhotosHistoryFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsFragment;
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment;
import pl.bridavik.zamawiaj24.ui.statistics.DetailsStatFragment;

@RunWith(RobolectricTestRunner.class)
public class ContractorHubTest {
    private ListsEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** A shop tapped in the list opens its hub; each bottom tab shows its own panel. */
    @Test
    public void tappedShopOpensItsHubWithTabs() {
        MainActivity main = env.main();
        ContractorsFragment shops = env.open(main, R.id.mainMenu_shops);
        ListsEnv.tapRow(shops.requireView(), "Sklep Spożywczy Pod Lipami");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContractorViewActivity.class.getName(), next.getComponent().getClassName());

        ContractorViewActivity hub = ListsEnv.start(ContractorViewActivity.class, next);
        BottomNavigationView tabs = hub.findViewById(R.id.bottomNavigationView);
        // items and panels are paired by index: each tab id must show the fragment class at the
        // same position.
        int[] items = {R.id.contractorViewAction_visits, R.id.contractorViewAction_messages, R.id.contractorViewAction_photos,
                R.id.contractorViewAction_stats};
        Class<?>[] panels = {VisitListFragment.class, MessagesFragment.class, PhotosHistoryFragment.class, DetailsStatFragment.class};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            // Tab changes go through fragment transactions run on the main looper, so it is idled
            // before the visible fragment is looked up.
            ShadowLooper.idleMainLooper();
            assertEquals(panels[i], shown(hub).getClass());
        }
    }

    /** A note without a creation date still shows on the hub's notes tab. */
    @Test
    public void noteWithoutDateShowsOnNotesTab() {
        Contractor shop = env.contractor("Sklep Spożywczy Pod Lipami");
        // The first note keeps what newInstance gives it. The second has its creation time
        // cleared, so the tab must list a note whose date is null.
        Message dated = Message.newInstance(shop, null);
        dated.setMessageContent("Rabat na napoje");
        Message undated = Message.newInstance(shop, null);
        undated.setCreatedTime(null);
        undated.setMessageContent("Dostawa we wtorki");
        env.db().getMessageDao().insert(dated);
        env.db().getMessageDao().insert(undated);
        // Clearing the session makes the hub load both notes from the database rather than reuse
        // the inserted objects.
        env.db().clear();
        MainActivity main = env.main();
        ContractorsFragment shops = env.open(main, R.id.mainMenu_shops);
        ListsEnv.tapRow(shops.requireView(), "Sklep Spożywczy Pod Lipami");
        ContractorViewActivity hub = ListsEnv.start(ContractorViewActivity.class, shadowOf(main).getNextStartedActivity());
        ((BottomNavigationView) hub.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.contractorViewAction_messages);
        ShadowLooper.idleMainLooper();
        android.view.View notes = shown(hub).requireView();
        // On failure, the message carries every text found on the tab.
        assertTrue(ListsEnv.texts(notes).toString(), ListsEnv.shows(notes, "Rabat na napoje"));
        assertTrue(ListsEnv.shows(notes, "Dostawa we wtorki"));
    }

    /**
     * Returns the visible fragment held in the hub's centre container, or null if none is. The
     * visibility check matters because more than one fragment may sit under that container id.
     */
    private static androidx.fragment.app.Fragment shown(ContractorViewActivity hub) {
        for (androidx.fragment.app.Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f.getId() == hub.getIdCenterContainer() && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Returns the names of the products linked to the shop, in the order getContractorDetails
     * gives them, after clearing the session.
     */
    private List<String> related(String shop) {
        env.db().clear();
        Contractor contractor = env.contractor(shop);
        List<String> names = new ArrayList<>();
        for (DetailContractor link : contractor.getContractorDetails()) names.add(link.getDetail().getName());
        return names;
    }

    /** Tapping products on the related-products screen links and unlinks them. */
    @Test
    public void tappingProductsLinksAndUnlinksThem() {
        // Starting state: two products are linked to the shop.
        assertEquals(List.of("Woda mineralna niegazowana 1,5 l", "Czekolada mleczna 100 g"), related("Sklep Spożywczy Pod Lipami"));
        ContractorDetailActivity screen = ListsEnv.start(ContractorDetailActivity.class,
                ContractorDetailActivity.newInstance(env.app, false, env.contractor("Sklep Spożywczy Pod Lipami").getGuid()));
        // A tap on an unlinked product links it and a tap on a linked one unlinks it. After these
        // two taps, one original link remains and the newly linked product follows it.
        ListsEnv.tapRow(ListsEnv.root(screen), "Jogurt naturalny 400 g");
        ListsEnv.tapRow(ListsEnv.root(screen), "Woda mineralna niegazowana 1,5 l");

        assertEquals(List.of("Czekolada mleczna 100 g", "Jogurt naturalny 400 g"), related("Sklep Spożywczy Pod Lipami"));
        // The change also sets the shop's related-items flag in storage.
        assertTrue(env.contractor("Sklep Spożywczy Pod Lipami").getUpdatedRelatedItems());
    }
}
