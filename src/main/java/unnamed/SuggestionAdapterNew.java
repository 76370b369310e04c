/*
 * While both the filter text and the box are empty, the only suggestion is clipboard text that
 * TextNormalizer.isUrl accepts, trimmed and passed as both BookmarkItem arguments; otherwise the
 * list is empty. Any other text goes to the parent's bookmark and history search.
 */
package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** The suggestions of SuggestionAdapter, led, while the box is empty, by a web address on the clipboard. */
public class SuggestionAdapterNew extends SuggestionAdapter {
    private final AutoCompleteTextView searchBox;

    public SuggestionAdapterNew(@NonNull Context context, boolean dark, boolean incognito, @NonNull AutoCompleteTextView searchBox) {
        super(context, dark, incognito);
        this.searchBox = searchBox;
    }

    @NonNull
    @Override
    protected List<BookmarkItem> find(@NonNull String text) {
        // The box is checked too, because the parent trims the constraint. Typing three spaces
        // gives an empty text but a box of length 3, so the parent lists bookmarks instead.
        if (text.isEmpty() && searchBox.getText().length() == 0) {
            List<BookmarkItem> clip = new ArrayList<>();
            String url = TextNormalizer.getClipboardText(context);
            if (TextNormalizer.isUrl(url)) {
                clip.add(new BookmarkItem(url.trim(), url.trim()));
            }
            return clip;
        }
        return super.find(text);
    }
}
