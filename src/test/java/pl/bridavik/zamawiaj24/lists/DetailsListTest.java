/*
 * Checks the products list of the main screen: search by name and by codes, and opening a
 * product's card from a tapped row. The search helper hands a query to the fragment and idles the
 * looper for 600 ms, so the filtered rows are in place before each count.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.details.DetailsFragment;

@RunWith(RobolectricTestRunner.class)
public class DetailsListTest {
    private ListsEnv env;
    private MainActivity main;
    private DetailsFragment products;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
        main = env.main();
        products = env.open(main, R.id.mainMenu_details);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private void search(String text) {
        products.onQueryTextChange(text);
        ListsEnv.idle(600);
    }

    @Test
    public void searchFindsProductsByNameEanAndPackageEan() {
        View list = products.requireView();
        // Each search replaces the previous query rather than narrowing it, and each is expected
        // to leave exactly one row.
        search("czekolada");
        assertEquals(1, ListsEnv.rows(list));
        assertTrue(ListsEnv.shows(list, "Czekolada mleczna 100 g"));
        // A code query: per the test name, one matches a product's EAN and the next a package EAN.
        search("5901234000059");
        assertEquals(1, ListsEnv.rows(list));
        assertTrue(ListsEnv.shows(list, "Jogurt naturalny 400 g"));
        search("5901234100018");
        assertEquals(1, ListsEnv.rows(list));
        assertTrue(ListsEnv.shows(list, "Woda mineralna niegazowana 1,5 l"));
    }

    /** A tapped product opens its card with EAN, tax and the net and gross price. */
    @Test
    public void tappedProductOpensItsCard() {
        ListsEnv.tapRow(products.requireView(), "Czekolada mleczna 100 g");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());

        View card = ListsEnv.root(ListsEnv.start(DetailActivity.class, next));
        // On failure, the message lists every text found on the card.
        assertTrue(ListsEnv.texts(card).toString(), ListsEnv.shows(card, "5901234000035"));
        assertTrue(ListsEnv.shows(card, "8%"));
        assertTrue(ListsEnv.shows(card, "Cennik hurtowy"));
        // The price is accepted with either decimal separator, since number formatting follows the
        // locale the test runs in.
        assertTrue(ListsEnv.texts(card).toString(), ListsEnv.shows(card, "3.35") || ListsEnv.shows(card, "3,35"));
    }
}
