package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.CoreService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hd.video.player.videoplayer.R;
import unnamed.ActivityStateUtils;
import unnamed.DownloadCache;

/** Ads, billing and analytics as the app runs through them from the start. */
@RunWith(RobolectricTestRunner.class)
public class AdsFromHomeTest {
    /**
     * Synchronized, since any thread that opens a connection may ask the selector.
     */
    private final List<URI> away = Collections.synchronizedList(new ArrayList<>());
    /**
     * The selector found before the test, put back in close.
     */
    private ProxySelector system;
    private HomeActivity activity;

    @Before
    public void open() {
        // every HTTP connection the app opens asks the proxy selector first: the ones leaving this machine are noted
        system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only these two host names count as this machine; any other host, an IPv6
                // loopback address included, is noted.
                if (!"127.0.0.1".equals(uri.getHost()) && !"localhost".equals(uri.getHost())) {
                    away.add(uri);
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // commit writes synchronously, so the flag is in place before the activity starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("is_enable_ad", true).commit();
        activity = DownloadButtonTest.start().get();
    }

    @After
    public void close() {
        ProxySelector.setDefault(system);
        DownloadCache.getInstance().clear();
        CoreService.reset();
    }

    @Test
    public void browsingDownloadingAndLeavingGetNoAdAndStayOnThisMachine() {
        // Port 1 on the loopback address; the test waits for the dialog holding R.id.install_more
        // rather than for any page content.
        DownloadButtonTest.tapDownload(activity, "http://127.0.0.1:1/page.html");
        BookmarkActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.install_more) != null);
        ShadowDialog.getLatestDialog().dismiss();

        // With no history left, back cannot step within the tab and reaches the activity instead.
        activity.getTabModel().getCurrentTab().getWebView().clearHistory();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // no ad was had, so no exit dialog waits on one: the browser closes
        assertTrue(activity.isFinishing());
        assertEquals(Collections.emptyList(), away);
    }

    @Test
    public void removeAdsOnTheHomePageReachesBillingWhichRefuses() {
        GridView grid = activity.getTabModel().getCurrentTab().getContainerView().findViewById(R.id.shortcut_items_grid);
        // The adapter builds each tile fresh, and a tile is clicked only if its text matches the
        // remove-ads string; with no match, nothing is clicked and the toast check fails.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            if (activity.getString(R.string.remove_ad).equals(((TextView) tile.findViewById(R.id.text)).getText().toString())) {
                grid.performItemClick(tile, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.iab_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ActivityStateUtils.isAdFree(activity));
    }
}
