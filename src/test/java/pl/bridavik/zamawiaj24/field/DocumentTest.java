/*
 * Drives the sales document screen under Robolectric with a salesman's synced data. Each test
 * opens a new order for a named shop, adds products through the activity's own handlers or menu,
 * presses menu items through the shadow, and checks the document as reread from the database.
 * Screens that the order starts, such as a line's editor or the distributor picker, are built by
 * the test from the recorded intent. Their results are handed back to the order with
 * receiveResult, so the order sees them as on return from the other screen.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.helpers.ShareDocumentsHelper;
import pl.bridavik.zamawiaj24.ui.doc_detail.DocDetailActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.document.PickDistributorsForDocumentActivity;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/** A sales document: products and lines, save / draft, a line's editor, sharing. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {
    private FieldEnv env;

    @Before
    public void setUp() throws Exception {
        env = FieldEnv.salesman();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Opens DocumentActivity with a new order for the shop found by exact name; the 1L goes to
     * Data.newOrder as it is.
     */
    private DocumentActivity newOrder(String shop) {
        return FieldEnv.start(DocumentActivity.class,
                DocumentActivity.newInstance(env.app, DocumentActivity.Data.newOrder(env.shop(shop), 1L)));
    }

    private Document stored(DocumentActivity order) {
        // Drops the session's cached entities first, so load reads the rows as saved instead of
        // handing back the object the activity still holds.
        env.db().clear();
        return env.db().getDocumentDao().load(order.getDocument().getId());
    }

    /**
     * Returns the first line whose product has exactly this name; with none it fails the test,
     * naming the product.
     */
    private static DocDetail line(Document document, String product) {
        for (DocDetail line : document.getDocDetails()) {
            if (line.getDetail().getName().equals(product)) return line;
        }
        throw new AssertionError("no line of " + product);
    }

    @Test
    public void orderWithProductsIsApprovedAndQueued() {
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        // Adding the same product twice raises its line's quantity: three adds give two lines,
        // water at 2.0.
        order.onAddDetailClicked(env.product("Woda mineralna niegazowana 1,5 l"), null);
        order.onAddDetailClicked(env.product("Woda mineralna niegazowana 1,5 l"), null);
        order.onAddDetailClicked(env.product("Czekolada mleczna 100 g"), null);

        // The assert checks that the activity reports the save item as handled.
        assertTrue(shadowOf(order).clickMenuItem(R.id.menuOrder_actionSave));

        Document saved = stored(order);
        assertEquals(DocumentStatus.Finished, saved.getDocumentStatus());
        // A finished order is marked for sending and gets an approval time; the activity then
        // closes with RESULT_OK.
        assertTrue(saved.getDoSendToService());
        assertNotNull(saved.getApprovedTime());
        assertEquals(2, saved.getDocDetails().size());
        assertEquals(2.0, line(saved, "Woda mineralna niegazowana 1,5 l").getQuantity(), 0.0);
        assertTrue(saved.getPriceNet() > 0);
        assertTrue(order.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
    }

    /** With the multi-distributor setting, an order with one distributor and one category is saved as it is. */
    @Test
    public void multiDistributorOrderWithOneDistributorIsSaved() {
        // The setting is turned on in the app's preferences before the order opens.
        Preferences.SalesmanSettingFlag.OrderSaveAsMultiOrderForDifferentDistributors.set(env.app.prefs(), true);
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        order.onAddDetailClicked(env.product("Woda mineralna niegazowana 1,5 l"), null);
        Spinner distributors = ((SpinnerTitle) order.findViewById(R.id.spinDistributors)).getSpinner();
        // Selects the entry mentioning Hurtownia Bałtyk; with several matches the last wins, as
        // the loop does not stop.
        for (int i = 0; i < distributors.getCount(); i++) {
            if (distributors.getItemAtPosition(i).toString().contains("Hurtownia Bałtyk")) distributors.setSelection(i);
        }

        assertTrue(shadowOf(order).clickMenuItem(R.id.menuOrder_actionSave));

        assertEquals(DocumentStatus.Finished, stored(order).getDocumentStatus());
        assertTrue(order.isFinishing());
    }

    /** With the multi-distributor setting and no distributor, a product without a category gets one picked too. */
    @Test
    public void multiDistributorOrderPicksADistributorForProductsWithoutCategory() {
        Preferences.SalesmanSettingFlag.OrderSaveAsMultiOrderForDifferentDistributors.set(env.app.prefs(), true);
        // Read before the order opens, so the same entity can be changed after it is on a line.
        Detail water = env.product("Woda mineralna niegazowana 1,5 l");
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        order.onAddDetailClicked(water, null);
        water.setCategoryOid(null); // e.g. its category left out of the last synchronization
        env.db().update(water);
        // With a product lacking a category, saving starts the distributor picker rather than
        // finishing.
        assertTrue(shadowOf(order).clickMenuItem(R.id.menuOrder_actionSave));

        Intent pick = shadowOf(order).getNextStartedActivity();
        // Robolectric records started activities without opening them, so the picker is built from
        // the recorded intent.
        PickDistributorsForDocumentActivity picker = FieldEnv.start(PickDistributorsForDocumentActivity.class, pick);
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The first row's click opens a distributor list; its first entry is checked and
        // confirmed, then the picker's save sets its result.
        AlertDialog distributors = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(distributors.getListView()).performItemClick(0);
        distributors.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shadowOf(picker).clickMenuItem(R.id.action_save));
        // Hands the picker's result code and data to the order, as on return from the picker,
        // which completes the save.
        shadowOf(order).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(DocumentStatus.Finished, stored(order).getDocumentStatus());
    }

    @Test
    public void emptyOrderIsRefusedAndDraftIsKeptUnsent() {
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        // Saving with no lines is refused with a toast and the screen stays open.
        shadowOf(order).clickMenuItem(R.id.menuOrder_actionSave);
        assertEquals(env.app.getString(R.string.errorEmptyOrder), ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());

        order.onAddDetailClicked(env.product("Sok jabłkowy 1 l"), null);
        // With one line the draft is stored as Draft, not marked for sending, and the screen
        // closes.
        assertTrue(shadowOf(order).clickMenuItem(R.id.menuOrder_actionSaveAsDraft));
        Document draft = stored(order);
        assertEquals(DocumentStatus.Draft, draft.getDocumentStatus());
        assertFalse(draft.getDoSendToService());
        assertTrue(order.isFinishing());
    }

    @Test
    public void addAllProductsCountsThemInTheSummary() {
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        assertTrue(shadowOf(order).clickMenuItem(R.id.menuOrder_actionAddAllProducts));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirmation posted to the main looper, so all lines exist before they are
        // counted.
        ShadowLooper.idleMainLooper();

        int lines = order.getDocument().getDocDetails().size();
        // One line per product in the Detail table.
        assertEquals(env.db().getDetailDao().count(), lines);
        String summary = ((TextView) order.findViewById(R.id.tvDocQuantity)).getText().toString();
        // Only the part before the first " / " is compared: the short count label, a space and the
        // line count.
        assertEquals(env.app.getString(R.string.countItemsShort) + " " + lines, summary.split(" / ")[0]);
    }

    @Test
    public void productNeedingAConcessionTheShopLacksIsRefused() {
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        order.onAddDetailClicked(env.product("Piwo jasne 0,5 l"), null);
        // The refusal comes as a dialog message, and no line is added.
        assertEquals(env.app.getString(R.string.shopHasNotConcession), FieldEnv.lastShownMessage());
        assertTrue(order.getDocument().getDocDetails().isEmpty());
    }

    @Test
    public void lineEditorSetsUnitQuantityPriceListAndDiscount() {
        DocumentActivity order = newOrder("Sklep Spożywczy Pod Lipami");
        // Clicking a product, unlike adding it, starts the line editor.
        order.onDetailClicked(env.product("Sok jabłkowy 1 l"), null);
        Intent edit = shadowOf(order).getNextStartedActivity();
        DocDetailActivity editor = FieldEnv.start(DocDetailActivity.class, edit);

        editor.findViewById(R.id.btPriceListChange).performClick();
        AlertDialog priceLists = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index of the last price list whose label starts with Cennik detaliczny, then clicked.
        int retail = -1;
        for (int i = 0; i < priceLists.getListView().getAdapter().getCount(); i++) {
            if (priceLists.getListView().getAdapter().getItem(i).toString().startsWith("Cennik detaliczny")) retail = i;
        }
        shadowOf(priceLists.getListView()).performItemClick(retail);
        ShadowLooper.idleMainLooper();

        // the second quantity field is the carton of 12
        ViewGroup quantities = editor.findViewById(R.id.vgQuantities);
        EditText cartons = quantities.getChildAt(1).findViewById(R.id.edQuantitySecondary);
        // Each field gets focus before its text, as when a user types into it.
        cartons.requestFocus();
        cartons.setText("2");
        EditText discount = editor.findViewById(R.id.edMasterDiscount);
        discount.requestFocus();
        discount.setText("5");

        assertTrue(shadowOf(editor).clickMenuItem(R.id.save));
        assertTrue(editor.isFinishing());
        // The editor's result goes back to the order, which applies the edited line.
        shadowOf(order).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        DocDetail juice = line(stored(order), "Sok jabłkowy 1 l");
        // Two cartons of 12 give 24 in the base unit, while the line keeps 2 in its document unit,
        // kart.
        assertEquals(24.0, juice.getQuantity(), 0.0);
        assertEquals(2.0, juice.getDocUnitQuantity(), 0.0);
        assertEquals("kart", juice.getDocUnit().getSymbol());
        assertEquals(5.0, juice.getDiscount(), 0.0);
        assertEquals("Cennik detaliczny", juice.getPriceDetail().getPriceList().getName());
    }

    @Test
    public void savedOrderIsSharedAsPdfAndAsText() {
        DocumentActivity order = newOrder("Delikatesy Morskie");
        order.onAddDetailClicked(env.product("Sok jabłkowy 1 l"), null);
        shadowOf(order).clickMenuItem(R.id.menuOrder_actionSave);
        Document saved = stored(order);

        // Sharing starts a chooser; the share intent itself travels in its EXTRA_INTENT, which is
        // what the asserts read.
        ShareDocumentsHelper.ShareDocument(order, env.db(), saved, ShareDocumentsHelper.SHARE_FORMAT_PDF);
        Intent pdf = shadowOf(order).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", pdf.getType());
        assertNotNull(pdf.getParcelableExtra(Intent.EXTRA_STREAM));
        // The subject ends with a space and the document number.
        assertTrue(pdf.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" " + saved.getNumber()));

        ShareDocumentsHelper.ShareDocument(order, env.db(), saved, ShareDocumentsHelper.SHARE_FORMAT_TXT);
        Intent text = shadowOf(order).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        // The body is also the assertion message, so a failure shows it.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT), text.getStringExtra(Intent.EXTRA_TEXT).contains("Sok jabłkowy 1 l"));
        List<String> recipients = List.of(text.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(2, recipients.size());
    }
}
