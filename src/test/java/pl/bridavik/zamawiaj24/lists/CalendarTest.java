/*
 * Checks two calendar behaviours through the main screen: planning a day's route from the
 * calendar, and keeping the picked icon filter for the next opening. The first test passes control
 * between activities with Robolectric. The calendar's intent starts TraceActivity, and
 * TracesTest.pickShops fills the route from the picker. The saved result then returns to the main
 * screen, whose plan button shows visited over planned shops.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.calendar.CalendarFragment;
import pl.bridavik.zamawiaj24.ui.trace.TraceActivity;
import pl.bridavik.zamawiaj24.utils.KUtils;
import pl.bridavik.zamawiaj24.utils.enumerables.CalendarIconType;
import pl.bridavik.zamawiaj24.widgets.filters.CalendarFilterData;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private ListsEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /** "Plan the day" opens the day's route; the shops saved there count as planned. */
    @Test
    public void planningTheDayCountsThePlannedShops() {
        MainActivity main = env.main();
        CalendarFragment calendar = env.open(main, R.id.mainMenu_wordCalendar);
        // Days are open to planning from 7 days ahead (LockEditDayOfWorkSinceDays of the synced settings).
        CalendarFilterData filters = calendar.getFilters();
        // Today plus 8 lies beyond that limit, so clicking the plan layout starts TraceActivity
        // for the chosen day.
        filters.setDay(KUtils.incDays(new Date(), 8));
        calendar.onApplyFilters(filters);
        calendar.requireView().findViewById(R.id.layoutEditPlan).performClick();
        Intent plan = shadowOf(main).getNextStartedActivity();
        assertEquals(TraceActivity.class.getName(), plan.getComponent().getClassName());

        TraceActivity day = ListsEnv.start(TraceActivity.class, plan);
        // The add button launches the shop picker, and pickShops completes it with two named
        // shops.
        day.findViewById(R.id.fabAdd).performClick();
        TracesTest.pickShops(day, shadowOf(day).getNextStartedActivity(), "Sklep ABC Sopot", "Market Oliwa");
        ListsEnv.menu(day, R.id.actionSave);
        // Passing the route's result back to main is what lets the calendar refresh its plan
        // button before the text is read.
        ListsEnv.returnResult(main, day);

        String planButton = ((TextView) calendar.requireView().findViewById(R.id.tvPlanBt)).getText().toString();
        // Two shops were saved and neither has a visit yet, so the button reads the planDay text
        // followed by 0/2.
        assertEquals(main.getString(R.string.planDay) + " 0/2", planButton);
    }

    /** The icon picked in the calendar's filter ("brak" here) is the one the calendar opens with next time. */
    @Test
    public void pickedIconIsKeptForTheNextOpening() {
        CalendarFragment calendar = env.open(env.main(), R.id.mainMenu_wordCalendar);
        CalendarFilterData filters = calendar.getFilters();
        filters.setCalendarIconType1(CalendarIconType.NONE);
        calendar.onApplyFilters(filters);

        // The reopened fragment's filters are compared, so the pick must outlive the first
        // fragment's filter object.
        CalendarFragment reopened = env.open(env.main(), R.id.mainMenu_wordCalendar);
        assertEquals(CalendarIconType.NONE, reopened.getFilters().getCalendarIconType1());
    }
}
