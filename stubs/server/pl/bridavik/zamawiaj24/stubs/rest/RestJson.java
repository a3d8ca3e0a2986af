/*
 * Part of the stand-in for the BridavikPRO REST server (RestStandIn): the JSON the server writes and
 * reads. Rows are kept in the wire form of the app's REST models (services/rest/model/**), whose
 * Gson field names are the JSON keys, and dates travel in the app's Gson date format
 * (Common.createGson: "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ").
 */
package pl.bridavik.zamawiaj24.stubs.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** Building and reading wire rows. */
final class RestJson {

    static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZ";

    static final Gson GSON = new GsonBuilder().setDateFormat(DATE_PATTERN).disableHtmlEscaping().create();

    private RestJson() {
    }

    /** An object from key/value pairs; null values are left out, as the app's Gson does. */
    static JsonObject o(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            JsonElement value = el(keyValues[i + 1]);
            if (!value.isJsonNull()) {
                o.add((String) keyValues[i], value);
            }
        }
        return o;
    }

    /** An array of the given items. */
    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Date) return new JsonPrimitive(formatDate((Date) v));
        if (v instanceof LocalDate) return new JsonPrimitive(formatDate(date((LocalDate) v)));
        if (v instanceof Collection) return list((Collection<?>) v);
        if (v instanceof long[]) {
            JsonArray a = new JsonArray();
            for (long l : (long[]) v) a.add(l);
            return a;
        }
        if (v instanceof Object[]) return a((Object[]) v);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    static String formatDate(Date d) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(d);
    }

    /** Reads a date written by the app's Gson (or an ISO 8601 one); null when absent or unreadable. */
    static Date parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(s);
        } catch (ParseException e) {
            try {
                return Date.from(OffsetDateTime.parse(s).toInstant());
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    static Date date(LocalDate d) {
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    static LocalDate day(Date d) {
        return d == null ? null : d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ------------------------------------------------------------ reading rows

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static String str(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsString() : null;
    }

    static long lng(JsonObject o, String key, long def) {
        return has(o, key) ? o.get(key).getAsLong() : def;
    }

    static double dbl(JsonObject o, String key) {
        return has(o, key) ? o.get(key).getAsDouble() : 0;
    }

    static boolean bool(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    static Date date(JsonObject o, String key) {
        return has(o, key) ? parseDate(o.get(key).getAsString()) : null;
    }

    static JsonArray arr(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
