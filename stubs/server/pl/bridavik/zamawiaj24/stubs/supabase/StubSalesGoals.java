/*
 * Stand-in for the Supabase project's sales-goal accounting (the view sales_goals_progress_view and
 * the RPC get_sales_goal_realization_items): which of a user's order lines, orders and visits count
 * towards a goal (period, product set, shop groups) and the progress they add up to. Part of the
 * Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Values;

/** Sales goals: realization events and progress. */
final class StubSalesGoals {
    private StubSalesGoals() {
    }

    /** Rows of sales_goals_progress_view: one per goal and assigned user. */
    static List<JsonObject> progress(StubDatabase db) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject assignment : db.require("sales_goal_users").rows) {
            JsonObject goal = db.one("sales_goals", "id", assignment.get("sales_goal_id"));
            if (goal == null) continue;
            String userId = Values.text(assignment.get("user_id"));
            rows.add(progressRow(db, goal, userId, number(assignment.get("target_value")), today));
        }
        // Totals over the user's value goals of the same period.
        for (JsonObject row : rows) {
            double target = 0;
            double realized = 0;
            boolean any = false;
            for (JsonObject other : rows) {
                if (!"value".equals(Values.text(other.get("goal_type")))) continue;
                if (!same(row, other, "user_id") || !same(row, other, "date_from") || !same(row, other, "date_to_exclusive")) continue;
                any = true;
                target += number(other.get("target_value"));
                realized += number(other.get("realized_amount"));
            }
            row.add("total_target_value", any ? new JsonPrimitive(target) : JsonNull.INSTANCE);
            row.add("total_realized_amount", any ? new JsonPrimitive(realized) : JsonNull.INSTANCE);
            row.add("total_remaining_amount", any ? new JsonPrimitive(Math.max(0, target - realized)) : JsonNull.INSTANCE);
            row.add("total_realized_percent", any && target > 0 ? new JsonPrimitive(realized * 100 / target) : JsonNull.INSTANCE);
        }
        return rows;
    }

    private static JsonObject progressRow(StubDatabase db, JsonObject goal, String userId, double target, LocalDate today) {
        double amount = 0;
        double value = 0;
        double quantity = 0;
        for (JsonObject event : events(db, goal, userId)) {
            amount += number(event.get("realized_amount"));
            value += number(event.get("realized_value"));
            quantity += number(event.get("realized_quantity"));
        }
        String type = Values.text(goal.get("goal_type"));
        double total = number(goal.get("total_value"));
        double remaining = Math.max(0, target - amount);
        JsonObject row = new JsonObject();
        row.add("sales_goal_id", goal.get("id"));
        row.add("sales_goal_name", goal.get("name"));
        row.add("team_id", goal.get("team_id"));
        for (String column : new String[]{"period_kind", "period_year", "period_no", "date_from", "date_to_exclusive",
                "goal_type", "currency_code"}) {
            row.add(column, goal.get(column));
        }
        LocalDate from = Values.date(Values.text(goal.get("date_from")));
        LocalDate toExclusive = Values.date(Values.text(goal.get("date_to_exclusive")));
        row.addProperty("has_started", !today.isBefore(from));
        row.addProperty("is_overdue", !today.isBefore(toExclusive));
        row.addProperty("user_id", userId);
        row.add("user_name", StubSchema.get(db.one("users", "id", userId), "name"));
        row.addProperty("target_value", target);
        row.addProperty("sales_goal_total_value", total);
        row.add("user_share_percent", total > 0 ? new JsonPrimitive(target * 100 / total) : JsonNull.INSTANCE);
        JsonElement percent = target > 0 ? new JsonPrimitive(amount * 100 / target) : JsonNull.INSTANCE;
        row.add("user_target_realized_percent", percent);
        row.addProperty("realized_value", value);
        row.addProperty("realized_quantity", quantity);
        row.addProperty("realized_amount", amount);
        row.add("realized_percent_amount", percent);
        row.addProperty("remaining_amount", remaining);
        row.addProperty("remaining_value", "value".equals(type) ? remaining : 0.0);
        row.addProperty("remaining_quantity", "quantity".equals(type) ? remaining : 0.0);
        return row;
    }

    /** One page of get_sales_goal_realization_items, newest first, each row carrying total_count. */
    static List<JsonObject> realizationItems(StubDatabase db, JsonObject goal, String userId, int offset, int limit) {
        List<JsonObject> events = events(db, goal, userId);
        List<JsonObject> newestFirst = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) newestFirst.add(events.get(i));
        List<JsonObject> page = new ArrayList<>();
        for (int i = Math.max(0, offset); i < newestFirst.size() && page.size() < limit; i++) {
            JsonObject row = newestFirst.get(i).deepCopy();
            row.addProperty("total_count", newestFirst.size());
            page.add(row);
        }
        return page;
    }

    /**
     * The events of the user that count towards the goal, oldest first: order lines for value and
     * quantity goals, orders for order counts, visits for visit counts; for the unique-shop goals only
     * the first event of each shop counts.
     */
    private static List<JsonObject> events(StubDatabase db, JsonObject goal, String userId) {
        String type = Values.text(goal.get("goal_type"));
        String teamId = Values.text(goal.get("team_id"));
        Set<String> members = new HashSet<>();
        for (JsonObject member : db.where("team_members", "user_id", userId)) {
            if (teamId.equals(Values.text(member.get("team_id")))) members.add(Values.text(member.get("id")));
        }
        List<JsonObject> events = new ArrayList<>();
        Set<String> countedShops = new HashSet<>();
        boolean visitsGoal = "visits_count".equals(type) || "unique_visit_contractors_count".equals(type);
        if (visitsGoal) {
            List<JsonObject> visits = new ArrayList<>();
            for (JsonObject visit : db.where("visits", "team_id", teamId)) {
                if (!members.contains(Values.text(visit.get("member_id"))) || Values.isTrue(visit.get("is_deleted"))) continue;
                if (!inPeriod(goal, visit.get("started_at")) || !shopCounts(db, goal, visit.get("contractor_id"))) continue;
                visits.add(visit);
            }
            visits.sort((a, b) -> Values.compare(a.get("started_at"), b.get("started_at")));
            for (JsonObject visit : visits) {
                JsonObject contractor = db.one("contractors", "id", visit.get("contractor_id"));
                JsonObject event = base("visit", contractor);
                event.add("visit_number", visit.get("number"));
                event.add("visit_date", visit.get("started_at"));
                boolean counts = "visits_count".equals(type) || countedShops.add(Values.text(visit.get("contractor_id")));
                event.addProperty("realized_amount", counts ? 1.0 : 0.0);
                events.add(event);
            }
            return events;
        }
        List<JsonObject> documents = new ArrayList<>();
        for (JsonObject document : db.where("documents", "team_id", teamId)) {
            if (!members.contains(Values.text(document.get("member_id"))) || Values.isTrue(document.get("is_deleted"))) continue;
            JsonObject documentType = db.one("document_types", "id", document.get("document_type_id"));
            if (documentType == null || !"order".equals(Values.text(documentType.get("document_type")))) continue;
            if (!inPeriod(goal, document.get("created_at")) || !shopCounts(db, goal, document.get("contractor_id"))) continue;
            documents.add(document);
        }
        documents.sort((a, b) -> Values.compare(a.get("created_at"), b.get("created_at")));
        for (JsonObject document : documents) {
            JsonObject contractor = db.one("contractors", "id", document.get("contractor_id"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject item : db.where("document_items", "document_id", document.get("id"))) {
                if (productCounts(db, goal, item.get("product_id"))) lines.add(item);
            }
            if (lines.isEmpty()) continue;
            if ("value".equals(type) || "quantity".equals(type)) {
                lines.sort((a, b) -> Values.compare(a.get("position_number"), b.get("position_number")));
                for (JsonObject item : lines) {
                    JsonObject product = db.one("products", "id", item.get("product_id"));
                    JsonObject productUnit = product == null ? null : db.one("product_units", "id", product.get("unit_id"));
                    JsonObject documentUnit = db.one("product_units", "id", item.get("document_unit_id"));
                    double quantity = number(item.get("quantity"));
                    double unitFactor = item.get("document_unit_quantity").isJsonNull() ? 1 : number(item.get("document_unit_quantity"));
                    double lineValue = number(item.get("total_price"));
                    double realizedQuantity = quantity * unitFactor;
                    JsonObject event = base("document_item", contractor);
                    event.add("document_number", document.get("number"));
                    event.add("document_date", document.get("created_at"));
                    event.add("product_name", StubSchema.get(product, "name"));
                    event.add("product_gtin", StubSchema.get(product, "gtin"));
                    event.addProperty("quantity", quantity);
                    event.add("document_unit_name", StubSchema.get(documentUnit == null ? productUnit : documentUnit, "name"));
                    event.addProperty("unit_price", number(item.get("unit_price")));
                    event.addProperty("line_value", lineValue);
                    event.addProperty("realized_value", lineValue);
                    event.addProperty("realized_quantity", realizedQuantity);
                    event.add("product_unit_name", StubSchema.get(productUnit, "name"));
                    event.addProperty("realized_amount", "value".equals(type) ? lineValue : realizedQuantity);
                    events.add(event);
                }
            } else if ("orders_count".equals(type) || "unique_order_contractors_count".equals(type)) {
                JsonObject event = base("document", contractor);
                event.add("document_number", document.get("number"));
                event.add("document_date", document.get("created_at"));
                event.addProperty("line_value", number(document.get("total_net_amount")));
                boolean counts = "orders_count".equals(type) || countedShops.add(Values.text(document.get("contractor_id")));
                event.addProperty("realized_amount", counts ? 1.0 : 0.0);
                events.add(event);
            }
        }
        return events;
    }

    private static JsonObject base(String kind, JsonObject contractor) {
        JsonObject event = new JsonObject();
        event.addProperty("event_kind", kind);
        event.add("contractor_name", StubSchema.get(contractor, "name"));
        event.add("contractor_full_address", contractor == null ? JsonNull.INSTANCE : new JsonPrimitive(StubSchema.address(contractor)));
        return event;
    }

    private static boolean inPeriod(JsonObject goal, JsonElement at) {
        if (at == null || at.isJsonNull()) return false;
        return Values.compare(at, goal.get("date_from")) >= 0 && Values.compare(at, goal.get("date_to_exclusive")) < 0;
    }

    private static boolean shopCounts(StubDatabase db, JsonObject goal, JsonElement contractorId) {
        JsonElement included = goal.get("included_contractor_group_id");
        JsonElement excluded = goal.get("excluded_contractor_group_id");
        if (!included.isJsonNull() && !inGroup(db, included, contractorId)) return false;
        return excluded.isJsonNull() || !inGroup(db, excluded, contractorId);
    }

    private static boolean inGroup(StubDatabase db, JsonElement groupId, JsonElement contractorId) {
        for (JsonObject link : db.where("contractor_group_contractors", "contractor_group_id", groupId)) {
            if (Values.equal(link.get("contractor_id"), contractorId)) return true;
        }
        return false;
    }

    private static boolean productCounts(StubDatabase db, JsonObject goal, JsonElement productId) {
        JsonElement set = goal.get("product_set_id");
        if (set.isJsonNull()) return true;
        for (JsonObject link : db.where("product_set_products", "product_set_id", set)) {
            if (Values.equal(link.get("product_id"), productId)) return true;
        }
        return false;
    }

    private static boolean same(JsonObject a, JsonObject b, String column) {
        return Values.equal(a.get(column), b.get(column));
    }

    private static double number(JsonElement e) {
        Double d = Values.number(e);
        return d == null ? 0 : d;
    }
}
