/*
 * A mutable bookmark holder. Its url and title default to empty strings, and it also carries a
 * folder flag, a selection flag and an optional favicon bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/** A bookmark row (or a bookmark folder) as the bookmark list shows it. */
public class BookmarkItem {
    private String url = "";
    private String title = "";
    private boolean folder;
    /**
     * Selection is list state only; BookmarkRepository stores just url and title.
     */
    private boolean selected;
    @Nullable
    private Bitmap bitmap;

    public BookmarkItem() {
    }

    public BookmarkItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * A folder keeps its name in title and an empty url. BookmarkRepository deletes a folder's
     * rows by matching that title.
     */
    static BookmarkItem folder(String name) {
        BookmarkItem model = new BookmarkItem("", name);
        model.folder = true;
        return model;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFolder() {
        return folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
