package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.ADRequestList;

/**
 * Runs a banner or native mediation chain. No ad network is built into this app, so every request of the
 * chain answers "no fill" and the chain's listener hears that it failed, as after a failed ad.
 */
public class AdHolder {
    protected final ADRequestList requests;
    private boolean cancelled;

    public AdHolder(Activity activity, ADRequestList requests, boolean autoLoad) {
        this.requests = requests;
        if (autoLoad) {
            load(activity.getApplicationContext());
        }
    }

    private void load(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    onChainFailed(context, new AdError(AdError.NO_FILL, "no fill for " + requests.size() + " requests"));
                }
            }
        });
    }

    protected void onChainFailed(Context context, AdError error) {
        ((AdLoadListener) requests.getListener()).onAdFailed(context, error);
    }

    public void cancel() {
        cancelled = true;
    }

    public void destroy(Activity activity) {
        cancel();
    }

    public void release(Activity activity) {
        cancel();
    }
}
