/*
 * Tracks when the server was last synchronized, per database and user, and uses that age to gate
 * document sharing. From 5 days a dialog warns at most once per calendar day, and from 7 days
 * sharing is refused with a blocking dialog. Timestamps live in Preferences under a scope key
 * built by getScope, and markSynchronizationSuccessful resets the count after a good sync. In
 * standalone or backendless mode none of this applies: sharing is always allowed and nothing is
 * stored.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.utils.Common;

public final class DocumentShareSyncGuard {

    private static final int WARNING_AFTER_DAYS = 5;
    private static final int BLOCK_AFTER_DAYS = 7;

    private DocumentShareSyncGuard() {
    }

    public static void markSynchronizationSuccessful() {
        App app = App.instance();
        if (!isApplicable(app)) {
            return;
        }
        Preferences prefs = app.prefs();
        String scope = getScope(app);
        prefs.setLastSuccessfulServerSync(scope, new Date());
    }

    public static boolean isTrackingApplicable() {
        return isApplicable(App.instance());
    }

    public static java.util.Date getLastSuccessfulSynchronization() {
        App app = App.instance();
        if (!isApplicable(app)) {
            return null;
        }
        return app.prefs().getLastSuccessfulServerSync(getScope(app));
    }

    public static void showWarningIfNeeded(Context context) {
        App app = App.instance();
        if (!isApplicable(app)) {
            return;
        }

        Preferences prefs = app.prefs();
        String scope = getScope(app);
        int daysWithoutSync = getDaysWithoutSynchronization(prefs, scope);
        // Only days 5 and 6 warn; at 7 or more, canShareDocument shows its own blocking dialog
        // instead.
        if (daysWithoutSync < WARNING_AFTER_DAYS || daysWithoutSync >= BLOCK_AFTER_DAYS) {
            return;
        }

        java.util.Date lastWarning = prefs.getLastServerSyncWarning(scope);
        java.util.Date today = Common.startOfDay(new java.util.Date());
        // A warning stamped at or after the start of today means one was already shown today.
        if (lastWarning != null && !lastWarning.before(today)) {
            return;
        }

        // The stamp is saved before the dialog is shown, so it is not repeated today. With 5 days
        // the message reports 5 days and 2 left before blocking.
        prefs.setLastServerSyncWarning(scope, new java.util.Date());
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(R.string.synchronizationRequired)
                .setMessage(context.getString(
                        R.string.documentShareSyncWarning,
                        daysWithoutSync,
                        BLOCK_AFTER_DAYS - daysWithoutSync))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean canShareDocument(Context context) {
        App app = App.instance();
        if (!isApplicable(app)) {
            return true;
        }

        int daysWithoutSync = getDaysWithoutSynchronization(app.prefs(), getScope(app));
        if (daysWithoutSync < BLOCK_AFTER_DAYS) {
            return true;
        }

        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(R.string.synchronizationRequired)
                .setMessage(R.string.documentShareSyncBlocked)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return false;
    }

    private static boolean isApplicable(App app) {
        return !app.isStandaloneMode() && !app.isBackendless();
    }

    private static String getScope(App app) {
        UserLogged user = app.getUserLogged();
        // Without a logged user the scope falls back to "unknown". With an empty user_id it uses
        // the numeric oid, so oid 42 gives the database name followed by "-42".
        String userOid = user == null ? "unknown" : String.valueOf(user.getOid());
        String userSupaId = user == null || Common.isNullOrEmpty(user.getUser_id())
                ? userOid
                : user.getUser_id();
        return app.getSelDatabase() + "-" + userSupaId;
    }

    private static int getDaysWithoutSynchronization(Preferences prefs, String scope) {
        java.util.Date lastSync = prefs.getLastSuccessfulServerSync(scope);
        // A scope with no stored sync is seeded with the current time, so the count starts at zero
        // instead of blocking at once.
        if (lastSync == null) {
            lastSync = new java.util.Date();
            prefs.setLastSuccessfulServerSync(scope, lastSync);
        }

        // A stored time in the future clamps to zero. toDays truncates, so 6 days 23 hours counts
        // as 6.
        long diffMillies = Math.max(0, System.currentTimeMillis() - lastSync.getTime());
        return (int) TimeUnit.MILLISECONDS.toDays(diffMillies);
    }
}
