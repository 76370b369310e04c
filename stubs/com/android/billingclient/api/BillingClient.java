// Stand-in for Google Play Billing's BillingClient (not served by any registry): no billing service exists here,
// so the app always stays unpaid: no purchases are found and nothing can be bought or consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final int BILLING_UNAVAILABLE = 3;

    public BillingClient(Context context) {
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>();
    }

    public int launchBillingFlow(Activity activity, String sku) {
        return BILLING_UNAVAILABLE;
    }

    public int consume(String purchaseToken) {
        return BILLING_UNAVAILABLE;
    }
}
