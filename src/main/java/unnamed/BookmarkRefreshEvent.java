package unnamed;

/** The bookmarks changed: the list and the bookmark page are read again. */
public class BookmarkRefreshEvent {
}
