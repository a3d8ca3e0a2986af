/*
 * Runs LoginTask against the REST server that RestSession starts and points the app at. A right
 * password returns error code -1 with the stored user's oid, and document definitions are then
 * found in the app database. A wrong password returns error code 1000 with no data, and no
 * definitions are saved. Each test gets a new server in setUp, which tearDown stops.
 */
package pl.bridavik.zamawiaj24.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.bridavik.zamawiaj24.services.rest.utils.sync.LoginTask;

/** The REST login (POST users/user) through LoginTask. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {
    private RestSession s;

    @Before
    public void setUp() throws Exception {
        s = new RestSession();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    @Test
    public void rightPasswordGivesTheUserAndSavesTheDefinitions() {
        LoginTask task = new LoginTask(s.app, "jkowalski", "Handel2024", s.app);
        // run() finishes before it returns, so the results can be read on the next lines.
        task.run();

        assertNull(task.getE());
        assertEquals(-1, task.getData().getErrorCode());
        assertEquals(s.rest.store().user("jkowalski").oid, task.getData().getData().getOid());
        assertTrue(s.app.db().getDefDocumentDao().count() > 0);
    }

    @Test
    public void wrongPasswordGivesError1000() {
        LoginTask task = new LoginTask(s.app, "jkowalski", "Handel2025", s.app);
        task.run();

        // A refused password comes back through the error code, not as a task error, so getE()
        // stays null here too.
        assertNull(task.getE());
        assertEquals(1000, task.getData().getErrorCode());
        assertNull(task.getData().getData());
        // The count of 0 shows that no definitions are stored when the login is refused.
        assertEquals(0, s.app.db().getDefDocumentDao().count());
    }
}
