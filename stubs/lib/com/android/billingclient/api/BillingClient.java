/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which
 * cannot be had here. There is no Play Store behind it: it connects at once, no purchase flow can
 * be started, and it answers that no subscription is paid. Nothing in the app can switch it to paid;
 * only test code may, by setting subscriptionPaid itself.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

public final class BillingClient {

    /**
     * Response codes, with the values of the real library.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int BILLING_UNAVAILABLE = 3;

        private BillingResponseCode() {
        }
    }

    private static volatile boolean subscriptionPaid = false;

    private final Context context;
    private boolean ready;

    public BillingClient(Context context) {
        this.context = context;
    }

    public void startConnection() {
        ready = true;
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Whether the subscription product is paid and active. The stand-in answers false unless a
     * test has set it paid.
     */
    public boolean isSubscribed(String productId) {
        return ready && subscriptionPaid;
    }

    /**
     * Starts the purchase of the product. Without a store nothing can be bought, so the stand-in
     * answers BILLING_UNAVAILABLE (SERVICE_DISCONNECTED before startConnection).
     */
    public int launchBillingFlow(Activity activity, String productId) {
        return ready ? BillingResponseCode.BILLING_UNAVAILABLE : BillingResponseCode.SERVICE_DISCONNECTED;
    }
}
