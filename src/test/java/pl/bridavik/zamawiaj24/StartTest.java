/*
 * Checks under Robolectric that the launcher's chain of activities goes splash, main, then login
 * when no user is logged in.
 */
package pl.bridavik.zamawiaj24;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.ui.SplashScreenActivity;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensMainThenLoginWhileNobodyIsLogged() throws Exception {
        // Five is above the three expected screens, so any fourth activity started would enter the
        // list and fail the comparison.
        AppStart start = AppStart.launch(5);
        List<Class<?>> shown = new ArrayList<>();
        start.shown.forEach(a -> shown.add(a.getClass()));
        assertEquals(List.of(SplashScreenActivity.class, MainActivity.class, LoginActivity.class), shown);
    }
}
