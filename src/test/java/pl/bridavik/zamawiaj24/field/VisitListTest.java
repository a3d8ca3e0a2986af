/*
 * Robolectric tests of the visits list fragment, which is opened from the main drawer. setUp
 * downloads one month of history so the list has visits to show. The tests then filter the list,
 * delete from it or open a visit, and check the adapter's item count after each step.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.HistoryDownloadTask;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.NewVisitActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/** The visits list: the last six months, search, opening a visit. */
@RunWith(RobolectricTestRunner.class)
public class VisitListTest {
    private FieldEnv env;

    @Before
    public void setUp() throws Exception {
        env = FieldEnv.salesman();
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // run() is called on the test thread, so the download finishes before setUp returns. A
        // failure is kept in getE instead of being thrown, so the assertion fails with its stack
        // trace as the message.
        HistoryDownloadTask history = new HistoryDownloadTask(env.app, monthAgo.getTime());
        history.run();
        assertNull(android.util.Log.getStackTraceString(history.getE()), history.getE());
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @Test
    public void listsTheLastSixMonthsSearchesAndOpensAVisit() {
        Calendar longAgo = Calendar.getInstance();
        // Seven months back lies outside the six months the list covers, so this inserted visit
        // must not raise the count.
        longAgo.add(Calendar.MONTH, -7);
        Visit old = new Visit();
        old.setGuid(Common.randGuidStr());
        old.setContractor(env.shop("Sklep ABC Sopot"));
        old.setUserOid(env.user.getOid());
        old.setDate(longAgo.getTime());
        env.db().insert(old);

        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        VisitListFragment visits = openVisits(main);
        RecyclerView list = visits.getView().findViewById(R.id.recyclerView);
        // Only the one visit from the downloaded history is listed.
        assertEquals(1, list.getAdapter().getItemCount());

        // The filter matches the shop name: "Oliwa" matches no listed visit and "Lipami" matches
        // the one.
        visits.filter("Oliwa");
        assertEquals(0, list.getAdapter().getItemCount());
        visits.filter("Lipami");
        assertEquals(1, list.getAdapter().getItemCount());

        // The list is measured and laid out at a fixed size so RecyclerView creates view holders;
        // before layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayout);
        row.performClick();
        row.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewVisitActivity.class.getName(), opened.getComponent().getClassName());
    }

    /** A visit deleted while a search is on stays gone once the search is cleared. */
    @Test
    public void visitDeletedDuringASearchStaysGoneAfterIt() {
        MainActivity main = FieldEnv.start(MainActivity.class, new Intent(env.app, MainActivity.class));
        VisitListFragment visits = openVisits(main);
        RecyclerView list = visits.getView().findViewById(R.id.recyclerView);

        visits.filter("Lipami");
        // loadAll().get(0) needs at least one stored visit, which setUp's download supplies; the
        // zero count after the filter is cleared shows it was the only visit in range.
        visits.deleteVisitConfirmed(env.db().getVisitDao().loadAll().get(0));
        visits.filter("");
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Opens the visits list from the main drawer. */
    private static VisitListFragment openVisits(MainActivity main) {
        // performIdentifierAction runs the drawer item's handler as a tap would; idling lets the
        // fragment transaction commit before the center container is read.
        NavigationView drawer = main.findViewById(R.id.mainActivityNavView);
        drawer.getMenu().performIdentifierAction(R.id.menuMain_visits, 0);
        ShadowLooper.idleMainLooper();
        return (VisitListFragment) main.getSupportFragmentManager().findFragmentById(main.getIdCenterContainer());
    }
}
