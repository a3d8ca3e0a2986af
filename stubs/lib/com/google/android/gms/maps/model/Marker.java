/*
 * Stand-in for the Maps SDK's Marker (play-services-maps, whose map needs Google Play services): a
 * pin on the stand-in map, made by GoogleMap.addMarker and kept in the map's list until removed.
 * At most one marker of a map shows its info window. Markers are compared by identity.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> markers;
    private LatLng position;
    private String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private float zIndex;
    private final boolean draggable;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by the stand-in GoogleMap, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> markers) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.markers = markers;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.zIndex = options.zIndex;
        this.draggable = options.draggable;
        markers.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Not in the real Marker; Kotlin's `marker.icon = ...` (RadarMapController) needs a getter. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Like the real one: shown only for a marker with a title or snippet, closing any other. */
    public void showInfoWindow() {
        if (title == null && snippet == null || !markers.contains(this)) {
            return;
        }
        for (Marker marker : markers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        infoWindowShown = false;
        markers.remove(this);
    }
}
