/*
 * Shows the about screen: HTML info blocks with tappable links, a diagnostic status line, the
 * selected database, and the installed app version beside the store-published one. It also holds
 * layout-bound handlers for uploading, sharing or wiping the database, deleting old visit photos
 * and opening the store or system settings. onCreate fills the views once and fetches the store
 * version on an IO thread, dropping that work when the activity pauses. The database upload runs
 * as a DialogUIThread task whose result comes back through completedUIThread. Photo clearing
 * passes a picked date through two dialogs before files and rows are deleted.
 */
package pl.bridavik.zamawiaj24.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.annimon.stream.Stream;
import com.zenlenia.autils.RXDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityAboutBinding;
import pl.bridavik.zamawiaj24.databinding.AlertConfirmDeletePhotoBinding;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.helpers.ShareDocumentsHelper;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.UploadDatabaseTask;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.GooglePlayVersion;
import pl.bridavik.zamawiaj24.utils.KUtils;

public class AboutActivity extends BaseAppCompatActivity implements UIThreadListener {

    private static final int LAYOUT = R.layout.activity_about;

    private ActivityAboutBinding mBinding;

    public AboutActivity() {
        setAutoTheme(true);
        onCreateAutoInited(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mBinding = DataBindingUtil.setContentView(this, LAYOUT);

        // On API 24 and above the flag overload of Html.fromHtml is used, since older releases
        // only have the one-argument form; the same choice repeats for the two blocks below.
        Spanned html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.htmlOboutIt), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(getString(R.string.htmlOboutIt));

        // Without LinkMovementMethod the links in the parsed HTML would be styled but not respond
        // to taps.
        mBinding.tvHtml.setMovementMethod(new LinkMovementMethod());
        mBinding.tvHtml.setText(html);

        html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.htmlAboutLaura), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(getString(R.string.htmlAboutLaura));

        mBinding.tvGraphicsData.setMovementMethod(new LinkMovementMethod());
        mBinding.tvGraphicsData.setText(html);

