package hd.video.player.videoplayer.five.life;

import android.app.Activity;

import hd.video.player.videoplayer.R;
import unnamed.BillingHelper;
import unnamed.ToastUtils;

/** In-app billing of the home screen: buying "remove ads" goes to Play Billing; a refused purchase is told in a toast. */
public class IabLife {

    public void purchase(Activity activity, String sku) {
        if (!BillingHelper.getInstance().purchase(activity, sku)) {
            ToastUtils.showToast(activity, R.string.iab_purchase_failed);
        }
    }
}
