/*
 * Stand-in for the Supabase project's database schema (public tables, views and their row-level
 * security) as the app's supabase/model classes and SupabaseDownloader queries name them. Views are
 * computed from the tables on every read. Part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Caller;
import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Values;

/** Declares the tables and views of the stand-in. */
final class StubSchema {
    private StubSchema() {
    }

    static void define(StubDatabase db) {
        // ------------------------------------------------------------ people, teams, licences
        db.table("teams", "id:uuid", "name:text", "license_status:text", "license_plan:text", "license_valid_to:date",
                "grace_days:int", "client_can_view_prices:bool", "created_at:ts").policy =
                (caller, row) -> db.teamsOf(caller).contains(Values.text(row.get("id")));
        db.table("users", "id:uuid", "auth_id:uuid", "name:text", "email:text", "phone:text",
                "route_start_latitude:num", "route_start_longitude:num", "route_start_name:text",
                "route_start_accuracy_m:num", "route_start_updated_at:ts", "created_at:ts", "updated_at:ts").policy =
                (caller, row) -> caller.authId.equals(Values.text(row.get("auth_id")));
        db.table("team_members", "id:uuid", "team_id:uuid", "user_id:uuid", "role:text", "user_alias:text",
                "is_active:bool", "created_at:ts").policy = db.teamPolicy();
        db.references("team_members", "team_id", "teams", "id");
        db.references("team_members", "user_id", "users", "id");
        db.view("user_memberships", caller -> userMemberships(db, caller),
                "user_id:uuid", "user_name:text", "auth_id:uuid", "email:text", "phone:text",
                "route_start_latitude:num", "route_start_longitude:num", "route_start_name:text",
                "route_start_accuracy_m:num", "route_start_updated_at:ts", "member_id:uuid", "member_role:text",
                "member_user_alias:text", "team_id:uuid", "team_name:text", "client_can_view_prices:bool",
                "license_status:text", "license_plan:text", "license_valid_to:date", "grace_days:int",
                "license_is_active:bool").policy = (caller, row) -> caller.authId.equals(Values.text(row.get("auth_id")));

        // ------------------------------------------------------------ definitions
        teamTable(db, "mobile_settings", "id:int", "team_id:uuid", "hide_button_new_document:bool",
                "hide_button_start_day:bool", "hide_route_selection:bool", "hide_contractor_selection:bool",
                "show_button_select_document_type:bool", "location_required:bool",
                "force_document_send_to_distributor:bool", "lock_route_after_day_start:bool",
                "copy_route_on_day_start:bool", "require_full_sync_before_day_start:bool",
                "require_full_sync_before_day_end:bool", "block_document_price_edit:bool",
                "allow_duplicate_document_items:bool", "require_day_start_before_document:bool",
                "require_day_start_before_visit:bool", "only_contractors_from_selected_route:bool",
                "enable_report_quantity_input:bool", "orders_require_payment_method:bool",
                "split_orders_by_category_distributor:bool", "allow_products_on_displays:bool");
        teamTable(db, "document_types", "id:int", "guid:uuid", "team_id:uuid", "is_default:bool", "symbol:text",
                "name:text", "document_type:text", "numbering_format:text", "numbering_period:int",
                "show_as_button:bool", "contractor_required:bool", "contractor_selection_required:bool",
                "contractor2_required:bool", "sort_order:int", "calculate_vat_from_gross_price:bool");
        teamTable(db, "visit_definitions", "id:int", "team_id:uuid", "name:text", "numbering_format:text",
                "numbering_period:int", "no:int", "is_default:bool", "mobile_show_as_button:bool",
                "contractor_status_change_required:bool", "contractor_status_id:int", "next_day_plan_required:bool",
                "note_required:bool", "photo_required:bool", "photo_before_visit_required:bool",
                "photo_before_visit_category_id:int", "required_pool_completed_before_doc:bool",
                "document_type_id:int", "contractor_selection_required:bool", "created_at:ts", "created_by:uuid",
                "updated_at:ts", "updated_by:uuid", "is_active:bool");
        teamTable(db, "visit_tabs", "id:int", "team_id:uuid", "visit_definition_id:int", "no:int", "title:text",
                "tab_tag:text", "invisible:bool", "steps:text", "steps_text_color:text");
        teamTable(db, "contractor_categories", "id:int", "name:text", "parent_id:int", "guid:uuid", "team_id:uuid");
        teamTable(db, "contractor_statuses", "id:int", "name:text", "guid:uuid", "color:text", "team_id:uuid");
        teamTable(db, "payment_forms", "id:int", "name:text", "team_id:uuid");
        teamTable(db, "visit_photo_categories", "id:int", "team_id:uuid", "name:text", "sort_no:int", "is_active:bool",
                "created_at:ts", "created_by:uuid", "updated_at:ts", "updated_by:uuid");
        teamTable(db, "vehicles", "id:int", "guid:uuid", "team_id:uuid", "registration_number:text", "brand:text",
                "model:text", "fuel_type:text", "is_active:bool", "current_odometer:int", "last_odometer_at:ts",
                "last_odometer_user_id:uuid", "assigned_member_id:uuid");
        teamTable(db, "schedule_event_types", "id:int", "team_id:uuid", "no:int", "code:text", "name:text",
                "category:text", "is_active:bool", "requires_confirmation:bool");
        teamTable(db, "surveys", "id:int", "guid:uuid", "team_id:uuid", "name:text", "survey_type:text",
                "is_active:bool", "force_answer:bool", "visit_definition_id:int", "included_contractor_group_id:int",
                "excluded_contractor_group_id:int", "period_kind:text", "period_year:int", "period_no:int",
                "date_from:date", "date_to_exclusive:date", "created_at:ts", "created_by:uuid", "updated_at:ts",
                "updated_by:uuid", "included_member_group_id:int");
        teamTable(db, "survey_questions", "id:int", "guid:uuid", "team_id:uuid", "survey_id:int", "question:text",
                "description:text", "answer_type:text", "metric_code:text", "is_required:bool",
                "is_multiple_choice:bool", "allow_custom_answer:bool", "no:int", "is_active:bool");
        // Options carry no team: they are visible through their question's team.
        db.table("survey_question_options", "id:int", "question_id:int", "value:text", "no:int").policy =
                (caller, row) -> {
                    JsonObject question = db.one("survey_questions", "id", row.get("question_id"));
                    return question != null && db.teamsOf(caller).contains(Values.text(question.get("team_id")));
                };

        // ------------------------------------------------------------ shops and products
        teamTable(db, "contractors", "id:int", "guid:uuid", "team_id:uuid", "name:text", "identifier:text",
                "city:text", "zip:text", "voivodeship:text", "street:text", "local_number:text", "home_number:text",
                "is_distributor:bool", "default_distributor_guid:uuid", "is_active:bool", "latitude:num",
                "longitude:num", "geolocation_source:text", "phone:text", "email:text", "nip:text", "category_id:int",
                "status_id:int", "area_id:int", "payer_id:int", "retail_chain_id:int", "price_list_id:int",
                "discount_percent:num", "external_id:text", "created_at:ts", "updated_at:ts");
        teamTable(db, "contractor_addresses", "id:int", "guid:uuid", "team_id:uuid", "contractor_id:int", "name:text",
                "city:text", "zip:text", "street:text", "home_number:text", "local_number:text", "is_default:bool");
        teamTable(db, "contractor_persons", "id:int", "guid:uuid", "team_id:uuid", "contractor_id:int",
                "first_name:text", "last_name:text", "email:text", "phone1:text", "phone2:text", "job_title:text");
        teamTable(db, "contractor_members", "*team_id:uuid", "*contractor_id:int", "*member_id:uuid", "created_at:ts");
        teamTable(db, "contractor_group_contractors", "*team_id:uuid", "*contractor_group_id:int",
                "*contractor_id:int", "contractor_guid:uuid");
        teamTable(db, "product_units", "id:int", "name:text", "uuid:uuid", "team_id:uuid", "order:int", "precision:int");
        teamTable(db, "products", "id:int", "guid:uuid", "team_id:uuid", "name:text", "identifier:text", "gtin:text",
                "is_active:bool", "category_id:int", "unit_id:int", "price:num", "vat:num", "created_at:ts");
        teamTable(db, "warehouses", "id:int", "team_id:uuid", "name:text");
        teamTable(db, "product_stocks", "id:int", "team_id:uuid", "warehouse_id:int", "product_id:int", "quantity:num");
        teamTable(db, "media_files", "id:int", "team_id:uuid", "bucket:text", "path:text", "content_type:text",
                "created_at:ts");
        teamTable(db, "product_photos", "id:int", "team_id:uuid", "product_id:int", "media_file_id:int", "sort_order:int");
        // The company register behind the tax-number lookup; read by the function only, not through PostgREST.
        db.table("gus_companies", "id:int", "nip:text", "regon:text", "name:text", "street:text", "home_number:text",
                "local_number:text", "zip:text", "city:text", "voivodeship:text").policy = (caller, row) -> false;
        db.view("product_stock_view", caller -> productStock(db), "id:int", "team_id:uuid", "product_id:int",
                "warehouse_id:int", "warehouse_name:text", "unit_name:text", "quantity:num").policy = db.teamPolicy();
        teamTable(db, "product_set_products", "*team_id:uuid", "*product_set_id:int", "*product_id:int",
                "product_guid:uuid");
        teamTable(db, "promotions", "id:int", "guid:uuid", "team_id:uuid", "name:text", "description:text",
                "product_set_id:int", "aggregation_mode:text", "condition_type:text", "min_quantity:num",
                "min_value:num", "effect_type:text", "promotional_price:num", "discount_percent:num",
                "effect_product_id:int", "gift_quantity:num", "priority:int", "exclusive:bool", "date_from:date",
                "date_to_exclusive:date", "active:bool", "created_at:ts", "created_by:uuid", "updated_at:ts",
                "updated_by:uuid", "period_kind:text", "period_year:int", "period_no:int",
                "included_contractor_group_id:int", "excluded_contractor_group_id:int");

        // ------------------------------------------------------------ shop displays
        teamTable(db, "display_types", "id:int", "team_id:uuid", "name:text", "is_active:bool", "created_at:ts");
        teamTable(db, "shop_displays", "id:int", "team_id:uuid", "contractor_id:int", "display_type_id:int",
                "product_id:int", "quantity:int", "location_note:text", "note:text", "last_observed_at:ts",
                "last_visit_id:int", "created_at:ts", "updated_at:ts");
        teamTable(db, "shop_display_observations", "id:int", "team_id:uuid", "shop_display_id:int", "visit_id:int",
                "quantity:int", "observed_at:ts", "created_by:uuid", "created_at:ts");
        db.view("contractor_displays_view", caller -> contractorDisplays(db), "id:int", "team_id:uuid",
                "contractor_id:int", "display_type_id:int", "product_id:int", "item_type:text", "display_name:text",
                "quantity:int", "location_note:text", "note:text", "last_observed_at:ts", "created_at:ts").policy =
                db.teamPolicy();

        // ------------------------------------------------------------ visits, documents, notes
        teamTable(db, "visits", "id:int", "guid:uuid", "team_id:uuid", "member_id:uuid", "contractor_id:int",
                "visit_definition_id:int", "number:text", "started_at:ts", "ended_at:ts", "start_latitude:num",
                "start_longitude:num", "end_latitude:num", "end_longitude:num", "notes:text", "ai_shelf_rating:num",
                "is_deleted:bool", "created_at:ts", "updated_at:ts");
        db.view("visits_mobile_view", caller -> visitsMobile(db), "guid:uuid", "team_id:uuid", "visit_definition_id:int",
                "number:text", "started_at:ts", "ended_at:ts", "contractor_guid:uuid", "start_latitude:num",
                "start_longitude:num", "end_latitude:num", "end_longitude:num", "notes:text", "ai_shelf_rating:num",
                "created_at:ts", "updated_at:ts", "is_deleted:bool").policy = db.teamPolicy();
        teamTable(db, "visit_photos", "id:int", "guid:uuid", "team_id:uuid", "visit_id:int", "category_id:int",
                "ai_shelf_rating:num", "ai_shelf_comment:text", "ai_detected_products:json",
                "ai_analysis_status:text", "ai_analysis_error:text", "created_at:ts");
        teamTable(db, "documents", "id:int", "guid:uuid", "team_id:uuid", "member_id:uuid", "number:text",
                "document_type_id:int", "contractor_id:int", "distributor_id:int", "visit_id:int", "latitude:num",
                "longitude:num", "notes:text", "total_net_amount:num", "total_gross_amount:num", "total_vat_amount:num",
                "workflow_status:text", "status:int", "activated_at:ts", "do_not_send_to_distributor:bool",
                "send_after:ts", "delivery_address_id:int", "ai_generated:bool", "ai_generated_at:ts",
                "payment_form_id:int", "is_deleted:bool", "deleted_at:ts", "created_at:ts", "updated_at:ts");
        teamTable(db, "document_items", "id:int", "guid:uuid", "team_id:uuid", "document_id:int", "product_id:int",
                "position_number:int", "quantity:num", "unit_price:num", "total_price:num", "total_vat_price:num",
                "total_gross_price:num", "document_unit_id:int", "document_unit_quantity:num", "notes:text",
                "promotion_id:int", "promotion_gift:bool", "promotion_auto_applied:bool", "created_at:ts",
                "updated_at:ts");
        db.view("documents_mobile_view", caller -> documentsMobile(db), "guid:uuid", "team_id:uuid", "number:text",
                "latitude:num", "longitude:num", "created_at:ts", "updated_at:ts", "notes:text", "contractor_guid:uuid",
                "total_net_amount:num", "total_gross_amount:num", "total_vat_amount:num", "workflow_status:text",
                "activated_at:ts", "contractor_name:text", "contractor_city:text", "contractor_zip:text",
                "contractor_voivodeship:text", "contractor_street:text", "contractor_home_number:text",
                "contractor_local_number:text", "distributor_name:text", "document_type_id:int", "visit_id:int",
                "do_not_send_to_distributor:bool", "status:int", "send_after:ts", "member_id:uuid",
                "delivery_address_id:int", "ai_generated:bool", "ai_generated_at:ts", "payment_form_id:int",
                "is_deleted:bool").policy = db.teamPolicy();
        db.view("document_items_mobile_view", caller -> documentItemsMobile(db), "guid:uuid", "team_id:uuid",
                "document_guid:uuid", "product_guid:uuid", "position_number:int", "quantity:num", "unit_price:num",
                "total_price:num", "total_vat_price:num", "total_gross_price:num", "document_unit_id:int",
                "document_unit_quantity:num", "item_notes:text", "product_name:text", "product_gtin:text",
                "product_unit_name:text", "document_unit_name:text", "product_unit_id:int", "promotion_id:int",
                "promotion_gift:bool", "promotion_auto_applied:bool", "created_at:ts", "updated_at:ts").policy =
                db.teamPolicy();
        // One row per delivery event of a document: channel email, ftp or api; event sent, delivered,
        // opened, clicked, downloaded, failed or received (by the distributor).
        teamTable(db, "document_delivery_events", "id:int", "team_id:uuid", "document_id:int", "channel:text",
                "event:text", "recipient:text", "with_attachment:bool", "occurred_at:ts");
        db.view("document_delivery_status_view", caller -> StubDelivery.statuses(db), "document_id:int",
                "document_guid:uuid", "team_id:uuid", "document_number:text", "is_deleted:bool", "deleted_at:ts",
                "delivery_status:text", "was_sent_to_distributor:bool", "was_received_by_distributor:bool",
                "email_used:bool", "email_sent:bool", "email_recipient:text", "email_sent_at:ts",
                "email_delivered_at:ts", "email_opened_at:ts", "email_clicked_at:ts", "email_download_count:int",
                "email_downloaded:bool", "email_downloaded_at:ts", "email_with_attachment:bool", "email_failed:bool",
                "api_downloaded:bool", "api_first_downloaded_at:ts", "api_last_downloaded_at:ts",
                "api_download_count:int", "ftp_used:bool", "ftp_sent:bool", "ftp_sent_at:ts", "ftp_failed:bool",
                "has_delivery_problem:bool", "delivery_problem_channel:text", "delivery_problem_at:ts",
                "last_sent_at:ts", "last_received_at:ts").policy = db.teamPolicy();
        teamTable(db, "contractor_notes", "id:int", "guid:uuid", "team_id:uuid", "contractor_id:int", "visit_id:int",
                "document_id:int", "note_content:text", "created_by:uuid", "created_at:ts", "updated_at:ts");
        db.view("contractor_notes_mobile_view", caller -> contractorNotes(db), "guid:uuid", "team_id:uuid",
                "contractor_guid:uuid", "visit_guid:uuid", "document_guid:uuid", "note_content:text",
                "created_at:ts", "updated_at:ts").policy = db.teamPolicy();

        // ------------------------------------------------------------ tasks
        teamTable(db, "tasks", "id:int", "guid:uuid", "team_id:uuid", "contractor_id:int", "title:text",
                "description:text", "priority:text", "due_date:date", "status:text", "created_by:uuid",
                "completed_at:ts", "completed_by:uuid", "created_at:ts", "updated_at:ts");
        teamTable(db, "task_comments", "id:int", "team_id:uuid", "task_id:int", "comment:text", "visit_id:int",
                "created_by:uuid", "created_at:ts");
        db.view("tasks_mobile_view", caller -> tasksMobile(db), "id:int", "guid:uuid", "team_id:uuid", "title:text",
                "description:text", "status:text", "priority:text", "due_date:date", "contractor_id:int",
                "contractor_guid:uuid", "contractor_name:text", "contractor_address:text", "last_comment:text",
                "last_comment_at:ts", "created_by:uuid", "created_by_name:text", "completed_at:ts",
                "created_at:ts").policy = db.teamPolicy();
        db.view("task_comments_view", caller -> taskComments(db), "id:int", "team_id:uuid", "task_id:int",
                "comment:text", "created_at:ts", "created_by:uuid", "created_by_name:text").policy = db.teamPolicy();

        // ------------------------------------------------------------ notifications, support, goals
        db.table("user_notifications", "id:uuid", "created_at:ts", "team_id:uuid", "user_id:uuid", "event_type:text",
                "priority:text", "entity_type:text", "entity_id:text", "entity_info:text", "read_at:ts",
                "archived_at:ts").policy = db.userPolicy("user_id");
        StubDatabase.Table support = db.table("support_requests", "id:int", "guid:uuid", "team_id:uuid",
                "created_by:uuid", "category:text", "description:text", "reference:text", "reference_type:text",
                "response_expected:text", "priority:text", "status:text", "response:text", "response_at:ts",
                "mobile_app_version:text", "mobile_os_version:text", "device_model:text", "created_at:ts");
        support.defaults.put("guid", row -> new com.google.gson.JsonPrimitive(java.util.UUID.randomUUID().toString()));
        support.defaults.put("status", row -> new com.google.gson.JsonPrimitive("new"));
        support.policy = db.teamPolicy().and(db.userPolicy("created_by"));
        teamTable(db, "sales_goals", "id:int", "guid:uuid", "team_id:uuid", "name:text", "period_kind:text",
                "period_year:int", "period_no:int", "date_from:date", "date_to_exclusive:date", "goal_type:text",
                "currency_code:text", "total_value:num", "product_set_id:int", "included_contractor_group_id:int",
                "excluded_contractor_group_id:int", "created_at:ts");
        teamTable(db, "sales_goal_users", "*team_id:uuid", "*sales_goal_id:int", "*user_id:uuid", "target_value:num");
        db.view("sales_goals_progress_view", caller -> StubSalesGoals.progress(db), "sales_goal_id:int",
                "sales_goal_name:text", "team_id:uuid", "period_kind:text", "period_year:int", "period_no:int",
                "date_from:date", "date_to_exclusive:date", "goal_type:text", "currency_code:text",
                "has_started:bool", "is_overdue:bool", "user_id:uuid", "user_name:text", "target_value:num",
                "sales_goal_total_value:num", "user_share_percent:num", "user_target_realized_percent:num",
                "realized_value:num", "realized_quantity:num", "realized_amount:num", "realized_percent_amount:num",
                "remaining_amount:num", "remaining_value:num", "remaining_quantity:num", "total_target_value:num",
                "total_realized_amount:num", "total_remaining_amount:num", "total_realized_percent:num").policy =
                db.teamPolicy();
    }

