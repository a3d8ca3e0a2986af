/*
 * Opens the promotions list from the main drawer and taps one promotion. It then follows the
 * intent that tap fires into the promotion screen and checks that screen's texts. The data comes
 * from the sync ListsEnv runs before each test.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.promotion.PromotionActivity;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {
    private ListsEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** A promotion tapped in the list opens with its products. */
    @Test
    public void tappedPromotionOpensWithItsProducts() {
        MainActivity main = env.main();
        Fragment promotions = env.open(main, R.id.mainMenu_promotions);
        ListsEnv.tapRow(promotions.requireView(), "Czekolada w super cenie");
        // The tap only records the intent. Its component must name PromotionActivity before that
        // same intent starts the screen below.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());

        View promotion = ListsEnv.root(ListsEnv.start(PromotionActivity.class, next));
        // The failure message lists every text on the screen, so a miss shows what was there
        // instead.
        assertTrue(ListsEnv.texts(promotion).toString(), ListsEnv.shows(promotion, "Cena stała dla wszystkich sklepów"));
        assertTrue(ListsEnv.shows(promotion, "Czekolada mleczna 100 g"));
    }
}
