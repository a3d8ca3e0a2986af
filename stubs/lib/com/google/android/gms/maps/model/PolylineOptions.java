/*
 * Stand-in for the Maps SDK's PolylineOptions (play-services-maps, whose map needs Google Play
 * services): the points and z-index GoogleMap.addPolyline makes a line from.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float zIndex;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
