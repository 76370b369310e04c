package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/** The request blocker of the tabs: the hosts listed, one a line, in the asset "hosts.txt" (none when it is absent). */
public class AnalyticsTracker {
    private final Context context;
    private final Set<String> hosts = new HashSet<>();
    private boolean started;

    public AnalyticsTracker(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("hosts.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    hosts.add(line.trim());
                }
            }
        } catch (Exception e) {
            // no list: nothing is blocked
        }
    }

    public synchronized boolean shouldBlock(@NonNull String url) {
        String host = Uri.parse(url).getHost();
        return host != null && hosts.contains(host.startsWith("www.") ? host.substring(4) : host);
    }
}
