/*
 * Stand-in for the Maps SDK's CameraUpdate (play-services-maps, whose map needs Google Play
 * services): a camera move made by CameraUpdateFactory, either to a position or to fit bounds
 * (resolved by GoogleMap against the map view's size).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final CameraPosition position;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.padding = padding;
    }
}
