/*
 * Takes a snapshot of device state once, in the constructor. It records the location coordinates,
 * the wall-clock time in milliseconds, the device key from preferences, and the app's version name
 * and code. The fields are private and never changed afterwards.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import android.content.pm.PackageInfo;

import pl.bridavik.zamawiaj24.App;

public class MobileDeviceData {
    private double Latitude;
    private double Longitude;
    private long CurrentTime;

    private String UniqueDeviceKey;

    private String ApkVersionName;
    private Integer ApkVersionCode;

    public MobileDeviceData(App app)
    {
        Latitude = app.getMyLocation().getLatitude();
        Longitude = app.getMyLocation().getLongitude();
        CurrentTime = System.currentTimeMillis();
        UniqueDeviceKey = app.prefs().getDeviceKey();
        // Any exception while reading package info is swallowed, which leaves ApkVersionName and
        // ApkVersionCode null. ApkVersionCode is a boxed Integer, so it stays null instead of
        // defaulting to 0.
        try {
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (pInfo != null) {
                ApkVersionName = pInfo.versionName;
                ApkVersionCode = pInfo.versionCode;
            }
        } catch (Exception e)
        {
            //nie było info o pakiecie, czy getPackageManager zwrócił null. Nie znalazł i tyle
        }
    }

}
