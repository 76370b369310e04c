package unnamed;

import android.app.Activity;
import android.view.View;

/** Which network's code serves a chain request. Only the publisher-space native network has code in this app. */
public class AdMediation {

    public interface Listener {
        void onLoaded(Activity activity, View view);

        void onError(Activity activity, AdError error);

        void onShown(Activity activity);

        void onClicked(Activity activity);
    }

    public static AdAdapter adapterFor(AdRequest request) {
        if (PublisherSpaceType.NATIVE.equals(request.getType())) {
            return new SmaatoNativeCard();
        }
        return null;
    }
}
