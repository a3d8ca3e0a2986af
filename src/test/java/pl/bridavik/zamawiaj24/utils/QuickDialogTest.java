/*
 * Checks how QuickDialog passes a button click to the host method annotated for that button and
 * for the dialog's tag. HostActivity and HostFragment record each handler call in calls. press()
 * shows a dialog with the Ctrl controller and all three buttons, clicks one, and each test
 * compares the recorded list. The results show four things. Only the method that matches both the
 * button and the tag "ask" runs. Handlers receive no arguments, the controller, or both the dialog
 * and the controller. A private fragment method is called when the builder is given the fragment.
 * finishActivityIfNegativeBTClicked also finishes the activity.
 */
package pl.bridavik.zamawiaj24.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenlenia.quickdialog.ControllerQD;
import com.zenlenia.quickdialog.NegativeButtonQD;
import com.zenlenia.quickdialog.NeutralButtonQD;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickDialogTest {
    /**
     * An empty controller class. The negative and neutral handlers record whether they received an
     * instance of it.
     */
    public static class Ctrl extends ControllerQD {
    }

    public static class HostActivity extends AppCompatActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The content view gets the id android.R.id.custom so HostFragment can be added into
            // it.
            content.setId(android.R.id.custom);
            setContentView(content);
        }

        @PositiveButtonQD("ask")
        void onYes() {
            calls.add("yes");
        }

        @NegativeButtonQD("ask")
        void onNo(Ctrl ctrl) {
            // Records "no true" when the controller argument is not null.
            calls.add("no " + (ctrl != null));
        }

        /**
         * Shares the positive button with onYes but has another tag, so pressing positive on "ask"
         * must not call it.
         */
        @PositiveButtonQD("other")
        void onOther() {
            calls.add("other");
        }
    }

    public static class HostFragment extends Fragment {
        final List<String> calls = new ArrayList<>();

        @NeutralButtonQD("ask")
        private void onLater(QuickDialog dialog, Ctrl ctrl) {
            calls.add("later " + (dialog != null) + " " + (ctrl != null));
        }
    }

    private static HostActivity activity() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /**
     * Idles the looper after show() so the dialog fragment has built its AlertDialog before the
     * button lookup. It idles again after the click so the work left on the main looper runs
     * before the assertions.
     */
    private static void press(QuickDialog.Builder builder, HostActivity activity, int which) {
        builder.controller(Ctrl.class).positiveButton(android.R.string.ok).negativeButton(android.R.string.cancel)
                .neutralButton(android.R.string.untitled).show(activity.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void positiveCallsTheActivityMethodOfThatTagOnly() {
        HostActivity host = activity();
        press(new QuickDialog.Builder(host, "ask"), host, DialogInterface.BUTTON_POSITIVE);
        // Only onYes ran. onOther, with the tag "other", did not.
        assertEquals(List.of("yes"), host.calls);
    }

    @Test
    public void negativeHandsTheControllerToTheHostMethod() {
        HostActivity host = activity();
        press(new QuickDialog.Builder(host, "ask").finishActivityIfNegativeBTClicked(), host, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("no true"), host.calls);
        // The negative click also finished the host activity, as the builder requested.
        assertTrue(host.isFinishing());
    }

    @Test
    public void neutralCallsTheHostFragmentWithDialogAndController() {
        HostActivity host = activity();
        HostFragment fragment = new HostFragment();
        // commitNow attaches the fragment at once, before the builder is created with it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment, "host").commitNow();
        press(new QuickDialog.Builder(fragment, "ask"), host, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(List.of("later true true"), fragment.calls);
        // With the fragment as the target, none of the activity's handlers are called.
        assertEquals(List.of(), host.calls);
    }
}
