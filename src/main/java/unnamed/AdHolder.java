/*
 * Runs the requests one at a time on the main thread. It moves to the next index when a request
 * has no adapter or its adapter reports an error, and stops at the first loaded ad or once past
 * the end. The cancelled and adapter fields carry state between steps; cancel stops later steps
 * and load callbacks and destroys the running adapter. Subclasses override onChainFailed to cast
 * the listener to their own type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.ads.ADRequestList;

/**
 * Runs a banner or native mediation chain: tries its requests in order until one network gives an ad. A request whose
 * network has no code in this app (see AdMediation) answers "no fill"; when all have failed, the chain's listener
 * hears that it failed, as after a failed ad.
 */
public class AdHolder {
    protected final ADRequestList requests;
    private boolean cancelled;
    private AdAdapter adapter;

    public AdHolder(Activity activity, ADRequestList requests, boolean autoLoad) {
        this.requests = requests;
        if (autoLoad) {
            load(activity, 0);
        }
    }

    private void load(final Activity activity, final int index) {
        // Each step is posted to the main looper, so even the first runs after the constructor
        // returns, and skipping many requests without an adapter uses separate messages instead of
        // deep recursion.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This is checked at the start of every step, so a cancel between steps ends the
                // chain without a failure report.
                if (cancelled) {
                    return;
                }
                // With 3 requests, index 3 lands here and reports "no fill for 3 requests"; an
                // empty list fails at index 0.
                if (index >= requests.size()) {
                    onChainFailed(activity.getApplicationContext(), new AdError(AdError.NO_FILL, "no fill for " + requests.size() + " requests"));
                    return;
                }
                // Kept in the field so that cancel can destroy whichever adapter is currently
                // loading.
                adapter = AdMediation.adapterFor(requests.get(index));
                if (adapter == null) {
                    load(activity, index + 1);
                    return;
                }
                adapter.load(activity, requests.get(index), new AdMediation.Listener() {
                    @Override
                    public void onLoaded(Activity a, View view) {
                        if (!cancelled) {
                            ((AdLoadListener) requests.getListener()).onAdLoaded(a, view);
                        }
                    }

                    @Override
                    public void onError(Activity a, AdError error) {
                        // The failed adapter is destroyed before the next step is posted, so only
                        // one adapter is alive at a time.
                        adapter.destroy(a);
                        load(activity, index + 1);
                    }

                    @Override
                    public void onShown(Activity a) {
                    }

                    @Override
                    public void onClicked(Activity a) {
                    }
                });
            }
        });
    }

    protected void onChainFailed(Context context, AdError error) {
        ((AdLoadListener) requests.getListener()).onAdFailed(context, error);
    }

    public void cancel() {
        cancelled = true;
        if (adapter != null) {
            // Passes a null activity, so an adapter's destroy has to accept null.
            adapter.destroy(null);
        }
    }

    public void destroy(Activity activity) {
        cancel();
    }

    public void release(Activity activity) {
        cancel();
    }
}
