/*
 * Calls SupabaseDownloader's blocking and coroutine methods directly against the stub server,
 * covering notifications, tasks and their comments, sales-goal progress and route calculation.
 * setUp signs in and creates one downloader on the signed-in app. Every call runs through
 * SupabaseTestBed.inBackground, which keeps network work off the main thread while the main looper
 * keeps being idled. Results are checked both in the returned objects and in the server's rows,
 * found with serverRow.
 */
package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.supabase.model.CalculationPoint;
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationRequest;
import pl.bridavik.zamawiaj24.supabase.model.RouteCalculationResponse;
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalProgress;
import pl.bridavik.zamawiaj24.supabase.model.TaskCommentData;
import pl.bridavik.zamawiaj24.supabase.model.TaskData;
import pl.bridavik.zamawiaj24.supabase.model.UserNotification;
import pl.bridavik.zamawiaj24.ui.trace.RouteCalculationCache;

/** Supabase jobs whose screens no menu opens yet, driven through the calls those screens make. */
@RunWith(RobolectricTestRunner.class)
public class SupabaseServicesTest {
    /**
     * Guid of a seeded contractor: the task test resolves it to a numeric id and lists that
     * contractor's open tasks by it.
     */
    private static final String SHOP = "f1000000-0000-4000-8000-000000000001";
    private SupabaseTestBed bed;
    private SupabaseDownloader downloader;

    @Before
    public void setUp() throws Exception {
        bed = new SupabaseTestBed().start();
        bed.signIn();
        // Created after signIn, so it starts from the signed-in app.
        downloader = new SupabaseDownloader(bed.app);
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    @Test
    public void notificationsListAndMarkRead() throws Exception {
        List<UserNotification> list = SupabaseTestBed.inBackground(downloader::getActiveNotificationsBlocking);
        // The seed must give two active notifications, and the first is expected to be unread,
        // with a null read_at.
        assertEquals(2, list.size());
        UserNotification unread = list.get(0);
        assertEquals("export_error", unread.getEventType());
        assertEquals(null, unread.getReadAt());

        // Marking returns the updated notification. The server row is checked as well, so the
        // change is known to be stored and not only reflected in the returned object.
        UserNotification marked = SupabaseTestBed.inBackground(() -> downloader.markNotificationReadBlocking(unread.getId()));

        assertNotNull(marked.getReadAt());
        assertFalse(bed.serverRow("user_notifications", "id", unread.getId()).get("read_at").isJsonNull());
    }

    @Test
    public void taskCreateAndComplete() throws Exception {
        // createTaskBlocking takes the contractor's numeric id, so the guid is resolved first.
        Long contractorId = SupabaseTestBed.inBackground(() -> downloader.getTaskContractorIdByGuidBlocking(SHOP));
        SupabaseTestBed.inBackground(() -> {
            downloader.createTaskBlocking("Uzupełnić lodówkę", "Soki na dolnej półce", contractorId, "normal", null);
            // Returning null lets a void call fit the Callable that inBackground needs.
            return null;
        });
        TaskData created = null;
        // The new task is found by its title among the contractor's open tasks; if several match,
        // the last one wins.
        for (TaskData t : SupabaseTestBed.inBackground(() -> downloader.getOpenTasksForContractorBlocking(SHOP))) {
            if ("Uzupełnić lodówkę".equals(t.getTitle())) created = t;
        }
        assertNotNull(created);
        String guid = created.getGuid();

        // The true argument must make the comment complete the task, as the server's "completed"
        // status below confirms.
        assertTrue(SupabaseTestBed.inBackground(() -> downloader.saveTaskCommentBlocking(guid, "Zrobione", true, null)));

        assertEquals("completed", bed.serverRow("tasks", "guid", guid).get("status").getAsString());
        Long id = created.getId();
        // Comments are read by the task's numeric id, while the comment was saved by its guid.
        List<TaskCommentData> comments = SupabaseTestBed.inBackground(() -> downloader.getTaskCommentsBlocking(id));
        assertEquals("Zrobione", comments.get(comments.size() - 1).getComment());
    }

    /** Only the author may delete an open task: the manager's task stays on the server. */
    @Test
    public void deletingAnotherUsersTaskIsRefused() throws Exception {
        String managers = "f8000000-0000-4000-8000-000000000001";
        // fail runs only if the delete returns normally. Its AssertionError is not caught here,
        // since only IllegalStateException is.
        try {
            SupabaseTestBed.inBackground(() -> {
                downloader.deleteOwnOpenTaskBlocking(managers);
                return null;
            });
            fail("deleted");
        } catch (IllegalStateException e) {
            assertEquals("Nie można usunąć tego zadania.", e.getMessage());
        }
        // serverRow throws AssertionError when no row matches, so this line alone checks that the
        // task is still on the server.
        bed.serverRow("tasks", "guid", managers);
    }

    @Test
    public void salesGoalsProgressOfTheUser() throws Exception {
        // getSalesGoalsProgress is a suspend function. runBlocking with a lambda that passes the
        // continuation calls it from Java, inside the background thread.
        List<SalesGoalProgress> goals = SupabaseTestBed.inBackground(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> downloader.getSalesGoalsProgress(continuation)));

        assertEquals(2, goals.size());
        SalesGoalProgress value = goals.get(0);
        assertEquals("Sprzedaż soków i herbatników", value.getSalesGoalName());
        assertEquals(1500.0, value.getTargetValue(), 0.001);
        assertTrue(value.getRealizedValue() > 0);
    }

    @Test
    public void routeCalculationPassesTheAppsChecks() throws Exception {
        // Five points whose first and last are the same, so the route is a closed loop.
        List<CalculationPoint> points = Arrays.asList(new CalculationPoint(54.3520, 18.6466),
                new CalculationPoint(54.3489, 18.6527), new CalculationPoint(54.4103, 18.5640),
                new CalculationPoint(54.4446, 18.5680), new CalculationPoint(54.3520, 18.6466));

        RouteCalculationResponse response = SupabaseTestBed.inBackground(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> downloader.calculateRoutePoints(new RouteCalculationRequest(points), continuation)));

        // validate receives the number of points sent (5 here), so the response is checked against
        // that count.
        assertTrue(RouteCalculationCache.INSTANCE.validate(response, points.size()));
        // The route over these points must come back longer than 10,000 metres.
        assertTrue(response.getDistanceM() > 10_000);
    }
}
