/*
 * Bundles login credentials and an optional user id with the app's version name and version code,
 * which are read from the package manager during construction.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class UserLogin {

    private static final String TAG = "UserLogin";

    /**
     * No getter exposes the version fields; they exist only in the object's state.
     */
    private String ApkVersionName;
    private int ApkVersionCode;
    private final String userName;
    private final String password;
    private final Long oid;

    public UserLogin(Context context, String userName, String password, Long oid) {
        this.userName = userName;
        this.password = password;
        this.oid = oid;

        PackageInfo pInfo = null;

        try {
            // A failure in this lookup is caught and logged, leaving ApkVersionName null and
            // ApkVersionCode 0.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            if (pInfo != null) {
                ApkVersionName = pInfo.versionName;
                ApkVersionCode = pInfo.versionCode;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
