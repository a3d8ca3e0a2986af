/*
 * Robolectric tests that drive the salesman's main screen the way a user would: they click views,
 * confirm dialogs through FieldEnv helpers, and then check both the screen's widgets and the rows
 * in the database. Each test gets a new salesman environment in setUp and stops it in tearDown, so
 * no state carries from one test to the next. Before a stored row is reloaded, env.db().clear() is
 * called, so the load returns what was written and not the object the activity still holds.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.login.LoginSteps;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.calendar.DayHistoryActivity;
import pl.bridavik.zamawiaj24.ui.scheduleevent.ScheduleUtilKTKt;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/** The salesman's home screen: work day, route of the day, new document, new visit, day history. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built anew for every test; it supplies the app, the logged-in user and the database session
     * the assertions read.
     */
    private FieldEnv env;

    @Before
    public void setUp() throws Exception {
        env = FieldEnv.salesman();
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private MainActivity home() {
        // Starts the main screen with a plain intent that carries no extras, as a fresh launch
        // would.
        return FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
    }

    private static String text(Activity activity, int id) {
        // Reads the view's current text as a String; an id that is not a TextView makes the cast
        // throw ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startThenEndTheWorkDay() {
        MainActivity main = home();
        main.findViewById(R.id.btBeginWork).performClick();
        // The click alone is not checked; the day counts as started only after the positive button
        // of the dialog tagged "start-work" is pressed.
        FieldEnv.pressPositive(main, "start-work");

        EventLog started = EventLogUtil.getLastWorkStartedEventLog(env.db());
        assertNotNull(started);
        // The cast unboxes the stored user so the long overload of assertEquals compares values
        // and not boxed objects.
        assertEquals(env.user.getOid(), (long) started.getUser());
        // Today's schedule entry is found by the start of today; starting work must have given it
        // the field-work type and set its updated flag.
        EmpScheduleEvent day = ScheduleUtilKTKt.getScheduleEvent(env.db(), Common.startOfDay(new Date()));
        assertEquals("Praca w terenie", day.getEmpScheduleEventType().getName());
        assertTrue(day.getUpdated());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btEndOfWork).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btBeginWork).getVisibility());

        main.findViewById(R.id.btEndOfWork).performClick();
        FieldEnv.pressPositive(main, "end-work");

        // Ending the day must leave no started work and must set an end time on the same event log
        // row that the start created.
        assertFalse(EventLogUtil.isWorkStarted(env.db()));
        // Drops the session's cached entities so the next load reads the stored row.
        env.db().clear();
        EventLog ended = env.db().getEventLogDao().load(started.getId());
        assertNotNull(ended.getTimeTo());
        assertTrue(ended.getUpdated());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btBeginWork).getVisibility());
    }

    @Test
    public void startingTheDayCopiesThePickedRouteAndTheSyncUploadsTheCopy() throws Exception {
        // The flag makes starting the day copy the route picked beforehand into a separate
        // autocreated route.
        Preferences.SalesmanSettingFlag.RouteCopyAfterStartDay.set(env.app.prefs(), true);
        MainActivity main = home();
        FieldEnv.pickRoute(main, "Trasa poniedziałkowa");
        main.findViewById(R.id.btBeginWork).performClick();
        FieldEnv.pressPositive(main, "start-work");
        // unique() fails when more than one row matches, so the day start must create exactly one
        // copy; the copy must hold the route's three shops.
        Trace copy = env.db().getTraceDao().queryBuilder().where(TraceDao.Properties.Autocreated.eq(true)).unique();
        assertEquals(3, copy.getShops().size());

        main.findViewById(R.id.iconSync).performClick();
        FieldEnv.pressPositive(main, "sync-info");
        // Sync runs in the fragment tagged "synchronization"; the wait ends once that fragment is
        // gone.
        LoginSteps.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("synchronization") == null);
        env.db().clear();
        // After the upload the copy's updated flag must be cleared. Trace rows are loaded by guid.
        assertFalse(env.db().getTraceDao().load(copy.getGuid()).getUpdated());
    }

    @Test
    public void pickARouteAndStepThroughItsShops() {
        MainActivity main = home();
        FieldEnv.pickRoute(main, "Trasa poniedziałkowa");

        assertEquals("Trasa poniedziałkowa", text(main, R.id.tvActiveTraceName));
        assertEquals("Sklep Spożywczy Pod Lipami", text(main, R.id.tvContractorName));
        // The title ends with the position and the count, here the first of three shops.
        assertTrue(text(main, R.id.tvConrtactorTitle).endsWith(" 1/3"));

        // The first child of the swap bar steps back and its last child steps forward.
        ViewGroup swap = main.findViewById(R.id.llSwapContractor);
        View previous = swap.getChildAt(0);
        View next = swap.getChildAt(swap.getChildCount() - 1);
        // Stepping back from the first shop stays on it; idle lets posted UI work finish before
        // the text is read.
        previous.performClick();
        FieldEnv.idle();
        assertEquals("Sklep Spożywczy Pod Lipami", text(main, R.id.tvContractorName));
        // Two steps forward from position 1 reach position 3, the last shop.
        next.performClick();
        next.performClick();
        FieldEnv.idle();
        assertEquals("Market Oliwa", text(main, R.id.tvContractorName));
        assertTrue(text(main, R.id.tvConrtactorTitle).endsWith(" 3/3"));
        // Stepping forward from the last shop stays put; the step back that follows shows the
        // order is Pod Lipami, ABC Sopot, Market Oliwa.
        next.performClick();
        FieldEnv.idle();
        assertEquals("Market Oliwa", text(main, R.id.tvContractorName));
        previous.performClick();
        FieldEnv.idle();
        assertEquals("Sklep ABC Sopot", text(main, R.id.tvContractorName));
    }

    @Test
    public void newDocumentWaitsForTheWorkDayThenOpensForTheShownShop() {
        // With this flag a started work day becomes a precondition for a new document.
        Preferences.SalesmanSettingFlag.RequireStartWorkDayBeforeDocument.set(env.app.prefs(), true);
        MainActivity main = home();
        main.findViewById(R.id.btDefaultDocument).performClick();
        assertEquals(env.app.getString(R.string.mustBeginOfWorkDay), FieldEnv.lastShownMessage());
        // The refusal must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The refusal dialog is closed, and the day is then started straight through EventLogUtil,
        // without the confirmation dialog.
        ShadowDialog.getLatestDialog().dismiss();
        EventLogUtil.onBeginWork(env.app, env.user);
        main.findViewById(R.id.btDefaultDocument).performClick();
        // A warning about the shop comes up before the document is created and must be accepted.
        FieldEnv.acceptShopWarning();
        Intent next = shadowOf(main).getNextStartedActivity();
        // If no activity was started, the failure message shows what was displayed last.
        assertNotNull(FieldEnv.lastShown(), next);
        assertEquals(DocumentActivity.class.getName(), next.getComponent().getClassName());
        String shown = text(main, R.id.tvContractorName);
        // Starting the captured intent checks that the document belongs to the shop on screen and
        // uses the default "Zamówienie" definition.
        DocumentActivity document = (DocumentActivity) FieldEnv.start(DocumentActivity.class, next);
        assertEquals(shown, document.getDocument().getContractor().getName());
        assertEquals("Zamówienie", document.getDocument().getDefDocument().getName());
    }

    @Test
    public void newDocumentForAShopLackingRequiredDataOffersItsEditing() {
        // Turns on the ContractorNoPhone setting; with it, the shown shop is refused for lacking
        // required data.
        Preferences.SalesmanSettingFlag.ContractorNoPhone.set(env.app.prefs(), true);
        MainActivity main = home();
        main.findViewById(R.id.btDefaultDocument).performClick();
        String message = FieldEnv.lastShownMessage();
        // Only the first 20 characters of the template, formatted with an empty argument, are
        // compared, because the rest of the shown message depends on that argument; the template
        // must be at least 20 characters long or substring throws.
        assertTrue(message, message.startsWith(env.app.getString(R.string.canNotCreateDocumentForThisContractor_butNotHaveAllRequiredData, "")
                .substring(0, 20)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void newVisitFromHomeIsSavedAndQueued() {
        MainActivity main = home();
        String shown = text(main, R.id.tvContractorName);
        main.findViewById(R.id.btVisit).performClick();
        FieldEnv.acceptShopWarning();

        // follow returns the activity that main started.
        NewVisitActivity visitScreen = (NewVisitActivity) FieldEnv.follow(main);
        Visit visit = visitScreen.getVisit();
        assertEquals(shown, visit.getContractor().getName());
        assertEquals("Wizyta handlowa", visit.getDefVisit().getName());
        // A visit starts as a draft; saving it must clear the draft flag, queue it for sending and
        // stamp its end time.
        assertTrue(visit.getIsDraft());

        // clickMenuItem returns true only when the screen handled the save item.
        assertTrue(shadowOf(visitScreen).clickMenuItem(R.id.visitAction_save));
        env.db().clear();
        Visit saved = env.db().getVisitDao().load(visit.getId());
        assertFalse(saved.getIsDraft());
        assertTrue(saved.getDoSendToService());
        assertNotNull(saved.getDateTo());
        assertTrue(visitScreen.isFinishing());
    }

    @Test
    public void dayHistoryOpensOnTodayAndStepsBack() {
        MainActivity main = home();
        main.findViewById(R.id.btDayHistory).performClick();
        DayHistoryActivity history = (DayHistoryActivity) FieldEnv.follow(main);
        // The history opens on a range that starts at the start of today.
        assertEquals(Common.startOfDay(new Date()), history.getDateFrom());

        // Stepping back widens the range: dateFrom moves one day earlier while dateTo stays at
        // today.
        assertTrue(shadowOf(history).clickMenuItem(R.id.menuDayHistory_prev));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(Common.startOfDay(yesterday.getTime()), history.getDateFrom());
        assertEquals(Common.startOfDay(new Date()), history.getDateTo());
    }
}
