// Stand-in for Google Play Billing's Purchase (not served by any registry); the stand-in BillingClient never hands one out.
package com.android.billingclient.api;

public class Purchase {
    public static final int PURCHASED = 1;

    private final int purchaseState;
    private final String purchaseToken;

    public Purchase(int purchaseState, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