    private static StubDatabase.Table teamTable(StubDatabase db, String name, String... specs) {
        StubDatabase.Table table = db.table(name, specs);
        table.policy = db.teamPolicy();
        return table;
    }

    // ---------------------------------------------------------------- views

    private static List<JsonObject> userMemberships(StubDatabase db, Caller caller) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : db.require("users").rows) {
            for (JsonObject member : db.where("team_members", "user_id", user.get("id"))) {
                if (!Values.isTrue(member.get("is_active"))) continue;
                JsonObject team = db.one("teams", "id", member.get("team_id"));
                JsonObject row = new JsonObject();
                row.add("user_id", user.get("id"));
                row.add("user_name", user.get("name"));
                row.add("auth_id", user.get("auth_id"));
                row.add("email", user.get("email"));
                for (String column : new String[]{"phone", "route_start_latitude", "route_start_longitude",
                        "route_start_name", "route_start_accuracy_m", "route_start_updated_at"}) {
                    row.add(column, user.get(column));
                }
                row.add("member_id", member.get("id"));
                row.add("member_role", member.get("role"));
                row.add("member_user_alias", member.get("user_alias"));
                row.add("team_id", member.get("team_id"));
                row.add("team_name", team.get("name"));
                row.add("client_can_view_prices", team.get("client_can_view_prices"));
                row.add("license_status", team.get("license_status"));
                row.add("license_plan", team.get("license_plan"));
                row.add("license_valid_to", team.get("license_valid_to"));
                row.add("grace_days", team.get("grace_days"));
                // The stand-in holds no licence: every team's licence answers as not active, whatever its row says.
                row.addProperty("license_is_active", false);
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> productStock(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject stock : db.require("product_stocks").rows) {
            JsonObject warehouse = db.one("warehouses", "id", stock.get("warehouse_id"));
            JsonObject product = db.one("products", "id", stock.get("product_id"));
            JsonObject unit = product == null ? null : db.one("product_units", "id", product.get("unit_id"));
            JsonObject row = new JsonObject();
            row.add("id", stock.get("id"));
            row.add("team_id", stock.get("team_id"));
            row.add("product_id", stock.get("product_id"));
            row.add("warehouse_id", stock.get("warehouse_id"));
            row.add("warehouse_name", get(warehouse, "name"));
            row.add("unit_name", get(unit, "name"));
            row.add("quantity", stock.get("quantity"));
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> contractorDisplays(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject display : db.require("shop_displays").rows) {
            boolean isType = !display.get("display_type_id").isJsonNull();
            JsonObject named = isType ? db.one("display_types", "id", display.get("display_type_id"))
                    : db.one("products", "id", display.get("product_id"));
            JsonObject row = new JsonObject();
            for (String column : new String[]{"id", "team_id", "contractor_id", "display_type_id", "product_id"}) {
                row.add(column, display.get(column));
            }
            row.addProperty("item_type", isType ? "display_type" : "product");
            row.add("display_name", get(named, "name"));
            for (String column : new String[]{"quantity", "location_note", "note", "last_observed_at", "created_at"}) {
                row.add(column, display.get(column));
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> visitsMobile(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject visit : db.require("visits").rows) {
            JsonObject row = new JsonObject();
            row.add("guid", visit.get("guid"));
            row.add("team_id", visit.get("team_id"));
            row.add("visit_definition_id", visit.get("visit_definition_id"));
            row.add("number", visit.get("number"));
            row.add("started_at", visit.get("started_at"));
            row.add("ended_at", visit.get("ended_at"));
            row.add("contractor_guid", get(db.one("contractors", "id", visit.get("contractor_id")), "guid"));
            for (String column : new String[]{"start_latitude", "start_longitude", "end_latitude", "end_longitude",
                    "notes", "ai_shelf_rating", "created_at", "updated_at", "is_deleted"}) {
                row.add(column, visit.get(column));
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> documentsMobile(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject document : db.require("documents").rows) {
            JsonObject contractor = db.one("contractors", "id", document.get("contractor_id"));
            JsonObject distributor = db.one("contractors", "id", document.get("distributor_id"));
            JsonObject row = new JsonObject();
            for (String column : new String[]{"guid", "team_id", "number", "latitude", "longitude", "created_at",
                    "updated_at", "notes"}) {
                row.add(column, document.get(column));
            }
            row.add("contractor_guid", get(contractor, "guid"));
            for (String column : new String[]{"total_net_amount", "total_gross_amount", "total_vat_amount",
                    "workflow_status", "activated_at"}) {
                row.add(column, document.get(column));
            }
            for (String column : new String[]{"name", "city", "zip", "voivodeship", "street", "home_number", "local_number"}) {
                row.add("contractor_" + column, get(contractor, column));
            }
            row.add("distributor_name", get(distributor, "name"));
            for (String column : new String[]{"document_type_id", "visit_id", "do_not_send_to_distributor", "status",
                    "send_after", "member_id", "delivery_address_id", "ai_generated", "ai_generated_at",
                    "payment_form_id", "is_deleted"}) {
                row.add(column, document.get(column));
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> documentItemsMobile(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : db.require("document_items").rows) {
            JsonObject document = db.one("documents", "id", item.get("document_id"));
            JsonObject product = db.one("products", "id", item.get("product_id"));
            JsonObject productUnit = product == null ? null : db.one("product_units", "id", product.get("unit_id"));
            JsonObject documentUnit = db.one("product_units", "id", item.get("document_unit_id"));
            JsonObject row = new JsonObject();
            row.add("guid", item.get("guid"));
            row.add("team_id", item.get("team_id"));
            row.add("document_guid", get(document, "guid"));
            row.add("product_guid", get(product, "guid"));
            for (String column : new String[]{"position_number", "quantity", "unit_price", "total_price",
                    "total_vat_price", "total_gross_price", "document_unit_id", "document_unit_quantity"}) {
                row.add(column, item.get(column));
            }
            row.add("item_notes", item.get("notes"));
            row.add("product_name", get(product, "name"));
            row.add("product_gtin", get(product, "gtin"));
            row.add("product_unit_name", get(productUnit, "name"));
            row.add("document_unit_name", get(documentUnit, "name"));
            row.add("product_unit_id", get(product, "unit_id"));
            for (String column : new String[]{"promotion_id", "promotion_gift", "promotion_auto_applied", "created_at",
                    "updated_at"}) {
                row.add(column, item.get(column));
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> contractorNotes(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject note : db.require("contractor_notes").rows) {
            JsonObject row = new JsonObject();
            row.add("guid", note.get("guid"));
            row.add("team_id", note.get("team_id"));
            row.add("contractor_guid", get(db.one("contractors", "id", note.get("contractor_id")), "guid"));
            row.add("visit_guid", get(db.one("visits", "id", note.get("visit_id")), "guid"));
            row.add("document_guid", get(db.one("documents", "id", note.get("document_id")), "guid"));
            row.add("note_content", note.get("note_content"));
            row.add("created_at", note.get("created_at"));
            row.add("updated_at", note.get("updated_at"));
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> tasksMobile(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : db.require("tasks").rows) {
            JsonObject contractor = db.one("contractors", "id", task.get("contractor_id"));
            List<JsonObject> comments = db.where("task_comments", "task_id", task.get("id"));
            JsonObject last = comments.stream()
                    .max(Comparator.<JsonObject, JsonElement>comparing(c -> c.get("created_at"), Values::compare)
                            .thenComparing(c -> c.get("id"), Values::compare))
                    .orElse(null);
            JsonObject row = new JsonObject();
            for (String column : new String[]{"id", "guid", "team_id", "title", "description", "status", "priority",
                    "due_date", "contractor_id"}) {
                row.add(column, task.get(column));
            }
            row.add("contractor_guid", get(contractor, "guid"));
            row.add("contractor_name", get(contractor, "name"));
            row.add("contractor_address", contractor == null ? JsonNull.INSTANCE
                    : new com.google.gson.JsonPrimitive(address(contractor)));
            row.add("last_comment", get(last, "comment"));
            row.add("last_comment_at", get(last, "created_at"));
            row.add("created_by", task.get("created_by"));
            row.add("created_by_name", get(db.one("users", "id", task.get("created_by")), "name"));
            row.add("completed_at", task.get("completed_at"));
            row.add("created_at", task.get("created_at"));
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> taskComments(StubDatabase db) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : db.require("task_comments").rows) {
            JsonObject row = new JsonObject();
            for (String column : new String[]{"id", "team_id", "task_id", "comment", "created_at", "created_by"}) {
                row.add(column, comment.get(column));
            }
            row.add("created_by_name", get(db.one("users", "id", comment.get("created_by")), "name"));
            rows.add(row);
        }
        return rows;
    }

    /** "street home/local, zip city" from a contractors row, leaving out the parts it lacks. */
    static String address(JsonObject contractor) {
        StringBuilder street = new StringBuilder();
        append(street, Values.text(contractor.get("street")), "");
        append(street, Values.text(contractor.get("home_number")), " ");
        String local = Values.text(contractor.get("local_number"));
        if (local != null && !local.isBlank()) street.append('/').append(local);
        StringBuilder city = new StringBuilder();
        append(city, Values.text(contractor.get("zip")), "");
        append(city, Values.text(contractor.get("city")), " ");
        if (street.length() > 0 && city.length() > 0) return street + ", " + city;
        return street.length() > 0 ? street.toString() : city.toString();
    }

    private static void append(StringBuilder out, String part, String separator) {
        if (part == null || part.isBlank()) return;
        if (out.length() > 0) out.append(separator);
        out.append(part.trim());
    }

    static JsonElement get(JsonObject row, String column) {
        if (row == null || !row.has(column)) return JsonNull.INSTANCE;
        return row.get(column);
    }
}
