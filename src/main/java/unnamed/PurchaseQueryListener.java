/*
 * Callbacks for a purchases query: the loaded purchases, an error response code, or a failure
 * message.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/** Answer to BillingHelper.queryPurchases. */
public interface PurchaseQueryListener {
    void onPurchasesLoaded(ArrayList<Purchase> purchasesList);

    void onQueryError(String responseCode);

    void onQueryFailed(String message);
}
