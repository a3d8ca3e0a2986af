/*
 * Stand-in for Supabase's PostgREST (/rest/v1): the subset of its URL grammar that postgrest-kt 2.6.1
 * sends (select with columns and embedded relations, eq/neq/gt/gte/lt/lte/like/ilike/is/in/cs/cd
 * filters with not/or/and, order, limit/offset and Range, count=exact, single object), insert and
 * upsert, update, delete and rpc, run over the stand-in's own tables (StubDatabase). Part of the
 * Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Caller;
import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Table;
import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Values;

/** Answers /rest/v1 requests. */
class PostgrestHandler {

    /** What the server sends back. */
    static final class Reply {
        final int status;
        final String body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final StubDatabase db;
    private final StubRpc rpc;

    PostgrestHandler(StubDatabase db, StubRpc rpc) {
        this.db = db;
        this.rpc = rpc;
    }

    /**
     * @param path   the part after /rest/v1/ (a table name or rpc/name)
     * @param params the query parameters in order, decoded
     */
    Reply handle(String method, String path, List<String[]> params, Map<String, String> headers, String body, Caller caller) {
        try {
            Query query = new Query(params, headers);
            if (path.startsWith("rpc/")) {
                return callRpc(path.substring(4), method, query, params, body, caller);
            }
            synchronized (db) {
                Table table = db.get(path);
                if (table == null) {
                    throw new PostgrestException(404, "42P01", "relation \"public." + path + "\" does not exist");
                }
                switch (method) {
                    case "GET":
                    case "HEAD":
                        return read(table, query, caller, method.equals("HEAD"));
                    case "POST":
                        return insert(table, query, body, caller);
                    case "PATCH":
                        return update(table, query, body, caller);
                    case "DELETE":
                        return delete(table, query, caller);
                    // Only GET, HEAD, POST, PATCH and DELETE are served here, so a PUT gets 405,
                    // whereas PostgREST also accepts PUT as a single-row upsert.
                    default:
                        throw new PostgrestException(405, "PGRST117", "Unsupported HTTP method: " + method);
                }
            }
        } catch (PostgrestException e) {
            return new Reply(e.status, e.body().toString());
        }
    }

    // ---------------------------------------------------------------- verbs

    private Reply read(Table table, Query query, Caller caller, boolean head) {
        List<JsonObject> rows = filtered(table, query, caller);
        return rowsReply(table, query, rows, caller, head, 200);
    }

    private Reply insert(Table table, Query query, String body, Caller caller) {
        if (table.isView()) throw new PostgrestException(405, "55000", "cannot insert into view \"" + table.name + "\"");
        List<JsonObject> inputs = objects(body);
        String[] conflictKey = query.onConflict != null ? query.onConflict.split(",") : table.key;
        List<JsonObject> written = new ArrayList<>();
        for (JsonObject input : inputs) {
            JsonObject values = restrict(table, input, query.columns);
            JsonObject row = db.completeRow(table, values);
            checkPolicy(table, caller, row);
            JsonObject existing = db.findByKey(table, row, conflictKey);
            if (existing != null && query.resolution == null) {
                // The constraint named is always the table name plus "_pkey", even when
                // on_conflict picked other columns, unlike Postgres, which names the unique
                // constraint that was actually violated.
                throw new PostgrestException(409, "23505", "duplicate key value violates unique constraint \""
                        + table.name + "_pkey\"");
            }
            if (existing != null) {
                if (!table.allows(caller, existing)) {
                    throw new PostgrestException(403, "42501", "new row violates row-level security policy for table \""
                            + table.name + "\"");
                }
                if (query.resolution.equals("merge-duplicates")) {
                    for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                        existing.add(e.getKey(), StubDatabase.coerce(table.columns.get(e.getKey()), e.getValue()));
                    }
                    written.add(existing);
                }
                continue;
            }
            table.rows.add(row);
            written.add(row);
        }
        if (!query.representation) return emptyReply(201);
        return rowsReply(table, query, written, caller, false, 201);
    }

