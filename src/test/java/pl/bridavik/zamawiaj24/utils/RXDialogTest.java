/*
 * Checks with Robolectric that a dialog built by RXDialog reports which of its three buttons was
 * pressed. For each button in turn, a fresh dialog is shown, that button is clicked on the latest
 * shown AlertDialog, and the main looper is drained. The list must then hold the three results in
 * click order.
 */
package pl.bridavik.zamawiaj24.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zenlenia.autils.RXDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.R;

@RunWith(RobolectricTestRunner.class)
public class RXDialogTest {
    /** The GPS dialog of Home: settings / cancel / more info report POSITIVE / NEGATIVE / NEUTRAL. */
    @Test
    public void eachButtonReportsItsResult() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        List<RXDialog.RXDialogResult> results = new ArrayList<>();
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            RXDialog.build(activity, R.string.locationAccessIsDisabled_turnOnGPS, R.string.locationAccessIsDisabled_turnOnGPSTitle,
                    R.string.settings_bt, R.string.cancel, R.string.additionalInfo, results::add).show();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
            // Runs the work posted to the main thread, so a result delivered after the click is
            // already in the list before the next dialog is built.
            ShadowLooper.idleMainLooper();
        }
        // Each round adds one entry, so a missing, extra or wrong callback changes the list and
        // fails the assertion.
        assertEquals(List.of(RXDialog.RXDialogResult.POSITIVE, RXDialog.RXDialogResult.NEGATIVE, RXDialog.RXDialogResult.NEUTRAL), results);
    }
}
