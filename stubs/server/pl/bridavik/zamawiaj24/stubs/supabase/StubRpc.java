/*
 * Stand-in for the Supabase project's Postgres functions the app calls through PostgREST
 * (/rest/v1/rpc/<name>): save_contractor_display, contractors_upsert,
 * unlink_contractor_member_from_android, save_task_comment and get_sales_goal_realization_items, each
 * worked out on the stand-in's tables. Part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Caller;
import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Table;
import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Values;

/** The database functions. Called with the database monitor held. */
class StubRpc {
    private final StubDatabase db;

    StubRpc(StubDatabase db) {
        this.db = db;
    }

    JsonElement call(String name, Caller caller, JsonObject args) {
        switch (name) {
            case "save_contractor_display":
                params(name, args, "p_team_id", "p_contractor_id", "p_display_type_id", "p_product_id", "p_quantity",
                        "p_location_note", "p_note", "p_visit_id", "p_observed_at");
                return saveContractorDisplay(caller, args);
            case "contractors_upsert":
                params(name, args, "p_row");
                return contractorsUpsert(caller, args.get("p_row"));
            case "unlink_contractor_member_from_android":
                params(name, args, "_member_id", "_contractor_guid", "_team_id");
                return unlinkContractorMember(caller, args);
            case "save_task_comment":
                params(name, args, "p_task_guid", "p_comment", "p_completed", "p_visit_guid");
                return saveTaskComment(caller, args);
            case "get_sales_goal_realization_items":
                params(name, args, "p_sales_goal_id", "p_user_id", "p_offset", "p_limit");
                return salesGoalRealizationItems(caller, args);
            default:
                throw notFound(name, args);
        }
    }

    /** PostgREST finds a function by its name and the exact set of argument names. */
    private static void params(String name, JsonObject args, String... expected) {
        if (!args.keySet().equals(new LinkedHashSet<>(Arrays.asList(expected)))) throw notFound(name, args);
    }

    private static PostgrestException notFound(String name, JsonObject args) {
        return new PostgrestException(404, "PGRST202", "Could not find the function public." + name + "("
                + String.join(", ", new TreeSet<>(args.keySet())) + ") in the schema cache");
    }

    // ---------------------------------------------------------------- shop displays

    private JsonElement saveContractorDisplay(Caller caller, JsonObject a) {
        String team = required(a, "p_team_id");
        JsonObject member = member(caller, team);
        JsonObject contractor = inTeam("contractors", a.get("p_contractor_id"), team);
        if (contractor == null) throw raise("Nie znaleziono kontrahenta w zespole.");
        JsonElement typeId = a.get("p_display_type_id");
        JsonElement productId = a.get("p_product_id");
        if (typeId.isJsonNull() == productId.isJsonNull()) {
            throw raise("Podaj typ ekspozycji albo produkt (dokładnie jedno z nich).");
        }
        if (!typeId.isJsonNull()) {
            JsonObject type = inTeam("display_types", typeId, team);
            if (type == null || !Values.isTrue(type.get("is_active"))) throw raise("Nieznany lub nieaktywny typ ekspozycji.");
        } else if (inTeam("products", productId, team) == null) {
            throw raise("Nie znaleziono produktu w zespole.");
        }
        JsonElement quantity = StubDatabase.coerce(StubDatabase.Type.INT, a.get("p_quantity"));
        if (quantity.isJsonNull() || quantity.getAsLong() < 0) {
            throw new PostgrestException(400, "23514", "new row for relation \"shop_displays\" violates check constraint \"shop_displays_quantity_check\"");
        }
        JsonElement observedAt = StubDatabase.coerce(StubDatabase.Type.TIMESTAMP, a.get("p_observed_at"));
        if (observedAt.isJsonNull()) throw raise("Brak czasu obserwacji.");
        JsonElement visitId = a.get("p_visit_id");
        if (!visitId.isJsonNull() && inTeam("visits", visitId, team) == null) {
            throw new PostgrestException(409, "23503", "insert or update on table \"shop_display_observations\" violates foreign key constraint \"shop_display_observations_visit_id_fkey\"");
        }

        Table displays = db.require("shop_displays");
        JsonObject display = null;
        for (JsonObject row : displays.rows) {
            if (team.equals(Values.text(row.get("team_id"))) && Values.equal(row.get("contractor_id"), contractor.get("id"))
                    && same(row.get("display_type_id"), typeId) && (!typeId.isJsonNull() || same(row.get("product_id"), productId))) {
                display = row;
            }
        }
        if (display == null) {
            JsonObject values = new JsonObject();
            values.addProperty("team_id", team);
            values.add("contractor_id", contractor.get("id"));
            values.add("display_type_id", typeId);
            values.add("product_id", typeId.isJsonNull() ? productId : JsonNull.INSTANCE);
            values.add("quantity", quantity);
            values.add("location_note", a.get("p_location_note"));
            values.add("note", a.get("p_note"));
            values.add("last_observed_at", observedAt);
            values.add("last_visit_id", visitId);
            display = db.insertRow(displays, values);
        } else if (display.get("last_observed_at").isJsonNull() || Values.compare(observedAt, display.get("last_observed_at")) >= 0) {
            // Only an observation at least as new as the stored one changes the display.
            display.add("quantity", quantity);
            display.add("location_note", a.get("p_location_note"));
            display.add("note", a.get("p_note"));
            display.add("last_observed_at", observedAt);
            display.add("last_visit_id", visitId);
            display.addProperty("updated_at", StubDatabase.now());
        }
        JsonObject observation = new JsonObject();
        observation.addProperty("team_id", team);
        observation.add("shop_display_id", display.get("id"));
        observation.add("visit_id", visitId);
        observation.add("quantity", quantity);
        observation.add("observed_at", observedAt);
        observation.add("created_by", member.get("user_id"));
        db.insertRow(db.require("shop_display_observations"), observation);
        return display.deepCopy();
    }

