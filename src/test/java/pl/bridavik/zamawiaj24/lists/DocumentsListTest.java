/*
 * Checks the orders list of the main screen: which orders show by age, search, the period dialog,
 * deletion during a search, and sending a history order again through a sync. Orders are made with
 * DocumentUtil.createDocument for named seeded shops. age then backdates them and marks them
 * finished and closed by the user before the list is opened. The last test downloads history,
 * resends one order from the context menu and runs the sync from the main screen's icon. It then
 * reads that order back from the database.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.documents.DocumentsFragment;
import pl.bridavik.zamawiaj24.widgets.EditTextTitle;

@RunWith(RobolectricTestRunner.class)
public class DocumentsListTest {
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
     * Creates an order of the document definition with id 1 for the named shop.
     */
    private Document order(String shop) {
        return DocumentUtil.createDocument(env.db(), env.db().getDefDocumentDao().load(1L), env.contractor(shop));
    }

    private void age(Document doc, int daysAgo) {
        // 24L makes the product long. In int arithmetic, days times 86,400,000 would overflow from
        // 25 days on (25 × 86,400,000 = 2,160,000,000).
        Date when = new Date(System.currentTimeMillis() - daysAgo * 24L * 3600_000L);
        doc.setDate(when);
        doc.setCreatedTime(when);
        doc.setDocumentStatus(DocumentStatus.Finished);
        doc.setWindowClosedByUser(true);
        env.db().getDocumentDao().update(doc);
    }

    @Test
    public void listsTheRecentOrdersAndSearchNarrowsThem() {
        Document lipy = order("Sklep Spożywczy Pod Lipami");
        Document morskie = order("Delikatesy Morskie");
        Document old = order("Delikatesy Morskie");
        // Orders 1 and 2 days old are expected inside the list's default period and the 20-day-old
        // one outside it, so 2 rows show.
        age(lipy, 1);
        age(morskie, 2);
        age(old, 20);
        MainActivity main = env.main();
        DocumentsFragment list = env.open(main, R.id.menuMain_orders);
        assertEquals(2, ListsEnv.rows(list.requireView()));
        assertTrue(ListsEnv.texts(list.requireView()).toString(), ListsEnv.shows(list.requireView(), lipy.getNumber()));
        assertFalse(ListsEnv.shows(list.requireView(), old.getNumber()));
        assertFalse(ListsEnv.shows(list.requireView(), "null")); // the orders have no notes

        // Only the order for the shop matching the query stays, leaving one row.
        list.onQueryTextChange("morskie");
        assertEquals(1, ListsEnv.rows(list.requireView()));
        assertTrue(ListsEnv.shows(list.requireView(), morskie.getNumber()));

        ListsEnv.menu(main, R.id.actionCalendar); // the period from 30 days back
        DialogFragment period = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("calendar");
        EditTextTitle from = period.getDialog().findViewById(R.id.edFrom);
        // The field takes text in dd-MM-yyyy. After confirming, the 20-day-old order falls inside
        // the period and all 3 rows show.
        from.setValue(new SimpleDateFormat("dd-MM-yyyy").format(new Date(System.currentTimeMillis() - 30 * 24L * 3600_000L)));
        ((AlertDialog) period.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, ListsEnv.rows(list.requireView()));
        assertTrue(ListsEnv.shows(list.requireView(), old.getNumber()));
    }

    /** An order deleted while a search narrows the list leaves the list. */
    @Test
    public void orderDeletedDuringSearchLeavesTheList() {
        Document lipy = order("Sklep Spożywczy Pod Lipami");
        Document morskie = order("Delikatesy Morskie");
        age(lipy, 1);
        age(morskie, 2);
        MainActivity main = env.main();
        DocumentsFragment list = env.open(main, R.id.menuMain_orders);
        // The search stays active while deleting, so the removed order must leave the filtered
        // list too, not only the full one.
        list.onQueryTextChange("morskie");
        ListsEnv.contextMenu(list.requireView(), morskie.getNumber(), env.app.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ListsEnv.texts(list.requireView()).toString(), ListsEnv.shows(list.requireView(), morskie.getNumber()));
    }

    @Test
    public void historyOrderSentAgainIsUploadedByTheNextSync() throws Exception {
        // History for the last 30 days is fetched by calling run directly on this thread. getE
        // holding null means no error was recorded.
        HistoryDownloadTask history = new HistoryDownloadTask(env.app, new Date(System.currentTimeMillis() - 30 * 24L * 3600_000L));
        history.run();
        assertNull(history.getE());
        MainActivity main = env.main();
        DocumentsFragment list = env.open(main, R.id.menuMain_orders);
        // The row is found by the start of its number, and the resend asks for confirmation.
        ListsEnv.contextMenu(list.requireView(), "ZO 12/", env.app.getString(R.string.sendAgain));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        main.findViewById(R.id.iconSync).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment syncInfo = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sync-info");
        ((AlertDialog) syncInfo.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Waits until the synchronization fragment is removed, which marks the end of the sync
        // before the database is read.
        LoginSteps.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("synchronization") == null);

        env.db().clear();
        // unique() expects exactly one order with that number prefix. After the sync, its send
        // flag is cleared and a send time is recorded.
        Document sent = env.db().getDocumentDao().queryBuilder().where(DocumentDao.Properties.Number.like("ZO 12/%")).unique();
        assertFalse(sent.getDoSendToService());
        assertNotNull(sent.getSendTime());
    }
}
