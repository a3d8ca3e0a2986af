package pl.bridavik.zamawiaj24.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;

/**
 * The Google Play subscription that opens the "work without server" mode. Connect with
 * initialize and startConnection, ask with isSubscriptionActive, buy with Subscribe, and
 * disconnect with stopConnection.
 */
public class BillingImpl {
    static final String SUBSCRIPTION_ID = "standalone_mode_subscription";

    private BillingClient billingClient;

    public void initialize(Context context) {
        billingClient = new BillingClient(context);
    }

    public void startConnection() {
        billingClient.startConnection();
    }

    public void stopConnection() {
        billingClient.endConnection();
    }

    /**
     * False until connected, and whenever the subscription is not paid.
     */
    public boolean isSubscriptionActive() {
        return billingClient != null && billingClient.isReady() && billingClient.isSubscribed(SUBSCRIPTION_ID);
    }

    /**
     * Starts the store's purchase of the subscription; when the store cannot start it, the user is
     * told so.
     */
    public void Subscribe(Activity activity) {
        int response = billingClient.launchBillingFlow(activity, SUBSCRIPTION_ID);
        if (response != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(activity, "Zakup subskrypcji jest teraz niedostępny.", Toast.LENGTH_LONG).show();
        }
    }
}
