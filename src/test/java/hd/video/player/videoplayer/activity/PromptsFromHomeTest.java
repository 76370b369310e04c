package hd.video.player.videoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import android.supprot.design.widgit.activity.FeedbackActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import hd.video.player.videoplayer.R;
import unnamed.ActivityStateUtils;
import unnamed.SettingsStore;

/** The feedback form and the rating prompt as the user meets them from the start. */
@RunWith(RobolectricTestRunner.class)
public class PromptsFromHomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<HomeActivity> home;

    @Before
    public void open() {
        home = DownloadButtonTest.start();
    }

    private FeedbackActivity feedback(Intent start) {
        assertEquals(FeedbackActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
    }

    @Test
    public void feedbackFromSettingsSendsTheTextAndThePickedReasons() {
        home.get().onOptionsItemSelected(new RoboMenuItem(2131361872));
        CustomSettingsActivity settings = Robolectric.buildActivity(CustomSettingsActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_guide).performClick();
        FeedbackActivity feedback = feedback(shadowOf(settings).getNextStartedActivity());

        RecyclerView reasons = feedback.findViewById(R.id.recycle_view);
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        ((CheckBox) reasons.getChildAt(1).findViewById(R.id.checkbox)).performClick();
        ((EditText) feedback.findViewById(R.id.message)).setText("no sound");
        feedback.findViewById(R.id.send).performClick();

        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("no sound"));
        assertTrue(body, body.contains(feedback.getString(R.string.feedback_reason_download_slow)));
    }

    @Test
    public void afterTheFirstFinishedDownloadTheRatePromptShowsAndALowRatingLeadsToFeedback() throws Exception {
        byte[] video = new byte[1000];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        SettingsStore store = SettingsStore.getInstance(home.get());
        store.setLanguage(folder.getRoot().getAbsolutePath());
        try {
            // a download from a page of the tab, to its end
            shadowOf(home.get().getTabModel().getCurrentTab().getWebView()).getDownloadListener().onDownloadStart(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4", "", "", "video/mp4", video.length);
            // the engine hands its callbacks on in batches every 10 ms
            for (int i = 0; i < 1500 && store.getMinItems() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(5);
            }
            assertEquals(1, store.getMinItems());
        } finally {
            server.stop(0);
        }

        home.pause().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.star_layout)).setRating(3);
        rate.findViewById(R.id.lib_rate_button).performClick();
        feedback(shadowOf(home.get()).getNextStartedActivity());
        // answered: the prompt is done with
        assertEquals(ActivityStateUtils.getRateThreshold(home.get()), store.getMaxItems());
    }
}
