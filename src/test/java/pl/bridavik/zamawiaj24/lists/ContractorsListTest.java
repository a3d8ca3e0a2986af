/*
 * Checks the shops list of the main screen: text search, the add button, the city filter dialog
 * and the filter dialog's saved view state. setUp opens the list once per test on a freshly synced
 * environment. Every test reads rows and texts from the fragment's view through ListsEnv.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsFragment;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

@RunWith(RobolectricTestRunner.class)
public class ContractorsListTest {
    private ListsEnv env;
    private MainActivity main;
    private ContractorsFragment shops;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
        main = env.main();
        shops = env.open(main, R.id.mainMenu_shops);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void searchNarrowsTheShopsAndAddOpensTheForm() {
        assertTrue(ListsEnv.texts(shops.requireView()).toString(), ListsEnv.shows(shops.requireView(), "Sklep ABC Sopot"));
        // The query is passed straight to the fragment. idle(600) moves the looper on before
        // counting, since the filtered rows are not in place at once.
        shops.onQueryTextChange("sopot");
        ListsEnv.idle(600);
        assertEquals(1, ListsEnv.rows(shops.requireView()));

        shops.requireView().findViewById(R.id.fabAdd).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContractorActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The filter dialog of the shops list, city Gdańsk. */
    @Test
    public void cityFilterNarrowsTheShops() {
        ListsEnv.menu(main, R.id.actionFilters);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner city = ListsEnv.find(dialog.findViewById(R.id.spinCity), v -> v instanceof Spinner);
        // Every item is compared and the matching one selected, so the test does not depend on
        // where the city sits in the spinner.
        for (int i = 0; i < city.getCount(); i++) {
            if ("Gdańsk".equals(city.getItemAtPosition(i).toString())) city.setSelection(i);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The expected count comes from the database with the conditions the list is expected to
        // apply: city, recipient, and not inactive.
        long inGdansk = env.db().getContractorDao().queryBuilder().where(ContractorDao.Properties.City.eq("Gdańsk"),
                ContractorDao.Properties.Recipient.eq(true), ContractorDao.Properties.Inactive.eq(false)).count();
        assertEquals(inGdansk, ListsEnv.rows(shops.requireView()));
        assertTrue(ListsEnv.shows(shops.requireView(), "Sklep Spożywczy Pod Lipami"));
    }

    /** The filter's own views saved and restored, as a turn of the screen does: the category pick (2) stays, not another list's. */
    @Test
    public void filterPickSurvivesItsViewsRestore() {
        ListsEnv.menu(main, R.id.actionFilters);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SpinnerTitle category = dialog.findViewById(R.id.spinCategory);
        category.setSelection(2);

        // The category view is the same object before and after, so the assert shows restore did
        // not overwrite the pick with another value.
        dialog.onRestoreInstanceState(dialog.onSaveInstanceState());
        ShadowLooper.idleMainLooper();
        assertEquals(2, category.getSelection());
    }
}
