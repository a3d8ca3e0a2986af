/*
 * Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps, whose map needs Google Play
 * services): the image of a marker; the stand-in only knows default pins of a given hue.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
