/*
 * Turns a free-text shop description and a search circle into an Overpass QL query for
 * OpenStreetMap shops. shopTypes normalizes the text with RadarDuplicateMatcher.normalize and maps
 * keyword fragments to OSM shop values. buildQuery validates its inputs, then matches the shop tag
 * exactly against those values. When no value matched, it instead searches for the escaped
 * description, case-insensitively, in four name-like tags.
 */
package pl.bridavik.zamawiaj24.ui.radar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helper for RADAR searches. Builds OpenStreetMap (Overpass) queries from a shop description.
 * Common Polish and English store descriptions are mapped to OSM shop values when possible.
 */
public final class RadarCategory {
    /**
     * In kilometres; buildQuery accepts 1 to MAX_RADIUS_KM.
     */
    public static final int DEFAULT_RADIUS_KM = 3;
    public static final int MAX_RADIUS_KM = 10;

    private RadarCategory() {}

    /** Map user description to OpenStreetMap {@code shop} values. */
    public static List<String> shopTypes(String description) {
        String q = RadarDuplicateMatcher.normalize(description);
        // Several groups can match: "Sklep spożywczy i alkohol" yields the grocery values followed
        // by alcohol, wine and beverages. The insertion-ordered set keeps each value once, in
        // first-seen order.
        LinkedHashSet<String> out = new LinkedHashSet<>();
        // Markers are lowercase ASCII because normalize strips diacritics, so "Spożywczy" becomes
        // "spozywczy" and hits "spozyw". A marker with a space such as "pet shop" also matches
        // "Pet-Shop", since normalize turns punctuation into single spaces.
        add(out, q, new String[]{"kosmet", "drogeri", "cosmetic", "chemist", "perfum"}, "cosmetics", "chemist", "perfumery");
        add(out, q, new String[]{"spozyw", "grocery", "supermarket", "delikates", "zywnosc"}, "supermarket", "convenience", "grocery", "deli", "general", "food");
        add(out, q, new String[]{"zoolog", "zwierzat", "pet shop", "pet shops"}, "pet");
        add(out, q, new String[]{"budowl", "hardware", "doityourself", "majster"}, "doityourself", "hardware", "building_materials", "trade");
        add(out, q, new String[]{"odziez", "ubrani", "clothes", "clothing"}, "clothes", "fashion");
        add(out, q, new String[]{"obuwn", "buty", "shoes", "shoe shop"}, "shoes");
        add(out, q, new String[]{"sportow", "sports"}, "sports", "outdoor");
        add(out, q, new String[]{"rower", "bicycle"}, "bicycle");
        add(out, q, new String[]{"mebl", "furniture"}, "furniture", "kitchen");
        add(out, q, new String[]{"elektron", "rtv", "agd", "electronics"}, "electronics", "appliance", "computer");
        add(out, q, new String[]{"ogrodn", "garden"}, "garden_centre");
        add(out, q, new String[]{"kwiac", "florist"}, "florist");
        add(out, q, new String[]{"piekar", "bakery"}, "bakery");
        add(out, q, new String[]{"miesn", "butcher"}, "butcher");
        add(out, q, new String[]{"warzyw", "greengrocer"}, "greengrocer");
        add(out, q, new String[]{"papiernic", "stationery"}, "stationery", "office_supplies");
        add(out, q, new String[]{"zabawk", "toys"}, "toys");
        add(out, q, new String[]{"ksiegarn", "books"}, "books");
        add(out, q, new String[]{"alkohol", "alcohol"}, "alcohol", "wine", "beverages");
        add(out, q, new String[]{"jubiler", "jewelry", "jewellery"}, "jewelry");
        add(out, q, new String[]{"optycz", "optyk", "optician"}, "optician");
        return new ArrayList<>(out);
    }

    private static void add(Set<String> out, String query, String[] markers, String... values) {
        // A plain substring test, so "sportowy" hits "sportow". The first hit adds the whole group
        // and returns, so a group is added at most once per call.
        for (String marker : markers) if (query.contains(marker)) {
            out.addAll(Arrays.asList(values));
            return;
        }
    }

    /** Builds a narrow Overpass query around a point. */
    public static String buildQuery(String description, int radiusKm, double latitude, double longitude) {
        // Length is checked on the untrimmed text, so the 160-character limit counts surrounding
        // spaces.
        if (description == null || description.trim().isEmpty() || description.length() > 160)
            throw new IllegalArgumentException("Empty or too long shop query");
        if (radiusKm < 1 || radiusKm > MAX_RADIUS_KM || Double.isNaN(latitude) || Double.isInfinite(latitude) ||
                Double.isNaN(longitude) || Double.isInfinite(longitude) ||
                Math.abs(latitude) > 90 || Math.abs(longitude) > 180)
            throw new IllegalArgumentException("Invalid search area");

        // Locale.ROOT keeps '.' as the decimal separator. The radius is sent in metres, e.g. 3 km
        // at 52.5, 21.0 gives "(around:3000,52.5000000,21.0000000)".
        String around = String.format(Locale.ROOT, "(around:%d,%.7f,%.7f)", radiusKm * 1000, latitude, longitude);
        List<String> shopTypes = shopTypes(description);
        StringBuilder body = new StringBuilder();
        if (!shopTypes.isEmpty()) {
            StringBuilder regex = new StringBuilder();
            for (String type : shopTypes) {
                if (regex.length() > 0) regex.append('|');
                regex.append(type);
            }
            // nwr covers nodes, ways and relations. The anchored alternation, e.g.
            // "^(cosmetics|chemist|perfumery)$", requires an exact shop value rather than a
            // substring.
            body.append("nwr").append(around)
                    .append("[\"shop\"~\"^(").append(regex).append(")$\"];");
        } else {
            // No known category: search the description in the shop's name, brand, operator and description tags.
            String safe = escapeLiteralRegex(description.trim());
            for (String key : new String[]{"name", "brand", "operator", "description"}) {
                body.append("nwr").append(around)
                        .append("[\"shop\"][\"").append(key).append("\"~\"").append(safe).append("\",i];");
            }
        }

        // JSON output, a 25 s timeout and a 16777216-byte (16 MiB) memory limit; "out body center
        // 501" returns tags plus a centre point for ways and relations, at most 501 elements.
        return "[out:json][timeout:25][maxsize:16777216];(" + body + ");out body center 501;";
    }

    private static String escapeLiteralRegex(String value) {
        StringBuilder out = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Regex metacharacters get a backslash so the text matches literally; control
            // characters are dropped.
            if ("\\.^$|?*+()[]{}".indexOf(c) >= 0) out.append('\\');
            if (Character.isISOControl(c)) continue;
            out.append(c);
        }
        // Backslashes are then doubled and quotes escaped for the Overpass string literal: a.b
        // becomes a\.b, then a\\.b in the query, which Overpass reads back as the regex a\.b.
        return out.toString().replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
