/*
 * Tests AliasSpinController over a real Spinner in a Robolectric activity. The controller holds a
 * leading StringGetter entry and then each String wrapped so that it shows upper-cased. One test
 * checks that selecting by value reads back the wrapped String. The other checks that the listener
 * hears only later selection changes that differ from the current one.
 */
package pl.bridavik.zamawiaj24.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.Spinner;

import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpinnerControllerTest {
    private AliasSpinController<String> controller;
    private Spinner spinner;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        spinner = new Spinner(activity);
        activity.setContentView(spinner);
        // The items are "wszystkie" at position 0, "gdańsk" at 1 and "sopot" at 2; the getter
        // lambda makes the spinner show each value upper-cased, so "sopot" appears as SOPOT.
        controller = new AliasSpinController.Builder<String>(s -> new SpinAliasObject.Getter<>(s, String::toUpperCase))
                .add(new SpinAliasObject.StringGetter("wszystkie"))
                .addAll(Arrays.asList("gdańsk", "sopot"))
                .create(activity, spinner);
        // Drains the work that creating the controller posted to the main looper, before any test
        // runs.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void selectionReadsBackTheWrappedValue() {
        // With nothing chosen, position 0 is selected, and the StringGetter entry there reads back
        // as null rather than its text.
        assertNull(controller.getItemSelected());
        controller.setSelection("sopot");
        // "sopot" is the third item, after the StringGetter entry and "gdańsk".
        assertEquals(2, controller.getSelection());
        assertEquals("sopot", controller.getItemSelected());
        assertEquals("SOPOT", spinner.getSelectedItem().toString());
        // "gdynia" is not among the items, so the selection stays on "sopot".
        controller.setSelection("gdynia");
        assertEquals("sopot", controller.getItemSelected());
    }

    @Test
    public void listenerHearsLaterChangesWithTheValue() {
        List<String> heard = new ArrayList<>();
        controller.setListener(heard::add);
        // The positions run 1, 1 and then 0; the repeated 1 is no change, so only two values are
        // expected: "gdańsk", then null for the entry at 0.
        for (int position : new int[]{1, 1, 0}) {
            controller.setSelection(position);
            // Spinner selection events are posted, so the looper runs after each change to deliver
            // them in order.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("gdańsk", null), heard);
    }
}
