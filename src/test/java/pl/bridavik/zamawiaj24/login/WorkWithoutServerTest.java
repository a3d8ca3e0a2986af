/*
 * Exercises the switch that lets the app work without a server; the subscription state is
 * BillingClient's private static subscriptionPaid field, set by reflection. When unpaid, the
 * switch reveals a subscribe button whose click only shows a toast and leaves the login screen in
 * place. When paid with standalone mode on, merely building LoginActivity logs in an independent
 * salesman, seeds document definitions and payment types, and starts MainActivity. tearDown puts
 * the static flag back to false so it cannot leak into later tests.
 */
package pl.bridavik.zamawiaj24.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pl.bridavik.zamawiaj24.login.LoginSteps.app;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import pl.bridavik.zamawiaj24.AppStart;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.ui.login.LoginActivity;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;

/** The "work without server" switch on the demo address, gated by the subscription. */
@RunWith(RobolectricTestRunner.class)
public class WorkWithoutServerTest {

    @After
    public void tearDown() throws Exception {
        setPaid(false);
    }

    @Test
    public void unpaidStaysOnLoginAndSubscribeStartsThePurchase() {
        AppStart.keepStoreLocal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Anything started during setup is cleared first, so a null next activity after the click
        // proves the click itself started nothing.
        shadowOf(login).clearNextStartedActivities();
        ((CompoundButton) login.findViewById(R.id.switchWithoutServer)).setChecked(true);
        View subscribe = login.findViewById(R.id.btSubscribe);
        assertEquals(View.VISIBLE, subscribe.getVisibility());

        subscribe.performClick();

        // The toast is compared with a literal text rather than a string resource, so rewording
        // that message breaks this assert.
        assertEquals("Zakup subskrypcji jest teraz niedostępny.", ShadowToast.getTextOfLatestToast());
        assertNull(app().getUserLogged());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void paidSubscriptionSeedsTheDatabaseAndOpensTheMainScreen() throws Exception {
        setPaid(true);
        // Standalone mode must be set before the activity is built, because the login here happens
        // during setup with no click.
        app().prefs().setStandaloneMode(true);

        AppStart.keepStoreLocal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(SalesmanZ24Type.IndependentSalesman, app().getUserLogged().getSalesmanZ24Type());
        assertEquals(true, app().isStandaloneMode());
        assertEquals(7, app().db().getDefDocumentDao().count());
        assertEquals(3, app().db().getPaymentTypeDao().count());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Only a test may make the billing stand-in answer "paid": its private static field. */
    private static void setPaid(boolean paid) throws Exception {
        Field field = BillingClient.class.getDeclaredField("subscriptionPaid");
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, paid);
    }
}
