/*
 * Computes great-circle distances and initial bearings between coordinates, and picks where a new
 * position belongs in an ordered LatLng path. Every distance helper ends in the haversine formula
 * in getDistanceKM. The insertion helpers find the nearest path point by that distance, then
 * compare path lengths with the position placed before or after it.
 */
@file:JvmName("LatLngUtil")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.utils

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

val GEOGRAPHICS_1CM = Math.toDegrees("1.5696123057604771e-9".toDouble())
val GEOGRAPHICS_1M = Math.toDegrees("1.5696123057604772e-7".toDouble())

/**
 * Earth radius in kilometres, so getDistanceKM returns kilometres.
 */
val RADIOUS = 6371

fun getDistance(lat1: Location, lat2: Location):Double{
    return getDistanceKM(lat1.latitude, lat1.longitude, lat2.latitude, lat2.longitude)
}

fun LatLng.getDistanceKM(point2:LatLng):Double{
    return getDistanceKM(latitude,longitude,point2.latitude,point2.longitude)
}


fun getDistanceKM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val lat_dif = Math.toRadians(lat2) - Math.toRadians(lat1)
    val lng_dif = Math.toRadians(lon2) - Math.toRadians(lon1)
    val a = sin(lat_dif/2) * sin(lat_dif/2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
            sin(lng_dif/2) * sin(lng_dif/2)
    // c is the central angle in radians; identical points give a = 0, c = 0 and distance 0.
    val c = 2 * atan2(sqrt(a), sqrt(1-a))
    return RADIOUS * c
}

fun LatLng.bearingTo(point2: LatLng): Double {
    return bearingTo(this.latitude, this.longitude, point2.latitude, point2.longitude)
}
fun bearingTo(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val phi1 = Math.toRadians(lat1)
    val phi2 = Math.toRadians(lat2)
    val deltaLam = Math.toRadians(lon2 - lon1)
    // Result stays in radians, in (-π, π], measured clockwise from north.
    return Math.atan2(
            sin(deltaLam) * cos(phi2),
            cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(deltaLam)
    );
}

fun List<LatLng>.adjustIndexToShortestDistance(position: LatLng): Int {
    if (isEmpty()) {
        return 0
    } else {
        // index advances once per mapped point, so each distance keeps its original position
        // through the sort.
        var index = 0
        val sortedDistances = map { IndexDistance(index++, it.getDistanceKM(
                position
        )) }.sortedBy { it.distance }
        return adjustIndexToShortestDistance(position, sortedDistances.first().index)
    }
}

fun List<LatLng>.adjustIndexToShortestDistance(position: LatLng, nearestIndex: Int): Int {
    // When nearestIndex is 0 the window starts at 0 and centerItem is 0, otherwise centerItem is
    // 1.
    val indexNearbyStart = maxOf(nearestIndex - 1, 0)
    val centerItem = nearestIndex - indexNearbyStart
    // Compare the path length with position inserted just before and just after the nearest point
    val nearbyList = subList(indexNearbyStart,minOf(nearestIndex + 2,size))
    val firstDistance = nearbyList.toMutableList().build { add(centerItem,position) }.calcDistance()
    val secondDistance = nearbyList.toMutableList().build { add(centerItem+1,position) }.calcDistance()
    // Ties pick nearestIndex+1; for path A,B,C with B nearest, this compares A,P,B,C against
    // A,B,P,C.
    return if (firstDistance < secondDistance) nearestIndex else nearestIndex+1
}

fun List<LatLng>.calcDistance(): Double {
    // With fewer than two points the range is empty and the sum is 0.
    return (0..size - 2).sumByDouble { this[it].getDistanceKM(this[it + 1]) }
}
