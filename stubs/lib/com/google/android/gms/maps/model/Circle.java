/*
 * Stand-in for the Maps SDK's Circle (play-services-maps, whose map needs Google Play services): a
 * circle of a radius in metres around a centre on the stand-in map, made by GoogleMap.addCircle.
 */
package com.google.android.gms.maps.model;

public final class Circle {

    private LatLng center;
    private double radius;

    /** Made by the stand-in GoogleMap. */
    public Circle(CircleOptions options) {
        if (options.center == null) {
            throw new IllegalArgumentException("center must not be null.");
        }
        this.center = options.center;
        this.radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