    // ---------------------------------------------------------------- contractors

    private static final Set<String> CONTRACTOR_COLUMNS = Set.of("name", "identifier", "city", "zip", "street",
            "local_number", "home_number", "voivodeship", "is_distributor", "is_active", "latitude", "longitude",
            "geolocation_source", "phone", "email", "nip", "category_id", "status_id", "area_id", "retail_chain_id",
            "default_distributor_guid", "external_id");

    private JsonElement contractorsUpsert(Caller caller, JsonElement rowElement) {
        if (rowElement == null || !rowElement.isJsonObject()) throw raise("Brak danych kontrahenta.");
        JsonObject row = rowElement.getAsJsonObject();
        String team = required(row, "team_id");
        JsonObject member = member(caller, team);
        String guid = required(row, "guid");
        Table contractors = db.require("contractors");
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            if (CONTRACTOR_COLUMNS.contains(e.getKey())) values.add(e.getKey(), e.getValue());
        }
        if (row.has("payer_guid")) {
            JsonObject payer = row.get("payer_guid").isJsonNull() ? null : byGuid("contractors", row.get("payer_guid"), team);
            values.add("payer_id", payer == null ? JsonNull.INSTANCE : payer.get("id"));
        }
        JsonObject contractor = byGuid("contractors", new JsonPrimitive(guid), team);
        if (contractor == null) {
            values.addProperty("team_id", team);
            values.addProperty("guid", guid);
            contractor = db.insertRow(contractors, values);
        } else {
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                contractor.add(e.getKey(), StubDatabase.coerce(contractors.columns.get(e.getKey()), e.getValue()));
            }
            contractor.addProperty("updated_at", StubDatabase.now());
        }
        JsonElement id = contractor.get("id");
        JsonObject link = new JsonObject();
        link.addProperty("team_id", team);
        link.add("contractor_id", id);
        link.add("member_id", member.get("id"));
        Table links = db.require("contractor_members");
        if (db.findByKey(links, db.completeRow(links, link), links.key) == null) db.insertRow(links, link);

        if (row.has("addresses") && row.get("addresses").isJsonArray()) {
            replaceChildren("contractor_addresses", team, id, row.getAsJsonArray("addresses"),
                    "guid", "name", "city", "zip", "street", "home_number", "local_number", "is_default");
        }
        if (row.has("persons") && row.get("persons").isJsonArray()) {
            JsonArray persons = new JsonArray();
            for (JsonElement p : row.getAsJsonArray("persons")) {
                JsonObject person = p.getAsJsonObject().deepCopy();
                // The person's notes are kept as the job title.
                if (!person.has("job_title") && person.has("notes")) person.add("job_title", person.get("notes"));
                persons.add(person);
            }
            replaceChildren("contractor_persons", team, id, persons,
                    "guid", "first_name", "last_name", "email", "phone1", "phone2", "job_title");
        }
        return id;
    }

    private void replaceChildren(String tableName, String team, JsonElement contractorId, JsonArray children, String... columns) {
        Table table = db.require(tableName);
        // A Postgres function runs inside the request's transaction, so an error raised later
        // undoes every change it made; here the removed rows, the contractor written above and any
        // children already inserted stay changed when a later child that is not a JSON object
        // throws.
        table.rows.removeIf(r -> Values.equal(r.get("contractor_id"), contractorId));
        for (JsonElement child : children) {
            JsonObject source = child.getAsJsonObject();
            JsonObject values = new JsonObject();
            values.addProperty("team_id", team);
            values.add("contractor_id", contractorId);
            for (String column : columns) if (source.has(column)) values.add(column, source.get(column));
            db.insertRow(table, values);
        }
    }

    private JsonElement unlinkContractorMember(Caller caller, JsonObject a) {
        String team = required(a, "_team_id");
        JsonObject member = member(caller, team);
        if (!Values.equal(member.get("id"), a.get("_member_id"))) {
            throw new PostgrestException(403, "42501", "Można odłączyć tylko własne przypisanie kontrahenta.");
        }
        JsonObject contractor = byGuid("contractors", a.get("_contractor_guid"), team);
        if (contractor != null) {
            db.require("contractor_members").rows.removeIf(r -> team.equals(Values.text(r.get("team_id")))
                    && Values.equal(r.get("contractor_id"), contractor.get("id"))
                    && Values.equal(r.get("member_id"), member.get("id")));
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- tasks

    private JsonElement saveTaskComment(Caller caller, JsonObject a) {
        String guid = Values.text(a.get("p_task_guid"));
        JsonObject task = null;
        for (JsonObject row : db.where("tasks", "guid", guid)) {
            if (db.teamsOf(caller).contains(Values.text(row.get("team_id")))) task = row;
        }
        if (task == null) return new JsonPrimitive(false);
        String team = Values.text(task.get("team_id"));
        String userId = db.userIdOf(caller);
        JsonElement visitId = JsonNull.INSTANCE;
        if (!a.get("p_visit_guid").isJsonNull()) {
            JsonObject visit = byGuid("visits", a.get("p_visit_guid"), team);
            if (visit != null) visitId = visit.get("id");
        }
        String comment = Values.text(a.get("p_comment"));
        if (comment != null && !comment.isBlank()) {
            JsonObject values = new JsonObject();
            values.addProperty("team_id", team);
            values.add("task_id", task.get("id"));
            values.addProperty("comment", comment.trim());
            values.add("visit_id", visitId);
            values.addProperty("created_by", userId);
            db.insertRow(db.require("task_comments"), values);
        }
        boolean completed = Values.isTrue(a.get("p_completed"));
        boolean wasCompleted = "completed".equals(Values.text(task.get("status")));
        if (completed && !wasCompleted) {
            task.addProperty("status", "completed");
            task.addProperty("completed_at", StubDatabase.now());
            task.addProperty("completed_by", userId);
        } else if (!completed && wasCompleted) {
            task.addProperty("status", "open");
            task.add("completed_at", JsonNull.INSTANCE);
            task.add("completed_by", JsonNull.INSTANCE);
        }
        task.addProperty("updated_at", StubDatabase.now());
        return new JsonPrimitive(true);
    }

    // ---------------------------------------------------------------- sales goals

    private JsonElement salesGoalRealizationItems(Caller caller, JsonObject a) {
        String userId = db.userIdOf(caller);
        if (userId == null || !userId.equals(Values.text(a.get("p_user_id")))) {
            throw new PostgrestException(403, "42501", "Brak dostępu do realizacji celu innego użytkownika.");
        }
        JsonObject goal = db.one("sales_goals", "id", a.get("p_sales_goal_id"));
        JsonArray result = new JsonArray();
        if (goal == null || !db.teamsOf(caller).contains(Values.text(goal.get("team_id")))) return result;
        int offset = a.get("p_offset").getAsInt();
        int limit = a.get("p_limit").getAsInt();
        List<JsonObject> rows = new ArrayList<>(StubSalesGoals.realizationItems(db, goal, userId, offset, limit));
        for (JsonObject row : rows) result.add(row);
        return result;
    }

    // ---------------------------------------------------------------- helpers

    /** The caller's active membership in the team; without one the function is refused. */
    private JsonObject member(Caller caller, String team) {
        JsonObject member = db.membershipOf(caller, team);
        if (member == null) throw new PostgrestException(403, "42501", "Brak dostępu do zespołu.");
        return member;
    }

    private JsonObject inTeam(String table, JsonElement id, String team) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonObject row : db.where(table, "id", id)) if (team.equals(Values.text(row.get("team_id")))) return row;
        return null;
    }

    private JsonObject byGuid(String table, JsonElement guid, String team) {
        if (guid == null || guid.isJsonNull()) return null;
        for (JsonObject row : db.where(table, "guid", guid)) if (team.equals(Values.text(row.get("team_id")))) return row;
        return null;
    }

    private static boolean same(JsonElement a, JsonElement b) {
        if (a.isJsonNull() || b.isJsonNull()) return a.isJsonNull() && b.isJsonNull();
        return Values.equal(a, b);
    }

    private static String required(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isBlank()) throw raise("Brak wymaganego parametru " + key + ".");
        return e.getAsString();
    }

    private static PostgrestException raise(String message) {
        return new PostgrestException(400, "P0001", message);
    }
}
