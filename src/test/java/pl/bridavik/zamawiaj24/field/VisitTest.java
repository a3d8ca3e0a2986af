/*
 * Robolectric tests that take a visit from the main screen through its pages and save checks:
 * delivered and in-shop products, a required note, a required next-visit date, deletion, and a
 * questionnaire in PoolActivity with a conditional question. Most tests start from plainVisit. The
 * questionnaire tests first reshape pool 1 in the database, answer through answer(), and reload
 * the result through saved(), which reads the answer's guid from the result intent. Settings are
 * switched on through Preferences flags before the screen starts, and env.db().clear() comes
 * before each reload.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType;
import pl.bridavik.zamawiaj24.greendao.external.types.PoolQuestionConditionType;
import pl.bridavik.zamawiaj24.greendao.model.Dictionary;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.message.MessageActivity;
import pl.bridavik.zamawiaj24.ui.pool.PoolActivity;
import pl.bridavik.zamawiaj24.ui.visit.DeliveredDetailsFragment;
import pl.bridavik.zamawiaj24.ui.visit.DetailInShopFragment;
import pl.bridavik.zamawiaj24.ui.visit.NextVisitFragment;
import pl.bridavik.zamawiaj24.ui.visit.VisitActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/** Carrying out a visit: save checks, a note, the next visit date, the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {
    /**
     * Built anew by setUp for each test and stopped by tearDown.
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

    /** A visit started from Home for the shown shop; without visit definitions it opens in VisitActivity. */
    private VisitActivity plainVisit() {
        env.db().getDefVisitDao().deleteAll();
        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        main.findViewById(R.id.btVisit).performClick();
        FieldEnv.acceptShopWarning();
        return (VisitActivity) FieldEnv.follow(main);
    }

    @Test
    public void newVisitListsTheOrderedProductsToDeliverAndSavesTheShelfReport() {
        // A month of history gives the shop an earlier order, whose products the delivered page
        // lists.
        HistoryDownloadTask history = new HistoryDownloadTask(env.app, inDays(-30).getTime());
        history.run();
        assertNull(history.getE());
        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        FieldEnv.pickRoute(main, "Trasa poniedziałkowa");
        ViewGroup swap = main.findViewById(R.id.llSwapContractor);
        swap.getChildAt(swap.getChildCount() - 1).performClick(); // on to Sklep ABC Sopot, ordered from by phone
        main.findViewById(R.id.btVisit).performClick();
        FieldEnv.acceptShopWarning();
        NewVisitActivity visit = (NewVisitActivity) FieldEnv.follow(main);
        assertEquals("Sklep ABC Sopot", visit.getVisit().getContractor().getName());
        NavigationView drawer = visit.findViewById(R.id.visitActivityNavView);

        // performIdentifierAction switches the drawer page; idling lets the fragment appear before
        // its view is searched.
        drawer.getMenu().performIdentifierAction(R.id.visitAction_deliveredProducts, 0);
        FieldEnv.idle();
        assertNotNull(FieldEnv.showing(FieldEnv.fragment(visit, DeliveredDetailsFragment.class).requireView(),
                "Czekolada mleczna 100 g"));

        drawer.getMenu().performIdentifierAction(R.id.visitAction_productsInShop, 0);
        FieldEnv.idle();
        View water = FieldEnv.showing(FieldEnv.fragment(visit, DetailInShopFragment.class).requireView(),
                "Woda mineralna niegazowana 1,5 l");
        while (!(water.getParent() instanceof RecyclerView)) water = (View) water.getParent();
        water.findViewById(R.id.cb1).performClick();
        assertTrue(shadowOf(visit).clickMenuItem(R.id.visitAction_save));

        env.db().clear();
        Document report = null;
        // Keeps the Report-type document among the visit's documents; if there are several, the
        // last one wins.
        for (Document document : env.db().getVisitDao().load(visit.getVisit().getId()).getDocuments()) {
            if (document.getDefDocument().getDocumentType() == DocumentType.Report) report = document;
        }
        // The shelf report must hold the ticked product as its first line and be queued for
        // sending.
        assertEquals("Woda mineralna niegazowana 1,5 l", report.getDocDetails().get(0).getDetail().getName());
        assertTrue(report.getDoSendToService());
    }

    @Test
    public void visitRequiringANoteIsSavedAndQueuedOnceItHasOne() {
        Preferences.SalesmanSettingFlag.VisitMustMakeNotes.set(env.app.prefs(), true);
        VisitActivity visit = plainVisit();
        long id = visit.getVisit().getId();

        // Without a note, saving is refused with a message and the stored visit stays a draft.
        shadowOf(visit).clickMenuItem(R.id.visitAction_save);
        assertEquals(env.app.getString(R.string.mustMakeNoteToSave), FieldEnv.lastShownMessage());
        assertTrue(env.db().getVisitDao().load(id).getIsDraft());

        // Starts the note screen; the handler is called with a null view.
        visit.onAddMessageClicked(null);
        Intent noteIntent = shadowOf(visit).getNextStartedActivity();
        MessageActivity note = FieldEnv.start(MessageActivity.class, noteIntent);
        ((EditText) note.findViewById(R.id.edContentMessage)).setText("Klient prosi o nową gazetkę");
        shadowOf(note).clickMenuItem(R.id.action_save);
        assertTrue(note.isFinishing());
        // Robolectric does not return a started activity's result on its own; receiveResult hands
        // the note's result code and intent to the visit the way onActivityResult would receive
        // them.
        shadowOf(visit).receiveResult(noteIntent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

        // With the note attached, the same save now goes through and closes the screen.
        shadowOf(visit).clickMenuItem(R.id.visitAction_save);
        assertTrue(visit.isFinishing());
        env.db().clear();
        Visit saved = env.db().getVisitDao().load(id);
        assertFalse(saved.getIsDraft());
        assertTrue(saved.getDoSendToService());
        List<Message> notes = saved.getMessages();
        assertEquals(1, notes.size());
        assertEquals("Klient prosi o nową gazetkę", notes.get(0).getMessageContent());
        assertTrue(notes.get(0).getDoSend());
    }

    /** "No, delete" in the draft dialog on leaving, then "yes": the visit is gone for good. */
    @Test
    public void aVisitDeletedOnLeavingStaysDeleted() {
        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        main.findViewById(R.id.btVisit).performClick();
        FieldEnv.acceptShopWarning();
        NewVisitActivity newVisit = (NewVisitActivity) FieldEnv.follow(main);
        long newId = newVisit.getVisit().getId();
        // The negative button of the delete dialog must close the new-visit screen and remove its
        // row.
        newVisit.onDeleteClicked();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FieldEnv.idle();
        assertTrue(newVisit.isFinishing());
        env.db().clear();
        assertNull(env.db().getVisitDao().load(newId));

        // The same deletion is repeated on the VisitActivity path.
        VisitActivity visit = plainVisit();
        long id = visit.getVisit().getId();
        visit.onDeleteClicked();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FieldEnv.idle();
        assertTrue(visit.isFinishing());

        env.db().clear();
        assertNull(env.db().getVisitDao().load(id));
    }

    /** Taps a day on the calendar: its date-change listener gets the day, as from the month view. */
    private static void pick(CalendarView calendar, Calendar day) throws Exception {
        // Reads CalendarView's private delegate; the date listener field is declared on the
        // delegate's class or on one of its superclasses, so the loop walks up the class chain.
        Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
        delegateField.setAccessible(true);
        Object delegate = delegateField.get(calendar);
        for (Class<?> type = delegate.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field listener = type.getDeclaredField("mOnDateChangeListener");
                // Calendar.MONTH is zero-based, the same form the listener receives the month in.
                listener.setAccessible(true);
                ((CalendarView.OnDateChangeListener) listener.get(delegate)).onSelectedDayChange(calendar,
                        day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the listener field.
        throw new AssertionError("no date listener");
    }

    /**
     * Keeps the current time of day; for example, inDays(-30) is this moment thirty days ago.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return day;
    }

    @Test
    public void visitRequiringTheNextVisitIsPlannedOutsideTheShopsVisitLimit() throws Exception {
        // With both flags on, saving is refused until a next visit date has been planned.
        Preferences.SalesmanSettingFlag.VisitEnableDayOfWork.set(env.app.prefs(), true);
        Preferences.SalesmanSettingFlag.VisitMustPlanNextWorkingDay.set(env.app.prefs(), true);
        VisitActivity visit = plainVisit();
        long id = visit.getVisit().getId();

        shadowOf(visit).clickMenuItem(R.id.visitAction_save);
        assertEquals(env.app.getString(R.string.mustPlanNextDayToSave), FieldEnv.lastShownMessage());
        // its OK opens the planning page
        FieldEnv.acceptShopWarning();
        // The last NextVisitFragment among the screen's fragments, or null if none is showing.
        NextVisitFragment planning = null;
        for (Fragment fragment : visit.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NextVisitFragment) planning = (NextVisitFragment) fragment;
        }
        CalendarView calendar = planning.requireView().findViewById(R.id.calendarView);

        // the shop takes visits no more often than every 14 days
        pick(calendar, inDays(3));
        assertEquals(env.app.getString(R.string.enteredIncorrectDateLimit), ShadowToast.getTextOfLatestToast());
        // Twenty days is beyond the 14-day limit, so this day is accepted.
        pick(calendar, inDays(20));
        shadowOf(visit).clickMenuItem(R.id.visitAction_save);

        assertTrue(visit.isFinishing());
        env.db().clear();
        // The saved visit must point to a planned route entry for the same shop whose day of work
        // is the picked day; days are compared at their start because only the date was picked.
        TraceContractor planned = env.db().getVisitDao().load(id).getNextVisitTraceContractor();
        assertEquals(Common.startOfDay(inDays(20).getTime()), Common.startOfDay(planned.getTrace().getDateOfWork()));
        assertEquals(visit.getVisit().getContractorGuid(), planned.getContractorGuid());
    }

    /** Makes the third question ("Uwagi do ekspozycji") asked only when products are not on the shelf. */
    private Pool shelfPoolWithConditionalRemarks() {
        // Starts from pool 1 as stored.
        Pool pool = env.db().getPoolDao().load(1L);
        PoolQuestion remarks = question(pool.getPoolQuestions(), "Uwagi do ekspozycji");
        remarks.setCondition(PoolQuestionConditionType.Equal);
        remarks.setLinkedQuestionOid(question(pool.getPoolQuestions(), "Czy produkty są dostępne na półce?").getOid());
        remarks.setBooleanConditionValue(false);
        env.db().update(remarks);
        // After the update, the session is cleared and the pool reloaded, so the returned pool and
        // its questions come from the database.
        env.db().clear();
        return env.db().getPoolDao().load(1L);
    }

    /**
     * Matches the question text exactly; throws AssertionError when no question has that text.
     */
    private static PoolQuestion question(List<PoolQuestion> questions, String text) {
        for (PoolQuestion q : questions) {
            if (q.getQuestion().equals(text)) return q;
        }
        throw new AssertionError("no question " + text);
    }

    private static PoolAnswerQuestion answerTo(PoolAnswer answer, String text) {
        for (PoolAnswerQuestion a : answer.getPoolAnswerQuestions()) {
            if (a.getQuestion().getQuestion().equals(text)) return a;
        }
        throw new AssertionError("no answer to " + text);
    }

    /**
     * Opens the reshaped pool for the visit, answers the first yes/no question, then types each
     * string into the free-text box and presses next. Returns the screen, which may not have
     * finished yet.
     */
    private PoolActivity answer(Visit visit, boolean onShelf, String... typed) {
        PoolActivity pool = FieldEnv.start(PoolActivity.class,
                PoolActivity.newInstance(env.app, shelfPoolWithConditionalRemarks(), null, visit));
        pool.findViewById(onShelf ? R.id.rbYes : R.id.rbNo).performClick();
        pool.findViewById(R.id.btNext).performClick();
        for (String text : typed) {
            ((EditText) pool.findViewById(R.id.edCustomAnswer)).setText(text);
            pool.findViewById(R.id.btNext).performClick();
        }
        return pool;
    }

    /**
     * The screen must have finished with RESULT_OK; its result intent gives the guid of the stored
     * answer.
     */
    private PoolAnswer saved(PoolActivity pool) {
        assertTrue(pool.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pool).getResultCode());
        String guid = PoolActivity.getDataIntent(shadowOf(pool).getResultIntent()).outputGuid;
        env.db().clear();
        return env.db().getPoolAnswerDao().load(guid);
    }

    @Test
    public void questionnaireSkipsTheConditionalQuestionAndSavesTypedAnswers() {
        Visit visit = plainVisit().getVisit();
        // Answering yes fails the remarks condition, which needs false, so only two questions are
        // stored: the yes and the count of 4.
        PoolAnswer answer = saved(answer(visit, true, "4"));

        assertEquals(2, answer.getPoolAnswerQuestions().size());
        assertEquals(Boolean.TRUE, answerTo(answer, "Czy produkty są dostępne na półce?").getBoolValue());
        assertEquals(Integer.valueOf(4), answerTo(answer, "Liczba facingów").getIntValue());
        assertEquals(visit.getId(), answer.getVisitId());
        assertTrue(answer.getDoSend());
    }

    @Test
    public void questionnaireAsksTheConditionalQuestionWhenItsConditionHolds() {
        Visit visit = plainVisit().getVisit();
        // Answering no satisfies the condition, so the remarks question is asked and three answers
        // are stored.
        PoolAnswer answer = saved(answer(visit, false, "0", "Brak towaru od tygodnia"));

        assertEquals(3, answer.getPoolAnswerQuestions().size());
        assertEquals("Brak towaru od tygodnia", answerTo(answer, "Uwagi do ekspozycji").getStringValue());
    }

    @Test
    public void odometerQuestionnaireTakesYesNoAndTextAnswers() {
        Pool pool = env.db().getPoolDao().load(1L);
        // Switches on odometer validation for pool 1; the stored answers must still hold the
        // yes/no answer and the remarks text.
        pool.setValidateCarOdometer(true);
        env.db().update(pool);
        PoolAnswer answer = saved(answer(plainVisit().getVisit(), false, "128500", "Brak towaru od tygodnia"));

        assertEquals(Boolean.FALSE, answerTo(answer, "Czy produkty są dostępne na półce?").getBoolValue());
        assertEquals("Brak towaru od tygodnia", answerTo(answer, "Uwagi do ekspozycji").getStringValue());
    }

    @Test
    public void readingRefusedByTheLinkedAnswerLeavesTheOdometerAsItWas() {
        Pool pool = env.db().getPoolDao().load(1L);
        pool.setValidateCarOdometer(true);
        pool.setValidateAnswer(true);
        pool.setConditionType(PoolQuestionConditionType.LessThan);
        // Pool 1 checks answers against the earlier answer to question oid 2, using LessThan.
        pool.setLinkedPoolQuestionOid(2L);
        env.db().update(pool);
        PoolAnswer earlier = new PoolAnswer();
        earlier.setGuid(Common.randGuidStr());
        earlier.setPoolOid(1L);
        earlier.setAnswerTime(inDays(-1).getTime());
        env.db().getPoolAnswerDao().insert(earlier);
        // An earlier answer to pool 1, dated yesterday, with one question row built from question
        // oid 2 and the number 128600.
        env.db().getPoolAnswerQuestionDao().insert(new PoolAnswerQuestion(earlier.getGuid(), 2L, Common.randGuidStr(), null, 128600, null, null, null));
        // Two readings are typed, 128700 and then 128500; only 128500 is below 128600, and it is
        // the value that gets saved.
        PoolAnswer answer = saved(answer(plainVisit().getVisit(), true, "128700", "128500"));

        assertEquals(Integer.valueOf(128500), answerTo(answer, "Liczba facingów").getIntValue());
    }

    @Test
    public void dateChosenFromTheDictionaryIsSaved() throws Exception {
        // Dictionary 2 gets one item whose name is a date written as dd/MM/yyyy.
        env.db().getDictionaryDao().insert(new Dictionary(2L, "Terminy"));
        env.db().getDictionaryItemsDao().insert(new DictionaryItems(10L, 2L, "05/03/2024", null));
        PoolQuestion remarks = question(env.db().getPoolDao().load(1L).getPoolQuestions(), "Uwagi do ekspozycji");
        // The remarks question becomes a date answer picked from dictionary 2.
        remarks.setAnswerType(AnswerType.Date_);
        remarks.setDictionaryOid(2L);
        env.db().update(remarks);
        PoolActivity pool = answer(plainVisit().getVisit(), false, "0");
        ((Spinner) pool.findViewById(R.id.spDictionary)).setSelection(1);
        // Idling lets the spinner's selection listener run before next is pressed.
        ShadowLooper.idleMainLooper();
        pool.findViewById(R.id.btNext).performClick();

        // The saved date must equal the chosen item's text parsed with the same pattern.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2024"), answerTo(saved(pool), "Uwagi do ekspozycji").getDateValue());
    }

    @Test
    public void dateFromTheCalendarIsSavedBesideTheEarlierAnswer() {
        PoolQuestion remarks = question(env.db().getPoolDao().load(1L).getPoolQuestions(), "Uwagi do ekspozycji");
        remarks.setAnswerType(AnswerType.Date_);
        env.db().update(remarks);
        // Answering no with a count of 3 leads to the date question; no date is picked before next
        // is pressed.
        PoolActivity pool = answer(plainVisit().getVisit(), false, "3");
        pool.findViewById(R.id.btNext).performClick();
        PoolAnswer answer = saved(pool);

        assertEquals(Integer.valueOf(3), answerTo(answer, "Liczba facingów").getIntValue());
        // Compared at the start of day: with nothing picked, the calendar's current date is saved.
        assertEquals(Common.startOfDay(new java.util.Date()), Common.startOfDay(answerTo(answer, "Uwagi do ekspozycji").getDateValue()));
    }
}
