/*
 * Decides whether two shop records describe the same place. Names, streets and cities are first
 * reduced by normalize to unaccented lowercase words without street prefixes. matches then accepts
 * the same street and city with equal or contained names. Otherwise, when the known addresses do
 * not conflict, it accepts an equal name within 60 m by great-circle distance.
 */
package pl.bridavik.zamawiaj24.ui.radar;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Fuzzy matcher detecting duplicate shop entries by normalized name, street, city and position.
 */
public final class RadarDuplicateMatcher {
    private RadarDuplicateMatcher() {}

    public static String normalize(String value) {
        if (value == null) return "";
        // NFD decomposition plus mark removal strips accents (ś → s), but ł has no decomposition,
        // so it is mapped to l beforehand.
        value = Normalizer.normalize(value.toLowerCase(Locale.ROOT).replace('ł', 'l'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}+", "");
        // E.g. "Ul. Świętokrzyska 12" → "ul swietokrzyska 12" → "swietokrzyska 12"; the word
        // boundaries leave "ul" inside longer words alone.
        return value.replaceAll("[^\\p{L}\\p{N}]+", " ")
                .replaceAll("\\b(ul|ulica|al|aleja|aleje)\\b", " ")
                .trim().replaceAll("\\s+", " ");
    }

    public static boolean matches(String nameA, String streetA, String cityA, double latA, double lonA,
                                  String nameB, String streetB, String cityB, double latB, double lonB) {
        return matches(new Entry(nameA, streetA, cityA, latA, lonA), new Entry(nameB, streetB, cityB, latB, lonB));
    }

    public static boolean matches(Entry a, Entry b) {
        if (a.name.isEmpty() || b.name.isEmpty()) return false;

        boolean sameStreet = !a.street.isEmpty() && a.street.equals(b.street);
        boolean sameCity = !a.city.isEmpty() && a.city.equals(b.city);
        boolean sameName = a.name.equals(b.name);
        // Whole-word containment, with at least 4 characters in the shorter name: "apteka" inside
        // "apteka centrum" counts, but "ap" would not.
        boolean containedName = Math.min(a.name.length(), b.name.length()) >= 4 &&
                ((" " + a.name + " ").contains(" " + b.name + " ") || (" " + b.name + " ").contains(" " + a.name + " "));

        // A shared non-empty street and city settle the match even without coordinates.
        if (sameStreet && sameCity && (sameName || containedName)) return true;
        // Two known but different streets, or cities, rule a match out; a value missing on either
        // side leaves the decision to position.
        if (!a.street.isEmpty() && !b.street.isEmpty() && !sameStreet) return false;
        if (!a.city.isEmpty() && !b.city.isEmpty() && !sameCity) return false;
        // The position fallback needs identical names and valid, non-(0,0) coordinates on both
        // sides, at most 0.060 km (60 m) apart.
        return sameName && positioned(a.latitude, a.longitude) && positioned(b.latitude, b.longitude) &&
                distanceKm(a.latitude, a.longitude, b.latitude, b.longitude) <= 0.060;
    }

    private static boolean finite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    private static boolean positioned(double latitude, double longitude) {
        return finite(latitude) && finite(longitude) && Math.abs(latitude) <= 90 &&
                Math.abs(longitude) <= 180 && !(latitude == 0 && longitude == 0);
    }

    public static double distanceKm(double latA, double lonA, double latB, double lonB) {
        double dLat = Math.toRadians(latB - latA);
        double dLon = Math.toRadians(lonB - lonA);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(latA)) * Math.cos(Math.toRadians(latB)) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula with an Earth diameter of 12742.0176 km; min(1, h) stops rounding from
        // pushing asin out of its domain.
        return 12742.0176 * Math.asin(Math.sqrt(Math.min(1, h)));
    }

    public static final class Entry {
        final String name, street, city;
        final double latitude, longitude;

        /**
         * Inputs are normalized once here, so matches compares prepared strings; null text becomes
         * empty.
         */
        public Entry(String name, String street, String city, double latitude, double longitude) {
            this.name = normalize(name);
            this.street = normalize(street);
            this.city = normalize(city);
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
