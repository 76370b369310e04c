// Stand-in for the Smaato ad SDK's native ad request (not served by any registry): there is no ad server here,
// so every request ends as "no ad" through the listener's failure callback.
package net.smaato.ad.api.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.smaato.ad.api.listener.NativeAdListener;

public class SomaNative {
    private final NativeAdListener listener;
    private boolean destroyed;

    public SomaNative(Context context, String spaceId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onNativeAdFailed("no ad");
                }
            }
        });
    }

    public void reportImpression() {
    }

    public void reportClick() {
    }

    public void destroy() {
        destroyed = true;
    }
}
