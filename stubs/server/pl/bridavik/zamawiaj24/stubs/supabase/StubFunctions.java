/*
 * Stand-in for the Supabase project's edge functions (/functions/v1/<name>): calculate-route-points and
 * optimize-route-preview worked out from the coordinates (StubRoutes), lookup-gus-by-nip answered from the
 * stand-in's own company register table (gus_companies) and product-photo-link handing out a signed link
 * to the product's stored photo file. Part of the Supabase stand-in server (SupabaseStubServer).
 */
package pl.bridavik.zamawiaj24.stubs.supabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Caller;
import pl.bridavik.zamawiaj24.stubs.supabase.StubDatabase.Values;

/** The edge functions. */
class StubFunctions {

    /** A function's answer: status and JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Seconds a product photo link stays valid. */
    static final int PHOTO_LINK_SECONDS = 3600;

    private final StubDatabase db;
    private final StubFiles files;

    StubFunctions(StubDatabase db, StubFiles files) {
        this.db = db;
        this.files = files;
    }

    Answer call(String name, Caller caller, String body) {
        JsonObject request;
        try {
            JsonElement parsed = JsonParser.parseString(body == null || body.isBlank() ? "{}" : body);
            if (!parsed.isJsonObject()) return failure(400, "Treść żądania musi być obiektem JSON.");
            request = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            return failure(400, "Niepoprawny JSON.");
        }
        try {
            switch (name) {
                case "calculate-route-points":
                    return calculateRoutePoints(request);
                case "optimize-route-preview":
                    return optimizeRoutePreview(request);
                case "lookup-gus-by-nip":
                    return lookupGusByNip(caller, request);
                case "product-photo-link":
                    return productPhotoLink(caller, request);
                default:
                    JsonObject notFound = new JsonObject();
                    notFound.addProperty("code", "NOT_FOUND");
                    notFound.addProperty("message", "Requested function was not found");
                    return new Answer(404, notFound);
            }
        } catch (IllegalArgumentException | IllegalStateException | ClassCastException | NullPointerException e) {
            return failure(400, "Niepoprawne dane: " + e.getMessage());
        }
    }

    // ---------------------------------------------------------------- routes

    private Answer calculateRoutePoints(JsonObject request) {
        List<double[]> points = coordinates(request.getAsJsonArray("points"));
        JsonObject answer = new JsonObject();
        if (points.size() < 2) {
            answer.addProperty("ok", false);
            answer.addProperty("point_count", points.size());
            return new Answer(400, answer);
        }
        long distance = 0;
        long duration = 0;
        JsonArray legs = new JsonArray();
        for (int i = 0; i + 1 < points.size(); i++) {
            long legDistance = StubRoutes.distance(points.get(i), points.get(i + 1));
            long legDuration = StubRoutes.duration(legDistance);
            JsonObject leg = new JsonObject();
            leg.addProperty("from_index", i);
            leg.addProperty("to_index", i + 1);
            leg.addProperty("distance_m", legDistance);
            leg.addProperty("duration_s", legDuration);
            legs.add(leg);
            distance += legDistance;
            duration += legDuration;
        }
        answer.addProperty("ok", true);
        answer.addProperty("point_count", points.size());
        answer.addProperty("distance_m", distance);
        answer.addProperty("duration_s", duration);
        answer.add("legs", legs);
        return new Answer(200, answer);
    }

