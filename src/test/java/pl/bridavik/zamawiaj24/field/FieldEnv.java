package pl.bridavik.zamawiaj24.field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.ContractorsDownloaderTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.PromotionDownloadTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SyncDefinitionsTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.TracesDownloaderTask;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.details.DownDetailsAnsSaveTask;
import pl.bridavik.zamawiaj24.stubs.rest.RestStandIn;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * A user logged in as the login screen leaves him (UserLogged stored and set on App), his company's data
 * synced once from the REST stand-in, location permission granted.
 */
final class FieldEnv {
    final App app = (App) RuntimeEnvironment.getApplication();
    final RestStandIn rest = new RestStandIn();
    final UserLogged user;

    private FieldEnv(long oid, String login, String password, String fullName, SalesmanZ24Type type) throws IOException {
        app.prefs().setIpAddress(rest.start());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppStart.giveNativeLibraryDir();
        user = new UserLogged(null, oid, login, Common.hashPass(password), new Date(), null, fullName, password, "",
                "", type, oid == 1 ? 2L : 1L, oid == 1 ? 2L : 1L);
        app.db().getUserLoggedDao().insert(user);
        app.setLogged(user);
        run(new SyncDefinitionsTask(app));
        run(new ContractorsDownloaderTask(app, ContractorsDownloaderTask.TypeOfContractor.DISTRIBUTOR, true));
        run(new ContractorsDownloaderTask(app, ContractorsDownloaderTask.TypeOfContractor.SHOP));
        run(new DownDetailsAnsSaveTask(app));
        run(new TracesDownloaderTask(app, false));
        run(new PromotionDownloadTask(app));
        app.db().clear();
    }

    static FieldEnv salesman() throws IOException {
        return new FieldEnv(1, "jkowalski", "Handel2024", "Jan Kowalski", SalesmanZ24Type.Salesman);
    }

    static FieldEnv pointOfSale() throws IOException {
        return new FieldEnv(2, "anowak", "Sklep2024", "Anna Nowak", SalesmanZ24Type.PointOfSell);
    }

    static FieldEnv warehouseman() throws IOException {
        return new FieldEnv(3, "pwisniewski", "Magazyn2024", "Piotr Wiśniewski", SalesmanZ24Type.Warehouseman);
    }

    private static void run(TaskProgressV2 task) {
        task.run();
        assertNull(task.getClass().getSimpleName(), task.getE());
    }

    void stop() {
        rest.stop();
    }

    DaoSession db() {
        return app.db();
    }

    Contractor shop(String name) {
        return db().getContractorDao().queryBuilder().where(ContractorDao.Properties.Name.eq(name)).unique();
    }

    Detail product(String name) {
        return db().getDetailDao().queryBuilder().where(DetailDao.Properties.Name.eq(name)).unique();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs what the main looper holds for the next frames too (data binding rebinds on a frame callback). */
    static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Presses OK on the dialog showing last, if any: e.g. the shop's warnings (overdue payments) that the user
     * accepts before a document or visit opens.
     */
    static void acceptShopWarning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
    }

    /** The message of the dialog shown last. */
    static String lastShownMessage() {
        android.widget.TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** The message of the dialog shown last and the text of the last toast, to explain a failed step. */
    static String lastShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return "dialog: " + (message == null ? null : message.getText()) + ", toast: " + ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity the given one started last, as Android would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started; " + lastShown(), next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Presses OK on the dialog shown by the QuickDialog with this tag. */
    static void pressPositive(FragmentActivity activity, String tag) {
        ShadowLooper.idleMainLooper();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, fragment);
        Dialog dialog = fragment.getDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the route in the dialog the route box opens. */
    static void pickRoute(MainActivity main, String name) {
        // the route box (no id of its own) holds the row of the route's name
        ((View) main.findViewById(R.id.tvActiveTraceName).getParent().getParent()).performClick();
        AlertDialog traces = (AlertDialog) ShadowDialog.getLatestDialog();
        int picked = -1;
        for (int i = 0; i < traces.getListView().getAdapter().getCount(); i++) {
            if (name.equals(traces.getListView().getAdapter().getItem(i).toString())) picked = i;
        }
        shadowOf(traces.getListView()).performItemClick(picked);
        idle();
    }

    /** The first view under root showing the text, after laying root out on a phone-sized screen. */
    static View showing(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = showing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The fragment of this type the activity shows. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