        html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(getString(R.string.htmlAboutHelpdesk), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(getString(R.string.htmlAboutHelpdesk));
        mBinding.tvHelpdeskData.setMovementMethod(new LinkMovementMethod());
        mBinding.tvHelpdeskData.setText(html);

        // Opens this app's system details screen; the button stays hidden unless app.isDebug() is
        // true.
        mBinding.btTest.setOnClickListener(view -> {

            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));

            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        });

        if (app.isDebug()) {
            mBinding.btTest.setVisibility(View.VISIBLE);
        }

        // Builds a compact status code: L1/L0 for GPS open, GP/NP for the LocationGpsProvider
        // flag, coordinates to one decimal in the default locale, then the provider's first
        // letter. For example: GPS open, flag unset, location 10.04/20.96, provider "gps" gives
        // "L1NP-LA10.0LN21.0-g".
        String s = app.isOpenedGps() ? "L1" : "L0";

        s += Preferences.SalesmanSettingFlag.LocationGpsProvider.has(Preferences.instance()) ? "GP" : "NP";

        s += "-LA" + String.format("%.1f", app.getMyLocation().getLatitude());

        s += "LN" + String.format("%.1f", app.getMyLocation().getLongitude());

        // The provider letter is added only for a non-empty provider name, so charAt(0) is never
        // reached on an empty string.
        if (app.getMyLocation().getProvider() != null && app.getMyLocation().getProvider().length() > 0) {
            s += "-" + app.getMyLocation().getProvider().charAt(0);
        }

        // The license expiry is shown as yyyy-MM-dd after the status code, or as the literal "dt
        // null" when preferences hold no date.
        Date licenseValidDate = prefs.getLicenseValidDate();
        String licenseValidDateStr = "dt null";
        if (licenseValidDate != null) {
            licenseValidDateStr = new SimpleDateFormat("yyyy-MM-dd").format(licenseValidDate);
        }

        mBinding.tvVersionCode.setText(getString(R.string.versionCode, s) + " " + licenseValidDateStr);

        mBinding.tvDatabaseFileName.setText(getString(R.string.selectedCompanyInfo, app.getSelDatabase(), app.getCompanyName(), app.getDatabaseName()));

        // If the package lookup throws, the installed version view is left empty.
        String actuallyVersion = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);

            actuallyVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        mBinding.tvInstalledVersion.setText(actuallyVersion);
        // GooglePlayVersion.run() fetches the store version off the main thread, and the view
        // update is posted back to the UI thread. The emitted value is Common.checkIsNewVersion's
        // result, or false if that part throws. bindUntilEvent(PAUSE) disposes the work on pause,
        // and stream errors are only logged.
        Observable.fromCallable(() -> {
            GooglePlayVersion googlePlayVersion = new GooglePlayVersion(app, getPackageName());
            googlePlayVersion.run();
            try {
                // views may only be touched from the main thread
                runOnUiThread(() -> mBinding.tvNewestVersion.setText(googlePlayVersion.getCurrentVersion()));

                return Common.checkIsNewVersion(this, googlePlayVersion.getCurrentVersion());
            } catch (Exception e) {
                return false;
            }
        })
                .compose(bindUntilEvent(ActivityEvent.PAUSE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    try {

                    } catch (Exception e) {
                        Log.e(TAG, null, e);
                    }

                }, e -> Log.e(TAG, null, e));

    }

    public static Intent newInstance(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    /**
     * Only "yes" starts onConfirmSendDatabase; "no" just closes the dialog.
     */
    public void onSendDatabaseClicked(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sendYourDatabaseMessage)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    onConfirmSendDatabase();
                })
                .show();
    }

    /**
     * Same confirmation text as the upload, but "yes" shares the database file through
     * onConfirmSendDatabaseToEmail instead of running the upload task.
     */
    public void onSendDatabaseToEmailClicked(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sendYourDatabaseMessage)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    onConfirmSendDatabaseToEmail();
                })
                .show();
    }

    /**
     * After one confirmation, KUtils.deleteAllDatabase(db) runs directly on the main thread.
     */
    public void onDeleteDatabaseClicked(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.deleteAllDatabaseConfirmMessage)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, id) -> KUtils.deleteAllDatabase(db))
                .show();
    }

    public void onOpenAppConfigCard(View view) {

        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));

        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);

    }

    /**
     * The picker starts one year before today; the chosen day becomes the cutoff used by
     * onClearPhotosConfirm(DatePicker).
     */
    public void onClearPhotosClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        DatePicker picker = new DatePicker(this);
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(picker);
        int padding = AndroidUtil.getPxFromDpInt(8, this);
        ll.setPadding(padding, padding, padding, padding);

        new AlertDialog.Builder(this)
                .setTitle(R.string.deleteToDate)
                .setView(ll)
                .setPositiveButton(android.R.string.ok, (d, i) -> onClearPhotosConfirm(picker))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Calendar.set replaces only year, month and day, so the cutoff keeps the current clock time.
     * For example, picking a day at 14:30 includes a visit at 09:00 that day but not one at 16:00.
     */
    private void onClearPhotosConfirm(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        QueryBuilder<Visit> builder = db.getVisitDao().queryBuilder().orderDesc(VisitDao.Properties.Date);
        builder.where(VisitDao.Properties.Date.le(calendar.getTime()));
        List<Visit> list = builder.list();
        // A null query result becomes an empty list, so the confirmation still shows a count of
        // zero.
        List<PictureData> pictures = list == null ? new ArrayList<>() : Stream.of(list).flatMap(f -> Stream.of(f.getPhotos())).toList();
        deletePictureAsk(pictures);
    }

    /**
     * The title shows how many photos would go; only OK reaches the list overload of
     * onClearPhotosConfirm, so cancel deletes nothing.
     */
    private void deletePictureAsk(List<PictureData> pictures) {
        AlertConfirmDeletePhotoBinding bindingConfirm = AlertConfirmDeletePhotoBinding.inflate(LayoutInflater.from(this));

        String title = getString(R.string.deletePicturesConfirmation) + " (" + pictures.size() + ")";
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, (d, i) -> onClearPhotosConfirm(pictures))
                .setNegativeButton(android.R.string.cancel, null);

        builder.show();
    }

    /**
     * The file is removed first with any exception ignored. The database row is deleted even when
     * the file delete failed or the file was already gone.
     */
    private void onClearPhotosConfirm(List<PictureData> pictures) {
        for (PictureData pd : pictures) {
            try {
                new File(pd.getPath()).delete();
            } catch (Exception ignored) {
            }
            db.delete(pd);
        }
    }

    /**
     * Tries the market URI first; if no app handles it, falls back to the web page, and a failure
     * there is shown as a toast.
     */
    public void onOpenGooglePlayClicked(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=pl.bridavik.zamawiaj24")));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=pl.bridavik.zamawiaj24")));
            } catch (Exception e) {
                longToast(e.getMessage());
            }
        }
    }

    /**
     * commitNowAllowingStateLoss adds the waiting fragment synchronously and does not throw if
     * state was already saved; completion arrives in completedUIThread.
     */
    public void onConfirmSendDatabase() {
        getSupportFragmentManager().beginTransaction()
                .add(DialogUIThread.newInstance(new UploadDatabaseTask(app)), "wait")
                .commitNowAllowingStateLoss();
    }

    /**
     * Any failure while sharing is logged and shown as a toast instead of ending the screen.
     */
    public void onConfirmSendDatabaseToEmail() {
        try {
            ShareDocumentsHelper.ShareDatabase(this, app.getDatabasePath());
        } catch (Exception e) {
            Log.e(TAG, null, e);
            longToast(e.getMessage());
        }
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        if (uiThread instanceof UploadDatabaseTask) {
            endUploadedDatabase((UploadDatabaseTask) uiThread);
        }
    }

    /**
     * Only a failed upload gives feedback, an error dialog with the exception message; success
     * shows nothing here.
     */
    private void endUploadedDatabase(UploadDatabaseTask uploadDatabaseTask) {
        if (uploadDatabaseTask.getError() != null) {
            RXDialog.build(this, uploadDatabaseTask.getError().getMessage(), getString(R.string.error)).show();
        }
    }
}
