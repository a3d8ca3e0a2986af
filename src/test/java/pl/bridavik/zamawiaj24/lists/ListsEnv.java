package pl.bridavik.zamawiaj24.lists;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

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
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * The salesman jkowalski logged in as the login screen leaves him (UserLogged stored and set on App), his
 * data synced once from the REST stand-in, and the main screen with a drawer item opened.
 */
final class ListsEnv {
    final App app = (App) RuntimeEnvironment.getApplication();
    final RestStandIn rest = new RestStandIn();
    final UserLogged user;

    ListsEnv() throws IOException {
        app.prefs().setIpAddress(rest.start());
        user = new UserLogged(null, 1, "jkowalski", Common.hashPass("Handel2024"), new Date(), null, "Jan Kowalski",
                "Handel2024", "JK", "", SalesmanZ24Type.Salesman, 2L, 2L);
        app.db().getUserLoggedDao().insert(user);
        app.setLogged(user);
    }

    /** Definitions, shops, distributors, products, routes and promotions, as a full synchronization downloads them. */
    ListsEnv synced() {
        run(new SyncDefinitionsTask(app));
        run(new ContractorsDownloaderTask(app, ContractorsDownloaderTask.TypeOfContractor.DISTRIBUTOR, true));
        run(new ContractorsDownloaderTask(app, ContractorsDownloaderTask.TypeOfContractor.SHOP));
        run(new DownDetailsAnsSaveTask(app));
        run(new TracesDownloaderTask(app, false));
        run(new PromotionDownloadTask(app));
        db().clear();
        return this;
    }

    private static void run(TaskProgressV2 task) {
        task.run();
        assertNull(task.getClass().getSimpleName(), task.getE());
    }

    DaoSession db() {
        return app.db();
    }

    Contractor contractor(String name) {
        return db().getContractorDao().queryBuilder().where(ContractorDao.Properties.Name.eq(name)).unique();
    }

    Detail detail(String name) {
        return db().getDetailDao().queryBuilder().where(DetailDao.Properties.Name.eq(name)).unique();
    }

    void stop() {
        rest.stop();
    }

    MainActivity main() {
        AppStart.giveNativeLibraryDir();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the drawer item and returns the screen it puts in the centre. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T open(MainActivity main, int menuItem) {
        NavigationView drawer = main.findViewById(R.id.mainActivityNavView);
        drawer.getMenu().performIdentifierAction(menuItem, 0);
        ShadowLooper.idleMainLooper();
        return (T) main.getSupportFragmentManager().findFragmentById(main.getIdCenterContainer());
    }

    /** Lets delayed work (search typed into a list waits 500 ms) run. */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Rows the first list of the screen holds. */
    static int rows(View root) {
        return list(root).getAdapter().getItemCount();
    }

    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Texts of the text views under the view, laid out on a phone-sized screen. */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Whether a text view under the view shows the text (as a part of its text). */
    static boolean shows(View root, String part) {
        for (String text : texts(root)) {
            if (text.contains(part)) return true;
        }
        return false;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the list row showing the text (the row is the list's child holding that text). */
    static void tapRow(View root, String text) {
        row(root, text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Ticks (or unticks) the check box of the list row showing the text. */
    static void checkRow(View root, String text) {
        View box = find(row(root, text), v -> v instanceof CompoundButton);
        box.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(View root, String text) {
        texts(root);
        View row = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)
                && v.getVisibility() == View.VISIBLE);
        if (row == null) throw new AssertionError("no row with " + text + " in " + texts(root));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** Long-presses the view showing the text and picks the context menu item with the title. */
    static void contextMenu(View root, String text, String title) {
        texts(root);
        View view = find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text));
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // an item without a listener of its own goes to the activity (and its fragments), as the window hands it on
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
                Context context = view.getContext();
                while (!(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
                return ((Activity) context).onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder builder) {
            }
        });
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performItemAction(menu.getItem(i), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Predicate<View> test) {
        if (test.test(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Picks the item of the activity's options menu (in its tool bar), as a tap on it does. */
    static void menu(Activity activity, int item) {
        ShadowLooper.idleMainLooper();
        Toolbar bar = find(root(activity), v -> v instanceof Toolbar);
        if (bar != null && bar.getMenu().findItem(item) != null) {
            bar.getMenu().performIdentifierAction(item, 0);
        } else {
            shadowOf(activity).clickMenuItem(item);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Hands the finished callee's result to the caller that started it for result. */
    static void returnResult(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
