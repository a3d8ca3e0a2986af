/*
 * Stand-in for the Supabase project's Postgres database (the tables and views the app reads through
 * PostgREST): in-memory tables with their columns, row-level visibility per signed-in user, and views
 * computed from the tables on every read. Part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiPredicate;
import java.util.function.Function;

/** The stand-in's tables. Every access goes through the database monitor (synchronized on this). */
public class StubDatabase {

    /** Column types as PostgREST writes them out. */
    enum Type { INT, NUM, TEXT, BOOL, UUID, TIMESTAMP, DATE, JSON }

    /** Who asks: the GoTrue user behind the bearer token, or nobody (anon key only). */
    static final class Caller {
        final String authId;

        Caller(String authId) {
            this.authId = authId;
        }
    }

    /** A table or a view: its columns in order; a view's rows come from a function over the tables. */
    final class Table {
        final String name;
        final LinkedHashMap<String, Type> columns = new LinkedHashMap<>();
        final Map<String, Function<JsonObject, JsonElement>> defaults = new LinkedHashMap<>();
        final List<JsonObject> rows = new ArrayList<>();
        final String[] key;
        Function<Caller, List<JsonObject>> view;
        /** Row-level visibility; null means every signed-in caller sees every row. */
        BiPredicate<Caller, JsonObject> policy;
        long sequence;

        Table(String name, String[] key) {
            this.name = name;
            this.key = key;
        }

        /** Whether the caller may see (and so write) the row. */
        boolean allows(Caller caller, JsonObject row) {
            return caller.authId != null && (policy == null || policy.test(caller, row));
        }

        boolean isView() {
            return view != null;
        }

