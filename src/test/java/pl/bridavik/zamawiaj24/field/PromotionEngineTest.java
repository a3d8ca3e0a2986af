/*
 * Robolectric tests of DocumentPromotionEngine.refresh. As the checks show, refresh sets and
 * clears discounts, replaces net prices and adds gift lines on a document. setUp opens a new order
 * for one shop and gives the two synced promotions their rules through reflection. Each test then
 * adds lines with DocumentUtil, calls refresh and checks the line fields. Refresh is called again
 * after every quantity change, because a changed quantity is only re-evaluated on the next
 * refresh.
 */
package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.document.DocumentActivity;
import pl.bridavik.zamawiaj24.ui.document.DocumentPromotionEngine;

/**
 * Automatic promotions on a document's lines. Nothing in the program fills the rule fields of a
 * Promotion, so the synced promotions get them here, on the session's cached entities.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionEngineTest {
    private FieldEnv env;
    /**
     * The order taken from the open document screen, so lines are added to the same Document
     * object the screen works on.
     */
    private Document order;

    @Before
    public void setUp() throws Exception {
        env = FieldEnv.salesman();
        DocumentActivity screen = FieldEnv.start(DocumentActivity.class, DocumentActivity.newInstance(env.app,
                DocumentActivity.Data.newOrder(env.shop("Sklep Spożywczy Pod Lipami"), 1L)));
        order = screen.getDocument();
        // "Napoje -10%": water and juice for this shop, 10% once both lines together reach 10 pieces
        rule(1L, "aggregationMode", "group_total");
        rule(1L, "conditionType", "quantity_total");
        rule(1L, "minQuantity", 10.0);
        rule(1L, "effectType", "percentage_discount");
        // "Czekolada w super cenie": a fixed net price of 2.79 for every shop
        rule(2L, "conditionType", "none");
        rule(2L, "effectType", "price_override");
        rule(2L, "promotionalPrice", 2.79);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Sets a private Promotion field by name on the instance the session returns, without saving
     * it. The name must be a field declared on Promotion and the value must fit the field's type,
     * or reflection throws.
     */
    private void rule(long promotion, String name, Object value) throws Exception {
        Promotion cached = env.db().getPromotionDao().load(promotion);
        Field field = Promotion.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(cached, value);
    }

    private DocDetail add(String product, double quantity) {
        // Adds the named product to the order in the given quantity and returns the new line.
        return DocumentUtil.addDocDetail(env.db(), order, env.product(product), quantity);
    }

    @Test
    public void groupQuantityThresholdDiscountsEveryMatchingLineAndIsUndoneBelowIt() {
        DocDetail water = add("Woda mineralna niegazowana 1,5 l", 6);
        DocDetail juice = add("Sok jabłkowy 1 l", 5);

        // 6 + 5 = 11 pieces reach promotion 1's minimum of 10, so both lines get its 10 percent
        // discount.
        DocumentPromotionEngine.refresh(env.db(), order);
        assertEquals(10.0, water.getDiscount(), 0.0);
        assertEquals(10.0, juice.getDiscount(), 0.0);
        assertTrue(water.getPromotionAutoApplied());

        // Water drops to 2, giving 2 + 5 = 7 pieces, below the minimum; refresh must take the
        // discount off both lines and clear the auto-applied flag.
        DocumentUtil.setDocDetailQuantity(env.db(), water, 2);
        DocumentPromotionEngine.refresh(env.db(), order);
        assertEquals(0.0, water.getDiscount(), 0.0);
        assertEquals(0.0, juice.getDiscount(), 0.0);
        assertFalse(juice.getPromotionAutoApplied());
    }

    /** A gift of a product the customer also orders comes as its own line; the paid line keeps its quantity. */
    @Test
    public void giftOfAnOrderedProductLeavesThePaidLine() throws Exception {
        DocDetail water = add("Woda mineralna niegazowana 1,5 l", 6);
        // For this test only, promotion 1 becomes unconditional and gives away the very product
        // already on the order.
        rule(1L, "conditionType", "none");
        rule(1L, "effectType", "gift_product");
        rule(1L, "effectProductOid", water.getDetailOid());

        DocumentPromotionEngine.refresh(env.db(), order);
        assertEquals(6.0, water.getQuantity(), 0.0);
        assertFalse(water.getPromotionGift());
        // Two lines result: the paid water line and a separate gift line.
        assertEquals(2, order.getDocDetails().size());
    }

    @Test
    public void priceOverrideSetsTheLinePriceWithoutDiscount() {
        DocDetail chocolate = add("Czekolada mleczna 100 g", 3);
        DocumentPromotionEngine.refresh(env.db(), order);
        // The net price is replaced by 2.79, compared within 0.001 because it is a double; no
        // discount is added, and the line records promotion 2.
        assertEquals(2.79, chocolate.getPriceNet(), 0.001);
        assertEquals(0.0, chocolate.getDiscount(), 0.0);
        assertEquals(Long.valueOf(2), chocolate.getPromotionOid());
    }
}
