/*
 * Exercises the route screens on synced routes and shops. It builds a new route in the editor,
 * appends shops and reorders routes from the list, reorders and returns a route on the map, checks
 * the highlight of visited rows, and keeps a new route across recreation. Drags are simulated by
 * calling the adapters' move callbacks directly. Shop picks go through SelectContractorActivity,
 * whose result ListsEnv.returnResult hands back. stored() reloads routes by name after clearing
 * the session cache, so each check reads what was saved.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.main.traces.TraceListFragment;
import pl.bridavik.zamawiaj24.ui.map.TraceMapActivity;
import pl.bridavik.zamawiaj24.ui.trace.DraggableExampleItemAdapter;
import pl.bridavik.zamawiaj24.ui.trace.TraceActivity;
import pl.bridavik.zamawiaj24.utils.Common;

@RunWith(RobolectricTestRunner.class)
public class TracesTest {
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
     * Clearing the session first drops cached entities, so the route and its shops come from the
     * database. unique() expects a single route with the name.
     */
    private Trace stored(String name) {
        env.db().clear();
        return env.db().getTraceDao().queryBuilder().where(TraceDao.Properties.Name.eq(name)).unique();
    }

    /**
     * Gives the shop names in the order getShops() returns them, which the tests treat as the stop
     * order.
     */
    private static List<String> shops(Trace trace) {
        List<String> names = new ArrayList<>();
        for (TraceContractor shop : trace.getShops()) names.add(shop.getContractor().getName());
        return names;
    }

    /** SelectContractorActivity in multiselect mode: the checked shops go back to the route editor. */
    static void pickShops(android.app.Activity caller, Intent pick, String... names) {
        // Rows are tapped in the given order, each tap ticking one shop. Save finishes the picker,
        // and its result goes to the caller.
        SelectContractorActivity select = ListsEnv.start(SelectContractorActivity.class, pick);
        for (String name : names) ListsEnv.tapRow(ListsEnv.root(select), name);
        ListsEnv.menu(select, R.id.actionSave);
        ListsEnv.returnResult(caller, select);
    }

    @Test
    public void newRouteSavesThePickedShopsInTheDraggedOrder() {
        TraceActivity editor = ListsEnv.start(TraceActivity.class, TraceActivity.newInstance(env.app, TraceActivity.DataIntent.newTrace()));
        editor.findViewById(R.id.fabAdd).performClick();
        // The fab only records the picker intent. Shops are picked in the order Delikatesy
        // Morskie, Sklep ABC Sopot, Market Oliwa.
        pickShops(editor, shadowOf(editor).getNextStartedActivity(), "Delikatesy Morskie", "Sklep ABC Sopot", "Market Oliwa");

        // Moving item 0 to 2 turns Delikatesy Morskie, Sklep ABC Sopot, Market Oliwa into Sklep
        // ABC Sopot, Market Oliwa, Delikatesy Morskie, the order the saved route must keep.
        WrapperAdapterUtils.findWrappedAdapter(ListsEnv.list(ListsEnv.root(editor)).getAdapter(), DraggableExampleItemAdapter.class)
                .onMoveItem(0, 2);
        ((EditText) editor.findViewById(R.id.tvName)).setText("Trasa piątkowa");
        ListsEnv.menu(editor, R.id.actionSave);

        // Saving finishes the editor, and the route is then read back fresh from the database.
        assertTrue(editor.isFinishing());
        Trace saved = stored("Trasa piątkowa");
        assertTrue(saved.getUpdated());
        assertEquals(List.of("Sklep ABC Sopot", "Market Oliwa", "Delikatesy Morskie"), shops(saved));
    }

    @Test
    public void routeListAppendsShopsAndReordersRoutes() {
        MainActivity main = env.main();
        TraceListFragment routes = env.open(main, R.id.mainMenu_traces);
        // The menu item is found by its title from the app's resources, so the test follows
        // whatever that string says.
        ListsEnv.contextMenu(routes.requireView(), "Trasa czwartkowa", main.getString(R.string.appendShops));
        pickShops(main, shadowOf(main).getNextStartedActivity(), "Sklep ABC Sopot", "Market Oliwa");
        // The picked shops are expected after the route's existing shop, in the order they were
        // tapped.
        assertEquals(List.of("Delikatesy Morskie", "Sklep ABC Sopot", "Market Oliwa"), shops(stored("Trasa czwartkowa")));

        // Moving group 0 to 1 swaps the first two routes. The expected numbers show Trasa
        // poniedziałkowa was first; it now gets number 2 and is flagged updated.
        WrapperAdapterUtils.findWrappedAdapter(ListsEnv.list(routes.requireView()).getAdapter(), ExpandableDraggableItemAdapter.class)
                .onMoveGroupItem(0, 1);
        assertEquals(1, stored("Trasa czwartkowa").getNo());
        assertEquals(2, stored("Trasa poniedziałkowa").getNo());
        assertTrue(stored("Trasa poniedziałkowa").getUpdated());
    }

    /** The route on the map; a stop dragged in its list is saved in its new place. */
    @Test
    public void routeMapSavesTheDraggedOrder() {
        Trace monday = stored("Trasa poniedziałkowa");
        assertEquals(List.of("Sklep Spożywczy Pod Lipami", "Sklep ABC Sopot", "Market Oliwa"), shops(monday));
        TraceMapActivity map = ListsEnv.start(TraceMapActivity.class, TraceMapActivity.Companion.newInstance(env.app, monday, true));
        // Moving stop 0 to 2 turns Pod Lipami, ABC Sopot, Market Oliwa into ABC Sopot, Market
        // Oliwa, Pod Lipami.
        WrapperAdapterUtils.findWrappedAdapter(ListsEnv.list(ListsEnv.root(map)).getAdapter(), DraggableExampleItemAdapter.class)
                .onMoveItem(0, 2);
        ListsEnv.menu(map, R.id.save);

        assertTrue(map.isFinishing());
        assertEquals(List.of("Sklep ABC Sopot", "Market Oliwa", "Sklep Spożywczy Pod Lipami"), shops(stored("Trasa poniedziałkowa")));
    }

    /** The saved route goes back to the screen that opened the map. */
    @Test
    public void routeMapReturnsTheSavedRoute() {
        Trace monday = stored("Trasa poniedziałkowa");
        TraceMapActivity map = ListsEnv.start(TraceMapActivity.class, TraceMapActivity.Companion.newInstance(env.app, monday, true));
        ListsEnv.menu(map, R.id.save);

        // The result intent is turned back into a route through the map's companion, which takes
        // the session to resolve it.
        assertEquals("Trasa poniedziałkowa", TraceMapActivity.Companion.getTrace(env.db(), shadowOf(map).getResultIntent()).getName());
    }

    /** A row bound again to a shop with no visit today loses the highlight of the visited shop it showed. */
    @Test
    public void routeMapRowRecycledToAShopWithoutAVisitIsPlain() {
        // A visit dated now for the first stop of the Monday route makes that row the visited one.
        Visit visit = new Visit();
        visit.setGuid(Common.randGuidStr());
        visit.setContractor(env.contractor("Sklep Spożywczy Pod Lipami"));
        visit.setUserOid(env.user.getOid());
        visit.setDate(new Date());
        env.db().insert(visit);
        TraceMapActivity map = ListsEnv.start(TraceMapActivity.class, TraceMapActivity.Companion.newInstance(env.app, stored("Trasa poniedziałkowa"), true));
        RecyclerView list = ListsEnv.list(ListsEnv.root(map));
        // The list is measured and laid out by hand at phone size, so view holders exist for
        // positions 0 and 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        DraggableExampleItemAdapter.MyViewHolder visited = (DraggableExampleItemAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(0);
        // Row 2, Market Oliwa, has no visit, so its text colour is the plain one to compare
        // against.
        int plain = ((DraggableExampleItemAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(2)).mTextView.getCurrentTextColor();

        // Binding the visited row's holder to position 1, Sklep ABC Sopot, which has no visit,
        // must replace the colour the visit had set.
        WrapperAdapterUtils.findWrappedAdapter(list.getAdapter(), DraggableExampleItemAdapter.class).onBindViewHolder(visited, 1);
        assertEquals(plain, visited.mTextView.getCurrentTextColor());
    }

    /** A new route turned with the screen stays one route, and an emptied period is saved as 0. */
    @Test
    public void newRouteSurvivesRecreationAndSavesAnEmptyPeriod() {
        long routes = env.db().getTraceDao().count();
        // setup() alone already stores one new route. recreate() must reuse that route rather than
        // store another, hence exactly one more in the count.
        ActivityController<TraceActivity> controller = Robolectric.buildActivity(TraceActivity.class,
                TraceActivity.newInstance(env.app, TraceActivity.DataIntent.newTrace())).setup();
        controller.recreate();
        TraceActivity editor = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals(routes + 1, env.db().getTraceDao().count());

        editor.findViewById(R.id.fabAdd).performClick();
        pickShops(editor, shadowOf(editor).getNextStartedActivity(), "Market Oliwa");
        ((EditText) editor.findViewById(R.id.tvName)).setText("Trasa nocna");
        ((EditText) editor.findViewById(R.id.tvPeriod)).setText("");
        // The period field was emptied just above, and saving must store the period as 0.
        ListsEnv.menu(editor, R.id.actionSave);

        assertTrue(editor.isFinishing());
        Trace saved = stored("Trasa nocna");
        assertEquals(0, (int) saved.getPeriod());
        assertEquals(List.of("Market Oliwa"), shops(saved));
    }
}
