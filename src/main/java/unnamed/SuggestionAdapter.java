/*
 * Feeds the address box's autocomplete. The Filter runs find with the trimmed text off the UI
 * thread, and publishResults swaps in the new list and redraws. find keeps bookmarks in query
 * order and, outside incognito, fills the places left from HistoryManager. Bookmarks are read once
 * and kept until refreshBookmarks clears them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import hd.video.player.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

/** The address box's suggestions: the bookmarks and (outside incognito) the visited pages that hold the typed text. */
public class SuggestionAdapter extends BaseAdapter implements Filterable {
    /**
     * Caps bookmarks and history together, so three matching bookmarks leave two places for
     * history.
     */
    private static final int MAX_ITEMS = 5;

    protected final Context context;
    private final boolean incognito;
    /**
     * The list the view shows. publishResults and clearCache replace it as a whole and never
     * change it in place.
     */
    private List<BookmarkItem> items = new ArrayList<>();
    /**
     * The cached bookmark query. Null means it is read again on the next find.
     */
    private List<BookmarkItem> bookmarks;

    public SuggestionAdapter(@NonNull Context context, boolean dark, boolean incognito) {
        this.context = context;
        this.incognito = incognito;
    }

    /** The suggestions for the text, bookmarks first. */
    @NonNull
    protected List<BookmarkItem> find(@NonNull String text) {
        List<BookmarkItem> found = new ArrayList<>();
        for (BookmarkItem bookmark : getBookmarks()) {
            // Scanning goes on past five matches but adds nothing more, so later bookmarks never
            // push out earlier ones.
            if (found.size() < MAX_ITEMS && (contains(bookmark.getUrl(), text) || contains(bookmark.getTitle(), text))) {
                found.add(bookmark);
            }
        }
        if (!incognito && found.size() < MAX_ITEMS) {
            HistoryManager history = new HistoryManager(context);
            try {
                // History is asked only for the places left, and the finally closes it even if
                // find throws.
                found.addAll(history.find(text, MAX_ITEMS - found.size()));
            } finally {
                history.close();
            }
        }
        return found;
    }

    private static boolean contains(String value, String text) {
        // A case-insensitive substring test. A null title or URL never matches, and an empty text
        // matches every non-null value, so an empty box lists the first five bookmarks.
        return value != null && value.toLowerCase().contains(text.toLowerCase());
    }

    /**
     * Synchronized with refreshBookmarks so that a reset cannot interleave with the load. The
     * repository is closed even if the query throws.
     */
    private synchronized List<BookmarkItem> getBookmarks() {
        if (bookmarks == null) {
            BookmarkRepository repository = new BookmarkRepository(context);
            try {
                bookmarks = repository.query(null);
            } finally {
                repository.close();
            }
        }
        return bookmarks;
    }

    /** The bookmarks are read again at the next filtering. */
    public synchronized void refreshBookmarks() {
        bookmarks = null;
    }

    public void clearCache() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.suggestion_item, parent, false);
        BookmarkItem item = items.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.url)).setText(item.getUrl());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint becomes an empty string, and surrounding spaces are trimmed
                // before matching.
                List<BookmarkItem> found = find(constraint == null ? "" : constraint.toString().trim());
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null result shows an empty list rather than leaving the old suggestions.
                items = results.values == null ? new ArrayList<BookmarkItem>() : (List<BookmarkItem>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Choosing a suggestion puts its URL, not its title, into the box.
                return ((BookmarkItem) resultValue).getUrl();
            }
        };
    }
}