        /** Rows the caller may see. */
        List<JsonObject> visible(Caller caller) {
            if (caller.authId == null) return new ArrayList<>();
            List<JsonObject> source = isView() ? view.apply(caller) : rows;
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject row : source) {
                if (policy == null || policy.test(caller, row)) result.add(row);
            }
            return result;
        }
    }

    /** A foreign key: table.column references target.targetColumn (used to embed relations). */
    static final class Reference {
        final String table;
        final String column;
        final String target;
        final String targetColumn;

        Reference(String table, String column, String target, String targetColumn) {
            this.table = table;
            this.column = column;
            this.target = target;
            this.targetColumn = targetColumn;
        }
    }

    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final List<Reference> references = new ArrayList<>();

    // ---------------------------------------------------------------- schema definition

    /**
     * Declares a table. Column specs are "name:type" (type one of int, num, text, bool, uuid, ts, date,
     * json); the primary key is "id" unless a spec is marked with a leading '*' (composite keys).
     * An "id" of type int is a bigint identity, of type uuid a generated uuid; "created_at" and
     * "updated_at" default to now.
     */
    Table table(String name, String... specs) {
        List<String> key = new ArrayList<>();
        for (String spec : specs) if (spec.startsWith("*")) key.add(spec.substring(1, spec.indexOf(':')));
        if (key.isEmpty()) key.add("id");
        Table table = new Table(name, key.toArray(new String[0]));
        for (String spec : specs) {
            String plain = spec.startsWith("*") ? spec.substring(1) : spec;
            int colon = plain.indexOf(':');
            table.columns.put(plain.substring(0, colon), type(plain.substring(colon + 1)));
        }
        Type idType = table.columns.get("id");
        if (idType == Type.INT) table.defaults.put("id", row -> new JsonPrimitive(++table.sequence));
        if (idType == Type.UUID) table.defaults.put("id", row -> new JsonPrimitive(UUID.randomUUID().toString()));
        if (table.columns.containsKey("created_at")) table.defaults.put("created_at", row -> new JsonPrimitive(now()));
        if (table.columns.containsKey("updated_at")) table.defaults.put("updated_at", row -> new JsonPrimitive(now()));
        tables.put(name, table);
        return table;
    }

    /** Declares a view: its columns and the function computing its rows from the tables. */
    Table view(String name, Function<Caller, List<JsonObject>> rows, String... specs) {
        Table view = table(name, specs);
        view.defaults.clear();
        view.view = rows;
        return view;
    }

    /** Declares that table.column references target.targetColumn. */
    void references(String table, String column, String target, String targetColumn) {
        references.add(new Reference(table, column, target, targetColumn));
    }

    /** The foreign key from table to target (the hint names its column when several exist), or null. */
    Reference reference(String table, String target, String hint) {
        for (Reference r : references) {
            if (r.table.equals(table) && r.target.equals(target) && (hint == null || hint.equals(r.column) || hint.equals("inner"))) return r;
        }
        return null;
    }

    private static Type type(String name) {
        switch (name) {
            case "int": return Type.INT;
            case "num": return Type.NUM;
            case "text": return Type.TEXT;
            case "bool": return Type.BOOL;
            case "uuid": return Type.UUID;
            case "ts": return Type.TIMESTAMP;
            case "date": return Type.DATE;
            case "json": return Type.JSON;
            default: throw new IllegalArgumentException("unknown column type " + name);
        }
    }

    // ---------------------------------------------------------------- access for the server and tests

    /** The table or view of that name, or null. */
    synchronized Table get(String name) {
        return tables.get(name);
    }

    /** A copy of every row of a table (tests read the store through this). */
    public synchronized List<JsonObject> rows(String table) {
        List<JsonObject> copy = new ArrayList<>();
        Table t = require(table);
        for (JsonObject row : t.isView() ? t.view.apply(new Caller(null)) : t.rows) copy.add(row.deepCopy());
        return copy;
    }

    /** Inserts a row into a table as the store's owner (no visibility check) and returns the stored row. */
    public synchronized JsonObject insert(String table, JsonObject values) {
        Table t = require(table);
        for (String column : values.keySet()) {
            if (!t.columns.containsKey(column)) throw new IllegalArgumentException("no column " + table + "." + column);
        }
        return insertRow(t, values);
    }

    Table require(String name) {
        Table t = tables.get(name);
        if (t == null) throw new IllegalArgumentException("no table " + name);
        return t;
    }

    /** Completes a row with defaults and nulls, normalizes its values and stores it. */
    JsonObject insertRow(Table table, JsonObject values) {
        JsonObject row = completeRow(table, values);
        table.rows.add(row);
        return row;
    }

    /** The full row the values make: every column present, defaults applied, values in column types. */
    JsonObject completeRow(Table table, JsonObject values) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, Type> column : table.columns.entrySet()) {
            String name = column.getKey();
            JsonElement value = values.has(name) ? values.get(name) : null;
            if (value == null) {
                Function<JsonObject, JsonElement> def = table.defaults.get(name);
                value = def != null ? def.apply(values) : JsonNull.INSTANCE;
            }
            row.add(name, coerce(column.getValue(), value));
        }
        if (table.columns.get("id") == Type.INT && row.get("id").isJsonPrimitive()) {
            table.sequence = Math.max(table.sequence, row.get("id").getAsLong());
        }
        return row;
    }

    /** The first row whose key columns equal those of the given row, or null. */
    JsonObject findByKey(Table table, JsonObject row, String[] key) {
        for (JsonObject existing : table.rows) {
            boolean same = true;
            for (String column : key) {
                if (!Values.equal(existing.get(column), row.get(column))) {
                    same = false;
                    break;
                }
            }
            if (same) return existing;
        }
        return null;
    }

    /** Rows of a table whose column equals the value. */
    synchronized List<JsonObject> where(String table, String column, Object value) {
        List<JsonObject> result = new ArrayList<>();
        JsonElement wanted = Values.json(value);
        for (JsonObject row : require(table).rows) if (Values.equal(row.get(column), wanted)) result.add(row);
        return result;
    }

    /** The single row of a table whose column equals the value, or null. */
    synchronized JsonObject one(String table, String column, Object value) {
        List<JsonObject> found = where(table, column, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Value of a column converted to the column's type; unknown values are kept as sent. */
    static JsonElement coerce(Type type, JsonElement value) {
        if (value == null || value.isJsonNull()) return JsonNull.INSTANCE;
        if (type == Type.JSON || !value.isJsonPrimitive()) return value;
        JsonPrimitive p = value.getAsJsonPrimitive();
        try {
            switch (type) {
                case INT:
                    return new JsonPrimitive(p.isNumber() ? p.getAsBigDecimal().longValueExact() : Long.parseLong(p.getAsString().trim()));
                case NUM:
                    return p.isNumber() ? p : new JsonPrimitive(new java.math.BigDecimal(p.getAsString().trim()));
                case BOOL:
                    return p.isBoolean() ? p : new JsonPrimitive(Boolean.parseBoolean(p.getAsString().trim()));
                case TIMESTAMP:
                    Instant instant = Values.instant(p.getAsString());
                    return instant == null ? p : new JsonPrimitive(format(instant));
                case DATE:
                    LocalDate date = Values.date(p.getAsString());
                    return date == null ? p : new JsonPrimitive(date.toString());
                default:
                    return p.isString() ? p : new JsonPrimitive(p.getAsString());
            }
        } catch (RuntimeException e) {
            throw new PostgrestException(400, "22P02", "invalid input syntax for type " + type.name().toLowerCase()
                    + ": \"" + p.getAsString() + "\"");
        }
    }

    // ---------------------------------------------------------------- who may see what

    /** The app user (users.id) of a GoTrue user, or null. */
    synchronized String userIdOf(Caller caller) {
        if (caller.authId == null) return null;
        JsonObject user = one("users", "auth_id", caller.authId);
        return user == null ? null : user.get("id").getAsString();
    }

    /** Ids of the teams in which the caller holds an active membership. */
    synchronized Set<String> teamsOf(Caller caller) {
        Set<String> teams = new LinkedHashSet<>();
        String userId = userIdOf(caller);
        if (userId == null) return teams;
        for (JsonObject member : where("team_members", "user_id", userId)) {
            if (Values.isTrue(member.get("is_active"))) teams.add(member.get("team_id").getAsString());
        }
        return teams;
    }

    /** The caller's active membership (team_members row) in a team, or null. */
    synchronized JsonObject membershipOf(Caller caller, String teamId) {
        String userId = userIdOf(caller);
        if (userId == null || teamId == null) return null;
        for (JsonObject member : where("team_members", "user_id", userId)) {
            if (teamId.equals(Values.text(member.get("team_id"))) && Values.isTrue(member.get("is_active"))) return member;
        }
        return null;
    }

    /** Policy: the row's team_id is one of the caller's teams. */
    BiPredicate<Caller, JsonObject> teamPolicy() {
        return (caller, row) -> teamsOf(caller).contains(Values.text(row.get("team_id")));
    }

    /** Policy: the row's column holds the caller's app user id. */
    BiPredicate<Caller, JsonObject> userPolicy(String column) {
        return (caller, row) -> {
            String userId = userIdOf(caller);
            return userId != null && userId.equals(Values.text(row.get(column)));
        };
    }

    // ---------------------------------------------------------------- time

    static String now() {
        return format(Instant.now());
    }

    /** Timestamps as PostgREST writes timestamptz: ISO-8601 with microseconds and +00:00. */
    static String format(Instant instant) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(instant.truncatedTo(ChronoUnit.MICROS).atOffset(ZoneOffset.UTC));
    }

    /** Helpers for comparing and reading JSON values the way Postgres compares column values. */
    static final class Values {
        private Values() {
        }

        static JsonElement json(Object value) {
            if (value == null) return JsonNull.INSTANCE;
            if (value instanceof JsonElement) return (JsonElement) value;
            if (value instanceof Number) return new JsonPrimitive((Number) value);
            if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
            return new JsonPrimitive(value.toString());
        }

        static String text(JsonElement e) {
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static boolean isTrue(JsonElement e) {
            return e != null && e.isJsonPrimitive() && "true".equalsIgnoreCase(e.getAsString());
        }

        static Double number(JsonElement e) {
            if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
            try {
                return Double.parseDouble(e.getAsString().trim());
            } catch (NumberFormatException ex) {
                return null;
            }
        }

        static Instant instant(String s) {
            if (s == null) return null;
            String t = s.trim().replace(' ', 'T');
            try {
                return OffsetDateTime.parse(t).toInstant();
            } catch (DateTimeParseException e) {
                // fall through
            }
            try {
                return Instant.parse(t);
            } catch (DateTimeParseException e) {
                // fall through
            }
            try {
                return java.time.LocalDateTime.parse(t).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e) {
                // fall through
            }
            // Offsets written without the colon (+0000) or as +00.
            if (t.matches(".*[+-]\\d{2}$")) return instant(t + ":00");
            if (t.matches(".*[+-]\\d{4}$")) return instant(t.substring(0, t.length() - 2) + ":" + t.substring(t.length() - 2));
            LocalDate date = date(t);
            return date == null ? null : date.atStartOfDay().toInstant(ZoneOffset.UTC);
        }

        static LocalDate date(String s) {
            if (s == null) return null;
            String t = s.trim();
            try {
                return LocalDate.parse(t.length() > 10 ? t.substring(0, 10) : t);
            } catch (DateTimeParseException e) {
                return null;
            }
        }

        /** Postgres-like ordering: numbers as numbers, times as times, booleans false < true, else text. */
        static int compare(JsonElement a, JsonElement b) {
            Double x = number(a);
            Double y = number(b);
            if (x != null && y != null) return Double.compare(x, y);
            String s = text(a);
            String t = text(b);
            if (s == null || t == null) return s == null ? (t == null ? 0 : 1) : -1;
            if (looksLikeTime(s) && looksLikeTime(t)) {
                Instant i = instant(s);
                Instant j = instant(t);
                if (i != null && j != null) return i.compareTo(j);
            }
            return s.compareTo(t);
        }

        static boolean equal(JsonElement a, JsonElement b) {
            if (a == null || a.isJsonNull() || b == null || b.isJsonNull()) return false;
            if (!a.isJsonPrimitive() || !b.isJsonPrimitive()) return a.equals(b);
            if (a.getAsJsonPrimitive().isBoolean() || b.getAsJsonPrimitive().isBoolean()) {
                return a.getAsString().equalsIgnoreCase(b.getAsString());
            }
            return compare(a, b) == 0;
        }

        private static boolean looksLikeTime(String s) {
            return s.length() >= 10 && s.charAt(4) == '-' && s.charAt(7) == '-';
        }
    }
}
