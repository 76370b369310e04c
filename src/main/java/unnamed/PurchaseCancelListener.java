/*
 * Callbacks telling whether cancelling a purchase succeeded, hit an error or failed.
 */
package unnamed;

/** Answer to BillingHelper.cancel. */
public interface PurchaseCancelListener {
    void onCancelled();

    void onCancelError(String error);

    void onCancelFailed(String message);
}
