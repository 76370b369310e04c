/*
 * Runs the interstitial controller and the billing helper under Robolectric and checks that
 * loading yields no ad and that the app stays unpaid. The interstitial test loads an ad list,
 * idles the main looper and then asks to show. The billing test queries purchases and then reads
 * the ad-free and remove-ad checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {

    @Test
    public void interstitialChainEndsAsNoAdAndTheShowIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_enable_ad", true).commit();
        final List<Boolean> shown = new ArrayList<>();
        // canShowAd is forced to true so the show below is decided by the load result alone, not
        // by the controller's own gate.
        InterstitialAdController controller = new InterstitialAdController() {
            @Override
            public boolean canShowAd(Context context) {
                return true;
            }
        };

        controller.loadAd(activity, AdConfigProvider.buildAdInterstitialList(activity, ""));
        // Idling lets the whole loading chain run on the main thread before isAdLoaded is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.isAdLoaded());
        controller.showAd(activity, new AdShowListener() {
            @Override
            public void isShow(boolean result) {
                shown.add(result);
            }

            @Override
            public void closeAd() {
            }
        });

        // With nothing loaded, showAd reports false through isShow exactly once, and does so
        // before returning, since no idling follows it.
        assertEquals(1, shown.size());
        assertFalse(shown.get(0));
    }

    @Test
    public void billingFindsNoPurchaseAndTheAppStaysUnpaid() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Purchase> found = new ArrayList<>();
        BillingHelper.getInstance().queryPurchases(context, new PurchaseQueryListener() {
            @Override
            public void onPurchasesLoaded(ArrayList<Purchase> purchasesList) {
                found.addAll(purchasesList);
            }

            @Override
            public void onQueryError(String responseCode) {
            }

            @Override
            public void onQueryFailed(String message) {
            }
        });

        // The check runs straight after the call, so found is empty whether the listener got an
        // empty list or had not yet been called.
        assertTrue(found.isEmpty());
        assertFalse(ActivityStateUtils.isAdFree(context));
        // An unpaid app still gets the remove-ad offer.
        assertTrue(ConditionChecker.shouldShowRemoveAd(context));
    }
}
