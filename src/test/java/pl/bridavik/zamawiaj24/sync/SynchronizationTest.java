/*
 * Runs the main screen's synchronization against a new server, with a salesman signed in before
 * each test. The first test presses OK on the "sync-info" dialog to start the full download and
 * checks that definitions, distributors, prices and routes arrived. It then stores a finished
 * invoice and visit, taps the sync icon, and checks that both reached the server and were marked
 * sent in the database. Finally it stops the server and waits for the error dialog. The second
 * test runs SynchronizationDeviceTask directly, stops the server from the progress callback, and
 * checks which pending rows kept their send flags.
 */
package pl.bridavik.zamawiaj24.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.Remark;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SynchronizationDeviceTask;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.uiThread.utils.HasProgress;
import pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * Synchronization from the main screen (SyncQDCtrl -> onStartSynchronization -> ListTaskExecutor):
 * the full download offered on the first start, then the sync icon uploading finished work.
 */
@RunWith(RobolectricTestRunner.class)
public class SynchronizationTest {
    private RestSession s;
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        s = new RestSession();
        // Both tests need a logged user: the helpers and the pending rows read its oid through
        // getUserLogged().
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        db = s.app.db();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void firstStartDownloadAndSyncIconUploadFinishedWork() throws Exception {
        MainActivity main = RestSession.open(MainActivity.class);
        pressOk(main); // the full download the main screen offers while no products are stored
        // Waits until products (Detail rows) are stored and the "synchronization" fragment is
        // gone, so the checks run after the download has finished.
        RestSession.waitUntil(() -> db.getDetailDao().count() > 0 && synchronizationClosed(main));

        assertTrue(db.getDefDocumentDao().count() > 0);
        assertTrue(db.getDefVisitDao().count() > 0);
        assertTrue(db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Distributor.eq(true)).count() > 0);
        assertTrue(db.getPriceDetailDao().count() > 0);
        // Home's route box offers the downloaded routes
        ((View) main.findViewById(R.id.tvActiveTraceName).getParent().getParent()).performClick();
        ListAdapter routes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertTrue(db.getTraceDao().count() > 0);
        // The dialog lists one entry for each stored route.
        assertEquals(db.getTraceDao().count(), routes.getCount());
        ShadowDialog.getLatestDialog().dismiss();

        Contractor shop = db.getContractorDao().queryBuilder()
                .where(ContractorDao.Properties.Recipient.eq(true)).limit(1).unique();
        Document doc = finishedInvoice(shop);
        Visit visit = finishedVisit(shop);

        main.findViewById(R.id.iconSync).performClick();
        // The icon tap leads to the "sync-info" dialog. Idling the looper lets it appear before
        // pressOk looks it up by tag.
        ShadowLooper.idleMainLooper();
        pressOk(main);
        // Waits until the server holds the visit under its guid and the synchronization fragment
        // has closed.
        RestSession.waitUntil(() -> s.rest.store().visit(visit.getGuid()) != null && synchronizationClosed(main));

        // The document the server received keeps the shop's guid under "ContractorGuid".
        assertEquals(shop.getGuid(), s.rest.store().document(doc.getGuid()).get("ContractorGuid").getAsString());
        // clear() drops the session's cached entities, so the loads below read the rows as the
        // sync left them, not the objects the test still holds.
        db.clear();
        Document sentDoc = db.getDocumentDao().load(doc.getId());
        assertNotNull(sentDoc.getSendTime());
        assertFalse(sentDoc.getDoSendToService());
        assertNotNull(db.getVisitDao().load(visit.getId()).getSentTime());
        // The sync icon's text reads "0" once nothing waits.
        assertEquals("0", ((TextView) main.findViewById(R.id.iconSync)).getText().toString());