    private Answer optimizeRoutePreview(JsonObject request) {
        double[] start = coordinate(request.getAsJsonObject("start_point"));
        JsonElement endElement = request.get("end_point");
        double[] end = endElement == null || endElement.isJsonNull() ? start : coordinate(endElement.getAsJsonObject());
        JsonArray input = request.getAsJsonArray("points");
        List<String> ids = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (JsonElement e : input) {
            JsonObject point = e.getAsJsonObject();
            String id = point.get("id").getAsString();
            if (ids.contains(id)) return failure(400, "Punkt " + id + " występuje więcej niż raz.");
            ids.add(id);
            points.add(coordinate(point));
        }
        if (points.isEmpty()) return failure(400, "Brak punktów trasy.");
        int lockedPrefix = request.has("locked_prefix_count") ? request.get("locked_prefix_count").getAsInt() : 0;
        JsonElement lockedIdsElement = request.get("locked_point_ids");
        Set<String> lockedIds = new HashSet<>();
        if (lockedIdsElement != null && lockedIdsElement.isJsonArray()) {
            for (JsonElement e : lockedIdsElement.getAsJsonArray()) {
                if (!ids.contains(e.getAsString())) return failure(400, "Zablokowany punkt " + e.getAsString() + " nie należy do trasy.");
                lockedIds.add(e.getAsString());
            }
        }
        boolean[] locked = new boolean[points.size()];
        for (int i = 0; i < points.size(); i++) locked[i] = i < lockedPrefix || lockedIds.contains(ids.get(i));

        List<Integer> order = StubRoutes.optimize(start, points, end, locked);
        JsonArray out = new JsonArray();
        long distance = 0;
        long duration = 0;
        double[] previous = start;
        for (int no = 0; no < order.size(); no++) {
            int index = order.get(no);
            long legDistance = StubRoutes.distance(previous, points.get(index));
            long legDuration = StubRoutes.duration(legDistance);
            JsonObject point = new JsonObject();
            point.addProperty("id", ids.get(index));
            point.addProperty("no", no + 1);
            point.addProperty("distance_from_previous_m", legDistance);
            point.addProperty("duration_from_previous_s", legDuration);
            out.add(point);
            distance += legDistance;
            duration += legDuration;
            previous = points.get(index);
        }
        long lastLeg = StubRoutes.distance(previous, end);
        distance += lastLeg;
        duration += StubRoutes.duration(lastLeg);

        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        answer.addProperty("distance_m", distance);
        answer.addProperty("duration_s", duration);
        answer.add("points", out);
        answer.add("error", JsonNull.INSTANCE);
        answer.addProperty("locked_prefix_count", lockedPrefix);
        answer.add("locked_point_ids", lockedIdsElement == null ? JsonNull.INSTANCE : lockedIdsElement);
        return new Answer(200, answer);
    }

    private static List<double[]> coordinates(JsonArray array) {
        List<double[]> points = new ArrayList<>();
        for (JsonElement e : array) points.add(coordinate(e.getAsJsonObject()));
        return points;
    }

    private static double[] coordinate(JsonObject point) {
        double latitude = point.get("latitude").getAsDouble();
        double longitude = point.get("longitude").getAsDouble();
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180 || Double.isNaN(latitude) || Double.isNaN(longitude)) {
            throw new IllegalArgumentException("współrzędne poza zakresem: " + latitude + ", " + longitude);
        }
        return new double[]{latitude, longitude};
    }

    // ---------------------------------------------------------------- company register

    /** Looks a company up by its tax number (NIP) in the stand-in's register; the number's checksum is verified first. */
    private Answer lookupGusByNip(Caller caller, JsonObject request) {
        if (caller.authId == null) return failure(401, "Wymagane zalogowanie.");
        String nip = request.get("nip").getAsString().replaceAll("[\\s-]", "");
        if (!validNip(nip)) return failure(400, "Niepoprawny numer NIP.");
        JsonObject company;
        synchronized (db) {
            company = db.one("gus_companies", "nip", nip);
        }
        if (company == null) return failure(404, "Nie znaleziono podmiotu o numerze NIP " + nip + ".");
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        JsonObject data = company.deepCopy();
        data.remove("id");
        answer.add("company", data);
        return new Answer(200, answer);
    }

    /** NIP: ten digits, the last a weighted checksum (mod 11) of the first nine. */
    static boolean validNip(String nip) {
        if (!nip.matches("\\d{10}")) return false;
        int[] weights = {6, 5, 7, 2, 3, 4, 5, 6, 7};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += weights[i] * (nip.charAt(i) - '0');
        int check = sum % 11;
        return check != 10 && check == nip.charAt(9) - '0';
    }

    // ---------------------------------------------------------------- product photos

    /** A signed link to the first photo (by sort order) of a product of the caller's team. */
    private Answer productPhotoLink(Caller caller, JsonObject request) {
        if (caller.authId == null) return failure(401, "Wymagane zalogowanie.");
        JsonElement productId = request.get("product_id");
        JsonObject media = null;
        synchronized (db) {
            Set<String> teams = db.teamsOf(caller);
            JsonObject first = null;
            for (JsonObject photo : db.where("product_photos", "product_id", productId)) {
                if (!teams.contains(Values.text(photo.get("team_id")))) continue;
                if (first == null || Values.compare(photo.get("sort_order"), first.get("sort_order")) < 0) first = photo;
            }
            if (first != null) media = db.one("media_files", "id", first.get("media_file_id"));
        }
        if (media == null) return failure(404, "Produkt nie ma zdjęcia.");
        String bucket = Values.text(media.get("bucket"));
        String path = Values.text(media.get("path"));
        if (!files.exists(bucket, path)) return failure(404, "Brak pliku zdjęcia.");
        JsonObject answer = new JsonObject();
        answer.addProperty("signed_url", files.sign(bucket, path, PHOTO_LINK_SECONDS));
        answer.addProperty("expires_in", PHOTO_LINK_SECONDS);
        return new Answer(200, answer);
    }

    private static Answer failure(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", false);
        answer.addProperty("error", message);
        return new Answer(status, answer);
    }
}
