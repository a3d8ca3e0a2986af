/*
 * Gates location-dependent work. checkLocationStatus returns true at once when the preferences do
 * not require location or either context is null. Otherwise it requires the fine-location
 * permission and then an enabled provider, showing an informational dialog and returning false at
 * the first one that fails. When both pass, it starts the app's location service if it is not
 * already open. The other helpers open the system location settings or this app's details page and
 * show any launch failure as a toast.
 */
package pl.bridavik.zamawiaj24.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;

public class Location {

    public static boolean checkLocationStatus(final App app, final Context context, final Activity activity) {
        if (app.prefs().isRequiredLocation() && context != null && activity != null) {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // The dialog's callback does nothing, so the caller only learns of the problem
                // through the false return value.
                RXDialog.build(activity, R.string.requiredPermissionMessage, R.string.requiredPermissionTitle, R.string.ok, result -> {
                }).show();
                return false;
            }

            // Checked after the permission, so this dialog appears only once the permission is
            // granted.
            if (!isEnableLocation(context)) {
                RXDialog.build(activity, R.string.locationAccessIsDisabled_turnOnGPS, R.string.locationAccessIsDisabled_turnOnGPSTitle,
                        R.string.ok, result -> {
                        }).show();
                return false;
            }

            // Avoids starting the location service a second time when it is already open.
            if (!app.isOpenedGps()) {
                app.openLocationService();
            }
        }
        return true;
    }

    private static void startGPSSettings(Context context) {
        try {
            // If starting the activity throws, for example when no activity handles the settings
            // action, the exception message is shown as a long toast.
            context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            toast(context, e.getMessage());
        }
    }

    private static void startApplicationSettings(Context context, Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a URI of the form package:<this app's package name>, which points the
            // settings screen at this app's details page.
            Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
            settingIntent.setData(packageUri);
            context.startActivity(settingIntent);
        } catch (Exception e) {
            toast(context, e.getMessage());
        }
    }

    // checks only the network provider; false when the location service is unavailable
    private static boolean isEnableLocation(Context context) {
        return (boolean) NS.of(context).n(c -> c.getSystemService(Context.LOCATION_SERVICE)).cast(LocationManager.class)
                .n(m -> m.isProviderEnabled(LocationManager.NETWORK_PROVIDER)).val(false);
    }

    private static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
