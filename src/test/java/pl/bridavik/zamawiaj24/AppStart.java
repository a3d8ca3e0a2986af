package pl.bridavik.zamawiaj24;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, then each activity it starts. */
public final class AppStart {
    /** The activities shown, in order; the last one is on top. */
    public final List<Activity> shown = new ArrayList<>();

    public static AppStart launch(int maxActivities) throws ClassNotFoundException {
        giveNativeLibraryDir();
        keepStoreLocal();
        AppStart start = new AppStart();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        while (next != null && start.shown.size() < maxActivities) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            start.shown.add(activity);
            next = nextScreen(activity);
        }
        return start;
    }

    /** The next activity of the app's own that the activity started (system intents, such as a permission request, are passed over). */
    private static Intent nextScreen(Activity activity) {
        Intent intent;
        while ((intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(activity.getPackageName())) {
                return intent;
            }
            System.out.println("passed over: " + intent);
        }
        return null;
    }

    /**
     * Robolectric leaves the app's nativeLibraryDir unset; SoLoader.init (MainActivity.onCreate) needs it, as a
     * device always has one. Call before opening MainActivity.
     */
    public static void giveNativeLibraryDir() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lib").getPath();
        }
    }

    /**
     * Unless a store page is set, points the store page setting at a port of this machine that nothing listens on,
     * so the update check (GooglePlayVersion, from the login and About screens) finds no version and never asks
     * Google Play. Call before opening those screens.
     */
    public static void keepStoreLocal() {
        Preferences prefs = ((App) RuntimeEnvironment.getApplication()).prefs();
        if (prefs.getStorePage().isEmpty()) {
            prefs.setStorePage("http://127.0.0.1:9/");
        }
    }

    public Activity top() {
        return shown.get(shown.size() - 1);
    }

    /** Texts of the visible text views (and hints of empty fields) of the top activity and of a dialog shown over it. */
    public List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        collect(top().getWindow().getDecorView(), out);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the top activity's window into a PNG file. */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView().getRootView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
