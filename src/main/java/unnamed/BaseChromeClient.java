package unnamed;

import android.app.Activity;
import android.webkit.WebChromeClient;

/** The WebChromeClient base of the browser's tabs. */
public class BaseChromeClient extends WebChromeClient {
    protected final Activity hostActivity;

    public BaseChromeClient(Activity activity) {
        this.hostActivity = activity;
    }
}
