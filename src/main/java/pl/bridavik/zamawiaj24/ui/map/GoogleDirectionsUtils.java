/*
 * Opens the Google Maps app on a place, either by address text or by coordinates, through an
 * ACTION_VIEW intent with a geo: URI aimed at the Maps activity by explicit class name. Each
 * startMapActivity returns true when the activity started and false otherwise, and on false leaves
 * a user-facing reason in msg for the caller to read with getMsg. The Contractor overload uses
 * coordinates when the position is set and falls back to city and street.
 */
package pl.bridavik.zamawiaj24.ui.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.utils.Common;

public class GoogleDirectionsUtils {

    /**
     * Written only on failure paths, so it is meaningful right after a false return; a later
     * success does not clear it.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean startMapActivity(Context act, String city, String streetAndNumber) {
        try {
            if (Common.isNullOrEmpty(streetAndNumber) || Common.isNullOrEmpty(city)) {
                msg = act.getString(R.string.noAddress);
                return false;
            }
            String uri = "geo:0,0?" + "q=" + city + "+" + streetAndNumber;
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            act.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Reached when startActivity fails, for example with ActivityNotFoundException when no
            // installed activity matches the explicit class name.
            msg = act.getString(R.string.youInstallGoogleMaps);
        }
        return false;
    }

    public boolean startMapActivity(Context act, Double latitude, Double longitude, String name) {
        try {
            // Formats four decimals and turns any comma from the default locale's decimal
            // separator into a dot; e.g. 50.12346 gives "50.1235" even where the format yields
            // "50,1235".
            String uri = "geo:0,0?q=" + String.format("%.4f", latitude).replace(',', '.') + ","
                    + String.format("%.4f", longitude).replace(",", ".") + "(" + name + ")";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            act.startActivity(intent);
            return true;
        } catch (Exception e) {
            msg = act.getString(R.string.youInstallGoogleMaps);
        }
        return false;
    }

    public boolean startMapActivity(Context act, Contractor contractor) {
        if(contractor.isPositionSet()) {
            return startMapActivity(act, contractor.getLatitude(), contractor.getLongitude(), contractor.getName());
        }
        return startMapActivity(act, contractor.getCity(), contractor.getStreetAndNumber());
    }

}
