/*
 * Checks the route helpers of TraceUtilKT against a fresh in-memory session from TestDb. Each test
 * starts from one empty day-of-work trace and three stored contractors made in setUp. The tests
 * then call add, remove, index, save, load and progress, and read the trace's shop list back.
 * Order numbers from getNo are expected to run 1..n after every add or remove. Stored results are
 * checked after db.clear(), so they come from the database and not from entities cached in the
 * session.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.TestDb;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;

/** The route rules the route screens, Home and the calendar rest on. */
@RunWith(RobolectricTestRunner.class)
public class TraceUtilKTTest {
    /**
     * A fixed afternoon time. loadDayOfWork is shown to match an earlier hour of the same day and
     * not the same hour of the next day. The visit in the progress test reuses it, so the visit
     * falls on the trace's day.
     */
    private static final Date DAY = new GregorianCalendar(2026, Calendar.MARCH, 10, 15, 30).getTime();

    private DaoSession db;
    private Contractor a;
    private Contractor b;
    private Contractor c;
    private Trace trace;

    @Before
    public void setUp() {
        db = TestDb.newSession();
        a = contractor("a");
        b = contractor("b");
        c = contractor("c");
        // The new trace holds no shops: the first test adds two and gets exactly two back. Every
        // test therefore builds its own route through addContractor.
        trace = TraceUtilKT.createDayOfWork(db, 1L, DAY);
    }

    @Test
    public void addingAShopPutsItAtTheIndexAndRenumbersFromOne() {
        // Both shops go to index 0, so b is inserted ahead of a. The list becomes [b, a] and the
        // numbers are reassigned as 1 and 2 by position, not kept from the order of adding.
        TraceUtilKT.addContractor(trace, db, a, 0);
        TraceUtilKT.addContractor(trace, db, b, 0);

        assertEquals(List.of("b", "a"), guidsOf(trace.getShops()));
        assertEquals(List.of(1, 2), numbersOf(trace.getShops()));
    }

    @Test
    public void removingAShopRenumbersTheRestAndReportsWhereItWas() {
        TraceUtilKT.addContractor(trace, db, a, 0);
        // Kept so the same TraceContractor can be removed twice.
        TraceContractor middle = TraceUtilKT.addContractor(trace, db, b, 1);
        TraceUtilKT.addContractor(trace, db, c, 2);

        // Removing index 1 of [a, b, c] returns 1 and leaves [a, c] renumbered 1, 2. The second
        // call no longer finds it and returns -1.
        assertEquals(1, TraceUtilKT.removeTraceContractor(trace, middle));
        assertEquals(List.of(1, 2), numbersOf(trace.getShops()));
        assertEquals(-1, TraceUtilKT.removeTraceContractor(trace, middle));
    }

    @Test
    public void indexAfterAContractorIsItsPlaceOrTheEnd() {
        TraceUtilKT.addContractor(trace, db, a, 0);
        TraceUtilKT.addContractor(trace, db, b, 1);

        // a sits at index 0, so the index after it is 1. c was never added, so the result falls
        // back to the list size, 2.
        assertEquals(1, TraceUtilKT.adjustIndexAfterContractor(trace, a));
        assertEquals(2, TraceUtilKT.adjustIndexAfterContractor(trace, c));
    }

    @Test
    public void savingTheRouteReplacesItsStoredShops() {
        TraceUtilKT.addContractor(trace, db, a, 0);
        TraceContractor second = TraceUtilKT.addContractor(trace, db, b, 1);
        // saveAllInTx stores a and b first. saveAll after the removal must also delete b's stored
        // row, or the reload below would still return two shops.
        TraceUtilKT.saveAllInTx(trace, db);
        TraceUtilKT.removeTraceContractor(trace, second);
        TraceUtilKT.saveAll(trace, db);
        // Dropping the session cache makes load read the trace and its shops back from the
        // database.
        db.clear();

        assertEquals(List.of("a"), guidsOf(db.getTraceDao().load(trace.getGuid()).getShops()));
    }

    @Test
    public void dayOfWorkIsFoundByItsDayWhateverTheHour() {
        TraceUtilKT.saveAll(trace, db);
        db.clear();

        // Same day at an earlier hour matches, while the next day at DAY's hour returns null. So
        // the lookup compares the calendar day alone.
        Date morning = new GregorianCalendar(2026, Calendar.MARCH, 10, 7, 0).getTime();
        Date nextDay = new GregorianCalendar(2026, Calendar.MARCH, 11, 15, 30).getTime();
        assertEquals(trace.getGuid(), TraceUtilKT.loadDayOfWork(db.getTraceDao(), morning).getGuid());
        assertNull(TraceUtilKT.loadDayOfWork(db.getTraceDao(), nextDay));
    }

    @Test
    public void progressIsTheShareOfPlannedShopsVisitedThatDay() {
        TraceUtilKT.addContractor(trace, db, a, 0);
        TraceUtilKT.addContractor(trace, db, b, 1);
        // One visit, to contractor a on DAY, against two planned shops. 1 of 2 gives 0.5, asserted
        // with zero tolerance.
        Visit visit = new Visit();
        visit.setDate(DAY);
        visit.setContractorGuid("a");
        db.insert(visit);

        assertEquals(0.5f, TraceUtilKT.getTraceProgress(db, DAY, trace), 0f);
    }

    /**
     * Stores a contractor whose guid is the given letter, so guidsOf results compare with plain
     * strings.
     */
    private Contractor contractor(String guid) {
        Contractor contractor = new Contractor();
        contractor.setGuid(guid);
        contractor.setName("Sklep " + guid);
        db.insert(contractor);
        return contractor;
    }

    private static List<String> guidsOf(List<TraceContractor> shops) {
        List<String> guids = new ArrayList<>();
        for (TraceContractor shop : shops) {
            guids.add(shop.getContractor().getGuid());
        }
        return guids;
    }

    private static List<Integer> numbersOf(List<TraceContractor> shops) {
        List<Integer> numbers = new ArrayList<>();
        for (TraceContractor shop : shops) {
            numbers.add(shop.getNo());
        }
        return numbers;
    }
}
