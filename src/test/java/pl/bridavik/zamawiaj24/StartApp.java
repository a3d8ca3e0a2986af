package pl.bridavik.zamawiaj24;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (README): boots App from the manifest under Robolectric, launches the launcher,
 * follows the activities it opens, prints what the top screen shows and saves target/start-screen.png.
 * Run by name: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppStart start = AppStart.launch(5);
        for (Activity activity : start.shown) {
            System.out.println("activity: " + activity.getClass().getName());
        }
        System.out.println("screen:");
        for (String text : start.visibleTexts()) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        start.screenshot(png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
