package unnamed;

import android.app.Activity;

/** One ad network's code in a mediation chain: loads the ad of one request and answers through the chain's listener. */
public abstract class AdAdapter {
    protected final Object lock = new Object();

    public abstract void load(Activity activity, AdRequest request, AdMediation.Listener listener);

    public abstract void destroy(Activity activity);

    public abstract String getName();

    // The last 4 characters of an id, to tell placements apart in names.
    protected String getSuffix(String id) {
        return id.length() > 4 ? id.substring(id.length() - 4) : id;
    }
}
