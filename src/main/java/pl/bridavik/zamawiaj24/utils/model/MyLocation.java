/*
 * Holds a copy of a platform Location's coordinates, fix time, accuracy and provider. Until set is
 * called, the coordinates and accuracy stay zero, the provider is empty and the time is the
 * construction time. isSetted lets callers tell this default apart from a real fix.
 */
package pl.bridavik.zamawiaj24.utils.model;

import android.location.Location;

public class MyLocation {

    private double latitude = 0.0;
    private double longitude = 0.0;
    private long unixTime = 0;
    private float accuracy = 0;
    private boolean isSetted = false;
    private String provider = "";

    public MyLocation() {
        // Set to the construction time so an unset object still carries a timestamp, in
        // milliseconds since the epoch.
        this.unixTime = System.currentTimeMillis();
    }

    /**
     * Overwrites every field from loc, which must not be null, and marks the object as set.
     */
    public void set(Location loc) {
        this.provider = loc.getProvider();
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        // Location.getTime is the fix time in milliseconds since the epoch, not the time set was
        // called.
        this.unixTime = loc.getTime();
        this.accuracy = loc.getAccuracy();
        this.isSetted = true;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getUnixTime() {
        return unixTime;
    }

    /**
     * Radius in metres of the copied fix; 0 when unset or when the fix gave none.
     */
    public float getAccuracy() {
        return accuracy;
    }

    public String getProvider() {
        return provider;
    }

    public boolean isSetted() {
        return isSetted;
    }
}
