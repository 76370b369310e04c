/*
 * Fills the bookmark and history stores of the Robolectric application, then checks what
 * SuggestionAdapter.find returns for typed text, what SuggestionAdapterNew offers from the
 * clipboard when nothing is typed, and how UrlUtils.formatQuery turns typed text into an address
 * or a search link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What the address box suggests, and what it makes of the typed text. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bookmarksThenVisitsHoldingTheText_noVisitsInIncognito() {
        BookmarkRepository bookmarks = new BookmarkRepository(context);
        bookmarks.insert(new BookmarkItem("http://127.0.0.1/cats.html", "Cat bookmark")).start();
        bookmarks.insert(new BookmarkItem("http://127.0.0.1/dogs.html", "Dog bookmark")).start();
        bookmarks.close();
        HistoryManager history = new HistoryManager(context);
        history.visit("http://127.0.0.1/cat-video.html", "Cat video").start();
        history.close();

        // "cat" matches the cats bookmark and the cat-video visit but not the dog bookmark;
        // bookmarks are listed before visits.
        List<BookmarkItem> found = new SuggestionAdapter(context, false, false).find("cat");
        assertEquals(2, found.size());
        assertEquals("http://127.0.0.1/cats.html", found.get(0).getUrl());
        assertEquals("http://127.0.0.1/cat-video.html", found.get(1).getUrl());

        // With the third flag true, visits are left out and only the bookmark is suggested.
        List<BookmarkItem> incognito = new SuggestionAdapter(context, false, true).find("cat");
        assertEquals(1, incognito.size());
        assertEquals("http://127.0.0.1/cats.html", incognito.get(0).getUrl());
    }

    @Test
    public void emptyBoxSuggestsACopiedAddressOnly() {
        AutoCompleteTextView box = new AutoCompleteTextView(context);
        SuggestionAdapterNew adapter = new SuggestionAdapterNew(context, false, false, box);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        clipboard.setPrimaryClip(ClipData.newPlainText("", "some words"));
        // Clipboard text that is not an address is not suggested.
        assertTrue(adapter.find("").isEmpty());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "127.0.0.1:8080/v.html"));
        // Host, port and path count as an address and are offered exactly as copied, with no
        // scheme added.
        assertEquals("127.0.0.1:8080/v.html", adapter.find("").get(0).getUrl());
    }

    @Test
    public void typedTextIsAnAddressOrASearch() {
        assertEquals("http://127.0.0.1:8080/a.html", UrlUtils.formatQuery(" 127.0.0.1:8080/a.html ", true, "http://s/?q="));
        // A full URL is kept unchanged.
        assertEquals("https://example.com/x?y=1", UrlUtils.formatQuery("https://example.com/x?y=1", true, "http://s/?q="));
        // Text that is not an address is appended to the search prefix, with its space encoded as
        // %20.
        assertEquals("http://s/?q=cat%20videos", UrlUtils.formatQuery("cat videos", true, "http://s/?q="));
    }
}
