package unnamed;

import android.content.Context;
import android.net.Uri;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

/**
 * The browser's request blocker (BrowserWebClient's adBlocker): start() reads the hosts of the remote block list,
 * and a request to one of them gets an empty answer.
 */
public class AdBlocker {
    private final Context context;
    private final Set<String> blockedHosts = new HashSet<>();

    public AdBlocker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        blockedHosts.clear();
        try {
            JSONArray hosts = new JSONArray(RemoteConfig.getInstance().getConfigString(context, StringDecoder.decode(""), "[]"));
            for (int i = 0; i < hosts.length(); ++i) {
                blockedHosts.add(hosts.optString(i).toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean shouldBlock(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && blockedHosts.contains(host.toLowerCase());
    }
}
