/*
 * Inserts rows straight into the stub server's database after sign-in, runs one of the app's sync
 * tasks in the background and checks what lands in the local database. The first test adds a
 * document type and a display type and runs SyncDefinitionsTask. The second adds two promotions
 * with their product sets and runs PromotionDownloadTask. After each run, the task's getE must be
 * null.
 */
package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetailDao;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.PromotionDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SyncDefinitionsTask;

@RunWith(RobolectricTestRunner.class)
public class SupabaseSyncDefinitionsTest {
    /**
     * Every row these tests insert carries this team id.
     */
    private static final String TEAM = "7d3f2c1e-0b8a-4c55-9e21-5a6b7c8d9e01";
    private SupabaseTestBed bed;

    @Before
    public void setUp() throws Exception {
        bed = new SupabaseTestBed().start();
        bed.signIn();
    }

    @After
    public void tearDown() {
        bed.stop();
    }

    /** Definitions and the display-type catalog added on the server after login arrive with the next sync. */
    @Test
    public void syncFillsDefinitionsAndDisplayCatalog() throws Exception {
        JsonObject type = new JsonObject();
        type.addProperty("guid", "d4000000-0000-4000-8000-0000000000aa");
        type.addProperty("team_id", TEAM);
        type.addProperty("name", "Zwrot towaru");
        type.addProperty("document_type", "order");
        type.addProperty("sort_order", 3);
        // Inserted after signIn, so only the sync task run below, not the sign-in's own definition
        // load, can bring these rows into the app.
        bed.server.database().insert("document_types", type);
        JsonObject display = new JsonObject();
        display.addProperty("team_id", TEAM);
        display.addProperty("name", "Wyspa promocyjna");
        display.addProperty("is_active", true);
        bed.server.database().insert("display_types", display);

        // The task is run directly rather than from a screen, on a background thread through
        // inBackground.
        SyncDefinitionsTask task = new SyncDefinitionsTask(bed.app);
        SupabaseTestBed.inBackground(() -> {
            task.run();
            return null;
        });

        assertNull(task.getE());
        List<String> documents = new ArrayList<>();
        for (DefDocument d : bed.app.db().getDefDocumentDao().loadAll()) documents.add(d.getName());
        // The new type must appear next to the seeded order type, so the sync must add to the
        // definitions without dropping the existing one.
        assertTrue(documents.toString(), documents.contains("Zwrot towaru") && documents.contains("Zamówienie"));
        List<String> visits = new ArrayList<>();
        for (DefVisit v : bed.app.db().getDefVisitDao().loadAll()) visits.add(v.getName());
        // The first visit type must be present and the second must be absent after the sync; the
        // list is printed if the check fails.
        assertTrue(visits.toString(), visits.contains("Wizyta handlowa") && !visits.contains("Audyt półki (wycofany)"));
        StringBuilder catalog = new StringBuilder();
        // The display catalog is read with raw SQL on the SHOP_DISPLAY_TYPE table and its payload
        // texts are concatenated. The check only needs the new name to appear somewhere in them.
        try (Cursor c = bed.app.db().getDatabase().rawQuery("SELECT payload FROM SHOP_DISPLAY_TYPE", null)) {
            while (c.moveToNext()) catalog.append(c.getString(0));
        }
        assertTrue(catalog.toString(), catalog.toString().contains("Wyspa promocyjna"));
    }

    /** Promotions of the next sync keep their own products, whatever the products' ids. */
    @Test
    public void syncedPromotionsKeepTheirOwnProducts() throws Exception {
        // Promotion 3 gets product 32 and promotion 4 gets product 1, so product ids differ from
        // and cross the promotion ids. One product per promotion then shows that products follow
        // their own product set.
        addPromotion(3, 32);
        addPromotion(4, 1);

        PromotionDownloadTask task = new PromotionDownloadTask(bed.app);
        SupabaseTestBed.inBackground(() -> {
            task.run();
            return null;
        });

        assertNull(task.getE());
        // Each of the two promotions must own exactly one PromotionDetail row.
        for (long promotion : new long[] {3, 4}) {
            assertEquals(1, bed.app.db().getPromotionDetailDao().queryBuilder()
                    .where(PromotionDetailDao.Properties.PromotionOid.eq(promotion)).count());
        }
    }

    private void addPromotion(long id, long productId) {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("id", id);
        // %012d pads the id to twelve digits to complete the guid, so id 3 gives a guid ending in
        // 000000000003. The product guid below is built the same way from the product id.
        promotion.addProperty("guid", String.format("fa000000-0000-4000-8000-%012d", id));
        promotion.addProperty("team_id", TEAM);
        promotion.addProperty("name", "Promocja " + id);
        // product_set_id equals the promotion id, which ties this promotion to the
        // product_set_products row inserted below.
        promotion.addProperty("product_set_id", id);
        promotion.addProperty("aggregation_mode", "item");
        promotion.addProperty("condition_type", "none");
        promotion.addProperty("effect_type", "discount_percent");
        // The range runs from today to seven days ahead, with the end excluded, so the promotion
        // is current when the sync runs.
        promotion.addProperty("date_from", LocalDate.now().toString());
        promotion.addProperty("date_to_exclusive", LocalDate.now().plusDays(7).toString());
        promotion.addProperty("active", true);
        promotion.addProperty("period_kind", "month");
        bed.server.database().insert("promotions", promotion);
        JsonObject product = new JsonObject();
        product.addProperty("team_id", TEAM);
        product.addProperty("product_set_id", id);
        product.addProperty("product_id", productId);
        product.addProperty("product_guid", String.format("fa100000-0000-4000-8000-%012d", productId));
        bed.server.database().insert("product_set_products", product);
    }
}
