/*
 * Exercises Supabase-backed features through the app's own screens: the support form, the product
 * card's stock list and a document's delivery state on the server. setUp signs in through
 * SupabaseTestBed.signIn. Each test builds an activity with Robolectric, triggers the UI action
 * and then polls with waitFor while the network work finishes. It checks either the stub server's
 * tables or the text shown. message reads a dialog's body text, and rowTexts and collect flatten a
 * RecyclerView into one string per row.
 */
package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.ui.detail.DetailActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

/** Supabase jobs shown on the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class SupabaseScreensTest {
    private SupabaseTestBed bed;

    @Before
    public void setUp() throws Exception {
        bed = new SupabaseTestBed().start();
        // signIn is used instead of submitLogin because a real login stops at the licence check,
        // and these tests need the state of a completed login.
        bed.signIn();
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The error report opens the main screen with the support form (ErrorReportQDCtrl); Wyślij stores the request. */
    @Test
    public void supportRequestFromErrorReportIsSent() {
        // The count is taken first so the final check proves that exactly one request was added,
        // however many rows the seed already holds.
        int before = bed.server.database().rows("support_requests").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newSupportRequestIntent(bed.app, "Drukarka nie drukuje paragonów")).setup().get();
        // The support form may not exist yet when setup() returns, so the test waits for its send
        // button before clicking.
        SupabaseTestBed.waitFor(() -> main.findViewById(R.id.buttonSend) != null);

        main.findViewById(R.id.buttonSend).performClick();
        String confirmation = bed.app.getString(R.string.supportSentMessage);
        // Every shown dialog is searched, not only the latest, so the check passes even if the
        // confirmation is not the newest one. Dialogs without a message view are skipped so that
        // message() is never called on them.
        SupabaseTestBed.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.findViewById(android.R.id.message) != null && message(d).equals(confirmation)));

        List<JsonObject> rows = bed.server.database().rows("support_requests");
        // The last row is taken as the request just sent; the count check at the end confirms that
        // one row was added.
        JsonObject sent = rows.get(rows.size() - 1);
        assertEquals("Drukarka nie drukuje paragonów", sent.get("description").getAsString());
        // Only the description comes from the intent, so the category, creator and priority checks
        // cover values the form supplies on its own.
        assertEquals("sync", sent.get("category").getAsString());
        assertEquals(bed.app.getUserLogged().getUser_id(), sent.get("created_by").getAsString());
        assertEquals("normal", sent.get("priority").getAsString());
        assertEquals(before + 1, rows.size());
    }

    /** Without a phone number the form sends nothing and opens the profile to fill it in. */
    @Test
    public void supportRequestWithoutPhoneOpensProfile() {
        // The phone is cleared only on the in-memory logged user, and the form must then open the
        // fragment tagged user-profile instead of sending.
        bed.app.getUserLogged().setPhone("");
        int before = bed.server.database().rows("support_requests").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newSupportRequestIntent(bed.app, "Drukarka nie drukuje paragonów")).setup().get();
        SupabaseTestBed.waitFor(() -> main.findViewById(R.id.buttonSend) != null);

        main.findViewById(R.id.buttonSend).performClick();
        SupabaseTestBed.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("user-profile") != null);

        // An unchanged row count shows that no request reached the server.
        assertEquals(before, bed.server.database().rows("support_requests").size());
    }

    /** The product card loads the warehouse stock of the product from the server. */
    @Test
    public void productCardShowsWarehouseStock() {
        // The product exists locally with zero stock, so any warehouse figures shown must come
        // from the server. Oid 1 is the id the DataIntent below opens.
        Detail detail = new Detail();
        detail.setOid(1L);
        detail.setName("Sok jabłkowy 1 l");
        detail.setTax(5.0);
        detail.setStockQuantity(0.0);
        bed.app.db().getDetailDao().insert(detail);
        DetailActivity card = Robolectric.buildActivity(DetailActivity.class,
                DetailActivity.newInstance(bed.app, new DetailActivity.DataIntent(1L))).setup().get();

        // reloadStock is called explicitly to start the stock request for the open product.
        card.reloadStock();
        RecyclerView list = card.findViewById(R.id.detailActivity_rvPrices);
        // The wait only needs some row to mention a warehouse. The next line then compares the
        // whole list, so both rows and their order are checked.
        SupabaseTestBed.waitFor(() -> rowTexts(list).toString().contains("Magazyn"));

        // Each row string is that row's non-empty texts joined by single spaces, so a name, a
        // quantity and a unit in separate views read as one entry here.
        assertEquals("[Magazyn Gdańsk 240 szt., Magazyn Gdynia 96 szt.]", rowTexts(list).toString());
    }

    /** From a notification's document summary, "Stan dokumentu na serwerze" shows the delivery state. */
    @Test
    public void documentDeliveryStatusFromNotificationSummary() {
        // The local document needs only the guid, which is passed to
        // showNotificationDocumentSummary below, and a number to display.
        Document document = new Document();
        document.setGuid("f6000000-0000-4000-8000-000000000001");
        document.setNumber("ZAM/1");
        bed.app.db().getDocumentDao().insert(document);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The summary must be shown (true). Its neutral button then asks the server for the
        // document's state.
        assertTrue(main.showNotificationDocumentSummary(document.getGuid(), false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The newest dialog may at first have no message view, so the wait checks for one before
        // reading the text that should start with the "received" status string.
        SupabaseTestBed.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message(ShadowDialog.getLatestDialog()).startsWith(bed.app.getString(R.string.documentDeliveryStatusReceived)));

        // Besides the status line, the message must also carry the e-mail line checked here.
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("E-mail: zamowienia@hurtownia-trojmiasto.pl"));
    }

    /** Texts of each row of the list, bound as the list binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rowTexts(RecyclerView list) {
        // A fresh holder is created and bound for every position through the adapter, instead of
        // reading attached views, so rows the list has not laid out still count. A missing adapter
        // gives an empty list.
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collect(holder.itemView, texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collect(android.view.View view, List<String> out) {
        // Collects texts depth-first and skips empty ones, so the texts keep the order of the
        // views. For example, a row with a name, an empty label and "240 szt." yields two entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
