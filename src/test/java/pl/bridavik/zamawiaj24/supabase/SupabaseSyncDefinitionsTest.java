package pl.bridavik.zamawiaj24.supabase;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SyncDefinitionsTask;

@RunWith(RobolectricTestRunner.class)
public class SupabaseSyncDefinitionsTest {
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
        bed.server.database().insert("document_types", type);
        JsonObject display = new JsonObject();
        display.addProperty("team_id", TEAM);
        display.addProperty("name", "Wyspa promocyjna");
        display.addProperty("is_active", true);
        bed.server.database().insert("display_types", display);

        SyncDefinitionsTask task = new SyncDefinitionsTask(bed.app);
        SupabaseTestBed.inBackground(() -> {
            task.run();
            return null;
        });

        assertNull(task.getE());
        List<String> documents = new ArrayList<>();
        for (DefDocument d : bed.app.db().getDefDocumentDao().loadAll()) documents.add(d.getName());
        assertTrue(documents.toString(), documents.contains("Zwrot towaru") && documents.contains("Zamówienie"));
        List<String> visits = new ArrayList<>();
        for (DefVisit v : bed.app.db().getDefVisitDao().loadAll()) visits.add(v.getName());
        assertTrue(visits.toString(), visits.contains("Wizyta handlowa") && !visits.contains("Audyt półki (wycofany)"));
        StringBuilder catalog = new StringBuilder();
        try (Cursor c = bed.app.db().getDatabase().rawQuery("SELECT payload FROM SHOP_DISPLAY_TYPE", null)) {
            while (c.moveToNext()) catalog.append(c.getString(0));
        }
        assertTrue(catalog.toString(), catalog.toString().contains("Wyspa promocyjna"));
    }
}
