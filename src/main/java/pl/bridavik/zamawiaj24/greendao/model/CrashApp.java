/*
 * Holds one crash report: a string key, captured log text, app version name, device model, Android
 * SDK level and a flag saying whether the report is still to be sent. CrashAppDao stores these six
 * fields as columns of the CrashApp table and rebuilds objects through the full constructor or the
 * setters. newInstance fills in everything except the log text from the running build and device.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.os.Build;

import pl.bridavik.zamawiaj24.BuildConfig;
import pl.bridavik.zamawiaj24.utils.Common;

public class CrashApp {

    private String guid;

    private String logcat;

    private String versionApp;

    private String device;

    private int androidSdkInt;

    private boolean doSend;

    /**
     * The argument order matches the column order that CrashAppDao.readEntity passes in: guid,
     * logcat, versionApp, device, androidSdkInt, doSend.
     */
    public CrashApp(String guid, String logcat, String versionApp, String device, int androidSdkInt, boolean doSend) {
        this.guid = guid;
        this.logcat = logcat;
        this.versionApp = versionApp;
        this.device = device;
        this.androidSdkInt = androidSdkInt;
        this.doSend = doSend;
    }

    public CrashApp() {
    }

    /**
     * Leaves logcat null, so the caller must set it before storing. Otherwise the DAO binds
     * nothing for that column and the row holds SQL NULL. doSend starts as true, and the key comes
     * from Common.randGuidStr.
     */
    public static CrashApp newInstance() {
        CrashApp crashApp = new CrashApp();
        crashApp.setGuid(Common.randGuidStr());
        crashApp.setVersionApp(BuildConfig.VERSION_NAME);
        crashApp.setDevice(Build.MODEL);
        crashApp.setAndroidSdkInt(Build.VERSION.SDK_INT);
        crashApp.setDoSend(true);
        return crashApp;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLogcat() {
        return logcat;
    }

    public void setLogcat(String logcat) {
        this.logcat = logcat;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public String getDevice() {
        return this.device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public int getAndroidSdkInt() {
        return this.androidSdkInt;
    }

    public void setAndroidSdkInt(int androidSdkInt) {
        this.androidSdkInt = androidSdkInt;
    }

    public boolean getDoSend() {
        return this.doSend;
    }

    public void setDoSend(boolean doSend) {
        this.doSend = doSend;
    }
}
