/*
 * Exercises the shop form ContractorActivity, both for a new shop from the shops list and for
 * editing a seeded one, then re-reads the stored Contractor. The stored helper clears the session
 * first, so assertions see what was written to the database. Child screens (payer picker, person
 * form, address form) are started from the form's next started intent. Their results go back
 * through ListsEnv.returnResult before the shop is read, so each child must finish and return in
 * turn.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorAddressActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.person.PersonActivity;

@RunWith(RobolectricTestRunner.class)
public class ContractorFormTest {
    private ListsEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Writes into the EditText wrapped by the TextInputLayout with the given id.
     */
    private static void type(Activity activity, int field, String text) {
        ((TextInputLayout) activity.findViewById(field)).getEditText().setText(text);
    }

    /**
     * Opens the form in edit mode for an already stored shop, looked up by its name.
     */
    private ContractorActivity edit(String name) {
        return ListsEnv.start(ContractorActivity.class,
                ContractorActivity.newInstance(env.app, ContractorActivity.DataIntent.edit(env.contractor(name))));
    }

    private Contractor stored(String name) {
        env.db().clear();
        return env.contractor(name);
    }

    /** A shop added from the shops list is stored as a recipient, marked to be sent. */
    @Test
    public void newShopIsSavedAndQueued() {
        MainActivity main = env.main();
        env.open(main, R.id.mainMenu_shops).requireView().findViewById(R.id.fabAdd).performClick();
        ContractorActivity form = ListsEnv.start(ContractorActivity.class, shadowOf(main).getNextStartedActivity());
        type(form, R.id.contractor_fullName, "Sklep Pod Dębem");
        type(form, R.id.contractor_street, "ul. Dębowa");
        type(form, R.id.contractor_city, "Pruszcz Gdański");
        ListsEnv.menu(form, R.id.action_save);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // isFinishing and RESULT_OK show the form closed itself after the save, handing a success
        // result back to the list.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Contractor shop = stored("Sklep Pod Dębem");
        assertEquals("Pruszcz Gdański", shop.getCity());
        assertTrue(shop.getRecipient());
        assertTrue(shop.getUpdated());
    }

    /** SelectContractorActivity hands the tapped shop back to its caller, here as the payer. */
    @Test
    public void pickedPayerIsSaved() {
        ContractorActivity form = edit("Market Oliwa");
        form.findViewById(R.id.btEditPayer).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        SelectContractorActivity select = ListsEnv.start(SelectContractorActivity.class, pick);
        // Tapping a row in the picker selects that shop. returnResult delivers it to the form
        // before the save from the menu.
        ListsEnv.tapRow(ListsEnv.root(select), "Sklep ABC Sopot");
        ListsEnv.returnResult(form, select);
        ListsEnv.menu(form, R.id.action_save);

        Contractor market = stored("Market Oliwa");
        // The payer is stored as the guid of the picked shop, and the shop is flagged updated.
        assertEquals(env.contractor("Sklep ABC Sopot").getGuid(), market.getPayerGuid());
        assertTrue(market.getUpdated());
    }

    /** An independent salesman empties a shop's discount field: the shop is saved with no discount. */
    @Test
    public void clearedDiscountIsSavedAsNone() {
        // The salesman type is changed before edit() opens the form, so the form starts with it
        // already set.
        env.user.setSalesmanZ24Type(SalesmanZ24Type.IndependentSalesman);
        Contractor market = env.contractor("Market Oliwa");
        // A non-zero discount is stored first, so reading 0.0 afterwards shows the empty field was
        // saved over it.
        market.setDiscountPercent(5.0);
        env.db().update(market);
        ContractorActivity form = edit("Market Oliwa");
        type(form, R.id.contractor_edDiscount, "");
        ListsEnv.menu(form, R.id.action_save);

        // An empty discount field is expected to read back as 0.0, not the earlier 5.0.
        assertEquals(0.0, stored("Market Oliwa").getDiscountPercent(), 0.0);
    }

    /** Deleting the payer after the confirmation stores the shop without it at once. */
    @Test
    public void deletedPayerIsStored() {
        ContractorActivity form = edit("Market Oliwa");
        // Deletion asks for confirmation, and the negative button confirms here. No menu save
        // follows, so the change must be written to the database straight away.
        form.findViewById(R.id.btDeletePayer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(null, stored("Market Oliwa").getPayerGuid());
    }

    /** A contact person and a delivery address made from the form belong to the shop. */
    @Test
    public void personAndAddressJoinTheShop() {
        ContractorActivity form = edit("Sklep ABC Sopot");
        // The handlers are called directly, with null for the View argument, instead of clicking a
        // button.
        form.onAddPersonClicked(null);
        PersonActivity person = ListsEnv.start(PersonActivity.class, shadowOf(form).getNextStartedActivity());
        type(person, R.id.edFirstName, "Tomasz");
        type(person, R.id.edLastName, "Lis");
        ListsEnv.menu(person, R.id.action_save);
        // The person form's result reaches the shop form before the address form is started.
        ListsEnv.returnResult(form, person);

        form.onAddAddressClicked(null);
        ContractorAddressActivity address = ListsEnv.start(ContractorAddressActivity.class, shadowOf(form).getNextStartedActivity());
        type(address, R.id.edName, "Magazyn");
        type(address, R.id.edStreet, "ul. Kolejowa");
        type(address, R.id.edCity, "Sopot");
        ListsEnv.menu(address, R.id.action_save);
        ListsEnv.returnResult(form, address);

        Contractor shop = stored("Sklep ABC Sopot");
        assertTrue(shop.getUpdated());
        // get(0) expects the new person and the new address to be the first entries of the shop's
        // lists.
        assertEquals("Lis", shop.getPersons().get(0).getLastName());
        assertEquals("ul. Kolejowa", shop.getAddresses().get(0).getStreet());
    }
}
