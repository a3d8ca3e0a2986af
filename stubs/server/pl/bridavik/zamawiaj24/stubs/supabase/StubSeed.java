/*
 * Stand-in data of the Supabase project: a small sales team (a salesman and his manager in one team,
 * and a salesman of another team; the licence of every team has expired), with the shops,
 * products, stock, displays, notes, tasks, notifications, support requests, sales goals, visits,
 * documents with delivery events, photo analyses and definitions the app reads. Dates are set
 * relative to today. Part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** The seeded accounts (e-mail and password) and the data behind them. */
public final class StubSeed {
    /** Salesman of the team with the shops, products and activity (its licence has expired). */
    public static final String SALESMAN_EMAIL = "jan.kowalski@example.com";
    /** Salesman of a team whose licence has expired. */
    public static final String EXPIRED_EMAIL = "ewa.nowak@example.com";
    /** Manager in the salesman's team (author of the tasks). */
    public static final String MANAGER_EMAIL = "adam.wisniewski@example.com";
    /** Password of every seeded account. */
    public static final String PASSWORD = "Haslo123!";

    static final String TEAM_BALTYK = "7d3f2c1e-0b8a-4c55-9e21-5a6b7c8d9e01";
    static final String TEAM_KARPATY = "7d3f2c1e-0b8a-4c55-9e21-5a6b7c8d9e02";
    static final String AUTH_JAN = "a1000000-0000-4000-8000-000000000001";
    static final String AUTH_EWA = "a1000000-0000-4000-8000-000000000002";
    static final String AUTH_ADAM = "a1000000-0000-4000-8000-000000000003";
    static final String USER_JAN = "b2000000-0000-4000-8000-000000000001";
    static final String USER_EWA = "b2000000-0000-4000-8000-000000000002";
    static final String USER_ADAM = "b2000000-0000-4000-8000-000000000003";
    static final String MEMBER_JAN = "c3000000-0000-4000-8000-000000000001";
    static final String MEMBER_EWA = "c3000000-0000-4000-8000-000000000002";
    static final String MEMBER_ADAM = "c3000000-0000-4000-8000-000000000003";

    private StubSeed() {
    }

