/*
 * Drives the additional-works list of the main screen through ListsEnv. It starts a work from the
 * add dialog, checks the stored EventLog, then finishes the work from its row and checks again.
 * The works helper clears the session before querying, so each read shows what the screen wrote to
 * the database rather than a cached entity.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.EventLogDao;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AdditionalWorksTest {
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
     * Returns only EventLog rows of the additional-work event type, read fresh after clearing the
     * session.
     */
    private List<EventLog> works() {
        env.db().clear();
        return env.db().getEventLogDao().queryBuilder()
                .where(EventLogDao.Properties.EventType.eq(ProductionEventType.AdditionalWork.getValue())).list();
    }

    /** An hourly work is started with its remark and stays open until Finish is pressed. */
    @Test
    public void startedWorkRunsUntilFinished() {
        MainActivity main = env.main();
        Fragment list = env.open(main, R.id.mainMenu_additionalWorks);
        list.requireView().findViewById(R.id.fabAdd).performClick();
        // The dialog is posted to the main looper. Idling lets it show before getLatestDialog
        // picks it up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner type = ListsEnv.find(dialog.findViewById(R.id.spinAdditionalWork), v -> v instanceof Spinner);
        // Selecting position 1 is expected to store AdditionalWorkOid 1, as the assert below
        // checks.
        type.setSelection(1);
        ((EditText) dialog.findViewById(R.id.etRemarkNotes)).setText("Półka z napojami");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Only this one work exists in the test, so get(0) is the one just started. TimeTo is
        // still null because Finish has not been pressed.
        EventLog started = works().get(0);
        assertEquals(Long.valueOf(1), started.getAdditionalWorkOid());
        assertEquals("Półka z napojami", env.db().getRemarkDao().load(started.getRemarkId()).getNotes());
        assertNull(started.getTimeTo());

        ListsEnv.texts(list.requireView());
        // Only a btFinish that is visible is taken, which is how the open work's row is expected
        // to offer finishing.
        View finish = ListsEnv.find(list.requireView(), v -> v.getId() == R.id.btFinish && v.getVisibility() == View.VISIBLE);
        finish.performClick();
        assertNotNull(works().get(0).getTimeTo());
    }
}
