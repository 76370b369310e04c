/*
 * Keeps the browser's tabs in a list whose indexes are the positions callers pass, plus which tab
 * is current; every method except restoreSavedUrls locks on the host. newTab adds a tab and
 * records the application context. The save, clear and refresh methods need that context, so they
 * do nothing before the first newTab. Tab URLs are written as a JSON array to a private file,
 * which restoreSavedUrls reads back once. The pause, resume, shutdown and memory methods pass on
 * to every tab.
 */
package hd.video.player.videoplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import hd.video.player.videoplayer.view.BrowserView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** The open tabs of a browser window, the current one, and the URLs saved to bring them back. */
public class BrowserActivityHost {
    private static final String SAVED_TABS = "saved_tabs.json";

    private final List<BrowserView> tabs = new ArrayList<>();
    @Nullable
    private BrowserView currentTab;
    @Nullable
    private Context context;

    @Nullable
    public synchronized BrowserView getCurrentTab() {
        return currentTab;
    }

    public synchronized int size() {
        return tabs.size();
    }

    public synchronized int last() {
        // Returns -1 when there are no tabs.
        return tabs.size() - 1;
    }

    @Nullable
    public synchronized BrowserView getTabAtPosition(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    public synchronized int indexOfCurrentTab() {
        // Returns -1 when no tab is current, as after deleting the current one.
        return tabs.indexOf(currentTab);
    }

    public synchronized int indexOfTab(BrowserView tab) {
        return tabs.indexOf(tab);
    }

    @NonNull
    public synchronized BrowserView newTab(@NonNull Activity activity, @Nullable String url, boolean incognito) {
        context = activity.getApplicationContext();
        // The activity must be a FragmentActivity, or the cast throws ClassCastException.
        BrowserView tab = new BrowserView((FragmentActivity) activity, url, incognito);
        // The tab is appended at the end and not made current; switchToTab does that.
        tabs.add(tab);
        return tab;
    }

    /** Makes the tab at the position the current one and resumes it; returns it, or null for a bad position. */
    @Nullable
    public synchronized BrowserView switchToTab(int position) {
        BrowserView tab = getTabAtPosition(position);
        if (tab != null) {
            currentTab = tab;
            // The tab that was current before is neither paused nor changed.
            tab.resumeTab();
        }
        return tab;
    }

    /** Destroys the tab at the position; returns true when it was the current one. */
    public synchronized boolean deleteTab(int position) {
        BrowserView tab = getTabAtPosition(position);
        if (tab == null) {
            return false;
        }
        boolean wasCurrent = tab == currentTab;
        if (wasCurrent) {
            // The current tab is cleared, not moved; picking the next one is left to the caller,
            // which the true result signals.
            currentTab = null;
        }
        // Tabs after the removed one shift down a position; for example, deleting 1 of [A, B, C]
        // puts C at 1.
        tabs.remove(position);
        tab.destroyWebView();
        return wasCurrent;
    }

    /** Writes the URLs of the open tabs so that the next start can open them again. */
    public synchronized void saveState() {
        if (context == null) {
            return;
        }
        JSONArray urls = new JSONArray();
        for (BrowserView tab : tabs) {
            // Blank tabs are left out, so a restore may bring back fewer tabs than were open.
            if (!tab.getUrl().isEmpty()) {
                urls.put(tab.getUrl());
            }
        }
        // Each save replaces the whole file.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), SAVED_TABS))) {
            out.write(urls.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The URLs saveState wrote, read once: the file is removed. */
    @NonNull
    public List<String> restoreSavedUrls(@NonNull Context context) {
        List<String> urls = new ArrayList<>();
        File file = new File(context.getFilesDir(), SAVED_TABS);
        if (!file.exists()) {
            return urls;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = in.read(bytes);
            JSONArray array = new JSONArray(new String(bytes, 0, Math.max(read, 0), "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                urls.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file is deleted even when parsing failed, so a bad file is dropped rather than tried
        // again.
        file.delete();
        return urls;
    }

    public synchronized void clearSavedState() {
        if (context != null) {
            new File(context.getFilesDir(), SAVED_TABS).delete();
        }
    }

    public synchronized void pauseAll() {
        for (BrowserView tab : tabs) {
            tab.pauseTab();
        }
        if (currentTab != null) {
            // WebView.pauseTimers pauses timers for every WebView in the process, so one call
            // through the current tab is enough; with no current tab they keep running.
            currentTab.pauseTimers();
        }
    }

    public synchronized void resumeAll(Context context) {
        for (BrowserView tab : tabs) {
            tab.resumeTab();
            // Each tab also re-reads its settings from the given context.
            tab.initializePreferences(context);
        }
        if (currentTab != null) {
            currentTab.resumeTimers();
        }
    }

    /**
     * The saved-tabs file is left as it is.
     */
    public synchronized void shutdown() {
        for (BrowserView tab : tabs) {
            tab.destroyWebView();
        }
        tabs.clear();
        currentTab = null;
    }

    /** Re-reads the settings into the tabs of the given kind (incognito or not). */
    public synchronized void refreshAll(boolean incognito) {
        for (BrowserView tab : tabs) {
            // Tabs of the other kind keep their current settings.
            if (tab.isIncognito() == incognito && context != null) {
                tab.initializePreferences(context);
            }
        }
    }

    public synchronized void notifyConnectionStatus(boolean connected) {
        for (BrowserView tab : tabs) {
            WebView webView = tab.getWebView();
            if (webView != null) {
                // setNetworkAvailable sets the page's navigator.onLine for each tab that has a
                // WebView.
                webView.setNetworkAvailable(connected);
            }
        }
    }

    public synchronized void freeMemory() {
        for (BrowserView tab : tabs) {
            tab.freeWebViewMemory();
        }
    }
}