    static void seed(StubDatabase db, StubAuth auth, StubFiles files) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);

        auth.addUser(AUTH_JAN, SALESMAN_EMAIL, PASSWORD, "+48600100200");
        auth.addUser(AUTH_EWA, EXPIRED_EMAIL, PASSWORD, "+48600100300");
        auth.addUser(AUTH_ADAM, MANAGER_EMAIL, PASSWORD, "+48600100400");

        db.insert("teams", row("id", TEAM_BALTYK, "name", "Hurtownia Bałtyk", "license_status", "expired",
                "license_plan", "pro", "license_valid_to", today.minusDays(20).toString(), "grace_days", 14,
                "client_can_view_prices", true));
        db.insert("teams", row("id", TEAM_KARPATY, "name", "Dystrybucja Karpaty", "license_status", "expired",
                "license_plan", "standard", "license_valid_to", today.minusDays(45).toString(), "grace_days", 14,
                "client_can_view_prices", false));
        db.insert("users", row("id", USER_JAN, "auth_id", AUTH_JAN, "name", "Jan Kowalski", "email", SALESMAN_EMAIL,
                "phone", "+48600100200", "route_start_latitude", 54.3520, "route_start_longitude", 18.6466,
                "route_start_name", "Biuro Gdańsk", "route_start_accuracy_m", 15.0,
                "route_start_updated_at", ts(now.minus(20, ChronoUnit.DAYS))));
        db.insert("users", row("id", USER_EWA, "auth_id", AUTH_EWA, "name", "Ewa Nowak", "email", EXPIRED_EMAIL,
                "phone", "+48600100300"));
        db.insert("users", row("id", USER_ADAM, "auth_id", AUTH_ADAM, "name", "Adam Wiśniewski", "email", MANAGER_EMAIL,
                "phone", "+48600100400"));
        db.insert("team_members", row("id", MEMBER_JAN, "team_id", TEAM_BALTYK, "user_id", USER_JAN, "role", "salesman",
                "user_alias", "JK", "is_active", true));
        db.insert("team_members", row("id", MEMBER_ADAM, "team_id", TEAM_BALTYK, "user_id", USER_ADAM, "role", "manager",
                "user_alias", "AW", "is_active", true));
        db.insert("team_members", row("id", MEMBER_EWA, "team_id", TEAM_KARPATY, "user_id", USER_EWA, "role", "salesman",
                "user_alias", "EN", "is_active", true));

        definitions(db, today, now);
        shopsAndProducts(db, files);
        activity(db, today, now);
    }

    private static void definitions(StubDatabase db, LocalDate today, Instant now) {
        String t = TEAM_BALTYK;
        db.insert("mobile_settings", row("team_id", t, "hide_button_new_document", false, "hide_button_start_day", false,
                "hide_route_selection", false, "hide_contractor_selection", false,
                "show_button_select_document_type", true, "location_required", false,
                "force_document_send_to_distributor", false, "lock_route_after_day_start", false,
                "copy_route_on_day_start", true, "require_full_sync_before_day_start", false,
                "require_full_sync_before_day_end", false, "block_document_price_edit", false,
                "allow_duplicate_document_items", false, "require_day_start_before_document", false,
                "require_day_start_before_visit", false, "only_contractors_from_selected_route", false,
                "enable_report_quantity_input", true, "orders_require_payment_method", false,
                "split_orders_by_category_distributor", false, "allow_products_on_displays", true));
        db.insert("document_types", row("guid", "d4000000-0000-4000-8000-000000000001", "team_id", t, "is_default", true,
                "symbol", "ZAM", "name", "Zamówienie", "document_type", "order", "numbering_format", "ZAM/{NR}/{RRRR}",
                "numbering_period", 1, "show_as_button", true, "contractor_required", true,
                "contractor_selection_required", true, "contractor2_required", false, "sort_order", 1,
                "calculate_vat_from_gross_price", false));
        db.insert("document_types", row("guid", "d4000000-0000-4000-8000-000000000002", "team_id", t, "is_default", false,
                "symbol", "OF", "name", "Oferta", "document_type", "offer", "numbering_format", "OF/{NR}/{RRRR}",
                "numbering_period", 1, "show_as_button", false, "contractor_required", true,
                "contractor_selection_required", false, "contractor2_required", false, "sort_order", 2,
                "calculate_vat_from_gross_price", false));
        db.insert("visit_definitions", row("team_id", t, "name", "Wizyta handlowa", "numbering_format", "WIZ/{NR}/{RRRR}",
                "numbering_period", 1, "no", 1, "is_default", true, "mobile_show_as_button", true,
                "contractor_status_change_required", false, "next_day_plan_required", false, "note_required", false,
                "photo_required", false, "photo_before_visit_required", false,
                "required_pool_completed_before_doc", false, "document_type_id", 1,
                "contractor_selection_required", true, "is_active", true));
        db.insert("visit_definitions", row("team_id", t, "name", "Audyt półki (wycofany)", "no", 2, "is_default", false,
                "is_active", false));
        String[][] tabs = {{"Zamówienia", "visit-orders"}, {"Zadania", "contractor-tasks"}, {"Zdjęcia", "visit-photos"},
                {"Notatki", "visit-messages"}};
        for (int i = 0; i < tabs.length; i++) {
            db.insert("visit_tabs", row("team_id", t, "visit_definition_id", 1, "no", i + 1, "title", tabs[i][0],
                    "tab_tag", tabs[i][1], "invisible", false, "steps", null, "steps_text_color", "#1E88E5"));
        }
        db.insert("contractor_categories", row("name", "Sklep spożywczy", "guid", "e5000000-0000-4000-8000-000000000001", "team_id", t));
        db.insert("contractor_categories", row("name", "Hurtownia", "guid", "e5000000-0000-4000-8000-000000000002", "team_id", t));
        db.insert("contractor_statuses", row("name", "Aktywny", "guid", "e6000000-0000-4000-8000-000000000001", "color", "#43A047", "team_id", t));
        db.insert("contractor_statuses", row("name", "Potencjalny", "guid", "e6000000-0000-4000-8000-000000000002", "color", "#FB8C00", "team_id", t));
        db.insert("payment_forms", row("name", "Gotówka", "team_id", t));
        db.insert("payment_forms", row("name", "Przelew 14 dni", "team_id", t));
        db.insert("visit_photo_categories", row("team_id", t, "name", "Półka", "sort_no", 1, "is_active", true, "created_by", USER_ADAM, "updated_by", USER_ADAM));
        db.insert("visit_photo_categories", row("team_id", t, "name", "Ekspozycja", "sort_no", 2, "is_active", true, "created_by", USER_ADAM, "updated_by", USER_ADAM));
        db.insert("visit_photo_categories", row("team_id", t, "name", "Gazetka (archiwum)", "sort_no", 3, "is_active", false, "created_by", USER_ADAM, "updated_by", USER_ADAM));
        db.insert("vehicles", row("guid", "e7000000-0000-4000-8000-000000000001", "team_id", t, "registration_number", "GD 4521K",
                "brand", "Škoda", "model", "Octavia", "fuel_type", "diesel", "is_active", true, "current_odometer", 84210,
                "last_odometer_at", ts(now.minus(3, ChronoUnit.DAYS)), "last_odometer_user_id", USER_JAN,
                "assigned_member_id", MEMBER_JAN));
        db.insert("schedule_event_types", row("team_id", t, "no", 1, "code", "PRACA", "name", "Praca w terenie",
                "category", "work", "is_active", true, "requires_confirmation", false));
        db.insert("schedule_event_types", row("team_id", t, "no", 2, "code", "URLOP", "name", "Urlop",
                "category", "vacation", "is_active", true, "requires_confirmation", true));
        LocalDate monthStart = today.withDayOfMonth(1);
        db.insert("surveys", row("guid", "e8000000-0000-4000-8000-000000000001", "team_id", t, "name", "Ocena półki",
                "survey_type", "visit", "is_active", true, "force_answer", false, "visit_definition_id", 1,
                "period_kind", "month", "period_year", today.getYear(), "period_no", today.getMonthValue(),
                "date_from", monthStart.toString(), "date_to_exclusive", monthStart.plusMonths(1).toString(),
                "created_by", USER_ADAM));
        db.insert("survey_questions", row("guid", "e9000000-0000-4000-8000-000000000001", "team_id", t, "survey_id", 1,
                "question", "Czy produkty są na wysokości oczu?", "answer_type", "boolean", "metric_code", "EYE_LEVEL",
                "is_required", true, "is_multiple_choice", false, "allow_custom_answer", false, "no", 1, "is_active", true));
        db.insert("survey_questions", row("guid", "e9000000-0000-4000-8000-000000000002", "team_id", t, "survey_id", 1,
                "question", "Stan ekspozycji", "answer_type", "choice", "metric_code", "DISPLAY_STATE",
                "is_required", false, "is_multiple_choice", false, "allow_custom_answer", true, "no", 2, "is_active", true));
        db.insert("survey_question_options", row("question_id", 2, "value", "Dobry", "no", 1));
        db.insert("survey_question_options", row("question_id", 2, "value", "Wymaga uzupełnienia", "no", 2));
        db.insert("survey_question_options", row("question_id", 2, "value", "Brak ekspozycji", "no", 3));
    }

    private static void shopsAndProducts(StubDatabase db, StubFiles files) {
        String t = TEAM_BALTYK;
        Object[][] shops = {
                {"f1000000-0000-4000-8000-000000000001", "Sklep Pod Żaglami", "Gdańsk", "80-831", "pomorskie", "Długa", "12", null, 54.3489, 18.6527, false, "5832001455"},
                {"f1000000-0000-4000-8000-000000000002", "Delikatesy Oliwa", "Gdańsk", "80-330", "pomorskie", "Opacka", "3", "1", 54.4103, 18.5640, false, "5840204569"},
                {"f1000000-0000-4000-8000-000000000003", "Market Sopocki", "Sopot", "81-731", "pomorskie", "Bohaterów Monte Cassino", "40", null, 54.4446, 18.5680, false, "5851002349"},
                {"f1000000-0000-4000-8000-000000000004", "Spożywczy Orłowo", "Gdynia", "81-521", "pomorskie", "Orłowska", "8", null, 54.4800, 18.5580, false, "5860100985"},
                {"f1000000-0000-4000-8000-000000000005", "Hurtownia Trójmiasto", "Gdynia", "81-061", "pomorskie", "Hutnicza", "25", null, 54.5253, 18.4900, true, "9581700010"},
        };
        for (Object[] s : shops) {
            db.insert("contractors", row("guid", s[0], "team_id", t, "name", s[1], "identifier", s[1], "city", s[2],
                    "zip", s[3], "voivodeship", s[4], "street", s[5], "home_number", s[6], "local_number", s[7],
                    "latitude", s[8], "longitude", s[9], "is_distributor", s[10], "is_active", true,
                    "geolocation_source", "manual", "nip", s[11], "category_id", (Boolean) s[10] ? 2 : 1,
                    "status_id", 1, "default_distributor_guid", (Boolean) s[10] ? null : "f1000000-0000-4000-8000-000000000005"));
        }
        for (int id = 1; id <= 4; id++) {
            db.insert("contractor_members", row("team_id", t, "contractor_id", id, "member_id", MEMBER_JAN));
        }
        db.insert("contractor_group_contractors", row("team_id", t, "contractor_group_id", 1, "contractor_id", 1, "contractor_guid", shops[0][0]));
        db.insert("contractor_group_contractors", row("team_id", t, "contractor_group_id", 1, "contractor_id", 3, "contractor_guid", shops[2][0]));
        db.insert("contractor_group_contractors", row("team_id", t, "contractor_group_id", 2, "contractor_id", 3, "contractor_guid", shops[2][0]));

        db.insert("product_units", row("name", "szt.", "uuid", "f2000000-0000-4000-8000-000000000001", "team_id", t, "order", 1, "precision", 0));
        db.insert("product_units", row("name", "karton", "uuid", "f2000000-0000-4000-8000-000000000002", "team_id", t, "order", 2, "precision", 0));
        db.insert("product_units", row("name", "kg", "uuid", "f2000000-0000-4000-8000-000000000003", "team_id", t, "order", 3, "precision", 3));
        Object[][] products = {
                {"f3000000-0000-4000-8000-000000000001", "Sok jabłkowy 1 l", "SOK-JAB-1L", "5900001000011", 1, 4.20, 5.0},
                {"f3000000-0000-4000-8000-000000000002", "Herbatniki maślane 200 g", "HERB-200", "5900001000028", 1, 3.10, 5.0},
                {"f3000000-0000-4000-8000-000000000003", "Kawa ziarnista 1 kg", "KAWA-1KG", "5900001000035", 3, 54.90, 23.0},
        };
        for (Object[] p : products) {
            db.insert("products", row("guid", p[0], "team_id", t, "name", p[1], "identifier", p[2], "gtin", p[3],
                    "is_active", true, "category_id", null, "unit_id", p[4], "price", p[5], "vat", p[6]));
        }
        db.insert("warehouses", row("team_id", t, "name", "Magazyn Gdańsk"));
        db.insert("warehouses", row("team_id", t, "name", "Magazyn Gdynia"));
        Object[][] stock = {{1, 1, 240}, {2, 1, 96}, {1, 2, 150.5}, {2, 3, 12.25}, {1, 3, 0}};
        for (Object[] s : stock) {
            db.insert("product_stocks", row("team_id", t, "warehouse_id", s[0], "product_id", s[1], "quantity", s[2]));
        }
        db.insert("product_set_products", row("team_id", t, "product_set_id", 1, "product_id", 1, "product_guid", products[0][0]));
        db.insert("product_set_products", row("team_id", t, "product_set_id", 1, "product_id", 2, "product_guid", products[1][0]));

        db.insert("media_files", row("team_id", t, "bucket", "product-photos", "path", t + "/sok-jablkowy-1l.png", "content_type", "image/png"));
        files.put("product-photos", t + "/sok-jablkowy-1l.png", "image/png", png(32, 32, 0xE5, 0x39, 0x35));
        db.insert("product_photos", row("team_id", t, "product_id", 1, "media_file_id", 1, "sort_order", 1));

        db.insert("gus_companies", row("nip", "5832001455", "regon", "191234567", "name", "SKLEP POD ŻAGLAMI SP. Z O.O.",
                "street", "ul. Długa", "home_number", "12", "local_number", null, "zip", "80-831", "city", "Gdańsk",
                "voivodeship", "pomorskie"));
        db.insert("gus_companies", row("nip", "9581700010", "regon", "220987654", "name", "HURTOWNIA TRÓJMIASTO S.A.",
                "street", "ul. Hutnicza", "home_number", "25", "local_number", null, "zip", "81-061", "city", "Gdynia",
                "voivodeship", "pomorskie"));

        db.insert("display_types", row("team_id", t, "name", "Regał firmowy", "is_active", true));
        db.insert("display_types", row("team_id", t, "name", "Lodówka", "is_active", true));
        db.insert("display_types", row("team_id", t, "name", "Stojak przy kasie (wycofany)", "is_active", false));
    }

    private static void activity(StubDatabase db, LocalDate today, Instant now) {
        String t = TEAM_BALTYK;
        Instant dayAgo = now.minus(1, ChronoUnit.DAYS);
        Instant twoDaysAgo = now.minus(2, ChronoUnit.DAYS);
        // Visits and orders of the last days (inside the current sales-goal period when the month allows).
        Instant first = max(today.withDayOfMonth(1).atStartOfDay().toInstant(ZoneOffset.UTC), twoDaysAgo);
        Instant second = first.plus(java.time.Duration.between(first, now).dividedBy(2));
        db.insert("visits", row("guid", "f4000000-0000-4000-8000-000000000001", "team_id", t, "member_id", MEMBER_JAN,
                "contractor_id", 1, "visit_definition_id", 1, "number", "WIZ/1/" + today.getYear(), "started_at", ts(first),
                "ended_at", ts(first.plus(40, ChronoUnit.MINUTES)), "start_latitude", 54.3489, "start_longitude", 18.6527,
                "end_latitude", 54.3489, "end_longitude", 18.6527, "notes", "Uzupełniono regał.", "ai_shelf_rating", 4.0,
                "is_deleted", false));
        db.insert("visits", row("guid", "f4000000-0000-4000-8000-000000000002", "team_id", t, "member_id", MEMBER_JAN,
                "contractor_id", 3, "visit_definition_id", 1, "number", "WIZ/2/" + today.getYear(), "started_at", ts(second),
                "ended_at", ts(second.plus(25, ChronoUnit.MINUTES)), "start_latitude", 54.4446, "start_longitude", 18.5680,
                "end_latitude", 54.4446, "end_longitude", 18.5680, "notes", null, "ai_shelf_rating", null,
                "is_deleted", false));
        db.insert("visit_photos", row("guid", "f5000000-0000-4000-8000-000000000001", "team_id", t, "visit_id", 1,
                "category_id", 1, "ai_shelf_rating", 4.0, "ai_shelf_comment", "Produkty dobrze widoczne, brak luk na półce.",
                "ai_detected_products", detected(), "ai_analysis_status", "done", "ai_analysis_error", null));
        db.insert("visit_photos", row("guid", "f5000000-0000-4000-8000-000000000002", "team_id", t, "visit_id", 2,
                "category_id", 2, "ai_analysis_status", "pending"));

        // Orders: lines priced from the products; totals summed from the lines.
        order(db, "f6000000-0000-4000-8000-000000000001", "ZAM/1/" + today.getYear(), 1, 1, first.plus(30, ChronoUnit.MINUTES),
                new double[][]{{1, 24}, {2, 12}}, false);
        order(db, "f6000000-0000-4000-8000-000000000002", "ZAM/2/" + today.getYear(), 3, 2, second.plus(20, ChronoUnit.MINUTES),
                new double[][]{{1, 48}, {3, 2.5}}, false);
        order(db, "f6000000-0000-4000-8000-000000000003", "ZAM/3/" + today.getYear(), 2, null, second.plus(3, ChronoUnit.HOURS),
                new double[][]{{2, 30}}, true);
        Instant sent1 = first.plus(35, ChronoUnit.MINUTES);
        event(db, 1, "email", "sent", "zamowienia@hurtownia-trojmiasto.pl", true, sent1);
        event(db, 1, "email", "delivered", null, null, sent1.plus(1, ChronoUnit.MINUTES));
        event(db, 1, "email", "opened", null, null, sent1.plus(50, ChronoUnit.MINUTES));
        event(db, 1, "email", "downloaded", null, null, sent1.plus(55, ChronoUnit.MINUTES));
        Instant sent2 = second.plus(25, ChronoUnit.MINUTES);
        event(db, 2, "ftp", "sent", null, null, sent2);
        event(db, 2, "ftp", "failed", null, null, sent2.plus(2, ChronoUnit.MINUTES));
        event(db, 2, "email", "sent", "zamowienia@hurtownia-trojmiasto.pl", false, sent2.plus(5, ChronoUnit.MINUTES));

        db.insert("contractor_notes", row("guid", "f7000000-0000-4000-8000-000000000001", "team_id", t, "contractor_id", 1,
                "visit_id", 1, "note_content", "Właściciel prosi o dostawy we wtorki.", "created_by", USER_JAN,
                "created_at", ts(first.plus(10, ChronoUnit.MINUTES))));
        db.insert("contractor_notes", row("guid", "f7000000-0000-4000-8000-000000000002", "team_id", t, "contractor_id", 1,
                "document_id", 1, "note_content", "Zamówienie z rabatem 3% uzgodnionym z kierownikiem.", "created_by", USER_JAN,
                "created_at", ts(first.plus(32, ChronoUnit.MINUTES))));
        db.insert("contractor_notes", row("guid", "f7000000-0000-4000-8000-000000000003", "team_id", t, "contractor_id", 3,
                "note_content", "Nowa kierowniczka sklepu: p. Marta.", "created_by", USER_JAN, "created_at", ts(dayAgo)));

        db.insert("shop_displays", row("team_id", t, "contractor_id", 1, "display_type_id", 1, "quantity", 1,
                "location_note", "Przy wejściu", "note", null, "last_observed_at", ts(first), "last_visit_id", 1));
        db.insert("shop_displays", row("team_id", t, "contractor_id", 1, "product_id", 1, "quantity", 18,
                "location_note", "Regał 3, półka 2", "note", "Widoczne etykiety", "last_observed_at", ts(first), "last_visit_id", 1));
        db.insert("shop_displays", row("team_id", t, "contractor_id", 3, "display_type_id", 2, "quantity", 2,
                "location_note", "Dział napojów", "note", null, "last_observed_at", ts(second), "last_visit_id", 2));

        db.insert("tasks", row("guid", "f8000000-0000-4000-8000-000000000001", "team_id", t, "contractor_id", 1,
                "title", "Sprawdzić ekspozycję soków", "description", "Czy regał firmowy jest pełny po dostawie.",
                "priority", "high", "due_date", today.plusDays(1).toString(), "status", "open", "created_by", USER_ADAM,
                "created_at", ts(twoDaysAgo)));
        db.insert("tasks", row("guid", "f8000000-0000-4000-8000-000000000002", "team_id", t, "contractor_id", 3,
                "title", "Zebrać zamówienie na kawę", "description", null, "priority", "normal", "due_date", null,
                "status", "open", "created_by", USER_JAN, "created_at", ts(dayAgo)));
        db.insert("tasks", row("guid", "f8000000-0000-4000-8000-000000000003", "team_id", t, "contractor_id", 2,
                "title", "Rozwiesić plakat promocyjny", "description", "Plakat z gazetki.", "priority", "low",
                "due_date", today.minusDays(3).toString(), "status", "completed", "created_by", USER_ADAM,
                "completed_at", ts(dayAgo), "completed_by", USER_JAN, "created_at", ts(now.minus(6, ChronoUnit.DAYS))));
        db.insert("task_comments", row("team_id", t, "task_id", 1, "comment", "Proszę o zdjęcie po sprawdzeniu.",
                "created_by", USER_ADAM, "created_at", ts(twoDaysAgo.plus(1, ChronoUnit.HOURS))));
        db.insert("task_comments", row("team_id", t, "task_id", 3, "comment", "Plakat powieszony przy kasie.",
                "visit_id", null, "created_by", USER_JAN, "created_at", ts(dayAgo)));

        db.insert("user_notifications", row("id", "f9000000-0000-4000-8000-000000000001", "created_at", ts(sent2.plus(3, ChronoUnit.MINUTES)),
                "team_id", t, "user_id", USER_JAN, "event_type", "export_error", "priority", "urgent",
                "entity_type", "document", "entity_id", "2", "entity_info", "ZAM/2/" + today.getYear()));
        db.insert("user_notifications", row("id", "f9000000-0000-4000-8000-000000000002", "created_at", ts(twoDaysAgo),
                "team_id", t, "user_id", USER_JAN, "event_type", "task_assigned", "priority", "normal",
                "entity_type", "task", "entity_id", "1", "entity_info", "Sprawdzić ekspozycję soków",
                "read_at", ts(twoDaysAgo.plus(2, ChronoUnit.HOURS))));
        db.insert("user_notifications", row("id", "f9000000-0000-4000-8000-000000000003", "created_at", ts(now.minus(8, ChronoUnit.DAYS)),
                "team_id", t, "user_id", USER_JAN, "event_type", "document_not_downloaded_24h", "priority", "normal",
                "entity_type", "document", "entity_id", "1", "entity_info", "ZAM/1/" + today.getYear(),
                "archived_at", ts(now.minus(7, ChronoUnit.DAYS))));
        db.insert("user_notifications", row("id", "f9000000-0000-4000-8000-000000000004", "created_at", ts(dayAgo),
                "team_id", t, "user_id", USER_ADAM, "event_type", "task_completed", "priority", "normal",
                "entity_type", "task", "entity_id", "3", "entity_info", "Rozwiesić plakat promocyjny"));

        db.insert("support_requests", row("team_id", t, "created_by", USER_JAN, "category", "sync",
                "description", "Synchronizacja trwa bardzo długo rano.", "reference", null, "reference_type", null,
                "response_expected", "text", "priority", "normal", "status", "waiting_for_user",
                "response", "Prosimy o podanie godziny ostatniej synchronizacji.", "response_at", ts(dayAgo),
                "mobile_app_version", "5.0", "mobile_os_version", "15", "device_model", "Pixel 8",
                "created_at", ts(twoDaysAgo)));

        LocalDate monthStart = today.withDayOfMonth(1);
        db.insert("promotions", row("guid", "fa000000-0000-4000-8000-000000000001", "team_id", t, "name", "Soki i herbatniki -10%",
                "description", "Rabat na produkty z zestawu przy zakupie min. 20 szt.", "product_set_id", 1,
                "aggregation_mode", "set", "condition_type", "min_quantity", "min_quantity", 20, "effect_type", "discount_percent",
                "discount_percent", 10, "priority", 1, "exclusive", false, "date_from", monthStart.toString(),
                "date_to_exclusive", monthStart.plusMonths(1).toString(), "active", true, "created_by", USER_ADAM,
                "period_kind", "month", "period_year", today.getYear(), "period_no", today.getMonthValue(),
                "included_contractor_group_id", 1, "excluded_contractor_group_id", 2));
        db.insert("promotions", row("guid", "fa000000-0000-4000-8000-000000000002", "team_id", t, "name", "Kawa - cena specjalna",
                "product_set_id", null, "aggregation_mode", "item", "condition_type", "none", "effect_type", "promotional_price",
                "promotional_price", 49.90, "effect_product_id", 3, "date_from", monthStart.minusMonths(1).toString(),
                "date_to_exclusive", monthStart.toString(), "active", false, "period_kind", "month"));

        db.insert("sales_goals", row("guid", "fb000000-0000-4000-8000-000000000001", "team_id", t, "name", "Sprzedaż soków i herbatników",
                "period_kind", "month", "period_year", today.getYear(), "period_no", today.getMonthValue(),
                "date_from", monthStart.toString(), "date_to_exclusive", monthStart.plusMonths(1).toString(),
                "goal_type", "value", "currency_code", "PLN", "total_value", 3000, "product_set_id", 1));
        db.insert("sales_goals", row("guid", "fb000000-0000-4000-8000-000000000002", "team_id", t, "name", "Wizyty w sklepach",
                "period_kind", "month", "period_year", today.getYear(), "period_no", today.getMonthValue(),
                "date_from", monthStart.toString(), "date_to_exclusive", monthStart.plusMonths(1).toString(),
                "goal_type", "visits_count", "currency_code", null, "total_value", 40));
        db.insert("sales_goal_users", row("team_id", t, "sales_goal_id", 1, "user_id", USER_JAN, "target_value", 1500));
        db.insert("sales_goal_users", row("team_id", t, "sales_goal_id", 1, "user_id", USER_ADAM, "target_value", 1500));
        db.insert("sales_goal_users", row("team_id", t, "sales_goal_id", 2, "user_id", USER_JAN, "target_value", 20));
    }

    /** An order of Jan's with lines priced from the products and totals summed from the lines. */
    private static void order(StubDatabase db, String guid, String number, int contractorId, Integer visitId, Instant at,
                              double[][] lines, boolean doNotSend) {
        String t = TEAM_BALTYK;
        JsonObject document = db.insert("documents", row("guid", guid, "team_id", t, "member_id", MEMBER_JAN, "number", number,
                "document_type_id", 1, "contractor_id", contractorId, "distributor_id", 5, "visit_id", visitId,
                "workflow_status", "confirmed", "activated_at", ts(at), "do_not_send_to_distributor", doNotSend,
                "is_deleted", false, "payment_form_id", 2, "created_at", ts(at), "updated_at", ts(at)));
        java.math.BigDecimal net = java.math.BigDecimal.ZERO;
        java.math.BigDecimal vat = java.math.BigDecimal.ZERO;
        int position = 1;
        for (double[] line : lines) {
            JsonObject product = db.one("products", "id", (long) line[0]);
            java.math.BigDecimal price = product.get("price").getAsBigDecimal();
            java.math.BigDecimal quantity = java.math.BigDecimal.valueOf(line[1]);
            java.math.BigDecimal lineNet = price.multiply(quantity).setScale(2, java.math.RoundingMode.HALF_UP);
            java.math.BigDecimal lineVat = lineNet.multiply(product.get("vat").getAsBigDecimal())
                    .divide(java.math.BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP);
            db.insert("document_items", row("guid", java.util.UUID.nameUUIDFromBytes((guid + "/" + position).getBytes(StandardCharsets.UTF_8)).toString(), "team_id", t,
                    "document_id", document.get("id"), "product_id", (long) line[0], "position_number", position,
                    "quantity", quantity, "unit_price", price, "total_price", lineNet, "total_vat_price", lineVat,
                    "total_gross_price", lineNet.add(lineVat), "document_unit_id", product.get("unit_id"),
                    "document_unit_quantity", 1, "created_at", ts(at), "updated_at", ts(at)));
            net = net.add(lineNet);
            vat = vat.add(lineVat);
            position++;
        }
        document.addProperty("total_net_amount", net);
        document.addProperty("total_vat_amount", vat);
        document.addProperty("total_gross_amount", net.add(vat));
    }

    private static void event(StubDatabase db, int documentId, String channel, String event, String recipient,
                              Boolean withAttachment, Instant at) {
        db.insert("document_delivery_events", row("team_id", TEAM_BALTYK, "document_id", documentId, "channel", channel,
                "event", event, "recipient", recipient, "with_attachment", withAttachment, "occurred_at", ts(at)));
    }

    private static JsonArray detected() {
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("product_id", 1);
        item.addProperty("detected_name", "Sok jabłkowy 1l");
        item.addProperty("confidence", 0.93);
        JsonObject product = new JsonObject();
        product.addProperty("id", 1);
        product.addProperty("name", "Sok jabłkowy 1 l");
        product.addProperty("package_name", "szt.");
        item.add("product", product);
        list.add(item);
        return list;
    }

    private static Instant max(Instant a, Instant b) {
        return a.isAfter(b) ? a : b;
    }

    private static String ts(Instant instant) {
        return StubDatabase.format(instant);
    }

    /** A row from name/value pairs. */
    static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) row.add((String) pairs[i], StubDatabase.Values.json(pairs[i + 1]));
        return row;
    }

    /** A one-colour PNG image. */
    static byte[] png(int width, int height, int r, int g, int b) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(r);
                raw.write(g);
                raw.write(b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
