/*
 * Robolectric tests of the main screen under the point-of-sale and warehouse roles. Each test
 * builds its own FieldEnv for its role inside the test body, and tearDown stops whichever one was
 * built. Work days are started through the UI, then confirmed by pressing the positive button of
 * the latest dialog.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.warehouse.WarehouseDocumentsActivity;

/** The point-of-sale and warehouse home screens: start the day, new document. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomesTest {
    /**
     * Assigned at the top of each test, because the role differs from test to test.
     */
    private FieldEnv env;

    @After
    public void tearDown() {
        env.stop();
    }

    private MainActivity home() {
        return FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an androidx
     * AlertDialog, then runs the main looper's queued tasks so the confirmation takes effect
     * before the next check.
     */
    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pointOfSaleStartsTheDayAndOrdersForItsShop() throws Exception {
        // Builds the environment as a point of sale, so the screen serves one fixed shop.
        env = FieldEnv.pointOfSale();
        MainActivity main = home();
        main.findViewById(R.id.btBeginWork).performClick();
        confirmLatestDialog();
        assertTrue(EventLogUtil.isWorkStarted(env.db()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btEndOfWork).getVisibility());

        // No shop warning is accepted here; the document opens straight for the point of sale's
        // own shop, "Kiosk Dworcowy".
        main.findViewById(R.id.btNewDocument).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        DocumentActivity document = FieldEnv.start(DocumentActivity.class, next);
        assertEquals("Kiosk Dworcowy", document.getDocument().getContractor().getName());
    }

    @Test
    public void warehouseNeedsAStartedDayForItsDocuments() throws Exception {
        env = FieldEnv.warehouseman();
        // With a started day required, the warehouse's new-document button must refuse with the
        // begin-work message until the day is started.
        env.app.prefs().setRequireStartWorkDay(true);
        MainActivity main = home();
        main.findViewById(R.id.btNewDocument).performClick();
        assertEquals(env.app.getString(R.string.mustBeginOfWorkDay), FieldEnv.lastShownMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.btBeginWork).performClick();
        confirmLatestDialog();
        main.findViewById(R.id.btNewDocument).performClick();
        // Once the day is started, the same button opens the warehouse documents list instead of
        // refusing.
        assertEquals(WarehouseDocumentsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
