/*
 * Exercises CustomSettingsActivity row by row under Robolectric: each test clicks a row by id,
 * answers any dialog it opens, then checks the stored preferences, the SettingsStore singleton,
 * AppCompat's night mode, the activities started or the events posted on the default EventBus. A
 * Catcher is registered before each test and unregistered after it, and the default night mode is
 * reset then too, because both live at process level. One test picks a folder in
 * LocationSettingsActivity and then downloads a real file from a local HttpServer into it.
 */
package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import android.supprot.design.widgit.activity.FeedbackActivity;
import hd.video.player.videoplayer.R;
import hd.video.player.videoplayer.five.activity.GuideActivity;
import hd.video.player.videoplayer.preference.PreferenceManager;
import unnamed.HistoryClearedEvent;
import unnamed.HistoryManager;
import unnamed.RestartEvent;
import unnamed.SettingsStore;
import unnamed.StorageDirs;
import unnamed.ThemeEvent;
import unnamed.DownloadFlowTest;
import unnamed.WebViewDownloadListener;

@RunWith(RobolectricTestRunner.class)
public class CustomSettingsActivityTest {
    private CustomSettingsActivity settings;
    /**
     * Filled by the Catcher in arrival order, so events.get(0) is the first event posted during
     * the test; JUnit makes a new test instance, and so a new list, per test.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * EventBus finds public methods annotated with Subscribe and delivers by parameter type, so
     * each handler records only its own event class.
     */
    public class Catcher {
        @Subscribe
        public void on(RestartEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(HistoryClearedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(ThemeEvent event) {
            events.add(event);
        }
    }

    private final Catcher catcher = new Catcher();

    @Before
    public void open() {
        // Registered before the activity is built, so events posted during set-up are caught as
        // well.
        EventBus.getDefault().register(catcher);
        settings = Robolectric.buildActivity(CustomSettingsActivity.class).setup().get();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(catcher);
        // The default night mode is static in AppCompatDelegate, so a value set by one test would
        // carry into the next without this.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
    }

    private static AlertDialog dialog() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static PreferenceManager stored() {
        // Built afresh from the application on each call.
        return new PreferenceManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchEngineChoiceIsStored() {
        click(R.id.row_start_page_preference);
        shadowOf(dialog().getListView()).performItemClick(3);
        // The list position is stored as the search choice unchanged: item 3 gives 3.
        assertEquals(3, stored().getSearchChoice());

        click(R.id.row_start_page_preference);
        shadowOf(dialog().getListView()).performItemClick(0);
        EditText custom = (EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        custom.setText("http://127.0.0.1/?q=");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored().getSearchChoice());
        // Item 0 stores choice 0 together with the URL typed into its dialog, once the positive
        // button is pressed and the main looper has run.
        assertEquals("http://127.0.0.1/?q=", stored().getSearchUrl());
    }

    @Test
    public void captionsAndHardwareAccelerationToggleAndPersist() {
        click(R.id.row_caption);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_caption)).isChecked());
        // One click turns the switch and the stored flag off, so both are expected to start out
        // enabled.
        assertFalse(stored().isCaptionEnabled());
        click(R.id.row_hw_accel);
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_hw_accel)).isChecked());
        assertFalse(stored().isHardwareAccelEnabled());
    }

    @Test
    public void saveHistoryToggles() {
        boolean before = SettingsStore.getInstance(settings).isAutoSave();
        click(R.id.row_save_history);
        // Compared with the value read before the click, so the test holds whatever the default
        // is.
        assertEquals(!before, SettingsStore.getInstance(settings).isAutoSave());
    }

    @Test
    public void nightModeSwitchesTheAppToNight() {
        boolean dayBefore = SettingsStore.getInstance(settings).isCacheEnabled();
        click(R.id.row_day_night_mode);
        assertEquals(!dayBefore, SettingsStore.getInstance(settings).isCacheEnabled());
        // The row flips the flag SettingsStore exposes as isCacheEnabled; if it was true before,
        // night mode becomes YES, otherwise NO.
        assertEquals(dayBefore ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.getDefaultNightMode());
        assertTrue(events.get(0) instanceof ThemeEvent);
        // A second click flips the flag back to its value from before the test.
        click(R.id.row_day_night_mode);
    }

    @Test
    public void themeChoiceClosesSettingsAndRestartsTheBrowser() {
        click(R.id.row_change_theme);
        shadowOf(dialog().getListView()).performItemClick(0);
        assertEquals(0, SettingsStore.getInstance(settings).getLanguageIndex());
        assertTrue(settings.isFinishing());
        // Choosing item 0 stores language index 0, finishes the settings screen and posts a
        // RestartEvent first.
        assertTrue(events.get(0) instanceof RestartEvent);
    }

    @Test
    public void clearCacheAndCleanUpData() {
        click(R.id.row_clear_cache);
        // Clearing the cache needs no confirmation and reports by toast at once.
        assertEquals(settings.getString(R.string.home_setting_cache_cleard), ShadowToast.getTextOfLatestToast());

        CookieManager.getInstance().setCookie("http://127.0.0.1/", "a=b");
        click(R.id.row_clean_up);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clean-up asks for confirmation, and the cookie removal is awaited rather than checked at
        // once.
        BookmarkActivityTest.waitFor(() -> CookieManager.getInstance().getCookie("http://127.0.0.1/") == null);
    }

    @Test
    public void clearHistoryEmptiesTheHistory() {
        HistoryManager history = new HistoryManager(settings);
        history.visit("http://127.0.0.1/a", "Page A").start();
        click(R.id.row_clear_recode);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clear is awaited through the event it posts; then no row is left for any query.
        BookmarkActivityTest.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof HistoryClearedEvent);
        assertEquals(0, history.find("", 10).size());
    }

    @Test
    public void pickedStorageFolderIsWhereDownloadsGo() throws Exception {
        // online, as Robolectric's network is by default
        shadowOf(settings.getApplication()).grantPermissions("");
        File movies = new File(StorageDirs.getPath(settings), "Movies");
        // The folder must be newly created under the current storage path, so the picker has it to
        // list.
        assertTrue(movies.mkdirs());

        click(R.id.row_storage);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        LocationSettingsActivity picker = Robolectric.buildActivity(LocationSettingsActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The picker's layout root holds the folder list as its third child; row 0 is picked, then
        // its second child is clicked and must set RESULT_OK.
        shadowOf((ListView) root.getChildAt(2)).performItemClick(0);
        root.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker runs in its own controller, so its result is handed to settings explicitly
        // with the same intent.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, null);
        // The chosen path appears in the view with id tv_change_nightmode and becomes StorageDirs'
        // path.
        assertEquals(movies.getAbsolutePath(), ((TextView) settings.findViewById(R.id.tv_change_nightmode)).getText().toString());
        assertEquals(movies.getAbsolutePath(), StorageDirs.getPath(settings));

        // the next download lands there
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            // The body is exactly 3 bytes, matching the declared length and the size passed to the
            // listener.
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        DownloadFlowTest.bindEngine(settings.getApplication());
        int counter = SettingsStore.getInstance(settings).getCounter();
        new WebViewDownloadListener(settings, null).onDownloadStart("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4", "", "", "video/mp4", 3);
        // The counter goes up by one when the download finishes; the wait gives up after 15000 ms
        // and the assertion then fails.
        assertTrue(DownloadFlowTest.runUntil(15000, () -> SettingsStore.getInstance(settings).getCounter() == counter + 1));
        // The downloaded file is expected as the first entry of the Movies folder, holding the
        // served bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(movies.listFiles()[0].toPath()));
        server.stop(0);
    }

    @Test
    public void guidesFeedbackAndShareOpenTheirScreens() {
        click(R.id.btn_cancel);
        // The row ids do not match their targets by name: btn_cancel opens GuideActivity and
        // tv_guide opens FeedbackActivity.
        assertEquals(GuideActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_guide);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(R.id.tv_title);
        shadowOf(Looper.getMainLooper()).idle();
        // tv_title shows a snackbar after the looper runs; its action must exist and start a
        // chooser.
        View share = settings.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(share);
        share.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void nineTapsOnTheVersionUnlockTheDebugMenu() {
        for (int i = 0; i < 8; i++) {
            click(R.id.toolbar_layout);
        }
        // Eight clicks leave the flag off; the ninth turns it on without showing a dialog.
        assertFalse(SettingsStore.getInstance(settings).isEnabled());
        click(R.id.toolbar_layout);
        assertTrue(SettingsStore.getInstance(settings).isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.toolbar_layout);
        // Once enabled, a further click opens a list instead, and its item 0 turns the flag off
        // again.
        shadowOf(dialog().getListView()).performItemClick(0);
        assertFalse(SettingsStore.getInstance(settings).isEnabled());
    }
}
