package pl.bridavik.zamawiaj24.ui.radar

import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Finds shops around a point in OpenStreetMap through the public Overpass API. The query comes from
 * RadarCategory.buildQuery; the answer is turned into places sorted by distance. Blocking: call it
 * off the main thread.
 */
class OsmRadarSearch {

    /**
     * The service refused the query for load: too many requests, a gateway timeout, or a query
     * that ran out of time or memory on the server.
     */
    class BusyException(message: String) : IOException(message)

    /**
     * limited is true when the server returned more shops than are shown, so the list is cut to
     * the nearest ones.
     */
    data class Result(val places: List<RadarPlace>, val limited: Boolean)

    fun search(query: String, radiusKm: Int, latitude: Double, longitude: Double): Result {
        val body = FormBody.Builder()
            .add("data", RadarCategory.buildQuery(query, radiusKm, latitude, longitude))
            .build()
        val request = Request.Builder().url(ENDPOINT).post(body).build()
        client.newCall(request).execute().use { response ->
            if (response.code == 429 || response.code == 504) {
                throw BusyException("Overpass HTTP ${response.code}")
            }
            if (!response.isSuccessful) throw IOException("Overpass HTTP ${response.code}")
            val text = response.body?.string() ?: throw IOException("Overpass: empty answer")
            return parse(text, latitude, longitude)
        }
    }

    private fun parse(text: String, latitude: Double, longitude: Double): Result {
        val root = Json.parseToJsonElement(text).jsonObject
        // Overpass reports a query stopped for time or memory as a remark beside the partial data.
        val remark = root["remark"]?.jsonPrimitive?.contentOrNull
        if (remark != null && remark.contains("runtime error")) throw BusyException(remark)

        val places = root["elements"]?.jsonArray.orEmpty()
            .mapNotNull { place(it.jsonObject, latitude, longitude) }
            .sortedBy { it.distanceKm }
        return Result(places.take(MAX_PLACES), places.size > MAX_PLACES)
    }

    /**
     * Nodes carry their own position, ways and relations the centre added by "out center". An
     * element without a position or a name is skipped, because a contractor needs both.
     */
    private fun place(element: JsonObject, latitude: Double, longitude: Double): RadarPlace? {
        val type = element["type"]?.jsonPrimitive?.contentOrNull ?: return null
        val id = element["id"]?.jsonPrimitive?.contentOrNull ?: return null
        val position = if (type == "node") element else element["center"]?.jsonObject ?: return null
        val lat = position["lat"]?.jsonPrimitive?.doubleOrNull ?: return null
        val lon = position["lon"]?.jsonPrimitive?.doubleOrNull ?: return null
        val tags = element["tags"]?.jsonObject ?: return null
        fun tag(key: String) = tags[key]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()

        val name = tag("name").ifBlank { tag("brand") }
        if (name.isBlank()) return null
        // Villages often have no streets: the address then names the place instead.
        val street = tag("addr:street").ifBlank { tag("addr:place") }
        val houseNumber = tag("addr:housenumber")
        val city = tag("addr:city").ifBlank { tag("addr:place") }
        val zip = tag("addr:postcode")
        val address = listOf(
            listOf(street, houseNumber).filter { it.isNotBlank() }.joinToString(" "),
            listOf(zip, city).filter { it.isNotBlank() }.joinToString(" ")
        ).filter { it.isNotBlank() }.joinToString(", ")

        return RadarPlace(
            sourceId = "$type/$id",
            name = name,
            address = address,
            street = street,
            houseNumber = houseNumber,
            city = city,
            zip = zip,
            latitude = lat,
            longitude = lon,
            distanceKm = distanceKm(latitude, longitude, lat, lon),
            mapUrl = "https://www.openstreetmap.org/$type/$id"
        )
    }

    /**
     * Great-circle distance (haversine) on a sphere of the Earth's mean radius.
     */
    private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_KM * asin(min(1.0, sqrt(a)))
    }

    private companion object {
        const val ENDPOINT = "https://overpass-api.de/api/interpreter"

        /**
         * The query asks for one element more than this, so a full answer shows the list was cut.
         */
        const val MAX_PLACES = 500
        const val EARTH_RADIUS_KM = 6371.0

        /**
         * The query's own server timeout is 25 s; the call gets a little longer to receive it.
         */
        val client: OkHttpClient = OkHttpClient.Builder()
            .callTimeout(40, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .build()
    }
}
