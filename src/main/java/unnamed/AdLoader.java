package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.ads.ADRequestList;

/** Runs a full-screen (interstitial) mediation chain; like AdHolder, it never holds an ad to show. */
public class AdLoader extends AdHolder {

    public AdLoader(Activity activity, ADRequestList requests, boolean autoLoad) {
        super(activity, requests, autoLoad);
    }

    @Override
    protected void onChainFailed(Context context, AdError error) {
        ((AdListener) requests.getListener()).onAdFailed(context, error);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, AdCallbackHolder.ResultCallback callback, boolean muted, int timeoutMs) {
        callback.onResult(false);
    }
}
