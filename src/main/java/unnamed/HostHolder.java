/*
 * Same pattern as CallbackHolder: one static Host, null until the first setHost call and replaced
 * by each later one.
 */
package unnamed;

import android.widget.LinearLayout;

import java.util.ArrayList;

public class HostHolder {

    public static Host host;

    public void setHost(Host host) {
        HostHolder.host = host;
    }

    public interface Host {
        void showMessage(String msg, boolean toast);
        ArrayList<AdRequest> getItems();
        void setBannerContainer(LinearLayout bannerContainer);
        String getPackageName();
    }
}
