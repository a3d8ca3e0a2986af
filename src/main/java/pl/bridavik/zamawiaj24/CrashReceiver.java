/*
 * Broadcast receiver that, on an intent whose data path is crash/<userOid>, restores that saved
 * user as logged in, reopens the main screen and sends the current logcat to the server. The user
 * id comes from the first two path segments and is loaded through the app's greenDAO session; it
 * is set on App before MainActivity starts. The upload runs on the io scheduler: it reads the
 * logcat, builds the appCrashed call with the user's oid and the text wrapped in Data, then
 * executes the call synchronously and logs the response or the error.
 */
package pl.bridavik.zamawiaj24;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zenlenia.autils.LogCatHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

import retrofit2.Call;

public class CrashReceiver extends BroadcastReceiver {
    private static final String TAG = "CrashReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        // The crash extra is only logged and does not change what happens next.
        String strCrash = intent.getBooleanExtra("crash", false) + "";

        Log.i(TAG, "strCrash: " + strCrash);
        Log.i(TAG, "URI: " + uri);
        if (uri == null) {
            return;
        }

        Long userOid = null;
        List<String> paths = uri.getPathSegments();
        // For example, the path /crash/42 gives user 42. A non-numeric id is printed and leaves
        // userOid null, which ends handling below.
        if (paths.size() >= 2) {
            try {
                String userOid_strong = paths.get(0);
                if (userOid_strong.equals("crash")) {
                    userOid = Long.parseLong(paths.get(1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i(TAG, "userOid: " + userOid);
        if (userOid == null) {
            return;
        }

        UserLogged userLogged = App.instance().db().getUserLoggedDao().load(userOid);
        Log.i(TAG, userLogged + "");

        if (userLogged == null) {
            return;
        }

        App.instance().setLogged(userLogged);
        // NEW_TASK is needed because the receiver's context is not an activity.
        context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        Observable.fromCallable(LogCatHelper::readLogcat)
                .map(logcat -> ServiceBuilder.createBridavikPROService(App.instance()).appCrashed(App.instance().getUserLogged().getOid(), new Data(logcat)))
                .map(Call::execute)
                .subscribeOn(Schedulers.io())
                .subscribe(resp -> Log.i(TAG, "DONE"), err -> Log.e(TAG, null, err));

    }

    public static class Data {
        String Data;

        public Data(String logcat) {
            this.Data = logcat;
        }
    }
}
