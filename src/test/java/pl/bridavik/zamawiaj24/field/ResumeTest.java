/*
 * Robolectric tests that leave an order or visit screen open without finishing it, then start the
 * main screen again. Main must mark the record as closed by the user in the database and then
 * start the screen for that same record again. FieldEnv.follow picks up the activity main started.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;

/** The main screen reopens an order or a visit the user did not close. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private FieldEnv env;

    @Before
    public void setUp() throws Exception {
        env = FieldEnv.salesman();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void anOrderLeftOpenIsReopened() {
        DocumentActivity order = FieldEnv.start(DocumentActivity.class, DocumentActivity.newInstance(env.app,
                DocumentActivity.Data.newOrder(env.shop("Delikatesy Morskie"), 1L)));
        // The order screen is never finished, so its document counts as left open.
        long id = order.getDocument().getId();

        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        // Marked closed before it is reopened, so a crash in it does not reopen it forever.
        env.db().clear();
        assertTrue(env.db().getDocumentDao().load(id).getWindowClosedByUser());
        DocumentActivity reopened = (DocumentActivity) FieldEnv.follow(main);
        assertEquals(id, (long) reopened.getDocument().getId());
    }

    @Test
    public void aVisitLeftOpenIsReopened() {
        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        // A visit opened from Home and never saved stays open in the same way.
        main.findViewById(R.id.btVisit).performClick();
        FieldEnv.acceptShopWarning();
        NewVisitActivity visit = (NewVisitActivity) FieldEnv.follow(main);
        long id = visit.getVisit().getId();

        // A second main screen stands in for coming back to the app while the visit was open.
        MainActivity back = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        env.db().clear();
        assertTrue(env.db().getVisitDao().load(id).getWindowClosedByUser());
        NewVisitActivity reopened = (NewVisitActivity) FieldEnv.follow(back);
        assertEquals(id, (long) reopened.getVisit().getId());
    }
}
