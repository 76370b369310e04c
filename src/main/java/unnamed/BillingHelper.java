/*
 * A lazily created singleton over BillingClient. Each call builds a new client and reports back
 * through a listener or a boolean: the purchase list, whether the purchase flow started, or the
 * consume result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/** The app's purchases (remove ads) through Play Billing. */
public class BillingHelper {
    private static BillingHelper instance;

    public static synchronized BillingHelper getInstance() {
        if (instance == null) {
            instance = new BillingHelper();
        }
        return instance;
    }

    public static boolean isPurchased(Purchase purchase) {
        // Null, or any state other than PURCHASED, counts as not bought.
        return purchase != null && purchase.getPurchaseState() == Purchase.PURCHASED;
    }

    public void queryPurchases(Context context, PurchaseQueryListener listener) {
        try {
            // The purchases are copied into a new ArrayList before the listener gets them. Any
            // exception goes to onQueryFailed with its message, or "null" when the exception has
            // none.
            listener.onPurchasesLoaded(new ArrayList<>(new BillingClient(context).queryPurchases()));
        } catch (Exception e) {
            listener.onQueryFailed(String.valueOf(e.getMessage()));
        }
    }

    // True when Play Billing took the purchase flow.
    public boolean purchase(Activity activity, String sku) {
        return new BillingClient(activity).launchBillingFlow(activity, sku) == 0;
    }

    public void cancel(Context context, Purchase purchase, PurchaseCancelListener listener) {
        // Consume code 0 counts as success. Any other code reaches onCancelError as its decimal
        // text; for example, 7 becomes "7".
        int code = new BillingClient(context).consume(purchase.getPurchaseToken());
        if (code == 0) {
            listener.onCancelled();
        } else {
            listener.onCancelError(String.valueOf(code));
        }
    }
}
