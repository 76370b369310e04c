package unnamed;

import android.content.Context;
import android.view.View;

/** Listener of a banner or native ad chain. */
public interface AdLoadListener extends AdListenerBase {
    void onAdLoaded(Context context, View view);

    void onAdFailed(Context context, AdError error);

    void onAdClosed(Context context);
}
