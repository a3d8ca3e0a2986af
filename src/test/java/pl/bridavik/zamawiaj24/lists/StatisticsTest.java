/*
 * Checks statistics over order lines built in the test: opening the statistics screen and
 * switching its panes, the sums per category with their total, and the grouping of lines by
 * delivery item. Each test starts from a fresh sync. setUp then creates an order from document
 * definition 1 for one synced shop. line() adds lines to that order, so it relies on setUp having
 * run.
 */
package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItemsDao;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.statistics.DetailsStatFragment;
import pl.bridavik.zamawiaj24.ui.statistics.StatisticsActivity;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticCategory;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsDocDetail;
import pl.bridavik.zamawiaj24.ui.statistics.math.StatisticsUtilsKt;
import pl.bridavik.zamawiaj24.utils.Common;

/** The sums the statistics screens show, over the lines of an order. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private ListsEnv env;
    private Document order;

    @Before
    public void setUp() throws Exception {
        env = new ListsEnv().synced();
        // The document definition with key 1 and the shop both come from the synced data. Every
        // line() call attaches its line to this order.
        order = DocumentUtil.createDocument(env.db(), env.db().getDefDocumentDao().load(1L), env.contractor("Sklep ABC Sopot"));
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Stores one line with its quantity set both as base quantity and as document-unit quantity.
     * Each delivery text becomes a feature value pointing at the dictionary item with exactly that
     * text, and unique() expects only one such item.
     */
    private DocDetail line(String product, double quantity, double priceNet, String... deliveries) {
        DocDetail line = DocDetail.newInstance(env.db(), env.detail(product));
        line.setDocument(order);
        line.setQuantity(quantity);
        line.setDocUnitQuantity(quantity);
        line.setPriceNet(priceNet);
        env.db().getDocDetailDao().insert(line);
        for (String delivery : deliveries) {
            long item = env.db().getDictionaryItemsDao().queryBuilder().where(DictionaryItemsDao.Properties.Item.eq(delivery)).unique().getOid();
            env.db().getFeatureValueDao().insert(new FeatureValue(null, Common.randGuidStr(), 1L, null, null, line.getId(), null, item, delivery, false));
        }
        return line;
    }

    /** The statistics screen from the main drawer; its own drawer opens each pane. */
    @Test
    public void panesArePickedFromTheScreensDrawer() {
        MainActivity main = env.main();
        env.open(main, R.id.mainMenu_statistics);
        // The drawer item only records an intent on main, and the statistics screen is started
        // from that intent.
        StatisticsActivity screen = ListsEnv.start(StatisticsActivity.class, shadowOf(main).getNextStartedActivity());
        NavigationView panes = screen.findViewById(R.id.navigationView);
        // The screen's own drawer is expected to list eight panes.
        assertEquals(8, panes.getMenu().size());

        panes.getMenu().performIdentifierAction(R.id.menuStatistics_details, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(screen.getMainFragmentContainer()) instanceof DetailsStatFragment);
    }

    @Test
    public void linesAreSummedPerCategoryInTheOrderFirstSeen() {
        List<DocDetail> lines = List.of(line("Czekolada mleczna 100 g", 10, 3.10), line("Woda mineralna niegazowana 1,5 l", 24, 1.20),
                line("Baton orzechowy 50 g", 5, 1.30));
        // Chocolate 10 × 3.10 = 31.00 and the bar 5 × 1.30 = 6.50 share one category: net 37.50,
        // quantity 15. Water 24 × 1.20 = 28.80 makes the second category. The first line's
        // category comes first.
        List<StatisticCategory<DetailCategory>> stats = StatisticsDocDetail.math(lines, l -> l.getDetail().getDetailCategory(), null);

        assertEquals(2, stats.size());
        StatisticCategory<DetailCategory> sweets = stats.get(0);
        assertEquals("Słodycze", sweets.getCategory().getName());
        assertEquals(37.50, sweets.netValue, 0.001);
        // The expected gross adds the lines one by one: 31.00 × 1.08 = 33.48 and 6.50 × 1.23 =
        // 7.995.
        assertEquals(33.48 + 7.995, sweets.grossValue, 0.001);
        assertEquals(15.0, sweets.quantity.get(lines.get(0).getDocUnit()), 0);

        // The total is 37.50 + 28.80 = 66.30 net. All quantities land under the first line's unit:
        // 15 + 24 = 39.
        StatisticCategory<Object> total = StatisticsDocDetail.calcSummary(stats, null);
        assertEquals(66.30, total.netValue, 0.001);
        assertEquals(39.0, total.quantity.get(lines.get(0).getDocUnit()), 0);
    }

    @Test
    public void deliveryGroupsHoldEveryLineCarryingTheirItem() {
        DocDetail both = line("Czekolada mleczna 100 g", 1, 3.10, "Kurier", "Odbiór osobisty");
        DocDetail courier = line("Sok jabłkowy 1 l", 1, 2.80, "Kurier");
        DocDetail plain = line("Jogurt naturalny 400 g", 1, 2.10);

        // Groups are keyed by the item text. The line with no delivery item falls into no group,
        // and each group keeps its lines in input order.
        Map<String, List<DocDetail>> groups = StatisticsUtilsKt.filterDocDetail(List.of(both, courier, plain));
        assertEquals(2, groups.size());
        assertEquals(List.of(both, courier), groups.get("Kurier"));
        assertEquals(List.of(both), groups.get("Odbiór osobisty"));
    }
}
