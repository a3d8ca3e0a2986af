/*
 * Drives the product screens over data that ListsEnv syncs fresh before each test and stops after
 * it. One test adds a product through the edit form opened from the products list, then checks the
 * stored row and the list. The other drives the product picker in single mode. Screens are built
 * by Robolectric and results travel back through ListsEnv.returnResult, so the steps must run in
 * the order shown.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.ui.detail.DetailEditActivity;
import pl.bridavik.zamawiaj24.ui.detail.SelectDetailActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.details.DetailsFragment;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    private ListsEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** An independent salesman adds a product with its unit and net price; the list shows it. */
    @Test
    public void independentSalesmanAddsAProduct() {
        // Set before any screen is built, so the main screen, the add button and the form below
        // are all created for this salesman type.
        env.user.setSalesmanZ24Type(SalesmanZ24Type.IndependentSalesman);
        MainActivity main = env.main();
        DetailsFragment products = env.open(main, R.id.mainMenu_details);
        products.requireView().findViewById(R.id.fabAdd).performClick();
        // The tap on the add button only records an intent on main. The form is started from that
        // recorded intent, so it gets the same extras the app put in.
        DetailEditActivity form = ListsEnv.start(DetailEditActivity.class, shadowOf(main).getNextStartedActivity());
        ((TextInputLayout) form.findViewById(R.id.detailedit_fullName)).getEditText().setText("Herbata czarna 100 g");
        ((TextInputLayout) form.findViewById(R.id.detailedit_edEan)).getEditText().setText("5901234000097");
        ((SpinnerTitle) form.findViewById(R.id.detailedit_spinUnit)).getSpinner().setSelection(3);
        // The net price field takes focus before its text is set, as a user's tap would give it
        // before typing.
        EditText net = form.findViewById(R.id.edNetPrice);
        net.requestFocus();
        net.setText("4.50");
        ListsEnv.menu(form, R.id.action_save);
        // The finished form's result goes back to main, and the products list is then expected to
        // show the new row.
        ListsEnv.returnResult(main, form);

        // Clearing the session's cache makes the lookup below read the row as stored, not an
        // entity still held in memory.
        env.db().clear();
        Detail tea = env.detail("Herbata czarna 100 g");
        assertEquals("5901234000097", tea.getEan());
        // Spinner position 3 is expected to hold the synced unit with symbol szt.
        assertEquals("szt", tea.getUnit().getSymbol());
        assertTrue(tea.getUpdated());
        assertEquals(4.50, tea.getPrices().get(0).getPrice(), 0.001);
        assertTrue(ListsEnv.shows(products.requireView(), "Herbata czarna 100 g"));
    }

    /** The single pick refuses two ticked products and returns the one left ticked. */
    @Test
    public void singlePickReturnsExactlyOneProduct() {
        SelectDetailActivity pick = ListsEnv.start(SelectDetailActivity.class, SelectDetailActivity.pickSingle(env.app));
        // With two rows ticked, the first save is refused: the picker stays open and shows the
        // toast checked below.
        ListsEnv.checkRow(ListsEnv.root(pick), "Sok jabłkowy 1 l");
        ListsEnv.checkRow(ListsEnv.root(pick), "Baton orzechowy 50 g");
        ListsEnv.menu(pick, R.id.actionSave);
        assertFalse(pick.isFinishing());
        assertEquals("Zaznacz jeden produkt", ShadowToast.getTextOfLatestToast());

        // A second tap on the same row unticks it, leaving only the juice, which the result must
        // then carry as its single product.
        ListsEnv.checkRow(ListsEnv.root(pick), "Baton orzechowy 50 g");
        ListsEnv.menu(pick, R.id.actionSave);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        List<Detail> picked = SelectDetailActivity.getResultData(shadowOf(pick).getResultIntent()).getDetails(env.db());
        assertEquals(1, picked.size());
        assertEquals("Sok jabłkowy 1 l", picked.get(0).getName());
    }
}
