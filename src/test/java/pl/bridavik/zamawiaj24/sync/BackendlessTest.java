/*
 * Tests company slot 100 end to end through the Backendless SDK against a local stub server:
 * login, the main screen's sync, uploads and the licence. setUp stores the stub's URL and runs
 * app.onCreate again so the app picks it up. logIn drives the login screen. syncedMain logs in,
 * opens the main screen and runs its first sync through sync, which confirms the sync-info dialog
 * and waits for the synchronization fragment to go. The tests check greenDAO rows after download
 * and the stub's tables after upload.
 */
package pl.bridavik.zamawiaj24.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.stubs.backendless.BackendlessStandIn;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.SpinnerTitle;

/**
 * Company slot 100 ("Praca bez serwera"): logging in, the main screen's sync and the licence, all through the
 * Backendless SDK against the Backendless stand-in (pref "backendless-url", read as the app starts).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendlessTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own stub server.
     */
    private final BackendlessStandIn server = new BackendlessStandIn();
    private final App app = LoginSteps.app();

    @Before
    public void setUp() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("backendless-url", server.start()).commit();
        // The URL is read only while the app starts, so onCreate must run after it is written or
        // the new setting has no effect.
        app.onCreate(); // the app reads the setting as it starts
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks "Praca bez serwera" on the login screen's company spinner, types the credentials and logs in. */
    private LoginActivity logIn(String user, String password) throws InterruptedException {
        LoginActivity login = RestSession.open(LoginActivity.class);
        Spinner companies = ((SpinnerTitle) login.findViewById(R.id.login_spinDatabase)).getSpinner();
        // The test relies on slot 100 being the last entry of the company spinner.
        companies.setSelection(companies.getCount() - 1);
        ((TextView) login.findViewById(R.id.login_edNickname)).setText(user);
        ((TextView) login.findViewById(R.id.login_edPass)).setText(password);
        login.findViewById(R.id.btLogin).performClick();
        // Idling the main looper lets the work posted by the click start before the wait begins.
        ShadowLooper.idleMainLooper();
        RestSession.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("wait") == null);
        return login;
    }

    /** Logged in as the salesman, the main screen open and its first full download done. */
    private MainActivity syncedMain() throws InterruptedException {
        logIn(BackendlessStandIn.SALESMAN, BackendlessStandIn.PASSWORD);
        MainActivity main = RestSession.open(MainActivity.class);
        sync(main);
        return main;
    }

    private static void sync(MainActivity main) throws InterruptedException {
        // The main screen shows this dialog before syncing, and its positive button is what starts
        // the synchronization.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("sync-info");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        RestSession.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("synchronization") == null);
    }

    @Test
    public void slot100LogsInWithTheRightPasswordOnly() throws Exception {
        LoginActivity wrong = logIn(BackendlessStandIn.SALESMAN, "Zle-haslo");
        // The wrong password must fail with the standard message and leave nobody signed in,
        // before the right password is tried on the same app.
        assertEquals(app.getString(R.string.incorrectPassOrUsername), LoginSteps.dialogMessage(wrong, "Err"));
        assertNull(app.getUserLogged());

        logIn(BackendlessStandIn.SALESMAN, BackendlessStandIn.PASSWORD);

        // After the right password, the app must have selected slot 100 and stored the stub's
        // salesman with oid 7. The company must be stored locally as the contractor of type 1.
        assertEquals(100, app.getSelDatabase());
        assertEquals(7, app.getUserLogged().getOid());
        assertEquals("Jan Nowicki", app.getUserLogged().getFullName());
        assertEquals("JN", app.getUserLogged().getDocumentsCode());
        Contractor company = app.db().getContractorDao().queryBuilder().where(ContractorDao.Properties.ContractorType.eq(1)).unique();
        assertEquals("Hurtownia Lipa", company.getName());
    }

    @Test
    public void syncDownloadsTheCompanyAndUploadsANewShop() throws Exception {
        MainActivity main = syncedMain();
        DaoSession db = app.db();
        // Counts after the first sync: 2 document definitions, 1 distributor of type 0, 2
        // recipients and 3 Detail rows.
        assertEquals(2, db.getDefDocumentDao().count());
        assertEquals(1, db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Distributor.eq(true),
                ContractorDao.Properties.ContractorType.eq(0)).count());
        assertEquals(2, db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Recipient.eq(true)).count());
        assertEquals(3, db.getDetailDao().count());

        // A random guid and setUpdated(true) make this shop a local change that the next sync must
        // upload, as the checks below rely on.
        Contractor shop = new Contractor();
        shop.setGuid(Common.randGuidStr());
        shop.setName("Sklep Nowy Port");
        shop.setRecipient(true);
        shop.setUpdated(true);
        db.insert(shop);
        // The sync icon opens the sync-info dialog again, which sync() then confirms.
        main.findViewById(R.id.iconSync).performClick();
        ShadowLooper.idleMainLooper();
        sync(main);

        // The last Contractor row on the server is taken as the uploaded shop.
        Map<String, Object> sent = server.table("Contractor").get(server.table("Contractor").size() - 1);
        assertEquals("Sklep Nowy Port", sent.get("name"));
        // userOid must be 7, the logged salesman's oid.
        assertEquals(7, sent.get("userOid"));
        // The session cache is cleared so the reload reflects what the sync wrote: the shop's guid
        // must now equal the server's objectId.
        db.clear();
        Contractor synced = db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Name.eq("Sklep Nowy Port")).unique();
        assertEquals(sent.get("objectId"), synced.getGuid());
    }

    @Test
    public void theExpiredLicenceRefusesANewDocument() throws Exception {
        syncedMain();
        // The main screen is opened again after the sync, and the default-document button must
        // then show the licence toast.
        MainActivity main = RestSession.open(MainActivity.class);

        main.findViewById(R.id.btDefaultDocument).performClick();

        assertEquals(app.getString(R.string.blessLicenseInvalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDocumentMadeBehindTheLicenceIsUploadedWithItsLines() throws Exception {
        MainActivity main = syncedMain();
        DaoSession db = app.db();
        Contractor shop = db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Name.eq("Sklep U Basi")).unique();
        // the licence refuses new documents: the test's own code makes the finished order a valid one would allow
        Document doc = new Document();
        doc.setGuid(Common.randGuidStr());
        doc.setDate(new Date());
        doc.setCreatedTime(new Date());
        // Created by oid 7, the logged salesman.
        doc.setCreatedByUser(7L);
        doc.setContractor(shop);
        doc.setDefDocument(db.getDefDocumentDao().queryBuilder().limit(1).unique());
        doc.setNumber("ZAM 1/test");
        // Finished status, an approval time and doSendToService together make the order one the
        // sync should upload.
        doc.setDocumentStatus(DocumentStatus.Finished);
        doc.setApprovedTime(new Date());
        doc.setDoSendToService(true);
        db.insert(doc);
        // Adds one line with quantity 6 for the first Detail row.
        DocumentUtil.addDocDetail(db, doc, db.getDetailDao().queryBuilder().limit(1).unique(), 6);

        main.findViewById(R.id.iconSync).performClick();
        ShadowLooper.idleMainLooper();
        sync(main);

        Map<String, Object> sent = server.table("Document").get(0);
        assertEquals("ZAM 1/test", sent.get("number"));
        assertEquals(1, server.table("DocDetail").size());
        Map<String, Object> sentLine = server.table("DocDetail").get(0);
        assertEquals(6.0, ((Number) sentLine.get("quantity")).doubleValue(), 0);
        // The server's relations must link the uploaded line to the uploaded document, and the
        // document to the shop's guid.
        assertEquals(sent.get("objectId"), server.related("DocDetail", (String) sentLine.get("objectId"), "document").get(0));
        assertEquals(shop.getGuid(), server.related("Document", (String) sent.get("objectId"), "contractor").get(0));
        db.clear();
        // After the cache is cleared, a send time on the reloaded document shows the app recorded
        // the upload locally.
        assertNotNull(db.getDocumentDao().load(doc.getId()).getSendTime());
    }
}
