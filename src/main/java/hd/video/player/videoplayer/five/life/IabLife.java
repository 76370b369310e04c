package hd.video.player.videoplayer.five.life;

import android.app.Activity;

import hd.video.player.videoplayer.R;

import unnamed.TextNormalizer;

/** The screen's link to in-app billing: buying a product. Billing is not to be had here, so a purchase reports that. */
public class IabLife {

    public void purchase(Activity activity, String sku) {
        TextNormalizer.showMessage(activity, R.string.billing_unavailable);
    }
}
