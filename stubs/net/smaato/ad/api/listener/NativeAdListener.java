// Stand-in for the Smaato ad SDK's native ad listener (not served by any registry).
package net.smaato.ad.api.listener;

import net.smaato.ad.api.nativead.SomaNativeResponse;

public interface NativeAdListener {
    void onAdClicked();

    void onAdShown();

    void onNativeAdFailed(String error);

    void onNativeAdLoaded(SomaNativeResponse response);
}