        s.stop(); // the server down: the sync ends with the error shown
        // A new finished invoice gives this run something to send.
        finishedInvoice(shop);
        main.findViewById(R.id.iconSync).performClick();
        ShadowLooper.idleMainLooper();
        pressOk(main);
        // The failure appears as the "alert" fragment.
        RestSession.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("alert") != null);
    }

    @Test
    public void connectionLostMidSyncLeavesUnsentEventLogsAndPoolAnswersPending() {
        // Three pending rows of different kinds: a remark, an event log with updated set, and a
        // pool answer. Each is sent in its own package.
        Remark remark = new Remark(null, "Regał przestawiony", true, Common.randGuidStr());
        db.insert(remark);
        EventLog log = new EventLog();
        log.setGuid(Common.randGuidStr());
        log.setCreated(new Date());
        log.setTimeFrom(new Date());
        log.setUser(s.app.getUserLogged().getOid());
        log.setEventType(ProductionEventType.WORK_TIME_REGISTRATION);
        log.setUpdated(true);
        db.insert(log);
        PoolAnswer answer = new PoolAnswer(1L, Common.randGuidStr(), s.app.getUserLogged().getOid(), null, null, null, new Date(), null, true);
        db.insert(answer);

        // packages: the header, the remark, the event log, the pool answer; the server goes down after the remark
        SynchronizationDeviceTask task = new SynchronizationDeviceTask(s.app, new SyncDefault(db));
        task.setProgressListener(new ProgressListener() {
            @Override
            public void setProgress(HasProgress hasProgress, String message, Integer progress) {
                // The progress message for package 3 of 4 stops the server. The remark is already
                // sent by then, and the later packages fail.
                if ("Wysyłanie danych (3 / 4)".equals(message)) s.stop();
            }

            // Errors are left to the task. The test reads them through getE() after run().
            @Override
            public void setError(String message) {
            }
        });
        task.run();

        // The lost connection is recorded on the task, not thrown out of run().
        assertNotNull(task.getE());
        // Cleared so the loads read the database, not the objects created above.
        db.clear();
        // Only the remark was sent: its send flag is cleared, while the event log stays updated
        // and the pool answer stays flagged.
        assertFalse(db.getRemarkDao().load(remark.getOid()).getDoSend());
        assertTrue(db.getEventLogDao().load(log.getId()).getUpdated());
        assertTrue(db.getPoolAnswerDao().load(answer.getGuid()).getDoSend());
    }

    /**
     * Clicks OK on the AlertDialog of the "sync-info" fragment. If that fragment is not shown yet,
     * the lookup yields null and the cast fails, so callers idle the looper first.
     */
    private static void pressOk(MainActivity main) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sync-info");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The "synchronization" fragment stays attached while a sync is running.
     */
    private static boolean synchronizationClosed(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("synchronization") == null;
    }

    /**
     * Inserts a finished invoice flagged for sending. It uses the FV definition, which exists only
     * after the full download. Every call uses the number "FV 1/test" with a new guid.
     */
    private Document finishedInvoice(Contractor shop) {
        Document doc = new Document();
        doc.setGuid(Common.randGuidStr());
        doc.setDate(new Date());
        doc.setCreatedTime(new Date());
        doc.setCreatedByUser(s.app.getUserLogged().getOid());
        doc.setContractor(shop);
        doc.setDefDocument(db.getDefDocumentDao().queryBuilder().where(DefDocumentDao.Properties.Symbol.eq("FV")).unique());
        doc.setNumber("FV 1/test");
        doc.setDocumentStatus(DocumentStatus.Finished);
        doc.setApprovedTime(new Date());
        doc.setDoSendToService(true);
        db.insert(doc);
        return doc;
    }

    /**
     * Inserts a non-draft visit flagged for sending, using the first stored visit definition.
     */
    private Visit finishedVisit(Contractor shop) {
        Visit visit = new Visit();
        visit.setGuid(Common.randGuidStr());
        visit.setUserOid(s.app.getUserLogged().getOid());
        visit.setContractor(shop);
        visit.setDate(new Date());
        visit.setDateTo(new Date());
        visit.setDefVisitOid(db.getDefVisitDao().queryBuilder().limit(1).unique().getOid());
        visit.setIsDraft(false);
        visit.setDoSendToService(true);
        db.insert(visit);
        return visit;
    }
}
