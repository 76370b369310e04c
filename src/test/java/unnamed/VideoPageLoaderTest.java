/*
 * Queues two pages on VideoPageLoader's singleton and advances the paused main looper to show that
 * pages are handled one at a time and that each page that gets no answer posts one
 * DownloadStatusEvent after 60 s. The subscriber collects the events in a list; it is registered
 * for the test and removed in finally, so later tests get no posts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.liulishuo.filedownloader.vo.RetryObj;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The background re-extract: pages queue, and one whose script never answers ends as nothing found after 60 s. */
@RunWith(RobolectricTestRunner.class)
public class VideoPageLoaderTest {
    private final List<DownloadStatusEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(DownloadStatusEvent event) {
        events.add(event);
    }

    @Test
    public void queuedPagesEachEndAfterTheTimeout() {
        EventBus.getDefault().register(this);
        try {
            VideoPageLoader.getInstance().loadTask(RuntimeEnvironment.getApplication(), new RetryObj("http://127.0.0.1/a", 720, 1));
            VideoPageLoader.getInstance().loadTask(RuntimeEnvironment.getApplication(), new RetryObj("http://127.0.0.1/b", 480, 2));
            // At 59 s no page has timed out yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals(0, events.size());

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // At 60 s the first page ends with status 2.
            assertEquals(1, events.size());
            assertEquals("http://127.0.0.1/a", events.get(0).url);
            assertEquals(2, events.get(0).status);

            // The second page starts only when the first ends, so its timeout comes 60 s later, at
            // 120 s in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(2, events.size());
            assertEquals("http://127.0.0.1/b", events.get(1).url);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
