/*
 * Stand-in for the Maps SDK's OnMapReadyCallback (play-services-maps; its map needs Google Play
 * services, which cannot be had here): called by SupportMapFragment.getMapAsync with the stand-in
 * map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
