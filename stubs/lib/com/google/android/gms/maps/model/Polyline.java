/*
 * Stand-in for the Maps SDK's Polyline (play-services-maps, whose map needs Google Play services):
 * a line through points on the stand-in map, made by GoogleMap.addPolyline and kept in the map's
 * list until removed.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> polylines;
    private final List<LatLng> points;

    /** Made by the stand-in GoogleMap, which passes its polyline list. */
    public Polyline(PolylineOptions options, List<Polyline> polylines) {
        this.polylines = polylines;
        this.points = new ArrayList<>(options.points);
        polylines.add(this);
    }

    public void remove() {
        polylines.remove(this);
    }
}