    private Reply update(Table table, Query query, String body, Caller caller) {
        if (table.isView()) throw new PostgrestException(405, "55000", "cannot update view \"" + table.name + "\"");
        JsonElement parsed = parse(body);
        if (!parsed.isJsonObject()) throw new PostgrestException(400, "PGRST102", "Empty or invalid json");
        JsonObject values = restrict(table, parsed.getAsJsonObject(), query.columns);
        List<JsonObject> rows = filtered(table, query, caller);
        for (JsonObject row : rows) {
            JsonObject changed = row.deepCopy();
            for (Map.Entry<String, JsonElement> e : values.entrySet()) {
                changed.add(e.getKey(), StubDatabase.coerce(table.columns.get(e.getKey()), e.getValue()));
            }
            // Writing updated_at here is the stub's own doing; PostgREST changes only the columns
            // in the body, and in Postgres a trigger would be needed to stamp that column.
            if (table.columns.containsKey("updated_at") && !values.has("updated_at")) {
                changed.addProperty("updated_at", StubDatabase.now());
            }
            checkPolicy(table, caller, changed);
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) row.add(e.getKey(), e.getValue());
        }
        if (!query.representation) return emptyReply(204);
        return rowsReply(table, query, rows, caller, false, 200);
    }

    private Reply delete(Table table, Query query, Caller caller) {
        if (table.isView()) throw new PostgrestException(405, "55000", "cannot delete from view \"" + table.name + "\"");
        List<JsonObject> rows = filtered(table, query, caller);
        table.rows.removeIf(row -> rows.stream().anyMatch(r -> r == row));
        if (!query.representation) return emptyReply(204);
        return rowsReply(table, query, rows, caller, false, 200);
    }

    private Reply callRpc(String name, String method, Query query, List<String[]> params, String body, Caller caller) {
        JsonObject args;
        if (method.equals("GET") || method.equals("HEAD")) {
            args = new JsonObject();
            for (String[] p : params) if (!Query.RESERVED.contains(p[0])) args.addProperty(p[0], p[1]);
            // On a GET or HEAD call every non-reserved parameter becomes a function argument, and
            // the query is rebuilt from no parameters, so select, order, limit, offset and filters
            // are all dropped; PostgREST still applies these to a GET call of a set-returning
            // function.
            query = new Query(new ArrayList<>(), query.headers);
        } else {
            JsonElement parsed = body == null || body.isBlank() ? new JsonObject() : parse(body);
            if (!parsed.isJsonObject()) throw new PostgrestException(400, "PGRST102", "Empty or invalid json");
            args = parsed.getAsJsonObject();
        }
        // Any call without an auth id is refused here, whatever the function, while PostgREST lets
        // the function's grants decide whether an anonymous caller may run it.
        if (caller.authId == null) {
            throw new PostgrestException(401, "42501", "permission denied for function " + name);
        }
        JsonElement result;
        synchronized (db) {
            result = rpc.call(name, caller, args);
        }
        if (result.isJsonArray() && allObjects(result.getAsJsonArray())) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : result.getAsJsonArray()) rows.add(e.getAsJsonObject());
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject row : rows) if (query.matches(row)) kept.add(row);
            return rowsReply(null, query, kept, caller, method.equals("HEAD"), 200);
        }
        if (result.isJsonNull()) return emptyReply(204);
        if (query.singleObject && result.isJsonArray()) {
            JsonArray array = result.getAsJsonArray();
            if (array.size() != 1) throw notSingle(array.size());
            result = array.get(0);
        }
        Reply reply = new Reply(200, method.equals("HEAD") ? "" : result.toString());
        reply.headers.put("Content-Type", "application/json; charset=utf-8");
        return reply;
    }

    // ---------------------------------------------------------------- shared steps

    /** Visible rows of the table matching the request's filters. */
    private List<JsonObject> filtered(Table table, Query query, Caller caller) {
        for (String column : query.filterColumns()) checkColumn(table, column);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : table.visible(caller)) if (query.matches(row)) result.add(row);
        return result;
    }

    /** Orders, counts, pages and projects rows into the reply PostgREST would give. */
    private Reply rowsReply(Table table, Query query, List<JsonObject> rows, Caller caller, boolean head, int status) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        if (!query.order.isEmpty()) {
            if (table != null) for (Order o : query.order) checkColumn(table, o.column);
            sorted.sort(query.comparator());
        }
        int total = sorted.size();
        int from = (int) Math.min(query.offset, total);
        int to = query.limit < 0 ? total : (int) Math.min(total, from + query.limit);
        List<JsonObject> page = sorted.subList(from, to);
        JsonArray out = new JsonArray();
        for (JsonObject row : page) out.add(project(table, row, query.select, caller));
        String body;
        if (query.singleObject) {
            if (out.size() != 1) throw notSingle(out.size());
            body = out.get(0).toString();
        } else {
            body = out.toString();
        }
        Reply reply = new Reply(status, head ? "" : body);
        reply.headers.put("Content-Type", query.singleObject
                ? "application/vnd.pgrst.object+json; charset=utf-8" : "application/json; charset=utf-8");
        String range = page.isEmpty() ? "*" : from + "-" + (to - 1);
        reply.headers.put("Content-Range", range + "/" + (query.countExact ? String.valueOf(total) : "*"));
        return reply;
    }

    private static PostgrestException notSingle(int count) {
        return new PostgrestException(406, "PGRST116",
                "JSON object requested, multiple (or no) rows returned (the result contains " + count + " rows)");
    }

    private static Reply emptyReply(int status) {
        return new Reply(status, "");
    }

    /** The selected columns of a row, with embedded relations resolved. */
    private JsonObject project(Table table, JsonObject row, List<SelectItem> select, Caller caller) {
        JsonObject out = new JsonObject();
        for (SelectItem item : select) {
            if (item.embedded == null) {
                if (item.name.equals("*")) {
                    for (Map.Entry<String, JsonElement> e : row.entrySet()) out.add(e.getKey(), e.getValue());
                    continue;
                }
                if (table != null) checkColumn(table, item.name);
                JsonElement value = row.has(item.name) ? row.get(item.name) : JsonNull.INSTANCE;
                out.add(item.alias, value);
            } else {
                out.add(item.alias, embed(table, row, item, caller));
            }
        }
        return out;
    }

    /** Resolves "relation(columns)" through a declared foreign key, either direction. */
    private JsonElement embed(Table table, JsonObject row, SelectItem item, Caller caller) {
        Table target = db.get(item.name);
        if (table == null || target == null) {
            throw new PostgrestException(400, "PGRST200", "Could not find a relationship between '"
                    + (table == null ? "?" : table.name) + "' and '" + item.name + "' in the schema cache");
        }
        // A forward reference always wins and the backward one is tried only when none exists, so
        // two possible relationships without a hint are not reported as ambiguous as PostgREST
        // does; relations through a junction table are not resolved either.
        StubDatabase.Reference forward = db.reference(table.name, target.name, item.hint);
        if (forward != null) {
            JsonElement key = row.get(forward.column);
            for (JsonObject candidate : target.visible(caller)) {
                if (Values.equal(candidate.get(forward.targetColumn), key)) return project(target, candidate, item.embedded, caller);
            }
            return JsonNull.INSTANCE;
        }
        StubDatabase.Reference backward = db.reference(target.name, table.name, item.hint);
        if (backward == null) {
            throw new PostgrestException(400, "PGRST200", "Could not find a relationship between '"
                    + table.name + "' and '" + item.name + "' in the schema cache");
        }
        JsonArray list = new JsonArray();
        JsonElement key = row.get(backward.targetColumn);
        for (JsonObject candidate : target.visible(caller)) {
            if (Values.equal(candidate.get(backward.column), key)) list.add(project(target, candidate, item.embedded, caller));
        }
        return list;
    }

    private static void checkColumn(Table table, String column) {
        if (!table.columns.containsKey(column)) {
            throw new PostgrestException(400, "42703", "column " + table.name + "." + column + " does not exist");
        }
    }

    private void checkPolicy(Table table, Caller caller, JsonObject row) {
        if (!table.allows(caller, row)) {
            throw new PostgrestException(403, "42501", "new row violates row-level security policy for table \""
                    + table.name + "\"");
        }
    }

    /** The body's keys limited to the columns= parameter; unknown columns are refused as PostgREST does. */
    private static JsonObject restrict(Table table, JsonObject input, List<String> columns) {
        JsonObject values = new JsonObject();
        for (Map.Entry<String, JsonElement> e : input.entrySet()) {
            if (columns != null && !columns.contains(e.getKey())) continue;
            if (!table.columns.containsKey(e.getKey())) {
                throw new PostgrestException(400, "PGRST204", "Could not find the '" + e.getKey() + "' column of '"
                        + table.name + "' in the schema cache");
            }
            values.add(e.getKey(), e.getValue());
        }
        return values;
    }

    private static List<JsonObject> objects(String body) {
        JsonElement parsed = parse(body);
        List<JsonObject> list = new ArrayList<>();
        if (parsed.isJsonObject()) {
            list.add(parsed.getAsJsonObject());
        } else if (parsed.isJsonArray() && allObjects(parsed.getAsJsonArray())) {
            for (JsonElement e : parsed.getAsJsonArray()) list.add(e.getAsJsonObject());
        } else {
            throw new PostgrestException(400, "PGRST102", "Empty or invalid json");
        }
        return list;
    }

    private static boolean allObjects(JsonArray array) {
        for (JsonElement e : array) if (!e.isJsonObject()) return false;
        return true;
    }

    private static JsonElement parse(String body) {
        try {
            return JsonParser.parseString(body == null ? "" : body);
        } catch (RuntimeException e) {
            throw new PostgrestException(400, "PGRST102", "Empty or invalid json");
        }
    }

    // ---------------------------------------------------------------- the request's grammar

    /** One item of select=: a column ("alias:name") or an embedded relation ("alias:name!hint(items)"). */
    static final class SelectItem {
        String alias;
        String name;
        String hint;
        List<SelectItem> embedded;
    }

    static final class Order {
        String column;
        boolean descending;
        boolean nullsFirst;
    }

    /** A filter tree: a leaf "column op value" or an and/or of children; any node may be negated. */
    static final class Condition {
        boolean negated;
        String logic; // "and", "or" or null for a leaf
        List<Condition> children = new ArrayList<>();
        String column;
        String operator;
        String value;
    }

    /** The parsed query parameters and Prefer/Accept/Range headers. */
    static final class Query {
        static final java.util.Set<String> RESERVED = java.util.Set.of("select", "order", "limit", "offset", "on_conflict", "columns");

        final Map<String, String> headers;
        List<SelectItem> select;
        final List<Order> order = new ArrayList<>();
        final List<Condition> filters = new ArrayList<>();
        long offset;
        long limit = -1;
        String onConflict;
        List<String> columns;
        boolean representation;
        boolean countExact;
        String resolution;
        boolean singleObject;

        Query(List<String[]> params, Map<String, String> headers) {
            this.headers = headers;
            String prefer = headers.getOrDefault("prefer", "");
            for (String part : prefer.split(",")) {
                String p = part.trim();
                if (p.equals("return=representation")) representation = true;
                // Planned and estimated counts are treated as exact here, so Content-Range carries
                // the true total; PostgREST would give an estimate from the planner for those two.
                if (p.equals("count=exact") || p.equals("count=planned") || p.equals("count=estimated")) countExact = true;
                if (p.startsWith("resolution=")) resolution = p.substring("resolution=".length());
            }
            singleObject = headers.getOrDefault("accept", "").contains("application/vnd.pgrst.object+json");
            String range = headers.get("range");
            if (range != null && range.matches("\\d+-\\d*")) {
                String[] bounds = range.split("-", -1);
                offset = Long.parseLong(bounds[0]);
                if (!bounds[1].isEmpty()) limit = Long.parseLong(bounds[1]) - offset + 1;
            }
            String selectText = "*";
            for (String[] p : params) {
                String key = p[0];
                String value = p[1];
                switch (key) {
                    case "select":
                        selectText = value;
                        break;
                    case "order":
                        for (String part : split(value)) order.add(order(part));
                        break;
                    case "limit":
                        limit = Long.parseLong(value);
                        break;
                    case "offset":
                        offset = Long.parseLong(value);
                        break;
                    case "on_conflict":
                        onConflict = value;
                        break;
                    case "columns":
                        columns = new ArrayList<>();
                        for (String c : value.split(",")) columns.add(c.trim().replace("\"", ""));
                        break;
                    case "or":
                    case "and":
                    case "not.or":
                    case "not.and":
                        filters.add(logic(key, value));
                        break;
                    default:
                        // Any dotted key is refused with 400 in this stub, whereas PostgREST
                        // accepts such keys as filters on an embedded resource's columns.
                        if (key.contains(".")) {
                            throw new PostgrestException(400, "PGRST100", "filters on embedded resources are not served: " + key);
                        }
                        filters.add(leaf(key, value));
                }
            }
            select = parseSelect(selectText);
        }

        boolean matches(JsonObject row) {
            for (Condition c : filters) if (!test(c, row)) return false;
            return true;
        }

        List<String> filterColumns() {
            List<String> columns = new ArrayList<>();
            for (Condition c : filters) collect(c, columns);
            return columns;
        }

        private static void collect(Condition c, List<String> columns) {
            if (c.logic == null) columns.add(c.column);
            for (Condition child : c.children) collect(child, columns);
        }

        Comparator<JsonObject> comparator() {
            return (a, b) -> {
                for (Order o : order) {
                    JsonElement x = a.get(o.column);
                    JsonElement y = b.get(o.column);
                    boolean xNull = x == null || x.isJsonNull();
                    boolean yNull = y == null || y.isJsonNull();
                    int c;
                    if (xNull || yNull) {
                        c = xNull == yNull ? 0 : (xNull == o.nullsFirst ? -1 : 1);
                    } else {
                        c = Values.compare(x, y);
                        if (o.descending) c = -c;
                    }
                    if (c != 0) return c;
                }
                return 0;
            };
        }

        private static Order order(String text) {
            String[] parts = text.trim().split("\\.");
            Order o = new Order();
            o.column = parts[0];
            o.descending = false;
            boolean nullsGiven = false;
            for (int i = 1; i < parts.length; i++) {
                switch (parts[i]) {
                    case "desc": o.descending = true; break;
                    case "asc": o.descending = false; break;
                    case "nullsfirst": o.nullsFirst = true; nullsGiven = true; break;
                    case "nullslast": o.nullsFirst = false; nullsGiven = true; break;
                    default: throw new PostgrestException(400, "PGRST100", "\"failed to parse order (" + text + ")\"");
                }
            }
            // Postgres puts nulls last ascending and first descending.
            if (!nullsGiven) o.nullsFirst = o.descending;
            return o;
        }

        /** "column=op.value" (op may be preceded by "not."). */
        private static Condition leaf(String column, String expression) {
            Condition c = new Condition();
            c.column = column;
            String rest = expression;
            if (rest.startsWith("not.")) {
                c.negated = true;
                rest = rest.substring(4);
            }
            int dot = rest.indexOf('.');
            if (dot < 0) throw new PostgrestException(400, "PGRST100", "\"failed to parse filter (" + expression + ")\"");
            c.operator = rest.substring(0, dot);
            c.value = rest.substring(dot + 1);
            return c;
        }

        /** "or=(a.eq.1,and(b.gt.2,c.is.null))" and "and=(...)", "not.or=(...)". */
        private static Condition logic(String key, String value) {
            Condition c = new Condition();
            c.negated = key.startsWith("not.");
            c.logic = key.substring(c.negated ? 4 : 0);
            String inner = value.trim();
            if (!inner.startsWith("(") || !inner.endsWith(")")) {
                throw new PostgrestException(400, "PGRST100", "\"failed to parse logic tree (" + value + ")\"");
            }
            for (String part : split(inner.substring(1, inner.length() - 1))) c.children.add(treeItem(part.trim()));
            return c;
        }

        private static Condition treeItem(String text) {
            for (String logic : new String[]{"and", "or", "not.and", "not.or"}) {
                if (text.startsWith(logic + "(")) return logic(logic, text.substring(logic.length()));
            }
            boolean negated = text.startsWith("not.");
            String rest = negated ? text.substring(4) : text;
            int dot = rest.indexOf('.');
            if (dot < 0) throw new PostgrestException(400, "PGRST100", "\"failed to parse logic tree (" + text + ")\"");
            Condition c = leaf(rest.substring(0, dot), rest.substring(dot + 1));
            c.negated ^= negated;
            return c;
        }

        /** Splits on commas outside parentheses, braces and double quotes. */
        static List<String> split(String text) {
            List<String> parts = new ArrayList<>();
            int depth = 0;
            boolean quoted = false;
            StringBuilder current = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '"' && (i == 0 || text.charAt(i - 1) != '\\')) quoted = !quoted;
                if (!quoted && (ch == '(' || ch == '{')) depth++;
                if (!quoted && (ch == ')' || ch == '}')) depth--;
                if (ch == ',' && depth == 0 && !quoted) {
                    parts.add(current.toString());
                    current.setLength(0);
                } else {
                    current.append(ch);
                }
            }
            if (current.length() > 0 || !parts.isEmpty()) parts.add(current.toString());
            return parts;
        }

        static List<SelectItem> parseSelect(String text) {
            List<SelectItem> items = new ArrayList<>();
            for (String raw : split(text.replaceAll("\\s", ""))) {
                if (raw.isEmpty()) continue;
                SelectItem item = new SelectItem();
                String part = raw;
                int paren = part.indexOf('(');
                if (paren >= 0) {
                    item.embedded = parseSelect(part.substring(paren + 1, part.lastIndexOf(')')));
                    part = part.substring(0, paren);
                }
                int colon = part.indexOf(':');
                if (colon >= 0 && !part.startsWith("::", colon)) {
                    item.alias = part.substring(0, colon);
                    part = part.substring(colon + 1);
                }
                int cast = part.indexOf("::");
                if (cast >= 0) part = part.substring(0, cast);
                int bang = part.indexOf('!');
                if (bang >= 0) {
                    item.hint = part.substring(bang + 1);
                    part = part.substring(0, bang);
                }
                item.name = part.replace("\"", "");
                if (item.alias == null) item.alias = item.name;
                items.add(item);
            }
            return items;
        }

        // ------------------------------------------------------------ evaluation

        static boolean test(Condition c, JsonObject row) {
            boolean result;
            if (c.logic == null) {
                result = testLeaf(c, row);
            } else if (c.logic.equals("and")) {
                result = true;
                for (Condition child : c.children) result &= test(child, row);
            } else {
                result = false;
                for (Condition child : c.children) result |= test(child, row);
            }
            return c.negated != result;
        }

        private static boolean testLeaf(Condition c, JsonObject row) {
            JsonElement actual = row.get(c.column);
            boolean isNull = actual == null || actual.isJsonNull();
            String v = c.value;
            switch (c.operator) {
                case "eq": return !isNull && Values.equal(actual, literal(v));
                case "neq": return !isNull && !Values.equal(actual, literal(v));
                case "gt": return !isNull && Values.compare(actual, literal(v)) > 0;
                case "gte": return !isNull && Values.compare(actual, literal(v)) >= 0;
                case "lt": return !isNull && Values.compare(actual, literal(v)) < 0;
                case "lte": return !isNull && Values.compare(actual, literal(v)) <= 0;
                case "like": return !isNull && like(Values.text(actual), v, false);
                case "ilike": return !isNull && like(Values.text(actual), v, true);
                case "is":
                    switch (v.toLowerCase(Locale.ROOT)) {
                        case "null": return isNull;
                        case "not_null": return !isNull;
                        case "true": return Values.isTrue(actual);
                        case "false": return !isNull && "false".equalsIgnoreCase(Values.text(actual));
                        case "unknown": return isNull;
                        default: throw new PostgrestException(400, "PGRST100", "\"failed to parse filter (is." + v + ")\"");
                    }
                case "in": {
                    if (isNull) return false;
                    for (String item : list(v, '(', ')')) if (Values.equal(actual, literal(item))) return true;
                    return false;
                }
                case "cs":
                case "cd":
                case "ov": {
                    if (isNull) return false;
                    List<String> have = elements(actual);
                    List<String> wanted = list(v, '{', '}');
                    if (c.operator.equals("cs")) return have.containsAll(wanted);
                    if (c.operator.equals("cd")) return wanted.containsAll(have);
                    for (String w : wanted) if (have.contains(w)) return true;
                    return false;
                }
                default:
                    // Operators outside this switch, such as fts, match or isdistinct, fail here
                    // with 400, although PostgREST serves them.
                    throw new PostgrestException(400, "PGRST100", "\"unknown filter operator " + c.operator + "\"");
            }
        }

        private static JsonElement literal(String v) {
            String s = v;
            if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1).replace("\\\"", "\"");
            return new JsonPrimitive(s);
        }

        private static List<String> list(String v, char open, char close) {
            String t = v.trim();
            if (t.isEmpty() || t.charAt(0) != open || t.charAt(t.length() - 1) != close) {
                throw new PostgrestException(400, "PGRST100", "\"failed to parse list (" + v + ")\"");
            }
            List<String> items = new ArrayList<>();
            for (String item : split(t.substring(1, t.length() - 1))) {
                String s = item.trim();
                if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1);
                if (!s.isEmpty()) items.add(s);
            }
            return items;
        }

        private static List<String> elements(JsonElement value) {
            List<String> items = new ArrayList<>();
            if (value.isJsonArray()) {
                for (JsonElement e : value.getAsJsonArray()) items.add(Values.text(e));
                return items;
            }
            String text = Values.text(value);
            if (text.startsWith("{") && text.endsWith("}")) return list(text, '{', '}');
            items.add(text);
            return items;
        }

        private static boolean like(String text, String pattern, boolean ignoreCase) {
            StringBuilder regex = new StringBuilder();
            for (char ch : pattern.toCharArray()) {
                if (ch == '*' || ch == '%') regex.append(".*");
                else if (ch == '_') regex.append('.');
                else regex.append(Pattern.quote(String.valueOf(ch)));
            }
            int flags = Pattern.DOTALL | (ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
            return Pattern.compile(regex.toString(), flags).matcher(text).matches();
        }
    }
}
