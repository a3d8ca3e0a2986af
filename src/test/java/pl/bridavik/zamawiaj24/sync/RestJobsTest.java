/*
 * Drives the app's REST jobs other than login and synchronization against a new server for each
 * test. Some tests call a task directly through run(), which fails the test if the task recorded
 * an error. Others open the screen, tap its menu or button, and poll with RestSession.waitUntil
 * until the background result reaches the main looper. Each test first signs a salesman or a
 * warehouseman in through RestSession.signIn. The assertions read rows through the DaoSession,
 * records in the server's store, and the waiting-item counts from SyncDefault.
 */
package pl.bridavik.zamawiaj24.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.CrashReceiver;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocumentExtended;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorDocumentsDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorsDownloaderTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.EmpScheduleDownTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SyncDefinitionsTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.WarehouseDocumentsDownloadTask;
import pl.bridavik.zamawiaj24.stubs.rest.RestStore;
import pl.bridavik.zamawiaj24.ui.about.AboutActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.warehouse.WarehouseDocumentsActivity;
import pl.bridavik.zamawiaj24.ui.warehouse.WarehouseDocumentsFragment;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.enumerables.DocumentSortingProperties;
import pl.bridavik.zamawiaj24.utils.enumerables.SortingType;

/**
 * The REST jobs besides login, synchronization and change of password (cash balance, warehouse loading documents,
 * the work calendar's schedule, the About screen's database upload, the contractor's documents on the server,
 * history, crash report), each through its screen or the task the screen runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RestJobsTest {
    /**
     * Created in setUp and stopped in tearDown, so no server outlives its test.
     */
    private RestSession s;
    /**
     * Taken from s.app.db() once, so the assertions can read stored rows through it.
     */
    private DaoSession db;

    @Before
    public void setUp() throws Exception {
        s = new RestSession();
        db = s.app.db();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /**
     * Fails the test if getE() is set, and passes the failure along so it shows in the report.
     * Returns the same task with its own type, so a caller can chain a result getter such as
     * GetDocuments.
     */
    private static <T extends TaskProgressV2> T run(T task) {
        task.run();
        if (task.getE() != null) throw new AssertionError(task.getE());
        return task;
    }

    /**
     * Goes back the given number of days on the default calendar and keeps the time of day. For
     * example, daysAgo(1) at 10:00 on 1 March gives 10:00 on the last day of February.
     */
    private static Date daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTime();
    }

    @Test
    public void cashBalanceFromTheMenuShowsTheFirstCashRegister() throws Exception {
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        MainActivity main = RestSession.open(MainActivity.class);

        shadowOf(main).clickMenuItem(R.id.menuMain_actionCashBalance);
        // message() returns "" while no dialog is shown, so startsWith can be polled from the
        // first pass without a null check.
        RestSession.waitUntil(() -> message(ShadowDialog.getLatestDialog()).startsWith("Magazyn główny (KG)"));

        // The expected amount is formatted with DecimalFormat in the default locale, so the
        // decimal separator matches what the dialog prints.
        assertTrue(message(ShadowDialog.getLatestDialog()).endsWith(new DecimalFormat("0.00").format(5000) + " zł"));
    }

    @Test
    public void historyOfTheLastMonthIsSavedAsAlreadySent() {
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        // Downloads the history from 30 days back, running on the test thread.
        run(new HistoryDownloadTask(s.app, daysAgo(30)));

        assertEquals(1, db.getVisitDao().count());
        assertEquals(4, db.getDocumentDao().count());
        assertTrue(db.getDocDetailDao().count() > 0);
        // The downloaded visit and its 4 documents are not counted as waiting items, so they are
        // stored as already sent.
        assertEquals(0, new SyncDefault(db).calcWaitingItems());
    }

    @Test
    public void warehouseDocumentsOfTheChosenDayAreDownloaded() throws Exception {
        s.signIn("pwisniewski", "Magazyn2024", SalesmanZ24Type.Warehouseman);
        // Definitions are stored before the warehouse screen is opened.
        run(new SyncDefinitionsTask(s.app));
        WarehouseDocumentsActivity screen = RestSession.open(WarehouseDocumentsActivity.class);

        Toolbar bar = screen.findViewById(R.id.toolbar);
        assertEquals(screen.getString(R.string.warehouseToDoDocs), bar.getTitle().toString());
        // Triggers the download menu item as a tap would. The item opens a dialog for choosing the
        // day.
        bar.getMenu().performIdentifierAction(R.id.actionDownload, 0);
        AlertDialog chooseDay = (AlertDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from 0 and LocalDate months from 1, hence the minus 1. For
        // example, March is passed as 2.
        datePicker(chooseDay.getWindow().getDecorView()).updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        chooseDay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for rows to be stored and for the "wait" fragment to be gone, so the list is read
        // only after the progress fragment has closed.
        RestSession.waitUntil(() -> db.getDocumentDao().count() > 0 && screen.getSupportFragmentManager().findFragmentByTag("wait") == null);
        assertTrue(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);

        List<Document> documents = db.getDocumentDao().loadAll();
        assertEquals(2, documents.size()); // MM 3 of yesterday and MM 4 of today
        assertTrue(documents.get(0).getNumber().startsWith("MM "));
        // Downloaded warehouse documents are not counted as waiting to be sent.
        assertEquals(0, new SyncDefault(db).calcWaitingItems());
    }

    @Test
    public void filteringTheToDoListLeavesLoadedDocumentsOut() {
        s.signIn("pwisniewski", "Magazyn2024", SalesmanZ24Type.Warehouseman);
        run(new SyncDefinitionsTask(s.app));
        // The same download as the screen's, from one day back. The earlier test gets two MM
        // documents this way.
        run(new WarehouseDocumentsDownloadTask(s.app, daysAgo(1)));
        Document loaded = db.getDocumentDao().loadAll().get(0);
        loaded.setLoaded(true);
        // One of the two documents is marked loaded and written back, so the filter has one loaded
        // row and one not loaded.
        db.update(loaded);
        WarehouseDocumentsActivity screen = RestSession.open(WarehouseDocumentsActivity.class);

        // Picks, among the screen's fragments, the WarehouseDocumentsFragment whose "salesman-oid"
        // argument is -1L.
        WarehouseDocumentsFragment all = (WarehouseDocumentsFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WarehouseDocumentsFragment && f.requireArguments().getLong("salesman-oid") == -1L)
                .findFirst().get();
        // Every filter criterion is null, the flags are false, and sorting is by date, descending.
        all.onApplyFilters(null, null, null, null, null, null, false, false, SortingType.DESCENDING, DocumentSortingProperties.DATE, false);
        // Only 1 of the 2 documents is listed, the one not marked loaded.
        assertEquals(1, ((RecyclerView) all.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void scheduleOfTheMonthFillsItsWorkingDays() {
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        LocalDate today = LocalDate.now();
        // EmpScheduleDownTask takes the month counted from 1, as LocalDate gives it.
        run(new EmpScheduleDownTask(s.app, today.getYear(), today.getMonthValue()));

        // Counts Monday to Friday dates from the 1st of this month up to, but not including, the
        // 1st of the next month. For example, a 31-day month that starts on a Monday has 23 such
        // days.
        long weekdays = today.withDayOfMonth(1).datesUntil(today.withDayOfMonth(1).plusMonths(1))
                .filter(d -> d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY).count();
        assertEquals(weekdays, db.getEmpScheduleEventDao().count());
        // The downloaded schedule events are not counted as waiting to be sent.
        assertEquals(0, new SyncDefault(db).getEmpScheduleEventsWaiting());
    }

    @Test
    public void databaseUploadFromAboutSendsTheDatabaseFile() throws Exception {
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        AboutActivity about = RestSession.open(AboutActivity.class);

        // Calls the confirmation handler directly. The upload runs in the background, so the test
        // then polls the server's upload list.
        about.onConfirmSendDatabase();
        RestSession.waitUntil(() -> !s.rest.store().uploads().isEmpty());

        RestStore.Upload upload = s.rest.store().uploads().get(0);
        assertEquals("database", upload.kind);
        // The number of bytes received equals the size of the database file on disk.
        assertEquals(new File(s.app.getDatabasePath()).length(), upload.bytes.length);
    }

    @Test
    public void contractorDocumentsFromADateAreListed() {
        s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);
        // Shop contractors are downloaded first, so the named shop has a local row whose guid can
        // be passed to the next task.
        run(new ContractorsDownloaderTask(s.app, ContractorsDownloaderTask.TypeOfContractor.SHOP));
        Contractor shop = db.getContractorDao().queryBuilder()
                .where(ContractorDao.Properties.Name.eq("Delikatesy Morskie")).unique();

        // Downloads the documents of that contractor from 30 days back.
        List<DocumentExtended> documents = run(new ContractorDocumentsDownloadTask(s.app, daysAgo(30), shop.getGuid())).GetDocuments();

        assertEquals(1, documents.size());
        assertTrue(documents.get(0).getNumber().startsWith("FV 31/"));
    }

    @Test
    public void crashReportIsSentAndTheMainScreenRestarted() throws Exception {
        UserLogged user = s.signIn("jkowalski", "Handel2024", SalesmanZ24Type.Salesman);

        // The data uri ends with the signed-in user's oid.
        new CrashReceiver().onReceive(s.app, new Intent().setData(Uri.parse("zamawiaj24://app/crash/" + user.getOid())));

        // The main screen's start is checked right after onReceive without idling the looper, so
        // the start happens inside onReceive. The report reaches the server later and is polled
        // for.
        assertEquals(MainActivity.class.getName(), shadowOf(s.app).getNextStartedActivity().getComponent().getClassName());
        RestSession.waitUntil(() -> !s.rest.store().crashReports().isEmpty());
        // The stored report carries the same oid that was given in the uri.
        assertEquals(user.getOid(), s.rest.store().crashReports().get(0).userOid);
    }

    /**
     * Searches the view tree depth first for the first DatePicker. A view that is neither a
     * DatePicker nor a ViewGroup fails the loop condition at once and yields null.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns the text of the dialog's standard message view. Returns "" when there is no dialog
     * or the dialog has no such view.
     */
    private static String message(Dialog dialog) {
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
